package com.chinamobile.mp;

import android.content.Context;

import com.chinamobile.data.MediaPlatformDBManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The media platform's menu answers: {"result":"1","menus":[{port, name, url, row, line, type, …}],
 * "mismatch":[ports]}. The menus are stored in the menu database.
 */
final class MenuParser {
	private MenuParser() {
	}

	/** Stores the answer's menus; their count, or -1 when the server refused. */
	static int parseMenu(Context context, String response) throws JSONException {
		JSONObject root = new JSONObject(response);
		// Any result but the string "1", or none at all, counts as a refusal: nothing is stored
		// and -1 is returned.
		if (!"1".equals(root.optString("result"))) {
			return -1;
		}
		ArrayList<MpModel> models = menus(root.optJSONArray("menus"));
		// A missing or empty menus array stores nothing and returns 0, which callers count as
		// success.
		if (!models.isEmpty()) {
			MediaPlatformDBManager.getInstance(context).insertMediaPlatform(models);
		}
		return models.size();
	}

	/** Stores the answer's menus and gives the ports that have none. */
	static List<String> parseMismatchPorts(Context context, String response) throws JSONException {
		// A refusal gives null, while an answer with no mismatch array gives an empty list; the
		// response is parsed a second time below.
		if (parseMenu(context, response) < 0) {
			return null;
		}
		List<String> ports = new ArrayList<>();
		JSONArray mismatch = new JSONObject(response).optJSONArray("mismatch");
		for (int i = 0; mismatch != null && i < mismatch.length(); i++) {
			ports.add(mismatch.getString(i));
		}
		return ports;
	}

	private static ArrayList<MpModel> menus(JSONArray array) {
		ArrayList<MpModel> models = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			// Items that aren't objects are skipped; missing fields become "" or 0.
			JSONObject o = array.optJSONObject(i);
			if (o == null) {
				continue;
			}
			MpModel m = new MpModel();
			m.setPort(o.optString("port"));
			m.setName(o.optString("name"));
			m.setUrl(o.optString("url"));
			m.setRow(o.optInt("row"));
			m.setLine(o.optInt("line"));
			m.setType(o.optString("type"));
			m.setNumber(o.optString("number"));
			m.setPortName(o.optString("portName"));
			m.setClassName(o.optString("className"));
			m.setUrlType(o.optString("urlType"));
			m.setTitle(o.optString("title"));
			m.setLastPage(o.optString("lastPage"));
			// Status "1" when absent; MpModel reads "2" as hidden.
			m.setStatus(o.optString("status", "1"));
			m.setLogo(o.optString("logo"));
			m.setPackageName(o.optString("packageName"));
			m.setDownLoadLink(o.optString("downLoadLink"));
			m.setAdParams(o.optString("adParams"));
			m.setModifyTime(o.optString("modifyTime"));
			models.add(m);
		}
		return models;
	}
}
