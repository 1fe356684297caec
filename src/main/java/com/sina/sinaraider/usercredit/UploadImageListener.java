/*
 * A single-method callback, so a lambda or method reference can serve as the listener.
 */
package com.sina.sinaraider.usercredit;

/**
 * Hears the image the user picked: its local file path and its size in pixels.
 */
public interface UploadImageListener {
	public void onImageReady(String imagePath, int width, int height);
}
