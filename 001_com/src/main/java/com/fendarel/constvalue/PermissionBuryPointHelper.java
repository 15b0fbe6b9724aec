/*
 * Reports the outcome of runtime permission requests to Umeng analytics under the event
 * permissionresult_new. The two public entry points map each of six known permissions to a
 * localized type label and pass it, with granted or denied, to one private reporter. That reporter
 * keeps the last recorded result for each label in the permission_event_log preferences. Once a
 * grant is stored for a label, that label is never reported again.
 */
package com.fendarel.constvalue;

import android.Manifest;
import android.content.Context;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 权限埋点辅助工具类
 *
 */

public class PermissionBuryPointHelper {

    /**
     * The constructor is private, so no instances are made from outside; all working methods are
     * static.
     */
    private PermissionBuryPointHelper() {
    }

    private static final PermissionBuryPointHelper sInstance = new PermissionBuryPointHelper();

    private static final String SHARE_PRE_NAME = "permission_event_log";
    private static final String EVENT_NAME_PERMISSION = "permissionresult_new";

    /**
     * 记录拒绝权限的埋点
     *
     * @param permissions 权限的集合
     */
    public static void onBuryPermissionDenied(String[] permissions) {
        // A null array is ignored, and an empty one loops zero times. Null entries never equal a
        // constant, so they and any permission outside the six are skipped.
        if (permissions == null) {
            return;
        }
        Context context = MyApplication.getAppContext();
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_stogrge), false, true);
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_call), false, true);
            } else if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_contacts_read), false, false);
            } else if (Manifest.permission.WRITE_CONTACTS.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_contacts_write), false, false);
            } else if (Manifest.permission.READ_CALL_LOG.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_call_log_read), false, false);
            } else if (Manifest.permission.WRITE_CALL_LOG.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_call_log_write), false, false);
            }
        }
    }

    /**
     * 记录申请权限到授权的埋点
     *
     * @param permissions 权限的集合
     */
    public static void onBuryPermissionGranted(String[] permissions) {
        // This mirrors onBuryPermissionDenied with granted set to true, so a grant for a label
        // stops every later report for that label.
        if (permissions == null) {
            return;
        }
        Context context = MyApplication.getAppContext();
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_stogrge), true, true);
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_call), true, true);
            } else if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_contacts_read), true, false);
            } else if (Manifest.permission.WRITE_CONTACTS.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_contacts_write), true, false);
            } else if (Manifest.permission.READ_CALL_LOG.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_call_log_read), true, false);
            } else if (Manifest.permission.WRITE_CALL_LOG.equals(permissions[i])) {
                buryPermissionPoint(context.getString(R.string.s_permission_type_call_log_write), true, false);
            }
        }
    }

    private static void buryPermissionPoint(String permission_type, boolean granted, boolean appStarted) {
        Context context = MyApplication.getAppContext();
        // The label text is the preference key, so the key follows whatever the string resource
        // resolves to. false is passed as the fallback for a label with no entry yet.
        boolean cacheGranted = (Boolean) SharePreferenceUtils.getParam(SHARE_PRE_NAME, permission_type, false);
        // Only a stored grant stops reporting; a denial writes false, so each repeated denial
        // sends again. For example, deny, deny, grant, deny sends three events and drops the last.
        if (!cacheGranted) {
            HashMap<String, String> map = new HashMap<>();
            map.put("permission_type", permission_type);
            // The result values are the fixed Chinese words for allow and deny, so the analytics
            // side receives these literals.
            map.put("permission_result", granted ? "允许" : "拒绝");
            MobclickAgent.onEvent(context, EVENT_NAME_PERMISSION, map);
            SharePreferenceUtils.setParam(SHARE_PRE_NAME, permission_type, granted);
        }
    }
}
