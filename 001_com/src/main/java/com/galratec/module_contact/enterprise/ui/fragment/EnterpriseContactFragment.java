/*
 * Shows one level of an enterprise directory as a list of employees followed by sub-departments,
 * fetched with an ERP department request. onCreate reads the enterprise and department ids from
 * the arguments, binds an adapter to mDataSet and builds a UI handler whose codes 100 to 103
 * switch between the loading, reload, list and no-data views. The first onActivityCreated starts
 * loadData, whose callbacks answer with 102, 103 or 101. Clicking a department passes it to the
 * host handler as message 555, while clicking an employee records analytics and opens the employee
 * detail screen; each onResume also sends 580 to the host handler.
 */
package com.galratec.module_contact.enterprise.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.ui.adapter.EnterpriseContactAdapter;
import com.galratec.module_contact.interfaces.IEnterPriseFeedback;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.BuriedPointUtil;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports its enterprise and department ids through IEnterPriseFeedback and has no group id, so
 * getGroupId returns an empty string.
 */
public class EnterpriseContactFragment extends ListFragment implements View.OnClickListener, IEnterPriseFeedback {
    private final static String TAG = "EnterpriseContactFragment";

    /**
     * The same list instance is handed to the adapter, so the UI handler refills it in place and
     * then calls notifyDataSetChanged; click positions index straight into it.
     */
    private List<BaseModel> mDataSet;

    private EnterpriseContactAdapter mAdapter;

    private View mLoadingView;

    private View mReLoadView;

    private View mNoDataView;

    private ListView mDataListView;

    private AnimationDrawable mLoadingAnim;

    private String enterpriseId;
    private String departmentId;
    private String departmentName;
    /**
     * Stays true until the first onActivityCreated has started a load; later calls, after the view
     * is rebuilt, only re-show the rows already held.
     */
    boolean isFirst=true;

    private Handler mHandler;

    public static EnterpriseContactFragment newInstance(String enterpriseId, String departId, String name, Handler handler) {
        EnterpriseContactFragment f = new EnterpriseContactFragment();
        Bundle args = new Bundle();
        args.putString("INTENT_ENTERPRISE_ID", enterpriseId);
        args.putString("INTENT_DEPARTMENT_ID", departId);
        args.putString("INTENT_DEPARTMENT_NAME", name);
        f.setArguments(args);
        // The host handler is kept in a field, not in the arguments bundle; it receives 555 for
        // department clicks and 580 on every resume.
        f.handler = handler;
        return f;
    }

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the ids fall back to "0" and the name to "".
        enterpriseId = getArguments() != null ? getArguments().getString("INTENT_ENTERPRISE_ID") : "0";
        departmentId = getArguments() != null ? getArguments().getString("INTENT_DEPARTMENT_ID") : "0";
        departmentName = getArguments() != null ? getArguments().getString("INTENT_DEPARTMENT_NAME") : "";

        mDataSet = new ArrayList<BaseModel>();
        mAdapter = new EnterpriseContactAdapter(getActivity(), mDataSet,false,null);
        setListAdapter(mAdapter);
        // A row can only be selected when its number is non-empty, and no row starts out selected.
        mAdapter.setiCanSelectCheck(new ICanSelectCheck() {
            @Override
            public boolean canSelect(String number) {
                return !TextUtils.isEmpty(number);
            }

            @Override
            public boolean defaultSelect(String number) {
                return false;
            }
        });

        // Created in onCreate on the main thread, so the ERP callbacks post here instead of
        // touching views themselves; each case makes exactly one of the four views visible.
        mHandler = new Handler() {

            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    // show loading view
                    case 100:
                        mLoadingView.setVisibility(View.VISIBLE);
                        mReLoadView.setVisibility(View.GONE);
                        mDataListView.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.GONE);
                        break;

