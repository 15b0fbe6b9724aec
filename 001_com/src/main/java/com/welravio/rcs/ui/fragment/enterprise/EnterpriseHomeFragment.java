/*
 * Shows the user's enterprise contact list and switches between a loading panel, the list and a
 * no-data or network-error panel. loadData posts message 100 to show the loading animation and
 * calls ErpRequestUtils.getEnterprises. Its listener posts 102 with the enterprises found, or 103
 * when none come back or the request fails, and mHandler applies that state to the views. Tapping
 * a row starts EnterPriseActivity with title, crumb title, enterprise id and department id extras,
 * unless the device is offline and no cache exists. initData creates the list and adapter that
 * initView binds, and registers a receiver that reloads on an account-change broadcast.
 */
package com.welravio.rcs.ui.fragment.enterprise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.ixvono.business.http.ErpError;
import com.welravio.rcs.business.http.ErpReqListener;
import com.welravio.rcs.business.http.ErpRequestUtils;
import com.welravio.rcs.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Enterprise;
import com.welravio.rcs.ui.activity.enterprise.EnterPriseActivity;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 描述: 企业首页面
 */

public class EnterpriseHomeFragment extends BaseFragment {

    private static final String TAG = "EnterpriseHomeFragment";

    /**
     * Three panels: every handler case makes exactly one of these visible and hides the other two.
     */
    private View mLoadingView;
    private View mNoDataView;
    private ListView mDataListView;
    private ImageView mNoDataIv;
    private TextView mNoDataTvTip1;
    private TextView mNoDataTvTip2;

    /**
     * Assigned only in initData; the handler refills it in place with clear and addAll before
     * notifyDataSetChanged, and the click handler reads rows from it by position.
     */
    private List<BaseModel> mEnterpriseDataSet;
    private EnterpriseAdapter mEnterpriseAdapter;

