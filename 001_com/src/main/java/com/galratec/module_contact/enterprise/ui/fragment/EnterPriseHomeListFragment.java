/*
 * Shows the top level of an enterprise contact directory and opens deeper levels in
 * EnterPriseActivity. initViews binds the widgets and reads the work-branch type from the
 * arguments. initData builds the adapter over a shared list and asks the presenter for data, so
 * setPresenter must run first or mPresenter is null there. The presenter reports back through
 * sendEmptyMessage and sendMessage, which feed mHandler; the handler switches between the loading,
 * reload, no-data and list views, and on the first data may open a child level automatically. Item
 * clicks and that automatic jump both build their Intent with startInnerActivity and use request
 * code 1, which onActivityResult handles.
 */
package com.galratec.module_contact.enterprise.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.EnterPriseHomeContract;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseActivity;
import com.galratec.module_contact.enterprise.ui.adapter.EnterpriseAdapter;
import com.galratec.module_contact.util.ErpUtil;
import com.galratec.module_contact.views.EnterPriseActionbar;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * View side of EnterPriseHomeContract; all state changes arrive as Handler messages rather than
 * direct calls.
 */
public class EnterPriseHomeListFragment extends BaseFragment implements EnterPriseHomeContract.View {
    private static final String TAG = "EnterPriseHomeListFragment";
    //页面上的UI
    RecyclerView mDataListView;
    View mNoDataView;
    View mReloadView;
    View mLoadingView;
    ImageView ivLoading;

    EnterPriseActionbar mActionBarView;

    public static final String INTENT_GROUP_NAME = "INTENT_GROUP_NAME";
    public static final String INTENT_GROUP_ID = "INTENT_GROUP_ID";
    public static final String INTENT_DEPARTMENT_ID = "INTENT_DEPARTMENT_ID";
    public static final String INTENT_DEPARTMENT_NAME = "INTENT_DEPARTMENT_NAME";
    //UI的状态
    public static final int REFRESH_UI_LOADING = 100;
    public static final int REFRESH_UI_RELOAD = 101;
    public static final int REFRESH_UI_DATA = 102;
    public static final int REFRESH_UI_NODATA = 103;
    /**
     * mHandler has no case for the two "more" states, so they fall to default and change nothing.
     */
    public static final int REFRESH_MORE_NODATA = 104;
    public static final int REFRESH_MORE_DATA = 105;

