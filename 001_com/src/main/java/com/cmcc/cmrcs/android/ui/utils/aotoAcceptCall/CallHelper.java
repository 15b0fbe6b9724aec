/*
 * Chooses, once per process in its singleton constructor, how to answer a ringing call based on
 * the Android version, and decides which caller numbers qualify for auto-answer.
 */
package com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmic.module_base.R;

public class CallHelper {

    private static final String TAG = "CallHelper";
    private static volatile CallHelper sInstance = null;
    private ICallSchemeAccept mICallSchemeAccept;

    public static CallHelper getsInstance() {
        if (sInstance == null) {
            synchronized (CallHelper.class) {
                if (sInstance == null) {
                    sInstance = new CallHelper();
                }
            }
        }
        return sInstance;
    }

    private CallHelper() {
        // API 26 and up uses TelecomManager, API 19 to 25 a headset-hook media key, and anything
        // older a shell key event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mICallSchemeAccept = new CallSchemeAcceptAPI26_23();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mICallSchemeAccept = new CallSchemeAcceptAPI19();
        } else {
            mICallSchemeAccept = new CallSchemeAcceptADB();
        }
    }

    /**
     * Exceptions from the chosen scheme propagate; AutoAcceptUtils catches and logs them.
     */
    public void acceptCall(Context context) throws Exception {
        mICallSchemeAccept.acceptCall(context);
    }

    /**
     * Null or empty gives false. An HK login needs the exact string "+8612560", so "8612560"
     * fails. Otherwise the number must end with the number_12560 string resource and be at most 9
     * characters long.
     */
    public static boolean isAutoRing(Context context, String num) {
        boolean result = false;
        if (!TextUtils.isEmpty(num)) {
            if (NumberUtils.isHKLoginNum(context)) {
                result = "+8612560".equals(num);
            } else {
                if (num.endsWith(context.getString(R.string.number_12560)) && num.length() <= 9) {
                    result = true;
                }
            }
        }
        return result;
    }

}
