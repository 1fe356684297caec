/*
 * Part of the stand-in for the app's HTTP API server: entering an invite code (api/invite/invite_save).
 * Written here: "invites" ({guid, code, type, mark}), one per user.
 */
package standin.api.routes;

import com.google.gson.JsonObject;

import standin.api.ApiError;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class InviteRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		// InviteManager: uid (the invite code), type, mark
		server.route("invite/invite_save", request -> {
			String guid = request.require("guid");
			if (server.store().find("invites", "guid", guid) != null) {
				throw new ApiError("4003", "已经填写过邀请码");
			}
			JsonObject invite = new JsonObject();
			invite.addProperty("guid", guid);
			invite.addProperty("code", request.require("uid"));
			invite.addProperty("type", request.param("type"));
			invite.addProperty("mark", request.param("mark"));
			server.store().add("invites", invite);
			return null;
		});
	}
}
