/*
 * Shows the user's circle groups in a list, lets them create a new group through a dialog, and
 * opens a group's member list when a row is tapped. onCreate sets up the action bar with an add
 * button, binds the adapter and starts a cache load. A successful cache callback always starts a
 * server load as well, so the list first shows cached groups and is then replaced by server data.
 * Opening a row and creating a group both launch CircleMembersListActivity with the same three
 * extras: the group's id, name and member count. onRestart reloads from cache, and each callback
 * of mCircleGroupListener does the same.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.ui.adapter.CircleGroupAdapter;
import com.obvalin.circles.ui.view.CreateCircleDialog;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 好友圈里通讯录分组
 */
public class Contacts4CirclesGroupActivity extends BaseActivity implements CreateCircleDialog.CreateCircleDialogListener, CustomListView.OnRefreshListener {
    private final static String TAG = Contacts4CirclesGroupActivity.class.getSimpleName();
    /**
     * Holds the activity itself, so anonymous listeners can pass it to BehaviorUtils without
     * qualifying the outer instance.
     */
    private Context mContext;
    private CustomListView lv4CircleGroup;
    private TextView tvAddCircleGroup;
    private CircleManager mCircleManager;
    /**
     * Created in setCustomActionBar; the add button's click handler shows it and
     * onCreateButtonClick dismisses it.
     */
    private CreateCircleDialog mCreateCircleDialog;
    private View mActionbarCustomView;
    private CircleGroupAdapter mContactsAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_circlesgroup);
        mContext=this;
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the add button can be clicked, because it also creates
        // mCreateCircleDialog, which the click handler shows.
        setCustomActionBar();
        lv4CircleGroup = (CustomListView) findViewById(R.id.lv_circles_groups);
        mEmptyView = (TextView) findViewById(R.id.contacts_empty_text);

        mContactsAdapter = new CircleGroupAdapter(this);
        // Must be assigned before loadCircleGroup, which calls the manager straight away.
        mCircleManager=CircleContext.getCircleContext().getManager(CircleManager.class);

        lv4CircleGroup.setAdapter(mContactsAdapter);
        lv4CircleGroup.setOnRefreshListener(this);
        // Starts with the cache; the cache callback's onFinish then fetches from the server.
        loadCircleGroup(true);
        //禁用下拉刷新
        lv4CircleGroup.setMode(PullToRefreshBase.Mode.DISABLED);
        //设置点击监听
        lv4CircleGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //*****上报行为
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE");
                // Adapter data is read at position - 1, so list position 1 maps to the first group
                // (index 0); the list view counts one row ahead of the data.
                CircleGroup group = mContactsAdapter.getAdapterDatas().get(position - 1);
                if (group != null) {
                    Intent intent = new Intent(Contacts4CirclesGroupActivity.this, CircleMembersListActivity.class);
                    intent.putExtra("circle_group_id", group.circlesid);
                    intent.putExtra("circle_group_name", group.circlesname);
                    intent.putExtra("circle_group_member_count", group.memberCount);
                    startActivity(intent);
                }
            }
        });
        registerCircleChangeListener();

    }

    /**
     * Puts a right-aligned custom view holding the add-group button into the action bar, then
     * builds the create dialog with this activity as its listener, so its buttons reach
     * onCreateButtonClick and onCancleButtonClick.
     */
    private void setCustomActionBar() {
        final ActionBar actionBar = getActionBar();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        actionBar.setTitle(R.string.contacts_activity_mygroup_title);
        actionBar.setDisplayShowCustomEnabled(true);
        mActionbarCustomView = LayoutInflater.from(this).inflate(R.layout.activity_circlegroup_actionbar, null);
        tvAddCircleGroup = (TextView) mActionbarCustomView.findViewById(R.id.tv_add_circle_group);
        tvAddCircleGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //*****上报行为
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_CIRCLE_CREATE");
                // Only shows the dialog; the name is checked and the request sent in
                // onCreateButtonClick.
                mCreateCircleDialog.show();
            }
        });
        actionBar.setCustomView(mActionbarCustomView, params);

        mCreateCircleDialog = new CreateCircleDialog(this);
        mCreateCircleDialog.setCreateCircleDialogListener(this);
    }

    /**
     * 从网络或者cache加载圈子分组
     *
     * @param isFromCache true--从缓存获取圈子分组；false--从网络获取
     */
    private void loadCircleGroup(boolean isFromCache) {
        // Cache path: a non-empty result fills the adapter and shows the list, an empty one hides
        // the list and shows the empty text; either way onFinish then goes on to the server path.
        if (isFromCache) {
            mCircleManager.loadFromCache(new BaseManager.LoadDataListener<CircleGroup>() {

                @Override
                public void onFinish(List<CircleGroup> datas, BaseManager.LoadFrom from) {
                    if (datas != null && datas.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                        mContactsAdapter.setMyCircles(datas);
                        mContactsAdapter.notifyDataSetChanged();
                        // On the cache path the loading dialog is dismissed only when data was
                        // found; the server callback dismisses it in every case.
                        dismissLoadingDialog();
                        lv4CircleGroup.onRefreshComplete();
                        lv4CircleGroup.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        lv4CircleGroup.setVisibility(View.INVISIBLE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    //执行网络数据请求
                    loadCircleGroup(false);
                }

                @Override
                public void onFailed(String statusCode) {
                    //轻提示
                    dismissLoadingDialog();
                    mContactsAdapter.notifyDataSetChanged();
                    lv4CircleGroup.onRefreshComplete();
                    // The raw status code goes through checkErrorCode and is then mapped to a
                    // message for the toast.
                    showToast(Constant.getStrByStatusCode4ContactActivity(Contacts4CirclesGroupActivity.this, checkErrorCode(statusCode)));
                }
            });
        } else {
            mCircleManager.getCricleGroupFromServer(new BaseManager.LoadDataListener<CircleGroup>() {

                @Override
                public void onFinish(List<CircleGroup> datas, BaseManager.LoadFrom from) {
                    dismissLoadingDialog();
                    lv4CircleGroup.onRefreshComplete();
                    if (datas != null && datas.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                        lv4CircleGroup.setVisibility(View.VISIBLE);
                        // datas is copied into a new list before the adapter's current list is
                        // cleared, so the clear cannot empty the new result even if both are the
                        // same list object.
                        final List<CircleGroup> list = new ArrayList<CircleGroup>();
                        list.addAll(datas);
                        mContactsAdapter.getAdapterDatas().clear();
                        mContactsAdapter.setMyCircles(list);
                        mContactsAdapter.notifyDataSetChanged();
                    } else {
                        // An empty server result shows the empty text but neither hides the list
                        // nor clears the adapter, so any groups shown from cache stay visible.
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(String statusCode) {
                    dismissLoadingDialog();
                    lv4CircleGroup.onRefreshComplete();
                    //轻提示
                    showToast(Constant.getStrByStatusCode4ContactActivity(Contacts4CirclesGroupActivity.this, checkErrorCode(statusCode)));
                }
            });
        }
    }

    /**
     * Left empty because pull-to-refresh is disabled in onCreate.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onCreateButtonClick(String name) {
        // A blank or whitespace-only name is refused with a toast; a valid name is sent untrimmed,
        // and the dialog closes before the server answers.
        if (!TextUtils.isEmpty(name.trim())) {
            showLoadingDialog(R.string.circle_progress_message);
            mCircleManager.createCircleGroup(name, new CreateCircleGroupLoadDataListener());
            mCreateCircleDialog.dismiss();
        } else {
            Toast.makeText(this, R.string.circle_create_name_not_null, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancleButtonClick() {
        // Closes the dialog without sending anything.
        mCreateCircleDialog.dismiss();
    }

    /**
     * Each callback reloads from cache, and that load then also refreshes from the server.
     */
    private CircleContext.DataListener mCircleGroupListener = new CircleContext.DataListener() {
        @Override
        public void onUpdate(long timestamp, BaseModel modelNew) {
            loadCircleGroup(true);
        }

        @Override
        public void onDelete(long timestamp, BaseModel delMode) {
            loadCircleGroup(true);
        }

        @Override
        public void onAdd(List<? extends BaseModel> modelNews) {
            loadCircleGroup(true);
        }
    };

    private void registerCircleChangeListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the foreground, for example after returning
        // from a group's member list.
        loadCircleGroup(true);
    }

    /**
     * One instance is created per create request; it refreshes the list and opens the new group.
     */
    protected class CreateCircleGroupLoadDataListener implements BaseManager.LoadDataListener<CircleGroup>{
        @Override
        public void onFinish(List<CircleGroup> datas, BaseManager.LoadFrom from) {
            // The loading dialog is dismissed for any result; only a non-empty one updates the list.
            dismissLoadingDialog();
            if (datas != null && datas.size() != 0) {
                // Replaces the adapter's data with the full group list from the create result.
                mContactsAdapter.setMyCircles(datas);
                mContactsAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.GONE);
                lv4CircleGroup.setVisibility(View.VISIBLE);
                //跳转到新创建的圈子中的联系人
                CircleGroup group = datas.get(datas.size() - 1);
                if (group != null) {
                    Intent intent = new Intent(Contacts4CirclesGroupActivity.this, CircleMembersListActivity.class);
                    intent.putExtra("circle_group_id", group.circlesid);
                    intent.putExtra("circle_group_name", group.circlesname);
                    intent.putExtra("circle_group_member_count", group.memberCount);
                    startActivity(intent);
                }
            }
        }
        @Override
        public void onFailed(String statusCode) {
            dismissLoadingDialog();
            // A null or empty code shows no toast; any other code must be numeric, since
            // Integer.parseInt throws NumberFormatException otherwise.
            if (!TextUtils.isEmpty(statusCode)) {
                showToast(Constant.getStrByStatusCodeCreateCircle(Contacts4CirclesGroupActivity.this,
                        Integer.parseInt(statusCode)));
            }
        }
    }
}
