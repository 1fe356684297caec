/*
 * Part of the stand-in for the app's HTTP API server: the image upload of questions and answers (api/qa/upload_img,
 * multipart). Each file part is kept as a file served at "files/<field name>" (the field name is the server's
 * image key) and listed in the collection "question_images" as {absId, action, key, fileName}.
 */
package standin.api.routes;

import com.google.gson.JsonObject;

import java.util.Map;

import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class QaUploadRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		server.route("qa/upload_img", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String absId = request.require("absId");
				for (Map.Entry<String, ApiRequest.Upload> file : request.files().entrySet()) {
					server.store().putFile(file.getKey(), file.getValue().bytes);
					JsonObject image = new JsonObject();
					image.addProperty("absId", absId);
					image.addProperty("action", request.param("action"));
					image.addProperty("key", file.getKey());
					image.addProperty("fileName", file.getValue().fileName);
					server.store().add("question_images", image);
				}
				return null;
			}
		});
	}
}
