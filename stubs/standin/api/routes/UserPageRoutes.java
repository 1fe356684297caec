/*
 * Part of the stand-in for the app's HTTP API server: the user pages (api/user/other_user_info, the fans and
 * followed-user lists, one's answers, followed questions and collected answers), the reward records
 * (order/income_list, order/pay_list) and the profile covers (user/bg_img_list).
 * Collections it reads: "users" (SessionRoutes/UserRoutes), "user_follows" ({guid, uid}: guid follows uid, written
 * by CreditRoutes' user/user_attention), "answers" ({absId, guid: the author, content or abstitle, ...}), "questions"
 * ({absId, guid, abstitle, gameTitle, answerCount, attentionCount}), "answer_collections" (FollowRoutes),
 * "question_attentions" ({guid, absId}: guid follows question absId), "reward_records" ({absId, from, to, money,
 * comment, updateTime, mark, payResult}: a tip paid by guid "from" to guid "to"), "covers" ({absId, abstitle, file}).
 * UserPageRoutes.json seeds a few of each, and the level page (AppChannelChecker.showLevelIntro) that ApiServer
 * serves from "pages" at areward/level_intro.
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

public class UserPageRoutes implements ApiRoutes {
	/** The user fields a user list item carries (MyFansModel, MyAttendUserModel). */
	private static final String[] USER_FIELDS = { "guid", "nickName", "headImg", "uLevel", "medalLevel" };

	@Override
	public void register(final ApiServer server) {
		// uid (default: the request's own guid), creds when logged in -> OtherUserInfoModel
		server.route("user/other_user_info", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String me = viewer(server, request);
				String uid = request.param("uid") != null ? request.param("uid") : me;
				JsonObject user = uid == null ? null : server.store().find("users", "guid", uid);
				if (user == null) {
					throw new ApiError("2001", "用户不存在");
				}
				JsonObject info = new JsonObject();
				info.add("name", user.get("nickName"));
				info.add("headUrl", user.get("headImg"));
				for (String field : new String[] { "bgImg", "uLevel", "medalLevel", "currentLevelExperience",
						"totalExperience", "nextLevelExperience" }) {
					if (user.has(field)) {
						info.add(field, user.get(field));
					}
				}
				info.addProperty("relationship", relationship(server, me, uid));
				info.addProperty("totalAttenCount", follows(server, "guid", uid).size());
				info.addProperty("totalFansCount", follows(server, "uid", uid).size());
				info.addProperty("answerCount", owned(server.store().list("answers"), uid).size());
				info.addProperty("questionCount", owned(server.store().list("questions"), uid).size());
				info.addProperty("attentionCount", owned(server.store().list("question_attentions"), uid).size());
				info.addProperty("collectCount", owned(server.store().list("answer_collections"), uid).size());
				return info;
			}
		});
		// the users following one (creds) or uid -> [{guid, nickName, headImg, uLevel, medalLevel, relationship}]
		server.route("user/my_fans", userList(server, "uid", "guid", true));
		server.route("user/other_fans", userList(server, "uid", "guid", false));
		// the users one (creds) or uid follows
		server.route("user/my_attention_user", userList(server, "guid", "uid", true));
		server.route("user/other_attention_user", userList(server, "guid", "uid", false));
		// one's answers -> [{absId, abstitle, questionId}]
		server.route("user/my_answer", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				return answers(request.page(owned(server.store().list("answers"), self(server, request)), "absId"));
			}
		});
		// the questions one follows -> [{absId, abstitle, answerCount, attentionCount, belongGName}]
		server.route("user/attention_questions", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonArray questions = new JsonArray();
				for (JsonObject question : joined(server, "question_attentions", "questions", self(server, request))) {
					JsonObject item = copy(question, "absId", "abstitle", "answerCount", "attentionCount");
					item.add("belongGName", question.get("gameTitle"));
					questions.add(item);
				}
				return pageOf(request, questions, "absId");
			}
		});
		// the answers one has collected -> [{absId, abstitle, questionId}]
		server.route("user/collect_answers", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				return answers(request.page(joined(server, "answer_collections", "answers", self(server, request)),
						"absId"));
			}
		});
		// tips paid to one -> [RewardRecordIncomeListModel]: the payer's guid and profile
		server.route("order/income_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String me = self(server, request);
				JsonArray records = new JsonArray();
				for (JsonObject record : server.store().list("reward_records")) {
					if (me.equals(text(record, "to"))) {
						JsonObject item = copy(record, "money", "comment", "updateTime");
						item.add("absid", record.get("absId"));
						item.addProperty("status", 1);
						JsonObject payer = server.store().find("users", "guid", text(record, "from"));
						if (payer != null) {
							item.add("guid", payer.get("guid"));
							item.add("nickName", payer.get("nickName"));
							item.add("headImg", payer.get("headImg"));
						}
						records.add(item);
					}
				}
				return pageOf(request, records, "absid");
			}
		});
		// tips one paid -> [RewardRecordOutcomeListModel]: the receiver's guid (uid) and nickname
		server.route("order/pay_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String me = self(server, request);
				JsonArray records = new JsonArray();
				for (JsonObject record : server.store().list("reward_records")) {
					if (me.equals(text(record, "from"))) {
						JsonObject item = copy(record, "absId", "money", "comment", "updateTime", "mark", "payResult");
						item.add("uid", record.get("to"));
						JsonObject receiver = server.store().find("users", "guid", text(record, "to"));
						if (receiver != null) {
							item.add("nickName", receiver.get("nickName"));
						}
						records.add(item);
					}
				}
				return pageOf(request, records, "absId");
			}
		});
		// the covers one may pick -> [{absId, abstitle, absImage}], the images served by this server
		server.route("user/bg_img_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonArray covers = new JsonArray();
				for (JsonObject cover : server.store().list("covers")) {
					covers.add(cover(server, cover));
				}
				return covers;
			}
		});
	}

	/** A cover as the app gets it: its image at this server's files/<file>. */
	static JsonObject cover(ApiServer server, JsonObject cover) {
		JsonObject item = copy(cover, "absId", "abstitle");
		item.addProperty("absImage", server.url() + "files/" + text(cover, "file"));
		if (server.store().file(text(cover, "file")) == null) {
			server.store().putFile(text(cover, "file"), PNG);
		}
		return item;
	}

	/** The guid of a logged-in request, or null when it names none. */
	private static String viewer(ApiServer server, ApiRequest request) {
		return request.param("guid") == null ? null : self(server, request);
	}

	private static String self(ApiServer server, ApiRequest request) {
		return SessionRoutes.session(server, request).get("guid").getAsString();
	}

	/**
	 * The route of a user list: the users in the listed field of the follow records whose field is the request's own
	 * user (mine) or its uid.
	 */
	private static ApiServer.Route userList(final ApiServer server, final String field, final String listed,
			final boolean mine) {
		return new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String user = mine ? self(server, request) : request.require("uid");
				return users(server, request, follows(server, field, user), listed);
			}
		};
	}

	/** The follow records whose field (guid: the follower, uid: the followed) is the user. */
	private static List<JsonObject> follows(ApiServer server, String field, String user) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject follow : server.store().list("user_follows")) {
			if (user.equals(text(follow, field))) {
				result.add(follow);
			}
		}
		return result;
	}

	private static boolean isFollowing(ApiServer server, String guid, String uid) {
		for (JsonObject follow : follows(server, "guid", guid)) {
			if (uid.equals(text(follow, "uid"))) {
				return true;
			}
		}
		return false;
	}

	/** 0 the viewer does not follow the user, 1 follows, 2 both follow each other (RelationType's order). */
	static int relationship(ApiServer server, String viewer, String user) {
		if (viewer == null || !isFollowing(server, viewer, user)) {
			return 0;
		}
		return isFollowing(server, user, viewer) ? 2 : 1;
	}

	/** The users named by the follow records' field, each with the viewer's relationship to them, one page. */
	private static JsonArray users(ApiServer server, ApiRequest request, List<JsonObject> follows, String field) {
		String me = viewer(server, request);
		JsonArray users = new JsonArray();
		for (JsonObject follow : follows) {
			JsonObject user = server.store().find("users", "guid", text(follow, field));
			if (user != null) {
				JsonObject item = copy(user, USER_FIELDS);
				item.addProperty("relationship", relationship(server, me, text(user, "guid")));
				users.add(item);
			}
		}
		return pageOf(request, users, "guid");
	}

	/** The records of the collection (e.g. "answer_collections": {guid, absId}) of the user, looked up in target. */
	private static List<JsonObject> joined(ApiServer server, String links, String target, String guid) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject link : owned(server.store().list(links), guid)) {
			JsonObject record = server.store().find(target, "absId", text(link, "absId"));
			if (record != null) {
				result.add(record);
			}
		}
		return result;
	}

	/** Answers as the lists show them, their text as the title (AnswerRoutes.excerpt). */
	private static JsonArray answers(List<JsonObject> records) {
		JsonArray answers = new JsonArray();
		for (JsonObject record : records) {
			JsonObject answer = copy(record, "absId", "questionId");
			answer.addProperty("abstitle", AnswerRoutes.excerpt(record));
			answers.add(answer);
		}
		return answers;
	}

	private static List<JsonObject> owned(List<JsonObject> records, String guid) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject record : records) {
			if (guid != null && guid.equals(text(record, "guid"))) {
				result.add(record);
			}
		}
		return result;
	}

	private static JsonArray pageOf(ApiRequest request, JsonArray records, String idField) {
		JsonArray page = new JsonArray();
		for (JsonObject record : request.page(list(records), idField)) {
			page.add(record);
		}
		return page;
	}

	private static List<JsonObject> list(JsonArray array) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonElement each : array) {
			result.add(each.getAsJsonObject());
		}
		return result;
	}

	private static JsonObject copy(JsonObject record, String... fields) {
		JsonObject copy = new JsonObject();
		for (String field : fields) {
			if (record.has(field)) {
				copy.add(field, record.get(field));
			}
		}
		return copy;
	}

	private static String text(JsonObject record, String field) {
		return SessionRoutes.text(record, field);
	}

	/** A 1x1 blue-grey PNG, the image of every cover. */
	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPomLkKAAN4AcwrREGbAAAAAElFTkSuQmCC");
}
