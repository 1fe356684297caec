/*
 * Part of the stand-in for the app's HTTP API server: feedback (api/feedback/submit, api/feedback/list).
 * Written here: "feedbacks", each {deviceId, contentStr, replyStr, time}; a reply is what a test (the staff)
 * puts in a record's replyStr.
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class FeedbackRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		// FeedbackListFragment: deviceId, content -> kept without a reply
		server.route("feedback/submit", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject feedback = new JsonObject();
				String deviceId = request.param("deviceId");
				feedback.addProperty("deviceId", deviceId == null ? "" : deviceId);
				feedback.addProperty("contentStr", request.require("content"));
				feedback.addProperty("replyStr", "");
				feedback.addProperty("time", System.currentTimeMillis());
				server.store().add("feedbacks", feedback);
				return null;
			}
		});
		// FeedbackListFragment: deviceId -> that device's feedback [FeedBackModel {contentStr, replyStr, time}]
		server.route("feedback/list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonArray list = new JsonArray();
				for (JsonObject feedback : request.filter(server.store().list("feedbacks"), "deviceId")) {
					JsonObject copy = feedback.deepCopy();
					copy.remove("deviceId");
					list.add(copy);
				}
				return list;
			}
		});
	}
}
