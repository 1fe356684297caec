/*
 * Stand-in for the vendor video SDK's app-facing listeners (com.sina.sinavideo.sdk.VDVideoExtListeners; the SDK is
 * closed and no registry serves it). One listener of each kind; setting one replaces the last. The stand-in plays
 * no ads, so only the playlist listener is ever called (when a playlist row is clicked).
 */
package com.sina.sinavideo.sdk;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

public class VDVideoExtListeners {

	public interface OnVDVideoFrameADListener {
		void onFrameADPrepared(VDVideoInfo info);
	}

	public interface OnVDVideoInsertADListener {
		void onInsertADClick(VDVideoInfo info);

		void onInsertADStepOutClick(VDVideoInfo info);
	}

	public interface OnVDVideoPlaylistListener {
		void onPlaylistClick(VDVideoInfo info, int position);
	}

	private OnVDVideoFrameADListener frameADListener;
	private OnVDVideoInsertADListener insertADListener;
	private OnVDVideoPlaylistListener playlistListener;

	public void setFrameADListener(OnVDVideoFrameADListener listener) {
		frameADListener = listener;
	}

	public void setInsertADListener(OnVDVideoInsertADListener listener) {
		insertADListener = listener;
	}

	public void setPlaylistListener(OnVDVideoPlaylistListener listener) {
		playlistListener = listener;
	}

	/** A playlist row was clicked. */
	public void notifyPlaylistClick(VDVideoInfo info, int position) {
		if (playlistListener != null) {
			playlistListener.onPlaylistClick(info, position);
		}
	}
}
