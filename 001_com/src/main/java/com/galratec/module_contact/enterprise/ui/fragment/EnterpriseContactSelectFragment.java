/*
 * Shows one level of an enterprise directory (the employees and sub-departments of one department)
 * and lets the user pick employees or whole departments for a contact selector. loadData asks
 * ErpRequestUtils for the department's contents; its callbacks post what-codes 100 to 103 to
 * mHandler, which swaps between the loading, reload, list and no-data views and fills mDataSet.
 * Taps on rows go to onItemClick, which reads and writes selection state through the helper from
 * getSelectHelper and then calls the host EnterpriseView to refresh the count, select a single
 * contact or open a child department. The limits come from static fields on
 * EnterPriseContactSelectActivity.
 */
package com.galratec.module_contact.enterprise.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.ContactSelectHelperImpl;
import com.galratec.module_contact.enterprise.OldContactSelectHelper;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseContactSelectActivity;
import com.galratec.module_contact.enterprise.ui.adapter.NEnterpriseSelectAdapter;
import com.galratec.module_contact.enterprise.ui.interfaces.EnterpriseView;
import com.galratec.module_contact.enterprise.ui.interfaces.OnItemClickListenerWTag;
import com.galratec.module_contact.interfaces.IEnterPriseFeedback;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.TempMessage;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EnterpriseContactSelectFragment extends RxFragment implements View.OnClickListener, IEnterPriseFeedback,OnItemClickListenerWTag{

    private static final String TAG = "EnterpriseContactSelectFragment";

    private Handler mHandler;
    /**
     * Rows shown by the adapter, handed to it once in onCreate and afterwards only cleared and
     * refilled, so the adapter and onItemClick positions always refer to this same list.
     */
    private List<BaseModel> mDataSet;
    /**
     * Employees of the latest load only, without departments or the header row; checkAllCheckState
     * judges the select-all state from this list.
     */
    private List<Employee> empAll;
    private NEnterpriseSelectAdapter mAdapter;
    RecyclerView recyclerView;
    private View mLoadingView;
    private View mReLoadView;
    private View mNoDataView;
    private String enterpriseId ;
    private String departmentId ;

    private EnterpriseView enterpriseView;

    /**
     * The three ids travel in the arguments Bundle under INTENT_ keys, which onCreate reads back.
     */
    public static EnterpriseContactSelectFragment newInstance(String enterpriseId, String departId, String name, EnterpriseView enterpriseView) {
        EnterpriseContactSelectFragment f = new EnterpriseContactSelectFragment();
        Bundle args = new Bundle();
        args.putString("INTENT_ENTERPRISE_ID", enterpriseId);
        args.putString("INTENT_DEPARTMENT_ID", departId);
        args.putString("INTENT_DEPARTMENT_NAME", name);
        f.setArguments(args);
        // enterpriseView is held only in a field, not in the arguments, so a fragment recreated by
        // the system takes it from its host activity in onCreate when that is an EnterpriseView.
        // Otherwise it stays null, which onResume checks and the click handlers do not.
        f.enterpriseView = enterpriseView;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enterpriseView == null && getActivity() instanceof EnterpriseView) {
            enterpriseView = (EnterpriseView) getActivity();
        }
        // Without arguments both ids fall back to "0", and that value is what loadData sends.
        enterpriseId = getArguments() != null ? getArguments().getString("INTENT_ENTERPRISE_ID") : "0";
        departmentId = getArguments() != null ? getArguments().getString("INTENT_DEPARTMENT_ID") : "0";
        mDataSet = new ArrayList<>();
        empAll = new ArrayList<>();
        // The adapter asks about each row through these callbacks, which all map the helper's int
        // code: 3 turns canSelect false, 2 means defaultSelect, 1 means isSelected; for
        // departments only code 1 counts.
        mAdapter = new NEnterpriseSelectAdapter(getActivity(), new ICanSelectCheck() {

            @Override
            public boolean canSelect(String number) {
                return getSelectHelper().canSelectEmployee(number) != 3;
            }

            @Override
            public boolean defaultSelect(String number) {
                return getSelectHelper().canSelectEmployee(number) == 2;
            }

            @Override
            public boolean isSelected(String number) {
                return getSelectHelper().canSelectEmployee(number) == 1;
            }

            @Override
            public boolean isDepartmentSelected(String id) {
                return getSelectHelper().canSelectDepartment(id) == 1;
            }
        });
        mAdapter.setmDataSet(mDataSet);
        mAdapter.setHasStableIds(true);
        mAdapter.setOnItemClickListener(this);
        // 初始化handler（处理各种消息）
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case 100: // 加载中
                        mLoadingView.setVisibility(View.VISIBLE);
                        mReLoadView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.GONE);
                        break;
                    case 101: // 网络错误
                        mLoadingView.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.GONE);
                        break;
                    case 102: // 刷新数据
                        // A 102 with no list still refreshes the adapter and shows the list,
                        // keeping the previous rows.
                        if (msg.obj != null) {
                            LogF.d(TAG, "dispatchMessage: REFRESH_UI_DATA");
                        mDataSet.clear();
                        mDataSet.addAll((List<BaseModel>) msg.obj);
                        }
                        mAdapter.notifyDataSetChanged();
                        mLoadingView.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.GONE);
                        break;
                    case 103: // 无数据
                        mLoadingView.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        };



    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enterprise_select, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listview);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);



        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        mLoadingView = rootView.findViewById(R.id.layout_loading_enterprise_contactList_fragment);
        // The loading image plays a GIF loaded with the application context rather than the
        // fragment.
        Glide.with(getActivity().getApplicationContext())
                .asGif()
                .load(R.drawable.loadingnew)
                .into((ImageView) rootView.findViewById(R.id.img_loading));
        mReLoadView = rootView.findViewById(R.id.layout_reload_enterprise_contactList_fragment);
        mReLoadView.setOnClickListener(this);

        mNoDataView = rootView.findViewById(R.id.layout_nodata_enterprise_contactList_fragment);
        TextView text = (TextView) mNoDataView.findViewById(R.id.no_contact_text);
        text.setText(getActivity().getString(R.string.no_member));
        initEvent();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here, after onCreateView, so the handler's view switching finds its views when
        // results arrive.
        loadData();
    }

    private void initEvent() {
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AndroidUtil.hideSoftInput(getActivity(), null);
                // Returning false lets the touch continue to scrolling and clicks; the listener
                // only hides the keyboard.
                return false;
            }
        };
        recyclerView.setOnTouchListener(touchListener);
        mLoadingView.setOnTouchListener(touchListener);
        mReLoadView.setOnTouchListener(touchListener);
        mNoDataView.setOnTouchListener(touchListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this fragment from a child department points the
        // host's search bar back at this enterprise.
        if (enterpriseView != null) {
            enterpriseView.changeSearchBar(enterpriseId);
        }
    }

    /**
     * 加载企业联系人列表数据
     */
    private void loadData() {
        // On the first load the loading view is whatever the layout shows; only the reload button
        // posts 100 before calling this again.
        ErpRequestUtils.getInstance(getContext()).getDepartments(enterpriseId, departmentId, new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG, "loadData onSuccess: ");
                if (result != null) {
                    List<BaseModel> tempDataSet = new ArrayList<>();
                    List<Department> departmentList = result.departments;

                    List<Employee> employeeList = result.items;
                    // The TempMessage row goes first, and only when the level has employees but no
                    // departments and more than one contact may be picked; onItemClick treats any
                    // row that is neither Department nor Employee as select-all.
                    if ((departmentList == null || departmentList.size() <= 0) && employeeList != null && employeeList.size() > 0) {
                        if (EnterPriseContactSelectActivity.mMaxSelectCount > 1) {
                            tempDataSet.add(new TempMessage());
                        }
                    }
                    List<String> templist = new ArrayList<>();

                    if (departmentList != null) {
                        for (Department d1 : departmentList) {
                            templist.add(d1.departmentId);
                        }
                    }
                    // Cleared even if items is null, but checkAllCheckState only runs when
                    // employees arrived, so the select-all flags then keep their previous values.
                    empAll.clear();
                    if (employeeList != null) {
                        for (Iterator<Employee> itEmp = employeeList.iterator(); itEmp.hasNext(); ) {
                            Employee employee = itEmp.next();
                            tempDataSet.add(employee);
                            empAll.add(employee);
                        }
                        checkAllCheckState();
                    } else {
                        LogF.d(TAG, "loadData---onSuccess---result.items is null");
                    }
                    // Final row order is header (if any), then employees, then departments; e.g. 2
                    // departments and 3 employees give 5 rows with employees at positions 0 to 2.
                    if (departmentList != null && departmentList.size() > 0) {
                        tempDataSet.addAll(departmentList);
                    } else {
                        LogF.d(TAG, "loadData---onSuccess---result.departments is null");
                    }
                    // A result with neither departments nor employees shows the no-data view
                    // rather than an empty list.
                    if (tempDataSet.size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 102;
                        msg.obj = tempDataSet;
                        mHandler.sendMessage(msg);
                    }else {
                        // 无企业人员数据
                        mHandler.sendEmptyMessage(103);
                    }
                } else {
                    LogF.d(TAG, "loadData---onSuccess---result is null");
                    // 无企业人员数据
                    mHandler.sendEmptyMessage(103);
                }
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.d(TAG, "loadData---onHttpFail---statusCode:" + statusCode);
                BaseToast.show(com.cmic.module_base.R.string.net_connect_error);
                mHandler.sendEmptyMessage(101);
            }

            @Override
            public void onFail(ErpError error) {
                if (error != null) {
                    LogF.d(TAG, "loadData---onFail---code:" + error.getCode()+",msg:" + error.getMessage());
                    // These two server codes mean the enterprise has no members, shown as no data
                    // instead of the reload view; any other or null error falls through to 101.
                    if (EnterpriseNetContants.ErrorCode.NO_COMPANY.equals(error.getCode()) || EnterpriseNetContants.ErrorCode.NO_COMPANY1.equals(error.getCode())) {
                        // 无企业人员数据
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

    @Override
    public void onItemClick(View v, int position, Object tag) {
        // The position indexes mDataSet directly, which matches the adapter because it was handed
        // this same list.
        BaseModel bean = mDataSet.get(position);
        if (bean == null) {
            LogF.d(TAG, "onListItemClick---bean为空");
            return;
        }
        if (bean instanceof Department) {
            Department department = (Department)bean;
            // Tag 0 on a multi-select picker toggles the whole department; any other tag, or a
            // single-pick picker, opens the department.
            if((Integer)tag == 0 && EnterPriseContactSelectActivity.mMaxSelectCount!=1) {
                if(department.totalEmployees==0){
                    BaseToast.makeText(getActivity(), com.cmic.module_base.R.string.department_cannot_select, Toast.LENGTH_SHORT).show();
                }else {
                    // Code 1 means the department is already chosen, so the tap removes it.
                    if (getSelectHelper().canSelectDepartment(department.departmentId) == 1) {
                        getSelectHelper().removeSelectedD(department.departmentId);
                    } else {
                        // The whole department must fit: with 8 selected, 5 employees and a limit
                        // of 10, 13 exceeds 10 and the dialog shows; with 5 selected it reaches
                        // exactly 10 and is added.
                        if (getSelectHelper().getSelectedNum() + department.totalEmployees > EnterPriseContactSelectActivity.mMaxSelectCount) {  //加入已有条数 大于选择数时
                            if (getActivity()!=null && !getActivity().isFinishing()) {
                                CommonDialogUtil.showDlgDef(getActivity(), "", EnterPriseContactSelectActivity.tipStr, getString(R.string.sure));
                            }
                        } else {
                            getSelectHelper().addSelectedD(department);
                        }
                    }
                    enterpriseView.updateSelectCount();
                }
            }else {
                // Opening a department needs either a network connection or a local cache for that
                // enterprise and department.
                if (!AndroidUtil.isNetworkConnected(getActivity()) && ErpRequestUtils.hasDBCache(getActivity(), enterpriseId, department.departmentId) == false){
                    BaseToast.makeText(getActivity(), R.string.login_no_network_tip, Toast.LENGTH_SHORT).show();
                }else{
                    enterpriseView.changeFragment(bean);
                }
            }
        } else if (bean instanceof Employee) {
            UmengUtil.buryPoint(this.getContext(), "contactselector_corporatecontacts_member", "联系人选择器-和通讯录-企业联系人", 0);
            Employee employee = (Employee) bean;
            int canSelectEmployee = getSelectHelper().canSelectEmployee(((Employee) bean).regMobile);

            // Codes 2 and 3 are the ones the adapter shows as default-selected or unselectable, so
            // tapping them only toasts.
            if(canSelectEmployee==2||canSelectEmployee==3){
                BaseToast.makeText(getActivity(), com.cmic.module_base.R.string.number_no_available, Toast.LENGTH_SHORT).show();
                return;
            }

            // A limit of 1 with selectNeedSure non-zero hands the contact straight to the host
            // instead of toggling it.
            if (EnterPriseContactSelectActivity.mMaxSelectCount == 1 && EnterPriseContactSelectActivity.selectNeedSure!=0   ) {
                enterpriseView.singleSelect(employee);
            } else {
                // A false result shows the limit dialog, so a toggle that the helper refuses
                // leaves the count untouched.
                boolean b =  getSelectHelper().toggleSelected(employee);
                if(b){
                    //数目增加
                    enterpriseView.updateSelectCount();
                }else{
                    if (getActivity()!=null && !getActivity().isFinishing()) {
                        CommonDialogUtil.showDlgDef(getActivity(), "", EnterPriseContactSelectActivity.tipStr, getString(R.string.sure));
                    }
                }

            }
        } else {
            LogF.i(TAG, "onListItemClick---点击了全选");
            // The current select-all state decides the direction: checked means this tap removes
            // every listed employee, unchecked means it adds them.
            boolean isAdd = mAdapter.ismIsCheckAll();
            if (getSelectHelper().getSelectedNum() >= EnterPriseContactSelectActivity.mMaxSelectCount) {

            }
                for (Iterator<BaseModel> iterator = mDataSet.iterator(); iterator.hasNext(); ) {
                    // Checked before each row while adding: with a limit of 3, 2 already selected
                    // and 4 free employees, the first is added, then 3 >= 3 shows the dialog and
                    // stops. If the limit is reached on the last row, the loop just ends without a
                    // dialog.
                    if (getSelectHelper().getSelectedNum() >= EnterPriseContactSelectActivity.mMaxSelectCount && !isAdd  ) {  //加入已有条数 大于选择数时
                        if (getActivity()!=null && !getActivity().isFinishing()) {
                            CommonDialogUtil.showDlgDef(getActivity(), "", EnterPriseContactSelectActivity.tipStr, getString(R.string.sure));
                        }
                        break;
                    }
                    BaseModel bm = iterator.next();
                    if (bm instanceof Employee) {
                        Employee emp = (Employee) bm;
                        // The lookup uses the minimum-match form of the number, while removal
                        // below passes regMobile as stored.
                        String mobile = PhoneUtils.getMinMatchNumber(emp.regMobile);
                        if(TextUtils.isEmpty(mobile)){
                            LogF.d(TAG,"onListItemClick---全选---该联系人无号码，不处理");
                            continue;
                        }
                        //减去不能选中的联系人 已选中，或者不可选
                        int canSelectEmployee = getSelectHelper().canSelectEmployee(mobile);

                        if (canSelectEmployee == 2 || canSelectEmployee == 3) {
                            continue;
                        }
                        if (!isAdd) {
                                getSelectHelper().addSelected(emp);
                        } else {
                            getSelectHelper().removeSelected(emp.regMobile);
                        }

                    } else {
                        continue;   //部门不做处理，包在全选中
                    }
                }
            // Recomputes the select-all flags before redrawing, then lets the host update its
            // counter.
            refreshListView();
            enterpriseView.updateSelectCount();
        }
    }


    //1.每点击一次check操作之后，都要对全局全选控件的状态刷新
    //所以刷新列表方法，首先判断全局全选控件的状态
    public void refreshListView() {
        // Runs before notifyDataSetChanged so the redraw shows the new select-all state.
        checkAllCheckState();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Select-all is checked only when every employee is code 1 or code 2/3, and is enabled unless
     * all are 2/3. Codes 2,1,1 give count 1, checked and enabled; codes 2,3 give count 2 of 2,
     * unchecked and disabled; an empty list is unchecked and disabled.
     */
    private void checkAllCheckState() {
        if (empAll != null) {
            boolean allCheck = true;
            int count = 0;
            //遍历循环
            for (Iterator<Employee> iteratorEmpAll = empAll.iterator(); iteratorEmpAll.hasNext(); ) {
                Employee em = iteratorEmpAll.next();
                //得到集合中的每个元素时，先检查元素的check状态
                //只要一个是false的，则全选按钮为false
                int canSelectEmployee = getSelectHelper().canSelectEmployee(em.regMobile);
                if(canSelectEmployee == 2||canSelectEmployee == 3){
                    count++;
                }else if(!(canSelectEmployee == 1)){
                    allCheck = false;
                    // Breaking early leaves count below the size, since the breaking employee is
                    // not counted, so select-all stays enabled.
                    break;
                }
            }
            if (count == empAll.size()) {
                allCheck = false;
            }
            mAdapter.setCheckAllEnable(count!= empAll.size());
            mAdapter.setmIsCheckAll(allCheck);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_reload_enterprise_contactList_fragment) {
            // Shows the loading view first, then the callbacks replace it with the outcome.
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
        // This fragment is not tied to a group, so the feedback interface gets an empty id.
        return "";
    }

    private int getDefaultNum() {
        return getSelectHelper().getSelectedDefault().size();
    }

    /**
     * Each call fetches OldContactSelectHelper.getInstance(), so every selection read and write in
     * this class goes through what it returns rather than through state kept in the fragment.
     */
    private ContactSelectHelperImpl getSelectHelper(){
        return OldContactSelectHelper.getInstance();
    }

    private List<Employee> getSelectedList() {
        return getSelectHelper().getSelectedEmployee();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
