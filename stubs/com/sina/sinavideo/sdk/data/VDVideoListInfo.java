/*
 * Stand-in for the vendor video SDK's playlist (com.sina.sinavideo.sdk.data.VDVideoListInfo; the SDK is closed and
 * no registry serves it): the entries in the order added.
 */
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class VDVideoListInfo {

	private final List<VDVideoInfo> videos = new ArrayList<VDVideoInfo>();

	public void addVideoInfo(VDVideoInfo info) {
		videos.add(info);
	}

	public List<VDVideoInfo> getRealVideoList() {
		return videos;
	}
}
