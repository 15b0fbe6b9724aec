/*
 * Stores and reads per-app records in shared preferences under the app id, as a single
 * comma-joined string. The two setAppInfo overloads write records with four or three fields, and
 * neither overwrites an existing record, so the first write for an app id wins. getAppInfo and
 * getCaixunAppInfo read the same key in the same way, so the caller must know which layout was
 * stored.
 */
package com.cmcc.sso.auth;

import android.content.Context;

import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.SpUtils;

public class AppInfo {

    /**
     * Private constructor, since the class only offers static helpers.
     */
    private AppInfo() {

    }

    /**
     * Writes only when nothing is stored yet for this app id; later calls with different values
     * are ignored.
     */
    public static void setAppInfo(Context context, String appid, String sourceid, String isSipApp, String epackage, String esign) {
        String appinfo = SpUtils.get4Sp(context, appid, null);
        if (null == appinfo) {
            // StringBuffer writes a null argument as the text "null", and a value that contains a
            // comma shifts the fields when they are split again.
            StringBuffer sb = new StringBuffer();
            sb.append(sourceid);
            sb.append(",");
            sb.append(isSipApp);
            sb.append(",");
            sb.append(epackage);
            sb.append(",");
            sb.append(esign);

            LogUtil.info("appinfo save, " + sb.toString());

            SpUtils.save2Sp(context, appid, sb.toString());
        }
    }

    /**
     * Three-field layout of appkey, package and signature, kept under the same key space and
     * following the same first-write-wins rule as the four-field overload.
     */
    public static void setAppInfo(Context context, String appid, String appkey, String pkg, String sign) {
        String appinfo = SpUtils.get4Sp(context, appid, null);
        if (null == appinfo) {
            StringBuffer sb = new StringBuffer();
            sb.append(appkey);
            sb.append(",");
            sb.append(pkg);
            sb.append(",");
            sb.append(sign);

            LogUtil.info("appinfo caixun save, " + sb.toString());

            SpUtils.save2Sp(context, appid, sb.toString());
        }
    }

    public static String[] getAppInfo(Context context, String appid) {
        String appinfo = SpUtils.get4Sp(context, appid, null);

        LogUtil.info("appinfo query========================" + appinfo);

        if (null != appinfo) {
            // split drops trailing empty fields, so "a,1,," gives only two elements, and callers
            // should check the length before indexing.
            return appinfo.split(",");
        } else {
            return null;
        }
    }

    public static String[] getCaixunAppInfo(Context context, String appid) {
        String appinfo = SpUtils.get4Sp(context, appid, null);

        LogUtil.info("appinfo caixun query========================" + appinfo);

        if (null != appinfo) {
            // Same lookup and split as getAppInfo; only the log text differs.
            return appinfo.split(",");
        } else {
            return null;
        }
    }
}
