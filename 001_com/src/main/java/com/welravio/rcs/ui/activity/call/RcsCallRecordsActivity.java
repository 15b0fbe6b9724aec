/*
 * Acts as a pass-through screen. onCreate records a start timing mark, launches the main screen on
 * its call-records page, clears missed-call notifications and then finishes straight away. The
 * static starting flag pairs logStartCallRecordsBegin with logStartCallRecordsEnd, so an end mark
 * is logged only after a begin.
 */
package com.welravio.rcs.ui.activity.call;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.RcsMainRCSActivity;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

public class RcsCallRecordsActivity extends Activity {
    /**
     * Static, so it is shared across all instances; it is set by each begin and cleared by the
     * first end that follows.
     */
    private static boolean starting = false;
	public static void logStartCallRecordsBegin() {
        starting = true;
        PerformanceLogF.d("CallRecords", PerformanceLogF.StartEndEnum.start,
                System.currentTimeMillis());
    }

    public static void logStartCallRecordsEnd() {
        if (starting) {
            starting = false;
            PerformanceLogF.d("CallRecords", PerformanceLogF.StartEndEnum.end,
                    System.currentTimeMillis());
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logStartCallRecordsBegin();
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri uri = intent.getData();
		String number = null;
		if (uri != null) {
			// For a data URI such as "tel:123", the scheme-specific part is "123".
			number = uri.getSchemeSpecificPart();
		}
		boolean fromNotiFication = intent.getBooleanExtra("notification_intent", false);
		LogF.e("RcsCallRecordsActivity", "    isFromNotiFication:" + fromNotiFication);
		if (!fromNotiFication) {
			YoushuUtil.onEventVersionNew(getApplicationContext(), "pas", "000014");
		}
		LogF.e("RcsCallRecordsActivity", "v2pas000014");
		Intent backIntent = new Intent();
		// As task root, the main screen is launched fresh with the task cleared. Otherwise the
		// existing MainRCSActivity in the stack is reused; setFlags replaces the earlier flag
		// rather than adding to it.
		backIntent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setComponent(new ComponentName(this, RcsMainRCSActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (!isTaskRoot()) {
			backIntent.setComponent(new ComponentName(this, MainRCSActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		if (!TextUtils.isEmpty(number)) {
			backIntent.putExtra("NUMBER",number);
		}
		// Asks the main screen to open on page index 1.
		backIntent.putExtra(MainRCSActivity.PAGE_SELECTED, 1);
		startActivity(backIntent);
		NotificationBrodcastReceiver
				.clearUnreadMissedCallNotification(this);
		// When opened from a notification, the notifications are cleared again through the
		// application context and a "cleanmissedcallrecords" broadcast is sent.
		if (intent.getBooleanExtra("notification_intent", false)){
			NotificationBrodcastReceiver
					.clearUnreadMissedCallNotification(getApplicationContext());
			sendBroadcast(new Intent("cleanmissedcallrecords"));
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		YoushuUtil.onResumeVersionNew(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YoushuUtil.onPauseVersionNew(this);
	}
}
