/*
 * Part of the stand-in for the app's HTTP API server: the app's configuration (api/cf/setting), votes on answers
 * (qa/praise_operate, qa/cai_operate), reports (complaint/complaint_add), the article counts of games
 * (gl/game_article_count) and following or unfollowing a user (user/user_attention).
 * Collections (CreditRoutes.json): "app_config" (one record: the AppConfigModel fields, amounts as strings),
 * "answers" ({absId, agreeCount, combatCount}, plus the guids that agreed or disagreed), "article_counts"
 * ({absId of a game, raidersClassList:[{absId, raiderCount}]}), "complaints" (each report kept), "user_follows"
 * ({guid, uid}: guid follows uid). A user record (SessionRoutes' "users") with a "banned" text is refused
 * votes with 3001 and that text.
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

import java.util.Iterator;
import java.util.List;

public class CreditRoutes implements ApiRoutes {

	@Override
	public void register(final ApiServer server) {
		// ConfigurationManager.requestAppConfig: action=getconfig -> AppConfigModel
		server.route("cf/setting", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				if (!"getconfig".equals(request.require("action"))) {
					throw new ApiError("1001", "参数错误action");
				}
				return server.store().first("app_config");
			}
		});
		// AgreeVoteWindow: newsid (the answer), type 1 sets the vote, 0 takes it back, creds -> {agreeCount, combatCount}
		server.route("qa/praise_operate", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				return vote(server, request, "agreedBy", "agreeCount", "disagreedBy", "combatCount");
			}
		});
		server.route("qa/cai_operate", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				return vote(server, request, "disagreedBy", "combatCount", "agreedBy", "agreeCount");
			}
		});
		// ReportQuestionWindowAttacher: type (0..4), mark (what is reported), target, creds when logged in -> {}
		server.route("complaint/complaint_add", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject complaint = new JsonObject();
				if (request.param("guid") != null) {
					complaint.addProperty("guid", SessionRoutes.session(server, request).get("guid").getAsString());
				}
				int type = request.intParam("type", -1);
				if (type < 0 || type > 4) {
					throw new ApiError("1001", "参数错误type");
				}
				complaint.addProperty("type", type);
				complaint.addProperty("mark", request.require("mark"));
				complaint.addProperty("target", request.intParam("target", 0));
				server.store().add("complaints", complaint);
				return new JsonObject();
			}
		});
		// ArticleManager: -> [{absId, raidersClassList:[{absId, raiderCount}]}]
		server.route("gl/game_article_count", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				return server.store().list("article_counts");
			}
		});
		// QaManager.requestInsistToUnAttentionUser / requestToAttentionUser: mark (the user), action 0 unfollows, 1 follows,
		// creds -> UserRelateModel {relationship} (UserPageRoutes.relationship)
		server.route("user/user_attention", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				String uid = request.require("mark");
				List<JsonObject> follows = server.store().list("user_follows");
				JsonObject follow = null;
				for (JsonObject each : follows) {
					if (guid.equals(SessionRoutes.text(each, "guid")) && uid.equals(SessionRoutes.text(each, "uid"))) {
						follow = each;
					}
				}
				if (request.intParam("action", -1) == 0) {
					if (follow == null) {
						throw new ApiError("1001", "没有关注该用户");
					}
					follows.remove(follow);
				} else if (request.intParam("action", -1) == 1) {
					if (follow == null) {
						follow = new JsonObject();
						follow.addProperty("guid", guid);
						follow.addProperty("uid", uid);
						server.store().add("user_follows", follow);
					}
				} else {
					throw new ApiError("1001", "参数错误action");
				}
				JsonObject relation = new JsonObject();
				relation.addProperty("relationship", UserPageRoutes.relationship(server, guid, uid));
				return relation;
			}
		});
	}

	/** Sets (type 1) or takes back (type 0) the user's vote of one side; setting one side takes back the other. */
	static JsonObject vote(ApiServer server, ApiRequest request, String voters, String count, String otherVoters,
			String otherCount) {
		JsonObject user = SessionRoutes.session(server, request);
		if (user.has("banned")) {
			throw new ApiError("3001", user.get("banned").getAsString(), new JsonObject());
		}
		JsonObject answer = server.store().find("answers", "absId", request.require("newsid"));
		if (answer == null) {
			throw new ApiError("1001", "参数错误newsid", new JsonObject());
		}
		String guid = user.get("guid").getAsString();
		if (request.intParam("type", -1) == 1) {
			if (remove(answer, otherVoters, guid)) {
				answer.addProperty(otherCount, answer.get(otherCount).getAsInt() - 1);
			}
			if (!has(answer, voters, guid)) {
				answer.getAsJsonArray(voters).add(guid);
				answer.addProperty(count, answer.get(count).getAsInt() + 1);
			}
		} else if (remove(answer, voters, guid)) {
			answer.addProperty(count, answer.get(count).getAsInt() - 1);
		}
		JsonObject counts = new JsonObject();
		counts.add("agreeCount", answer.get("agreeCount"));
		counts.add("combatCount", answer.get("combatCount"));
		return counts;
	}

	static boolean has(JsonObject answer, String voters, String guid) {
		if (!answer.has(voters)) {
			answer.add(voters, new JsonArray());
		}
		for (JsonElement each : answer.getAsJsonArray(voters)) {
			if (guid.equals(each.getAsString())) {
				return true;
			}
		}
		return false;
	}

	static boolean remove(JsonObject answer, String voters, String guid) {
		if (!has(answer, voters, guid)) {
			return false;
		}
		for (Iterator<JsonElement> each = answer.getAsJsonArray(voters).iterator(); each.hasNext();) {
			if (guid.equals(each.next().getAsString())) {
				each.remove();
			}
		}
		return true;
	}
}
