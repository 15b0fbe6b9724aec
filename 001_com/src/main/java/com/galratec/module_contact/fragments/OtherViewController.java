/*
 * Manages a team list inside a fragment's root view. On the first view creation it binds a
 * RecyclerView to an adapter backed by the shared resultList, and tapping a row records analytics
 * events and opens a detail screen for that row. loadData requests the organisation list and keeps
 * only the stored main enterprise, falling back to the first one. If no main enterprise is stored,
 * the shown list is emptied. Results go through showResult, which refills resultList on the main
 * thread, and failures only hide the loading view. onViewCreated must run before loadData, because
 * loadData and its callbacks use the fragment, adapter and loading view that it sets.
 */
package com.galratec.module_contact.fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.enterprise.ui.adapter.EnterpriseHomeAdapter;
import com.galratec.module_contact.enterprise.ui.fragment.EnterPriseHomeListFragment;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

class OtherViewController {
    private final static String TAG = OtherViewController.class.getSimpleName();
    private SichuanUserEnterpriseHomeFragment mFragment;
    /**
     * Guard so that only the first call to onViewCreated binds anything; later calls are ignored
     * and keep the first fragment and views.
     */
    private boolean firstInitView = true;
    private View mRootView;
    private RecyclerView mOrgRv;
    private View loadingView;
    private EnterpriseHomeAdapter adapter;

    /**
     * The adapter holds this same list instance, so showResult clears and refills it in place
     * instead of reassigning it, then notifies the adapter.
     */
    private List<BaseModel> resultList = new ArrayList<BaseModel>();

