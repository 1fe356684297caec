/*
 * Turns a pushed message's JSON into a PushDataPacket. The msgId comes from the caller; everything
 * else comes from the root object, its mps display block, the optional acts list of function names
 * with arguments, and the optional extra map. A missing required key makes it throw JSONException.
 */
package com.sina.push.spns.parser;

import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.MPS;
import com.sina.push.spns.response.PushDataPacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the JSON of a pushed message:
 * {"appid":"…","mps":{"type":0,"title":"…","content":"…","display":"1","desc":"…","data":"…",
 * "icon":"…","sound":"…","vibrate":0,"act_button":"…"},"acts":[{"fun":"4","args":["…"]}],
 * "extra":{"handle_by_app":"1",…}}. The JSON itself is kept as the packet's source JSON.
 */
public class PushDataParser {

	public static PushDataPacket parser(String msgId, String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		PushDataPacket packet = new PushDataPacket();
		packet.setMsgID(msgId);
		// appid arrives as a string holding a number; a non-numeric value throws
		// NumberFormatException, which the throws clause does not name.
		packet.setAppID(Integer.parseInt(root.getString("appid")));
		packet.setSrcJson(json);

		JSONObject m = root.getJSONObject("mps");
		MPS mps = new MPS();
		mps.setType(m.optInt("type"));
		mps.addTitleArg(m.optString("title"));
		// content is the text of the message: it stands for data and desc when those are not given
		String content = m.optString("content");
		String data = m.optString("data");
		String desc = m.optString("desc");
		// optString gives "" for a missing key, so content "Hi" with no data and no desc sets both
		// to "Hi"; a non-empty data or desc wins over content.
		mps.setData(data.length() > 0 ? data : content);
		mps.setDesc(desc.length() > 0 ? desc : content);
		// display is required: getString throws when it is absent.
		mps.setDisplay(m.getString("display"));
		// These three fall back to null, so a missing icon, sound or button is null rather than ""
		// and can be told apart from an empty value.
		mps.setIcon(m.optString("icon", null));
		mps.setSound(m.optString("sound", null));
		mps.setVibrate(m.optInt("vibrate"));
		mps.setActButton(m.optString("act_button", null));
		packet.setMPS(mps);

		JSONArray acts = root.optJSONArray("acts");
		if (acts != null) {
			for (int i = 0; i < acts.length(); i++) {
				JSONObject a = acts.getJSONObject(i);
				ACTS act = new ACTS();
				act.setFunName(a.getString("fun"));
				// An act without args gets no arguments, but its fun is still required.
				JSONArray args = a.optJSONArray("args");
				if (args != null) {
					for (int j = 0; j < args.length(); j++) {
						act.addArg(args.getString(j));
					}
				}
				packet.addActs(act);
			}
		}

		JSONObject extra = root.optJSONObject("extra");
		if (extra != null) {
			for (Iterator<String> keys = extra.keys(); keys.hasNext();) {
				String key = keys.next();
				// Values are stored as text: a number becomes its decimal form, and a nested
				// object or array becomes its JSON text.
				packet.putExtra(key, extra.get(key).toString());
			}
		}
		return packet;
	}
}
