/*
 * Shows a list of recommended people and lets the user add one to circles or dismiss several at
 * once. Recommendations are read from PersonRecommendManager's cache first, and the server is
 * asked when the cache has no rows. Tapping add on a row stores that row's phone number in
 * currentPhoneNum and opens SelectCircleDialog with circles from CircleManager, trying the cache
 * before the server. Confirming the dialog sends the add request with that stored number, so the
 * number must be set before the dialog is confirmed. A long press puts the adapter into check mode
 * under an action mode. Its delete item removes the checked rows locally, updates the cache and
 * reports the refusal to the server.
 */
package com.obvalin.circles.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.BaseManager.StatusListener;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.manager.PersonRecommendManager.RequestType;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.BaseMultiChoiceAdapter.OnCheckenableChangeListener;
import com.obvalin.circles.ui.adapter.SeekNewFaceAdapter;
import com.obvalin.circles.ui.adapter.SeekNewFaceAdapter.onClickAddBtnListener;
import com.obvalin.circles.ui.view.CreateCircleDialog;
import com.obvalin.circles.ui.view.CreateCircleDialog.CreateCircleDialogListener;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.SelectCircleDialog;
import com.obvalin.circles.ui.view.SelectCircleDialog.OnCircleSelectedListener;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the listener for its own list, adapter and both dialogs, so every callback below runs
 * on this one instance and shares its fields.
 */