    private EnterpriseAdapter mEnterpriseAdapter;
    /**
     * Shared with the adapter and the click listener; the handler refills it in place so the
     * adapter keeps pointing at the same list.
     */
    private List<BaseModel> mEnterpriseDataSet;
    private EnterPriseHomeContract.Presenter mPresenter;
    //初次进入页面自动跳转
    private boolean isFirstIn = true;
    private TextView loginText;
    /**
     * Work-branch type from the arguments; it picks the title and loading strings and is passed on
     * to every child activity.
     */
    private int mFromWorkBranch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enterprise_home_list;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        Bundle bundle = getArguments();
        mFromWorkBranch = EnterpriseContactNameCompatHelper.getFromWorkBranchType(bundle);
        mDataListView = (RecyclerView) rootView.findViewById(R.id.lv_data_enterprise_fragment);
        mNoDataView = rootView.findViewById(R.id.layout_noNet_enterprise_fragment);
        mReloadView = rootView.findViewById(R.id.layout_reload);
        mLoadingView = rootView.findViewById(R.id.layout_loading_enterprise_fragment);
        ivLoading = (ImageView) rootView.findViewById(R.id.img_loading);
        mActionBarView = (EnterPriseActionbar) rootView.findViewById(R.id.actionbar_enterprise_fragment);
        loginText = (TextView) rootView.findViewById(R.id.tv_loading);
        loginText.setText(getResources().getString(EnterpriseContactNameCompatHelper.getStringResByWorkBranchType(mFromWorkBranch)));
        // For a Sichuan enterprise, the loading text is blanked only when the branch string is
        // exactly "企业通讯录".
        if (ContactProxy.instance.getUiInterface().isSichuanEnterprise() && TextUtils.equals(loginText.getText(), "企业通讯录")) {
            loginText.setText("");
        }
        // The action bar is hidden here, although initTitle still sets its title and back button.
        mActionBarView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        initTitle();
        // Must exist before the adapter is built, since the adapter is given this same list.
        mEnterpriseDataSet = new ArrayList<BaseModel>();
        mEnterpriseAdapter = new EnterpriseAdapter(getActivity(), mEnterpriseDataSet);
        //初始化RecyclerView
        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        mDataListView.setLayoutManager(mLayoutManager);
        mDataListView.setAdapter(mEnterpriseAdapter);
        // The application context lets the GIF load outlive this activity's Glide lifecycle.
        Glide.with(getActivity().getApplicationContext()).asGif().load(R.drawable.loadingnew).into(ivLoading);
        initEvent();
        // The loading state goes through the presenter before loadData starts the fetch.
        mPresenter.updateEmptyMessage(REFRESH_UI_LOADING);
        mPresenter.loadData();
    }

    private void initTitle() {
        mActionBarView.updataView(1);
        String titleText = getActivity().getString(EnterpriseContactNameCompatHelper.getStringResByWorkBranchType(mFromWorkBranch));
        mActionBarView.setTitle(titleText);
        mActionBarView.getmIBback().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

    }


    private void initEvent() {
        mEnterpriseAdapter.setClickListener(onRecyclerItemClickListener);
        //刷新
        mReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike initData, a retry posts the loading state straight to the handler and
                // then reloads.
                mHandler.sendEmptyMessage(REFRESH_UI_LOADING);
                mPresenter.loadData();
            }
        });
    }

    /**
     * 点击Item的监听
     */
    private OnRecyclerItemClickListener onRecyclerItemClickListener = new OnRecyclerItemClickListener() {

        @Override
        public void onItemClick(View view, Object data, int position) {
            // The model is taken by position from the shared list; the data argument is ignored.
            BaseModel baseModel = mEnterpriseDataSet.get(position);

            try {
                int totalLevel = 0;
                int clickLevel = 0;
                // The loop walks back to index 0 without breaking, so each Enterprise found
                // overwrites the values and the topmost one wins. Example: Enterprise with 3
                // departmentsOfUser at 0, clicked item at 2, gives total_levels 3 and click_level
                // 2.
                for (int i = position;i >= 0;--i) {
                    BaseModel temp = mEnterpriseDataSet.get(i);
                    if (temp instanceof Enterprise) {
                        Enterprise curE = (Enterprise) temp;
                        if (curE.departmentsOfUser == null) {
                            totalLevel = 0;
                        } else {
                            totalLevel = curE.departmentsOfUser.size();
                        }
                        clickLevel = position - i;
                    }
                }
                JSONObject object = new JSONObject();
                object.put("modular_type","我的团队");
                object.put("total_levels",totalLevel);
                object.put("click_level",clickLevel);
                // Any exception while building or sending the event is swallowed, so navigation
                // below still runs.
                SensorsUtils.buryPoint("team_click",object);
            }catch (Exception e) {

            }
            // A null Intent means no network and no cache; the toast has already been shown.
            Intent it = startInnerActivity(getActivity(), baseModel, mFromWorkBranch);
            if (it != null) {
                startActivityForResult(it, 1);
            }
        }
    };

    /**
     * Static so the handler's auto-jump can reuse it. Returns null only when the device is offline
     * and the selected level has no database cache.
     */
    public static Intent startInnerActivity(Context context, BaseModel baseModel, int fromWorkBranch) {
        Intent it = new Intent(context,
                EnterPriseActivity.class);
        // The branch string stays as the title only when the model is neither an Enterprise nor a
        // Department.
        String enterprsiseName = context.getString(EnterpriseContactNameCompatHelper.getStringResByWorkBranchType(fromWorkBranch));
        String departmentName = "";
        String enterpriseId = "";
        String departmentId = "";
        String groupId = "";
        String groupName = "";
        //判断点击条目的数据类型
        if (baseModel instanceof Enterprise) {
            LogF.d(TAG, "onItemClick---数据类型Enterprise");
            Enterprise model = (Enterprise) baseModel;
            enterprsiseName = model.name;
            departmentName = enterprsiseName;
            enterpriseId = model.enterpriseId;
            // "0" marks the enterprise root rather than a real department.
            departmentId = "0";
            groupName = model.getGroupName();
            // With a parent, groupId is the first "@" segment of the path, e.g. "A@B@C" gives "A".
            if (!TextUtils.isEmpty(model.getpEnterpriseId()) && !model.getpEnterpriseId().equals("0")) {//有上级企业时，群组Id取企业路径的第一段
                groupId = TextUtils.split(model.getEnterprisePath(), "@")[0];
            } else if ("1".equals(model.getGroupFlag())) {
                //本身是群组
                groupId = model.getEnterpriseId();
                // For a group itself, its own name replaces the value from getGroupName.
                groupName = model.getName();
            }

            //如果没有网络 就再判断有没有缓存,如果连缓存都没有，提示用户没有网络
            if (!AndroidUtil.isNetworkConnected(context)) {
                // An empty department id checks the cache for the enterprise root.
                if (!ErpRequestUtils.hasDBCache(context, enterpriseId, "")) {
                    BaseToast.makeText(context, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    return null;
                }
            }

        } else if (baseModel instanceof Department) {
            LogF.d(TAG, "onItemClick---数据类型Department");
            Department department = (Department) baseModel;
            departmentName = department.name;
            enterpriseId = department.enterpriseId;
            departmentId = department.departmentId;
            // For a department, TITLE comes from getName() and CRUMB_TITLE from the name field.
            enterprsiseName = department.getName();
            //如果没有网络 就再判断有没有缓存
            if (!AndroidUtil.isNetworkConnected(context)) {
                if (!ErpRequestUtils.hasDBCache(context, enterpriseId, departmentId)) {
                    BaseToast.makeText(context, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        } else {
            LogF.d(TAG, "onItemClick---数据类型出错！！！");
        }
        LogF.d(TAG, "onItemClick---enterprsiseName:" + enterprsiseName + ",enterpriseId:" + enterpriseId + ",departmentId:" + departmentId);
        // These extra keys are what EnterPriseActivity receives.
        it.putExtra("TITLE", enterprsiseName);
        it.putExtra("CRUMB_TITLE", departmentName);
        it.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        it.putExtra("from_work_branch", fromWorkBranch);
        it.putExtra(INTENT_DEPARTMENT_ID, departmentId);
        it.putExtra(INTENT_GROUP_ID, groupId);
        it.putExtra(INTENT_GROUP_NAME, groupName);

        return it;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled children leave this level as it is.
        if (resultCode == Activity.RESULT_OK) {
            //item点击进入到下一级的Activity回来后，加载当前级数据
            switch (requestCode) {
                case 1:
                    int fromWorkBranch = EnterpriseContactNameCompatHelper.getFromWorkBranchType(data);
                    // A positive branch type in the result closes this activity too and passes
                    // RESULT_OK up; otherwise the current level is reloaded.
                    if (fromWorkBranch > 0) {
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else {
                        mPresenter.loadData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built without a Looper, so it posts to the looper of the thread that constructs the
     * fragment; presenter calls from other threads are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached are dropped.
            if (getActivity() == null) return;
            switch (msg.what) {
                // Each state case makes exactly one of the four views visible.
                case REFRESH_UI_LOADING:
                    mLoadingView.setVisibility(View.VISIBLE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    mReloadView.setVisibility(View.GONE);
                    break;
                case REFRESH_UI_NODATA:
                    mReloadView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                    break;
                case REFRESH_UI_RELOAD:
                    mReloadView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    break;
                case REFRESH_UI_DATA:
                    // The cast runs before the null check; a null obj keeps the old items but
                    // still shows the list.
                    List<BaseModel> list = (List<BaseModel>) msg.obj;
                    if (msg.obj != null) {
                        mEnterpriseDataSet.clear();
                        mEnterpriseDataSet.addAll(list);
                    }
                    mEnterpriseAdapter.notifyDataSetChanged();
                    // Only the first data delivery can auto-jump. The flag is cleared even when
                    // needAutoJump returns null, so later reloads, such as after returning from a
                    // child, never jump.
                    if (isFirstIn) {
                        BaseModel model = ErpUtil.needAutoJump(mEnterpriseDataSet);
                        if (model != null) {
                            Intent intent = startInnerActivity(getActivity(), model, mFromWorkBranch);
                            if (intent != null) {
                                startActivityForResult(intent, 1);
                            }
                        }
                        isFirstIn = false;
                    }
                    mLoadingView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.VISIBLE);
                    mNoDataView.setVisibility(View.GONE);
                    mReloadView.setVisibility(View.GONE);
                    break;
               default:
                   break;


            }
        }
    };

    /**
     * Must be called before initData, which uses the presenter at once.
     */
    public void setPresenter(EnterPriseHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    @Override
    public void sendMessage(Message message) {
        mHandler.sendMessage(message);
    }
}