    void onViewCreated(SichuanUserEnterpriseHomeFragment fragment, View rootView) {
        if (firstInitView) {
            mFragment = fragment;
            firstInitView = false;
            mRootView = rootView;
            mOrgRv = (RecyclerView) mRootView.findViewById(R.id.org_listview);
            loadingView = mRootView.findViewById(R.id.layout_loading);
            final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mFragment.getContext(), LinearLayoutManager.VERTICAL, false);
            mOrgRv.setLayoutManager(layoutManager);
            adapter = new EnterpriseHomeAdapter(mFragment.getContext(), resultList);
            mOrgRv.setAdapter(adapter);
            adapter.setClickListener(new OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(View v, Object object, int position) {
                    // Only BaseModel items react to a click; any other object type is ignored.
                    if (object instanceof BaseModel) {
                        // These entry labels are written to static fields of PureContactUtil, so
                        // they outlive this listener.
                        PureContactUtil.mProfileBurryPointEntry = "默认团队-团队联系人";
                        PureContactUtil.mProfileBurryPointEntryType = "contact";
                        HashMap<String, String> map = new HashMap<>();
                        map.put("action", "选择团队");
                        map.put("click_name", "操作行为");
                        MobclickAgent.onEvent(mFragment.getContext(), "My_team", map);
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("modular_type", "默认团队");
                            // For example, tapping the first row of three sends total_levels 3 and
                            // click_level 0, because position is zero-based.
                            properties.put("total_levels", adapter.getItemCount());
                            properties.put("click_level", position);
                            SensorsUtils.buryPoint("team_click", properties);
                        } catch (JSONException e) {
                        }
                        // startInnerActivity may return null, and then nothing is opened. NEW_TASK
                        // is added before the activity is started.
                        Intent intent = EnterPriseHomeListFragment.startInnerActivity(mFragment.getActivity(), (BaseModel) object, 0);
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("buried_point_from", "默认团队");
                            mFragment.getActivity().startActivity(intent);
                        }
                    }
                }
            });
        }
    }


    void loadData(boolean isFirstLoad) {
        // The loading view appears only on the first load, so a refresh leaves the current rows
        // visible until the new result arrives.
        if (isFirstLoad) {
            showLoadingView();
        }
        ErpRequestUtils.getInstance(mFragment.getContext()).getOrgList(new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                Log.e(TAG, "onSuccess: " + "dVersion：" + result.dVersion + "  cVersion：" + result.cVersion + " entrPkgVersion:" + result.entrPkgVersion + " groupPkgVersion:" + result.groupPkgVersion);
                List<Enterprise> enterPriseList = result.enterprises;
                // A null or empty enterprise list clears the stored default enterprise id and
                // shows an empty list.
                if (enterPriseList != null && enterPriseList.size() > 0) {
                    String defaultEnterprise = CloudEnterprisePresenter.getMainEnterprise(mFragment.getContext());
                    if (!TextUtils.isEmpty(defaultEnterprise)) {
                        handleData(defaultEnterprise, enterPriseList);
                    } else {
                        // With no main enterprise stored, null is passed, and showResult treats
                        // null as an instruction to clear the visible list.
                        showResult(null, enterPriseList.size() == 1, enterPriseList.size());
                    }
                } else {
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "oa_default_enterprise_id_key", "");
                    showResult(new ArrayList<BaseModel>(), true, 0);
                }
            }

            @Override
            public void onHttpFail(int status) {
                // The toast appears only when the device is offline; in every case the loading
                // view is hidden.
                if (!AndroidUtil.isNetworkConnected(mFragment.getContext())) {
                    BaseToast.show(com.cmic.module_base.R.string.charge_network_error);
                }
                showFail();
            }

            @Override
            public void onFail(ErpError error) {
                // The two no-company codes count as an empty result rather than an error. A null
                // error takes the else branch and is reported as the string "null".
                if (error != null && (EnterpriseNetContants.ErrorCode.NO_COMPANY.equals(error.getCode())
                        || EnterpriseNetContants.ErrorCode.NO_COMPANY1.equals(error.getCode()))) {
                    showResult(new ArrayList<BaseModel>(), true, 0);

                } else {
                    showFail();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(error));
                    map.put("click_name", "返回错误码");
                    MobclickAgent.onEvent(mFragment.getContext(), "My_team", map);
                }
            }
        });
    }

    /**
     * Picks the enterprise whose id equals defaultEnterprise. Each match replaces the list, so the
     * last match wins: with ids A, B, A and default A, the second A is kept. The caller guarantees
     * enterPriseList is non-empty, which the fallback below relies on.
     */
    private void handleData(String defaultEnterprise, List<Enterprise> enterPriseList) {
        List<Enterprise> enterprise = new ArrayList<Enterprise>();
        if (!TextUtils.isEmpty(defaultEnterprise)) {
            for (Enterprise e : enterPriseList) {
                if (e.getEnterpriseId().equals(defaultEnterprise)) {
                    enterprise = new ArrayList<Enterprise>();
                    enterprise.add(e);
                }
            }
        }
        // No match for the main enterprise: fall back to the first one
        if (enterprise.size() == 0) {
            enterprise.addAll(enterPriseList.subList(0, 1));
        }
        Log.e(TAG, "handleData: " + GsonUtil.getInstance().toJson(enterprise));
        // Converts the single chosen enterprise into display models for the adapter.
        List<BaseModel> tempDataSet = ErpRequestUtils.parseEnterpriseForShow(enterprise, null);

        showResult(tempDataSet, enterPriseList.size() == 1, enterPriseList.size());
    }

    private void showResult(final List<BaseModel> result, final boolean onlyOne, final int number) {
        // Adapter data and notifications must change on the UI thread, so the list update is
        // posted to the main thread, whatever thread the request callback runs on.
        new RxAsyncHelper<>("").runOnMainThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                closeLoadingView();
                // A null result clears the rows. A non-null result replaces them, and an empty
                // list also leaves no rows.
                if (result == null) {
                    resultList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    resultList.clear();
                    resultList.addAll(result);
                    Log.e(TAG, "call: result.size=" + result.size());
                    adapter.notifyDataSetChanged();
                }
                return null;
            }
        }).subscribe();
    }

    private void showFail() {
        // Hides only the loading view and leaves the rows that are already shown in place.
        new RxAsyncHelper<>("").runOnMainThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                closeLoadingView();
                return null;
            }
        }).subscribe();
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void closeLoadingView() {
        loadingView.setVisibility(View.GONE);
    }
}
