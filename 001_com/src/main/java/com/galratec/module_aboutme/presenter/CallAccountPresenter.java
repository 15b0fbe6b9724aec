/*
 * Builds the list of enterprise call accounts for a view, marks one as selected, and then queries
 * each account's remaining duration. start uses the cached enterprise list, while
 * queryEntWithoutCache fetches a fresh one and posts the result to the main thread. handleEntData
 * chooses the selection from a saved "name,id" string, falls back to the default team enterprise,
 * and stores the index in mSelectedPosition. initDuration queries the selected account once, then
 * walks all accounts one at a time, each request starting only after the previous one answers;
 * detach ends the chain by clearing the view.
 */
package com.galratec.module_aboutme.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseBean;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;
import com.cmcc.cmrcs.android.ui.utils.CallAccountManager;
import com.galratec.module_aboutme.contract.ICallAccountContract;
import com.galratec.module_aboutme.http.httputil.MulticallRechargeUtil;
import com.galratec.module_aboutme.model.CallAccountModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.util.ArrayList;
import java.util.List;

public class CallAccountPresenter implements ICallAccountContract.ICallAccountPresenter {
    private ICallAccountContract.ICallAccountView mView;
    /**
     * Index of the selected account, or the list size when none is selected; it is reset on every
     * handleEntData call.
     */
    private int mSelectedPosition;
    /**
     * Number of accounts the duration chain walks, fixed from the list passed to initDuration.
     */
    private int maxQueryEntTime;

    public CallAccountPresenter(ICallAccountContract.ICallAccountView view) {
        mView = view;
    }

    private static final String TAG = CallAccountPresenter.class.getSimpleName();
    @Override
    public void start() {
        List<EnterpriseBean> enterpriseBeans = EnterPriseProxy.instance.getUiInterface().getEnterpriseIdWithNameByCache();
        if (enterpriseBeans != null){
            handleEntDataByCache(enterpriseBeans);
        } else {
            // With no cached list, the view gets an empty list and a position of 0, which equals
            // the list size and so means nothing is selected.
            mSelectedPosition = 0;
            mView.initData(new ArrayList<CallAccountModel>());
        }
    }

    private List<CallAccountModel> handleEntData(List<EnterpriseBean> enterpriseBeans) {
        // Starts at -1 so that the code after the loop can tell whether any id matched.
        mSelectedPosition = -1;
        List<CallAccountModel> callAccountList = new ArrayList<>();
        String durationAccountId = getDefaultAccountEntId();
        if (!enterpriseBeans.isEmpty()) {
            for (int i = 0; i < enterpriseBeans.size(); i++) {
                EnterpriseBean bean = enterpriseBeans.get(i);
                CallAccountModel model = new CallAccountModel();
                model.setEnterpriseName(bean.getEnterpriseName());
                model.setEnterpriseId(bean.getEnterpriseId());
                // durationAccountId is never null, because getDefaultAccountEntId returns "" in
                // place of an empty id.
                if (durationAccountId.equals(bean.getEnterpriseId())) {
                    model.setSelected(true);
                    mSelectedPosition = i;
                }
                callAccountList.add(model);
            }
            // Fallbacks apply when no id matched. An empty saved id means no selection; otherwise
            // the default team enterprise is tried. For example, if the saved id "E2" is absent
            // and the default id "E1" sits at index 0, row 0 is selected and "name,E1" is saved.
            if (mSelectedPosition < 0) {
                if (TextUtils.isEmpty(durationAccountId)) {
                    mSelectedPosition = callAccountList.size();
                } else {
                    mSelectedPosition = getDefaultEntIndex(enterpriseBeans);
                    if (mSelectedPosition < 0) {
                        mSelectedPosition = callAccountList.size();
                    } else {
                        callAccountList.get(mSelectedPosition).setSelected(true);
                        // Saving the fallback lets later loads match it directly through the saved
                        // string.
                        CallAccountManager.getInstance().setCallAccountCache(enterpriseBeans.get(mSelectedPosition).getEnterpriseName() + "," +
                                enterpriseBeans.get(mSelectedPosition).getEnterpriseId());
                    }
                }
            }
        } else {
            mSelectedPosition = callAccountList.size();
        }
        return callAccountList;
    }

    private void handleEntDataByCache(List<EnterpriseBean> enterpriseBeans) {
        List<CallAccountModel> callAccountList = handleEntData(enterpriseBeans);
        mView.initData(callAccountList);
    }

    private void handleEntDataWithoutCache(List<EnterpriseBean> enterpriseBeans) {
        final List<CallAccountModel> callAccountList = handleEntData(enterpriseBeans);
        // The list is built on whichever thread delivered the callback, but the view is updated
        // only inside this post to the main thread.
        HandlerThreadFactory.runToMainThread(new Runnable() {
            @Override
            public void run() {
                mView.updateData(callAccountList);
            }
        });

    }

