package cn.com.prirevan.util;

import android.content.Context;

import com.obvalin.onlinehall.utils.TextUtil;

/** The name of a province from the business server's province code (the online hall's table). */
public class AreaNameUtil {
    public static String getAreaName(Context context, String provinceCode) {
        String name = TextUtil.getProvince(provinceCode);
        // A null from the table becomes an empty name, never null.
        return name == null ? "" : name;
    }
}
