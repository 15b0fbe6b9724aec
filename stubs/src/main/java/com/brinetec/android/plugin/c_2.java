// Stand-in for the UnionPay (Yilian) plugin's obfuscated payment entry. Payment is not rebuilt:
// the order is answered as not paid (cancelled by the user), at once.
package com.brinetec.android.plugin;

import android.content.Context;

import java.util.Map;

public class c_2 {
    public static final String CODE_CANCEL = "0003";

    public static void a(Context context, Map<String, String> params, b_2 callback) {
        callback.callBack(null, CODE_CANCEL, "not paid");
    }
}
