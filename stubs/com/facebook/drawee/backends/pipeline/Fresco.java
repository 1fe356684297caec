/*
 * Small stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco): hands out the
 * one image pipeline of the process. The stand-in needs no initialize call.
 */
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
	private static final ImagePipeline pipeline = new ImagePipeline();

	public static ImagePipeline getImagePipeline() {
		return pipeline;
	}
}
