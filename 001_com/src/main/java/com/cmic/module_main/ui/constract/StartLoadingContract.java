/*
 * Declares the start-loading screen contract: an empty presenter, and a view that shows or hides
 * progress and a missing-SIM dialog, exits on errors, and routes to splash, home, cached home, SMS
 * login or a given intent.
 */
package com.cmic.module_main.ui.constract;

import android.content.Intent;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;

public interface StartLoadingContract {

    public interface IPresenter extends BasePresenter {
    }

    public interface IView {
        void showProgressDialog(String title, String message);

        void dismisProgressDialog();

        void startToSplashActivity();

        void goToHomeActivity();

        void loadCacheAndGoToHomePage();

        void initErrorExit(String msg);

        void systemExit();

        void changeToSmsLogin();

        void showCanNotFindSimCardDialog();

        void dismisCanNotFindSimCardDialog();

        void startActivityByInten(Intent intent);
    }
}
