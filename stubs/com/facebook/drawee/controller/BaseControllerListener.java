/*
 * Small stand-in for Fresco's BaseControllerListener (com.facebook.drawee.controller): the empty base
 * of a listener told when a drawee's final image is set.
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public class BaseControllerListener<INFO> {

	public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
	}
}
