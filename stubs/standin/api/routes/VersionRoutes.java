/*
 * Part of the stand-in for the app's HTTP API server: the newest app version (api/cf/version). Collections
 * (VersionRoutes.json): "app_versions", one record {version_id, version, version_info, file}; the file (a few
 * placeholder bytes, not an installable package) is served at files/<file>.
 */
package standin.api.routes;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class VersionRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		JsonObject seeded = server.store().first("app_versions");
		server.store().putFile(seeded.get("file").getAsString(), "apk stand-in".getBytes(StandardCharsets.UTF_8));
		// NoParameRequests -> VersionUpdateModel {version_id, version, version_info, url}
		server.route("cf/version", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject version = server.store().first("app_versions").deepCopy();
				version.addProperty("url", server.url() + "files/" + version.remove("file").getAsString());
				return version;
			}
		});
	}
}
