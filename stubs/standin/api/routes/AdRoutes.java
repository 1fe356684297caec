/*
 * Part of the stand-in for the app's HTTP API server: the ad endpoint of the ad SDK (api/ad/get_ad,
 * AdRequestModel.adPath; the real ad host is not in the code).
 * Collections (AdRoutes.json): "ads", records of the AdModel fields plus "action" and "gameId" (what a request picks
 * them by) and "img", the name of the image file it serves (a plain one-colour PNG the store makes, colour "imgColor").
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class AdRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		for (JsonObject ad : server.store().list("ads")) {
			server.store().putPicture(ad);
		}
		// AdManager.requestAd: publisherId, appKey, action, width, height[, gameId] -> [AdModel]
		server.route("ad/get_ad", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				request.require("publisherId");
				request.require("appKey");
				JsonArray ads = new JsonArray();
				for (JsonObject record : request.filter(server.store().list("ads"), "action", "gameId")) {
					JsonObject ad = record.deepCopy();
					ad.addProperty("imgUrl", server.url() + "files/" + record.get("img").getAsString());
					ads.add(ad);
				}
				return ads;
			}
		});
	}
}