public class SeekNewFaceActivity extends BaseActivity implements
        OnItemClickListener,
        OnItemLongClickListener,
        OnCheckenableChangeListener,
        onClickAddBtnListener,
        CreateCircleDialogListener,
        OnCircleSelectedListener {
    public static final String TAG = SeekNewFaceActivity.class.getSimpleName();

    /**
     * Menu item id for the delete button in the multi-select action mode; onActionItemClicked
     * switches on it.
     */
    private static final int ID_ACTION_MODE_DELETE = 11;

    private CustomListView listView;
    /**
     * Empty list handed to the adapter at start; the loaders clear it but add their results only
     * to the adapter's own data.
     */
    private List<Friend> datas = new ArrayList<Friend>();
    private SeekNewFaceAdapter myAdapter;
    private TextView tvNoDatas;// 没有数据的时候显示的文本
    // 管理器
    private CircleManager mCircleManager;
    private PersonRecommendManager mRecommendManager;
    // 选中条目的id
    private long[] ids;
    private SelectCircleDialog mSelectCircleDialog;
    private CreateCircleDialog mCreateCircleDialog;
    private List<CircleGroup> mSelectedCircleList; // 进行圈子操作时已有的圈子列表（包含了选中与非选中状态）
    // 当前操作的手机号
    private String currentPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_new_face_layout);
        mCircleManager = CircleContext.getCircleContext().getManager(CircleManager.class);
        mRecommendManager = CircleContext.getCircleContext().getManager(
                PersonRecommendManager.class);
        mSelectCircleDialog = new SelectCircleDialog(this);
        mSelectCircleDialog.setOnCircleSelectedListener(this);
        mCreateCircleDialog = new CreateCircleDialog(this);
        mCreateCircleDialog.setCreateCircleDialogListener(this);
        initHeaderView();
        findViewById();
        initDatas();
    }

    private void initHeaderView() {
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.activity_seek_new_face_title);
    }

    private void findViewById() {
        listView = (CustomListView) findViewById(R.id.lv_seek_new_face);
        tvNoDatas = (TextView) findViewById(R.id.tv_no_datas);
        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//设置listview不能下拉刷新
    }

    private void initDatas() {
        // The adapter is given the inner ListView of the pull-to-refresh wrapper, the same view
        // that reports checked ids and long clicks.
        myAdapter = new SeekNewFaceAdapter(this, listView.getRefreshableView());
        listView.setAdapter(myAdapter);
        // The adapter starts empty; the rows come from the loadRecommendFriends call below.
        myAdapter.addData(datas);
        myAdapter.setHandlerListener(this);
        myAdapter.setOnCheckenableChangeListener(this);
        loadRecommendFriends(true);
    }

    /**
     * With isReadCaches true, reads the cache; if the cache returns null or no rows, this method
     * calls itself with false to ask the server for all rows. With false, an empty server result
     * hides the list and shows tvNoDatas instead. Either non-empty result replaces the adapter's
     * rows wholesale.
     */
    private void loadRecommendFriends(boolean isReadCaches) {
        if (isReadCaches) {
            mRecommendManager.loadFromCache4AvailablePerPhoneNum(new LoadDataListener<Friend>() {

                @Override
                public void onFinish(List<Friend> list, LoadFrom from) {
                    if (null != list && list.size() > 0) {
                        // Both lists are cleared so the new rows replace, rather than append to,
                        // what the adapter shows.
                        datas.clear();
                        myAdapter.getDatas().clear();
                        myAdapter.addData(list);
                        myAdapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                        LogF.d(TAG, from + " size=" + list.size());
                    } else {
                        // An empty cache falls through to the server request, whose callback then
                        // dismisses the loading dialog.
                        loadRecommendFriends(false);
                    }
                }

                @Override
                public void onFailed(String statusCode) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(statusCode)) {
                        // The status code arrives as text and is parsed to an int to pick the
                        // matching message.
                        showToast(Constant.getStrByStatusCodeCommon4GetDatas(SeekNewFaceActivity.this,
                                Integer.parseInt(statusCode)));
                    }
                }
            });
        } else {
            mRecommendManager.loadFromServer4AvailablePerPhoneNum(RequestType.ALL_DATAS,
                    new LoadDataListener<Friend>() {

                        @Override
                        public void onFinish(List<Friend> list, LoadFrom from) {
                            dismissLoadingDialog();
                            if (null != list && list.size() > 0) {
                                LogF.d(TAG, from + " size=" + list.size());
                                datas.clear();
                                myAdapter.getDatas().clear();
                                myAdapter.addData(list);
                                myAdapter.notifyDataSetChanged();
                            } else {
                                // Nothing to recommend, so the list is hidden and the empty-state
                                // text is shown.
                                listView.setVisibility(View.GONE);
                                tvNoDatas.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailed(String statusCode) {
                            dismissLoadingDialog();
                            // As in the cache branch, a null or empty statusCode shows no toast.
                            if (!TextUtils.isEmpty(statusCode)) {
                                String status = Constant.getStrByStatusCodeCommon4GetDatas(SeekNewFaceActivity.this,
                                        Integer.parseInt(statusCode));
                                Toast.makeText(SeekNewFaceActivity.this,
                                        status,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void handleAdd2Friend(String phoneNum) {
        // Kept in a field because the circle dialog's confirm callback, not this call, sends the
        // add request and needs the number.
        currentPhoneNum = phoneNum;
        showChoiceCircle(false);
    }

    /**
     * isReadServer true goes straight to the server behind a loading dialog. False tries the
     * CircleManager cache and asks the server only when the cache load fails. Every successful
     * path ends in showChoiceCircleDialog with the returned list.
     */
    private void showChoiceCircle(boolean isReadServer) {
        if (isReadServer) {
            showLoadingDialog(R.string.circle_progress_message);
            mCircleManager.getCricleGroupFromServer(new LoadDataListener<CircleGroup>() {
                @Override
                public void onFinish(List<CircleGroup> list, LoadFrom from) {
                    dismissLoadingDialog();
                    showChoiceCircleDialog(list);
                }

                public void onFailed(String statusCode) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(statusCode))
                        showToast(Constant.getStrByStatusCodeCircleGroups(SeekNewFaceActivity.this,
                                Integer.parseInt(statusCode)));
                }

            });
        } else {
            mCircleManager.loadFromCache(new LoadDataListener<CircleGroup>() {
                @Override
                public void onFinish(List<CircleGroup> list, LoadFrom from) {
                    // A cache hit shows the dialog without any loading dialog.
                    showChoiceCircleDialog(list);
                }

                @Override
                public void onFailed(String statusCode) {
                    showLoadingDialog(R.string.circle_progress_message);
                    mCircleManager.getCricleGroupFromServer(new LoadDataListener<CircleGroup>() {
                        @Override
                        public void onFinish(List<CircleGroup> list, LoadFrom from) {
                            dismissLoadingDialog();
                            showChoiceCircleDialog(list);
                        }

                        public void onFailed(String statusCode) {
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(statusCode))
                                showToast(Constant.getStrByStatusCodeCircleGroups(SeekNewFaceActivity.this,
                                        Integer.parseInt(statusCode)));
                        }

                    });
                }

            });
        }

    }

    private void showChoiceCircleDialog(List<CircleGroup> list) {
        mSelectCircleDialog.setCircleList(list);
        mSelectCircleDialog.show();
    }

    /**
     * 为联系人添加到圈子里
     *
     * @param datas   选中的圈子
     * @param userIds 需要添加的手机号
     */

    public void addFriend2Circle(CircleGroup[] datas, String userIds) {
        // Nothing is sent when no circle is given.
        if (null != datas && datas.length > 0) {
            ArrayList<String> circleIds = new ArrayList<String>();
            for (CircleGroup data : datas) {
                circleIds.add(data.circlesid + "");
            }

            // 获取将要添加到圈子的用户
            ArrayList<String> phoneNums = new ArrayList<String>();
            // Only the single number in userIds is sent, wrapped in a one-element list and passed
            // to addFriend with the MOBILE request type.
            phoneNums.add(userIds);

            mCircleManager.addFriend(CircleManager.ReqestType_AddFriend.MOBILE, phoneNums, new StatusListener() {

                @Override
                public void onFinish(StatusResponse datas, Object obj) {
                    // 添加成功，更新已经被标记添加的联系人
                    List<Friend> mAddedList = mRecommendManager.getCacheDatasOnly();
                    // The first cached recommendation whose phoneNum matches currentPhoneNum is
                    // removed; break stops after that one match, so later entries with the same
                    // number stay.
                    Iterator<Friend> it = mAddedList.iterator();
                    while (it.hasNext()) {
                        if (it.next().phoneNum.equals(currentPhoneNum)) {
                            it.remove();
                            break;
                        }
                    }
                    // Reloading from cache refreshes the rows; if the cache now yields no rows,
                    // loadRecommendFriends falls back to the server.
                    loadRecommendFriends(true);
                    showToast(R.string.contact_activity_add_friend_success);
                }

                @Override
                public void onFailed(int reason, String statusCode, Object obj) {
                    showToast(R.string.contact_activity_add_friend_fail);
                }

            });

        }

    }

    @Override
    public void onSelectCircleConfirm(List<CircleGroup> mResult) {
        StringBuilder sb = new StringBuilder("选择的项目是：");
        // Each selected circle is copied into a new CircleGroup that carries only circlesid; e.g.
        // two ticked circles give a two-element array. An empty selection shows a hint instead of
        // sending anything.
        CircleGroup[] adapter = new CircleGroup[mResult.size()];
        int i = 0;
        for (CircleGroup circlecircles : mResult) {
            sb.append(circlecircles.circlesname + "; ");
            sb.append(circlecircles.circlesid + "; ");
            CircleGroup adapterCircleGroup = new CircleGroup();
            adapterCircleGroup.circlesid = circlecircles.circlesid;
            adapter[i] = adapterCircleGroup;
            i++;
        }
        sb.append("  phoneNum " + currentPhoneNum);
        if (adapter.length > 0) {
            addFriend2Circle(adapter, currentPhoneNum);
        } else {
            showToast(R.string.activity_seek_new_face_select_circle);
        }
        // The dialog closes whether or not a request was sent.
        mSelectCircleDialog.dismiss();
    }

    //创建一个新的圈子
    @Override
    public void onCreateCircleButtonClick(List<CircleGroup> mResult) {
        // The dialog's current list is kept before the select dialog is swapped for the create
        // dialog.
        mSelectedCircleList = mResult;
        mSelectCircleDialog.dismiss();
        mCreateCircleDialog.show();
    }

    @Override
    public void onCreateButtonClick(String circleName) {

        // A name that is blank after trimming is refused, and the user is sent back to the select
        // dialog. Otherwise the create request starts, and CreateCircleGroupLoadDataListener
        // reopens the select dialog when the server answers.
        if (!TextUtils.isEmpty(circleName.trim())) {
            showLoadingDialog(R.string.circle_progress_message);
            // 开始到服务器创建圈子
            mCircleManager.createCircleGroup(circleName, new CreateCircleGroupLoadDataListener());
            mCreateCircleDialog.dismiss();
        } else {
            Toast.makeText(this, R.string.circle_create_name_not_null, Toast.LENGTH_SHORT).show();
            mSelectCircleDialog.show();
        }

    }

    @Override
    public void onCancleButtonClick() {
        // Cancelling returns the user to the circle selection dialog.
        mCreateCircleDialog.dismiss();
        mSelectCircleDialog.show();
    }

    //创建圈子回调
    protected class CreateCircleGroupLoadDataListener implements LoadDataListener<CircleGroup> {

        @Override
        public void onFinish(List<CircleGroup> dataList, LoadFrom from) {
            dismissLoadingDialog();
            // The select dialog is reopened with the list returned by the create request.
            showChoiceCircleDialog(dataList);//更新选择对话框中的数据
        }

        @Override
        public void onFailed(String statusCode) {
            dismissLoadingDialog();
            if (!TextUtils.isEmpty(statusCode))
                showToast(Constant.getStrByStatusCodeCreateCircle(SeekNewFaceActivity.this,
                        Integer.parseInt(statusCode)));
        }

    }

    @Override
    public void onUserPhotoClick(Friend friendData) {
        // The local name wins when it is non-empty; otherwise the nickname is used.
        String name = (!TextUtils.isEmpty(friendData.localname)) ? friendData.localname : friendData.nickname;
        UIUtils.startPersonalPageActivity(this, friendData.userid, friendData.portraituri, name);
    }

    @Override
    public void onCheckenableChange(boolean checkable) {
        // Pull-to-refresh stays disabled whichever way check mode changes.
        if (listView != null)
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Only the first long press enters check mode; while the adapter is already checkable,
        // long presses are just consumed.
        if (!myAdapter.getCheckable()) {
            myAdapter.setCheckable(true);
            startActionMode(mCallBack);
            setSelectedNum(0);
            // Clicking the pressed row makes it the first checked item. That click runs the
            // checkable branch of onItemClick, which replaces the 0 title with the real count.
            listView.getRefreshableView().performItemClick(view, position, id);
            setActionModeDoneBtnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeActionMode();
                }
            });
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    /** 显示选中的数量 */
    private void setSelectedNum(int size) {
        Resources re = getResources();
        // The count is passed as text into the title string resource.
        String selectedNum = re.getString(R.string.circle_numbers_delete_title, String.valueOf(size));
        setActionModeTitle(selectedNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("test", "item click");
        if (!myAdapter.getCheckable()) {
            // Positions are taken as one-based. Position 0 and anything past the data size are
            // ignored, and position p opens data index p - 1, so position 1 opens the first
            // Friend.
            if (position > 0 && position <= myAdapter.getDatas().size()) {
                onUserPhotoClick(myAdapter.getDatas().get(position - 1));
            }
        } else {
            // The checked ids are kept in the field for the delete action, which uses each one
            // directly as an index into the adapter data.
            ids = listView.getRefreshableView().getCheckItemIds();
            setSelectedNum(ids.length);
            for (int i = 0; i < ids.length; i++) {
                Log.d("test", "id = " + i + "..." + ids[i]);
            }
        }
    }

    private ActionMode.Callback mCallBack = new ActionMode.Callback() {
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the action mode, by the done button or any other way, leaves check mode and
            // invalidates the list so the rows redraw unchecked.
            if (myAdapter != null) {
                if (myAdapter.getCheckable()) {
                    myAdapter.setCheckable(false);
                    myAdapter.notifyDataSetInvalidated();
                }
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The delete item has an empty title and shows only its icon.
            MenuItem delete = menu.add(Menu.NONE, ID_ACTION_MODE_DELETE, 0, "");
            delete.setIcon(R.drawable.circle_numbers_delete_btn_selector);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case ID_ACTION_MODE_DELETE:
                    StringBuffer strB = new StringBuffer();
                    // With nothing checked, a hint is shown, and the mode stays open.
                    if (ids != null && ids.length != 0) {
                        for (long j : ids) {
                            strB.append(j);
                            strB.append(" , ");
                        }
                    } else {
                        showToast(R.string.verify_friend_group_activity_delete_tips);
                        return true;
                    }

                    myAdapter.getDatas();
                    // The Friends are collected first and removed afterwards, because removing by
                    // index would shift later indexes. With rows [A, B, C] and ids {0, 2}, A and C
                    // are collected and the iterator leaves [B]; removing index 0 first would have
                    // put index 2 out of range.
                    List<Friend> currentlyList = new ArrayList<Friend>();
                    for (long id : ids) {
                        currentlyList.add(myAdapter.getDatas().get((int) id));
                    }
                    Iterator<Friend> iterator = myAdapter.getDatas().iterator();
                    while (iterator.hasNext()) {
                        final Friend temp = iterator.next();
                        // contains relies on Friend equality to match the collected rows.
                        if (currentlyList.contains(temp)) {
                            iterator.remove();
                        }
                    }
                    closeActionMode();

                    myAdapter.notifyDataSetChanged();
                    // Removing the last row swaps the list for the empty-state text.
                    if (myAdapter.getDatas().size() < 1) {
                        tvNoDatas.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                    }
                    //更新缓存
                    mRecommendManager.updateCacheDatas(currentlyList);

                    // The rows are already gone from the screen, and the cache has been updated,
                    // before this request answers; a failure only shows a toast and does not
                    // restore them.
                    mRecommendManager.refuseRecommendPersons(currentlyList, new LoadDataListener<Friend>() {
                        @Override
                        public void onFinish(List<Friend> data, LoadFrom from) {
                            showToast(R.string.refuse_recommend_success_tip);
                        }

                        @Override
                        public void onFailed(String errorCode) {
                            if (!TextUtils.isEmpty(errorCode)) {
                                showToast(Constant.getStrByStatusCodeCommon4GetDatas(SeekNewFaceActivity.this, Integer.parseInt(errorCode)));
                            }
                        }
                    });

                    break;

                default:
                    break;
            }
            return true;
        }
    };

    /** 显示搜索项 */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_contacts4addfriend_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);

        // Collapsing and then expanding opens the search field as soon as the menu is built.
        menuItem.collapseActionView();
        menuItem.expandActionView();//显示出来
        // Returning true lets the search item expand and collapse normally; the listener itself
        // only logs and toasts.
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            public boolean onMenuItemActionExpand(MenuItem item) {
                LogF.d("TAG", "on expand");
                showToast("expand");
                return true;
            }

            public boolean onMenuItemActionCollapse(MenuItem item) {
                LogF.d("TAG", "on collapse");
                showToast("collapse");
                return true;
            }
        });

        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getString(R.string.activity_seek_new_face_hint));

        // The query does not filter the list: submitting only toasts the text, and each change is
        // printed.
        searchView.setOnQueryTextListener(new OnQueryTextListener() {

            public boolean onQueryTextSubmit(String query) {
                showToast(query);
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                System.out.println("content : " + newText);
                return true;
            }
        });

        return true;
    }
}
