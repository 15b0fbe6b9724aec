/*
 * Shows friend-verification notices in a pull-to-refresh list and lets the user accept a request,
 * with a header of shortcuts for finding friends. onCreate wires the views, registers
 * mFriendListener for Friend changes and calls simulateDropListView. Each refresh runs
 * loadVerifyInfoCacheAndServer, which shows cached rows first and then replaces them with the
 * server list. Each row's numeric statu is rewritten here as an accept request moves on: 2 while
 * pending, 3 or 5 once answered, back to 1 on failure, and 6 when the friend is deleted. An empty
 * result is shown as one placeholder row.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.NoticeManager;
import com.obvalin.circles.manager.VerifyFriendManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.VerifyBeanModel;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.BaseMultiChoiceAdapter;
import com.obvalin.circles.ui.adapter.MyAdapter4VerifyFriendOrGroup;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

import java.util.List;

/**
 * 好友验证通知页面
 */
public class VerifyFriendOrGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BaseMultiChoiceAdapter.OnCheckenableChangeListener, MyAdapter4VerifyFriendOrGroup.OnSelectCircleListener {

    /**
     * Prefix for the LogF tags written in the accept-friend path.
     */
    private final String TAG = VerifyFriendOrGroupActivity.class.getSimpleName();

    private CustomListView mListView;
    private MyAdapter4VerifyFriendOrGroup mAdapter;
    private VerifyFriendManager verifyFriendManager;
    private View mHeaderView;
    private ImageView mObvalinFriend;
    private ImageView mContactsFriend;

    private TextView tvEmptyView;
    /**
     * Checked item ids from the most recent item click made in multi-select mode.
     */
    private long[] ids;
    private Context mContext;

    private static final int ID_ACTION_MODE_DELETE = 11;
    private NoticeManager noticeManager;

