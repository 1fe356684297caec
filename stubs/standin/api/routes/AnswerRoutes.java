/*
 * Part of the stand-in for the app's HTTP API server: a question and its answers as the detail screens read them
 * (api/qa/question_info, qa/answer_list, qa/answer_info, qa/answer_del), comments (comment/get_list, comment/add)
 * and the tips of an answer (order/areward_list_by_answer).
 * Collections: "questions" (SearchRoutes.json: {absId, abstitle, gameId, gameTitle, attentionCount}), "answers"
 * (CreditRoutes.json: {absId, questionId, guid of the author, content, updateTime, isHot, agreeCount, combatCount,
 * agreedBy, disagreedBy}), "users" (UserRoutes.json), FollowRoutes' "answer_collections" and "question_attentions";
 * "reward_records" ({absId, from: who tipped, to, money, updateTime, mark: the answer, payResult: 1 paid}); here
 * (AnswerRoutes.json): "comments" ({absId, newsid, newstype, guid, abstitle, updateTime, area, commentType:
 * 0 reviewed, 1 under review}), and a few answers and tips.
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

/**
 * Registers seven routes on the given server, each of which reads its request's parameters, looks
 * records up in the server's store through the static helpers below and answers with newly built
 * JSON objects rather than the stored records themselves, except that answer_del removes a stored
 * answer and comment/add stores a new comment. The question and answer lookups throw ApiError 1001
 * when the id matches no record, while author and number fall back to empty text and 0 for a
 * missing user or field. Lists are cut into pages by request.page, keyed on absId.
 */
public class AnswerRoutes implements ApiRoutes {

