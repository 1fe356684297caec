/*
 * Callback pair for one image load: success passes the bitmap, failure only the url.
 */
package com.sina.sinaraider.fresco;

import android.graphics.Bitmap;

/**
 * Told when an image of the given url has loaded or failed.
 */
public interface ImageLoadListener {

	void onImageLoaded(String url, Bitmap bitmap);

	void onImageFailed(String url);
}
