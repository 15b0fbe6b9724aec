/*
 * Shows the system-message list, loaded by a CursorLoader from Conversations.SystemMessages in
 * newest-first order. Each load rebuilds a BoundedCache of SysMsg keyed by row id and hands it to
 * SystemMsgListAdapter. A title bar switches the screen between browse mode and a multi-select
 * delete mode. The static flags mIsBatchDelete and isCheckAll hold that mode, and DeleteTask reads
 * them when it deletes rows. Group-chat events from ObserverRegistry arrive in onReceiverNotify,
 * which shows toasts, updates the adapter's group ids or restarts the loader. onPause keeps the
 * cached system conversation (box type 16) in step with whether any messages remain.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.welravio.base.BoundedCache;
import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.Conversation;
import com.ixvono.business.model.SysMsg;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.SystemMsgListAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.SysMsgUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.PullDownRefreshListViewF;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class SystemMsgFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private static final boolean DEBUG = true;

    /**
     * Loader id, picked at random once per class load. initData and the restartLoader calls in
     * onReceiverNotify all use this value, so they refer to the same loader.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();
    public static final String SYSTEM_MSG_ID = "SysMsg";
    private static final String TAG = "SystemMsgFragment";
    protected DeleteProgressDialog deleteProgressDialog;
    /**
     * 普通菜单
     */
    public static final int MENU_DEFAULT = 0;
    /**
     * 选择模式菜单
     */
    public static final int MENU_CUSTOMER = 1;
    private ListView mListView;

    /**
     * The message code mHandler handles by navigating back; onLoadFinished sends it when the
     * cursor is empty.
     */
    private final int ONE_MSG = 0;
    private View mCustomView;
    private ActionBar mActionBar;

    /**
     * Static, so the mode outlives this instance and is shared by every instance until onDestroy
     * resets it. The click listeners, onLoadFinished and the back key all branch on it.
     */
    public static boolean mIsBatchDelete;
    private Button mBtnDelete;
    private LinearLayout mLLDelete;
    private ImageView mCheckAll;
    private TextView mActionTitle;
    private View mRootView;
    private View mFooterView;
    private SystemMsgListAdapter mAdapter;
    /**
     * True when every row is selected. DeleteTask then deletes the whole system conversation at
     * once instead of deleting the selected ids one by one.
     */
    public static boolean isCheckAll;

    private PopupWindow mPopupWindowCall;
    private View mActionView;
    private ImageView oprationBtn;
    private TextView choose_tv;
    private TextView return_tv;
    private TextView choose_title_tv;
    private TextView tvTitle;
    private View  backBtn;
    private FrameLayout fl_title_bar;

    /**
     * 返回用
     */
    private ImageView mBackImg;

    /**
     * 系统消息列表
     */
    private BoundedCache<Long, SysMsg> mSysMsgListData;
    /**
     * The last cursor handed to onLoadFinished, kept only so that onDestroy can close it.
     */
    private Cursor cursor;

    @Override
    public void initData() {
        // Starts or reattaches the loader. Results arrive later in onLoadFinished, which is the
        // only place mAdapter and mSysMsgListData are created.
        getLoaderManager().initLoader(ID, null, this);

        mCustomView = getActivity().getLayoutInflater().inflate(R.layout.conversation_system_actionbar, null);
        mCheckAll = (ImageView) mCustomView.findViewById(R.id.img_check_all);
        mBackImg = (ImageView) mCustomView.findViewById(R.id.img_return);
        mActionTitle = (TextView) mCustomView.findViewById(R.id.tv_title);
        mActionTitle.setText(getResources().getString(R.string.conversation_system_title));
        // Both views route their taps to this fragment's onClick.
        mCheckAll.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is inflated once and reused on later calls. Only listeners and mode state
        // are reapplied on each rebuild.
        if (mRootView == null) {

            // 获取自定义布局
            mRootView = inflater.inflate(R.layout.conversation_list_system,
                    container, false);

            //获得标题栏
            fl_title_bar = (FrameLayout)mRootView.findViewById(R.id.fl_title_bar);

            // 获得ListView控件
            PullDownRefreshListViewF refreshListView = (PullDownRefreshListViewF) mRootView.findViewById(R.id.lv_system_message);
            //去掉下拉刷新效果
            refreshListView.refreshView = true;
            mListView = refreshListView.getListView();

            // Inflated but not added here. setDeleteBtnStata removes it when the list reports more
            // than one footer.
            mFooterView = inflater.inflate(R.layout.callrecords_listview_footer, null);
            mFooterView.setClickable(false);

            mBtnDelete = (Button) mRootView.findViewById(R.id.btn_delete);
            mLLDelete = (LinearLayout) mRootView.findViewById(R.id.ll_delete);
        }

        // This runs on every view rebuild. The title bar is inflated into fl_title_bar only the
        // first time, with attachToRoot set to true.
        initActionBar();
        // Multiple choice lets rows stay checked while the delete mode is active.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        mListView.setOnItemClickListener(mListClickListener);
        mListView.setOnItemLongClickListener(mListLongClickListener);

        mBtnDelete.setOnClickListener(this);

        // The reused root may still be attached to the container of an earlier view. A view can
        // have only one parent, so it is detached before being returned for reattachment.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (null != parent) {
            parent.removeView(mRootView);
        }

        // Each rebuild starts in browse mode with the delete bar hidden. setChooseModel sets
        // mIsBatchDelete first, so setDeleteBtnStata(0) takes its browse-mode branch.
        setChooseModel(false);
        setDeleteBtnStata(0);
        YoushuUtil.onEventVersionNew(baseActivity,"msg","000078");
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as the one in the foreground for notification handling. If a
        // system-message notification is pending, its unread state is cleared.
        NotificationCompatUtils.getInstance().setGroupChatFragmentId(
                SYSTEM_MSG_ID);
        NotificationBrodcastReceiver.isSystemMsgFragment = true;
        if (NotificationBrodcastReceiver.mPersons.contains(SYSTEM_MSG_ID)) {
            NotificationBrodcastReceiver.clearUnreadMessage(baseActivity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks box type 16 as seen, then clears the foreground markers that onResume set.
        ConversationUtils.updateSeen(baseActivity, 16, null);


        NotificationCompatUtils.getInstance().setGroupChatFragmentId("");
        NotificationBrodcastReceiver.isSystemMsgFragment = false;

        //更新会话
        Conversation conv = ConvCache.get().get(SYSTEM_MSG_ID);
        // Syncs the cached conversation with the list. If messages exist and no conversation is
        // cached, one is built from the entry at index 0 with an unread count of 0. An existing
        // cached conversation is left as is. If the list is empty or was never loaded, the cached
        // conversation is removed.
        if (mSysMsgListData != null && mSysMsgListData.size() > 0) {
            SysMsg msg = mSysMsgListData.valueAt(0);
            if (conv == null) {
                Conversation conversation = new Conversation(SYSTEM_MSG_ID);
                conversation.setStatus(msg.getStatus());
                conversation.setBoxType(16);
                conversation.setBody(msg.getBody());
                conversation.setDate(msg.getDate());
                conversation.setUnReadCount(0);
                ConvCache.get().add(SYSTEM_MSG_ID, conversation);
            }
        }else {
            if (null != conv) {
                //删除会话
                ConvCache.get().remove(SYSTEM_MSG_ID );
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs back navigation through the message queue rather than directly inside the caller.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ONE_MSG:
                    AndroidUtil.onTitleBackPressed(baseActivity);
                    break;
                default:
                    break;
            }
        }
    };

    private void initActionBar() {
        //标题栏
        if (mActionView == null) {
            // With attachToRoot true, inflate returns fl_title_bar itself, so mActionView is the
            // title-bar container and the lookups below search inside it. The null check stops the
            // layout from being added a second time on later rebuilds.
            mActionView = LayoutInflater.from(baseActivity).inflate(R.layout.action_bar_with_rigth_button, fl_title_bar,true);
        }
        //标题右边的编辑按钮
        oprationBtn = (ImageView)mActionView.findViewById(R.id.imagebutton_right);
        oprationBtn.setImageResource(R.drawable.comm_edit_btn_selector);
        oprationBtn.setOnClickListener(this);

        //标题左边的返回按钮
        backBtn = mActionView.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        //编辑界面的全选
        choose_tv = (TextView)mActionView.findViewById(R.id.choose_tv);
        choose_tv.setText(R.string.conversation_list_edit);
        choose_tv.setOnClickListener(this);

        //标题栏的返回按钮
        return_tv = (TextView)mActionView.findViewById(R.id.return_tv);
        return_tv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Does nothing in browse mode, where the return text is hidden anyway.
                if (mIsBatchDelete){
                    //若在编辑界面点击返回退出编辑界面
                    exitChooseModel();
                    YoushuUtil.onEventVersionNew(baseActivity,"msg","000081");
                }
            }
        });
        //编辑模式中的标题
        choose_title_tv = (TextView)mActionView.findViewById(R.id.choose_title_tv);
        choose_title_tv.setText(R.string.select_message);

        //标题：系统消息
        tvTitle = (TextView)mActionView.findViewById(R.id.textview_action_bar_title);
        tvTitle.setText(R.string.conversation_system_title);
    }

    /**
     * Restores the browse-mode title bar and clears every selection. It needs mSysMsgListData and
     * mAdapter, which exist only after the first onLoadFinished.
     */
    private void exitChooseModel() {
        //退出编辑界面时进行设置
        return_tv.setVisibility(View.GONE);
        choose_title_tv.setVisibility(View.GONE);
        choose_tv.setText(R.string.conversation_list_edit);
        backBtn.setVisibility(View.VISIBLE);
        // The edit entry is shown only when there is something to select.
        if (mSysMsgListData.size() > 0) {//根据当前信息列表是否有信息来决定是否显示编辑按钮
            choose_tv.setVisibility(View.VISIBLE);
        }else {
            choose_tv.setVisibility(View.GONE);
        }
        tvTitle.setVisibility(View.VISIBLE);

        setChooseModel(false);//将多选框进行隐藏
        mAdapter.setChoose(false);//全部置为非选择状态
    }

    @Override
    public boolean onBackPressed() {
        // Order matters. An open popup is closed first, then delete mode is left, and only then
        // does the base class handle back. True means the press was consumed.
        if (mPopupWindowCall != null && mPopupWindowCall.isShowing()) {
            mPopupWindowCall.dismiss();
            return true;
        }
        boolean isBacked = false;
        if(mIsBatchDelete){
            isBacked = true;
            exitChooseModel();
        }else{
            isBacked = super.onBackPressed();
        }
        return isBacked;
    }
    /** Told by a list in choosing mode: how many rows are checked, and whether all are. */
    public interface ChooseModelListener {
        void onChoiceCountChanged(int selectedCount);

        void onCheckAllChanged(boolean isSelectAll);
    }

    /**
     * setChooseModel:设置是否为删除模式. <br/>
     *
     * @param action change operation;
     */
    public void setChooseModel(boolean action) {
        // Sets the static flag before anything else, because setDeleteBtnStata picks its branch
        // from it.
        mIsBatchDelete = action;

        setDeleteBtnStata(0);
        if (mIsBatchDelete) {
            if (null != mCheckAll) {
                mCheckAll.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mLLDelete) {
                mLLDelete.setVisibility(View.GONE);
            }

            if (null != mCheckAll) {
                mCheckAll.setVisibility(View.GONE);
            }
            isCheckAll = false;
        }
        if (mAdapter != null) {

            // The delete bar is first reset with 0 and then set with the adapter's real count.
            // That count is still 0 when entering the mode right after exitChooseModel cleared all
            // selections.
            setDeleteBtnStata(mAdapter.getSelectedCount());
            mAdapter.notifyDataSetChanged();
        }
        // Reattaches row clicks, which the delete-button path in onClick detaches while its dialog
        // is open.
        mListView.setOnItemClickListener(mListClickListener);
    }

    /**
     * Shows a small popup with a delete entry. Tapping that entry lands in onClick's tv_delete
     * branch, which enters delete mode and closes the popup.
     */
    private void showPopupWidow(View parent) {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.conversation_popup_delete,
                null);
        TextView deleteBtn = (TextView) view.findViewById(R.id.tv_delete);
        deleteBtn.setOnClickListener(this);

        mPopupWindowCall = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowCall.setAnimationStyle(R.style.popMenuAnimationEffectCall);
        mPopupWindowCall.setFocusable(true);
        // A non-null background lets the focusable popup close on outside touches and the back key
        // on older Android versions.
        Drawable bd = new BitmapDrawable();
        mPopupWindowCall.setBackgroundDrawable(bd);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed after the popup is dismissed.
                mPopupWindowCall.dismiss();
                return false;
            }
        });
        // Anchored top-right, offset down by the action bar height plus getStatusBarHeight, so it
        // sits just under the bar.
        mPopupWindowCall.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0,
                mActionBar.getHeight() + getStatusBarHeight());
    }


    /*
     * 处理删除和对话框按钮的监听
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
            if (id == R.id.btn_back) {
                AndroidUtil.onTitleBackPressed(baseActivity);
                YoushuUtil.onEventVersionNew(baseActivity,"msg","000079");
            } else if (id == R.id.tv_delete) {
                setChooseModel(true);
                mPopupWindowCall.dismiss();
            } else if (v.getId() == R.id.imagebutton_right) {//编辑按钮被点击
                backBtn.setVisibility(View.GONE);
                oprationBtn.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);

                return_tv.setVisibility(View.VISIBLE);
                choose_title_tv.setVisibility(View.VISIBLE);
                choose_tv.setVisibility(View.VISIBLE);
                choose_tv.setText(R.string.conversation_list_select_all);

                setChooseModel(true);
                YoushuUtil.onEventVersionNew(baseActivity,"msg","000080");
            } else if (id == R.id.btn_delete) {
                // Row clicks are detached so taps behind the confirm dialog cannot change the
                // selection. The dialog's dismiss listener puts them back.
                mListView.setOnItemClickListener(null);

                deleteDialog();
                YoushuUtil.onEventVersionNew(baseActivity,"msg","000084");
            } else if (v.getId() == R.id.choose_tv) {//点击全选
                if (mIsBatchDelete) {
                    if (isCheckAll) {
                        isCheckAll = false;
                        setDeleteBtnStata(mAdapter.setChoose(isCheckAll));
                        setCheckAllBtnStatus(isCheckAll);
                        YoushuUtil.onEventVersionNew(baseActivity,"msg","000083");
                    } else {
                        isCheckAll = true;
                        setDeleteBtnStata(mAdapter.setChoose(isCheckAll));
                        setCheckAllBtnStatus(isCheckAll);
                        YoushuUtil.onEventVersionNew(baseActivity,"msg","000082");
                    }
                }else {
                    backBtn.setVisibility(View.GONE);
                    oprationBtn.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);

                    return_tv.setVisibility(View.VISIBLE);
                    choose_title_tv.setVisibility(View.VISIBLE);
                    choose_tv.setVisibility(View.VISIBLE);
                    choose_tv.setText(R.string.conversation_list_select_all);

                    setChooseModel(true);
                    YoushuUtil.onEventVersionNew(baseActivity,"msg","000080");
                }
            }

    }


    /**
     * 获取通知栏高度
     */
    private int getStatusBarHeight() {
        // The top of the window's visible frame is the height taken by the status bar above it.
        Rect frame = new Rect();
        baseActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }


    /**
     * In delete mode the bar is shown and the button is enabled only for a positive count. For
     * example, 3 selected rows give the delete string followed by "(3)". Outside delete mode the
     * bar is hidden and the button reset, and the footer is removed if more than one footer is
     * attached.
     */
    private void setDeleteBtnStata(int selectedCount) {
        if (mIsBatchDelete) {
            mLLDelete.setVisibility(View.VISIBLE);
            if (selectedCount > 0) {
                mBtnDelete.setEnabled(true);
                String deleteCount = getResources().getString(R.string.delete);
                mBtnDelete.setText(deleteCount + "(" + selectedCount + ")");
                mBtnDelete.setBackgroundResource(R.drawable.common_btn_delete_selector);
            } else {
                mBtnDelete.setEnabled(false);
                mBtnDelete.setText(R.string.delete);
                mBtnDelete.setBackgroundResource(R.drawable.delete_not_enable);
            }
        } else {
            if (mListView.getFooterViewsCount() > 1) {
                mListView.removeFooterView(mFooterView);
            }
            mLLDelete.setVisibility(View.GONE);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setText(R.string.delete);
            mBtnDelete.setBackgroundResource(R.drawable.delete_not_enable);
        }
    }

    private void setCheckAllBtnStatus(boolean stata) {
        // When every row is selected the text offers to cancel the selection; otherwise it offers
        // select-all.
        if (stata) {
            choose_tv.setText(R.string.conversation_list_select_cancel);
        } else {
            choose_tv.setText(R.string.conversation_list_select_all);
        }
    }

    /**
     * Deletes the selected messages off the main thread, then closes the progress dialog and
     * leaves delete mode on the main thread.
     */
    private class DeleteTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... arg0) {
            // Select-all deletes the whole system conversation and its cache entry in one call.
            // Otherwise the ids of selected rows are collected first and deleted one at a time.
            if (isCheckAll) {
                ConversationUtils.delete(baseActivity, 16, SYSTEM_MSG_ID, null, false);
                ConvCache.get().remove(SYSTEM_MSG_ID);
            } else {
                List<Long> list = new LinkedList<Long>();
                // 放到链表里面,便于删除操作
                for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                    SysMsg data = (SysMsg) mAdapter.getItem(i);
                    if (data.isSelect()) {
                        list.add(data.getId());
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    SysMsgUtils.delete(baseActivity, list.get(i));
                }
            }
            return true;

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (null != deleteProgressDialog) {
                deleteProgressDialog.dismiss();
            }
            // The list data is not changed here; only a later load replaces mSysMsgListData.
            exitChooseModel();
        }

    }

    private AdapterView.OnItemLongClickListener mListLongClickListener = new AdapterView.OnItemLongClickListener() {


        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Adapter index of the tapped row: the list position minus header views. With one
            // header, position 1 maps to index 0. Positions past the adapter's end, such as
            // footers, are ignored.
            int realPosition = position - mListView.getHeaderViewsCount();
            if (realPosition < mAdapter.getCount()) {

                // In delete mode a long press toggles the row like a click. Otherwise it offers to
                // delete just that message. Returning true consumes the press, so no click follows
                // it.
                if (mIsBatchDelete) {
                    int count = mAdapter.setChoose(realPosition);
                    // All rows count as selected once the toggled count reaches the row count, for
                    // example 5 of 5.
                    isCheckAll = (count >= mAdapter.getCount());
                    setDeleteBtnStata(count);
                    setCheckAllBtnStatus(isCheckAll);
                } else {
                    deleteOneDialog(mSysMsgListData.valueAt(realPosition));
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000089");
                }
            }
            return true;
        }
    };


    private AdapterView.OnItemClickListener mListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int realPosition = position - mListView.getHeaderViewsCount();

            if (realPosition < mAdapter.getCount()) {

                // Outside delete mode only type-8 messages react. If the address matches a cached
                // contact, that contact's details open. Otherwise the contact editor opens with
                // request code 101, prefilled with the message's send address as a vcard string.
                if (mIsBatchDelete) {
                    int count = mAdapter.setChoose(realPosition);
                    isCheckAll = (count >= mAdapter.getCount());
                    setDeleteBtnStata(count);
                    setCheckAllBtnStatus(isCheckAll);
                } else {
                    SysMsg msg = mSysMsgListData.valueAt(realPosition);
                    if (msg != null && msg.getType() == 8) {
                        String address = msg.getAddress();
                        if (ContactsCache.getInstance().searchContactByNumber(address) != null) {
                            // 编辑联系人
                            baseActivity.startActivity(ContactDetailNoCallLogActivity.createIntent(baseActivity, address));
                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "vcard_contact");
                            bundle.putString("vcardString", msg.getSendAddress());

                            Intent intent = EditContactActivity.createIntent(baseActivity);
                            intent.setAction(Intent.ACTION_EDIT);
                            intent.putExtras(bundle);
                            // 保存联系人
                            baseActivity.startActivityForResult(intent, 101);
                        }
                        YoushuUtil.onEventVersionNew(baseActivity,"msg","000392");
                    }
                }
            }
        }
    };


    /**
     * Confirm dialog for a single message. Confirming deletes the row from the database and from
     * mSysMsgListData. When that was the last message, it also deletes the system conversation and
     * drops its cache entry, then refreshes the adapter.
     */
    private void deleteOneDialog(final SysMsg msg) {
        final DeleteOprationDialog dialog = new DeleteOprationDialog(baseActivity, null,null);
        dialog.setPositiveName(getString(R.string.delete));
        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                //获取ID值
                Long id = msg.getId();
                SysMsgUtils.delete(getActivity(), id);
                mSysMsgListData.remove(id);
                if (mSysMsgListData.size() <= 0) {
                    ConversationUtils.delete(baseActivity, 16, SYSTEM_MSG_ID, null, false);
                    ConvCache.get().remove(SYSTEM_MSG_ID);
                }

                mAdapter.notifyDataSetChanged();
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000417");
            }
        });
        dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                YoushuUtil.onEventVersionNew(baseActivity,"msg","000418");
            }
        });
        dialog.show();
    }

    private void deleteDialog() {

        // The dialog text includes the adapter's current selected count.
        final DeleteOprationDialog dialog = new DeleteOprationDialog(baseActivity, getString(R.string.delete), getString(R.string.conversation_delete_system_msg_dialog, mAdapter.getSelectedCount()));
        dialog.setPositiveName(getString(R.string.delete));
        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                //删除操作
                deleteProgressDialog = new DeleteProgressDialog(baseActivity, null);
                deleteProgressDialog.show();
                new DeleteTask().executeOnExecutor(exec, 0);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000085");
            }
        });
        dialog.show();
        // Registered after show, and fires on any dismissal. It restores the row click listener
        // that the btn_delete branch removed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mListView.setOnItemClickListener(mListClickListener);
            }
        });
        dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000086");
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The mode flags are static, so they are reset here so the next instance does not start in
        // delete mode.
        mIsBatchDelete = false;
        isCheckAll = false;
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        super.onDestroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        // The projection order is part of the contract. onLoadFinished reads columns by index 0 to
        // 10 in exactly this order. Rows come newest first by date.
        return new CursorLoader(getActivity(),
                Conversations.SystemMessages.CONTENT_URI,
                new String[]{
                "_id",
                "address",
                "group_id",
                "icon_path",
                "body",
                "type",
                "status",
                "date",
                "timestamp",
                "title",
                "send_address"
        },
                null,
                null,
                "date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Keeps the cursor only so that onDestroy can close it.
        cursor = data;
        String number = null, iconPath = null, groupId = null, body = null, title = null, cachedPerson = null;
        int type = 0, status = 0;
        long id = 0, date = 0, timestamp = 0;
        SysMsg msg = null;

        // A fresh cache is built on every load, so rows deleted since the last load disappear from
        // the list.
        mSysMsgListData = new BoundedCache<>();

        for (int i = 0, length = data.getCount(); i < length && data.moveToNext(); i++) {
            msg = null;
            id = data.getLong(0);

            // SysMsg objects already held by the adapter are reused by id. Fields that the loop
            // does not set, such as the isSelect flag, therefore survive a reload.
            if (mAdapter != null) {
                msg = mAdapter.getValue(id);
            }

            if (msg == null) {
                msg = new SysMsg();
            }

            msg.setId(id);

            // 发件人地址
            number = data.getString(1);
            msg.setAddress(number);

            // 组群ID;
            groupId = data.getString(2);
            msg.setGroupId(groupId);

            //获取昵称
            cachedPerson = NickNameUtils.getNickName(baseActivity, number, groupId);
            msg.setPerson(cachedPerson);

            // 头像路径
            iconPath = data.getString(3);
            msg.setIconPath(iconPath);

            // 短信内容
            body = data.getString(4);
            msg.setBody(body);

            // 类型
            type = data.getInt(5);
            msg.setType(type);

            // 状态
            status = data.getInt(6);
            msg.setStatus(status);

            // 日期
            date = data.getLong(7);
            msg.setDate(date);

            // 时间戳
            timestamp = data.getLong(8);
            msg.setTimestamp(timestamp);

            //标题
            title = data.getString(9);
            msg.setTitle(title);
            msg.setSendAddress(data.getString(10));

            // 缓存信息
            mSysMsgListData.put(id, msg);

        }
        LogF.w(TAG, "onloadFinish size=" + mSysMsgListData.size());
        //设置适配器
        if (mAdapter == null) {
            mAdapter = new SystemMsgListAdapter(getActivity(), baseActivity, mSysMsgListData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mSysMsgListData);
        }

        // In delete mode, the bar and select-all state are recomputed for the reloaded rows. If no
        // rows remain, delete mode is left.
        if (mIsBatchDelete) {
            if (mSysMsgListData.size() > 0) {
                setChooseModel(true);
                isCheckAll = (mAdapter.getSelectedCount() >= mAdapter.getCount());
                setCheckAllBtnStatus(isCheckAll);
            } else {
                exitChooseModel();
            }
        }
        // The edit or select-all entry is hidden when there is nothing to select. In browse mode
        // it is shown only when rows exist.
        if (mSysMsgListData.size() == 0) {
            choose_tv.setVisibility(View.GONE);
        }else {
            if (!mIsBatchDelete) {
                choose_tv.setVisibility(View.VISIBLE);
            }
        }

        // An empty result closes the screen. Going through mHandler defers the back action until
        // after this loader callback has returned.
        if (data.getCount() == 0) {
            mHandler.sendEmptyMessage(ONE_MSG);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void registerObserver() {
        // Subscribes this fragment to the group-chat codes that onReceiverNotify branches on.
        if (DEBUG) {
            LogF.v("SystemMsgFragment", "registerObserver");
        }
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_ACCEPTED_ACTION, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_RELEASE_ACTION, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_IGNORED_ACTION, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_RELEASE_STATE_ACTION, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_REJECT_SUCCESS, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_REJECT_FAILED, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_JOIN_FAILED, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_ACCEPT_CHAIRMAN, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_ENDED_ACTION, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_LEFT_ACTION, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_TIMEOUT_ACTION, this);
    }

    @Override
    public void onReceiverNotify(int action, Object data, int stateCode) {
        if (DEBUG) {
            LogF.v("SystemMsgFragment", "onReceiverNotify  action" + action);
        }
        // The payload is cast to Intent for every action, and any open adapter dialog is closed
        // before branching. An ignored-invitation event does nothing beyond that.
        Intent intent = (Intent) data;
        String groupChatId = intent.getStringExtra("GROUP_CHAT_ID");
        mAdapter.dismissDialog();
        if (action != LogicEventCodes.GROUP_CHAT_IGNORED_ACTION) {
            if (action == LogicEventCodes.GROUP_CHAT_ACCEPTED_ACTION) {
                if (DEBUG) {
                    LogF.v("SystemMsgFragment", "onReceiverNotify  action: GROUP_CHAT_ACCPTED_ACTION");
                }
                // A query result of 2 counts as joined. The group id is added to the adapter and a
                // conversation with box type 8 and type 2, dated now, is inserted. Any other
                // result shows a "join failed" toast.
                if (SysMsgUtils.queryMessage(baseActivity, groupChatId) == 2) {
                    mAdapter.addGroupId(groupChatId);
                    //创建会话,参与类型
                    Conversation conv = new Conversation(groupChatId);
                    conv.setDate(System.currentTimeMillis());
                    conv.setBoxType(8);
                    conv.setType(2);

                    ConversationUtils.insert(baseActivity, conv);
                    LogF.d(TAG, "***************add group ok******************");
                } else {
                    //加入群聊 失败
                    ToastHelper.show(baseActivity, "加入失败");
                }
            } else if (action == LogicEventCodes.GROUP_CHAT_JOIN_FAILED) {
                intent.getIntExtra("stat_code", -1);
                //加入群聊 失败
                ToastHelper.show(baseActivity, "加入失败");
            } else if (action == LogicEventCodes.GROUP_CHAT_REJECT_FAILED) {
                //拒绝邀请失败
                ToastHelper.show(baseActivity, "拒绝失败");
            } else if (action == LogicEventCodes.GROUP_CHAT_REJECT_SUCCESS) {
                //已拒绝邀请
                long dataId = intent.getExtras().getLong("GROUP_CHAT_DATA_ID");
                SysMsgUtils.update(baseActivity, dataId, 3);
                ToastHelper.show(baseActivity, "已拒绝了");
            } else if (action == LogicEventCodes.GROUP_CHAT_RELEASE_ACTION) {
                if (DEBUG) {
                    LogF.v("SystemMsgFragment", "onReceiverNotify  action: GROUP_CHAT_RELEASE_ACTION");
                }
                intent.getIntExtra("STATE_CODE", -1);
                ToastHelper.show(baseActivity, "服务器realseed");
            } else if (action == LogicEventCodes.GROUP_CHAT_RELEASE_STATE_ACTION) {
                if (DEBUG) {
                    LogF.v("SystemMsgFragment", "onReceiverNotify  action: GROUP_CHAT_RELEASE_ACTION");
                }
                intent.getIntExtra("STATE_CODE", -1);
            } else if (action == LogicEventCodes.GROUP_CHAT_CHAIRMAN_ACCEPTED) {
                LogF.v("tian", "GROUP_CHAT_ACCEPT_CHAIRMAN");
                mAdapter.addGroupId(groupChatId);
                // Restarting with the same ID discards the current load and reruns onCreateLoader,
                // so the list reloads.
                getLoaderManager().restartLoader(SystemMsgFragment.ID, null, this);
            } else if (action == LogicEventCodes.GROUP_CHAT_ACCEPT_CHAIRMAN) {
                LogF.v("tian", "GROUP_CHAT_ACCEPT_CHAIRMAN");
                //添加到列表
                mAdapter.addGroupId(groupChatId);
                getLoaderManager().restartLoader(SystemMsgFragment.ID, null, this);
            } else if (action == LogicEventCodes.GROUP_CHAT_ENDED_ACTION || action == LogicEventCodes.GROUP_CHAT_LEFT_ACTION) {
                // Ended and left events only drop the group id from the adapter; the list is not
                // reloaded.
                mAdapter.removeGroupId(groupChatId);
            } else if (action == LogicEventCodes.GROUP_CHAT_TIMEOUT_ACTION) {
                //群超时
                ToastHelper.show(baseActivity, "群超时");
            }
        }
    }

    /**
     * Callbacks for a selected-count change and a check-all change, the same shape as
     * ChooseModelListener.
     */
    public interface ChooseStateListener {
        void onSelectedCountChanged(int count);

        void onCheckAllChanged(boolean checkAll);
    }
}
