/*
 * Recharge contract: the view shows a time length with a list of PackageModel packages, a loading
 * state and toasts, and receives a serial with the chosen package. The presenter takes the
 * selected PackageModel.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.galratec.module_aboutme.model.PackageModel;

import java.util.List;

public interface MultiCallRechargeContract {
    interface View extends BaseView<Presenter> {
        void toast(String message);
        void pastDataNeed(String serial, PackageModel selectResult);
        void showLoadingViewOrN(boolean isShow);
        void updateUI(long timeLength, List<PackageModel> data);
    }

    interface Presenter extends BasePresenter {
        void setPackageModel(PackageModel selectedModel);
    }
}
