/*
 * Stand-in for the vendor video SDK's playlist container (com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListContainer;
 * the SDK is closed and no registry serves it): the frame beside the player into which the app adds its playlist view.
 */
package com.sina.sinavideo.sdk.widgets.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VDVideoPlayListContainer extends FrameLayout {

	public VDVideoPlayListContainer(Context context) {
		super(context);
	}

	public VDVideoPlayListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
