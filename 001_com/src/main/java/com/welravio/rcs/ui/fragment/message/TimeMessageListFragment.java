/*
 * Shows the logged-in user's scheduled messages in a list and lets them be deleted one at a time
 * from a long-press menu or in a batch from an edit mode. Each onResume outside edit mode calls
 * getTimeList, whose network callback posts a message to mHandler; the handler then builds a fresh
 * TimeListAdapter over the reversed list and updates the edit button. A deletion goes from
 * deleteOrRefreshRecord, which asks for confirmation, to deleteTimeMsgs, whose callback again
 * posts to mHandler to drop the deleted models and leave edit mode. Edit mode is shared state
 * spread over isEditStatus, isDModle, the two title bars and the adapter's mode, and the code
 * changes them together.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgResModel;
import com.ixvono.business.model.schedulemsg.GetScheduleMsgResModel;
import com.ixvono.business.model.schedulemsg.ScheduleMsgModel;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.core.dialog.SureOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.TimeListAdapter;
import com.welravio.rcs.ui.control.ScheduleMsgController;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.pulltorefresh.PullToRefreshBase;
import com.welravio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter is built with this fragment as its TimeListListener, so its callbacks for opening a
 * message, long presses and select-all label updates come back to the methods here.
 */
public class TimeMessageListFragment extends BaseFragment implements View.OnClickListener, TimeListAdapter.TimeListListener, ConvListCallback {
    private ActionBar mActionBar;
    private ListView mListView;
    private TimeListAdapter mAdapter;
    private LinearLayout show;
    private LinearLayout defaultLoading;
    private Button mBtnDelete;
    private View mEmptyView;
    private HandleCallListener timeListener;
    private String TAG = "TimeListAdapter";
    private LinearLayout mLLdelete;
    /**
     * Codes carried in Message.what from network callbacks to mHandler: the 200/201 pair reports
     * the list load and the 210/211 pair the deletion.
     */
    private static final int SEND_TIME_MESSAGE_SUCCES = 200;
    private static final int SEND_TIME_MESSAGE_FAILE = 201;
    private static final int DELETE_TIME_MESSAGE_SUCCES = 210;
    private static final int DELETE_TIME_MESSAGE_FAILE = 211;
    /**
     * Holds the list the current adapter was built on; it is null until the first successful load
     * and replaced on each later one, and the delete-success branch removes models from it in
     * place.
     */
    private List<ScheduleMsgModel> msgList;
    private List<String> idList_del;
    private View mRootView;
    /** 是否处于删除状态 */
    private boolean isEditStatus;
    /**
     * Mirrors the adapter's delete mode so that the adapter rebuilt in the load-success branch
     * starts in the same mode as the one it replaces.
     */
    private boolean isDModle = false;
    private TextView mTitleTv, mCancelTv, mAllTv;
    private View mTopFirstBarView, mDeleteBarView;

    /**
     * listview
     */
    private PullToRefreshListView refreshView;
    /** 长按item回调控制窗口 */
    public MessageOprationDialog messageOprationDialog = null;
    /**
     * Holds the one model picked by a long press; it is cleared and refilled on each long press
     * and then handed to deleteOrRefreshRecord by the menu's delete option.
     */
    public List<ScheduleMsgModel> mSelectTimeMsgList = new ArrayList<ScheduleMsgModel>();

    protected ImageButton mBtnAddRecipient;
    private ImageButton mEditButton;
    private List<ScheduleMsgModel> mList = new ArrayList<ScheduleMsgModel>();

    /**
     * The models last sent for deletion, kept so the delete-success branch can remove them from
     * msgList once the request succeeds.
     */
    private List<ScheduleMsgModel> mDelSelectTimeMsgList = new ArrayList<ScheduleMsgModel>();
    private View footerView;

    public static final int SCROLL_DEFAULT = 10;

