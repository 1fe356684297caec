/*
 * Maps the JSON answer of an HTTP pull onto an HttpPushMsgPacket, with one PushMsgPacket per entry
 * of msgs. Only result is required at the top level; the other keys fall back to defaults when
 * absent.
 */
package com.sina.push.spns.parser;

import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.response.HttpPushMsgPacket;
import com.sina.push.spns.response.PushMsgPacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answer of an HTTP pull:
 * {"result":0,"code":0,"msg":"","dext":"","reconnect_wait":300,"aid":"…","connect_type":1,
 * "count":1,"msgs":[{"msgid":"…","msgdata":"<message JSON>"}]}.
 */
public class HttpMessageParser {

	public static HttpPushMsgPacket parse(String response) throws PushParseException {
		try {
			JSONObject json = new JSONObject(response);
			HttpPushMsgPacket packet = new HttpPushMsgPacket();
			// getInt throws when result is missing or not a number, which fails the whole parse;
			// the optInt fields below read 0 and the optString ones "" instead.
			packet.setResult(json.getInt("result"));
			packet.setCode(json.optInt("code"));
			packet.setMsg(json.optString("msg"));
			packet.setDext(json.optString("dext"));
			packet.setReconnectWait(json.optInt("reconnect_wait"));
			packet.setAid(json.optString("aid"));
			packet.setConnectType(json.optInt("connect_type", 1));
			JSONArray msgs = json.optJSONArray("msgs");
			if (msgs != null) {
				for (int i = 0; i < msgs.length(); i++) {
					// Every entry needs both msgid and msgdata, so one incomplete entry fails the
					// whole answer, including entries already read. feedBack is never set here and
					// stays 0.
					JSONObject m = msgs.getJSONObject(i);
					PushMsgPacket push = new PushMsgPacket();
					push.setMsgID(m.getString("msgid"));
					push.setMsgData(m.getString("msgdata"));
					packet.addPushMsg(push);
				}
			}
			// Without count, the number of parsed entries is used; for example, two entries and no
			// count give 2.
			packet.setMessageCount(json.optInt("count", packet.getPushMsgList().size()));
			return packet;
		} catch (JSONException e) {
			throw new PushParseException("http push answer: " + e.getMessage(), e);
		}
	}
}
