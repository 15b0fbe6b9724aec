/*
 * Declares the enterprise module's service calls. Two of them return an rx Observable of String,
 * one reports through an okhttp3 Callback, and the rest are plain calls for caches, logout,
 * preloading and workbench visibility.
 */
package com.fendarel.module.proxys.moduleenterprise;

import android.content.Context;

import okhttp3.Callback;

import rx.Observable;

public interface IEnterPriseServer {
    Observable<String> requestEnterpriseCreator(Context c, String entId);

    Observable<String> exitEnterprise(Context c, String entId);

    void clearEnterpriseCache(Context c);

    /**
     * There is no return value; the result arrives through the okhttp3 Callback, whose onResponse
     * or onFailure runs instead.
     */
    void getEnterpriseIdByGoupId(String groupId, Callback cb);

    void gotoEnterpriseManager(Context c, String suiUrl,String channelId);

    void preloadEnterpriseData(Context c);

    void startBrowserProcess(Context c);

    void setWorkBranchVisible(boolean b);

    void logout(Context c);

    boolean getWorkBranchTabVisible();

    void registerLogoutListener(Context c);
}
