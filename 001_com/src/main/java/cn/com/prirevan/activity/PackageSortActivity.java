/*
 * Shows tariff categories as a two-level expandable list and opens FlowPackageActivity for a
 * tapped second-level entry. initData shows a loading indicator and sends request action 1020; the
 * reply arrives in onReceiverNotify, which fills the list on success, starts login on the session
 * codes 3, -100 and -10000, or shows a reload area and a toast on other failures. Login replies
 * arrive as action 1001; a successful login re-sends the category request only while
 * hasPackageSort is false. registerObserver subscribes to both actions, and onDestroy removes the
 * subscription.
 */
package cn.com.prirevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.com.prirevan.R;
import cn.com.prirevan.common.NetworkChecker;
import cn.com.prirevan.adapter.PtransactionAdapter;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.b.BusiRequestManager2;
import cn.com.prirevan.bean.resp.PackageSortInfo;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;

import java.util.List;

/**
 * 资费分类列表
 * 
 */
public class PackageSortActivity extends BaseActivity implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private static final String TAG = "online.PackageSortActivity";

    private ExpandableListView mListView;

    /**
     * Stays null until a 1020 success carries non-null data; the click listeners are attached only
     * after it is set, so onChildClick never runs before it holds data.
     */
    private List<PackageSortInfo> packageSortInfo_list;

    private View mTitleViewLeft;

    private LinearLayout mReload;

    /**
     * Set true on any 1020 success, even one with null data, and false on the session codes; a
     * 1001 login success reads it to decide whether the category request still has to be sent.
     */
    private boolean hasPackageSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PerformanceLogF.d("PackageSort", PerformanceLogF.StartEndEnum.end,
                System.currentTimeMillis());
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ptransaction_package);
        setTitle(R.string.online_busi_package_right);
        mTitleViewLeft = findViewById(R.id.linearlayout_left);
        mTitleViewLeft.setVisibility(View.VISIBLE);
        mListView = (ExpandableListView) findViewById(R.id.listview);
        mReload = (LinearLayout) findViewById(R.id.reload);
    }

    @Override
    protected void regListener() {
    }

    @Override
    public void registerObserver() {
        ObserverRegistry.getInstance().register(1020, this);
        ObserverRegistry.getInstance().register(1001, this);
    }

    /**
     * Hands the reload container and a retry handler to the base class; a tap hides the container,
     * shows progress and sends request 1020 again, so every failure branch below can recover the
     * same way.
     */
    protected void reloadUI() {
        super.reloadUI(mReload, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mReload.setVisibility(View.GONE);
                showLoadingProgress(null);
                checkPackageSort();
            }
        });
    }

    @Override
    public void onReceiverNotify(int action, int stateCode, Object data) {
        LogF.d(TAG, "action=" + action + "," + "code=" + stateCode);
        switch (action) {
            case 1020:
                if (1 == stateCode) {
                    cancleProgress();
                    if (data != null) {
                        packageSortInfo_list = (List<PackageSortInfo>) data;
                        mListView.setAdapter(new PtransactionAdapter(this, packageSortInfo_list));
                        mListView.setOnChildClickListener(this);
                        mListView.setOnGroupClickListener(this);
                        // The list is already filled at this point, so a failed network check only
                        // adds a toast and does not block the data.
                        if (!NetworkChecker.isNetworkAvailable(this)) {
                            showToast(getString(R.string.online_no_net));
                        }
                    }
                    hasPackageSort = true;
                    // Reports the end of the load with type 4 and the current time as a broadcast,
                    // sent on every success code whether or not data was present.
                    Intent performance = new Intent("PerformanceRcsOnlineBusiAction");
                    performance.putExtra("type", 4);
                    performance.putExtra("endTime", System.currentTimeMillis());
                    sendBroadcast(performance);
                } else if (3 == stateCode || -100 == stateCode || -10000 == stateCode) {
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                    }
                    hasPackageSort = false;
                } else if (0 == stateCode) {
                    reloadUI();
                    showToast(getString(R.string.online_other_error));
                } else if (2 == stateCode) {
                    // For code 2, data is read as a Boolean: the reload area appears when it is
                    // null or false, and the no-network toast is shown in both cases.
                    if (data == null || !(Boolean)data) {
                        reloadUI();
                    } 
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == stateCode) {
                    reloadUI();
                    showToast(getString(R.string.online_other_error));
                } else if (7 == stateCode) {
                    reloadUI();
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == stateCode) {
                    reloadUI();
                    showToast(getString(R.string.online_capacity_platform_error));
                }
                break;
            case 1001:
                if (1 == stateCode) {
                    // After the login the request is repeated only if no category reply has
                    // succeeded yet, so a second login does not reload a list that is already
                    // shown.
                    if(!hasPackageSort){
                        checkPackageSort();
                    }
                    LoginStateManager.getInstance().setLoginState(2);
                } else if (2 == stateCode) {
                    if(data == null||!(Boolean)data){
                        reloadUI();
                    }
                    showToast(getString(R.string.online_no_net));
                } else if (0 == stateCode) {
                    reloadUI();
                    showToast(getString(R.string.online_other_error));
                } else if (-10 == stateCode) {
                    reloadUI();
                    showToast(getString(R.string.online_other_error));
                } else if (7 == stateCode) {
                    reloadUI();
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == stateCode) {
                    reloadUI();
                    showToast(getString(R.string.online_capacity_platform_error));
                } else { // 没有登录则跳转到登录界面
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        showLoadingProgress(null);
        checkPackageSort();
    }

    /**
     * The reply comes back asynchronously through onReceiverNotify under the same action 1020.
     */
    private void checkPackageSort() {
        BusiRequestManager2.getInstance().sendRequest(this, 1020,
                "getAllBusiPlantType");
    }

    @Override
    protected void onDestroy() {
        ObserverRegistry.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1,
            int groupPosition, long id) {

        // Returning false leaves group expand and collapse to ExpandableListView's default
        // handling.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView arg0, View arg1,
            int groupPosition, int childPosition, long id) {
        // The intent is built before the lookups, so when any level is null the code only logs it
        // and still opens FlowPackageActivity, without the sortId and PackageSortName extras.
        Intent intent = new Intent(this, FlowPackageActivity.class);
        PackageSortInfo info = packageSortInfo_list.get(groupPosition);
        if (info != null) {
            List<PackageSortInfo> infoList = info.getPlantTypeSecInfo();
            if (infoList != null) {
                // childPosition indexes the group's second-level list from getPlantTypeSecInfo.
                PackageSortInfo billMaterial = infoList.get(childPosition);
                if (billMaterial != null) {
                    intent.putExtra("sortId", billMaterial.getPlanttype());
                    intent.putExtra("PackageSortName", billMaterial.getName());
                }  else {
                    LogF.d(TAG, "billMaterial is null!");
                }
            } else {
                LogF.d(TAG, "infoList is null!");
            }
        } else {
            LogF.d(TAG, "historyBillInfoList is null!");
        }
        startActivity(intent);
        overridePendingTransition(R.anim.onlinebusi_push_left_in,
                R.anim.onlinebusi_push_left_out);
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    protected void onFinish() {
    }

}
