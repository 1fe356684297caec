/*
 * Part of the stand-in for the app's HTTP API server: one area's endpoints. A class in standin.api.routes that
 * implements this is found and registered by ApiServer; its "<ClassName>.json" beside it seeds the store.
 */
package standin.api;

public interface ApiRoutes {
	void register(ApiServer server);
}
