/*
 * Keeps the per-user VNet cache fresh on a once-a-day schedule. It stores timestamps and a
 * force-refresh version in the "vnet" preferences, under keys that end with the login user id.
 * refreshVnetCache chooses between wiping the cache and re-querying searched colleagues.
 * refreshOver stamps the completion time that refreshVnetCache later compares against.
 * refreshDisplayContents runs its own separate daily check, and its timestamp is written only
 * after a successful server reply.
 */
package com.ixvono.business.util;

import android.content.Context;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.http.ErpCacheParam;
import com.ixvono.business.http.ErpDisplayContentsResult;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.model.EnterpriseCacheModel;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.Arrays;
import java.util.List;

public class VNetUtil {

    public static final String TAG = "VNetUtil";


    private static final String PREFER_NAME = "vnet";
    /**
     * 记录刷新时间
     */
    private static final String REFRESH_TIME = "refresh_time";

    private static final String REFRESH_SICHUAN_MAIN = "refresh_sichuan_main";

    /**
     * Key prefix for the force-refresh version last applied for a user; like every key here, it is
     * joined with the user id.
     */
    private static final String FORCE_REFRESH = "force_refresh";

    private static final String DISPLAYCONTENTS_REFRESH_TIME = "displaycontents_refresh_time";

    /**
     * 强制更新版本，一天更新一次，此项用于后续强制更新，设置更高的版本号
     */
    private static final int FORCE_REFRESH_VERSION = 8;

    /**
     * 刷新缓存，每天更新一次或增加的时候更新
     */
    public static void refreshVnetCache(Context context) {
        LogF.d(TAG, "refreshVnetCache: ");
        String userId = LoginDaoImpl.getInstance().queryLoginUser(context);
        // Both reads fall back to defaults when nothing is stored. A missing time gives 0, so now
        // - 0 exceeds a day and a refresh is due. A missing version gives 0, which is below
        // FORCE_REFRESH_VERSION and triggers the wipe first.
        long refreshTime = (long) SharePreferenceUtils.getParam(PREFER_NAME, REFRESH_TIME + userId, 0L);
        int forceLoad = (int) SharePreferenceUtils.getParam(PREFER_NAME, FORCE_REFRESH + userId, 0);
        long now = TimeManager.currentTimeMillis();
        // A stored version below FORCE_REFRESH_VERSION (8) clears everything and records 8. The
        // search refresh is skipped on this call, so it first runs on a later call. Raising the
        // constant sends every user through this branch once more.
        if (forceLoad < FORCE_REFRESH_VERSION) {
            LogF.d(TAG, "refreshVnetCache: forceload");
            VNetDbUtil.clearAll(context);
            SharePreferenceUtils.setParam(PREFER_NAME, FORCE_REFRESH + userId, FORCE_REFRESH_VERSION);
        } else if (now - refreshTime > 86400000L || !VNetDbUtil.isAllCacheOver(context)) {
            LogF.d(TAG, "refreshVnetCache: start");
            refreshSearchResult(context);
        }
        // Runs on every call, whichever branch was taken, including straight after a wipe.
        ErpRequestUtils.getInstance(context).getOfflineCache(ErpCacheParam.TYPE_WITHVNET);
    }

    /**
     * Records now as the current user's last completed refresh; refreshVnetCache measures its
     * 24-hour window from this value.
     */
    public static void refreshOver(Context context) {
        String userId = LoginDaoImpl.getInstance().queryLoginUser(context);
        SharePreferenceUtils.setParam(PREFER_NAME, REFRESH_TIME + userId, TimeManager.currentTimeMillis());
    }

    /**
     * Hands the work entirely to the contact module's UI interface; nothing is stored or checked
     * here.
     */
    public static void refreshMainSichuanEnterprise(Context context) {
        LogF.d("VNetUtilksbk", "refreshMainSichuanEnterprise: start");
        ContactProxy.instance.getUiInterface().refreshSiChuanMainEnterprise(context);
    }

    /**
     * 重新加载搜索通讯录联系人的主叫号码
     */
    public static void refreshSearchResult(Context context) {
        // Sends one calling-colleague request for each cached search employee, converting each
        // mobile number first. The null callback means replies are not handled here, and an empty
        // cache sends nothing.
        List<VNetEmplpyee> employees = VNetDbUtil.getAllEmplpyee(context, EnterpriseCacheModel.TYPE_SEARCH);
        LogF.d(TAG, "refreshSearchResult: " + employees.size());
        for (VNetEmplpyee model : employees) {
            String num = NumberUtils.getCallingColleagueNum(model.mobile);
            ErpRequestUtils.getInstance(context).getCallingColleagueInfo(num, null);
        }
    }

    public static void refreshDisplayContents(Context context) {
        LogF.d(TAG, "refreshDisplayContents: ");
        String userId = LoginDaoImpl.getInstance().queryLoginUser(context);
        // Uses its own timestamp key, so this daily check runs independently of
        // refreshVnetCache's.
        long refreshTime = (long) SharePreferenceUtils.getParam(PREFER_NAME, DISPLAYCONTENTS_REFRESH_TIME + userId, 0L);
        long now = TimeManager.currentTimeMillis();
        if (now - refreshTime > 86400000L) {
            List<String> needLoad = VNetDbUtil.searchAllDisplayContentID(context);
            LogF.d(TAG, "refreshDisplayContents: needLoad" + Arrays.toString(needLoad.toArray()));
            // All cached display-content IDs go out in a single request.
            ErpRequestUtils.getInstance(context).getDisplayContents(needLoad, new IErpRequest.ErpDisplayContentsResultRequest() {
                // A failure leaves the timestamp untouched, so the next call requests again.
                @Override
                public void onFail(ErpError error) {

                }

                @Override
                public void onSuccess(ErpDisplayContentsResult result) {
                    // userId was captured when the request was made, so the stamp goes to the user
                    // who started it even if the reply arrives later.
                    SharePreferenceUtils.setParam(PREFER_NAME, DISPLAYCONTENTS_REFRESH_TIME + userId, TimeManager.currentTimeMillis());
                    LogF.d(TAG, "refreshDisplayContents onSuccess: " );
                }

                @Override
                public void onHttpFail(int errorCode) {

                }
            });
        } else {
            LogF.d(TAG, "refreshDisplayContents: don`t load" );
        }
    }

}