                    // show reload view
                    case 101:
                        mLoadingView.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.VISIBLE);
                        mDataListView.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.GONE);
                        break;

                    // show data list
                    case 102:
                        // A null obj keeps the current rows, which is how onActivityCreated
                        // re-shows the list without reloading: three held rows stay three rows.
                        if (msg.obj != null) {
                            mDataSet.clear();
                            // The sender must put a List of BaseModel in obj, since the cast is
                            // unchecked.
                            mDataSet.addAll((List<BaseModel>) msg.obj);
                        }
                        mAdapter.notifyDataSetChanged();
                        mLoadingView.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mDataListView.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.GONE);
                        break;

                    // show no data view
                    case 103:
                        mLoadingView.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mDataListView.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.VISIBLE);
                        break;

                }
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enterprise_contact_list, container, false);
        mDataListView = (ListView) rootView.findViewById(android.R.id.list);
        mDataListView.setFocusable(false);
        mLoadingView = rootView.findViewById(R.id.layout_loading_enterprise_contactList_fragment);
        // Glide加载Gif
        Glide.with(getActivity().getApplicationContext())
                .asGif()
                .load(R.drawable.loadingnew)
                .into((ImageView) rootView.findViewById(R.id.img_loading));

        mReLoadView = rootView.findViewById(R.id.layout_reload_enterprise_contactList_fragment);

        // The reload view is the only view wired to onClick, which shows the loading view and
        // requests again.
        mReLoadView.setOnClickListener(this);
        mNoDataView = rootView.findViewById(R.id.layout_nodata_enterprise_contactList_fragment);
        TextView noDataTxt = (TextView) mNoDataView.findViewById(R.id.no_contact_text);
        noDataTxt.setText(getString(R.string.no_member));
        return rootView;
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first pass loads from the network; the else branch sends 102 with no obj so the
        // existing mDataSet is shown as it is.
        if(isFirst){
            loadData();
            isFirst=false;
        }else{
            mHandler.sendEmptyMessage(102);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including returns from the employee detail screen, whenever a host
        // handler was given.
        if (null != handler) {
            handler.sendEmptyMessage(580);
        }
    }

    private void loadData() {

        // The request is keyed by the enterprise and department ids read in onCreate; its result
        // arrives through the listener and is turned into one of the handler codes.
        ErpRequestUtils.getInstance(getContext())
                .getDepartments(enterpriseId, departmentId, new ErpReqListener() {
                    @Override
                    public void onSuccess(ErpResult result) {
                        if (result != null) {
                            // Employees are added before departments, so 2 employees and 3
                            // departments give positions 0 to 1 for employees and 2 to 4 for
                            // departments.
                            List<BaseModel> tempDataSet = new ArrayList<BaseModel>();
                            List<Employee> employeeList = result.items;
                            if (employeeList != null && employeeList.size() > 0) {
                                tempDataSet.addAll(employeeList);
                            } else {
                                LogF.d(TAG, "loadData---onSuccess---result.items is null");
                            }
                            List<Department> departmentList = result.departments;
                            if (departmentList != null && departmentList.size() > 0) {
                                tempDataSet.addAll(departmentList);
                            } else {
                                LogF.d(TAG, "loadData---onSuccess---result.departments is null");
                            }
                            // The no-data view is shown when both lists are null or empty, and
                            // also when the whole result is null.
                            if (tempDataSet.size() > 0) {
                                Message msg = Message.obtain();
                                msg.what = 102;
                                msg.obj = tempDataSet;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(103);
                            }
                        } else {
                            LogF.d(TAG, "loadData---onSuccess---result is null");
                            mHandler.sendEmptyMessage(103);
                        }
                    }

                    @Override
                    public void onHttpFail(int statusCode) {
                        LogF.d(TAG, "loadData---onHttpFail---statusCode:" + statusCode);
                        Context context = EnterpriseContactFragment.this.getContext();

                        // An HTTP failure always switches to the reload view. The network error
                        // toast is shown only when the device is offline.
                        mHandler.sendEmptyMessage(101);
                        // The reload view is already queued; the toast additionally needs a live
                        // context and no network connection.
                        if (context != null && EnterpriseContactFragment.this.getContext() != null && !AndroidUtil.isNetworkConnected(EnterpriseContactFragment.this.getContext())) {
                            BaseToast.show(com.cmic.module_base.R.string.net_connect_error);
                        }
                    }

                    @Override
                    public void onFail(ErpError error) {
                        if (error != null) {
                            LogF.d(TAG, "loadData---onFail---code:" + error.getCode() + ",msg:" + error.getMessage());
                        } else {
                            LogF.d(TAG, "loadData---onFail---error is null!!!");
                        }
                        // Any non-HTTP failure, with or without an error object, ends on the
                        // reload view.
                        mHandler.sendEmptyMessage(101);
                    }

                });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The position is used as a direct index into mDataSet, matching the adapter's row order.
        BaseModel bean = mDataSet.get(position);
        if (bean instanceof Department) {
            // A department is refused only when the device is offline and there is no database
            // cache for that department; otherwise it is forwarded to the host even with no
            // network.
            if (!AndroidUtil.isNetworkConnected(getActivity()) && !ErpRequestUtils.hasDBCache(getActivity(), enterpriseId, ((Department) bean).departmentId)) {
                BaseToast.makeText(getActivity(), R.string.narmal_no_network_tip, Toast.LENGTH_SHORT).show();
            } else {
                Message msg = Message.obtain();
                msg.what = 555;
                msg.obj = bean;
                if (null != handler) {
                    // Without a host handler the click is ignored.
                    handler.sendMessage(msg);
                }
            }

        } else if (bean instanceof Employee) {
            // The shared static ProfileToMessage value is set before the profile opens.
            MessageModuleConst.BuryPoint.ProfileToMessage = 5;
            UmengUtil.buryPoint(getActivity(), "contacts_corporatecontacts_profile", "企业联系人profile", 0);


            Intent intentFrom = getActivity().getIntent();
            String from = intentFrom.getStringExtra("buried_point_from");
            // Falls back to the default source label when the launching intent has no
            // buried_point_from extra.
            if (TextUtils.isEmpty(from)) {
                from = "全部团队";
            }
            BuriedPointUtil.buryProfile("contact", from+ "-团队联系人");

            Employee employee = (Employee) bean;
            String number = employee.regMobile;
            // A null or empty number is normalised to "" together with the area code, so the
            // detail screen never receives a null mobile; the employee object in mDataSet is
            // changed in place.
            if (TextUtils.isEmpty(number)) {
                employee.setAreaCode("");
                employee.regMobile="";
                LogF.d(TAG, "onListItemClick---号码为空");
            }
            // Receives the same employee object that was just normalised above.
            ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForEmployee(getActivity(), (Employee) bean,1,true);
        } else {
            // Reached only for rows that are neither Department nor Employee.
            LogF.d(TAG, "onListItemClick---数据类型非部门及成员！！！");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Switches to the loading view first, so the reload view stays hidden while the new
        // request runs.
        if (viewId == R.id.layout_reload_enterprise_contactList_fragment) {
            mHandler.sendEmptyMessage(100);
            loadData();
        }

    }

    @Override
    public String getEnterPriseId() {
        return enterpriseId;
    }

    @Override
    public String getDepartmentId() {
        return departmentId;
    }

    @Override
    public String getGroupId() {
        return "";
    }
}
