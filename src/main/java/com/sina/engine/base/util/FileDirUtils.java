/*
 * Resolves directories under the app's internal files directory, creating subfolders on request.
 */
package com.sina.engine.base.util;

import android.content.Context;

import java.io.File;

/**
 * 应用文件目录。getDefaultDir 与 getDirectory(context) 是同一个目录，
 * getDebugDir(context, "") 与 getDirectory(context, "/db") 是同一个目录。
 */
public class FileDirUtils {

	public static File getDirectory(Context context) {
		return context.getFilesDir();
	}

	/** The folder sub of the app's files, made when it is not there yet. */
	public static File getDirectory(Context context, String sub) {
		File directory = new File(getDirectory(context), sub);
		// The `mkdirs` result is not checked, so a `File` is returned even if creation failed.
		directory.mkdirs();
		return directory;
	}

	public static File getDefaultDir(Context context) {
		return getDirectory(context);
	}

	public static File getDebugDir(Context context, String sub) {
		// Only the db folder is created; the sub path inside it is not.
		return new File(getDirectory(context, "/db"), sub);
	}
}