    /**
     * Refreshed from UILoginLogic before each load and delete request; when no user is logged in
     * it keeps its last value.
     */
    String userName = "";
    /**
     * Last network-error dialog; getTimeList checks it so a second error dialog is not stacked on
     * one that is still showing.
     */
    private SureOprationDialog dlg;
    private DeleteProgressDialog deleteProgressDialog;

    public interface HandleCallListener {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and its listeners are built once and reused when the fragment's view is
        // recreated, so the list keeps its adapter and the title bars keep their state.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.time_message_list, container, false);

            AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.common_delete_animation);
            defaultLoading = (LinearLayout) mRootView.findViewById(R.id.ll_loading);
            show = (LinearLayout) mRootView.findViewById(R.id.ll_show);
            mBtnDelete = (Button) mRootView.findViewById(R.id.btn_delete);
            mBtnDelete.setOnClickListener(this);
            mBtnDelete.setEnabled(false);
            mLLdelete = (LinearLayout) mRootView.findViewById(R.id.ll_delete);
            anim.start();
            // Starts with the loading layout visible; show() swaps in the content once a load
            // answers, fails, or finds no network.
            hide();

            refreshView = (PullToRefreshListView) mRootView.findViewById(R.id.lv_conversation_list);
            // Pulling is allowed only from the list end and every label, drawable and indicator is
            // blanked, so the pull widget adds no visible refresh UI of its own.
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            refreshView.getLoadingLayoutProxy().hideAllViews();
            refreshView.getLoadingLayoutProxy().setPullLabel("");
            refreshView.getLoadingLayoutProxy().setRefreshingLabel("");
            refreshView.getLoadingLayoutProxy().setReleaseLabel("");
            refreshView.getLoadingLayoutProxy().setLoadingDrawable(null);
            refreshView.setShowViewWhileRefreshing(false);
            refreshView.setShowDividers(0);
            refreshView.setShowIndicator(false);
            mListView = refreshView.getRefreshableView();
            /**
             * add listview foot
             */
            footerView = inflater.inflate(R.layout.callrecords_listview_footer, null);
            // The footer sits after the adapter rows, which is why both click listeners compare
            // the position with the adapter count.
            mListView.addFooterView(footerView);
            mListView.setVisibility(View.VISIBLE);
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            mListView.setOnItemClickListener(mOnItemClickListener);
            mListView.setOnItemLongClickListener(mOnItemLongClickListener);
            mListView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
            mListView.setOnScrollListener(mListViewScrollListener);

