/*
 * Shows the enterprises or departments a user can pick contacts from, loading them through
 * ErpRequestUtils and switching among four views (loading, reload, no data, list) by posting codes
 * 100 to 103 to an internal Handler. initData builds the adapter and that handler, shows the
 * loading state and calls loadData, whose callbacks post the resulting state. The 102 case swaps
 * in the new rows and, on the first load only, may open one entry on its own. Item clicks and that
 * automatic jump both go through startInnerActivity, which packs ids into an Intent and hands it
 * to the host activity.
 */
package com.galratec.module_contact.enterprise.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseContactSelectActivity;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseContactSelectInnerActivity;
import com.galratec.module_contact.enterprise.ui.adapter.EnterpriseAdapter;
import com.galratec.module_contact.util.ErpUtil;
import com.galratec.module_contact.views.EnterPriseActionbar;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class EnterPriseContactSelectFirstFragment extends BaseFragment{
    protected static final String TAG = "EPriseConSelectFirstFrg";
    ImageView ivLoading;

    RecyclerView mDataListView;
    View mReloadView;
    View mLoadingView;
    View mNoDataView;
    private TextView noDataHint;
    private List<BaseModel> mEnterpriseDataSet;
    private EnterpriseAdapter mEnterpriseAdapter;
    private Handler mHandler;
    /**
     * Outer handler, set only by newInstance; onResume posts message 888 to it on every resume, so
     * the fragment must be created through newInstance.
     */
    private Handler handler;
    /**
     * Defaults to true and is then replaced in onAttach by the "is_first" argument; it is cleared
     * after the first 102 message, so the automatic jump runs at most once per fragment instance.
     */
    private boolean isFirstIn = true;
    EnterPriseActionbar mEnterPriseActionbar;
    /**
     * Read from the arguments in onAttach and forwarded unchanged as the "from_work_branch" extra
     * of every inner Intent.
     */
    private int mFromWorkbranch;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both reads dereference getArguments(), so the fragment expects arguments before attach,
        // as newInstance supplies them.
        mFromWorkbranch = EnterpriseContactNameCompatHelper.getFromWorkBranchType(getArguments());
        isFirstIn  = getArguments().getBoolean("is_first",true);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mEnterPriseActionbar = view.findViewById(R.id.actionbar_enterprise_fragment);
        mDataListView = view.findViewById(R.id.lv_data_enterprise_fragment);
        mDataListView.setOnTouchListener(closeKeyboardTouchListener);
        mLoadingView = view.findViewById(R.id.layout_loading_enterprise_fragment);
        mNoDataView = view.findViewById(R.id.layout_noNet_enterprise_fragment);
        noDataHint = view.findViewById(R.id.tv_no_data_tip);
        mReloadView = view.findViewById(R.id.layout_reload);
        ivLoading = (ImageView) view.findViewById(R.id.img_loading);
        // When the "is_group" argument is true, the empty-state hint uses the no_in_team text
        // instead of the layout default.
        boolean isGroup = getArguments().getBoolean("is_group",false);
        if(isGroup)
        {
            noDataHint.setText(R.string.no_in_team);
        }
    }

    public static EnterPriseContactSelectFirstFragment newInstance(Handler handler, Bundle bundle){
        EnterPriseContactSelectFirstFragment fragment = new EnterPriseContactSelectFirstFragment();
        fragment.setArguments(bundle);
        fragment.handler = handler;
        return fragment;
    }

    /**
     * Passed to parseEnterpriseForShow, so it only affects the list if set before loadData's
     * success callback runs.
     */
    private String curEnterpriseId;

    public void setCurEnterpriseId(String enterpriseId){
        this.curEnterpriseId = enterpriseId;
    }

    @Override
    public void initData() {
        Log.d(TAG, "initData: ");
        mEnterpriseDataSet = new ArrayList<BaseModel>();
        mEnterpriseAdapter = new EnterpriseAdapter(getActivity(), mEnterpriseDataSet);
        // 100: loading, 101: load failed, 102: data loaded, 103: no data
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each case makes exactly one of the loading, reload, no-data and list views
                // visible and hides the other three.
                switch (msg.what) {
                case 100:
                    mLoadingView.setVisibility(View.VISIBLE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    mReloadView.setVisibility(View.GONE);
                    break;
                case 101:
                    mReloadView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    break;
                case 102:
                    // A 102 message with a null obj keeps the current rows, but still refreshes
                    // the adapter and shows the list.
                    if (msg.obj != null){
                        // The same list object handed to the adapter in initData is kept and only
                        // its contents are replaced.
                        mEnterpriseDataSet.clear();
                        mEnterpriseDataSet.addAll((List<BaseModel>) msg.obj);
                    }
                    mEnterpriseAdapter.notifyDataSetChanged();

                    if (isFirstIn){
                        // needAutoJump picks at most one entry from the freshly loaded rows; a
                        // null result means the list simply stays on screen.
                        BaseModel baseModel = ErpUtil.needAutoJump(mEnterpriseDataSet);
                        if (baseModel != null)
                            startInnerActivity(baseModel);
                        isFirstIn = false;
                    }

                    mLoadingView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.VISIBLE);
                    mNoDataView.setVisibility(View.GONE);
                    mReloadView.setVisibility(View.GONE);
                    break;
                case 103:
                    mReloadView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                    break;
                }
            };
        };

        // The action bar inside this layout is always hidden in this fragment.
        mEnterPriseActionbar.setVisibility(View.GONE);

        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mDataListView.setLayoutManager(mLayoutManager);
        mDataListView.setAdapter(mEnterpriseAdapter);

        // Plays the loading GIF with the application context, so the load is tied to the
        // application rather than to this activity.
        Glide.with(getActivity().getApplicationContext())
                .asGif()
                .load(R.drawable.loadingnew)
                .into(ivLoading);

        initEvent();
        // Message 100 is queued before the request starts, so it is handled before any result
        // message that loadData's callbacks post to the same queue.
        mHandler.sendEmptyMessage(100);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enterprise_home_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Sent on every resume, including the first one and each return from an inner activity.
        handler.sendEmptyMessage(888);
    }

    private void initEvent() {
        mEnterpriseAdapter.setClickListener(new OnRecyclerItemClickListener(){
            @Override
            public void onItemClick(View v, Object obj, int position) {
                // Clicks arriving after the fragment has left its activity are ignored.
                if (getActivity() == null){
                    return;
                }
                // The row is looked up by position in the fragment's own list, not taken from the
                // obj argument.
                BaseModel baseModel = mEnterpriseDataSet.get(position);
                startInnerActivity(baseModel);
            }
        });

        mReloadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reload repeats the start-up sequence: loading view first, then a new request.
                mHandler.sendEmptyMessage(100);
                loadData();
            }
        });
    }

    /**
     * Success maps to 102 only when the result, its enterprise list and the parsed display list
     * are all non-empty; for example, 3 enterprises that parse to 0 rows post 103. Each other
     * success case also posts 103.
     */
    public void loadData() {
        ErpRequestUtils.getInstance(mContext)
            .getEnterprises(new ErpReqListener() {

                @Override
                public void onSuccess(ErpResult result) {
                    if (result != null) {
                        List<Enterprise> enterPriseList = result.enterprises;
                        if (enterPriseList != null && enterPriseList.size() > 0) {
                            List<BaseModel> tempDataSet = ErpRequestUtils.parseEnterpriseForShow(enterPriseList, curEnterpriseId);
                            LogF.d(TAG, "loadData---onSuccess---1");
                            if (tempDataSet == null || tempDataSet.size() == 0) {
                                mHandler.sendEmptyMessage(103);
                            } else {
                                Message message = Message.obtain();
                                message.what = 102;
                                message.obj = tempDataSet;
                                mHandler.sendMessage(message);
                            }
                        } else {
                            LogF.d(TAG, "loadData---onSuccess---2");
                            mHandler.sendEmptyMessage(103);
                        }
                    } else {
                        LogF.d(TAG, "loadData---onSuccess---3");
                        mHandler.sendEmptyMessage(103);
                    }
                }

                @Override
                public void onHttpFail(int statusCode) {
                    LogF.d(TAG, "loadData---onHttpFail---statusCode:" + statusCode);
                    // The reload view is shown only when the cache is also empty, online or
                    // offline. When the cache holds enterprises, getEnterprises has already shown
                    // them.
                    ErpResult result = ErpRequestUtils.getInstance(mContext).getEnterprisesByCache();
                    if (result.enterprises == null || result.enterprises.size() == 0) {
                        mHandler.sendEmptyMessage(101);
                    }
                    // The offline toast is shown whenever there is no network, whether or not the
                    // cache filled the list.
                    if (!AndroidUtil.isNetworkConnected(mContext)) {
                        BaseToast.show(com.cmic.module_base.R.string.net_connect_error);
                    }
                }

                @Override
                public void onFail(ErpError error) {
                    // The two no-company error codes count as an empty list (103); any other code,
                    // or a null error, shows the reload view (101).
                    if (error != null) {
                        LogF.d(TAG, "loadData---onFail---code:" + error.getCode() + ",msg:" + error.getMessage());
                        if (EnterpriseNetContants.ErrorCode.NO_COMPANY.equals(error.getCode()) ||
                                EnterpriseNetContants.ErrorCode.NO_COMPANY1.equals(error.getCode()) ) {
                            mHandler.sendEmptyMessage(103);
                            return;
                        }
                    } else {
                        LogF.d(TAG, "loadData---onFail---error is null!!!");
                    }
                    mHandler.sendEmptyMessage(101);
                }

            });
    }

    /**
     * Does nothing unless the host is EnterPriseContactSelectActivity, which receives the built
     * Intent and starts the inner screen.
     */
    private void startInnerActivity(BaseModel baseModel){
        if (getActivity() instanceof EnterPriseContactSelectActivity){
            EnterPriseContactSelectActivity activity = (EnterPriseContactSelectActivity) getActivity();
            Intent intent = new Intent(activity, EnterPriseContactSelectInnerActivity.class);
            if (baseModel instanceof Enterprise) {
                Enterprise enterpriseBean = (Enterprise) baseModel;
                intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseBean.enterpriseId);
                // Enterprise rows always open at department id "0".
                intent.putExtra("INTENT_DEPARTMENT_ID", "0");
                // A group id is added only when the parent enterprise id is non-empty and not "0";
                // it is the text of the enterprise path before the first "@", so a path "a@b"
                // gives "a".
                if (!TextUtils.isEmpty(enterpriseBean.getpEnterpriseId())
                        && !enterpriseBean.getpEnterpriseId().equals("0")) {
                    intent.putExtra("INTENT_GROUP_ID",
                            TextUtils.split(enterpriseBean.getEnterprisePath(), "@")[0]);
                }
                intent.putExtra("INTENT_GROUP_NAME", enterpriseBean.getGroupName());
                intent.putExtra("name", enterpriseBean.name);
            } else if (baseModel instanceof Department) {
                Department bean = (Department) baseModel;
                intent.putExtra("INTENT_ENTERPRISE_ID", bean.enterpriseId);
                intent.putExtra("INTENT_DEPARTMENT_ID", bean.departmentId);
                intent.putExtra("name", bean.name);
            } else {
                LogF.d(TAG, "handleMessage---数据类型非部门！！！");
            }

            // The line above it already tests the type, so null only reaches this check through
            // the logging branch.
            if (baseModel != null) {
                LogF.d(TAG, "跳转企业或部门：" + baseModel.toString());
            }
            // The confirm-title type is copied from the host activity's own Intent, defaulting to
            // 0, so the inner screen keeps the same title.
            int titleType = getActivity().getIntent().getIntExtra(
                    "bundle_key_type_sure_title",0);
            intent.putExtra("bundle_key_type_sure_title",titleType);
            intent.putExtra("from_work_branch", mFromWorkbranch);
            // CANSELF is false when there are no arguments or the flag is absent.
            intent.putExtra("CANSELF", getArguments() != null && getArguments().getBoolean("CANSELF",false));
            activity.startEnterPriseContactSelectInnerActivity(intent);
        }
    }

    /**
     * Touching the list hides the soft keyboard; returning false leaves the event to the list, so
     * scrolling and item clicks still work.
     */
    private View.OnTouchListener closeKeyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            AndroidUtil.hideSoftInput(getActivity(),null);
            return false;
        }
    };
}
