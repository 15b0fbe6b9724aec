/*
 * Shows one level of a company contact directory: a breadcrumb bar of the department path, header
 * rows for sub-departments, and a list of people loaded page by page through
 * ApiClient.queryContacts. initLogic reads the selection flags, path and target from the intent,
 * works out orgId, appends the current department to deptList, builds the bar and adapter, then
 * requests the first page. Tapping a sub-department or an earlier breadcrumb opens a new instance
 * of this activity with request code 2007. When a deeper level returns RESULT_OK, this level also
 * returns RESULT_OK and closes, so a confirmation travels back up through every open level. Picks
 * are kept in AppState lists shared by all levels.
 */
package com.chinamobile.addressbook.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chinamobile.addressbook.adapter.MeetChooseMemberAdapter;
import com.chinamobile.addressbook.adapter.UserContactAdapter;
import com.chinamobile.addressbook.bean.queryCorporateContactsResponse;
import com.chinamobile.addressbook.bean.queryCorporateContactsResponse.ContentBean.UserMapBean;
import com.chinamobile.email.common.AccountStore;
import com.chinamobile.email.common.AppState;
import com.chinamobile.email.widget.XListView;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;
import com.chinamobile.todoview.bean.DeptInfo;
import com.chinamobile.todoview.bean.UserInfo;
import com.chinamobile.todoview.request.ApiClient;
import com.chinamobile.volley.Response;
import com.chinamobile.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 公司通讯录列表
 */
