/*
 * Receives the outcome of SharePlatform.requestFriends: either a friend list or an error, each
 * tagged with platform type and uid.
 */
package com.sina.sinagame.share.callback;

import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.List;

public interface FriendsRequestListener {

	public void onRequestFriendsList(PlatformType platformType, String uid, List<Friend> list);

	public void onRequestFriendsError(PlatformType platformType, String uid);
	
}
