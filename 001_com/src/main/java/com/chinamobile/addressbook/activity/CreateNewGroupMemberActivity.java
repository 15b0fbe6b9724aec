/*
 * Lets the user pick people into the shared AppState.userList for a caller named by the "target"
 * intent extra, either by opening directory screens or by a paged keyword search. initViews binds
 * the header rows, search box and lists, and initLogic, which uses those views and so must run
 * after them, reads the target, picks the adapter for the frequent-contact list and starts
 * loadFrequentContacts. Tapping the search row slides the contact panel up and reveals the search
 * panel; doSearch resets paging, and loadContacts appends each returned page to searchResults,
 * with onLoadMore asking for the next one. Directory rows start CompanyContactListActivity with
 * request code 3 and flags from putChooseExtras, and submitSelection or onActivityResult hands the
 * selection back to the caller. The confirm counts are recomputed from the AppState lists on
 * resume and whenever search closes.
 */
package com.chinamobile.addressbook.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chinamobile.addressbook.adapter.ChooseGroupMemberAdapter;
import com.chinamobile.addressbook.adapter.MeetChooseMemberAdapter;
import com.chinamobile.addressbook.bean.FrequentByIdContent;
import com.chinamobile.addressbook.bean.QueryFrequentByIdResponse;
import com.chinamobile.addressbook.bean.SearchCorporateContactsResponse;
import com.chinamobile.email.common.AccountStore;
import com.chinamobile.email.common.AppState;
import com.chinamobile.email.widget.XListView;
import com.chinamobile.email.widget.XListView.XListViewListener;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;
import com.chinamobile.todoview.bean.DeptInfo;
import com.chinamobile.todoview.bean.UserInfo;
import com.chinamobile.todoview.request.ApiClient;
import com.chinamobile.todoview.view.TodoView;
import com.chinamobile.volley.VolleyError;
import com.chinamobile.volley.i;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 会议组成员
 */
public class CreateNewGroupMemberActivity extends BaseActivity implements OnClickListener, OnScrollListener, XListViewListener {

    /**
     * backButton leaves the screen; searchBackButton only closes the search panel.
     */
    private ImageView backButton, searchBackButton;

    private TextView titleView;

    private TextView okView;

    private ListView membersListView;

    private RelativeLayout contactParentLayout;

    private LinearLayout searchParentLayout;

    private ChooseGroupMemberAdapter contactAdapter;

    private MeetChooseMemberAdapter meetChooseAdapter;

    private LayoutInflater inflater;

    private RelativeLayout searchLayout, countryContactLayout, myCompanyLayout, professionalContactLayout, directUnitLayout, companyListLayout;

    private XListView searchListView;

    private EditText searchEditText;

    private TextView searchButton, confirmButton, companyListText;

    private String companyId, userId;

    private String searchKeyword;

    /**
     * Copied from myMeetInfo when that extra is present, otherwise 0; forwarded as "meetNumType"
     * to directory screens for meet targets.
     */
    private int meetNumType;//会议种类

    /**
     * The same list instance backs whichever main adapter initLogic creates, so
     * loadFrequentContacts fills it in place and then only needs to notify the adapter.
     */
    private List<UserInfo> frequentUsers;

    private TextView frequentContactView, createChatView, selectGroupView;

    private LinearLayout emptyDataLayout;

    /**
     * Replaced in initLogic by the "target" extra; it chooses the title, the adapter, the extras
     * sent to directory screens and how submitSelection returns.
     */
    private String targetType = "";

    private UserInfo myMeetInfo;

    private TextView line0Text, line1Text, line2Text, line5Text;

    /**
     * Backing list of searchResultAdapter: cleared by doSearch and grown one page at a time by
     * loadContacts.
     */
    private ArrayList<UserInfo> searchResults = new ArrayList<UserInfo>();

    private String lastKeyword = "";

