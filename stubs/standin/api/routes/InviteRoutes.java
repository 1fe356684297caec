/*
 * Part of the stand-in for the app's HTTP API server: inviting users to answer a question (api/invite/invite_list,
 * invite/invite_save). Collections: SessionRoutes' "users" (the users one may invite); written here: "invites"
 * ({guid of who invites, uid of who is invited, type, mark: the question}), one per user and question.
 */
package standin.api.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class InviteRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		// InviteAnswerFragment: creds, mark (the question), page, count, max_id (a guid) -> [InviteAnswerListModel]: every
		// other user, isInvited when one has invited them to answer that question
		server.route("invite/invite_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				String mark = String.valueOf(request.param("mark"));
				List<JsonObject> others = new ArrayList<JsonObject>();
				for (JsonObject user : server.store().list("users")) {
					if (!guid.equals(SessionRoutes.text(user, "guid"))) {
						others.add(user);
					}
				}
				JsonArray users = new JsonArray();
				for (JsonObject user : request.page(others, "guid")) {
					JsonObject candidate = AnswerRoutes.author(server, user.get("guid").getAsString());
					candidate.addProperty("isInvited", invited(server, guid, user.get("guid").getAsString(), mark));
					users.add(candidate);
				}
				return users;
			}
		});
		// InviteManager.sendInvite: uid (who is invited), type, mark (the question), creds -> {}
		server.route("invite/invite_save", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				String guid = SessionRoutes.session(server, request).get("guid").getAsString();
				String uid = request.require("uid");
				String mark = request.require("mark");
				if (server.store().find("users", "guid", uid) == null) {
					throw new ApiError("2001", "用户不存在");
				}
				AnswerRoutes.question(server, mark);
				if (invited(server, guid, uid, mark)) {
					throw new ApiError("4003", "已经邀请过了");
				}
				JsonObject invite = new JsonObject();
				invite.addProperty("guid", guid);
				invite.addProperty("uid", uid);
				invite.addProperty("type", request.param("type"));
				invite.addProperty("mark", mark);
				server.store().add("invites", invite);
				return new JsonObject();
			}
		});
	}

	/** Whether guid has invited uid to answer question mark. */
	private static boolean invited(ApiServer server, String guid, String uid, String mark) {
		for (JsonObject invite : server.store().list("invites")) {
			if (guid.equals(SessionRoutes.text(invite, "guid")) && uid.equals(SessionRoutes.text(invite, "uid"))
					&& mark.equals(SessionRoutes.text(invite, "mark"))) {
				return true;
			}
		}
		return false;
	}
}
