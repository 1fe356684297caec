/*
 * Part of the stand-in for the app's HTTP API server: the signed-in user's own settings (api/user/...): profile
 * edits, the gesture password and safe phone, the payout account, each for the request's session
 * (SessionRoutes.session). Collections (UserRoutes.json): "users" (one record per guid; here: guid, nickName,
 * headImg, bgid, phone, gpw, gpwTries, payAccount, payRealName, payType), "phone_codes" ({phone, code, seed}: the
 * SMS codes the server has sent, the seed a matching code was answered with).
 */
package standin.api.routes;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class UserRoutes implements ApiRoutes {
	/** Wrong gesture passwords allowed before a right one. */
	private static final int GPW_TRIES = 5;
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	public void register(final ApiServer server) {
		// EditUserInfoRequests (multipart): action 1 head image (file part "param"), 3 cover (bgid, one of UserPageRoutes'
		// "covers", whose image becomes bgImg); nickname
		server.route("user/edit_user", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				int action = request.intParam("action", 0);
				if (action == 1) {
					ApiRequest.Upload head = request.files().get("param");
					if (head == null) {
						throw new ApiError("1001", "缺少参数param");
					}
					String name = "head_" + user.get("guid").getAsString();
					server.store().putFile(name, head.bytes);
					user.addProperty("headImg", server.url() + "files/" + name);
				} else if (action == 3) {
					JsonObject cover = server.store().find("covers", "absId", request.require("bgid"));
					if (cover == null) {
						throw new ApiError("1001", "参数错误bgid");
					}
					user.addProperty("bgid", request.require("bgid"));
					user.addProperty("bgImg", UserPageRoutes.cover(server, cover).get("absImage").getAsString());
				}
				if (request.param("nickname") != null) {
					user.addProperty("nickName", request.param("nickname"));
				}
				return null;
			}
		});
		// GestureManager: action 0 set the password with an SMS code (and, in a recovery, the seed its check answered),
		// 1 check an SMS code, 2 change it with the old one
		server.route("user/set_phone_gpw", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				int action = request.intParam("action", -1);
				if (action == 0 || action == 1) {
					String phone = request.require("phone");
					JsonObject sent = server.store().find("phone_codes", "phone", phone);
					String seed = request.param("seed");
					if (sent == null || !sent.get("code").getAsString().equals(request.require("code"))
							|| (seed != null && !seed.equals(SessionRoutes.text(sent, "seed")))) {
						throw new ApiError("4001", "验证码错误");
					}
					if (action == 0) {
						user.addProperty("phone", phone);
						user.addProperty("gpw", request.require("newgpw"));
					}
				} else if (action == 2) {
					if (!user.has("gpw") || !user.get("gpw").getAsString().equals(request.require("oldgpw"))) {
						throw new ApiError("4002", "手势密码错误");
					}
					user.addProperty("gpw", request.require("newgpw"));
				} else {
					throw new ApiError("1001", "参数错误action");
				}
				return new JsonObject();
			}
		});
		// GestureManager.verifyGesture: newgpw -> {gestureState 1 right / 0 wrong, availableTime: tries left}
		server.route("user/check_gpw", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				boolean right = user.has("gpw") && user.get("gpw").getAsString().equals(request.require("newgpw"));
				int tries = right ? GPW_TRIES : Math.max(user.has("gpwTries") ? user.get("gpwTries").getAsInt() - 1 : GPW_TRIES - 1, 0);
				user.addProperty("gpwTries", tries);
				JsonObject data = new JsonObject();
				data.addProperty("gestureState", right ? 1 : 0);
				data.addProperty("availableTime", tries);
				return data;
			}
		});
		// PayConfirmActivity: is the user's gesture password set -> GestureSetModel {gestured 1 / 0}
		server.route("user/check_own_gpw", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject data = new JsonObject();
				data.addProperty("gestured", SessionRoutes.session(server, request).has("gpw") ? 1 : 0);
				return data;
			}
		});
		// PhoneCodeRequester.requestCode: phone -> a new SMS code for it (tests read it from "phone_codes")
		server.route("user/getVcode", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				SessionRoutes.session(server, request);
				String phone = request.require("phone");
				JsonObject sent = server.store().find("phone_codes", "phone", phone);
				if (sent == null) {
					sent = new JsonObject();
					sent.addProperty("phone", phone);
					server.store().add("phone_codes", sent);
				}
				sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
				return null;
			}
		});
		// PhoneCodeRequester.checkCode: phone, code -> VerifyPhoneCodeReturnModel {checkResult 1 match / 0 not, seed}
		server.route("user/check_phone_code_match", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				SessionRoutes.session(server, request);
				JsonObject sent = server.store().find("phone_codes", "phone", request.require("phone"));
				JsonObject data = new JsonObject();
				if (sent != null && sent.get("code").getAsString().equals(request.require("code"))) {
					sent.addProperty("seed", UUID.randomUUID().toString().replace("-", ""));
					data.addProperty("checkResult", 1);
					data.add("seed", sent.get("seed"));
				} else {
					data.addProperty("checkResult", 0);
				}
				return data;
			}
		});
		// BoundPhoneManager -> {phone} ("" when none is bound)
		server.route("user/get_safe_phone", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				JsonObject data = new JsonObject();
				data.addProperty("phone", user.has("phone") ? user.get("phone").getAsString() : "");
				return data;
			}
		});
		// WithdrawAccountRequester (multipart): action, payAccount, payRealName, text part "param" = account type
		server.route("user/set_blance_payaccount", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				user.addProperty("payAccount", request.require("payAccount"));
				user.addProperty("payRealName", request.require("payRealName"));
				if (request.param("param") != null) {
					user.addProperty("payType", request.param("param"));
				}
				return new JsonObject();
			}
		});
	}
}
