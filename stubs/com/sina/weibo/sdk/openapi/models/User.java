/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: a user as the open API returns it.
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class User {
	public String id;
	public String screen_name;
	public String avatar_large;
	public String gender;

	public static User parse(String json) {
		try {
			return parse(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads only four fields, where the SDK's User.parse fills many more.
	 */
	public static User parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		User user = new User();
		user.id = json.optString("id", null);
		user.screen_name = json.optString("screen_name", null);
		user.avatar_large = json.optString("avatar_large", null);
		user.gender = json.optString("gender", null);
		return user;
	}
}