    private String currentPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_group_verify_layout);
        mContext = this;
        setCustomActionBar();
        // Stays false when the launching intent carries no "hasVerifyInfo" extra.
        hasNewDataFlag = getIntent()
                .getBooleanExtra("hasVerifyInfo", false);
        noticeManager = mCircleContext
                .getManager(NoticeManager.class);
        noticeManager.clearFriendsCountNum();
        // Kept in a field because onClick4AddFriend sends the accept request through it.
        circleManager = mCircleContext.getManager(CircleManager.class);
        //注册监听
        mCircleContext.registDataListener(Friend.class, mFriendListener);
        // Must run before initView, which sets adapters and click listeners on the views found
        // here.
        findViewById();
        initView();
        mListView.simulateDropListView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super so that later Friend events no longer reach this page's
        // adapter.
        mCircleContext.unRegistDataListener(mFriendListener);
        super.onDestroy();
    }

    private void setCustomActionBar() {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setTitle(getString(R.string.verifyFriendOrGroupActivity_title));
        // Inflated without a parent; its layout params are supplied by setCustomView below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_contacts_new_actionbar,
                null);

        ImageView iv_actionbar_add_friend = (ImageView) view.findViewById(R.id.iv_actionbar_add_friend);
        iv_actionbar_add_friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_CLICK_ADD_FRIEND");

                startActivity(new Intent(mContext, ContactsAddFriendEntranceActivity.class));
            }
        });
        getActionBar().setCustomView(view, params);
    }

    private void findViewById() {
        mListView = (CustomListView) findViewById(R.id.verify_lv_msg_notify);
        tvEmptyView = (TextView) findViewById(R.id.tv_no_datas);

        // Inflated without a parent; its two images get their click handlers in initView.
        mHeaderView = getLayoutInflater().inflate(R.layout.view_header_addfriend, null);
        mObvalinFriend = (ImageView) mHeaderView.findViewById(R.id.obvalin_friend);
        mContactsFriend = (ImageView) mHeaderView.findViewById(R.id.id_image_contacts_people);
    }

    private void initView() {
        verifyFriendManager = mCircleContext.getManager(VerifyFriendManager.class);
        // The adapter is given the inner list view from the pull-to-refresh wrapper.
        mAdapter = new MyAdapter4VerifyFriendOrGroup(this, mListView.getRefreshableView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mAdapter.setOnCheckenableChangeListener(this);
        mAdapter.setOnSelectCircleListener(this);

        // This is also the mode that onCheckenableChange restores when multi-select ends.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadVerifyInfoCacheAndServer();
            }
        });
        mObvalinFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_CLICK_PRINOFEN_FRIEND");
                startActivity(new Intent(mContext, Contacts4ObvalinFriendsActivity.class));
            }
        });
        mContactsFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Contacts4RecommendActivity.class));
            }
        });
    }

    /**
     * 从本地缓存和服务器加载验证信息
     */
    private void loadVerifyInfoCacheAndServer() {
        // The cache result is shown first and then always followed by a server load that replaces
        // it. On cache failure nothing further happens.
        verifyFriendManager.loadFromCache(new BaseManager.LoadDataListener<VerifyBeanModel>() {

            @Override
            public void onFinish(final List<VerifyBeanModel> datas, BaseManager.LoadFrom from) {
                // Clearing first keeps a repeated refresh from duplicating rows.
                mAdapter.getDatas().clear();
                if (datas != null && datas.size() > 0) {
                    tvEmptyView.setVisibility(View.GONE);
                    mAdapter.addData(datas);
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    // An empty cache shows the placeholder row until the server result arrives.
                    addEmptyData();
                }
                loadDatasFromServer();
            }

            @Override
            public void onFailed(String reason) {

            }
        });
    }

    private void loadVerifyInfoFromCache() {
        showLoadingDialog(R.string.circle_progress_message);
        verifyFriendManager.loadFromCache(new BaseManager.LoadDataListener<VerifyBeanModel>() {

            @Override
            public void onFinish(final List<VerifyBeanModel> datas, BaseManager.LoadFrom from) {
                mAdapter.getDatas().clear();
                if (datas != null && datas.size() > 0) {
                    tvEmptyView.setVisibility(View.GONE);
                    mAdapter.addData(datas);
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                } else {
                    loadDatasFromServer();
                }
            }

            @Override
            public void onFailed(String reason) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Replaces the whole list with the server result and ends the pull-down on both success and
     * failure.
     */
    public void loadDatasFromServer() {
        verifyFriendManager.loadFromServer(new BaseManager.LoadDataListener<VerifyBeanModel>() {

            @Override
            public void onFinish(List<VerifyBeanModel> datas, BaseManager.LoadFrom from) {
                mAdapter.getDatas().clear();
                if (datas != null && datas.size() > 0) {
                    mAdapter.getDatas().addAll(datas);
                }
                // Checked after the copy, so an empty or null server list takes the empty branch.
                if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
                    tvEmptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                    addEmptyData();
                }
                mListView.pullDownFinish();
            }

            @Override
            public void onFailed(String reason) {
                mListView.pullDownFinish();
                // The failure reason is parsed as an integer status code; a non-numeric reason
                // throws NumberFormatException here.
                String str = Constant.getStrByStatusCodeCommon4GetDatas(
                        VerifyFriendOrGroupActivity.this, Integer.parseInt(reason));
                showToast(str);
            }
        });
    }

    private void addEmptyData() {
        // Both callers reach this with the adapter list already empty, so the list ends up holding
        // only this one row.
        VerifyBeanModel model = new VerifyBeanModel();
        model.userid = -2; //没有验证信息
        model.statu = VerifyBeanModel.statu_type.statu4Yanzheng_Title.getValue(); //标题
        mAdapter.getDatas().add(model);
        mAdapter.notifyDataSetChanged();
    }

    private Boolean hasNewDataFlag = false;

    /**
     * Keeps the shown rows in step with Friend changes reported through CircleContext.
     */
    CircleContext.DataListener mFriendListener = new CircleContext.DataListener() {

        @Override
        public void onUpdate(long id, BaseModel model) {

        }

        @Override
        public void onDelete(long fromId, BaseModel model) {
            // Every row whose user id matches the deleted friend is set to statu 6, so
            // onClick4TapUserAvatar no longer opens it.
            if (model instanceof Friend) {
                Friend friend = (Friend) model;
                List<VerifyBeanModel> data = mAdapter.getDatas();
                for (VerifyBeanModel v : data) {
                    if (v.userid.intValue() == friend.userid) {
                        v.statu = 6;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onAdd(List<? extends BaseModel> list) {
            // Unchecked cast; only the first Friend in the list is matched against rows in
            // updataAgreeAdapter.
            updataAgreeAdapter((List<Friend>) list);
        }
    };

    /**
     * 多选状态变化时禁用下拉刷新
     */
    @Override
    public void onCheckenableChange(boolean checkable) {
        // Pull-to-refresh is turned off while checkable and back on after, so a refresh cannot
        // reload the list during multi-select.
        if (mListView != null)
            mListView.setMode(checkable ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * In multi-select mode a click only refreshes the checked-id count. Otherwise it opens the
     * tapped user after the header offset is removed, so with one header, position 3 maps to data
     * index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("test", "item click");
        if (mAdapter.getCheckable()) {
            ids = mListView.getRefreshableView().getCheckItemIds();
            setSelectedNum(ids.length);
            for (int i = 0; i < ids.length; i++) {
                Log.d("test", "id = " + i + "..." + ids[i]);
            }
        } else {
            // Position 0 is skipped, so the first list position never opens a user page.
            if (position > 0) {
                onClick4TapUserAvatar(mAdapter.getDatas().get(position - mListView.getHeaderViewsCount()));
            }
        }
    }

    /**
     * 设置显示选中的个数
     *
     * @param n 选中的个数
     */
    private void setSelectedNum(int n) {
        // Formats the count into the action-mode title; for example, n = 3 passes the string "3".
        setActionModeTitle(getResources().getString(R.string.circle_numbers_delete_title, String.valueOf(n)));
    }


    @Override
    public void onClick4TapUserAvatar(VerifyBeanModel bean) {
        // Rows in states 1 to 5 open the personal page through an implicit intent action; deleted
        // rows (6) do nothing. State 1 also adds the agree flag extra.
        if (bean.statu <= 5) {
            Intent i = new Intent("com.obvalin.circles.personalpage");
            i.putExtra("userid", Long.parseLong("" + bean.userid));
            if (bean.statu == 1) {
                i.putExtra("extra_is_agreen", true);
            }
            startActivity(i);
        }
    }

    private CircleManager circleManager;

    /**
     * 添加好友 把某人加为好友
     */
    @Override
    public void onClick4AddFriend(final VerifyBeanModel bean) {
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_MESSAGE_ADD_FRIENT");
        bean.statu = 2;   //添加好友中
        mAdapter.notifyDataSetChanged();
        circleManager.agree2BeFriend(CircleManager.Agree_Friend.AGREE, "" + bean.userid, new BaseManager.StatusListener() {
            @Override
            public void onFinish(StatusResponse response, Object list) {

                // Unchecked cast of the callback data; with a null or empty list the row stays in
                // state 2 here.
                List<Friend> friendlist = (List<Friend>) list;
                if (friendlist != null && friendlist.size() > 0) {
                    updataAgreeAdapter(friendlist);
                }
            }

            @Override
            public void onFailed(int rspCode, String errorMsg, Object objData) {
                LogF.i(TAG + "把某人加为好友", "code  " + rspCode + "  tip " + errorMsg);
                showToast("添加好友失败");
                bean.statu = 1;//刚开始是未添加好友状态
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Writes the new status to the local store, then updates only rows whose user id equals the
     * first friend's. Friend status 1 gives statu 3 and status 2 gives statu 5; any other status
     * leaves the row as it was. For example, [{userid 42, status 2}] sets the row for user 42 to
     * 5.
     */
    protected void updataAgreeAdapter(List<Friend> friendlist) {
        LogF.i(TAG + "把某人加为好友", "onFinish");
        //更新本地db和内存
        if (friendlist != null) {
            LogF.i(TAG + "把某人加为好友" + "---开始更新本地db和内存状态", friendlist.toString());
            verifyFriendManager.updateDataStatus4LocalDB(friendlist);
        }
        if (friendlist != null && friendlist.size() > 0) {
            for (VerifyBeanModel m : mAdapter.getDatas()) {
                if (m.userid.intValue() == friendlist.get(0).userid) {
                    if (friendlist.get(0).status == 1) {
                        m.statu = 3;
                    } else if (friendlist.get(0).status == 2) {
                        m.statu = 5;
                    }
                }
            }
        }
        // Runs even when the list is null, so the adapter redraws in every case.
        mAdapter.notifyDataSetChanged();
    }


}
