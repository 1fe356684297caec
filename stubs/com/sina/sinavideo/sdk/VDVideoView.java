/*
 * Stand-in for the vendor video SDK's player view (com.sina.sinavideo.sdk.VDVideoView; the SDK is closed and no
 * registry serves it). A FrameLayout around an android.widget.VideoView: open takes a playlist, play(i) plays
 * entry i's URL, release stops. Full screen stretches the container the app named over its parent.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDVideoView extends FrameLayout {

	private final VideoView videoView;
	private ViewGroup container;
	private int containerWidth;
	private int containerHeight;
	private boolean fullScreen;
	private VDVideoListInfo list = new VDVideoListInfo();

	public VDVideoView(Context context) {
		this(context, null);
	}

	public VDVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoView = new VideoView(context);
		addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	/** The view group that holds this player; full screen resizes it. */
	public void setVDVideoViewContainer(ViewGroup container) {
		this.container = container;
	}

	public void open(Context context, VDVideoListInfo list) {
		this.list = list;
		VDVideoViewController.getInstance(context).open(this, list);
	}

	/** Plays the entry at index of the opened list. */
	public void play(int index) {
		VDVideoInfo info = list.getRealVideoList().get(index);
		videoView.setVideoURI(Uri.parse(info.mPlayUrl));
		videoView.start();
	}

	/** Stops playback and lets go of the playlist; the flag (the SDK's keep-the-view option) changes nothing here. */
	public void release(boolean keepView) {
		videoView.stopPlayback();
		VDVideoViewController.getInstance(getContext()).release(this);
	}

	public void setIsFullScreen(boolean fullScreen) {
		if (container != null && container.getLayoutParams() != null && fullScreen != this.fullScreen) {
			ViewGroup.LayoutParams params = container.getLayoutParams();
			if (fullScreen) {
				containerWidth = params.width;
				containerHeight = params.height;
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				params.width = containerWidth;
				params.height = containerHeight;
			}
			container.setLayoutParams(params);
		}
		this.fullScreen = fullScreen;
	}

	boolean isFullScreen() {
		return fullScreen;
	}

	boolean isPlaying() {
		return videoView.isPlaying();
	}

	void pausePlay() {
		videoView.pause();
	}

	void resumePlay() {
		videoView.start();
	}
}
