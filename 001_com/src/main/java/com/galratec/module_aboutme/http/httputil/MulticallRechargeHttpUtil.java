/*
 * Holds two static helpers for recharge requests. One turns a phone number into the masked form
 * used as a request value, and the other joins the configured service host with an endpoint path.
 */
package com.galratec.module_aboutme.http.httputil;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.galratec.module_aboutme.R;
import com.ixvono.common.utils.LogF;

/**
 * Describe: 多方通话充值相关网络参数设置
 */

public class MulticallRechargeHttpUtil {

    /**
     * 对手机号进行加密 对应关系为0->R 1->I 2->Z 3->B 4->H 5->G 6->E 7->C 8->F 9->O.在下标5处插入"KAF"
     *
     * @param phone
     * @return
     */
    public static String encryptionPhoneNumber(String phone) {
        // Logs the phone number as given, before it is masked.
        LogF.e("PayHttpUtil", "   encryptionPhoneNumber() phoneNumber:" + phone);
        // Null or empty input returns "" without masking.
        if (!TextUtils.isEmpty(phone)) {
            char[] chars = phone.toCharArray();
            // Each digit is swapped for a fixed letter, and any other character passes through
            // unchanged. For example, "12345678" becomes "IZBHGECF".
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '0') {
                    chars[i] = 'R';
                } else if (chars[i] == '1') {
                    chars[i] = 'I';
                } else if (chars[i] == '2') {
                    chars[i] = 'Z';
                } else if (chars[i] == '3') {
                    chars[i] = 'B';
                } else if (chars[i] == '4') {
                    chars[i] = 'H';
                } else if (chars[i] == '5') {
                    chars[i] = 'G';
                } else if (chars[i] == '6') {
                    chars[i] = 'E';
                } else if (chars[i] == '7') {
                    chars[i] = 'C';
                } else if (chars[i] == '8') {
                    chars[i] = 'F';
                } else if (chars[i] == '9') {
                    chars[i] = 'O';
                }
            }
            phone = String.valueOf(chars);
            StringBuilder str = new StringBuilder(phone);
            // Inserts "KAF" after the fifth character, so "IZBHGECF" becomes "IZBHGKAFECF". A
            // non-empty input shorter than five characters makes insert throw
            // StringIndexOutOfBoundsException.
            str.insert(5, "KAF");
            phone = str.toString();
        } else {
            phone = "";
        }
        return phone;
    }

    /**
     * 根据协议和Url初步拼接封装的Url
     *
     * @param context
     * @param url
     * @return
     */
    public static String buildUrl(Context context, String url) {
        // The host comes from a string resource, and the test resource replaces it when the
        // multi-call test environment is active.
        String ip = context.getString(R.string.multi_call_time_url);
        if (EnvUtils.isMultiCallTestEnvironment()) {//是否是多方通话测试环境
            ip = context.getString(R.string.multi_call_time_url_test);
        }
        String finalUrl = "";
        StringBuilder _sb = new StringBuilder();
        LogF.d("PayHttpUtil", "url:" + ip + "   params:" + url);
        // With no host configured the method returns "" and drops the path, so callers receive an
        // empty URL.
        if (TextUtils.isEmpty(ip)) {
            return finalUrl;
        } else {
            if (ip.contains("http")) {//已带协议头时直接使用
                _sb.append(ip);
            } else {
                _sb.append("http://");
                _sb.append(ip);
            }
        }
        // The path is appended directly, so it must begin with "/", as every path in
        // MulticallRechargeHttpConstants does.
        _sb.append(url);
        finalUrl = _sb.toString();
        return finalUrl;
    }
}
