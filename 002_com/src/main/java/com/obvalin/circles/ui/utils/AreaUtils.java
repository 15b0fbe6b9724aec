/*
 * Puts a region name into a TextView for an area code, choosing the Chinese or English name from
 * the device locale's country and clearing the text when no code is given.
 */
package com.obvalin.circles.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.obvalin.circles.manager.PersonVestManager;

public class AreaUtils {
	public static void setAreaText(Context context, PersonVestManager personManager, TextView areaText, String areaCode) {
		// The check uses contains(), so any country string with "CN" in it selects the Chinese
		// name. Every other country falls back to English.
		String languageString = context.getResources().getConfiguration().locale.getCountry();
		if (languageString.contains("CN")) {
			// A null or empty code clears the view instead of calling the manager with it.
			if (TextUtils.isEmpty(areaCode)) {
				areaText.setText("");
			} else {
				areaText.setText(personManager.getAreaNameCNbyCode(context.getApplicationContext(), areaCode));
			}
		} else {
			if (TextUtils.isEmpty(areaCode)) {
				areaText.setText("");
			} else {
				areaText.setText(personManager.getAreaNameENbyCode(context.getApplicationContext(), areaCode));
			}
		}
	}
}
