/*
 * Holds one shared instance that pauses or resumes Fresco's global image pipeline on request.
 */
package com.sina.sinaraider.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The app's handle on the image library: image fetching follows the network policy.
 */
public class FrescoManager {
	private static final FrescoManager instance = new FrescoManager();

	public static FrescoManager getInstance() {
		return instance;
	}

	/**
	 * While forbidden, images wait for the network and are fetched once it is allowed again.
	 */
	public void forbidFetch(boolean forbid) {
		if (forbid) {
			// The pipeline is app-wide, so pausing here holds every image load, not just one
			// screen's.
			Fresco.getImagePipeline().pause();
		} else {
			Fresco.getImagePipeline().resume();
		}
	}
}
