/*
 * Extends Mime with one method that cuts the major type off the inherited mimeType.
 */
package com.sina.sinagame.video.mime;

/**
 * A {@link Mime} that tells the kind of its file by the type of its mime type, the part before the
 * "/" ("audio" for "audio/mpeg").
 */
public class IntentMime extends Mime {
	public static final String AUDIO_TYPE = "audio";

	protected IntentMime() {
	}

	public IntentMime(String filePath) {
		super(filePath);
	}

	/**
	 * @return the type of the mime type, or null without one
	 */
	public String getType() {
		if (mimeType == null) {
			return null;
		}
		int slash = mimeType.indexOf('/');
		// Example: "audio/mpeg" has its slash at index 5 and gives "audio"; a value with no slash
		// is returned whole.
		return slash == -1 ? mimeType : mimeType.substring(0, slash);
	}
}
