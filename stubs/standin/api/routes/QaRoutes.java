/*
 * Part of the stand-in for the app's HTTP API server: posting a question (api/qa/question_save). A new question is
 * added to "questions" (see SearchRoutes.json); its images then go up through qa/upload_img (QaUploadRoutes).
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.api.ApiError;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class QaRoutes implements ApiRoutes {
	/** What AskFragment puts in the text where an image goes. */
	private static final String IMAGE_MARK = "[!--IMG_0--]";

	@Override
	public void register(final ApiServer server) {
		// AskContentRequests.submitAskContent: guid, action (0 new question, else an addition to question absId),
		// absId, gameId, gameName, content -> {absId, image: [one key per image mark], score}
		server.route("qa/question_save", request -> {
			String guid = request.require("guid");
			String content = request.require("content");
			JsonObject question;
			if (request.intParam("action", 0) == 0) {
				question = new JsonObject();
				question.addProperty("absId", String.valueOf(server.store().nextId("questions", "absId")));
				question.addProperty("guid", guid);
				question.addProperty("gameId", request.require("gameId"));
				question.addProperty("gameTitle", request.param("gameName"));
				question.addProperty("abstitle", content.replace(IMAGE_MARK, "").trim());
				question.addProperty("answerCount", 0);
				question.addProperty("attentionCount", 0);
				server.store().add("questions", question);
			} else {
				question = server.store().find("questions", "absId", request.require("absId"));
				if (question == null) {
					throw new ApiError("1001", "参数错误absId");
				}
			}
			String absId = question.get("absId").getAsString();
			JsonArray images = new JsonArray();
			for (int at = content.indexOf(IMAGE_MARK); at >= 0; at = content.indexOf(IMAGE_MARK, at + 1)) {
				images.add("img_" + absId + "_" + (images.size() + 1));
			}
			JsonObject data = new JsonObject();
			data.addProperty("absId", absId);
			data.add("image", images);
			// credit points only for a new question
			data.addProperty("score", request.intParam("action", 0) == 0 ? 2 : 0);
			return data;
		});
	}
}