    @Override
    public void queryEntWithoutCache() {
        // When offline, nothing is fetched and the view is not told, so it keeps its current list.
        if (AndroidUtil.isNetworkConnected(MyApplication.getAppContext())){
            EnterPriseProxy.instance.getUiInterface().getEnterpriseIdWithNameWithoutCache(new Callback<List<EnterpriseBean>>() {
                @Override
                public void call(List<EnterpriseBean> enterpriseBeans) {
                    // Drops results that arrive after detach or that come back null.
                    if (mView != null && !mView.isDetach() && enterpriseBeans != null) {
                        handleEntDataWithoutCache(enterpriseBeans);
                    }
                }
            });
        }
    }


    /**
     * Returns the part after the first comma of the saved "name,id" string, or "" when there is
     * none. For example, "Team,E7" gives "E7", and "Team," gives "" because split drops the
     * trailing empty part. When nothing is saved, it returns the default team id or "".
     */
    private String getDefaultAccountEntId() {
        String spDurationAccount = CallAccountManager.getInstance().getCallAccountCache();
        String enterpriseId;
        if (!TextUtils.isEmpty(spDurationAccount)) {
            String[] msg = spDurationAccount.split(",");
            if (msg.length > 1) {
                enterpriseId = msg[1];
            } else {
                enterpriseId = "";
            }
        } else {
            enterpriseId = EnterPriseProxy.instance.getUiInterface().getDefaultTeamEnterpriseId();
            if (TextUtils.isEmpty(enterpriseId)) {
                enterpriseId = "";
            }
        }

        return enterpriseId;
    }

    private int getDefaultEntIndex(List<EnterpriseBean> enterpriseBeans) {
        // Returns the first index whose id equals the default team id, or -1 when that id is empty
        // or not in the list.
        int defaultEntIdIndex = -1;
        String defaultEntId = EnterPriseProxy.instance.getUiInterface().getDefaultTeamEnterpriseId();
        if (!TextUtils.isEmpty(defaultEntId)) {
            for (int i = 0; i < enterpriseBeans.size(); i++) {
                if (defaultEntId.equals(enterpriseBeans.get(i).getEnterpriseId())) {
                    defaultEntIdIndex = i;
                    break;
                }
            }
        }
        return defaultEntIdIndex;
    }


    @Override
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public void initDuration(List<CallAccountModel> dates) {
        // The selected account's duration is queried separately and reported through
        // updateCheckedDuration. Every account, the selected one included, is then queried in
        // order from index 0.
        if (dates.size() > 0) {
            if (mSelectedPosition >= 0 && mSelectedPosition < dates.size()) {
                queryCheckedEntDuration(mSelectedPosition, dates.size(), dates.get(mSelectedPosition).getEnterpriseId());
            }
            final List<CallAccountModel> queryList = dates;
            this.maxQueryEntTime = queryList.size();
            multiQueryEntQuery(queryList, 0, dates);
        }
    }

    @Override
    public void detach() {
        mView = null;
    }

    /**
     * The chain advances only from inside a callback, so requests never overlap, and a failure
     * still moves on to the next account. With three accounts, indexes 0, 1 and 2 are queried, and
     * at 3 the chain stops because it equals maxQueryEntTime.
     */
    private void multiQueryEntQuery(final List<CallAccountModel> queryList, final int time, final List<CallAccountModel> datas) {
        if (time < maxQueryEntTime) {
            final String entName = queryList.get(time).getEnterpriseName();
            final String entId = queryList.get(time).getEnterpriseId();
            // The view object must also be a Context, or this cast throws ClassCastException.
            MulticallRechargeUtil.queryEnterpriseDuration(((Context)mView), entId, new MultiCallQueryListener<Long>() {
                @Override
                public void onQueryDurationSuccess(Long duration) {
                    if (mView != null && !mView.isDetach()) {
                        datas.get(time).setDuration(String.valueOf(duration));
                        // View item positions are one ahead of the list index, so the duration for
                        // datas index 0 notifies item 1.
                        mView.notifyItemDuration(time + 1);
                        multiQueryEntQuery(queryList, time + 1, datas);
                    }
                }

                @Override
                public void onQueryDurationFail() {
                    if (mView != null && !mView.isDetach()) {
                        LogF.i(TAG, entName + "时长查询失败, time : " + time);
                        multiQueryEntQuery(queryList, time + 1, datas);
                    }
                }
            });
        }
    }

    private void queryCheckedEntDuration(final int position, int maxPosition, String entId) {
        // Nothing is queried for an empty id or for a position outside 0 to maxPosition - 1, and
        // the view hears nothing when a query fails.
        if (!TextUtils.isEmpty(entId)) {
            if (position >= 0 && position < maxPosition) {
                MulticallRechargeUtil.queryEnterpriseDuration(((Context) mView), entId, new MultiCallQueryListener<Long>() {
                    @Override
                    public void onQueryDurationSuccess(Long duration) {
                        if (mView != null && !mView.isDetach()) {
                            mView.updateCheckedDuration(duration, position);
                        }
                    }

                    @Override
                    public void onQueryDurationFail() {

                    }
                });
            }
        }
    }
}
