package com.sina.engine.base.util;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.regex.Pattern;

public class MimeTypes {
	private static MimeTypes instance;
	private HashMap<String, String> extensionToMime = new HashMap<String, String>();
	private HashMap<String, String> mimeToExtension = new HashMap<String, String>();

	private MimeTypes() {

	}

	public static MimeTypes getInstance() {
		if (instance == null) {
			instance = new MimeTypes();
			instance.addMapping("", "");
			instance.addMapping("", "");
		}
		return instance;
	}

	public static String getFileExtension(final String urlString) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(urlString);
		if (extension != null && extension.length() > 0) {
			return extension;
		}

		// Not found, do it manually. A URL is formatted like this:
		// http://a/b/c/d/efg.hijk?a=b#mno
		// To find the extension, truncate at ?, then find / above, then take
		// chars after the last . found after that.
		String s = urlString;
		if (s != null && s.length() > 0) {
			// Find the last ?
			int queryPosition = s.lastIndexOf('?');
			if (queryPosition > 0) {
				s = s.substring(0, queryPosition);
			}
			// find the last /, or the thru the entire url if there aren't any slashes
			int slashPosition = s.lastIndexOf('/');
			if (slashPosition >= 0) {
				s = s.substring(slashPosition + 1);
			}
			// find the last . then take the characters after that
			if (s.length() > 0 && Pattern.matches("", s)) {
				int dotPosition = s.lastIndexOf('.');
				if (dotPosition >= 0) {
					return s.substring(dotPosition + 1);
				}
			}
		}

		// Failed
		return "";
	}

	public static String getExtension(final String path) {
		return getFileExtension(path);
	}

	public static String getMimeType(final String extension) {
		// First look the mime type up in the stock Android map.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (type != null && type.length() > 0) {
			// Found in Android's stock map.
			return type;
		}

		// Next look the mime type up in our own map.
		return getInstance().lookupMapping(extension);
	}

	public String lookupMapping(String extension) {
		String ext = extensionToMime.get(extension);
		if (ext != null && ext.length() > 0) {
			return ext;
		}
		return "";
	}

	private void addMapping(String extension, String mimeType) {
		if (!extensionToMime.containsKey(extension)) {
			extensionToMime.put(extension, mimeType);
		}
		mimeToExtension.put(mimeType, extension);
	}
}