public class CompanyContactListActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * 标题
     */
    private TextView titleView = null;
    /**
     * 返回按钮
     */
    private ImageView backButton = null;
    /**
     * 返回文本控件
     */
    private TextView backTextView = null;
    /**
     * Hidden in initViews; selection is confirmed through confirmButton instead, which shows the
     * running count of chosen people.
     */
    private TextView okButton = null;
    /**
     * Shown only when choosing group members or a work-log target; updateConfirmText rebuilds its
     * text from the shared AppState selection lists.
     */
    private TextView confirmButton = null;
    /**
     * 分隔区域
     */
    private RelativeLayout divideLayout;

    /**
     * 列表头部视图
     */
    private View headerView = null;
    /**
     * 路径栏滚动条
     */
    private HorizontalScrollView barScrollView = null;
    /**
     * 路径栏布局
     */
    private LinearLayout barLayout = null;

    /**
     * 部门布局
     */
    private LinearLayout deptLayout = null;
    /**
     * Search bar row, hidden in email mode.
     */
    private RelativeLayout searchLayout = null;

    /**
     * 列表
     */
    private XListView listView = null;
    /**
     * 搜索图标
     */
    private ImageView searchIcon = null;

    /**
     * 是否选择联系人-群组
     */
    private boolean chooseMember = false;
    /**
     * 标志用于选择审批人
     */
    private boolean chooseApprover = false;
    /**
     * 标志用于增加抄送人
     */
    private boolean chooseCC = false;
    /**
     * 邮箱标志，抄送
     */
    private boolean chooseEmailCC = false;
    /**
     * 邮箱标志，密送
     */
    private boolean chooseEmailBCC = false;
    /**
     * 邮箱标志，发送对象
     */
    private boolean chooseEmailReceiver = false;

    /**
     * 标志用于工作日志指定对象
     */
    private boolean chooseLogTarget = false;
    /**
     * 邮箱标志，其他类型
     */
    private boolean chooseEmailOther = false;

    /**
     * 标志用于向指定人打电话
     */
    private boolean singleCall = false;
    /**
     * 标志用于会议选人
     */
    private boolean isMeet = false;

    /**
     * Set in initLogic; setupListAdapter and createDeptItem inflate through it, so both must run
     * after that assignment.
     */
    private LayoutInflater inflater = null;
    /**
     * 部门ID
     */
    private String orgId = "";
    /**
     * 组织机构数据列表
     */
    private ArrayList<DeptInfo> deptList = new ArrayList<DeptInfo>();
    /**
     * 当前选择的组织机构数据
     */
    private DeptInfo targetDept = null;

    /**
     * 部门列表
     */
    private List<DeptInfo> departments = new ArrayList<DeptInfo>();
    /**
     * 联系人列表
     */
    private List<UserInfo> users = new ArrayList<UserInfo>();
    /**
     * 用户列表（公司联系人）
     */
    private List<UserMapBean> userMaps = new ArrayList<>();

    /**
     * Used unless isMeet or an email flag is set. Both adapters are built over the same users
     * list, so new rows appear by adding to users and then notifying the adapter.
     */
    private UserContactAdapter contactAdapter;
    /**
     * The "target" extra naming the entry point; it picks orgId for a root level and is passed
     * unchanged to queryContacts as the query type.
     */
    private String targetType;
    /**
     * Used for meeting and email selection; created in setupListAdapter with the users list.
     */
    private MeetChooseMemberAdapter meetAdapter;
    /**
     * Meeting selection type, forwarded to each deeper level and given to
     * meetAdapter.setChooseType when no email flag is set.
     */
    private int meetNumType;
    /**
     * Raised only after a page that leaves more to load, so the next loadMore asks for the
     * following page.
     */
    private int pageNum = 1; // 分页请求时的页码
    /**
     * Taken in initViews; the debug logs subtract it to time each loading stage.
     */
    private long startTime = 0;

    @Override
    public void onClick(View v) {
        // Confirms the same way as confirmButton but leaves AppState.isSending alone: for a
        // work-log target the current picks are copied into searchUserList, then selectFlag 1 is
        // returned with RESULT_OK.
        if (v.getId() == R.id.tv_ok) {
            if (chooseLogTarget) {
                //工作日志指定姓名
                AppState.searchUserList.addAll(AppState.userList);
            }
            Intent it = new Intent();
            it.putExtra("selectFlag", 1);
            setResult(RESULT_OK, it);
            onFinish();
        }
    }

    /**
     * 设置基本信息，显示当前组织架构的部门路径
     */
    private void showDeptBar() {
        // Each path entry becomes a bar item. The title is overwritten on every pass, so it ends
        // as the name of the last entry, the current department, unless email mode fixes it.
        try {
            boolean isLast = false;
            for (int i = 0; i < deptList.size(); i++) {
                final DeptInfo dept = deptList.get(i);
                if (i == deptList.size() - 1) {
                    isLast = true;
                }
                if (isEmailMode()) {
                    titleView.setText("选择操作用户");
                    backTextView.setVisibility(View.GONE);
                } else {
                    titleView.setText(dept.getName());
                }
                final View newView = createBarItem(dept, dept.getName(), i, isLast);
                barLayout.addView(newView);
                // Separators go only between entries, e.g. three entries give two separators.
                if (deptList.size() > i + 1) {
                    View spaceItem = createSeparator();
                    barLayout.addView(spaceItem);
                }
            }
            // Delayed so the bar has been laid out and has a width; scrolling to that width brings
            // the current department, at the right end, into view.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    barScrollView.scrollTo(barLayout.getWidth(), 0);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据传递进来的值创建一个具体的路径节点项，如果是最后一级则将显示效果调整一下
     *
     * @param name   节点名称
     * @param index  节点的位置
     * @param isLast 是否是最后一层
     */
    private View createBarItem(final DeptInfo dept, String name, final int index, boolean isLast) {
        // The last item is gray and its tap does nothing, because the check below needs index + 1
        // to differ from the path length; earlier items are blue and reopen that department.
        TextView newView = new TextView(this);
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        newView.setGravity(Gravity.CENTER);
        if (isLast) {
            newView.setTextColor(getResources().getColor(R.color.gray));
        } else {
            newView.setTextColor(getResources().getColor(R.color.blue));
        }
        newView.setText(name);
        newView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        newView.setLayoutParams(newParams);
        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deptList && deptList.size() != index + 1) {
                    // Opens a new level for the tapped ancestor, carrying every selection flag so
                    // the same selection mode continues there.
                    Intent it = new Intent(CompanyContactListActivity.this, CompanyContactListActivity.class);
                    it.putExtra("tDept", dept);
                    it.putExtra("DeptList", deptList);
                    it.putExtra("chooseMember", chooseMember);
                    it.putExtra("singleCall", singleCall);
                    it.putExtra("isMeet", isMeet);
                    it.putExtra("meetNumType", meetNumType);
                    it.putExtra("chooseApprover", chooseApprover);
                    it.putExtra("chooseCC", chooseCC);
                    it.putExtra("chooseLogTarget", chooseLogTarget);
                    it.putExtra("chooseEmailCC", chooseEmailCC);
                    it.putExtra("chooseEmailBCC", chooseEmailBCC);
                    it.putExtra("chooseEmailReceiver", chooseEmailReceiver);
                    // Defaults to skipContact. It becomes mydept when the root of the path has the
                    // stored rootOfficeName, or countryContact when the root is the nationwide
                    // directory, so the new level queries with that type.
                    it.putExtra("target", "skipContact");
                    try {
                        if (deptList.get(0).getName().equals(SPUtils.getInstance("Data").getString("rootOfficeName", ""))) {
                            it.putExtra("target", "mydept");
                        } else if (TextUtils.equals(deptList.get(0).getName(), "全国通讯录")) {
                            it.putExtra("target", "countryContact");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Drops this path's entries from the tapped one onward; the new level appends
                    // tDept itself in initLogic. E.g. path [A, B, C] with B tapped (index 1) is
                    // cut to [A] here.
                    while (deptList.size() > index) {
                        deptList.remove(deptList.size() - 1);
                    }
                    // Request code 2007 lets onActivityResult pass a confirmed selection back up
                    // from the new level.
                    startActivityForResult(it, 2007);
                    overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                }
            }
        });
        return newView;
    }

    /**
     * 创建一个部门节点分隔节点
     */
    private View createSeparator() {
        // Blue ">" with 5dp margins on each side, placed between bar items.
        TextView newView = new TextView(this);
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        newParams.leftMargin = ConvertUtils.dp2px(5);
        newParams.rightMargin = ConvertUtils.dp2px(5);
        newView.setTextColor(getResources().getColor(R.color.blue));
        newView.setText(">");
        newView.setGravity(Gravity.CENTER);
        newView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        newView.setLayoutParams(newParams);
        return newView;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results for 2004 are ignored. A confirmed result from a deeper level (2007) makes
            // this level return RESULT_OK and close without animation, so every parent level
            // closes in turn.
            if (2004 == requestCode) {
                // 无需处理
            } else if (2007 == requestCode) { //新层
                if (RESULT_OK == resultCode) {
                    // 通知上一层
                    try {
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // A new intent carrying FLAG_ACTIVITY_CLEAR_TOP closes this level instead of reusing it.
        boolean fClearTop = ((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        if (fClearTop) {
            this.finish();
        }
    }

    /**
     * Pull-to-refresh is turned off in initLogic, so nothing is done here.
     */
    @Override
    public void onRefresh() throws UnsupportedOperationException {
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Called by XListView when its load-more footer fires; requestContacts enables that only
        // while pages remain.
        loadMore();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Passes a non-numeric tag so later pages load without the progress dialog.
        requestContacts("autoLoad");
    }

    /**
     * 请求公司联系人列表
     */
    private void requestContacts(String from) {
        // Queries the organisation in orgId for page pageNum with query type targetType; initLogic
        // must set both first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AccountStore.getUserId());
        params.put("orgId", orgId);
        params.put("pageNum", pageNum);

        // 首次加载（from 为空）时，展示加载对话框
        if (TextUtils.isDigitsOnly(from)) {
            showProgressDialog();
        }
        ApiClient.getInstance(this).queryContacts(targetType, params, new Response.Listener<queryCorporateContactsResponse>() {
            @Override
            public void onResponse(queryCorporateContactsResponse response) {
                closeProgressDialog();
                LogUtils.d("txl----success>" + (System.currentTimeMillis() - startTime));
                // A page is used only when its status equals AppState.appId; otherwise, and on a
                // network error, only the dialog is closed and nothing is added.
                if (null != response && AppState.appId.equals(response.getStatus())) {
                    int totalPage = response.getTotalpage();
                    // userMaps keeps the rows of every page and is the count checked below, while
                    // splitUsers handles just this page.
                    userMaps.addAll(response.getContent().getUserMap());
                    splitUsers(response.getContent().getUserMap());

                    //还有未加载的数据时，允许加载更多
                    if (userMaps.size() < response.getCount() && pageNum < totalPage) {
                        listView.setPullLoadEnable(true);
                        //当页码小于总页数，页码自增
                        pageNum++;
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
            }
        });
    }

    /**
     * 将返回数据拆分为部门和人员，并刷新列表
     */
    private void splitUsers(List<UserMapBean> list) {
        // departments holds only this page's departments, because each is added once as a header
        // row that stays on screen; users is not cleared, so people from all pages build up in the
        // list the adapters show.
        departments.clear();
        LogUtils.d("txl----list-1>" + (System.currentTimeMillis() - startTime));
        for (UserMapBean userMapBean : list) {
            // Type "1" rows are departments and type "2" rows are people, whose val is copied into
            // photo; rows of any other type are dropped.
            if ("1".equals(userMapBean.getType())) {
                departments.add(userMapBean);
            } else if ("2".equals(userMapBean.getType())) {
                userMapBean.setPhoto(userMapBean.getVal());
                users.add(userMapBean);
            }
        }

        LogUtils.d("txl----list-2>" + (System.currentTimeMillis() - startTime));
        showContacts(departments, users);
        LogUtils.d("txl----list-3>" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 更新公司部门与联系人列表
     */
    private void showContacts(List<DeptInfo> departs, List<UserInfo> users) {
        try {
            LogUtils.d("txl----list-4>" + (System.currentTimeMillis() - startTime));
            // The divider shows only when this page brought departments.
            if (null != departs && departs.size() > 0) {
                divideLayout.setVisibility(View.VISIBLE);
            } else {
                divideLayout.setVisibility(View.GONE);
            }
            //更新公司部门列表
            for (int i = 0; i < departs.size(); i++) {
                DeptInfo deptInfo = departs.get(i);
                if (null != deptInfo) {
                    if (i == departs.size() - 1) {
                        deptLayout.addView(createDeptItem(deptInfo, 1, true));
                    } else {
                        deptLayout.addView(createDeptItem(deptInfo, 1, false));
                    }
                }
            }
            LogUtils.d("txl----list-5>" + (System.currentTimeMillis() - startTime));
            // 更新公司用户列表
            if (isMeet || chooseEmailReceiver || chooseEmailCC || chooseEmailBCC || chooseEmailOther) {
                meetAdapter.notifyDataSetChanged();
            } else {
                contactAdapter.notifyDataSetChanged();
            }
            // Ends the footer's loading state after each page.
            listView.stopLoadMore();
            LogUtils.d("txl----list-6>" + (System.currentTimeMillis() - startTime));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建部门列表view，设置基本信息
     */
    private View createDeptItem(final DeptInfo dept, final int index, boolean isLast) {
        // Tapping the row opens this department as a new level with the full current path, so that
        // level's path is this path plus the tapped department. No target extra is set here, so
        // the new level reads a null targetType.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.contact_company_depart_item, null);
        RelativeLayout itemLayout = view.findViewById(R.id.ll_item);
        TextView deptNameTextView = view.findViewById(R.id.tv_departname);
        TextView line1 = view.findViewById(R.id.line1);
        TextView line2 = view.findViewById(R.id.line2);
        deptNameTextView.setText(dept.getName());
        // isLast picks which of the two bottom lines is shown.
        if (isLast) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deptList) {
                    Intent it = new Intent(CompanyContactListActivity.this, CompanyContactListActivity.class);
                    it.putExtra("tDept", dept);
                    it.putExtra("DeptList", deptList);
                    it.putExtra("chooseMember", chooseMember);
                    it.putExtra("singleCall", singleCall);
                    it.putExtra("chooseApprover", chooseApprover);
                    it.putExtra("chooseCC", chooseCC);
                    it.putExtra("chooseLogTarget", chooseLogTarget);
                    it.putExtra("isMeet", isMeet);
                    it.putExtra("meetNumType", meetNumType);
                    // 邮件选择用户对象
                    it.putExtra("chooseEmailReceiver", chooseEmailReceiver);
                    it.putExtra("chooseEmailCC", chooseEmailCC);
                    it.putExtra("chooseEmailBCC", chooseEmailBCC);
                    startActivityForResult(it, 2007);
                    overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                }
            }
        });
        return view;
    }

    /**
     * 重写onPause()方法
     */
    @Override
    protected void onPause() {
        // Turns off the transition animation whenever this level is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * 重写onResume()方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the count on return, because a deeper level may have changed the shared
        // selection lists.
        updateConfirmText();
    }

    /**
     * 初始化界面控件
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_companycontact);
        // Every debug log reports time since this point.
        startTime = System.currentTimeMillis();
        backButton = (ImageView) findViewById(R.id.iv_back);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(" ivBack.setOnClickListener");
                // In email mode, leaving by the back arrow sets AppState.isSending to true, while
                // confirming sets it to false.
                if (isEmailMode()) {
                    AppState.isSending = true;
                }
                onFinish();
            }
        });

        backTextView = (TextView) findViewById(R.id.tv_back);
        backTextView.setVisibility(View.VISIBLE);
        // The back text only sets the email flag and does not close the screen.
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEmailMode()) {
                    AppState.isSending = true;
                }
            }
        });
        searchIcon = (ImageView) findViewById(R.id.iv_searchapp);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEmailMode()) {
                    AppState.isSending = false;
                }
                // For a work-log target, the current picks in AppState.userList are copied into
                // searchUserList before returning.
                if (chooseLogTarget) {
                    //工作日志指定姓名
                    AppState.searchUserList.addAll(AppState.userList);
                }
                // selectFlag 1 with RESULT_OK tells the caller a selection was confirmed, and each
                // parent level also closes in onActivityResult.
                Intent it = new Intent();
                it.putExtra("selectFlag", 1);
                setResult(RESULT_OK, it);
                onFinish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        barScrollView = (HorizontalScrollView) findViewById(R.id.sv_bars);
        barLayout = (LinearLayout) findViewById(R.id.ll_bars);

        listView = (XListView) findViewById(R.id.lv_list);
    }

    /**
     * 重写恢复数据方法
     */
    @Override
    public void reloadActivity() throws UnsupportedOperationException {
    }

    /**
     * 重写处理消息方法
     */
    @Override
    public void processResult(Message msg) throws UnsupportedOperationException {
    }

    /**
     * 初始化数据操作
     */
    @Override
    public void initLogic() {
        try {
            // Reads flags, path and target from the intent, fixes orgId, appends the current
            // department to the path, then builds the bar and list. The DeptList and tDept extras
            // are needed; if either is missing, the exception is caught and printed here.
            targetType = getIntent().getStringExtra("target");
            if (TextUtils.equals(targetType, "close")) { //关闭联系人选择页面
                this.finish();
            }
            chooseMember = getIntent().getBooleanExtra("chooseMember", false);
            chooseApprover = getIntent().getBooleanExtra("chooseApprover", false);
            chooseLogTarget = getIntent().getBooleanExtra("chooseLogTarget", false);
            chooseCC = getIntent().getBooleanExtra("chooseCC", false);
            singleCall = getIntent().getBooleanExtra("singleCall", false);
            chooseEmailReceiver = getIntent().getBooleanExtra("chooseEmailReceiver", false);
            chooseEmailCC = getIntent().getBooleanExtra("chooseEmailCC", false);
            chooseEmailBCC = getIntent().getBooleanExtra("chooseEmailBCC", false);
            isMeet = getIntent().getBooleanExtra("isMeet", false);
            //得到当前界面数据源列表
            deptList = (ArrayList<DeptInfo>) getIntent().getSerializableExtra("DeptList");
            meetNumType = getIntent().getIntExtra("meetNumType", 0);
            //当前选择的组织机构的数据
            targetDept = (DeptInfo) getIntent().getSerializableExtra("tDept");
            targetType = getIntent().getStringExtra("target");
            inflater = LayoutInflater.from(this);
            // Refresh stays off. Load-more is turned on only by requestContacts, and only when
            // pages remain.
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
            listView.setXListViewListener(this);
            if (isEmailMode()) {
                searchLayout.setVisibility(View.GONE);
            }
            // Only group-member and work-log selection show the confirm button with its count, and
            // they hide the search icon.
            if (chooseMember || chooseLogTarget) {
                //选择联系人-群组或工作日志指定对象
                this.confirmButton.setVisibility(View.VISIBLE);
                this.searchIcon.setVisibility(View.GONE);
                updateConfirmText();
            }
            // Below the root, the id of the department that was tapped is queried.
            if (deptList.size() > 0) {
                orgId = targetDept.getId();
            }
            // 没有父级路径时，根据入口确定机构
            if (deptList.size() == 0) {
                orgId = targetDept.getId();
                if (TextUtils.equals(targetType, "mydept")) {  //我部门
                    String myOfficeName = SPUtils.getInstance("Data").getString("myOfficeName", "");
                    String myDeptId = SPUtils.getInstance("Data").getString("myDeptId", "");
                    targetDept.setName(myOfficeName);
                    targetDept.setId(myDeptId);
                    orgId = myDeptId;
                } else if (TextUtils.equals(targetType, "myCompany")) { //我公司
                    String companyName = SPUtils.getInstance("Data").getString("companyName", "");
                    String companyId = SPUtils.getInstance("Data").getString("companyId", "");
                    targetDept.setName(companyName);
                    targetDept.setId(companyId);
                    orgId = companyId;
                } else if (TextUtils.equals(targetType, "countryContact")) {   //全国通讯录  固定 orgId = 0
                    orgId = "0";
                    targetDept.setName("全国通讯录");
                } else if (TextUtils.equals(targetType, "frompersondetailpage")) {  //来自人员详情页
                    orgId = targetDept.getId();
                } else if (TextUtils.equals(targetType, "directunit")) {  // 直属单位通讯录  写死
                    orgId = "2641";
                    targetDept.setName("直属单位通讯录");
                    targetDept.setId(orgId);
                } else if (TextUtils.equals(targetType, "professional")) {   // 专业公司通讯录  写死
                    orgId = "2691";
                    targetDept.setName("专业公司通讯录");
                    targetDept.setId(orgId);
                } else if (TextUtils.equals(targetType, "limited")) {   // 有限公司通讯录  写死
                    orgId = "C00020000000000000000";
                    targetDept.setName("有限公司通讯录");
                    targetDept.setId(orgId);
                } else if (TextUtils.equals(targetType, "skipContact")) { // 其他通讯录
                } else { // 默认我公司所在部门
                    String companyName = SPUtils.getInstance("Data").getString("myCompanyName", "");
                    String companyId = SPUtils.getInstance("Data").getString("myCompanyId", "");
                    orgId = companyId;
                    targetDept.setName(companyName);
                    targetDept.setId(companyId);
                }
            }
            // The current department goes last, so it becomes the gray, non-clickable end of the
            // bar.
            deptList.add(targetDept);
            // 显示组织路径
            showDeptBar();
            setupListAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first page is requested after the try block, so it runs even when setup above fails.
        LogUtils.d("txl----start>" + (System.currentTimeMillis() - startTime));
        // 请求联系人列表
        requestContacts("");
    }

    /**
     * 是否为邮件模块调用
     */
    private boolean isEmailMode() {
        // True when any email selection flag is set; it hides the search bar, fixes the title and
        // drives AppState.isSending.
        return chooseEmailReceiver || chooseEmailCC || chooseEmailBCC || chooseEmailOther;
    }

    /**
     * 设置列表适配器
     */
    private void setupListAdapter() {
        // 添加列表头部视图
        if (null != headerView) {
            listView.removeHeaderView(headerView);
        }
        // deptLayout and divideLayout come from this inflated view, so showContacts can add
        // department rows only after this method has run.
        headerView = inflater.inflate(R.layout.list_companycontact_header, null);
        deptLayout = (LinearLayout) headerView.findViewById(R.id.ll_dept);
        divideLayout = (RelativeLayout) headerView.findViewById(R.id.rl_divide);
        if (null != headerView) {
            listView.addFooterView(headerView);
        }
        // Meeting and email selection use MeetChooseMemberAdapter. The first email flag that is
        // set picks its source type; with none, the meeting type is applied.
        if (isMeet || chooseEmailReceiver || chooseEmailCC || chooseEmailBCC || chooseEmailOther) {
            meetAdapter = new MeetChooseMemberAdapter(this, users);
            if (chooseEmailReceiver) {
                // 收件人标志
                meetAdapter.setSourceType("chooseEmailReceiver");
            } else if (chooseEmailCC) {
                meetAdapter.setSourceType("chooseEmailCC");
            } else if (chooseEmailBCC) {
                meetAdapter.setSourceType("chooseEmailBCC");
            } else {
                //创建会议联系人选择
                meetAdapter.setChooseType(meetNumType);
            }
            listView.setAdapter(meetAdapter);
            meetAdapter.setListener(new MeetChooseMemberAdapter.OnMemberSelectListener() {
                @Override
                public void onMemberSelect(int index, UserInfo item, boolean isChoosed, ImageView ivIcon, ImageView ivMeetAdd, int chooseType) {
                    // Selection toggling is left to the adapter, which also updates the row icons.
                    meetAdapter.updateSelection(item, ivIcon, ivMeetAdd, chooseType);
                }
            });
        } else {
            //设置联系人列表数据源
            if (chooseMember) {  //选择联系人-群组
                // The first true flag in this chain picks the adapter mode, e.g. chooseMember with
                // chooseCC also set gives mode 3; with no flag set, mode 2 is used.
                contactAdapter = new UserContactAdapter(this, users, 3);
            } else if (singleCall) {
                //向指定人打电话
                contactAdapter = new UserContactAdapter(this, users, 5);
            } else if (chooseApprover) {
                //选择审批人
                contactAdapter = new UserContactAdapter(this, users, 6);
            } else if (chooseCC) {
                //增加抄送人
                contactAdapter = new UserContactAdapter(this, users, 7);
            } else if (chooseLogTarget) {
                //工作日志指定姓名
                contactAdapter = new UserContactAdapter(this, users, 8);
            } else {
                contactAdapter = new UserContactAdapter(this, users, 2);
            }
            listView.setAdapter(contactAdapter);
        }
    }

    /**
     * 更新已选联系人数量
     */
    public void updateConfirmText() {
        // Counts picks in AppState.userList plus selectedUserList when that list exists, e.g. 2
        // and 3 give "确定(5)"; userList itself must not be null.
        int selec =0;
        if(AppState.selectedUserList!=null){
            selec = AppState.userList.size()+AppState.selectedUserList.size();
        }else {
            selec = AppState.userList.size();
        }
        // confirmButton is null until initViews has run.
        if (null != confirmButton) {
            confirmButton.setText(String.format(Locale.CHINA, "确定(%d)", selec));
        }
    }
}