    /**
     * True from tapping the search row until search is closed by back key, back arrow or confirm;
     * onKeyDown reads it to decide whether back only closes search.
     */
    private boolean searchMode = false;

    private MeetChooseMemberAdapter searchResultAdapter;
    /**
     * Next page to request; doSearch resets it to 1 and loadContacts raises it only after a
     * successful non-empty page, so a failed page is asked for again on the next load-more.
     */
    private int pageNum = 1;

    //触摸搜索框时显示搜索按钮
    OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch to the EditText itself, so focus and cursor
            // placement still work.
            searchButton.setVisibility(View.VISIBLE);
            return false;
        }
    };

    /**
     * userName is already the fuzzy pattern with % on both ends. An empty loadmore marks a fresh
     * search, which shows the progress dialog; load-more calls pass "loadMore" and skip it.
     */
    private void loadContacts(String userName, String loadmore) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userName", userName);//模糊查询
        map.put("userId", AccountStore.getUserId());
        map.put("pageNum", pageNum);

        if (TextUtils.isEmpty(loadmore)) {
            showProgressDialog();
        }
        //发起网络请求
        ApiClient.getInstance(this).searchUser(map,
                //返回成功的回调
                new i.b<SearchCorporateContactsResponse>() {

                    @Override
                    public void a(SearchCorporateContactsResponse response) {
                        closeProgressDialog();
                        // A page counts only when the status equals AppState.appId and the user
                        // map is non-empty; anything else shows the empty-data layout and hides
                        // the list and confirm button.
                        if (response != null && AppState.appId.equals(response.getStatus()) && response.getContent().getUserMap().size() > 0) {
                            if (emptyDataLayout.getVisibility() == View.VISIBLE) {
                                emptyDataLayout.setVisibility(View.GONE);
                            }
                            searchListView.setVisibility(View.VISIBLE);
                            confirmButton.setVisibility(View.VISIBLE);
                            pageNum++;
                            searchResults.addAll(response.getContent().getUserMap());

                            // Load-more stays enabled while fewer rows are held than the server's
                            // total; with a total of 45 and pages of 20, it stays on after 20 and
                            // 40 rows and turns off at 45.
                            if (searchResults.size() < response.getCount()) {
                                searchListView.setPullLoadEnable(true);
                                searchResultAdapter.notifyDataSetChanged();
                                searchListView.stopLoadMore();
                            } else {
                                searchListView.setPullLoadEnable(false);
                                searchResultAdapter.notifyDataSetChanged();
                                searchListView.stopLoadMore();
                            }
                        } else {
                            searchListView.setPullLoadEnable(false);
                            emptyDataLayout.setVisibility(View.VISIBLE);
                            searchListView.setVisibility(View.GONE);
                            confirmButton.setVisibility(View.GONE);
                        }
                    }
                },
                //返回错误的回调方法
                new i.a() {
                    @Override
                    public void a(VolleyError error) {
                        // On a network error the load-more footer is stopped and confirm is
                        // hidden, but rows already in searchResults stay listed.
                        closeProgressDialog();
                        searchListView.stopLoadMore();
                        confirmButton.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            updateConfirmCount();
            // Refreshes the list adapter so selections changed in child screens show on return;
            // each adapter is null-checked because initLogic creates only one of them.
            if ("creatMeet".equalsIgnoreCase(targetType) || "addMeetMembers".equalsIgnoreCase(targetType) || "chooseEmailReceiver".equalsIgnoreCase(targetType) || "chooseEmailCC".equalsIgnoreCase(targetType) || "chooseEmailBCC".equalsIgnoreCase(targetType)) {
                if (meetChooseAdapter != null) {
                    meetChooseAdapter.notifyDataSetChanged();
                }
            } else {
                if (contactAdapter != null) {
                    contactAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i("target = " + "onResume");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For addMeetMembers the shared selection is dropped on back, and this runs before the
            // search check, so it clears even when back only closes the search panel.
            if (targetType.equals("addMeetMembers")) {
                AppState.userList.clear();
            }
            // In search mode back closes search and consumes the key; otherwise the default
            // handling ends the screen.
            if (this.searchMode) {
                this.closeSearch();
                this.searchMode = false;
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Reuses the keyword stored by doSearch with the same % wrapping, and passes "loadMore" so
        // no progress dialog appears; pageNum already points at the next page.
        loadContacts("%" + searchKeyword + "%", "loadMore");
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_creategroupmember);

        // userList is shared static state; creating it here lets updateConfirmCount and the click
        // handlers call size() and clear() without a null check.
        if (AppState.userList == null) {
            AppState.userList = new ArrayList<UserInfo>();
        }


        backButton = (ImageView) this.findViewById(R.id.iv_back);
        searchBackButton = (ImageView) this.findViewById(R.id.iv_search_back);

        backButton.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        okView = (TextView) this.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        membersListView = (ListView) this.findViewById(R.id.lv_members);
        contactParentLayout = (RelativeLayout) this.findViewById(R.id.rl_contactparent);
        searchParentLayout = (LinearLayout) this.findViewById(R.id.ll_searchparent);
        searchListView = (XListView) this.findViewById(R.id.lv_searchgrouplist);
        // Pull-to-refresh stays off; pull-to-load is switched on only by loadContacts once a page
        // shows that more rows exist.
        searchListView.setPullRefreshEnable(false);
        searchListView.setPullLoadEnable(false);
        searchListView.setOnScrollListener(this);
        searchListView.setXListViewListener(this);

        inflater = LayoutInflater.from(this);

        View v = inflater.inflate(R.layout.contact_head, null);
        // The directory rows come from contact_head added as a list header, so they scroll
        // together with the frequent contacts below them.
        membersListView.addHeaderView((LinearLayout) v);

        searchLayout = (RelativeLayout) v.findViewById(R.id.rl_search);

        line0Text = (TextView) v.findViewById(R.id.line0);
        line1Text = (TextView) v.findViewById(R.id.line1);
        line2Text = (TextView) v.findViewById(R.id.line2);
        TextView line3Text = (TextView) v.findViewById(R.id.line3);
        line5Text = (TextView) v.findViewById(R.id.line5);

        companyListText = (TextView) this.findViewById(R.id.tv_companylist);
        companyListLayout = (RelativeLayout) v.findViewById(R.id.rl_companylist);
        countryContactLayout = (RelativeLayout) v.findViewById(R.id.rl_country_contact);//国家通讯录
        myCompanyLayout = (RelativeLayout) v.findViewById(R.id.rl_myCompany);//我的公司
        //我的服务号暂时屏蔽
        View myServiceIdLayout = v.findViewById(R.id.rl_myServiceId);
        myServiceIdLayout.setVisibility(View.GONE);
        RelativeLayout myDeptLayout = (RelativeLayout) v.findViewById(R.id.rl_mydept);//我的部门
        frequentContactView = (TextView) this.findViewById(R.id.tv_frequent_contact);
        createChatView = (TextView) this.findViewById(R.id.tv_creat_newChat);
        selectGroupView = (TextView) this.findViewById(R.id.tv_select_group);
        emptyDataLayout = (LinearLayout) this.findViewById(R.id.ll_empty_data);
        professionalContactLayout = (RelativeLayout) v.findViewById(R.id.rl_professional_contact); //专业通讯录
        directUnitLayout = (RelativeLayout) v.findViewById(R.id.rl_directunit);
        confirmButton = (TextView) this.findViewById(R.id.tv_confirm);
        myDeptLayout.setVisibility(View.GONE);
        // Separators start hidden; initLogic shows line2 and line5 again for meet and email
        // targets.
        line1Text.setVisibility(View.GONE);
        line2Text.setVisibility(View.GONE);
        line3Text.setVisibility(View.GONE);
        line5Text.setVisibility(View.GONE);

        createChatView.setOnClickListener(this);
        selectGroupView.setOnClickListener(this);
        companyListLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        countryContactLayout.setOnClickListener(this);
        myCompanyLayout.setOnClickListener(this);
        professionalContactLayout.setOnClickListener(this);//专业通讯录
        directUnitLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        searchBackButton.setOnClickListener(this);

        searchEditText = (EditText) this.findViewById(R.id.et_search);

        searchEditText.setOnTouchListener(touchListener);

        // Shows a search key on the soft keyboard, which arrives in the editor listener below as
        // IME_ACTION_SEARCH.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断编辑搜索框是否为空，为空则显示空数据提示
                if (searchEditText.getText().toString().trim().equals("")) {
                    // Blank or whitespace-only input shows the empty-data layout and returns true,
                    // consuming the action without searching.
                    searchListView.setVisibility(View.GONE);
                    emptyDataLayout.setVisibility(View.VISIBLE);

                    return true;
                } else {
                    searchListView.setVisibility(View.VISIBLE);
                    emptyDataLayout.setVisibility(View.GONE);
                }

                // A search or done action, or an Enter key release from a hardware keyboard,
                // starts the search and hides the keyboard; the listener then returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || null != event &&
                        KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        KeyEvent.ACTION_UP == event.getAction()) {
                    doSearch();
                    //收起软键盘
                    KeyboardUtils.hideSoftInput(searchEditText);
                }
                return false;
            }
        });

        searchButton = (TextView) this.findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
    }

    private void doSearch() {
        // Paging is reset and old rows removed from both the list and the adapter before the
        // request, so a new keyword never appends to the previous keyword's pages.
        pageNum = 1;
        searchResults.clear();
        searchResultAdapter.clearData();
        searchListView.setPullLoadEnable(false);
        searchKeyword = searchEditText.getText().toString().trim();
        searchKeyword = searchKeyword.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");//去除特殊符号
        // Wraps the cleaned keyword for a fuzzy match, e.g. "%LiMing2%", and passes "" so the
        // progress dialog shows.
        loadContacts("%" + searchKeyword + "%", "");
    }

    @Override
    public void initLogic() {
        try {
            userId = AccountStore.getUserId();
            companyId = AccountStore.getDeptId();

            // Optional extra; when absent meetNumType keeps its default of 0.
            myMeetInfo = (UserInfo) getIntent().getSerializableExtra("myMeetInfo");

            if (this.myMeetInfo != null) {
                this.meetNumType = this.myMeetInfo.getNumType();
            }

            membersListView.setDivider(null);

            Intent intent = this.getIntent();
            this.targetType = intent.getStringExtra("target");

            LogUtils.i("target = " + targetType);

            // The three email targets get their own titles; creatMeet keeps the layout's title,
            // and every other target gets the generic member title.
            if ("creatMeet".equalsIgnoreCase(targetType) || "chooseEmailReceiver".equalsIgnoreCase(targetType) || "chooseEmailBCC".equalsIgnoreCase(targetType) || "chooseEmailCC".equalsIgnoreCase(targetType)) {
                if ("chooseEmailReceiver".equalsIgnoreCase(targetType)) {
                    titleView.setText("选择收件人");
                } else if ("chooseEmailCC".equalsIgnoreCase(targetType)) {
                    titleView.setText("选择抄送人");
                } else if ("chooseEmailBCC".equalsIgnoreCase(targetType)) {
                    titleView.setText("选择密送人");
                }
                line2Text.setVisibility(View.VISIBLE);
                line5Text.setVisibility(View.VISIBLE);
            } else {
                titleView.setText("选择成员");
            }

            frequentUsers = new ArrayList<UserInfo>();

            //仅邮箱选择使用的adapter
            if ("chooseEmailReceiver".equalsIgnoreCase(targetType) || "chooseEmailCC".equalsIgnoreCase(targetType) || "chooseEmailBCC".equalsIgnoreCase(targetType)) {
                // frequentUsers was created as an ArrayList just above, so the cast holds.
                meetChooseAdapter = new MeetChooseMemberAdapter(CreateNewGroupMemberActivity.this, (ArrayList<UserInfo>) frequentUsers);
                meetChooseAdapter.setSourceType(targetType);
                membersListView.setAdapter(meetChooseAdapter);
            } else {
                contactAdapter = new ChooseGroupMemberAdapter(this,
                        (ArrayList<UserInfo>) frequentUsers, 0);
                membersListView.setAdapter(contactAdapter);
            }

            // The search list always uses MeetChooseMemberAdapter over searchResults, told the
            // target so it can act on it.
            searchResultAdapter = new MeetChooseMemberAdapter(CreateNewGroupMemberActivity.this, searchResults);
            searchResultAdapter.setSourceType(targetType);
            searchListView.setAdapter(searchResultAdapter);

            // Called last because its callback notifies the adapters created above.
            loadFrequentContacts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reloadActivity() {

    }

    @Override
    public void processResult(Message msg) {

    }

    private void loadFrequentContacts() {
        // The request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        ApiClient.getInstance(this).queryFrequentContacts(map,
                //返回成功的回调
                new i.b<QueryFrequentByIdResponse>() {
                    @Override
                    public void a(QueryFrequentByIdResponse response) throws JSONException {
                        // Each returned entry becomes a UserInfo: fre_user_id becomes its id,
                        // headchar fills both initial and nagda, and type fills both user_type and
                        // type.
                        if (response != null && response.getStatus().equals(AppState.appId)) {
                            for (FrequentByIdContent frequent : response.getContent()) {
                                UserInfo info = new UserInfo();
                                info.setEmail(frequent.getEmail());
                                info.setName(frequent.getName());
                                info.setPhoto(frequent.getPhoto());
                                info.setSex(frequent.getSex());
                                info.setUser_type(frequent.getType());

                                info.setUser_id(frequent.getUser_id());
                                info.set_id(frequent.get_id());
                                info.setId(frequent.getFre_user_id());
                                info.setInitial(frequent.getHeadchar());
                                info.setNagda(frequent.getHeadchar());
                                info.setType(frequent.getType());

                                // Entries are appended to the existing list; only initLogic calls
                                // this method.
                                frequentUsers.add(info);
                            }

                            // Sorted by nagda with NameComparator, then whichever adapter exists
                            // is told, meetChooseAdapter checked first.
                            Collections.sort(frequentUsers, new NameComparator());
                            if (meetChooseAdapter != null) {
                                meetChooseAdapter.notifyDataSetChanged();
                            } else if (contactAdapter != null) {
                                contactAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                },
                //返回错误的回调方法
                new i.a() {

                    @Override
                    public void a(VolleyError error) {
                        // Failures are only logged, leaving the frequent list empty.
                        LogUtils.e("VolleyError" + error);
                    }
                });
    }

    /**
     * Orders users by the collation keys of their nagda values using the default-locale Collator,
     * so ordering follows that locale's rules rather than raw char codes.
     */
    private class NameComparator implements Comparator {
        private Collator collator = Collator.getInstance();

        @Override
        public int compare(Object arg0, Object arg1) {
            // Raw Comparator: both arguments are cast to UserInfo, so it must only sort lists of
            // UserInfo.
            return compareByName((UserInfo) arg0, (UserInfo) arg1);
        }

        public int compareByName(UserInfo arg0, UserInfo arg1) {
            return collator.getCollationKey(arg0.getNagda()).compareTo(
                    collator.getCollationKey(arg1.getNagda()));
        }
    }

    public void closeSearch() {
        try {
            // The search panel is hidden at once, before the slide-back animation.
            searchParentLayout.setVisibility(View.GONE);
            //调用系统键盘显示或隐藏方法
            KeyboardUtils.hideSoftInput(searchEditText);

            float top = searchLayout.getTop();
            // A negative Y means openSearch's upward translation is still applied; the panel then
            // slides from -top back to 0 over 120 ms, and nothing moves if it is already in place.
            if (contactParentLayout.getY() < 0) {
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(
                        contactParentLayout, "translationY", -top, 0);
                animatorX.setDuration(120);
                animatorX.setInterpolator(new LinearInterpolator());
                animatorX
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Invalidated on every frame so the moving panel redraws.
                                contactParentLayout.invalidate();
                            }
                        });
                //动画的监听器
                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }
                });
                //开启动画
                animatorX.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the typed keyword; searchResults keeps its rows until the next doSearch.
        searchEditText.setText("");
        if (!"forward".equalsIgnoreCase(targetType) || !"share".equalsIgnoreCase(targetType)) {
            // Recomputes the counts and refreshes the contact adapter so people chosen from search
            // results show as selected in the main list, except for meet targets.
            updateConfirmCount();
            if (!"creatMeet".equalsIgnoreCase(targetType) && !"addMeetMembers".equalsIgnoreCase(targetType) && contactAdapter != null) {
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The count is userList plus selectedUserList when the latter exists, e.g. 3 + 2 gives
     * "确定(5)"; userList is assumed non-null, which initViews ensures.
     */
    public void updateConfirmCount() {
        int count;
        if (null != AppState.selectedUserList) {
            count = AppState.userList.size() + AppState.selectedUserList.size();
        } else {
            count = AppState.userList.size();
        }

        confirmButton.setText(String.format("确定(%d)", count));
        // The listed targets and an empty or null target show the "确定" label on okView; any other
        // non-empty target shows "发起".
        if ("creatNewChat".equalsIgnoreCase(targetType) || "creatMeet".equalsIgnoreCase(targetType) || "addMeetMembers".equalsIgnoreCase(targetType)
                || "offlineReserveMeet".equalsIgnoreCase(targetType) || "addMembers".equalsIgnoreCase(targetType)
                || "chooseEmailReceiver".equalsIgnoreCase(targetType) || "chooseEmailCC".equalsIgnoreCase(targetType)
                || "chooseEmailBCC".equalsIgnoreCase(targetType)
                ) {
            okView.setText(String.format("确定(%d)", count));
        } else if (!TextUtils.isEmpty(targetType)) {
            okView.setText(String.format("发起(%d)", count));
        } else {
            okView.setText(String.format("确定(%d)", count));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top back arrow always discards the shared selection before finishing, unlike the
        // back key.
        if (id == R.id.iv_back) {
            AppState.userList.clear();
            onFinish();
        } else if (id == R.id.rl_country_contact) {//国家通讯录
            if (!TodoView.isFastDoubleClick()) {
                try {
                    // Every directory row sends an empty DeptInfo and an empty DeptList plus a
                    // target naming the directory, and starts with request code 3, handled by
                    // onActivityResult.
                    Intent intent = new Intent(CreateNewGroupMemberActivity.this,
                            CompanyContactListActivity.class);

                    DeptInfo tDept = new DeptInfo();

                    intent.putExtra("tDept", tDept);
                    intent.putExtra("DeptList", new ArrayList<DeptInfo>());
                    intent.putExtra("target", "countryContact");

                    this.putChooseExtras(intent);
                    this.skipPage(intent, false, 3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.rl_companylist) {//公司通讯录
            if (!TodoView.isFastDoubleClick()) {
                try {
                    Intent intent = new Intent(CreateNewGroupMemberActivity.this,
                            CompanyContactListActivity.class);

                    DeptInfo tDept = new DeptInfo();

                    intent.putExtra("tDept", tDept);
                    // The company list row sends no target extra, only the chooser flags.
                    intent.putExtra("DeptList", new ArrayList<DeptInfo>());

                    this.putChooseExtras(intent);
                    this.skipPage(intent, false, 3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.rl_myCompany) {//我的公司
            if (!TodoView.isFastDoubleClick()) {
                try {
                    Intent intent = new Intent(CreateNewGroupMemberActivity.this,
                            CompanyContactListActivity.class);

                    DeptInfo tDept = new DeptInfo();

                    intent.putExtra("tDept", tDept);
                    intent.putExtra("DeptList", new ArrayList<DeptInfo>());
                    intent.putExtra("target", "myCompany");
                    this.putChooseExtras(intent);
                    this.skipPage(intent, false, 3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.rl_search) {
            if (!TodoView.isFastDoubleClick()) {
                // searchMode is set at once even though the search panel only appears when the
                // slide animation ends.
                this.openSearch();
                this.searchMode = true;
            }
        } else if (id == R.id.tv_search) {//搜索
            if (!TodoView.isFastDoubleClick()) {
                // Only fully empty text is rejected here; whitespace-only text goes on to
                // doSearch, where trimming leaves "" and the pattern becomes "%%".
                if (TextUtils.isEmpty(searchEditText.getText())) {
                    ToastUtils.showLong("请输入搜索关键字");
                } else {
                    this.doSearch();
                    KeyboardUtils.hideSoftInput(searchEditText);
                }
            }
        } else if (id == R.id.tv_ok) {//发起、确定
            if (!TodoView.isFastDoubleClick()) {
                this.submitSelection();
            }
        } else if (id == R.id.rl_professional_contact) {//专业通讯录
            if (!TodoView.isFastDoubleClick()) {
                try {
                    Intent intent = new Intent(CreateNewGroupMemberActivity.this,
                            CompanyContactListActivity.class);

                    DeptInfo tDept = new DeptInfo();

                    intent.putExtra("tDept", tDept);
                    intent.putExtra("DeptList", new ArrayList<DeptInfo>());
                    intent.putExtra("target", "professional");

                    this.putChooseExtras(intent);
                    this.skipPage(intent, false, 3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.rl_directunit) {
            if (!TodoView.isFastDoubleClick()) {
                try {
                    Intent intent = new Intent(CreateNewGroupMemberActivity.this,
                            CompanyContactListActivity.class);

                    DeptInfo tDept = new DeptInfo();

                    intent.putExtra("tDept", tDept);
                    intent.putExtra("DeptList", new ArrayList<DeptInfo>());
                    intent.putExtra("target", "directunit");

                    this.putChooseExtras(intent);
                    this.skipPage(intent, false, 3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.tv_confirm) {
            if (!TodoView.isFastDoubleClick()) {
                // Confirm inside search closes the search panel first so counts and lists are
                // refreshed, then submits the same way as okView.
                this.closeSearch();
                this.searchMode = false;
                this.submitSelection();
            }
        } else if (id == R.id.iv_search_back) {
            if (!TodoView.isFastDoubleClick()) {
                this.closeSearch();
                this.searchMode = false;
            }
        }
    }

    /**
     * Turns targetType into boolean extras for directory screens: singleCall gets only its own
     * flag, meet targets add meetNumType, and every other branch sets chooseMember.
     */
    private void putChooseExtras(Intent intent) {
        if (this.targetType.equalsIgnoreCase("singleCall")) {
            intent.putExtra("singleCall", true);
        } else if (this.targetType.equalsIgnoreCase("creatMeet") || this.targetType.equalsIgnoreCase("addMeetMembers")) {
            intent.putExtra("isMeet", true);
            intent.putExtra("meetNumType", meetNumType);
            intent.putExtra("chooseMember", true);
        } else if ("chooseEmailReceiver".equalsIgnoreCase(targetType)) {
            intent.putExtra("chooseEmailReceiver", true);
            intent.putExtra("chooseMember", true);
        } else if ("chooseEmailCC".equalsIgnoreCase(targetType)) {
            intent.putExtra("chooseEmailCC", true);
            intent.putExtra("chooseMember", true);
        } else if ("chooseEmailBCC".equalsIgnoreCase(targetType)) {
            intent.putExtra("chooseEmailBCC", true);
            intent.putExtra("chooseMember", true);
        } else {
            intent.putExtra("chooseMember", true);
        }
    }

    private void openSearch() {
        try {
            // top is the search row's offset inside the header, so moving the contact panel up by
            // that much scrolls the search row to the top.
            float top = searchLayout.getTop();
            // Runs only when the panel is not already moved; the search panel, keyboard and focus
            // appear in onAnimationEnd after the 160 ms slide.
            if (contactParentLayout.getY() >= 0) {
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(contactParentLayout, "translationY", 0, -top);
                animatorX.setDuration(160);
                animatorX.setInterpolator(new LinearInterpolator());
                animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        contactParentLayout.invalidate();
                    }
                });

                animatorX.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        searchParentLayout.setVisibility(View.VISIBLE);
                        //调用系统键盘显示或隐藏的
                        KeyboardUtils.showSoftInput(searchEditText);
                        searchEditText.requestFocus();//设置焦点
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }
                });

                animatorX.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitSelection() {
        try {
            // Without a network connection nothing is submitted and only a toast shows.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong("网络连接失败！");
            } else {
                showProgressDialog();
                AppState.isSending = false;
                ArrayList<UserInfo> users = AppState.userList;
                // An empty selection is rejected with a toast for every target except
                // createGroupCall, which goes on with no one chosen.
                if (users == null || users.size() <= 0) {
                    if ("createGroupCall".equalsIgnoreCase(targetType)) {
                    } else {
                        closeProgressDialog();
                        ToastUtils.showLong("请先选择成员!");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(targetType)) {
                    // For addMembers the ids and names are joined with commas, e.g. members A (id
                    // 11) and B (id 12) give "11,12" and "A,B"; only the names string goes into
                    // the result as "user_names".
                    if ("addMembers".equalsIgnoreCase(targetType)) {
                        closeProgressDialog();
                        List<UserInfo> members = AppState.userList;
                        StringBuilder sbAccounts = new StringBuilder();
                        StringBuilder sbNames = new StringBuilder();
                        if (members != null && members.size() > 0) {
                            for (int i = 0; i < members.size(); i++) {
                                if (i < members.size() - 1) {
                                    sbAccounts.append(members.get(i).getId() + ",");
                                    sbNames.append(members.get(i).getName() + ",");
                                } else {
                                    sbAccounts.append(members.get(i).getId());
                                    sbNames.append(members.get(i).getName());
                                }
                            }
                        }

                        Intent intent = new Intent();
                        intent.putExtra("user_names", sbNames.toString());
                        setResult(RESULT_OK, intent);
                        onFinish();
                    } else if ("chooseEmailCC".equalsIgnoreCase(targetType) || "chooseEmailBCC".equalsIgnoreCase(targetType)
                            || "chooseEmailReceiver".equalsIgnoreCase(targetType)) {
                        Intent intent = new Intent();
                        // Email targets return the whole shared userList under "selected" and
                        // finish.
                        intent.putExtra("selected", AppState.userList);
                        setResult(RESULT_OK, intent);
                        closeProgressDialog();
                        onFinish();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on: code 1 finishes when data came back, code 3 comes
        // from the directory screens.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        this.onFinish();
                    }
                    break;
                case 3:
                    // For email targets the child screen's returned intent is passed on as this
                    // screen's result before finishing.
                    if ("chooseEmailCC".equalsIgnoreCase(targetType) || "chooseEmailBCC".equalsIgnoreCase(targetType)
                            || "chooseEmailReceiver".equalsIgnoreCase(targetType)) {
                        Intent intent;
                        intent = new Intent();
                        intent.putExtra("selected", AppState.userList);
                        setResult(RESULT_OK, data);
                        onFinish();
                    }

                    this.onFinish();
                default:
                    break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the keyboard as soon as the user starts dragging the search list, so the results
        // are not covered.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            KeyboardUtils.hideSoftInput(searchEditText);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
