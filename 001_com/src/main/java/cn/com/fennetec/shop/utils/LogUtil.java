package cn.com.fennetec.shop.utils;

import android.util.Log;

/** The shop's log. */
public class LogUtil {

    public static void e(String tag, String msg) {
        // msg goes on as is, whereas AppLog turns a null message into "null".
        Log.e(tag, msg);
    }
}
