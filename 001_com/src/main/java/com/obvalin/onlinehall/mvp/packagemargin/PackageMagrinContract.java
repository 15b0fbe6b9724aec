/*
 * Declares a presenter that queries margins for a given entry source or queries the remaining
 * balance. It also declares a view that receives either the response together with that source, or
 * a bare failure.
 */
package com.obvalin.onlinehall.mvp.packagemargin;

import com.obvalin.onlinehall.base.BasePresenter;
import com.obvalin.onlinehall.base.BaseView;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;

public interface PackageMagrinContract {

    interface Presenter extends BasePresenter {
        void queryMargins(String from);
        void queryRemainBalance();
    }

    interface View extends BaseView<Presenter> {
        void doQuerySuccess(LoginThreeResponse response,String from);
        void doQueryFailue();
    }
}
