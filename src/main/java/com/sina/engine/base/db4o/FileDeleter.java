/*
 * Deletes one file by path, skipping empty paths and ignoring the result.
 */
package com.sina.engine.base.db4o;

import android.text.TextUtils;

import java.io.File;

public class FileDeleter {
	public static void delete(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			file.delete();
		}
	}
}
