/*
 * Call-account contract: the presenter takes a list of CallAccountModel rows, tracks a selected
 * position and can re-query without the cache. The view loads or refreshes the list and updates
 * durations by position.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.galratec.module_aboutme.model.CallAccountModel;

import java.util.List;

public interface ICallAccountContract {
    interface ICallAccountView {
        void initData(List<CallAccountModel> data);

        void updateData(List<CallAccountModel> data);

        void updateCheckedDuration(long duration, int position);

        void updateTitleText(int id);

        void notifyItemDuration(int position);

        /**
         * Exposes whether the view is detached, because this view does not extend BaseView.
         */
        boolean isDetach();
    }

    interface ICallAccountPresenter extends BasePresenter {

        void initDuration(List<CallAccountModel> data);

        int getSelectedPosition();

        void queryEntWithoutCache();

        void detach();
    }

}
