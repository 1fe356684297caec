/*
 * Part of the stand-in for the app's HTTP API server: games and their guides (api/home/game_list,
 * api/game/detail_info, api/game/game_recommend_list, api/gl/detail_info, api/gl/juhe_page).
 * Collections (GameRoutes.json): "game_details" (GameDetailModel by gameId), "raider_contents" (a guide's
 * RaiderDetailInfoModel text by absId: updateTime, source, content, attribute, relateNews). The game catalog is
 * FollowRoutes' "games" (who follows what its "game_attentions"), the guide catalog SearchRoutes' "raiders"; the
 * build's game (1, HomeRoutes' zone) and its guides are seeded into them here.
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class GameRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		// GameAttentionManager: the game list (the catalog), each game's attentioned for the session's user
		server.route("home/game_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonArray games = new JsonArray();
				for (JsonObject game : server.store().list("games")) {
					JsonObject copy = game.deepCopy();
					copy.addProperty("attentioned", follows(server, request.param("guid"), game));
					games.add(copy);
				}
				return games;
			}
		});
		// GameDetailFragment: gameId -> GameDetailModel, with its share link and text (the introduction)
		server.route("game/detail_info", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject detail = server.store().find("game_details", "gameId", request.require("gameId"));
				if (detail == null) {
					throw new ApiError("1001", "参数错误gameId");
				}
				JsonObject shared = detail.deepCopy();
				shared.addProperty("shareUrl", server.url() + "share/game/" + request.require("gameId"));
				shared.addProperty("shareContent", AnswerRoutes.text(detail, "introduction"));
				return shared;
			}
		});
		// ScanManager: mark (the followed games' ids, comma-joined) -> the catalog's other games [RaidersHomeGameModel]
		server.route("game/game_recommend_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String mark = request.param("mark");
				List<String> followed = Arrays.asList(mark == null ? new String[0] : mark.split(","));
				JsonArray games = new JsonArray();
				for (JsonObject game : server.store().list("games")) {
					if (!followed.contains(game.get("absId").getAsString())) {
						JsonObject copy = game.deepCopy();
						copy.addProperty("attentioned", false);
						games.add(copy);
					}
				}
				return games;
			}
		});
		// RaiderDetailActivity: absId -> RaiderDetailInfoModel (the guide's title, its text where there is one, an
		// attribute object always: the app shows no text without one)
		server.route("gl/detail_info", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String absId = request.require("absId");
				JsonObject raider = server.store().find("raiders", "absId", absId);
				if (raider == null) {
					throw new ApiError("1001", "参数错误absId");
				}
				JsonObject detail = new JsonObject();
				detail.add("abstitle", raider.get("abstitle"));
				detail.addProperty("content", "");
				detail.add("attribute", new JsonObject());
				JsonObject text = server.store().find("raider_contents", "absId", absId);
				if (text != null) {
					for (Map.Entry<String, JsonElement> field : text.entrySet()) {
						if (!field.getKey().equals("absId")) {
							detail.add(field.getKey(), field.getValue());
						}
					}
				}
				// its share link and text
				detail.addProperty("shareUrl", server.url() + "share/raider/" + absId);
				detail.addProperty("shareContent", AnswerRoutes.excerpt(detail));
				return detail;
			}
		});
		// RaiderMashUpDetailActivity: gameId -> RaiderMashUpModel (the game, its guides as the recommend list)
		server.route("gl/juhe_page", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String gameId = request.require("gameId");
				JsonObject game = server.store().find("games", "absId", gameId);
				if (game == null) {
					throw new ApiError("1001", "参数错误gameId");
				}
				JsonObject page = new JsonObject();
				page.addProperty("gameId", gameId);
				page.add("abstitle", game.get("abstitle"));
				page.add("absImage", game.get("absImage"));
				page.add("attentionCount", game.get("attentionCount"));
				page.add("packageURL", game.get("packageURL"));
				page.addProperty("attentioned", follows(server, request.param("guid"), game));
				JsonArray recommends = new JsonArray();
				for (JsonObject raider : request.filter(server.store().list("raiders"), "gameId")) {
					JsonObject item = new JsonObject();
					item.add("absId", raider.get("absId"));
					item.addProperty("type", 0);
					item.add("abstitle", raider.get("abstitle"));
					item.add("webUrl", raider.get("webUrl"));
					recommends.add(item);
				}
				page.add("recommendList", recommends);
				return page;
			}
		});
	}

	private static boolean follows(ApiServer server, String guid, JsonObject game) {
		if (guid == null) {
			return false;
		}
		for (JsonObject follow : server.store().list("game_attentions")) {
			if (guid.equals(follow.get("guid").getAsString())
					&& game.get("absId").getAsString().equals(follow.get("absId").getAsString())) {
				return true;
			}
		}
		return false;
	}
}
