/*
 * Part of the stand-in for the app's HTTP API server: its in-memory data. Named collections of JSON records
 * (gson JsonObjects, changed in place by the routes and by tests), seeded from the routes' JSON files, plus
 * files served under "files/<name>". Routes run one at a time while holding this store's lock.
 */
package standin.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiStore {
	private final Map<String, List<JsonObject>> collections = new HashMap<String, List<JsonObject>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/**
	 * Adds the collections of a JSON object: {"name": [record, ...]} or {"name": record} (a collection of one).
	 */
	public synchronized void seed(String json) {
		for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
			List<JsonObject> records = list(entry.getKey());
			if (entry.getValue().isJsonArray()) {
				for (JsonElement record : entry.getValue().getAsJsonArray()) {
					records.add(record.getAsJsonObject());
				}
			} else {
				records.add(entry.getValue().getAsJsonObject());
			}
		}
	}

	/** The live records of a collection (created empty on first use), in order. */
	public synchronized List<JsonObject> list(String collection) {
		List<JsonObject> records = collections.get(collection);
		if (records == null) {
			records = new ArrayList<JsonObject>();
			collections.put(collection, records);
		}
		return records;
	}

	/** The first record of a collection, or null. */
	public synchronized JsonObject first(String collection) {
		List<JsonObject> records = list(collection);
		return records.isEmpty() ? null : records.get(0);
	}

	/** The first record whose field equals the value (compared as text), or null. */
	public synchronized JsonObject find(String collection, String field, String value) {
		for (JsonObject record : list(collection)) {
			JsonElement own = record.get(field);
			if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
				return record;
			}
		}
		return null;
	}

	/** Adds the record at the head of the collection (lists are newest first) and returns it. */
	public synchronized JsonObject add(String collection, JsonObject record) {
		list(collection).add(0, record);
		return record;
	}

	/** One more than the largest numeric idField in the collection (1 for an empty one). */
	public synchronized long nextId(String collection, String idField) {
		long max = 0;
		for (JsonObject record : list(collection)) {
			JsonElement id = record.get(idField);
			if (id != null && !id.isJsonNull()) {
				max = Math.max(max, id.getAsLong());
			}
		}
		return max + 1;
	}

	public synchronized void putFile(String name, byte[] content) {
		files.put(name, content);
	}

	/** Serves a record's picture under its "img" name: a plain PNG of its "imgColor" (RRGGBB). */
	public synchronized void putPicture(JsonObject record) {
		putFile(record.get("img").getAsString(), png(Integer.parseInt(record.get("imgColor").getAsString(), 16)));
	}

	/** The file served at "files/<name>", or null. */
	public synchronized byte[] file(String name) {
		return files.get(name);
	}

	/** A 64x64 PNG of one colour (0xRRGGBB). */
	private static byte[] png(int rgb) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", bytes);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return bytes.toByteArray();
	}
}
