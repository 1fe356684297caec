/*
 * Parses the JSON answers of the HTTP APIs. Every method goes through toJson, so text that is not
 * a JSON object always becomes PushParseException. checkResponse is separate from the result
 * parsers, which do not look for errors themselves.
 */
package com.sina.push.spns.parser;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.response.AidReportResult;
import com.sina.push.spns.response.ErrMsg;
import com.sina.push.spns.response.LoggablePacket;
import com.sina.push.spns.response.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON answers of the push HTTP APIs. An error answer carries "errno" and "errmsg".
 */
public class ResponseDataParser {

	public static void checkResponse(String response) throws PushApiException, PushParseException {
		JSONObject json = toJson(response);
		// Only the presence of errno counts, whatever its value; an answer without it returns
		// normally.
		if (json.has("errno")) {
			ErrMsg err = new ErrMsg();
			err.setErrno(json.optString("errno"));
			err.setErrmsg(json.optString("errmsg"));
			throw new PushApiException(err);
		}
	}

	public static Result parseResult(String response) throws PushParseException {
		JSONObject json = toJson(response);
		Result result = new Result();
		// Missing keys give null here, not "", so callers can tell when a field is absent.
		result.setResult(json.optString("result", null));
		result.setData(json.optString("data", null));
		return result;
	}

	public static AidReportResult parseAidReportResult(String response) throws PushParseException {
		AidReportResult result = new AidReportResult();
		result.setResult(toJson(response).optString("result", null));
		return result;
	}

	public static LoggablePacket parseLoggablePacket(String response) throws PushParseException {
		LoggablePacket packet = new LoggablePacket();
		// A missing open reads as 0, so an answer without it means the log stays off.
		packet.setOpen(toJson(response).optInt("open"));
		return packet;
	}

	private static JSONObject toJson(String response) throws PushParseException {
		try {
			return new JSONObject(response);
		} catch (JSONException e) {
			// The JSON error text is kept both in the message and as the cause.
			throw new PushParseException("api answer: " + e.getMessage(), e);
		}
	}
}
