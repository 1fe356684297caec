/*
 * Part of the stand-in for the app's HTTP API server: one request as a route sees it. Parameters come from the
 * query, a url-encoded form body, and the text parts of a multipart body; the file parts of a multipart body
 * are kept by field name.
 */
package standin.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiRequest {
	/** The page size when a list query names none (ApiConstants.pageSize). */
	public static final int DEFAULT_COUNT = 10;

	/** A file part of a multipart body. */
	public static class Upload {
		public final String fileName;
		public final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	public final String method;
	/** e.g. "api/cf/version" */
	public final String path;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

	ApiRequest(String method, String path, String rawQuery, String contentType, byte[] body) {
		this.method = method;
		this.path = path;
		parseForm(rawQuery);
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		} else if (contentType != null && contentType.startsWith("multipart/form-data")) {
			parseMultipart(contentType, body);
		}
	}

	/** The parameter, or null when the request has none. */
	public String param(String name) {
		return params.get(name);
	}

	/** The parameter; a request without it (or with it empty) is refused with 1001. */
	public String require(String name) {
		String value = params.get(name);
		if (value == null || value.isEmpty()) {
			throw new ApiError("1001", "缺少参数" + name);
		}
		return value;
	}

	public int intParam(String name, int defaultValue) {
		String value = params.get(name);
		try {
			return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new ApiError("1001", "参数错误" + name);
		}
	}

	/** The file parts by field name, in the order sent. */
	public Map<String, Upload> files() {
		return files;
	}

	/** The records whose fields equal each named parameter the request carries (absent parameters do not filter). */
	public List<JsonObject> filter(List<JsonObject> records, String... fields) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject record : records) {
			boolean match = true;
			for (String field : fields) {
				String value = param(field);
				JsonElement own = record.get(field);
				if (value != null && !value.isEmpty()
						&& (own == null || own.isJsonNull() || !value.equals(own.getAsString()))) {
					match = false;
				}
			}
			if (match) {
				result.add(record);
			}
		}
		return result;
	}

	/**
	 * One page of the records, as the list requests ask: "count" records (default 10), after the record whose
	 * idField equals "max_id" (the last id the app already shows) when the request names one that is in the list,
	 * otherwise page "page" (from 1).
	 */
	public List<JsonObject> page(List<JsonObject> records, String idField) {
		int count = intParam("count", DEFAULT_COUNT);
		int start = (Math.max(intParam("page", 1), 1) - 1) * count;
		String maxId = param("max_id");
		if (maxId != null && !maxId.isEmpty() && !maxId.equals("0")) {
			for (int i = 0; i < records.size(); i++) {
				JsonElement id = records.get(i).get(idField);
				if (id != null && !id.isJsonNull() && maxId.equals(id.getAsString())) {
					start = i + 1;
				}
			}
		}
		return new ArrayList<JsonObject>(records.subList(Math.min(start, records.size()),
				Math.min(start + count, records.size())));
	}

	private void parseForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	/** Parts are separated by "--boundary"; each has headers, an empty line, then its content and CRLF. */
	private void parseMultipart(String contentType, byte[] body) {
		Matcher boundaryMatch = BOUNDARY.matcher(contentType);
		if (!boundaryMatch.find()) {
			return;
		}
		byte[] delimiter = ("\r\n--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		// the body starts with "--boundary", without the CRLF the later delimiters have
		int pos = indexOf(body, ("--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1), 0);
		while (pos >= 0) {
			int headersStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos) + 2;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			int next = indexOf(body, delimiter, headersStart);
			if (headersStart < 2 || headersEnd < 0 || next < 0 || headersEnd > next) {
				return;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			byte[] content = new byte[next - headersEnd - 4];
			System.arraycopy(body, headersEnd + 4, content, 0, content.length);
			Matcher name = NAME.matcher(headers);
			if (name.find()) {
				Matcher fileName = FILE_NAME.matcher(headers);
				if (fileName.find()) {
					files.put(name.group(1), new Upload(fileName.group(1), content));
				} else {
					params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
