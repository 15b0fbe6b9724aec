package com.welravio.rcs.ui.activity.call;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;

/**
 * The older client's notices of the phone's own (common) missed calls, and the listener of the
 * phone's calls that finds them (registered by WindowScreenService).
 */
public class CallIncomingOutListener {

    private static CallIncomingOutListener sInstance;

    private PhoneStateListener mListener;

    /** The one listener. */
    public static synchronized CallIncomingOutListener getInstance() {
        if (sInstance == null) {
            sInstance = new CallIncomingOutListener();
        }
        return sInstance;
    }

    /**
     * Listens to the phone's calls: one that rang and went back to idle without being answered is
     * a missed call, told to NotificationBrodcastReceiver as "notificationForCommonMissedCall".
     */
    public synchronized void startListening(final Application application) {
        if (mListener != null) {
            return;
        }
        mListener = new PhoneStateListener() {
            private String ringing;
            private boolean answered;

            @Override
            public void onCallStateChanged(int state, String number) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    ringing = number;
                    answered = false;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    answered = true;
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (ringing != null && !answered) {
                        Intent intent = new Intent("com.welravio.rcs.util.notificationForCommonMissedCall");
                        intent.setPackage(application.getPackageName());
                        intent.putExtra(NotificationBrodcastReceiver.MISSED_CALL_NUMBER_KEY, ringing);
                        application.sendBroadcast(intent);
                    }
                    ringing = null;
                }
            }
        };
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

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
