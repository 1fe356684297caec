/*
 * Part of the stand-in for the app's HTTP API server: posting a question (api/qa/question_save) and an answer
 * (api/qa/answer_save). A new question is added to "questions" (see SearchRoutes.json), an edit changes the text of
 * the asker's own one, an answer is added to "answers" (see CreditRoutes.json) under its question; their images then
 * go up through qa/upload_img (QaUploadRoutes). Both take the user from the session.
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class QaRoutes implements ApiRoutes {
	/** What AskFragment puts in the text where an image goes. */
	private static final String IMAGE_MARK = "[!--IMG_0--]";

	@Override
	public void register(final ApiServer server) {
		// AskContentRequests.submitAskContent: guid, gtoken, deadline, action (0 new question, else an edit of
		// the asker's question absId: its new text), absId, gameId, gameName, content
		// -> {absId, image: [one key per image mark], score}
		server.route("qa/question_save", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				String content = request.require("content");
				JsonObject question;
				if (request.intParam("action", 0) == 0) {
					question = new JsonObject();
					question.addProperty("absId", String.valueOf(server.store().nextId("questions", "absId")));
					question.addProperty("guid", guid);
					question.addProperty("gameId", request.require("gameId"));
					question.addProperty("gameTitle", request.param("gameName"));
					question.addProperty("answerCount", 0);
					question.addProperty("attentionCount", 0);
					server.store().add("questions", question);
				} else {
					question = server.store().find("questions", "absId", request.require("absId"));
					if (question == null) {
						throw new ApiError("1001", "参数错误absId");
					}
					if (!question.has("guid") || !guid.equals(question.get("guid").getAsString())) {
						throw new ApiError("1001", "不能编辑别人的问题");
					}
				}
				question.addProperty("abstitle", AnswerRoutes.plain(content.replace(IMAGE_MARK, "")));
				// credit points only for a new question
				return saved(question.get("absId").getAsString(), content, request.intParam("action", 0) == 0 ? 2 : 0);
			}
		});
		// EditorBaseFragment (the answer editor): guid, gtoken, absId (the question), content
		// -> {absId of the answer, image: [one key per image mark], score}
		server.route("qa/answer_save", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				String content = request.require("content");
				JsonObject question = server.store().find("questions", "absId", request.require("absId"));
				if (question == null) {
					throw new ApiError("1001", "参数错误absId");
				}
				JsonObject answer = new JsonObject();
				answer.addProperty("absId", String.valueOf(server.store().nextId("answers", "absId")));
				answer.add("questionId", question.get("absId"));
				answer.addProperty("guid", guid);
				answer.addProperty("content", content);
				answer.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				answer.addProperty("agreeCount", 0);
				answer.addProperty("combatCount", 0);
				server.store().add("answers", answer);
				if (question.has("answerCount")) {
					question.addProperty("answerCount", question.get("answerCount").getAsInt() + 1);
				}
				return saved(answer.get("absId").getAsString(), content, 0);
			}
		});
	}

	/** The reply to a post: its id and one image key for each image mark of its content. */
	private static JsonObject saved(String absId, String content, int score) {
		JsonArray images = new JsonArray();
		for (int at = content.indexOf(IMAGE_MARK); at >= 0; at = content.indexOf(IMAGE_MARK, at + 1)) {
			images.add("img_" + absId + "_" + (images.size() + 1));
		}
		JsonObject data = new JsonObject();
		data.addProperty("absId", absId);
		data.add("image", images);
		data.addProperty("score", score);
		return data;
	}
}
