package com.chinamobile.mp;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Keeps the menu last shown for a port (its three rows' entry names), for the port's conversation to show at once. */
final class MpDataSaver {
	private MpDataSaver() {
	}

	static void save(Context context, String port, List<MpModel> first, List<MpModel> second, List<MpModel> third) {
		try {
			// Only the names are kept, in row order; each list must be non-null.
			JSONObject menu = new JSONObject().put("row1", names(first)).put("row2", names(second)).put("row3", names(third));
			// The port is the key, so saving again replaces that port's last menu.
			context.getSharedPreferences("mp_last_menu", Context.MODE_PRIVATE).edit().putString(port, menu.toString()).apply();
		} catch (JSONException e) {
			// plain names
		}
	}

	private static JSONArray names(List<MpModel> models) {
		JSONArray array = new JSONArray();
		for (MpModel m : models) {
			array.put(m.getName());
		}
		return array;
	}
}
