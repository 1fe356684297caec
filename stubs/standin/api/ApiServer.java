/*
 * Stand-in for the app's HTTP API server (ApiConstants.serverHost, paths under "api/"): a small HTTP server on
 * 127.0.0.1 that answers the app's requests from an in-memory store (ApiStore), in the envelope the engine's
 * NetworkTask reads: {"result":"200","message":"...","data":...}. It also serves files put in the store
 * under "files/<name>" (downloads, images), and the store's "pages" ({path, html}) at their path. Each area's
 * endpoints live in one class in standin.api.routes (an ApiRoutes), found here by listing that package; a
 * "<ClassName>.json" beside the class seeds its collections.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {
	/** The Java system property that ApiConstants.serverHost reads, e.g. "http://127.0.0.1:40123/". */
	public static final String HOST_PROPERTY = "sinaraider.api.host";

	/** One endpoint: returns the reply's "data" (a JsonElement, or any object gson can write; null for none). */
	public interface Route {
		Object answer(ApiRequest request);
	}

	/** Answers one request of a server made by serve; what it throws is answered with a 500 and the error. */
	public interface Handler {
		void handle(HttpExchange exchange) throws Exception;
	}

	private static ApiServer shared;

	private final ApiStore store = new ApiStore();
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();
	private final Gson gson = new Gson();
	private HttpServer http;

	/** The server of this class loader, started on first use. */
	public static synchronized ApiServer shared() {
		if (shared == null) {
			shared = new ApiServer();
			shared.start();
		}
		return shared;
	}

	public ApiServer() {
		loadRoutes();
	}

	public ApiStore store() {
		return store;
	}

	/** @param path the path under "api/", e.g. "cf/version" */
	public void route(String path, Route route) {
		if (routes.putIfAbsent(path, route) != null) {
			throw new IllegalStateException("route registered twice: " + path);
		}
	}

	/** How many requests reached this path (under "api/") or file path ("files/<name>"). */
	public int hits(String path) {
		AtomicInteger count = hits.get(path);
		return count == null ? 0 : count.get();
	}

	public synchronized void start() {
		http = serve(new Handler() {
			@Override
			public void handle(HttpExchange exchange) throws Exception {
				ApiServer.this.handle(exchange);
			}
		});
	}

	/** An HTTP server on a free port of 127.0.0.1, started, that hands every request to the handler. */
	public static HttpServer serve(final Handler handler) {
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					handler.handle(exchange);
				} catch (Throwable e) {
					e.printStackTrace();
					reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				}
			}
		});
		http.start();
		return http;
	}

	public synchronized void stop() {
		http.stop(0);
	}

	/** "http://127.0.0.1:<port>/", the value for HOST_PROPERTY. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		String counted = path.replaceFirst("^api/", "");
		hits.putIfAbsent(counted, new AtomicInteger());
		hits.get(counted).incrementAndGet();
		if (path.startsWith("files/")) {
			byte[] file = store.file(path.substring("files/".length()));
			if (file == null) {
				reply(exchange, 404, "text/plain", new byte[0]);
			} else {
				reply(exchange, 200, "application/octet-stream", file);
			}
			return;
		}
		JsonObject page = store.find("pages", "path", path);
		if (page != null) {
			reply(exchange, 200, "text/html; charset=utf-8", page.get("html").getAsString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		Route route = path.startsWith("api/") ? routes.get(path.substring("api/".length())) : null;
		if (route == null) {
			System.err.println("API stand-in: no route for " + exchange.getRequestMethod() + " /" + path);
			reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		ApiRequest request = new ApiRequest(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
				exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
		JsonObject envelope = new JsonObject();
		try {
			Object data;
			synchronized (store) {
				data = route.answer(request);
			}
			envelope.addProperty("result", "200");
			envelope.addProperty("message", "成功");
			if (data != null) {
				envelope.add("data", gson.toJsonTree(data));
			}
		} catch (ApiError e) {
			envelope.addProperty("result", e.code);
			envelope.addProperty("message", e.getMessage());
			if (e.data != null) {
				envelope.add("data", gson.toJsonTree(e.data));
			}
		}
		reply(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, len);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** Registers every ApiRoutes class in standin.api.routes, after seeding the store from its JSON file. */
	private void loadRoutes() {
		try {
			URL dir = ApiServer.class.getResource("routes");
			String[] names = new File(dir.toURI()).list();
			Arrays.sort(names);
			for (String name : names) {
				if (!name.endsWith(".class") || name.contains("$")) {
					continue;
				}
				Class<?> type = Class.forName("standin.api.routes." + name.substring(0, name.length() - 6), true,
						ApiServer.class.getClassLoader());
				if (!ApiRoutes.class.isAssignableFrom(type)) {
					continue;
				}
				InputStream data = type.getResourceAsStream(type.getSimpleName() + ".json");
				if (data != null) {
					store.seed(new String(readAll(data), StandardCharsets.UTF_8));
				}
				((ApiRoutes) type.getDeclaredConstructor().newInstance()).register(this);
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot load the API stand-in's routes", e);
		}
	}
}
