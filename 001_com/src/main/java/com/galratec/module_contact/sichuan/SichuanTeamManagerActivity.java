/*
 * Hosts TeamManagerFragment in fl_fragment_content as a full screen. There are two launch paths: a
 * plain start from an Activity, and one from a Fragment that returns a result under the caller's
 * request code.
 */
package com.galratec.module_contact.sichuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_contact.R;

public class SichuanTeamManagerActivity extends BaseActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SichuanTeamManagerActivity.class);
		activity.startActivity(intent);
	}

	public static void start(Fragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.requireContext(), SichuanTeamManagerActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sichuan_content);

		// After recreation the fragment manager restores the fragment it already holds, so the
		// fragment is added only on the first creation to avoid a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_fragment_content, new TeamManagerFragment())
					.commitAllowingStateLoss();
		}
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void init() {

	}
}
