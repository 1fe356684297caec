/*
 * Finishes a web QQ login in one of two modes. With an authorization code, it exchanges the code
 * for a token, asks for the user's OpenID with that token, then fetches the profile and hands it
 * to a QQWebUserInfoCallback. Without a code, it treats the given openId, token and expiry as
 * already obtained and passes them to a QQWebLoginCallback, which stores the account. Every
 * failure before the profile request reports a cancel with code 1 to the platform's share
 * callback; profile failures go to the callback's onError.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.sinaraider.request.process.OkHttpJsonFetcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class QQTokenFetchTask implements Runnable {
	
	/**
	 * Supplies the app id, app secret, query parser and callbacks. The callbacks are invoked
	 * directly from run(), so they execute on whatever thread runs this task.
	 */
	final QQWebLoginPlatform platform;
	/**
	 * A non-null authCode selects the code-exchange mode; the openId, accessToken and expires
	 * fields are then ignored.
	 */
	final String authCode;
	final String openId;
	final String accessToken;
	final String expires;
	
	QQTokenFetchTask(final QQWebLoginPlatform platform,
			final String authCode, final String openId, final String accessToken,
			final String expires) {
		
		this.platform = platform;
		this.authCode = authCode;
		this.openId = openId;
		this.accessToken = accessToken;
		this.expires = expires;
	}
	
	@Override
	public void run() {
		if (authCode != null) {
			String result = null;
			
			// 换取 access token
			// client_id 的值为应用的 AppId
			StringBuilder buf = new StringBuilder();
			// The token reply is parsed as a query string with parseQueryToMap, not as JSON.
			buf.append(QQWebLoginPlatform.graphHost).append("oauth2.0/token?");
			buf.append("grant_type=authorization_code");
			buf.append("&client_id=").append(platform.getPlatformInfo().getAppId());
			buf.append("&client_secret=").append(platform.getPlatformInfo().getAppSecret());
			buf.append("&code=").append(authCode);
			buf.append("&redirect_uri=").append("http://www.gameportal.example/");
			
			OkHttpJsonFetcher ftc = new OkHttpJsonFetcher();
			result = ftc.get(buf.toString(), null);
			if (result != null && result.length() > 0) {
				Map<String, String> qparas = new HashMap<String, String>();
				qparas.putAll(platform.parseQueryToMap(result));
				
				// This local accessToken shadows the field, so the exchanged token is the one used
				// in the later requests.
				String accessToken = qparas.get("access_token");
				String expiresIn = qparas.get("expires_in");
				String refreshToken = qparas.get("refresh_token");
				
				// All three values must be present; if any one is missing, the task reports a
				// cancel.
				if (accessToken != null && expiresIn != null && refreshToken != null) {
					
					// 使用 Access Token 来获取用户的 OpenID
					buf = new StringBuilder();
					buf.append(QQWebLoginPlatform.graphHost).append("oauth2.0/me?");
					buf.append("access_token=").append(accessToken);
					
					ftc = new OkHttpJsonFetcher();
					result = ftc.get(buf.toString(), null);
					if (result != null && result.length() > 0) {
						// Only the span from the first '{' to the last '}' inclusive is parsed, so
						// any text around the JSON object in the OpenID reply is dropped.
						int idxs = result.indexOf('{');
						int idxe = result.lastIndexOf('}');
						if (idxs > 0 && idxe > idxs) {
							JSONObject json = null;
							try {
								String jst = result.substring(idxs, idxe + 1);
								json = new JSONObject(jst);
							} catch (Exception e) {
							}
							if (json != null) {
								String clientId = null;
								String theOpenId;
								
								// If either key is missing, theOpenId becomes null and the task
								// cancels. When client_id is present, it is sent below as
								// oauth_consumer_key.
								try {
									clientId = json.getString("client_id");
									theOpenId = json.getString("openid");
								} catch (Exception e) {
									theOpenId = null;
								}
								
								if (theOpenId != null && theOpenId.length() > 0) {
									
									// 使用 Access Token 以及 OpenID 来获取用户数据
									buf = new StringBuilder();
									buf.append(QQWebLoginPlatform.graphHost).append("user/get_user_info?");
									buf.append("access_token=").append(accessToken);
									buf.append("&oauth_consumer_key=").append(clientId);
									buf.append("&openid=").append(theOpenId);
									
									ftc = new OkHttpJsonFetcher();
									result = ftc.get(buf.toString(), null);
									if (result != null && result.length() > 0) {
										json = null;
										try {
											json = new JSONObject(result);
										} catch (Exception e) {
										}
										
										// An empty reply or a non-JSON body goes to onError(null)
										// instead of onComplete.
										if (json != null) {
											platform.new QQWebUserInfoCallback(
						                            platform.getActivity(),
						                            platform.toSharePlatform(),
						                            platform.getShareCallback(),
						                            theOpenId)
												.onComplete(json);
										} else {
											platform.new QQWebUserInfoCallback(
													platform.getActivity(),
													platform.toSharePlatform(),
													platform.getShareCallback(),
													theOpenId)
												.onError(null);
										}
									} else {
										platform.new QQWebUserInfoCallback(
												platform.getActivity(),
												platform.toSharePlatform(),
												platform.getShareCallback(),
												theOpenId)
											.onError(null);
									}
								} else {
									platform.getShareCallback()
										.onPlatformCancelled(
												platform.toSharePlatform(), 1);
								}
							} else {
								platform.getShareCallback()
									.onPlatformCancelled(
											platform.toSharePlatform(), 1);
							}
						} else {
							platform.getShareCallback()
								.onPlatformCancelled(
										platform.toSharePlatform(), 1);
						}
					} else {
						platform.getShareCallback()
							.onPlatformCancelled(
									platform.toSharePlatform(), 1);
					}
				} else {
					platform.getShareCallback()
						.onPlatformCancelled(
								platform.toSharePlatform(), 1);
				}
			} else {
				platform.getShareCallback()
					.onPlatformCancelled(
							platform.toSharePlatform(), 1);
			}
			
		} else {
			// With no code, the token already came from the login page, so it goes through the
			// login callback into handleQQLoginResult.
			platform.new QQWebLoginCallback(
					platform.getActivity(), platform.toSharePlatform(),
					platform.getShareCallback())
				.onLoginCompleted(platform.getActivity(), platform.toSharePlatform(),
						platform.getShareCallback(),
						openId, accessToken, expires);
		}
	}
}
