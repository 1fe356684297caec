/*
 * Part of the stand-in for the app's HTTP API server: the app configuration endpoints (api/cf/...).
 * Collections (ConfigRoutes.json): "switches", one record of the store/review switches.
 */
package standin.api.routes;

import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

public class ConfigRoutes implements ApiRoutes {
	@Override
	public void register(final ApiServer server) {
		// CheckStatusManager: {download, review, rateMe, recommend} -> CheckStatusModel
		server.route("cf/swift", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				return server.store().first("switches");
			}
		});
	}
}