    /**
     * Built with no Looper argument, so it runs on the thread that creates the fragment. Codes:
     * 100 shows loading, 102 shows the list from msg.obj, 103 shows the no-data or error panel.
     * The request callbacks only post here and never touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    mLoadingView.setVisibility(View.VISIBLE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    try {
                        // Loads the frame animation, puts it on img_loading and starts it; a
                        // failure such as a failed cast is only logged, and the panels are already
                        // switched.
                        AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_chick_animation);
                        ImageView imageView = (ImageView) mLoadingView.findViewById(R.id.img_loading);
                        imageView.setImageDrawable(drawable);
                        drawable.start();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    break;
                case 102:
                    // A null obj keeps the rows already shown but still refreshes the adapter and
                    // switches to the list.
                    if (msg.obj != null) {
                        mEnterpriseDataSet.clear();
                        mEnterpriseDataSet.addAll((List<BaseModel>) msg.obj);
                    }
                    mEnterpriseAdapter.notifyDataSetChanged();

                    mLoadingView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.VISIBLE);
                    mNoDataView.setVisibility(View.GONE);
                    try {
                        // Puts a newly loaded animation on the loading image and stops it, so the
                        // hidden loading image is left not running.
                        AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_chick_animation);
                        ImageView imageView = (ImageView) mLoadingView.findViewById(R.id.img_loading);
                        imageView.setImageDrawable(drawable);
                        drawable.stop();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    break;
                case 103:
                    mLoadingView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                    // The same 103 comes from empty results, HTTP failures and error callbacks.
                    // Connectivity alone picks the text: when connected, the empty-directory
                    // image, text and create-enterprise hint are shown; when offline, the
                    // network-error image and text are shown and the hint is hidden.
                    if (AndroidUtil.isNetworkConnected(baseActivity)) {
                        mNoDataIv.setImageResource(R.drawable.nodata_contactbook_fragment);
                        mNoDataTvTip1.setText("暂无企业通讯录资料");
                        mNoDataTvTip2.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataIv.setImageResource(R.drawable.net_error);
                        mNoDataTvTip1.setText("请检查网络设置或稍后重试");
                        mNoDataTvTip2.setVisibility(View.GONE);
                    }
                    try {
                        AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_chick_animation);
                        ImageView imageView = (ImageView) mLoadingView.findViewById(R.id.img_loading);
                        imageView.setImageDrawable(drawable);
                        drawable.stop();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Works out title, crumb title and ids from the tapped row's type, then opens
     * EnterPriseActivity.
     */
    private AdapterView.OnItemClickListener onEnterPriseItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //跳转到部门页面或人员界面
            BaseModel data = mEnterpriseDataSet.get(position);
            Intent intent = new Intent(getActivity(), EnterPriseActivity.class);
            //当前title
            String mEnterpriseName = "";
            //面包屑title
            String mDepartmentName = "";
            String mEnterpriseId = "";
            String mDepartmentId = "";
            // An enterprise row opens at its top level: department id "0", and both titles set to
            // the enterprise name.
            if (data instanceof Enterprise) {
                YoushuUtil.onEventVersionNew(getActivity(), "con", "000179");
                LogF.d(TAG, "onItemClick---数据类型Enterprise");
                Enterprise enterprise = (Enterprise) data;
                mEnterpriseName = enterprise.name;
                mDepartmentName = enterprise.name;
                mEnterpriseId = enterprise.enterpriseId;
                mDepartmentId = "0";
                // Blocks only when both offline and no cache exists for this enterprise (checked
                // with an empty department id); otherwise it continues to the activity.
                if (!AndroidUtil.isNetworkConnected(getActivity())
                        && !ErpRequestUtils.hasDBCache(getActivity(), mEnterpriseId, "")) {
                    //无网络，没有缓存数据，则进行提示
                    Toast.makeText(getActivity(), R.string.no_net_p, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (data instanceof Department) {
                YoushuUtil.onEventVersionNew(getActivity(), "con", "000180");
                LogF.d(TAG, "onItemClick---数据类型Department");
                //找到上级企业名称
                int temp = position;
                String tmpEnterPriseName = "企业通讯录";
                while (temp >= 0) {
                    if (mEnterpriseDataSet.get(temp) instanceof Enterprise) {
                        tmpEnterPriseName = ((Enterprise) mEnterpriseDataSet.get(temp)).name;
                        break;
                    }
                    temp--;
                }
                mEnterpriseName = tmpEnterPriseName;
                Department department = (Department) data;
                mDepartmentName = department.name;
                mEnterpriseId = department.enterpriseId;
                mDepartmentId = department.departmentId;
                if (!AndroidUtil.isNetworkConnected(getActivity())
                        && !ErpRequestUtils.hasDBCache(getActivity(), mEnterpriseId, mDepartmentId)) {
                    //无网络，没有缓存数据，则进行提示
                    Toast.makeText(getActivity(), R.string.no_net_p, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                LogF.d(TAG, "onItemClick---数据类型出错！！！");
                mEnterpriseName = "企业通讯录";
            }

            LogF.d(TAG, "onItemClick---enterprsiseName:"
                    + mEnterpriseName
                    + ",enterpriseId:"
                    + mEnterpriseId
                    + ",departmentId:"
                    + mDepartmentId);
            // For a department row, TITLE is the parent enterprise's name and CRUMB_TITLE the
            // department's name.
            intent.putExtra("TITLE", mEnterpriseName);
            intent.putExtra("CRUMB_TITLE", mDepartmentName);
            intent.putExtra("INTENT_ENTERPRISE_ID", mEnterpriseId);
            intent.putExtra("INTENT_DEPARTMENT_ID", mDepartmentId);
            startActivity(intent);
        }
    };

    /**
     * Reloads on any intent delivered to it; the filter set in initData admits only the
     * account-changed action.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            android.util.Log.e(TAG, "   onReceive action:" + intent.getAction());
            loadData();
        }
    };

    /*************************** 生命周期 ***************************/
    /*************************************************************/

    @Override
    public void initData() {
        // Must run before initView, which hands this adapter to the ListView.
        mEnterpriseDataSet = new ArrayList<>();
        mEnterpriseAdapter = new EnterpriseAdapter(getActivity(), mEnterpriseDataSet);
        mEnterpriseAdapter.setHideLeftIcon(true);

        // The only action this receiver is registered for.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.AcountChanged");
        // The receiver is registered on the host activity and unregistered when this fragment is
        // destroyed.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Unregisters from the host activity, pairing the registration made in initData.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the caller adds the returned root view.
        View rootView = inflater.inflate(R.layout.fragment_enterprise_contact, container, false);
        rootView.setBackgroundColor(Color.WHITE);
        // initView finds all views and also starts the first load, so it must run before the
        // handler's first message is processed.
        initView(rootView);
        initTitle(rootView);
        return rootView;
    }

    /*************************** 初始化 ***************************/
    /*************************************************************/
    public void initView(View view) {
        mDataListView = (ListView) view.findViewById(R.id.lv_data_enterprise_fragment);
        mDataListView.setAdapter(mEnterpriseAdapter);
        mNoDataView = view.findViewById(R.id.layout_noNet_enterprise_fragment);
        mNoDataIv = (ImageView) view.findViewById(R.id.iv_nonet_enterprise_home_activity);
        mNoDataTvTip1 = (TextView) view.findViewById(R.id.tv_nonet1_enterprise_home_activity);
        mNoDataTvTip2 = (TextView) view.findViewById(R.id.tv_nonet2_enterprise_home_activity);
        mNoDataTvTip2.setText("点击左上角进入企业工作台可创建企业");
        mLoadingView = view.findViewById(R.id.layout_loading_enterprise_fragment);
        // Listeners and views are set up before loadData, so the handler never meets an unset
        // view.
        initEvent();
        loadData();
    }

    public void initTitle(View view) {
        View titleView = view.findViewById(R.id.actionbar_enterprise_fragment);
        titleView.setVisibility(View.GONE);
    }

    private void initEvent() {
        mDataListView.setOnItemClickListener(onEnterPriseItemClick);
        // Tapping the no-data or error panel retries the request.
        mNoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /*************************** 网络请求 ***************************/
    /*************************************************************/

    /**
     * 请求获取个企业信息
     */
    public void loadData() {

        // Only queued; the loading panel appears when the handler runs, after the request has been
        // started.
        mHandler.sendEmptyMessage(100);
        ErpRequestUtils.getEnterprises(getActivity(), new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult erpResult) {

                // Builds a new list instead of touching mEnterpriseDataSet, which only the handler
                // changes. Null entries are skipped with a log. An enterprise with no
                // departmentsOfUser is only logged and still added. Example: [A, null, B] posts
                // 102 with [A, B].
                if (erpResult != null) {
                    List<BaseModel> dataSet = new ArrayList<>();
                    List<Enterprise> erpResultEnterprises = erpResult.enterprises;
                    // A non-empty result always posts 102, even when every entry is null; [null]
                    // posts an empty list and shows an empty list view, not the no-data panel.
                    if (erpResultEnterprises != null && erpResultEnterprises.size() > 0) {
                        for (int i = 0; i < erpResultEnterprises.size(); i++) {
                            Enterprise enterPrise = erpResultEnterprises.get(i);
                            if (enterPrise != null) {
                                LogF.d(TAG, "loadData---onSuccess---enterPrise.name:" + enterPrise.name
                                        + ", id" + enterPrise.enterpriseId);
                                dataSet.add(enterPrise);
                                if (enterPrise.departmentsOfUser == null
                                        || enterPrise.departmentsOfUser.size() <= 0) {
                                    LogF.d(TAG, "loadData---onSuccess---enterPrise.enterpriseId:"
                                            + enterPrise.enterpriseId + ",enterPrise.departmentsOfUser is null !!!");
                                }
                            } else {
                                LogF.d(TAG, "loadData---onSuccess---enterPrise is null position=" + i);
                            }
                        }

                        LogF.d(TAG, "loadData---onSuccess---1");
                        Message msg = Message.obtain();
                        msg.what = 102;
                        msg.obj = dataSet;
                        mHandler.sendMessage(msg);
                    } else {

                        LogF.d(TAG, "loadData---onSuccess---2");
                        // An empty or null enterprises list is treated the same as a failure.
                        mHandler.sendEmptyMessage(103);
                    }
                } else {

                    LogF.d(TAG, "loadData---onSuccess---3");
                    mHandler.sendEmptyMessage(103);
                }
            }

            @Override
            public void onHttpFail(int httpCode) {
                LogF.d(TAG, "loadData---onHttpFail---statusCode:" + httpCode);
                mHandler.sendEmptyMessage(103);
            }

            @Override
            public void onFail(ErpError erpError) {
                // A null error is also accepted; it only changes the log line before 103 is
                // posted.
                if (erpError != null) {
                    LogF.d(TAG, "loadData---onFail---code:" + erpError.getCode()
                            + ",msg:" + erpError.getMessage());
                } else {
                    LogF.d(TAG, "loadData---onFail---error is null!!!");
                }
                mHandler.sendEmptyMessage(103);
            }
        });
    }
}
