/*
 * Formats a message with the default locale and writes it to both the Mtc debug log and Android's
 * error log.
 */
package com.zenrimex.rcs.jrsdk;

import android.util.Log;

import com.zenrimex.cmcc.app.lemon.MtcUtil;

import java.util.Locale;

class JRLog {
    public static void printf(String format, Object... objs) {
        MtcUtil.Mtc_AnyLogDbgStr("JRLog 09182 ", String.format("%s", String.format(Locale.getDefault(), format, objs)));
        Log.e("JRLog", String.format("%s", String.format(Locale.getDefault(), format, objs)));
    }
}