	@Override
	public void register(final ApiServer server) {
		// QuestionDetailActivity: absId, creds when logged in -> QuestionDetailModel (shareUrl, shareContent: its share)
		server.route("qa/question_info", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject question = question(server, request.require("absId"));
				JsonObject info = new JsonObject();
				info.add("absId", question.get("absId"));
				info.add("abstitle", question.get("abstitle"));
				info.addProperty("answerCount", answersOf(server, question.get("absId").getAsString()).size());
				info.addProperty("attentionCount", number(question, "attentionCount"));
				info.addProperty("attentioned", FollowRoutes.find(server.store().list("question_attentions"),
						String.valueOf(request.param("guid")), question.get("absId").getAsString()) != null);
				info.add("gameInfo", game(question));
				info.addProperty("shareUrl", server.url() + "share/question/" + question.get("absId").getAsString());
				info.addProperty("shareContent", excerpt(question));
				return info;
			}
		});
		// QuestionDetailActivity: absId (the question), page, count, max_id -> {hotList (page 1), newList: the others}
		// [QuestionModel]
		server.route("qa/answer_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String questionId = question(server, request.require("absId")).get("absId").getAsString();
				List<JsonObject> answers = answersOf(server, questionId);
				JsonArray hot = new JsonArray();
				List<JsonObject> others = new ArrayList<JsonObject>();
				for (JsonObject answer : answers) {
					if (!answer.has("isHot") || !answer.get("isHot").getAsBoolean()) {
						others.add(answer);
					} else if (request.intParam("page", 1) == 1) {
						hot.add(listItem(server, request, answer));
					}
				}
				JsonArray newest = new JsonArray();
				for (JsonObject answer : request.page(others, "absId")) {
					newest.add(listItem(server, request, answer));
				}
				JsonObject data = new JsonObject();
				data.add("hotList", hot);
				data.add("newList", newest);
				return data;
			}
		});
		// AnswerDetailFragment: absId, creds when logged in -> AnswerDetailModel
		server.route("qa/answer_info", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject answer = AnswerRoutes.answer(server, request.require("absId"));
				String answerId = answer.get("absId").getAsString();
				String guid = String.valueOf(request.param("guid"));
				JsonObject question = question(server, answer.get("questionId").getAsString());
				JsonObject info = new JsonObject();
				info.add("absId", answer.get("absId"));
				info.add("content", answer.get("content"));
				info.add("updateTime", answer.get("updateTime"));
				info.add("author", author(server, answer.get("guid").getAsString()));
				info.addProperty("agreeCount", number(answer, "agreeCount"));
				info.addProperty("combatCount", number(answer, "combatCount"));
				info.addProperty("hasAgree", CreditRoutes.has(answer, "agreedBy", guid));
				info.addProperty("hasCombat", CreditRoutes.has(answer, "disagreedBy", guid));
				info.addProperty("hasCollect",
						FollowRoutes.find(server.store().list("answer_collections"), guid, answerId) != null);
				info.addProperty("isHot", answer.has("isHot") && answer.get("isHot").getAsBoolean());
				info.addProperty("commentCount", commentsOf(server, answerId, "2").size());
				JsonObject questionInfo = new JsonObject();
				questionInfo.add("absId", question.get("absId"));
				questionInfo.add("abstitle", question.get("abstitle"));
				questionInfo.addProperty("answerCount", answersOf(server, question.get("absId").getAsString()).size());
				info.add("questionInfo", questionInfo);
				info.add("gameInfo", game(question));
				info.addProperty("attentioned", FollowRoutes.find(server.store().list("question_attentions"), guid,
						question.get("absId").getAsString()) != null);
				info.addProperty("attentionCount", number(question, "attentionCount"));
				info.addProperty("answerCount", questionInfo.get("answerCount").getAsInt());
				info.addProperty("shareUrl", server.url() + "share/answer/" + answerId);
				info.addProperty("shareContent", excerpt(answer));
				// each tipper once, with his newest tip
				List<JsonObject> rewards = new ArrayList<JsonObject>();
				Set<String> tippers = new HashSet<String>();
				for (JsonObject reward : rewardsOf(server, answerId)) {
					if (tippers.add(text(reward, "from"))) {
						rewards.add(reward);
					}
				}
				info.addProperty("donateCount", rewards.size());
				JsonArray donators = new JsonArray();
				for (JsonObject reward : rewards.subList(0, Math.min(5, rewards.size()))) {
					donators.add(donator(server, reward));
				}
				info.add("donateUsers", donators);
				return info;
			}
		});
		// DeleteAnswerCallback: absId, creds -> {} ; only the author may delete
		server.route("qa/answer_del", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				JsonObject answer = AnswerRoutes.answer(server, request.require("absId"));
				if (!guid.equals(answer.get("guid").getAsString())) {
					throw new ApiError("1001", "不能删除别人的回答");
				}
				server.store().list("answers").remove(answer);
				return new JsonObject();
			}
		});
		// CommentListFragment, AnswerDetailFragment: newsid, newstype, page, count, max_id -> CommentListModel
		server.route("comment/get_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				List<JsonObject> comments = commentsOf(server, request.require("newsid"), request.param("newstype"));
				JsonArray normal = new JsonArray();
				for (JsonObject comment : request.page(comments, "absId")) {
					JsonObject item = new JsonObject();
					for (String field : new String[] { "absId", "abstitle", "updateTime", "area", "commentType" }) {
						item.add(field, comment.get(field));
					}
					JsonObject user = server.store().find("users", "guid", comment.get("guid").getAsString());
					JsonObject author = new JsonObject();
					author.addProperty("headImg", text(user, "headImg"));
					author.addProperty("nickName", text(user, "nickName"));
					author.addProperty("uLevel", number(user, "uLevel"));
					author.addProperty("medalLevel", number(user, "medalLevel"));
					item.add("author", author);
					normal.add(item);
				}
				JsonObject data = new JsonObject();
				data.addProperty("count", comments.size());
				data.add("normal_list", normal);
				data.add("hot_list", new JsonArray());
				return data;
			}
		});
		// CommentFragment: newsid, newstype, content, creds -> {} ; the comment waits for review (commentType 1)
		server.route("comment/add", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				String content = request.require("content").trim();
				if (content.isEmpty()) {
					throw new ApiError("1001", "缺少参数content");
				}
				JsonObject comment = new JsonObject();
				comment.addProperty("absId", String.valueOf(server.store().nextId("comments", "absId")));
				comment.addProperty("newsid", request.require("newsid"));
				comment.addProperty("newstype", request.intParam("newstype", 1));
				comment.addProperty("guid", guid);
				comment.addProperty("abstitle", content);
				comment.addProperty("updateTime", now());
				comment.addProperty("area", "攻略问答客户端");
				comment.addProperty("commentType", 1);
				server.store().add("comments", comment);
				return new JsonObject();
			}
		});
		// RewardListActivity: absId (the answer), page, count -> [Donator]
		server.route("order/areward_list_by_answer", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonArray donators = new JsonArray();
				for (JsonObject reward : request.page(rewardsOf(server, request.require("absId")), "absId")) {
					donators.add(donator(server, reward));
				}
				return donators;
			}
		});
	}

	static JsonObject question(ApiServer server, String absId) {
		JsonObject question = server.store().find("questions", "absId", absId);
		if (question == null) {
			throw new ApiError("1001", "问题不存在");
		}
		return question;
	}

	static JsonObject answer(ApiServer server, String absId) {
		JsonObject answer = server.store().find("answers", "absId", absId);
		if (answer == null) {
			throw new ApiError("1001", "回答不存在");
		}
		return answer;
	}

	static List<JsonObject> answersOf(ApiServer server, String questionId) {
		return where(server.store().list("answers"), "questionId", questionId);
	}

	static List<JsonObject> commentsOf(ApiServer server, String newsid, String newstype) {
		List<JsonObject> comments = where(server.store().list("comments"), "newsid", newsid);
		return newstype == null ? comments : where(comments, "newstype", newstype);
	}

	/** The paid tips of an answer, newest first. */
	static List<JsonObject> rewardsOf(ApiServer server, String answerId) {
		return where(where(server.store().list("reward_records"), "mark", answerId), "payResult", "1");
	}

	static List<JsonObject> where(List<JsonObject> records, String field, String value) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject record : records) {
			if (value.equals(text(record, field))) {
				result.add(record);
			}
		}
		return result;
	}

	/** An answer as a row of its question's list (QuestionModel): bindId is the answer, absId the question. */
	static JsonObject listItem(ApiServer server, ApiRequest request, JsonObject answer) {
		JsonObject item = new JsonObject();
		item.add("bindId", answer.get("absId"));
		item.add("absId", answer.get("questionId"));
		item.addProperty("abstitle", excerpt(answer));
		item.add("updateTime", answer.get("updateTime"));
		item.addProperty("agreeCount", number(answer, "agreeCount"));
		item.addProperty("combatCount", number(answer, "combatCount"));
		item.addProperty("hasAgree", CreditRoutes.has(answer, "agreedBy", String.valueOf(request.param("guid"))));
		item.addProperty("hasCombat", CreditRoutes.has(answer, "disagreedBy", String.valueOf(request.param("guid"))));
		item.add("author", author(server, answer.get("guid").getAsString()));
		return item;
	}

	static JsonObject author(ApiServer server, String guid) {
		JsonObject user = server.store().find("users", "guid", guid);
		JsonObject author = new JsonObject();
		author.addProperty("guid", guid);
		author.addProperty("nickName", text(user, "nickName"));
		author.addProperty("headImg", text(user, "headImg"));
		author.addProperty("uLevel", number(user, "uLevel"));
		author.addProperty("medalLevel", number(user, "medalLevel"));
		return author;
	}

	static JsonObject donator(ApiServer server, JsonObject reward) {
		JsonObject donator = author(server, reward.get("from").getAsString());
		donator.add("money", reward.get("money"));
		donator.add("updateTime", reward.get("updateTime"));
		return donator;
	}

	static JsonObject game(JsonObject question) {
		JsonObject game = new JsonObject();
		game.add("absId", question.get("gameId"));
		game.add("abstitle", question.get("gameTitle"));
		return game;
	}

	/** The answer's text (or its title) without its markup, cut to 60 characters. */
	static String excerpt(JsonObject answer) {
		String text = plain(answer.has("content") ? text(answer, "content") : text(answer, "abstitle"));
		return text.length() > 60 ? text.substring(0, 60) : text;
	}

	/** The text of HTML, without its markup. */
	static String plain(String html) {
		return html.replaceAll("<[^>]*>", "").trim();
	}

	static String text(JsonObject record, String field) {
		String value = record == null ? null : SessionRoutes.text(record, field);
		return value == null ? "" : value;
	}

	static int number(JsonObject record, String field) {
		return record != null && record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsInt() : 0;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
