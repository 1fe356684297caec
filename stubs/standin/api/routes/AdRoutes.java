/*
 * Part of the stand-in for the app's HTTP API server: the ad endpoint of the ad SDK (api/ad/get_ad,
 * AdRequestModel.adPath; the real ad host is not in the code).
 * Collections (AdRoutes.json): "ads", records of the AdModel fields plus "action" and "gameId" (what a request picks
 * them by) and "img", the name of the image file it serves (a plain one-colour PNG made here, colour "imgColor").
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class AdRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		for (JsonObject ad : server.store().list("ads")) {
			server.store().putFile(ad.get("img").getAsString(), png(Integer.parseInt(ad.get("imgColor").getAsString(), 16)));
		}
		// AdManager.requestAd: publisherId, appKey, action, width, height[, gameId] -> [AdModel]
		server.route("ad/get_ad", request -> {
			request.require("publisherId");
			request.require("appKey");
			JsonArray ads = new JsonArray();
			for (JsonObject record : request.filter(server.store().list("ads"), "action", "gameId")) {
				JsonObject ad = record.deepCopy();
				ad.addProperty("imgUrl", server.url() + "files/" + record.get("img").getAsString());
				ads.add(ad);
			}
			return ads;
		});
	}

	/** A 64x64 PNG of one colour (0xRRGGBB). */
	private static byte[] png(int rgb) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", bytes);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return bytes.toByteArray();
	}
}
