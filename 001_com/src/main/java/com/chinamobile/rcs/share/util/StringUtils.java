/*
 * Treats a string as empty when it has no characters or only characters that trim removes.
 */
package com.chinamobile.rcs.share.util;

import android.annotation.SuppressLint;

public class StringUtils {

    @SuppressLint("NewApi")
    public static boolean isEmpty(String str){
        return
                str.isEmpty() ||

                str.trim().equals("") ||
                str.length() == 0;
    }
}