            mEmptyView = mRootView.findViewById(R.id.list_empty);
            refreshView.setEmptyView(mEmptyView);
            initTitle(mRootView);
        }

        // A view can have only one parent, so the cached root is detached from its previous
        // container before the framework adds it again; adding a view that still has a parent
        // throws.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    private void initTitle(View view) {
        View topBar = view.findViewById(R.id.ll_title);
        mTopFirstBarView = topBar.findViewById(R.id.topFirstBar);

        topBar.findViewById(R.id.btn_back).setOnClickListener(this);
        mEditButton = (ImageButton) topBar.findViewById(R.id.time_message_edit_iv);
        mEditButton.setOnClickListener(this);
        topBar.findViewById(R.id.time_message_edit_add).setOnClickListener(this);

        mDeleteBarView = topBar.findViewById(R.id.selectToDelete);
        mCancelTv = (TextView) view.findViewById(R.id.ll_title).findViewById(R.id.cancel_select);
        mCancelTv.setOnClickListener(this);
        mAllTv = (TextView) view.findViewById(R.id.ll_title).findViewById(R.id.all_select);
        mAllTv.setOnClickListener(this);


    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading is skipped in edit mode because a load builds a new adapter while the user is
        // picking items to delete.
        if (!isEditStatus()) {
            getTimeList();
        }
        // On the first resume mAdapter is still null, so this hides the edit button until data has
        // arrived.
        hideAndShowEditButton();
    }

    @Override
    public void initData() {

    }

    private void hide() {
        show.setVisibility(View.GONE);
        defaultLoading.setVisibility(View.VISIBLE);
    }

    private void show() {
        show.setVisibility(View.VISIBLE);
        defaultLoading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AndroidUtil.onTitleBackPressed(baseActivity);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000010");
                break;

            case R.id.btn_delete:
                // Deletes whatever the adapter reports as selected; false marks the batch path so
                // the dialog callbacks report the batch event codes.
                deleteOrRefreshRecord(mAdapter.getSelcetDeleteTimeList(), false);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000112");
                break;
            case R.id.cancel_select:
                // Toggles edit mode through the same delete-bar visibility check that the edit
                // icon uses.
                doBatchDelete();
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000109");
                break;
            case R.id.all_select:
                // The label text itself records the toggle state; setMenuIconAllSelected and
                // setMenuIconNoAllSelected rewrite it when items are picked one by one, so this
                // comparison sees the current state, and any other text matches neither branch.
                if (mAllTv.getText().toString().equals("全选")) {
                    this.mAdapter.selectAll();
                    mAllTv.setText("取消全选");
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000110");
                } else if (mAllTv.getText().toString().equals("取消全选")) {
                    this.mAdapter.selectCancel();
                    mAllTv.setText("全选");
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000111");
                }
                break;
            case R.id.time_message_edit_iv:
                hideAndShowEditButton();
                // doBatchDelete calls into mAdapter, and hideAndShowEditButton makes the icon
                // visible only once an adapter with rows exists.
                doBatchDelete();
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000108");
                break;
            case R.id.time_message_edit_add:
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000430");
                baseActivity.startFragment(TimeMessageFragment.class.getName(), null);
                break;
        }
    }

    private void doBatchDelete() {
        // Delete-bar visibility is the switch: invisible means normal mode, so the tap enters edit
        // mode, otherwise it restores the first bar and leaves; isEditStatus, isDModle and the
        // adapter mode are set together so onResume, onItemLongClick and a rebuilt adapter agree.
        if (mDeleteBarView.getVisibility() == View.INVISIBLE) {
            isEditStatus = true;
            mTopFirstBarView.setVisibility(View.INVISIBLE);
            mDeleteBarView.setVisibility(View.VISIBLE);
            // Labels are reset on entry so the select-all toggle starts from the unselected state.
            mCancelTv.setText("取消");
            mAllTv.setText("全选");
            this.mAdapter.changeModle(true);
            isDModle = true;
            LogF.d(TAG, "删除按钮状态     true");
        } else {
            isEditStatus = false;
            mTopFirstBarView.setVisibility(View.VISIBLE);
            mDeleteBarView.setVisibility(View.INVISIBLE);
            this.mAdapter.changeModle(false);
            isDModle = false;
            LogF.d(TAG, "删除按钮状态     false");
        }
    }

    @Override
    public void onLoadFinished(Cursor cursor) {
        // Only swaps the loading layout for the content; the cursor is not read.
        show();

    }

    @Override
    public void onDataLoadFinish() {

    }

    @Override
    public void notifyDatasetChanged() {
        // mAdapter is null until the first successful load, so a change notice before then is
        // ignored.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setHandleCallListener(HandleCallListener listener) {
        this.timeListener = listener;
    }


    public void onItemClick(View view, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Outside edit mode the press opens a one-option menu and is consumed; in edit mode false
        // leaves the event unconsumed.
        if (!isEditStatus()) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000366");
            // The one-item list is what the menu's delete option passes on, so the confirmation
            // acts on the pressed model.
            mSelectTimeMsgList.clear();
            mSelectTimeMsgList.add(mAdapter.getItem(position));
            // An earlier menu that is still showing is dismissed before the field is overwritten,
            // so it does not stay on screen unreferenced.
            if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
                messageOprationDialog.dismiss();
            }
            // A single option, and mOnMessageItemClickListener handles type 0 only.
            String[] items = new String[]{"删除"};
            messageOprationDialog = new MessageOprationDialog(baseActivity, "定时消息", items, "");
            messageOprationDialog.setOnMessageItemClickListener(mOnMessageItemClickListener);
            messageOprationDialog.show();
            return true;
        }

        return false;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            int count = 0;
            count = mAdapter.getCount();
            // Positions past the adapter count belong to the footer: with 3 items and no header, a
            // tap at position 3 gives 3 - 0 >= 3 and returns.
            if (position - mListView.getHeaderViewsCount() >= count) {
                return;
            }

        }

    };

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            int count = 0;
            count = mAdapter.getCount();
            // The same footer check as the click listener; both branches return true, so every
            // long press reaching this listener is consumed.
            if (position - mListView.getHeaderViewsCount() >= count) {
                return true;
            }

            return true;
        }
    };

    private AbsListView.OnScrollListener mListViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private MessageOprationDialog.MessageOprationClickListener mOnMessageItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {

        @Override
        public void onClick(String address, int type, String data) {
            switch (type) {
                case 0:
                    // 弹出删除确认对话框
                    deleteOrRefreshRecord(mSelectTimeMsgList, true);
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000367");
                    break;
            }
        }
    };

    /**
     * 删除定时消息
     */
    private void deleteOrRefreshRecord(List<ScheduleMsgModel> list, boolean isOperation) {
        // Set when any model's first receiver has a status other than "200", and then the warning
        // text about pending messages is used; only receiver 0 is read, and a model with a null
        // receiver list never sets it.
        boolean i = false;

        // 判断选中的消息中是否包含等待发送的消息
        int m = list.size();
        for (int k = 0; k < m; k++) {
            ScheduleMsgModel model = list.get(k);
            List<ScheduleMsgModel.Receivers> rlist = model.getReceivers();
            if (rlist != null) {
                String status = rlist.get(0).getStatus();
                if (status == null || !status.equals("200")) {
                    i = true;
                }
            }
        }
        // Kept for the delete-success branch, which removes these same models from msgList.
        mDelSelectTimeMsgList = list;

        // Ids are collected now into a final list because the anonymous confirm listener captures
        // it and runs later, when the dialog button is pressed.
        final List<String> idList = new ArrayList<String>();
        for (int j = 0; j < list.size(); j++) {
            idList.add(list.get(j).getId());
        }
        if (UILoginLogic.isLogined()) {
            userName = UILoginLogic.getLoginUserName();
        }
        String title = "";
        String content = "";
        if (i == false) {
            title = "定时消息选项";
            content = "删除选中的定时消息？";
        } else {
            title = "删除";
            content = "待发送消息删除后将无法发送";
        }
        final DeleteOprationDialog mDelOprationDialog = new DeleteOprationDialog(baseActivity, title, content);
        mDelOprationDialog.show();
        mDelOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                // The progress dialog goes into a field so whichever path ends the delete, a
                // handler branch or the no-network branch of deleteTimeMsgs, can dismiss it.
                deleteProgressDialog = new DeleteProgressDialog(baseActivity, null);
                deleteProgressDialog.show();
                deleteTimeMsgs(baseActivity, idList, userName);
                // isOperation only picks the event code: true for the long-press menu path, false
                // for the batch delete button.
                if (isOperation) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000368");
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000113");
                }
            }
        });
        mDelOprationDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                if (isOperation) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000369");
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000114");
                }
            }
        });
    }

    /**
     * Network callbacks post here instead of touching views, so list and view changes run on the
     * thread whose looper this Handler bound to when the fragment was created.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_TIME_MESSAGE_SUCCES:
                    idList_del = (List<String>) msg.obj;
                    if (deleteProgressDialog != null) {
                        deleteProgressDialog.dismiss();
                    }
                    // removeAll drops the elements of msgList that equal a model in the deleted
                    // list, shrinking msgList in place before the adapter is told to redraw.
                    msgList.removeAll(mDelSelectTimeMsgList);
                    mAdapter.notifyDataSetChanged();

                    // Leaves edit mode with the same steps as the else branch of doBatchDelete,
                    // then re-checks the edit button.
                    isEditStatus = false;
                    mTopFirstBarView.setVisibility(View.VISIBLE);
                    mDeleteBarView.setVisibility(View.INVISIBLE);
                    mAdapter.changeModle(false);
                    isDModle = false;
                    LogF.d(TAG, "DELETE_TIME_MESSAGE_SUCCES     false");
                    hideAndShowEditButton();
                    break;

                case DELETE_TIME_MESSAGE_FAILE:
                    if (deleteProgressDialog != null) {
                        deleteProgressDialog.dismiss();
                    }
                    ToastHelper.show(baseActivity, "删除失败");
                    break;
                case SEND_TIME_MESSAGE_FAILE:

                    // A failed load still replaces the loading layout and keeps whatever adapter
                    // was set before.
                    show();
                    hideAndShowEditButton();
                    break;
                case SEND_TIME_MESSAGE_SUCCES:
                    show();

                    msgList = ((List<ScheduleMsgModel>) msg.obj);
                    // The list is reversed in place before display, so the last entry received
                    // becomes the first row.
                    Collections.reverse(msgList);
                    // A new adapter is built on every successful load; isDModle carries the
                    // current mode over to it.
                    mAdapter = new TimeListAdapter(baseActivity, mLLdelete, mBtnDelete, msgList, TimeMessageListFragment.this);
                    mAdapter.changeModle(isDModle);
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    hideAndShowEditButton();
                    break;
            }
        }

    };

    public boolean isEditStatus() {
        return isEditStatus;
    }

    @Override
    public void showTimeMsgDetail(ScheduleMsgModel model) {
        SimpleContact simpleContact;
        Bundle args = new Bundle();
        List<ScheduleMsgModel.Receivers> laReceivers = model.getReceivers();
        String strNum = "";
        // Each receiver adds a comma and a label: the cached contact name if one matches the
        // number, else the number with "tel:+86" removed if it starts with that prefix, else the
        // raw number.
        for (int i = 0; i < laReceivers.size(); i++) {
            ScheduleMsgModel.Receivers mReceiver = laReceivers.get(i);
            String num = mReceiver.getNum();
            simpleContact = ContactsCache.getInstance().searchContactByNumber(num);
            if (simpleContact != null) {
                strNum += "," + simpleContact.getName();
            } else if (num != null && num.startsWith("tel:+86")) {
                strNum += "," + num.replace("tel:+86", "");
            } else {
                strNum += "," + num;
            }
        }

        args.putString("sendTime", model.getSendTime());
        // Drops the leading comma: a matched contact followed by "tel:+86123" builds
        // ",<name>,123", which becomes "<name>,123".
        args.putString("sendName", (String) strNum.subSequence(1, strNum.length()));
        args.putString("sendContent", model.getContent());
        baseActivity.startFragment(TimeMessageDetailFragment.class.getName(), args);
        YoushuUtil.onEventVersionNew(baseActivity, "msg", "000407");
    }

    @Override
    public void setMenuIconAllSelected() {
        // Called through TimeListListener; keeps the label in step with the text test in onClick.
        mAllTv.setText("取消全选");
    }

    @Override
    public void setMenuIconNoAllSelected() {
        mAllTv.setText("全选");
    }

    /**
     * 获取定时消息列表
     */
    private void getTimeList() {
        if (UILoginLogic.isLogined()) {
            userName = UILoginLogic.getLoginUserName();
        }

        // The list is requested only with a network connection; the controller's answer comes back
        // through mHandler.
        if (AndroidUtil.isNetworkConnected(baseActivity) == true) {
            ScheduleMsgController scheControl = ScheduleMsgController.getInstance(getActivity());
            scheControl.getScheduleMsgList(getActivity(), "0", "1", userName, new ScheduleMsgController.GetCallback() {

                @Override
                public void onSuccess(GetScheduleMsgResModel model) {
                    // Both callbacks only post to mHandler; onSuccess hands the model list over as
                    // msg.obj.
                    Message msg = new Message();
                    msg.what = SEND_TIME_MESSAGE_SUCCES;
                    msg.obj = model.getMsgList();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(int erroCode) {
                    mHandler.sendEmptyMessage(SEND_TIME_MESSAGE_FAILE);
                }
            });
        } else {
            // Without a network the content replaces the loading layout, the empty view is
            // detached so it no longer appears for an empty list, and an error dialog opens unless
            // one is already showing.
            show();
            removeEmptyView();
            if (dlg == null || !dlg.isShowing()) {
                showDialog(baseActivity.getString(R.string.time_message_net_error_send));
            }
            hideAndShowEditButton();
        }
    }

    /**
     * 在主线程中显示toast信息
     *
     * @param text 显示的内容
     */
    private void showToastOnUiThread(final String text) {
        // Dismisses any delete progress dialog and shows non-empty text, both on the UI thread, so
        // it can be called from a network callback.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != deleteProgressDialog) {
                    deleteProgressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(text)) {
                    ToastHelper.show(baseActivity, text);
                }
            }
        });
    }

    private void showDialog(String mes) {
        // A new dialog replaces the field each time; its sure button only cancels it.
        dlg = new SureOprationDialog(baseActivity, mes, null);
        dlg.setOnSureClickListener(new SureOprationDialog.OnOprationItemClickListener() {

            @Override
            public void onClick() {
                dlg.cancel();
            }
        });
        dlg.show();
    }

    private void deleteTimeMsgs(Context context, List<String> idList, String username) {
        if (AndroidUtil.isNetworkConnected(baseActivity)) {
            // A new controller is created here, while getTimeList uses getInstance; the result
            // comes back to mHandler as a delete-success message carrying the returned ids or a
            // delete-failure message.
            ScheduleMsgController control = new ScheduleMsgController(baseActivity);
            control.deleteScheduleMsgs(baseActivity, idList, username, new ScheduleMsgController.DeleteCallback() {

                @Override
                public void onSuccess(DelScheduleMsgResModel model) {
                    Message msg = new Message();
                    msg.what = DELETE_TIME_MESSAGE_SUCCES;
                    msg.obj = model.getIdList();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(int erroCode) {
                    Message msg = new Message();
                    msg.what = DELETE_TIME_MESSAGE_FAILE;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            // With no network the progress dialog shown by the caller is dismissed here.
            if (deleteProgressDialog != null) {
                deleteProgressDialog.dismiss();
            }
            showDialog(baseActivity.getString(R.string.time_message_net_error_delete));
        }
    }

    /**
     * Detaches the empty view once and clears the field, so later calls do nothing; if the view
     * has no parent the field is kept.
     */
    private void removeEmptyView() {
        if (mEmptyView != null) {
            // 移除mEmptyView前判断parent是否为空
            ViewParent parent = mEmptyView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mEmptyView);
                mEmptyView = null;
            }
        }
    }

    /**
     * 动态隐藏或显示 编辑（删除消息）按钮
     */
    private void hideAndShowEditButton() {
        // Three cases: a null adapter hides the button, an adapter with rows shows it, and an
        // adapter with 0 rows leaves the current visibility unchanged, e.g. after a delete that
        // empties the list.
        if (mAdapter == null) {
            mEditButton.setVisibility(View.GONE);
        } else if (mAdapter != null && mAdapter.getCount() > 0) {
            mEditButton.setVisibility(View.VISIBLE);
        }
    }
}
