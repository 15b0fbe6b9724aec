/*
 * Sets the screen title from the "from" intent extra. "from_4G_combo" gives the 4G plan title, any
 * other non-empty value gives the data-plan title, and a missing or empty extra leaves the title
 * unchanged.
 */
package com.obvalin.onlinehall.mvp.combo;

import android.os.Bundle;
import android.text.TextUtils;

import com.obvalin.onlinehall.base.BaseActivity;

public class ComboActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String from = getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(from)) {
			if (from.equals("from_4G_combo")) {
				setTitle("4G套餐办理");
			} else {
				setTitle("流量套餐办理");
			}
		}

	}

}
