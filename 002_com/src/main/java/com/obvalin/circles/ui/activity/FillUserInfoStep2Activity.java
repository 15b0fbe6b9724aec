/*
 * Lists the user's circle groups and lets them open a group's members or add contacts to a group.
 * Groups are read from the cache first and fetched from the server only when the cache is null or
 * empty. Any add, update or delete event for CircleGroup runs that load again. Adding members is a
 * round trip: the tapped group is held in mCurrentCircleGroup while ContactListActivity is open.
 * The returned friends' ids are then moved into that group and the list is reloaded. The previous
 * and next buttons start steps 1 and 3 without finishing this screen.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.MyAdapter4FillUserInfoStep2;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.List;

/**
 * @Modify: the second step for creating circle and put people into circle
 */
public class FillUserInfoStep2Activity extends BaseActivity implements View.OnClickListener,
        MyAdapter4FillUserInfoStep2.handlClickEvent {
    public static final String TAG = "FillUserInfoStep2Activity";
    private TextView mPreTextView;
    private TextView mNextTextView;
    private CustomListView mGroupListview;
    private TextView tvIndicator;
    private CircleManager manager;
    /**
     * The same list object is handed to the adapter, so loads must change it in place with clear
     * and addAll and then call notifyDataSetChanged rather than assign a new list.
     */
    private List<CircleGroup> mDatas = new ArrayList<CircleGroup>();
    private MyAdapter4FillUserInfoStep2 mAdapter;
    private TextView tvNodatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info_layout_2);
        setFinishOnTouchOutside(false);
        // manager serves the loads; mCircleManager is looked up through the static CircleContext
        // accessor and is used only for the move.
        manager = mCircleContext.getManager(CircleManager.class);
        mCircleManager = CircleContext.getCircleContext().getManager(CircleManager.class);
        findViewById();
        setListener();
        // The dialog stays up until a cache hit or a server callback dismisses it.
        showLoadingDialog(R.string.loading_datas);
        // Must run after findViewById, because the callbacks use mAdapter.
        getCircleGroupDatasFromCacheFirst();
        // register circle group change listener
        registerCircleChangeListener();
    }

    private void getCircleGroupDatasFromCacheFirst() {
        manager.loadFromCache(new BaseManager.LoadDataListener<CircleGroup>() {

            @Override
            public void onFinish(final List<CircleGroup> result, BaseManager.LoadFrom loadFrom) {
                // A null or empty cache goes on to the server, and the dialog stays visible until
                // the server replies.
                if (result != null && result.size() > 0) {
                    dismissLoadingDialog();
                    mDatas.clear();
                    mDatas.addAll(result);
                    mAdapter.notifyDataSetChanged();
                } else {
                    loadCircleFromServer();
                }
            }

            @Override
            public void onFailed(String error) {
                // The error string is mapped to a code and then to a message, which is shown as a
                // toast.
                int err = checkErrorCode(error);
                String desc = Constant.getStrByStatusCodeCommon4GetDatas(FillUserInfoStep2Activity.this, err);
                showToast(desc);
            }
        });
    }

    private void loadCircleFromServer() {
        manager.getCricleGroupFromServer(new BaseManager.LoadDataListener<CircleGroup>() {

            @Override
            public void onFinish(final List<CircleGroup> result, BaseManager.LoadFrom loadFrom) {
                dismissLoadingDialog();
                // The list is cleared before the result is checked, so an empty server reply
                // leaves no groups and swaps the list for the no-data text.
                mDatas.clear();
                if (result != null && result.size() > 0) {
                    mDatas.addAll(result);
                    mAdapter.notifyDataSetChanged();
                } else {
                    tvNodatas.setVisibility(View.VISIBLE);
                    mGroupListview.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(String error) {
                dismissLoadingDialog();
                int err = checkErrorCode(error);
                String desc = Constant.getStrByStatusCodeCommon4GetDatas(FillUserInfoStep2Activity.this, err);
                showToast(desc);
            }
        });
    }

    private void findViewById() {
        mPreTextView = (TextView) findViewById(R.id.step2_tv_pre);
        mNextTextView = (TextView) findViewById(R.id.step2_tv_next);
        mGroupListview = (CustomListView) findViewById(R.id.step2_lv_group);
        tvIndicator = (TextView) findViewById(R.id.step2_tv_indicater);

        // Pull-to-refresh is turned off; reloads come from the data listener and from a successful
        // move.
        mGroupListview.setMode(PullToRefreshBase.Mode.DISABLED);
        tvNodatas = (TextView) findViewById(R.id.tv_no_datas);
        mAdapter = new MyAdapter4FillUserInfoStep2(mDatas, this);
        // Routes the adapter's item and add-member taps to onCircleItemClick and
        // onAddCircleMemberClick.
        mAdapter.setHanlderEvent(this);
        mGroupListview.setAdapter(mAdapter);
    }

    private void setListener() {
        mPreTextView.setOnClickListener(this);
        mNextTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each tap starts a new activity on top; this one stays on the back stack.
        if (R.id.step2_tv_pre == viewId) {
            Intent intent = new Intent();
            intent.setClass(this, FillUserInfoStep1Activity.class);
            startActivity(intent);
        } else if (R.id.step2_tv_next == viewId) {
            Intent intent = new Intent();
            intent.setClass(this, FillUserInfoStep3Activity.class);
            startActivity(intent);
        }

    }

    private void registerCircleChangeListener() {
        // Each event reloads the whole list from the cache; the id and object passed in are not
        // used.
        mCircleContext.registDataListener(CircleGroup.class, new CircleContext.DataListener() {

            @Override
            public void onDelete(long id, BaseModel object) {
                getCircleGroupDatasFromCacheFirst();
            }

            @Override
            public void onUpdate(long id, BaseModel object) {
                getCircleGroupDatasFromCacheFirst();
            }

            @Override
            public void onAdd(List<? extends BaseModel> s) {
                getCircleGroupDatasFromCacheFirst();
            }
        });
    }

    @Override
    public void onCircleItemClick(CircleGroup circleGroup) {
        if (circleGroup != null) {
            Intent intent = new Intent(this, CircleMembersListActivity.class);
            // The group's id, name and member count go to the members screen as extras.
            intent.putExtra("circle_group_id", circleGroup.circlesid);
            intent.putExtra("circle_group_name", circleGroup.circlesname);
            intent.putExtra("circle_group_member_count", circleGroup.memberCount);
            startActivity(intent);
        }
    }

    /**
     * Has the same value as Step 1's REQUEST_CODE_SELECT_IMAGE; the two are different activities,
     * so their results do not mix.
     */
    public static final int CONTACT_LIST_REQUEST_CODE = 1001;

    private CircleGroup mCurrentCircleGroup;
    private CircleManager mCircleManager; // for move operation

    @Override
    public void onAddCircleMemberClick(CircleGroup circleGroup) {
        if (circleGroup != null) {
            // Remembered so onActivityResult knows which group the chosen contacts go to.
            mCurrentCircleGroup = circleGroup;
            Intent intent = new Intent(this, ContactListActivity.class);
            // The group's id is passed as a one-element long array under the filter extra.
            intent.putExtra("basecontactlistactivity.extra_filter_list_for_groupid", new long[] {circleGroup.circlesid});
            startActivityForResult(intent, CONTACT_LIST_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any result for this request that carries data is processed.
        if (requestCode == CONTACT_LIST_REQUEST_CODE) {
            LogF.d(TAG, "data=" + data);
            if (data != null) {
                // get intent result
                Object listObject = data.getExtras().get("basecontactlistactivity.extra_select_list");
                // The extra must be a List and a group must be remembered; otherwise the value is
                // only logged.
                if (listObject instanceof List && mCurrentCircleGroup != null) {
                    List<Friend> targetFriends = (List<Friend>) listObject;
                    // An empty selection clears the remembered group and returns at once, without
                    // a move.
                    if (targetFriends.size() == 0) {
                        mCurrentCircleGroup = null;
                        return;
                    }
                    // Ids keep the list's order: friends with ids 5, 9 and 12 give {5, 9, 12}.
                    long[] friendIds = new long[targetFriends.size()];
                    int i = 0;
                    for (Friend mem : targetFriends) {
                        friendIds[i++] = mem.userid;
                    }
                    // move
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }

                    // The group id is read now, because mCurrentCircleGroup is set to null below
                    // before the callback can run.
                    mCircleManager.moveMultiFriendsToOneGroup(mCurrentCircleGroup.circlesid, friendIds,
                            new BaseManager.StatusListener() {

                                @Override
                                public void onFinish(StatusResponse result, Object requestTag) {
                                    Toast.makeText(FillUserInfoStep2Activity.this, R.string.contact_add_success, Toast.LENGTH_LONG).show();
                                    // After a successful move, the list is reloaded so the updated
                                    // groups show.
                                    loadData(true);
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onFailed(int status, String errorInfo, Object requestTag) {
                                    Toast.makeText(FillUserInfoStep2Activity.this, errorInfo, Toast.LENGTH_LONG).show();
                                    dismissLoadingDialog();
                                }
                            });
                } else {
                    LogF.d(TAG, "data from contact list is " + listObject);
                }
            }
            // Cleared after every result for this request, whether or not a move was started.
            mCurrentCircleGroup = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the same cache-first load as getCircleGroupDatasFromCacheFirst: a cache hit replaces
     * mDatas, and an empty cache goes to loadCircleFromServer.
     */
    private void loadData(boolean canShowDialog) {
        manager.loadFromCache(new BaseManager.LoadDataListener<CircleGroup>() {

            @Override
            public void onFinish(final List<CircleGroup> result, BaseManager.LoadFrom loadFrom) {
                if (result != null && result.size() > 0) {
                    dismissLoadingDialog();
                    mDatas.clear();
                    mDatas.addAll(result);
                    mAdapter.notifyDataSetChanged();
                } else {
                    loadCircleFromServer();
                }
            }

            @Override
            public void onFailed(String error) {
                int err = checkErrorCode(error);
                String desc = Constant.getStrByStatusCodeCommon4GetDatas(FillUserInfoStep2Activity.this, err);
                showToast(desc);
            }
        });
    }

}
