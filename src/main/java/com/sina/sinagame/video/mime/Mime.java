/*
 * Derives a file's name, extension and mime type from its path once, in the constructor, through
 * MimeTypes. The static getString joins the absolute paths of map entries whose mime type contains
 * a given string.
 */
package com.sina.sinagame.video.mime;

import com.sina.engine.base.util.MimeTypes;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 各种Mime类的父类
 *
 */
public class Mime {
	protected File file;
	protected String filePath;
	protected String fileName;
	protected String extension;
	protected String mimeType;

	/**
	 * 空的Mime构造器
	 */
	protected Mime(){}
	
	/**
	 * Mime拷贝构造器
	 * @param mime
	 */
	protected Mime(Mime mime){
		this.file = mime.getFile();
		this.filePath = mime.getFilePath();
		this.fileName = mime.getFileName();
		this.extension = mime.getExtension();
		this.mimeType = mime.getMimeType();
	}

	/**
	 * 根据文件路径filePath获取文件类型
	 * @param filePath
	 */
	protected Mime(String filePath) {
		// A null or empty path leaves every field null, and getFileLength then returns null.
		if (filePath != null && filePath.length() > 0) {
			this.filePath = filePath;
			this.file = new File(filePath);
			if (file != null && file.exists()) {
				this.fileName = file.getName();
			}else{
				// Used when the file does not exist: "a/b.mp3" gives index 1 and fileName "b.mp3";
				// a path with no slash, or one ending in "/", leaves fileName null.
				int len = filePath.length();
				int index = filePath.lastIndexOf("/");
				if(index != -1 && index + 1 < len){
					this.fileName = filePath.substring(index + 1, len);
				}
			}
			// The extension is read from the full path rather than fileName, so it is set whether
			// or not fileName could be found.
			this.extension = getFileExtenstion(filePath);
			this.mimeType = getMimeType(extension);
		}
	}

	public static String getFileExtenstion(String fileName) {
		return MimeTypes.getFileExtension(fileName);
	}

	public static String getMimeType(String extension) {
		String mimeType = MimeTypes.getMimeType(extension);
		return mimeType;
	}
	
	public File getFile() {
		return file;
	}

	public String getFileName() {
		return fileName;
	}

	public String getExtension() {
		return extension;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileSize() {
		return getFileLength();
	}

	/**
	 * Size in bytes as a decimal string, or null when file is null or does not exist.
	 */
	public String getFileLength() {
		if (file != null && file.exists()) {
			return String.valueOf(file.length());
		} else {
			return null;
		}
	}
	
	public static String getString(HashMap<String, Mime> filesMap,
			String mimeType) {
		StringBuilder fileString = new StringBuilder();
		Iterator<java.util.Map.Entry<String, Mime>> iterator = filesMap
				.entrySet().iterator();

		while (iterator.hasNext()) {
			java.util.Map.Entry<String, Mime> filesEntry = iterator.next();
			String mimeTypeStr = filesEntry.getValue().getMimeType();
			File file = filesEntry.getValue().getFile();
			// This is a substring match, so "audio" matches "audio/mpeg". An entry with a null
			// mime type is skipped.
			if (mimeTypeStr != null && mimeTypeStr.contains(mimeType)) {
				// The separator goes before every match but the first, giving "x;y"; an empty map
				// or no match returns "", and the order follows HashMap iteration.
				if (fileString.toString().length() > 0) {
					fileString.append(";");
				}

				fileString.append(file.getAbsolutePath());
			}
		}
		return fileString.toString();
	}
}
