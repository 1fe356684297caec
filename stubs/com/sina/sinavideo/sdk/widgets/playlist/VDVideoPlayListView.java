/*
 * Stand-in for the vendor video SDK's playlist view (com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListView,
 * named by the app's video_listview/video_gridview layouts; the SDK is closed and no registry serves it).
 * A ListView that shows each list the player opens (VDVideoPlayListAdapter) and reports a clicked row to the
 * app's playlist listener.
 */
package com.sina.sinavideo.sdk.widgets.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDVideoPlayListView extends ListView implements VDVideoViewListeners.OnVideoListListener {

	public VDVideoPlayListView(Context context) {
		this(context, null);
	}

	public VDVideoPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		VDVideoViewController.getInstance(context).setOnVideoListListener(this);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VDVideoPlayListAdapter adapter = (VDVideoPlayListAdapter) getAdapter();
				VDVideoViewController.getInstance(getContext()).getExtListener()
						.notifyPlaylistClick(adapter.getItem(position), position);
			}
		});
	}

	@Override
	public void onVideoList(VDVideoListInfo list) {
		setAdapter(new VDVideoPlayListAdapter(getContext(), list.getRealVideoList()));
	}
}
