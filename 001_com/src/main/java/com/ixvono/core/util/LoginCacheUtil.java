/*
 * Resets local login state after a SIM change. It blanks the cached credential and IMSI
 * preferences, deletes the local database, then records an empty login user with login state 0.
 */
package com.ixvono.core.util;

import android.content.Context;

import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.DBHelper;
import com.ixvono.core.db.LoginDaoImpl;

public class LoginCacheUtil {
    private static final String TAG = "LoginCacheUtil";

    public static void simChangedClearLocalCache(Context ctx) {
        LogF.e(TAG, "  simChangedClearLocalCache...");
        // 清除以前登录缓存的账号和密码
        SharePreferenceUtils.setDBParam(ctx, "cmcc_number_fortoken", "");
        SharePreferenceUtils.setDBParam(ctx, "cmcc_password_fortoken", "");
        SharePreferenceUtils.setDBParam(ctx, "cmcc_number", "");
        SharePreferenceUtils.setDBParam(ctx, "LOGIN_SIM_IMSI", "");

        //删除本地数据库
        DBHelper.getInstance(ctx).onDeleteDatabase(ctx);

        //注销登录账号及登录状态
        LoginDaoImpl.getInstance().insertLoginUser(ctx, "");
        LoginDaoImpl.getInstance().insertLoginState(ctx, 0);
    }
}
