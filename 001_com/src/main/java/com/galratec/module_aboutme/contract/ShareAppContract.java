/*
 * App sharing contract: the presenter builds general and WeChat share text and shares to WeChat,
 * with or without a Bundle, or to QQ from an Activity. The view shows the version name.
 */
package com.galratec.module_aboutme.contract;

import android.app.Activity;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public interface ShareAppContract {
    interface Presenter extends BasePresenter {
        String getShareMsg();
        String getWXShareMsg();
        void share2WX(Bundle bundle);
        void share2WX();
        void share2QQ(final Activity activity);
    }
    interface View extends BaseView<Presenter>{
        void updateVersionName(String version);
    }
}
