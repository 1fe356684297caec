/*
 * Stand-in for the vendor video SDK's playlist entry (com.sina.sinavideo.sdk.data.VDVideoInfo; the SDK is closed and
 * no registry serves it): a title and the URL to play.
 */
package com.sina.sinavideo.sdk.data;

public class VDVideoInfo {

	public String mTitle;
	public String mPlayUrl;
}
