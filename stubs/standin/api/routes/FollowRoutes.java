/*
 * Part of the stand-in for the app's HTTP API server: following games and questions, collecting guides and answers
 * (api/follow/...). Collections (FollowRoutes.json): "games" (the game catalog, as RaidersHomeGameModel);
 * written here: "game_attentions", "question_attentions", "raider_collections", "answer_collections", each
 * {guid, absId}. A followed question ("questions", SearchRoutes.json) counts its followers in attentionCount.
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class FollowRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		// AttendGameRequests: mark (game ids), action 0 unfollow / 1 follow / 2 the followed games -> [game]
		server.route("follow/game_attention", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = request.require("guid");
				int action = request.intParam("action", -1);
				if (action == 2) {
					JsonArray followed = new JsonArray();
					for (JsonObject follow : owned(server.store().list("game_attentions"), guid)) {
						JsonObject game = server.store().find("games", "absId", follow.get("absId").getAsString());
						if (game != null) {
							JsonObject copy = game.deepCopy();
							copy.addProperty("attentioned", true);
							followed.add(copy);
						}
					}
					return followed;
				}
				for (String id : marks(request)) {
					JsonObject game = server.store().find("games", "absId", id);
					if (game == null) {
						throw new ApiError("1001", "参数错误mark");
					}
					boolean following = remove(server.store().list("game_attentions"), guid, id);
					if (action == 1) {
						server.store().add("game_attentions", record(guid, id));
					}
					int delta = (action == 1 ? 1 : 0) - (following ? 1 : 0);
					game.addProperty("attentionCount", game.get("attentionCount").getAsInt() + delta);
				}
				return null;
			}
		});
		// QuestionDetailActivity: mark (the question), action 0 unfollow / 1 follow, creds -> {}
		server.route("follow/question_attention", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				JsonObject question = server.store().find("questions", "absId", request.require("mark"));
				if (question == null) {
					throw new ApiError("1001", "参数错误mark");
				}
				String id = question.get("absId").getAsString();
				boolean following = remove(server.store().list("question_attentions"), guid, id);
				int action = request.intParam("action", -1);
				if (action == 1) {
					server.store().add("question_attentions", record(guid, id));
				}
				int delta = (action == 1 ? 1 : 0) - (following ? 1 : 0);
				question.addProperty("attentionCount", AnswerRoutes.number(question, "attentionCount") + delta);
				return new JsonObject();
			}
		});
		// CollectRequester: mark (guide ids), action 0 collect / 1 uncollect / 2 the collected guides -> [{absId}]
		server.route("follow/gl_collect", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				int action = request.intParam("action", -1);
				if (action == 2) {
					return owned(server.store().list("raider_collections"), guid);
				}
				collect(server, request, "raider_collections", guid, action);
				return null;
			}
		});
		// RequestAnswerOperator: action 0 collect / 1 uncollect / 2 uncollect all, mark (answer ids)
		server.route("follow/answer_collect", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				int action = request.intParam("action", -1);
				if (action == 2) {
					server.store().list("answer_collections").removeAll(owned(server.store().list("answer_collections"), guid));
					return null;
				}
				collect(server, request, "answer_collections", guid, action);
				return null;
			}
		});
		// RequestAnswerOperator.checkAnswersCollected: mark (answer ids) -> [{absId, hasCollect}]
		server.route("follow/answer_check_collect", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				JsonArray answers = new JsonArray();
				for (String id : marks(request)) {
					JsonObject answer = new JsonObject();
					answer.addProperty("absId", id);
					answer.addProperty("hasCollect", find(server.store().list("answer_collections"), guid, id) != null);
					answers.add(answer);
				}
				return answers;
			}
		});
	}

	private static String[] marks(ApiRequest request) {
		return request.require("mark").split(",");
	}

	/** Action 0 adds the request's marks to the user's collection, any other takes them out. */
	private static void collect(ApiServer server, ApiRequest request, String collection, String guid, int action) {
		for (String id : marks(request)) {
			remove(server.store().list(collection), guid, id);
			if (action == 0) {
				server.store().add(collection, record(guid, id));
			}
		}
	}

	private static JsonObject record(String guid, String absId) {
		JsonObject record = new JsonObject();
		record.addProperty("guid", guid);
		record.addProperty("absId", absId);
		return record;
	}

	private static List<JsonObject> owned(List<JsonObject> records, String guid) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject record : records) {
			if (guid.equals(record.get("guid").getAsString())) {
				result.add(record);
			}
		}
		return result;
	}

	/** The user's record of the id, or null. */
	static JsonObject find(List<JsonObject> records, String guid, String absId) {
		for (JsonObject record : owned(records, guid)) {
			if (absId.equals(record.get("absId").getAsString())) {
				return record;
			}
		}
		return null;
	}

	/** Removes the user's record of the id; true when there was one. */
	private static boolean remove(List<JsonObject> records, String guid, String absId) {
		return records.remove(find(records, guid, absId));
	}
}
