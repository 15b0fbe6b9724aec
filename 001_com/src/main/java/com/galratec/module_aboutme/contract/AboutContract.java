/*
 * MVP contract for the about screen: the presenter checks for a version update, and the view
 * receives a version name and a flag to show or hide a progress dialog.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public interface AboutContract {
    /**
     * 检测版本更新
     * */
    interface Presenter extends BasePresenter {
        void checkUpdate();
    }

    interface View extends BaseView<Presenter>{
        void updateVersionName(final String versionName);
        void toggleProgressDialog(boolean isVisiable);
    }
}
