/*
 * Looks up a string resource through the given context, or through MyApplication's application
 * context when the context is null.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.cmcc.cmrcs.android.ui.MyApplication;

public class ResUtil {
    public static String getString(Context context, @StringRes int resId) {
        if (context == null) {
            return MyApplication.getAppContext().getString(resId);
        } else {
            return context.getString(resId);
        }
    }
}
