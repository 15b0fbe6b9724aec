package com.welravio.rcs.ui.activity.call;

import android.content.Context;

import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;

/**
 * The older client's notices of the phone's own (common) missed calls.
 */
public class CallIncomingOutListener {

    /** The first missed call: the caller's number (or contact name) in the notice. */
    public static void showCommonMissedCallNotification(Context context, String number) {
        NotificationCompatUtils.getInstance().showMissedCallNotification(context, 1, 1, number, false);
    }

    /** Further missed calls: their count and the number of callers. */
    public static void showCommonMissedCallCountNotification(Context context, int count) {
        int callers = NotificationBrodcastReceiver.mMissedCallNums.size();
        String last = callers > 0 ? NotificationBrodcastReceiver.mMissedCallNums.get(callers - 1) : null;
        NotificationCompatUtils.getInstance().showMissedCallNotification(context, count, callers, last, false);
    }
}
