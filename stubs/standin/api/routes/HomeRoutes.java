/*
 * Part of the stand-in for the app's HTTP API server: the home pages' lists (api/qa/question_list,
 * qa/question_recommend_list) and the single game's zone (game/game_prefecture_info).
 * Collections: "questions" (SearchRoutes.json; here a game's questions with "guid" of the asker, "isHot" for the hot
 * ones, "imageCount"), "answers" (CreditRoutes.json / AnswerRoutes: {absId, questionId, guid of the author, content,
 * agreeCount, combatCount}), "users" (UserRoutes.json); here (HomeRoutes.json): "single_games" (SingleGameModel
 * fields plus "img", the name of its picture file, and "imgColor"; a test sets "down" true to have this game's
 * requests refused, as by a server that is down), "home_focus" (a game's focus banners: RaiderFocusItemModel fields
 * plus "gameId", "img" and "imgColor"). The pictures are plain one-colour PNGs the store makes.
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class HomeRoutes implements ApiRoutes {

	@Override
	public void register(final ApiServer server) {
		for (String collection : new String[] { "single_games", "home_focus" }) {
			for (JsonObject record : server.store().list(collection)) {
				server.store().putPicture(record);
			}
		}
		// SingleQaHomeTabItemFragment: gameId, page, count, max_id -> {hotList (page 1), newList: the others} [QAModel]
		server.route("qa/question_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				List<JsonObject> hot = new ArrayList<JsonObject>();
				List<JsonObject> others = new ArrayList<JsonObject>();
				for (JsonObject question : questionsOf(server, request)) {
					(flag(question, "isHot") ? hot : others).add(question);
				}
				JsonObject data = new JsonObject();
				data.add("hotList", request.intParam("page", 1) == 1 ? items(server, hot) : new JsonArray());
				data.add("newList", items(server, request.page(others, "absId")));
				return data;
			}
		});
		// GamePageFragment: gameId, page, count, max_id -> {focusList (page 1), newList: all the game's questions}
		server.route("qa/question_recommend_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonArray focus = new JsonArray();
				if (request.intParam("page", 1) == 1) {
					for (JsonObject record : request.filter(server.store().list("home_focus"), "gameId")) {
						JsonObject item = new JsonObject();
						item.add("absId", record.get("absId"));
						item.add("type", record.get("type"));
						item.add("abstitle", record.get("abstitle"));
						item.addProperty("absImage", server.url() + "files/" + record.get("img").getAsString());
						item.addProperty("webUrl", text(record, "webUrl"));
						focus.add(item);
					}
				}
				JsonObject data = new JsonObject();
				data.add("focusList", focus);
				data.add("newList", items(server, request.page(questionsOf(server, request), "absId")));
				return data;
			}
		});
		// GamePageFragment: gameId -> SingleGameModel
		server.route("game/game_prefecture_info", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				return game(server, request);
			}
		});
	}

	private static List<JsonObject> questionsOf(ApiServer server, ApiRequest request) {
		return filterByGame(server.store().list("questions"), game(server, request).get("gameId").getAsString());
	}

	/** The game the request names; refused while the test has it "down". */
	private static JsonObject game(ApiServer server, ApiRequest request) {
		JsonObject game = server.store().find("single_games", "gameId", request.require("gameId"));
		if (game == null) {
			throw new ApiError("1001", "参数错误gameId");
		}
		if (flag(game, "down")) {
			throw new ApiError("500", "服务器维护中");
		}
		return game;
	}

	private static List<JsonObject> filterByGame(List<JsonObject> questions, String gameId) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject question : questions) {
			if (gameId.equals(text(question, "gameId"))) {
				result.add(question);
			}
		}
		return result;
	}

	/** Questions as the lists' QAModel: the game, the asker and the first answer with its author. */
	private static JsonArray items(ApiServer server, List<JsonObject> questions) {
		JsonArray items = new JsonArray();
		for (JsonObject question : questions) {
			String absId = question.get("absId").getAsString();
			String gameId = text(question, "gameId");
			JsonObject item = new JsonObject();
			item.addProperty("absId", absId);
			item.add("abstitle", question.get("abstitle"));
			item.add("adjtitle", question.get("abstitle"));
			JsonObject gameInfo = new JsonObject();
			gameInfo.addProperty("absId", gameId);
			gameInfo.addProperty("abstitle", text(question, "gameTitle"));
			JsonObject game = server.store().find("single_games", "gameId", gameId);
			gameInfo.addProperty("absImage", game == null ? "" : server.url() + "files/" + game.get("img").getAsString());
			item.add("gameInfo", gameInfo);
			// a seeded question's imageCount and the images posted with it (qa/upload_img, action 1)
			item.addProperty("imageCount", number(question, "imageCount") + AnswerRoutes.where(AnswerRoutes.where(
					server.store().list("question_images"), "absId", absId), "action", "1").size());
			item.addProperty("isOther", "2031".equals(gameId));
			item.addProperty("authorId", text(question, "guid"));
			JsonObject asker = server.store().find("users", "guid", text(question, "guid"));
			item.addProperty("headUrl", asker == null ? "" : text(asker, "headImg"));
			JsonArray answers = new JsonArray();
			int answerCount = 0;
			for (JsonObject answer : server.store().list("answers")) {
				if (!absId.equals(text(answer, "questionId"))) {
					continue;
				}
				if (answerCount++ == 0) {
					answers.add(answer(server, answer));
				}
			}
			item.addProperty("answerCount", answerCount);
			item.add("answerList", answers);
			items.add(item);
		}
		return items;
	}

	private static JsonObject answer(ApiServer server, JsonObject record) {
		JsonObject answer = new JsonObject();
		answer.add("absId", record.get("absId"));
		answer.addProperty("abstitle", AnswerRoutes.excerpt(record));
		answer.addProperty("agreeCount", number(record, "agreeCount"));
		answer.addProperty("combatCount", number(record, "combatCount"));
		JsonObject author = new JsonObject();
		author.addProperty("guid", text(record, "guid"));
		JsonObject user = server.store().find("users", "guid", text(record, "guid"));
		author.addProperty("nickName", user == null ? "" : text(user, "nickName"));
		author.addProperty("headImg", user == null ? "" : text(user, "headImg"));
		answer.add("author", author);
		return answer;
	}

	private static String text(JsonObject record, String field) {
		JsonElement value = record.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static int number(JsonObject record, String field) {
		JsonElement value = record.get(field);
		return value == null || value.isJsonNull() ? 0 : value.getAsInt();
	}

	private static boolean flag(JsonObject record, String field) {
		JsonElement value = record.get(field);
		return value != null && !value.isJsonNull() && value.getAsBoolean();
	}
}
