/*
 * Stand-in for the vendor video SDK's player controller (com.sina.sinavideo.sdk.VDVideoViewController; the SDK is
 * closed and no registry serves it). One controller for the process: it holds the playlist the open player plays,
 * hands it to the playlist view, and takes the screen's key and lifecycle events for that player.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.view.KeyEvent;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDVideoViewController {

	private static VDVideoViewController instance;

	private final VDVideoExtListeners extListener = new VDVideoExtListeners();
	private VDVideoListInfo videoList = new VDVideoListInfo();
	private VDVideoViewListeners.OnVideoListListener listListener;
	private VDVideoView videoView;
	private boolean pausedWhilePlaying;

	public static synchronized VDVideoViewController getInstance(Context context) {
		if (instance == null) {
			instance = new VDVideoViewController();
		}
		return instance;
	}

	public VDVideoExtListeners getExtListener() {
		return extListener;
	}

	/** The playlist of the open player (empty before one is opened). */
	public VDVideoListInfo getVideoList() {
		return videoList;
	}

	/** The playlist view of the screen; it is told each list a player opens. */
	public void setOnVideoListListener(VDVideoViewListeners.OnVideoListListener listener) {
		listListener = listener;
	}

	void open(VDVideoView view, VDVideoListInfo list) {
		videoView = view;
		videoList = list;
		pausedWhilePlaying = false;
		if (listListener != null) {
			listListener.onVideoList(list);
		}
	}

	void release(VDVideoView view) {
		if (videoView == view) {
			videoView = null;
			videoList = new VDVideoListInfo();
			listListener = null;
		}
	}

	/** Back in full screen leaves full screen; every other key is left to the screen. */
	public boolean onKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && videoView != null && videoView.isFullScreen()) {
			videoView.setIsFullScreen(false);
			return true;
		}
		return false;
	}

	/** Plays on where onPause stopped a playing video. */
	public void onResume() {
		if (videoView != null && pausedWhilePlaying) {
			pausedWhilePlaying = false;
			videoView.resumePlay();
		}
	}

	public void onPause() {
		if (videoView != null && videoView.isPlaying()) {
			pausedWhilePlaying = true;
			videoView.pausePlay();
		}
	}

	public void onStop() {
		onPause();
	}
}
