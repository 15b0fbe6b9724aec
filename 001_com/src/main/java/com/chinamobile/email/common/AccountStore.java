/*
 * Loads and saves the current user's mail account list as JSON in a SharedPreferences file named
 * per user, and reads the company, department and user ids from the "Data" preferences that key
 * that file.
 */
package com.chinamobile.email.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.arialyy.aria.core.AriaManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chinamobile.email.adapter.MailInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccountStore {
    /**
     * 读取当前用户本地保存的邮箱账号列表（JSON 存于 "accList"）
     */
    public static List<MailInfo> loadAccounts(Context pContext) {
        pContext = pContext.getApplicationContext();
        // The file name joins "email" with the stored user id, so user "42" reads "email42" and
        // accounts of different users stay apart.
        SharedPreferences sp = pContext.getSharedPreferences("email" + getUserId(), Context.MODE_PRIVATE);
        List<MailInfo> lAccList = new ArrayList<MailInfo>();
        String lAccounts = sp.getString("accList", "");
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(lAccounts)) {
            // The anonymous TypeToken subclass carries the generic List<MailInfo> type so Gson
            // builds MailInfo elements instead of maps.
            lAccList = gson.fromJson(lAccounts, new TypeToken<List<MailInfo>>() {
            }.getType());
        }
        return lAccList;
    }

    /**
     * 以 JSON 保存当前用户的邮箱账号列表，列表为空时存空字符串
     */
    public static void saveAccounts(Context pContext, List<MailInfo> pAccounts) {
        pContext = pContext.getApplicationContext();
        SharedPreferences sp = pContext.getSharedPreferences("email" + getUserId(), Context.MODE_PRIVATE);
        // Locking AriaManager.LOCK serializes this edit with any other code that holds that same
        // lock.
        synchronized (AriaManager.LOCK) {
            SharedPreferences.Editor edit = sp.edit();
            // A null or empty list is stored as "", which loadAccounts turns back into a new empty
            // list.
            if (pAccounts == null || pAccounts.size() == 0) {
                edit.putString("accList", "");
            } else {
                Gson gs = new Gson();
                edit.putString("accList", gs.toJson(pAccounts));
            }
            edit.apply();
        }
    }

    public static String getCompanyId() {
        return SPUtils.getInstance("Data").getString("myCompanyId", "");
    }

    public static String getDeptId() {
        return SPUtils.getInstance("Data").getString("myDeptId", "");
    }

    public static String getUserId(){
        return SPUtils.getInstance("Data").getString("myUserId","");
    }
}
