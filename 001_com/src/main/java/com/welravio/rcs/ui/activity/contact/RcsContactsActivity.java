/*
 * Screen with no UI that forwards to the main screen with page index 2 selected, and then closes.
 * Unless launched from registration, it first records an analytics event. If it is the root of its
 * task, it launches RcsMainRCSActivity as a home intent that clears the task. Otherwise it targets
 * MainRCSActivity so an existing instance is reused.
 */
package com.welravio.rcs.ui.activity.contact;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.RcsMainRCSActivity;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

public class RcsContactsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PTIME", "RcsContactsActivity onCreate");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.setComponent(
						new ComponentName(this, RcsMainRCSActivity.class))
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// A missing extra counts as false, so the event is still sent.
		boolean fromRegister = this.getIntent().getBooleanExtra("from_register", false);
		
		if (!fromRegister) {
			YoushuUtil.onEventVersionNew(getApplicationContext(),
					"pas", "000013");
		}
		
		LogF.e("RcsContactsActivity", "v2pas000013");
		if (!isTaskRoot()) {
			// setComponent and setFlags replace the earlier target and flags rather than adding to
			// them.
			intent.setComponent(new ComponentName(this, MainRCSActivity.class))
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}

		intent.putExtra(MainRCSActivity.PAGE_SELECTED, 2);
		startActivity(intent);
		// Finishing keeps this forwarding screen out of the back stack.
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below.
		YoushuUtil.onResumeVersionNew(this);
	};

	@Override
	protected void onPause() {
		super.onPause();
		YoushuUtil.onPauseVersionNew(this);
	};
}
