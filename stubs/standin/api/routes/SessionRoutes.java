/*
 * Part of the stand-in for the app's HTTP API server: the session endpoints (api/user/appLogin, user/getUserInfo).
 * Collection "users" (shared with UserRoutes, one record per guid): a login adds gtoken, deadline (epoch seconds),
 * platform and openid, and a new user gets its profile and counters: nickName, headImg, bgImg, uLevel,
 * currentLevelExperience, medalLevel, totalExperience, nextLevelExperience, newMsgCount, totalAttenCount,
 * totalFansCount, currentCash, income, expenditure, newRewardCount, payAccount, payRealName, payQrcode, pushState.
 * A login checks the platform token as the real server would, here against the accounts the sign-in SDK
 * stand-ins report (standin.signin.SignInAccounts), and takes the new user's profile from that account.
 */
package standin.api.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;
import standin.signin.SignInAccounts;

import java.util.UUID;

public class SessionRoutes implements ApiRoutes {
	/** How long a session lasts. */
	static final long SESSION_SECONDS = 30L * 24 * 3600;

	@Override
	public void register(final ApiServer server) {
		// user/appLogin: openid, token, platform (a PlatformType name) -> UserItem {guid, gtoken, deadline, name, headUrl}
		server.route("user/appLogin", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String openid = request.require("openid");
				String platform = request.require("platform");
				SignInAccounts.Account account = SignInAccounts.byToken(signInKey(platform), request.require("token"));
				if (account == null || !account.uid.equals(openid)) {
					throw new ApiError("2002", "第三方账号验证失败");
				}
				JsonObject user = null;
				for (JsonObject each : server.store().list("users")) {
					if (openid.equals(text(each, "openid")) && platform.equals(text(each, "platform"))) {
						user = each;
					}
				}
				if (user == null) {
					user = newUser(server, platform, openid, account);
				}
				user.addProperty("gtoken", UUID.randomUUID().toString().replace("-", ""));
				user.addProperty("deadline", String.valueOf(System.currentTimeMillis() / 1000 + SESSION_SECONDS));
				JsonObject session = new JsonObject();
				session.add("guid", user.get("guid"));
				session.add("gtoken", user.get("gtoken"));
				session.add("deadline", user.get("deadline"));
				session.add("name", user.get("nickName"));
				session.add("headUrl", user.get("headImg"));
				return session;
			}
		});
		// user/getUserInfo: guid, gtoken, deadline, type -> AccountInfo (every field, whatever the type asks)
		server.route("user/getUserInfo", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = session(server, request);
				JsonObject info = new JsonObject();
				for (String field : new String[] { "bgImg", "uLevel", "currentLevelExperience", "medalLevel",
						"totalExperience", "nextLevelExperience", "newMsgCount", "totalAttenCount", "totalFansCount",
						"currentCash", "income", "expenditure", "newRewardCount", "payAccount", "payRealName", "payQrcode",
						"pushState" }) {
					JsonElement value = user.get(field);
					if (value != null) {
						info.add(field, value);
					}
				}
				info.add("name", user.get("nickName"));
				info.add("headUrl", user.get("headImg"));
				return info;
			}
		});
	}

	/**
	 * The user of a request's guid and gtoken: 2001 no such user, 2002 another token, 2003 the session has expired
	 * (each with an empty data object, as the app's status callbacks need).
	 */
	static JsonObject session(ApiServer server, ApiRequest request) {
		JsonObject user = server.store().find("users", "guid", request.require("guid"));
		if (user == null) {
			throw new ApiError("2001", "用户不存在", new JsonObject());
		}
		if (!request.require("gtoken").equals(text(user, "gtoken"))) {
			throw new ApiError("2002", "用户验证失败", new JsonObject());
		}
		if (Long.parseLong(text(user, "deadline")) <= System.currentTimeMillis() / 1000) {
			throw new ApiError("2003", "登录已过期，请重新登录", new JsonObject());
		}
		return user;
	}

	static JsonObject newUser(ApiServer server, String platform, String openid, SignInAccounts.Account account) {
		JsonObject user = new JsonObject();
		int n = server.store().list("users").size() + 1;
		while (server.store().find("users", "guid", "s" + n) != null) {
			n++;
		}
		user.addProperty("guid", "s" + n);
		user.addProperty("platform", platform);
		user.addProperty("openid", openid);
		user.addProperty("nickName", account.nickname);
		user.addProperty("headImg", account.avatar);
		user.addProperty("bgImg", "");
		user.addProperty("uLevel", 1);
		user.addProperty("currentLevelExperience", 0);
		user.addProperty("medalLevel", 0);
		user.addProperty("totalExperience", 0);
		user.addProperty("nextLevelExperience", 100);
		user.addProperty("newMsgCount", 0);
		user.addProperty("totalAttenCount", 0);
		user.addProperty("totalFansCount", 0);
		user.addProperty("currentCash", "0.00");
		user.addProperty("income", "0.00");
		user.addProperty("expenditure", "0.00");
		user.addProperty("newRewardCount", 0);
		user.addProperty("payAccount", "");
		user.addProperty("payRealName", "");
		user.addProperty("payQrcode", "");
		user.addProperty("pushState", "11001");
		return server.store().add("users", user);
	}

	/** The sign-in stand-in that reports accounts of a platform. */
	static String signInKey(String platform) {
		if ("SinaWeibo".equals(platform)) {
			return "weibo";
		} else if ("QQ".equals(platform) || "QZone".equals(platform)) {
			return "qq";
		} else if ("Wechat".equals(platform) || "WechatMoment".equals(platform)) {
			return "wechat";
		} else if ("TencentWeibo".equals(platform)) {
			return "tencentweibo";
		}
		return String.valueOf(platform).toLowerCase();
	}

	static String text(JsonObject record, String field) {
		return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : null;
	}
}
