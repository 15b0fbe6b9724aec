/*
 * Declares the UI-side services of the enterprise module: lookups of name, channel, icon and auth
 * type by enterprise id, browser and H5 page navigation, team creation, and default team settings.
 * Several lookups come in two forms, one that returns a value directly and one that delivers it
 * through the app's Callback type.
 */
package com.fendarel.module.proxys.moduleenterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseBean;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.view.HomeTab;

import java.util.List;

public interface IEnterPriseUI {

    /**
     * get ent namestr by entid
     */
    String getEntNameByEntId(Context c, String entid);

    String getChannelByEnterpriseId(Context c, String enterpriseId);

    String getMoaFullUrl(Context c);

    /**
     * This no-argument form returns the id at once, while the overload that takes a
     * Callback<String> delivers it later.
     */
    String getDefaultTeamEnterpriseId();

    String getDefaultTeamEnterpriseName();

    void setDefaultTeamEnterpriseID(String value);

    void getDefaultTeamEnterpriseId(Callback<String> callback);

    /**
     * jumpToBrowser is overloaded to accept either a WebConfig or a plain url String.
     */
    void jumpToBrowser(final Context context, @NonNull WebConfig builder);

    void jumpToBrowserWithShare(final Context context, @NonNull String url);

    void jumpToCommonBrowserWithShare(Context context, @NonNull String url);

    void jumpToBrowserOther(Context context, @NonNull WebConfig builder);

    void jumpToBrowser(final Context context, @NonNull String url);

    void jumpToBrowserForResult(@NonNull Activity activity, @NonNull WebConfig webConfig, Bundle extras);

    void gotoEnterpriseH5Activity(Context context, @NonNull WebConfig builder);

    void gotoEnterpriseH5ProcessActivity(Context context, @NonNull WebConfig webConfig);

    /**
     * Mirrors registerOnCreateTeamDoneListener below and takes the same Activity and Callback
     * parameters.
     */
    void unRegisterOnCreateTeamDoneListener(final Activity activity, final Callback<String> callback);

    void registerOnCreateTeamDoneListener(final Activity activity, final Callback<String> callback);

    void jumpToCreateTeamPageOther(Context context);

    void jumpToCreateTeamPage(Context context);

    void checkHasEnterprise(String jid, Callback<Boolean> cb);

    void openWorkBranchHomePage(Context context);

    void openWorkBranchHomePageWithNotSetDefaultTeam(Context context);

    void openDefaultTeamSettingPage();

    Fragment getEnterpriseNativeFragment();

    void changeEnterprise(String entid, Fragment data);

    boolean isDefaultWorkPlatform(Context c);

    void notifyEnterprisesChange(Context c);

    void notifyEnterprisesChangeAfterExitTeam(Context c);

    /**
     * Both this method and getEnterPriseIntent turn a channelId into an Intent without starting
     * it.
     */
    Intent createShortcutIntent(Context c, String channelId);

    String getAuthTypeByEntId(String entid);

    /**
     * Of the three enterprise list methods, this one and the next deliver the list through a
     * Callback, while getEnterpriseIdWithNameByCache returns it directly.
     */
    void getEnterpriseIdWithName(Callback<List<EnterpriseBean>> callback);

    void getEnterpriseIdWithNameWithoutCache(Callback<List<EnterpriseBean>> callback);

    List<EnterpriseBean> getEnterpriseIdWithNameByCache();

    String getEnterpriseIcon(Context c, String entid);

    /**
     * Returns an int, unlike getEnterpriseIcon, which returns a String for the same entid.
     */
    int getEnterpriseAuthIcon(Context c, String entid);

    Intent getEnterPriseIntent(Context c, String channelId);

    void checkIfNeedShowDialog(Activity activity, HomeTab mHomeTab);
}
