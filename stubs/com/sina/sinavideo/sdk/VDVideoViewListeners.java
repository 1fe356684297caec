/*
 * Stand-in for the vendor video SDK's view listener interfaces (com.sina.sinavideo.sdk.VDVideoViewListeners; the SDK
 * is closed and no registry serves it).
 */
package com.sina.sinavideo.sdk;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDVideoViewListeners {

	/** A view showing the playlist: told the list the player opened. */
	public interface OnVideoListListener {
		void onVideoList(VDVideoListInfo list);
	}
}
