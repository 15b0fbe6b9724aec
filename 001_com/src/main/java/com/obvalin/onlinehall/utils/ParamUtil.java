/*
 * Turns a LoginH5Response.BossInfo param list into a query string and substitutes two placeholder
 * values: the literal [token=001015] becomes the given token, and [clientType] becomes android.
 * toGetString prefixes a question mark, while toPostString builds the same pairs without it.
 */
package com.obvalin.onlinehall.utils;

import android.content.Context;

import com.obvalin.onlinehall.http.response.bean.LoginH5Response;

import java.util.List;

public class ParamUtil {

    private static final String TAG = "Online_Hall_" + "ParamUtil";

    /**
     * get请求拼接
     *
     * @param param
     * @return
     */
    public static String toGetString(List<LoginH5Response.BossInfo.ParamInfo> param, String token) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (int i = 0; i < param.size(); i++) {
            // the leading "?" already separates the first pair
            if (sb.length() > 1) {
                sb.append("&");
            }
            sb.append(param.get(i).param_key);
            sb.append("=");
            // Values are compared to the placeholders as whole strings. Any other value, including
            // null, is appended as it is.
            if ("[token=001015]".equals(param.get(i).param_value)) {
                LogF.e(TAG,"toGetString token appended");
                sb.append(token);
            } else if("[clientType]".equals(param.get(i).param_value)) {
                sb.append("android");
            } else {
                sb.append(param.get(i).param_value);
            }
        }
        return sb.toString();
    }

    /**
     * post请求拼接
     *
     * @param param
     * @return
     */
    public static String toPostString(Context context, List<LoginH5Response.BossInfo.ParamInfo> param, String token) {
        StringBuilder sb = new StringBuilder();
        // Uses the same loop as toGetString, but the separator test is length above 0 because
        // nothing precedes the first pair. An empty list gives an empty string.
        for (int i = 0; i < param.size(); i++) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(param.get(i).param_key);
            sb.append("=");
            if ("[token=001015]".equals(param.get(i).param_value)) {
                LogF.e(TAG,"toPostString token appended");
                sb.append(token);
            } else if("[clientType]".equals(param.get(i).param_value)) {
                sb.append("android");
            } else {
                sb.append(param.get(i).param_value);
            }
        }
        return sb.toString();
    }
}
