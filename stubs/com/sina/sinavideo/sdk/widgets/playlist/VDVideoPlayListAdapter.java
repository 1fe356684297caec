/*
 * Stand-in for the vendor video SDK's playlist adapter (com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListAdapter;
 * the SDK is closed and no registry serves it): one text row per entry, showing its title.
 */
package com.sina.sinavideo.sdk.widgets.playlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.List;

public class VDVideoPlayListAdapter extends BaseAdapter {

	private final Context context;
	private final List<VDVideoInfo> videos;

	public VDVideoPlayListAdapter(Context context, List<VDVideoInfo> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public VDVideoInfo getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.setText(getItem(position).mTitle);
		return row;
	}
}
