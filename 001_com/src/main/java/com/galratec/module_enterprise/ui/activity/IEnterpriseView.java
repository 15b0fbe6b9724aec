/*
 * Contract that a host screen implements so enterprise page code can drive it. Through it, the
 * page can set the action bar title and visibility, the back button, three right-hand icons with
 * click handlers, the more button and the spinner. It can also open or close an audio recording
 * panel, switch app or enterprise, and close the page. Use is limited to the library group.
 */
package com.galratec.module_enterprise.ui.activity;

import android.support.annotation.RestrictTo;
import android.view.View;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.interfaces.SendAudioMessageCallBack;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface IEnterpriseView {

    BaseActivity getBaseActivity();

    void setRightIconsVisible(int first,int second,int third);

    void hideBackButton();
    void setDrawableAndClick1(int res, View.OnClickListener listener);

    void setDrawableAndClick2(int res, View.OnClickListener listener);

    void setDrawableAndClick3(int res, View.OnClickListener listener);

    void setAppBarTitle(CharSequence s);

    void setActionBarVisibility(int visibility);

    void openAudioPanel(long needRecordTime, SendAudioMessageCallBack callback);

    void closeAudioPanel();

    void oaChangeApp(String type,String teamName,String appType);

    void closePage();

    void onChangeEnterprise(String enterpriseId, String enterpriseName, String enterpriseCode);

    void hideSpinner();

    void showSpinner();

    void hideMoreButton();

    void setMoreButtonVisibility(int visibility, View.OnClickListener listener);

    int getMoreButtonVisibility();
}
