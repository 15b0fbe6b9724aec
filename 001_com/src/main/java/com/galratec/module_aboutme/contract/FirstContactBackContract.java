/*
 * Contract for the first contact backup: the view offers runOnUI for a Runnable and a toast with a
 * message flag, and the presenter adds nothing to BasePresenter.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;

public interface FirstContactBackContract {

    interface IView{
        void runOnUI(Runnable runnable);
        void basetoastview(String msg, boolean isMsg);
    }
    interface IPresenter extends BasePresenter{

    }

}
