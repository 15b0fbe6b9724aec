/*
 * Provides a screen that searches one typed phone number and lets the user open that person's
 * page, add them as a friend, or invite them. Input comes from the search button or the keyboard's
 * search/enter action and goes to searchUserInputPhoneNum. That method queries
 * PersonRecommendManager and either fills the shared datas list shown by
 * Adapter4LocalSearchAdapter or switches to the no-result view with an invite button. Adapter row
 * clicks come back through the BaseContactNewAdapter callbacks, which hand requests to the
 * BaseContactsOperInterface parent. The parent is set up by super.init in onCreate, after the
 * views exist.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.Adapter4LocalSearchAdapter;
import com.obvalin.circles.ui.adapter.BaseContactNewAdapter;
import com.obvalin.circles.ui.view.ClearEditText;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.TextUtil;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 添加新的手机联系人页面
 */
public class Contacts4AddNewFriendActivity extends BaseContactsOperInterface implements
        BaseSelectCircleServiceActivity.CallBack4OperSucc, BaseContactNewAdapter.OnClickEventDealFunc {

    /**
     * Used as the log tag, and as a prefix in the add-friend log lines.
     */
    public static final String TAG = Contacts4AddNewFriendActivity.class
            .getSimpleName();

    private ImageView ivBackHome;

    private View view4ActionBar;
    /** ActionBar中的搜索输入框 */
    private ClearEditText etUserInput;
    /** ActionBar中的搜索按钮 */
    private View tv4GoToSearch;
    /** 搜索不到结果时显示的提示View */
    private LinearLayout view4NoResult;
    /** 邀请按钮 */
    private TextView tvInviteButton;
    /**
     * Shows the searched number inside the no-result view, filled by
     * showOrHiddenNoResultView(true).
     */
    private TextView tvPhoneNum4Invite;

    /** 搜索结果列表 */
    private CustomListView listView;

    private Context mContext;
    private CircleManager circleManager;
    private PersonRecommendManager persoManager;
    private InputMethodManager mInputMethodManager;

    /**
     * Single list shared with mAdapter and the item click handler; it is only cleared and refilled
     * in place, so the adapter always reads this same instance.
     */
    private List<Friend> datas = new ArrayList<Friend>();
    private Adapter4LocalSearchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_add_newfriends_layout);

        mContext = this;

        circleManager = mCircleContext
                .getManager(CircleManager.class);
        persoManager = mCircleContext
                .getManager(PersonRecommendManager.class);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        setCustomActionBar();
        findViewById();
        changeTheme();
        initDatas();

        super.init(this, circleManager);
        super.setCallBack4OperSucc(this);
    }

    @SuppressLint("NewApi")
    private void changeTheme() {
        LinearLayout view = (LinearLayout) findViewById(R.id.search_actionbar_parent_view);
        view.setBackground(mThemeManager
                .getResourcesDrawable(R.drawable.actionbar_background_color));
    }

    /**
     * 设置自定义ActionBar
     */
    private void setCustomActionBar() {
        getActionBar().hide();

        etUserInput = (ClearEditText) findViewById(R.id.et_input_search);
        etUserInput.setFocusable(true);
        
        // Clearing the input hides both the result list and the no-result view. listView is
        // assigned later in findViewById, but this only fires on a later text change.
        etUserInput.setOnSelfTextChangeListener(new ClearEditText.OnSelfTextChangeListener() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etUserInput.getText().toString())) {
                    listView.setVisibility(View.GONE);
                    view4NoResult.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivBackHome = (ImageView) findViewById(R.id.iv_back_home);
        ivBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv4GoToSearch = findViewById(R.id.view_search);
        // 非中文地区时加宽搜索按钮
        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        // A locale with no country gives an empty string, so flag is false and the button is
        // widened as well.
        boolean flag = country.contains("CN");
        if (!flag) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv4GoToSearch
                    .getLayoutParams();
            // dp2px turns 60 into pixels for the current screen, e.g. 120px at density 2.0.
            params.width = dp2px(this, 60);
            tv4GoToSearch.setLayoutParams(params);
        }
        tv4GoToSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The report is sent before the empty check, so taps with an empty field are
                // counted too.
                BehaviorUtils.reportWrapper(mContext,
                        "CIRCLE_CONTACT_ADD_FRIEND_SEARCH");

                if (!TextUtils.isEmpty(etUserInput.getText().toString())) {
                    hideSoftKeyBoard(etUserInput);

                    searchUserInputPhoneNum(etUserInput.getText().toString());
                    LogF.i(TAG, "搜索指定手机号  ==" + etUserInput.getText().toString());

                } else {
                    showToast(R.string.activity_search_phone_tip);
                }
            }
        });

        etUserInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reported for every editor action, before actionId is checked.
                BehaviorUtils.reportWrapper(mContext,
                        "CIRCLE_CONTACT_ADD_FRIEND_SEARCH");

                // Matches the IME search action or a hardware Enter key; event can be null for IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(etUserInput.getText().toString())) {
                        searchUserInputPhoneNum(etUserInput.getText().toString());

                        LogF.i(TAG, "本地搜索 中  +" + etUserInput.getText().toString());
                    } else {
                        showToast(R.string.activity_search_phone_tip);
                    }
                }
                // Returning true consumes every editor action, including ones that are neither
                // search nor Enter.
                return true;
            }
        });
    }

    /**
     * 将dp转换成px
     */
    public int dp2px(Context context, float dip) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                dm);
    }

    private void findViewById() {
        listView = (CustomListView) findViewById(R.id.lv_seek_new_face);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        view4NoResult = (LinearLayout) findViewById(R.id.ll_no_result);
        tvPhoneNum4Invite = (TextView) findViewById(R.id.tv_to_invite_phone);
        tvInviteButton = (TextView) findViewById(R.id.tv_btn_function);
        tvInviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Invites the raw text currently in the input field, which may differ from the
                // number shown if the user edited it after searching.
                mCircleManager.inviteObvalinFriend(etUserInput.getText().toString(),
                        new BaseManager.StatusListener() {
                            @Override
                            public void onFinish(StatusResponse resp, Object obj) {

                                showToast(R.string.contacts_obvalin_invite_succ_tip);
                                // After a successful invite the button stays disabled until the
                                // next no-result search re-enables it.
                                tvInviteButton.setEnabled(false);
                                tvInviteButton.setTextColor(getResources().getColor(
                                        R.color.disable_text_color));
                            }

                            @Override
                            public void onFailed(int errCode, String reason, Object obj) {

                                showToast(R.string.contacts_obvalin_invite_failure_tip);
                            }
                        });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions are shifted down by one before indexing datas: position 1 maps to
                // index 0 and position 0 to -1, which is ignored.
                final int thisPo = position - 1;
                if (thisPo > -1) {
                    if (datas.size() > thisPo) {
                        // Rows whose status is 4 do not open a page; the user gets an invite hint
                        // instead.
                        if (!(datas.get(thisPo).status == 4)) {
                            Friend friend = datas.get(thisPo);

                            // The page title prefers the local name and falls back to the nickname
                            // when the local name is empty.
                            UIUtils.startPersonalPageActivity(mContext, friend.userid,
                                    friend.portraituri,
                                    !TextUtils.isEmpty(friend.localname) ? friend.localname
                                            : friend.nickname);
                            Log.e("listFriendlocal", String.valueOf(friend.localname));
                            Log.e("listfriendnick", String.valueOf(friend.nickname));
                        } else {
                            // 让用户给他发送邀请
                            showToast(R.string.activity_contacts_invite_tip);
                        }
                    }
                }
            }
        });
    }

    private void initDatas() {
        // The adapter gets this activity as its click handler, so row buttons land in
        // onUserPhotoClick and the onClick4 methods below.
        mAdapter = new Adapter4LocalSearchAdapter(this, true, datas);
        mAdapter.setClickEventDealFunc(this);
        listView.setAdapter(mAdapter);
    }

    /**
     * Same navigation as a list item click, but with no status check, so it opens the page
     * whatever the friend's status is.
     */
    public void onUserPhotoClick(Friend friend) {
        UIUtils.startPersonalPageActivity(mContext, friend.userid,
                friend.portraituri,
                !TextUtils.isEmpty(friend.localname) ? friend.localname
                        : friend.nickname);
    }

    /**
     * 查询某个特定的手机号
     */
    private void searchUserInputPhoneNum(String phoneNUm) {
        // A null result from TextUtil.dealPhoneNum rejects the input with a toast, and no request
        // is made.
        if (TextUtil.dealPhoneNum(phoneNUm) != null) {
            // The raw input is compared with the logged-in account's number so the user cannot
            // search for themselves.
            if (phoneNUm.equals(Account.getMobileno())) {
                showToast(R.string.contacts_seach_current_user);
            } else {
                // The loading dialog is dismissed in both onFinish and onFailed.
                showLoadingDialog(R.string.loading_datas);

                persoManager.loadFromServer4OneSpecialPhoneNum(phoneNUm,
                        new BaseManager.LoadDataListener<Friend>() {
                            @Override
                            public void onFinish(List<Friend> localResp, BaseManager.LoadFrom form) {

                                dismissLoadingDialog();

                                // An empty or null result only dismisses the dialog; the list,
                                // no-result view and datas keep their previous state.
                                if (localResp != null && localResp.size() > 0) {
                                    // Only the first entry's status is checked; if it is 4 the
                                    // invite view is shown and datas is left unchanged.
                                    if (localResp.get(0).status == 4) {
                                        showOrHiddenNoResultView(true);
                                    } else {
                                        // Status 2 on the first entry is rewritten to 99 before
                                        // the adapter sees it; every returned entry is then shown.
                                        if (localResp.get(0).status == 2) {
                                            localResp.get(0).status = 99;
                                        }

                                        datas.clear();
                                        datas.addAll(localResp);
                                        mAdapter.notifyDataSetChanged();

                                        showOrHiddenNoResultView(false);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String reason) {
                                dismissLoadingDialog();

                                showToast(R.string.contacts_seach_add_friend_failure);
                            }
                        });
            }
        } else {
            showToast(R.string.activity_new_add_friend_number_invilate);
        }
    }

    private void showOrHiddenNoResultView(boolean isShowNoResultView) {
        // Re-enables and recolours the invite button each time, undoing the disabled state left by
        // a previous successful invite.
        if (isShowNoResultView) {
            // 把 邀请 按钮的 状态 初始化成 可点击的
            tvInviteButton.setEnabled(true);
            tvInviteButton.setTextColor(getResources().getColor(R.color.common_style_text_color));

            view4NoResult.setVisibility(View.VISIBLE);
            // Copies the current input into the invite prompt so it matches the number that the
            // invite button will send.
            tvPhoneNum4Invite.setText(etUserInput.getText().toString());

            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            view4NoResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick4SelectGroup(Friend thatFriend, View v) {
    }

    @Override
    public void onClick4AddFriend(final Friend model, final View v) {
        // The original status is kept so it can be restored if the request fails; status 10 is set
        // and redrawn while the request runs.
        final int temp = model.status;
        model.status = 10;
        this.mAdapter.notifyDataSetChanged();
        // Delegates to the parent with the MOBILE request type; the listener below updates this
        // row and the dialog.
        super.onClick4AddFriend(CircleManager.ReqestType_AddFriend.MOBILE, model, v,
                new BaseManager.StatusListener() {

                    @Override
                    public void onFinish(StatusResponse resp, Object obj) {
                        LogF.i(TAG + "把某人加为好友", "onFinish");
                        Friend f = (Friend) obj;
                        // On success the row takes the status carried by the returned Friend; if
                        // obj is null it keeps 10.
                        if (f != null) {
                            model.status = f.status;
                        }
                        mAdapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                        showToast(R.string.contact_activity_add_friend_success);
                    }

                    @Override
                    public void onFailed(int errCode, String reason, Object obj) {
                        LogF.i(TAG + "把某人加为好友", "code  " + errCode + "  tip " + reason);
                        showToast(R.string.contact_activity_add_friend_fail);

                        // Restores the status saved before the request, so the row returns to how
                        // it looked before the tap.
                        model.status = temp;
                        mAdapter.notifyDataSetChanged();

                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick4InvitePerson(final Friend model, final View v) {
        super.onClick4InvitePerson(model, v, new BaseManager.StatusListener() {
            @Override
            public void onFinish(StatusResponse resp, Object obj) {
                showToast(R.string.contacts_obvalin_invite_succ_tip);
            }

            @Override
            public void onFailed(int errCode, String reason, Object obj) {
                showToast(R.string.contacts_obvalin_invite_failure_tip);
            }
        });
    }

    @Override
    public void onFinish4MovePer2CircleSucc(long groupId, long[] userIds, String[] groupName) {
        showToast("移动好友分组成功");
    }

    @Override
    public void onFailed4MovePer2Circle(String reason) {
        showToast("移动好友失败");
    }

    @Override
    protected void hideSoftKeyBoard(final View focusView) {
        if (focusView != null) {
            mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }
}
