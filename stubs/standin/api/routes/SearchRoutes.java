/*
 * Part of the stand-in for the app's HTTP API server: the search (api/search). Collections (SearchRoutes.json):
 * "raiders" (guides, as SearchStrategyItemModel), "questions" (as SearchQuestionItemModel; QaRoutes adds the
 * questions the app posts); it also searches "games" (FollowRoutes.json) and "users" (UserRoutes.json).
 */
package standin.api.routes;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class SearchRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		// SearchManager: keyword, relatedGame (a game id), page, count, max_id, type
		//   -> {game, raiders, question, users}, each {count, resultList} of the records whose title holds the keyword
		server.route("search", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String keyword = request.require("keyword").toLowerCase();
				String game = request.param("relatedGame");
				JsonObject data = new JsonObject();
				data.add("game", result(request, matching(server.store().list("games"), keyword, null, "abstitle"), "absId"));
				data.add("raiders", result(request, matching(server.store().list("raiders"), keyword, game, "abstitle"), "absId"));
				data.add("question", result(request, matching(server.store().list("questions"), keyword, game, "abstitle"), "absId"));
				data.add("users", result(request, matching(server.store().list("users"), keyword, null, "nickName"), "guid"));
				return data;
			}
		});
	}

	/** The records whose text field holds the keyword (ignoring case) and, when a game is named, of that game. */
	private static List<JsonObject> matching(List<JsonObject> records, String keyword, String gameId, String field) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject record : records) {
			JsonElement text = record.get(field);
			JsonElement game = record.get("gameId");
			if (text != null && !text.isJsonNull() && text.getAsString().toLowerCase().contains(keyword)
					&& (gameId == null || gameId.isEmpty() || (game != null && gameId.equals(game.getAsString())))) {
				result.add(record);
			}
		}
		return result;
	}

	private static JsonObject result(ApiRequest request, List<JsonObject> records, String idField) {
		JsonObject list = new JsonObject();
		list.addProperty("count", records.size());
		list.add("resultList", new Gson().toJsonTree(request.page(records, idField)));
		return list;
	}
}
