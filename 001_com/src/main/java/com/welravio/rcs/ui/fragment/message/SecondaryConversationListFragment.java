/*
 * Shows a second-level conversation list for one ConvCache category, chosen by getDataList(),
 * through a ConvListAdapter. getAddress() names the summary conversation that stands for the whole
 * list in ConvCache, and subclasses can override both methods. In normal mode a tap opens a
 * conversation and a long press opens an operations dialog. In choose mode a tap toggles selection
 * and a bottom bar deletes the selected items on a background task. initData registers the
 * fragment with ConvCache, whose load callbacks refresh the adapter and the header buttons. On
 * back, outside choose mode, a summary Conversation built from the first list item is written to
 * ConvCache under getAddress().
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.ConvListAdapter;
import com.welravio.rcs.ui.dialog.CustomDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BlackListUtil;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;

import java.util.LinkedList;

/**
 * Acts as the click listener for the header buttons, the popup delete entry and the bottom delete
 * button, as the list's item-click listener, and as the ConvListCallback that ConvCache calls
 * after its data loads.
 */
public class SecondaryConversationListFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, ConvListCallback {
    private static final String TAG = "SecondaryConversationListFragment";

    /**
     * Request code used when the save-contact sub-dialog launches the create-contact or
     * add-to-existing-contact screens with startActivityForResult.
     */
    public static final int TYPE_CREATE_CONTACT = 16;

    /**
     * True while in choose mode when the selection covers the whole list. It drives the label of
     * choose_tv (select all versus cancel). It is static, so every instance of this class and its
     * subclasses shares it, which is why setChooseModel(false) and onDestroy reset it.
     */
    public static boolean isCheckAll = false;

    private ListView mListView;
    private ConvListAdapter mAdapter;
    private View mRootView;
    public static final int MENU_DEFAULT = 0;
    public static final int MENU_CUSTOMER = MENU_DEFAULT + 1;
    private LinearLayout mLLDelete;
    private Button mBtnDelete;
    CustomDialog mDeleteDialog;
    private ActionBar mActionBar;
    /**
     * Popup made by showPopupWidow; setChooseModel dismisses it if it is showing, so it never
     * stays open across a mode change.
     */
    private PopupWindow mPopupWindowCall;
    /**
     * Dialog from the most recent long press; the save-contact sub-dialog shows it again when its
     * own save-contact header is chosen.
     */
    private MessageOprationDialog mMessageOprationDialog;
    private final int ONE_MSG = 0;
    private ImageView oprationBtn;
    private TextView choose_tv;
    private TextView mark_read_tv;
    /**
     * Unread count passed in the launching intent. markSecondReaded relies on it only until the
     * first ConvCache load has finished, since before that the cache counts may still be zero.
     */
    private int mUnreadCount;
    private TextView tvTitle;
    private TextView choose_title_tv;
    /**
     * Starts empty and is replaced by the "showtitle" extra in initActionBar. If the intent
     * carries no such key, Bundle.getString yields null.
     */
    private String title = "";
    private TextView return_tv;
    private View backBtn;
    private View mActionView;
    /**
     * Set by DeleteConversationsTask when every item is selected at the start of a delete.
     * exitChooseModel reads it to hide the edit and mark-read buttons even if the adapter still
     * reports rows, then clears it so it affects only that one exit.
     */
    private boolean isDeleteAll = false;

    protected String getAddress() {
        return "@106";
    }

    /**
     * Category that the adapter, the unread totals and onBackPressed read; the base class uses the
     * notify category.
     */
    protected ConvCache.CacheType getDataList() {
        return ConvCache.CacheType.CT_NOTIFY;
    }

    /**
     * Passes the loader manager and this callback to ConvCache, so onLoadFinished and
     * onDataLoadFinish reach this fragment; nothing refreshes from ConvCache before this runs.
     */
    @Override
    public void initData() {
        ConvCache.get().setFragmentCallback(getLoaderManager(), this);
    }

    public SecondaryConversationListFragment() {
    }

    /**
     * Binds the header controls inside mActionView, so getContentView must have set mActionView
     * first. It runs on every getContentView call and rebinds the listeners on the cached views
     * each time. It also reads the title and the unread count from the host activity's intent.
     */
    private void initActionBar() {
        backBtn = mActionView.findViewById(com.welravio.rcs.R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets AndroidUtil handle the title back action first, then reports the event code
                // for this list.
                AndroidUtil.onTitleBackPressed(getActivity());
                if (getAddress().equals("@106")) {
                    YoushuUtil.onEventVersionNew(getActivity(),
                            "msg",
                            "000092");
                } else {
                    YoushuUtil.onEventVersionNew(getActivity(),
                            "msg",
                            "000420");
                }
            }
        });
        oprationBtn = (ImageView) mActionView
                .findViewById(com.welravio.rcs.R.id.imagebutton_right);
        oprationBtn.setImageResource(R.drawable.comm_edit_btn_selector);
        oprationBtn.setOnClickListener(this);
        choose_tv = (TextView) mActionView.findViewById(R.id.choose_tv);
        choose_tv.setText(R.string.conversation_list_edit);
        choose_tv.setOnClickListener(this);
        mark_read_tv = (TextView) mActionView.findViewById(R.id.mark_read_tv);
        mark_read_tv.setOnClickListener(this);
        // Extras are read only when the activity supplies an intent; otherwise title stays empty
        // and mUnreadCount keeps its current value.
        Intent intent = baseActivity.getInfoByIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            title = bundle.getString("showtitle");
            mUnreadCount = bundle.getInt("unReadCount", 0);
        }
        return_tv = (TextView) mActionView.findViewById(R.id.return_tv);
        return_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAddress().equals("@106")) {
                    YoushuUtil.onEventVersionNew(getActivity(),
                            "msg",
                            "000094");
                } else {
                    YoushuUtil.onEventVersionNew(getActivity(),
                            "msg",
                            "000332");
                }
                // The cancel text leaves choose mode only if it is active; otherwise it only
                // reports the event.
                if (mAdapter.isChooseModel()) {
                    exitChooseModel();
                }
            }
        });
        choose_title_tv = (TextView) mActionView
                .findViewById(R.id.choose_title_tv);
        choose_title_tv.setText(R.string.select_message);
        tvTitle = (TextView) mActionView
                .findViewById(R.id.textview_action_bar_title);
        // The title is applied last, after the intent extras have been read.
        tvTitle.setText(title);
    }

    /**
     * Restores the normal header. It hides the choose-mode title, the cancel text and choose_tv,
     * and shows back and the title. It then shows edit and mark-read again only when rows remain
     * and the last delete did not select everything. Example: 4 rows with isDeleteAll false shows
     * both buttons; 4 rows right after a select-all delete hides them and clears the flag.
     */
    private void exitChooseModel() {

        return_tv.setVisibility(View.GONE);
        choose_title_tv.setVisibility(View.GONE);
        choose_tv.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        if (mAdapter.getCount() > 0 && !isDeleteAll) {
            choose_tv.setVisibility(View.VISIBLE);
            // The same view serves as the edit button in normal mode and as the select-all button
            // in choose mode, so its text must be reset here.
            choose_tv.setText(R.string.conversation_list_edit);
            mark_read_tv.setVisibility(View.VISIBLE);
        } else {
            choose_tv.setVisibility(View.GONE);
            mark_read_tv.setVisibility(View.GONE);
            isDeleteAll = false;
        }
        tvTitle.setVisibility(View.VISIBLE);
        // The adapter leaves choose mode only after the header has been rearranged. This call also
        // hides the delete bar and resets isCheckAll.
        setChooseModel(false);

    }

    /**
     * Puts the adapter into or out of choose mode and redraws the delete bar from the adapter's
     * current selection count. It re-attaches the item-click listener, which the delete button
     * removes while its confirmation dialog is pending.
     */
    public void setChooseModel(boolean isChooseModel) {
        mAdapter.setChooseModel(isChooseModel);
        setDeleteBtnStatus(mAdapter.getChooseSize());
        if (mPopupWindowCall != null && mPopupWindowCall.isShowing()) {
            mPopupWindowCall.dismiss();
        }
        // Checks the adapter after the switch, so only leaving choose mode hides the bar and
        // clears the shared select-all flag.
        if (!mAdapter.isChooseModel()) {
            mLLDelete.setVisibility(View.GONE);
            isCheckAll = false;
        }
        mListView.setOnItemClickListener(this);
    }

    /**
     * Inflates the layout once and keeps it in mRootView, so list setup, the adapter and its
     * listeners are created only on the first call. Later calls reuse the same views, rebind the
     * delete button and header, and return the same root.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogF.e(TAG, "activity = "+getActivity().getClass().getSimpleName());
        if (mRootView==null) {
            mRootView = inflater.inflate(
                    R.layout.conversation_list_single_screen, container, false);
            mActionView = mRootView.findViewById(R.id.action_bar_base);
            mListView = (ListView) mRootView
                    .findViewById(R.id.lv_conversation_list_single);
            mBtnDelete = (Button) mRootView.findViewById(R.id.btn_delete);
            mLLDelete = (LinearLayout) mRootView.findViewById(R.id.ll_delete);
            
            // The adapter is tied to this fragment's cache category, so overriding getDataList
            // switches the data the list shows.
            mAdapter = new ConvListAdapter(getDataList());
            mAdapter.setListView(mListView);
            mListView.setAdapter(mAdapter);
            // ListView shows this view in place of the list whenever the adapter reports no rows.
            mListView.setEmptyView(mRootView.findViewById(R.id.list_empty));

            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(mItemLongClickListener);
            
        }
        mBtnDelete.setOnClickListener(this);
        // A cached root view can still be attached to the container of an earlier call. Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) { 
            parent.removeView(mRootView); 
        }
        initActionBar();
        

        return mRootView;
    }

    /**
     * Long press in choose mode toggles the row exactly like a tap. In normal mode it builds an
     * operations dialog whose item list depends on whether the address is a group, has a saved
     * contact, is blacklisted and is pinned.
     */
    private AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Converts a ListView position into an adapter index by subtracting header rows.
            // Positions at or past the adapter count are consumed without action.
            position = position - mListView.getHeaderViewsCount();
            if (position >= mAdapter.getCount()) {
                return true;
            }
            if (mAdapter.isChooseModel()) {

                int chooseSize = mAdapter.setChoose(position);
                // chooseSize is the count after the toggle. With 3 rows, selecting the third gives
                // 3, so isCheckAll becomes true and choose_tv reads cancel; unselecting one gives
                // 2 and switches it back.
                isCheckAll = (chooseSize < mAdapter.getCount()) ? false : true;
                setDeleteBtnStatus(chooseSize);

                setCheckAllBtnStatus(isCheckAll);
            } else {
                Conversation conv = mAdapter.getItem(position);
                // Returning false here leaves the long press unconsumed when the adapter has no
                // conversation for the row.
                if (conv == null) {
                    return false;
                }
                String address = conv.getAddress();
                String showTitle = conv.getPerson();
                LogF.d(".debug", "item.onLongClick:" + address + ":" + conv);
                // The dialog title falls back from the person name to the address, and to a fixed
                // label when the address is null too.
                if (TextUtils.isEmpty(showTitle)) {
                    if (address == null) {
                        showTitle = "无标题";
                    } else {
                        showTitle = address;
                    }
                }
                int boxType = conv.getBoxType();
                int itemsResourceId = 0;
                // A positive top date marks the conversation as pinned, which selects the array
                // variant offering to unpin.
                boolean top = conv.getTopDate() > 0 ? true : false;
                boolean addContanctVisible = false;
                // Non-group addresses choose one of eight arrays: contact or no contact,
                // blacklisted or not, pinned or not. Group addresses all use the single "other"
                // array. Example: an unknown, non-blacklisted, pinned number gets
                // conversation_dialog_item_no_contact_cancle and the save-contact header.
                if (!NumberUtils.isGroup(address)) {
                    SimpleContact contanct = ContactsCache.getInstance()
                            .searchContactByNumber(address);
                    boolean isInBlackList = BlackListUtil
                            .isInBlackList(address);
                    if (contanct == null) {
                        if (isInBlackList) {// 是黑名单
                            if (top) {// 是否已经置顶
                                itemsResourceId = R.array.conversation_dialog_item_no_contact_isblack_cancle;
                            } else {
                                itemsResourceId = R.array.conversation_dialog_item_no_contact_isblack;
                            }
                        } else {// 非黑名单
                            if (top) {
                                itemsResourceId = R.array.conversation_dialog_item_no_contact_cancle;
                            } else {
                                itemsResourceId = R.array.conversation_dialog_item_no_contact;
                            }
                        }
                        // Only addresses without a saved contact get the save-contact header added
                        // below.
                        addContanctVisible = true;
                    } else {
                        if (isInBlackList) {// 是黑名单
                            if (top) {// 是否已经置顶
                                itemsResourceId = R.array.conversation_dialog_item_contact_isblack_cancle;
                            } else {
                                itemsResourceId = R.array.conversation_dialog_item_contact_isblack;
                            }
                        } else {// 非黑名单
                            if (top) {
                                itemsResourceId = R.array.conversation_dialog_item_contact_cancle;
                            } else {
                                itemsResourceId = R.array.conversation_dialog_item_contact;
                            }
                        }
                    }

                } else {
                    itemsResourceId = R.array.conversation_dialog_item_other;
                }
                // The click listener is one shared object, so these fields carry the pressed row's
                // box type, address and thread id into its onClick. Each long press overwrites
                // them, and the thread id comes from ConvCache, not from the row.
                mOnMessageItemClickListener.boxType = boxType;
                mOnMessageItemClickListener.address = address;
                mOnMessageItemClickListener.threadId = ConvCache.get()
                        .getThreadId(address);
                // The strings in the chosen array become the dialog items, and the item text is
                // what comes back as type in the listener.
                String[] itemsName = getResources().getStringArray(
                        itemsResourceId);
                mMessageOprationDialog = new MessageOprationDialog(
                        baseActivity, showTitle, itemsName, address);
                if (addContanctVisible) {// 存在保存联系人或更多
                    LayoutInflater inflater = LayoutInflater.from(baseActivity);
                    View convertView = inflater.inflate(
                            R.layout.message_opration_list_header_add_contanct,
                            null);
                    ((TextView) convertView.findViewById(R.id.tv_view))
                            .setText("保存联系人");
                    ((ImageView) convertView.findViewById(R.id.image_arraw))
                            .setBackgroundResource(R.drawable.arrow_open_down);
                    // Header row for saving the contact; the listener's save-contact branch opens
                    // addContanctDialog from it.
                    mMessageOprationDialog.addHeadView(convertView);

                }
                mMessageOprationDialog
                        .setOnMessageItemClickListener(mOnMessageItemClickListener);
                mMessageOprationDialog.show();
            }
            return true;
        }
    };
    /**
     * Dispatches on the text of the chosen dialog item, compared case-insensitively with fixed
     * labels. It uses the boxType and threadId fields set by the long-press handler, and the
     * address argument of each call.
     */
    private MessageOprationDialog.MessageOprationClickListener mOnMessageItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {

        @Override
        public void onClick(String type, int position, final String address) {
            // For delete, the confirmation text depends on the default-SMS model. If the model
            // check fails, a set 0x400 bit or a known thread id selects the stronger only-message
            // text. Otherwise, when this app is not the default SMS app and any of bits 0x400, 4
            // or 2 is set or a thread id exists, it asks to become default and shows no dialog.
            // Example: boxType 6 gives 6 & 4 = 4, so it returns early.
            if ("删除该聊天".equalsIgnoreCase(type)) {
                String content = getString(R.string.batch_delete_msg_dialog);
                if (!DefaultSmsModelUtils
                        .isDefaultModelSms(SecondaryConversationListFragment.this.baseActivity)) {
                    if ((boxType & 0x400) > 0
                            || !TextUtils.isEmpty(threadId)) {
                        content = getString(R.string.conversation_delete_only_msg_sure_dialog);
                    }
                } else {
                    if (!(AndroidUtil
                            .isDefaultSms(SecondaryConversationListFragment.this.baseActivity))) {
                        if ((boxType & 0x400) > 0
                                || (boxType & 4) > 0
                                || (boxType & 2) > 0
                                || !TextUtils.isEmpty(threadId)) {
                            AndroidUtil
                                    .applyForDefaultSms(SecondaryConversationListFragment.this.baseActivity);
                            return;
                        }

                    }
                }

                final DeleteOprationDialog deleteDialog = new DeleteOprationDialog(
                        SecondaryConversationListFragment.this.baseActivity,
                        getString(R.string.delete), content);
                deleteDialog.setPositiveName(getString(R.string.delete));
                deleteDialog.show();
                deleteDialog
                        .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                            @Override
                            public void onClick() {
                                // The cached entry is removed only when ConversationUtils.delete
                                // reports at least one deleted row, so a failed delete leaves the
                                // list unchanged.
                                int count = ConversationUtils.delete(
                                        SecondaryConversationListFragment.this.baseActivity,
                                        boxType, address, threadId, false);
                                if (count > 0) {
                                    ConvCache.get().remove(address);
                                }
                                mAdapter.notifyDataSetChanged();
                                // After the delete the header is recomputed. An empty list also
                                // marks this category's summary conversation as empty under
                                // getAddress() and hides edit and mark-read.
                                if (mAdapter.getCount() > 0) {
                                    choose_tv
                                            .setVisibility(View.VISIBLE);
                                    choose_tv
                                            .setText(R.string.conversation_list_edit);
                                    mark_read_tv
                                            .setVisibility(View.VISIBLE);
                                } else {
                                    ConversationUtils
                                            .update(SecondaryConversationListFragment.this.baseActivity,
                                                    getAddress(),
                                                    Conversations.Conv.UPDATE_EMPTY);
                                    choose_tv
                                            .setVisibility(View.GONE);
                                    mark_read_tv
                                            .setVisibility(View.GONE);
                                }

                            }
                        });
            } else if ("新建联系人".equalsIgnoreCase(type)) {
                // Opens the contact editor prefilled with the address, started as a plain activity
                // and not for a result.
                Intent intent = ContactsOperationUtils.getEditContactIntent(
                        SecondaryConversationListFragment.this.baseActivity,
                        address);
                SecondaryConversationListFragment.this.startActivity(intent);
            } else if ("添加到已有联系人".equalsIgnoreCase(type)) {
                Intent intent = ContactsOperationUtils.getAddToContactIntent(
                        SecondaryConversationListFragment.this.baseActivity,
                        address);
                SecondaryConversationListFragment.this.startActivity(intent);
            } else if ("加入黑名单".equalsIgnoreCase(type)) {
                // BlackListUtil returns the message text to toast. Refreshing the adapter lets
                // rows redraw with the new blacklist state.
                String ret = BlackListUtil.addBlackList(address);
                ToastHelper.makeText(
                        SecondaryConversationListFragment.this.baseActivity,
                        ret);
                if (SecondaryConversationListFragment.this.mAdapter != null) {
                    SecondaryConversationListFragment.this.mAdapter
                            .notifyDataSetChanged();
                }
            } else if ("移出黑名单".equalsIgnoreCase(type)) {
                String ret = BlackListUtil.moveBlackList(address);
                ToastHelper.makeText(
                        SecondaryConversationListFragment.this.baseActivity,
                        ret);
                if (SecondaryConversationListFragment.this.mAdapter != null) {
                    SecondaryConversationListFragment.this.mAdapter
                            .notifyDataSetChanged();
                }
            } else if ("拨打电话".equalsIgnoreCase(type)) {
                // Starts a call to the address through the number pad helper.
                NumPadUtils.startComposeCall(address,
                        SecondaryConversationListFragment.this.baseActivity);
            } else if ("全部已读".equalsIgnoreCase(type)) {
                // Mark-all-read goes through the same check and confirmation as the header's
                // mark-read button.
                SecondaryConversationListFragment.this.markSecondReaded();
            } else if ("批量删除".equalsIgnoreCase(type)) {
                // Batch delete needs either the default SMS role or a supported model. Without
                // both it only asks for the role; otherwise it enters choose mode the same way as
                // the edit button.
                if (!AndroidUtil
                        .isDefaultSms(SecondaryConversationListFragment.this.baseActivity)
                        && !DefaultSmsModelUtils
                                .isSupportModel(SecondaryConversationListFragment.this.baseActivity)) {
                    AndroidUtil
                            .applyForDefaultSms(SecondaryConversationListFragment.this.baseActivity);
                } else {
                    backBtn.setVisibility(View.GONE);
                    oprationBtn.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    mark_read_tv.setVisibility(View.GONE);
                    return_tv.setVisibility(View.VISIBLE);
                    choose_title_tv.setVisibility(View.VISIBLE);
                    choose_tv.setVisibility(View.VISIBLE);
                    choose_tv.setText(R.string.conversation_list_select_all);
                    setChooseModel(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                }

            } else if ("保存联系人".equalsIgnoreCase(type)) {
                // Save-contact opens a second dialog listing the contact actions for this address.
                addContanctDialog(address);
            } else if ("置顶".equalsIgnoreCase(type)) {
                // Pins or unpins through ConversationUtils; this branch does not refresh the list
                // itself.
                ConversationUtils.setTop(
                        SecondaryConversationListFragment.this.baseActivity,
                        address, true);
            } else if ("取消置顶".equalsIgnoreCase(type)) {
                ConversationUtils.setTop(
                        SecondaryConversationListFragment.this.baseActivity,
                        address, false);
            }

        }
    };

    /**
     * Builds a separate operations dialog for the add-contact actions, with the header's arrow
     * pointing up. The local variable shadows the field, so mMessageOprationDialog still holds the
     * long-press dialog that the save-contact item can return to.
     */
    private void addContanctDialog(final String address) {
        String[] itemsName = getResources().getStringArray(
                R.array.conversation_dialog_item_add_contact);
        MessageOprationDialog mMessageOprationDialog = new MessageOprationDialog(
                baseActivity, address, itemsName, address);
        LayoutInflater inflater = LayoutInflater.from(baseActivity);
        View convertView = inflater.inflate(
                R.layout.message_opration_list_header_add_contanct, null);
        ((TextView) convertView.findViewById(R.id.tv_view)).setText("保存联系人");
        ((ImageView) convertView.findViewById(R.id.image_arraw))
                .setBackgroundResource(R.drawable.arrow_open_up);
        mMessageOprationDialog.addHeadView(convertView);
        mMessageOprationDialog
                .setOnMessageItemClickListener(mOnAddContanctItemClickListener);
        mMessageOprationDialog.show();
    }

    /**
     * Handles the add-contact dialog. Choosing its save-contact header shows the long-press dialog
     * again; the two contact actions start their screens for a result with TYPE_CREATE_CONTACT.
     */
    private MessageOprationDialog.MessageOprationClickListener mOnAddContanctItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {

        @Override
        public void onClick(String type, int position, String address) {
            if ("保存联系人".equalsIgnoreCase(type)) {
                if (mMessageOprationDialog != null) {
                    mMessageOprationDialog.show();
                }
            } else if ("新建联系人".equalsIgnoreCase(type)) {
                Intent intent = ContactsOperationUtils.getEditContactIntent(
                        SecondaryConversationListFragment.this.baseActivity,
                        address);
                // Passes 0 as ACTIVITY_ANIMATION_TYPE to the launched contact screen; the first
                // listener's contact actions set no such extra.
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                SecondaryConversationListFragment.this.startActivityForResult(
                        intent, TYPE_CREATE_CONTACT);
            } else if ("添加到已有联系人".equalsIgnoreCase(type)) {
                Intent intent = ContactsOperationUtils.getAddToContactIntent(
                        SecondaryConversationListFragment.this.baseActivity,
                        address);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                SecondaryConversationListFragment.this.startActivityForResult(
                        intent, TYPE_CREATE_CONTACT);
            }
        }
    };

    /**
     * Shows a toast when nothing is unread, or otherwise a confirmation whose OK clears the unread
     * state. Three counts decide: the cached summary's unread count, the category total from
     * ConvCache, and mUnreadCount from the intent, which counts only until the first load
     * finishes. Example: both cache counts 0 and the intent said 3 before the first load shows the
     * dialog; after the first load it shows the toast.
     */
    private void markSecondReaded() {
        MsgPerformenceLog.start("MarkReaded");
        Conversation cached = ConvCache.get().get(getAddress());
        int readCount = cached != null ? cached.getUnReadCount() : 0;
        LogF.d(TAG, "markSecondReaded isFirstLoadFineshed="
                + isFirstLoadFineshed + " mUnreadCount=" + mUnreadCount
                + " unreadCount=" + readCount);
        int unreadCount = ConvCache.getUnreadCount(getDataList());
        if (unreadCount <= 0 && readCount <= 0
                && (isFirstLoadFineshed || mUnreadCount <= 0)) {
            ToastHelper.makeText(baseActivity, "没有未读消息", Toast.LENGTH_SHORT).show();
        } else {
            // Dismisses any dialog still open from an earlier tap, so at most one read
            // confirmation is on screen.
            if (readDialog != null && readDialog.isShowing()) {
                readDialog.dismiss();
            }
            readDialog = new DeleteOprationDialog(baseActivity,
                    getString(R.string.conversation_mark_read_msg), null);
            readDialog.show();
            readDialog
                    .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            if (getAddress().equals("@106")) {
                                YoushuUtil
                                        .onEventVersionNew(
                                                getActivity(),
                                                "msg",
                                                "000098");
                            } else {
                                YoushuUtil
                                        .onEventVersionNew(
                                                getActivity(),
                                                "msg",
                                                "000337");
                            }
                            // Clears the read count of the summary conversation under
                            // getAddress(), then clears pending unread notifications, then redraws
                            // the rows.
                            ConvCache.get().cleanReadCount(getAddress());
                            NotificationBrodcastReceiver
                                    .clearUnreadMessage(baseActivity);
                            MsgPerformenceLog.end("MarkReaded");
                            if (mListView != null && mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    });
            readDialog
                    .setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            if (getAddress().equals("@106")) {
                                YoushuUtil
                                        .onEventVersionNew(
                                                getActivity(),
                                                "msg",
                                                "000097");
                            } else {
                                YoushuUtil
                                        .onEventVersionNew(
                                                getActivity(),
                                                "msg",
                                                "000338");
                            }
                            // Cancel reports its event and closes the dialog without changing any
                            // counts.
                            readDialog.dismiss();
                        }
                    });
        }
        // The timing log ends here on both paths. Confirming later calls end a second time from
        // the dialog listener.
        MsgPerformenceLog.end("MarkReaded");
    }

    /**
     * Read confirmation kept in a field so that a repeated tap can dismiss the older one first.
     */
    DeleteOprationDialog readDialog;

    /**
     * On any message, redraws the list, and in choose mode recomputes select-all from the
     * adapter's counts.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogF.d(TAG, "SecondConvListFragment.notifyDatasetChanged");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();

                if (mAdapter.isChooseModel()) {
                    // Uses >= so a selection that is as large as or larger than the refreshed row
                    // count still counts as all selected; for example 5 chosen over 4 rows gives
                    // true.
                    isCheckAll = mAdapter.getChooseSize() >= mAdapter.getCount();
                    setCheckAllBtnStatus(isCheckAll);
                }
            }

        };

    };

    /**
     * Redraws on return, but updates the header buttons only outside choose mode, so an open
     * selection keeps its choose-mode header.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (!mAdapter.isChooseModel()) {
                if (mAdapter.getCount() > 0) {
                    choose_tv.setVisibility(View.VISIBLE);
                    choose_tv.setText(R.string.conversation_list_edit);
                    mark_read_tv.setVisibility(View.VISIBLE);
                } else {
                    choose_tv.setVisibility(View.GONE);
                    mark_read_tv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Routes clicks by view id: the popup delete entry, the bottom delete button, the right edit
     * icon, choose_tv, and the mark-read text.
     */
    @Override
    public void onClick(View v) {
        // The popup entry asks for the default SMS role when it is missing, but still enters
        // choose mode.
        if (v.getId() == R.id.tv_delete) {
            if (!(AndroidUtil.isDefaultSms(baseActivity))) {
                AndroidUtil.applyForDefaultSms(baseActivity);
            }
            setChooseModel(true);
        } else if (v.getId() == R.id.btn_delete) {
            if (getAddress().equals("@106")) {
                YoushuUtil.onEventVersionNew(getActivity(),
                        "msg",
                        "000100");
            } else {
                YoushuUtil.onEventVersionNew(getActivity(),
                        "msg",
                        "000333");
            }
            // Detaches item clicks so the list cannot change while the delete confirmation is
            // pending. The dialog's dismiss listener or a later setChooseModel call attaches them
            // again.
            mListView.setOnItemClickListener(null);
            deleteMsgDialog();
        } else if (v.getId() == R.id.imagebutton_right) {
            // The edit icon enters choose mode: it hides back, itself, the title and mark-read,
            // and shows the cancel text, the choose-mode title and select-all.
            backBtn.setVisibility(View.GONE);
            oprationBtn.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            mark_read_tv.setVisibility(View.GONE);
            return_tv.setVisibility(View.VISIBLE);
            choose_title_tv.setVisibility(View.VISIBLE);
            choose_tv.setVisibility(View.VISIBLE);
            choose_tv.setText(R.string.conversation_list_select_all);
            setChooseModel(true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (getAddress().equals("@106")) {
                YoushuUtil.onEventVersionNew(getActivity(),
                        "msg",
                        "000093");
            } else {
                YoushuUtil.onEventVersionNew(getActivity(),
                        "msg",
                        "000329");
            }
        } else if (v.getId() == R.id.choose_tv) {
            // In choose mode choose_tv toggles select-all. setChoose(boolean) returns the
            // resulting selection count, which feeds the delete button, for example "Delete(5)"
            // after selecting all 5 rows.
            if (mAdapter.isChooseModel()) {
                if (isCheckAll) {
                    if (getAddress().equals("@106")) {
                        YoushuUtil
                                .onEventVersionNew(
                                        getActivity(),
                                        "msg",
                                        "000099");
                    } else {
                        YoushuUtil
                                .onEventVersionNew(
                                        getActivity(),
                                        "msg",
                                        "000331");
                    }
                    isCheckAll = false;
                    setDeleteBtnStatus(mAdapter.setChoose(isCheckAll));
                    setCheckAllBtnStatus(isCheckAll);
                } else {
                    if (getAddress().equals("@106")) {
                        YoushuUtil
                                .onEventVersionNew(getActivity(),
                                        "msg",
                                        "000095");
                    } else {
                        YoushuUtil
                                .onEventVersionNew(getActivity(),
                                        "msg",
                                        "000330");
                    }
                    isCheckAll = true;
                    setDeleteBtnStatus(mAdapter.setChoose(isCheckAll));
                    setCheckAllBtnStatus(isCheckAll);
                }
            } else {
                // Outside choose mode choose_tv acts as the edit button, reporting the same event
                // codes and making the same header changes as the right icon.
                if (getAddress().equals("@106")) {
                    YoushuUtil.onEventVersionNew(getActivity(),
                            "msg",
                            "000093");
                } else {
                    YoushuUtil.onEventVersionNew(getActivity(),
                            "msg",
                            "000329");
                }
                backBtn.setVisibility(View.GONE);
                oprationBtn.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                mark_read_tv.setVisibility(View.GONE);
                return_tv.setVisibility(View.VISIBLE);
                choose_title_tv.setVisibility(View.VISIBLE);
                choose_tv.setVisibility(View.VISIBLE);
                choose_tv.setText(R.string.conversation_list_select_all);
                setChooseModel(true);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.mark_read_tv) {
            if (getAddress().equals("@106")) {
                YoushuUtil.onEventVersionNew(getActivity(),
                        "msg",
                        "000096");
            } else {
                YoushuUtil.onEventVersionNew(getActivity(),
                        "msg",
                        "000336");
            }
            // Mark-read from the header uses the same path as the dialog's mark-all-read item.
            markSecondReaded();
        }
    }

    /**
     * Builds the popup holding the delete entry and shows it at the top right, offset down by the
     * action bar height plus the status bar height.
     */
    private void showPopupWidow(View parent) {
        LayoutInflater inflater = LayoutInflater.from(baseActivity);
        View convertView = inflater.inflate(
                R.layout.conversation_popup_delete, null);
        TextView tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        mPopupWindowCall = new PopupWindow(convertView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindowCall.setAnimationStyle(R.style.popMenuAnimationEffectCall);
        mPopupWindowCall.setFocusable(true);
        mPopupWindowCall.setOutsideTouchable(true);
        // Any touch on the popup content dismisses it; returning false leaves the touch
        // unconsumed.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindowCall.dismiss();
                return false;
            }
        });
        mPopupWindowCall.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0,
                +mActionBar.getHeight() + getStatusBarHeight());
    }

    /**
     * The top of the window's visible display frame, which equals the status bar height when the
     * status bar is shown.
     */
    private int getStatusBarHeight() {
        Rect frame = new Rect();
        baseActivity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * choose_tv offers cancel when everything is selected and select-all otherwise.
     */
    private void setCheckAllBtnStatus(boolean allCheck) {
        if (allCheck) {
            choose_tv.setText(R.string.conversation_list_select_cancel);
        } else {
            choose_tv.setText(R.string.conversation_list_select_all);
        }
    }

    /**
     * In choose mode the bar is visible and the button is enabled with its count only when
     * something is selected; for example 2 selected reads "Delete(2)" with the active background.
     * Outside choose mode the bar is hidden and the button is reset to its disabled look.
     */
    private void setDeleteBtnStatus(int deleteCount) {
        if (mAdapter.isChooseModel()) {
            mLLDelete.setVisibility(View.VISIBLE);
            if (deleteCount > 0) {
                mBtnDelete.setEnabled(true);
                mBtnDelete.setText(getResources().getString(
                        R.string.delete)
                        + "(" + deleteCount + ")");
                mBtnDelete
                        .setBackgroundResource(R.drawable.common_btn_delete_selector);
            } else {
                mBtnDelete.setEnabled(false);
                mBtnDelete.setText(R.string.delete);
                mBtnDelete.setBackgroundResource(R.drawable.delete_not_enable);
            }
        } else {
            mLLDelete.setVisibility(View.GONE);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setText(R.string.delete);
            // The disabled background is set only while the fragment is attached to an activity.
            if (isAdded()) {
                mBtnDelete.setBackgroundResource(R.drawable.delete_not_enable);
            }
        }
    }

    /**
     * In choose mode a tap toggles the row and updates select-all and the delete bar. In normal
     * mode it opens MessageEditorFrament for the row's address, marked as coming from this
     * second-level list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        position = position - mListView.getHeaderViewsCount();
        if (position < mAdapter.getCount()) {
            if (mAdapter.isChooseModel()) {
                int chooseSize = mAdapter.setChoose(position);
                isCheckAll = (chooseSize < mAdapter.getCount()) ? false : true;
                setDeleteBtnStatus(chooseSize);
                setCheckAllBtnStatus(isCheckAll);
            } else {
                Conversation conv = mAdapter.getItem(position);
                if (conv != null) {
                    String address = conv.getAddress();
                    Bundle bundle = new Bundle();
                    // isCreate is true when the row has an empty address. contactName is added
                    // only when a non-null address matches a saved contact.
                    bundle.putBoolean("isCreate", StringUtil.isEmpty(address));
                    bundle.putString("address", address);
                    bundle.putBoolean("isFromSecond", true);
                    if (address != null) {
                        SimpleContact contanct = ContactsCache.getInstance()
                                .searchContactByNumber(address);
                        if (contanct != null) {
                            bundle.putString("contactName", contanct.getName());
                        }
                    }
                    baseActivity.startMessageFragment(
                            MessageEditorFrament.class.getName(), bundle);
                }
            }
        }

    }

    /**
     * Chooses the confirmation text, then asks before deleting the selected rows. With a supported
     * model, any selected row that has a thread id switches to the only-message text. Without it,
     * a missing default SMS role triggers the role request and returns before any dialog is shown.
     */
    private void deleteMsgDialog() {
        String content = getString(R.string.batch_delete_msg_dialog);
        if (DefaultSmsModelUtils.isSupportModel(baseActivity)) {
            ConvListAdapter adapter = mAdapter;
            // Scans from the last row to the first and stops at the first selected row with a
            // thread id, since one match is enough to choose the text.
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                Conversation conv = adapter.getItem(i);
                if (conv != null && conv.isSelect()) {
                    if (!TextUtils.isEmpty(conv.getThreadId())) {
                        content = getString(R.string.conversation_delete_only_msg_sure_dialog);
                        break;
                    }
                }
            }
        } else {
            if (!(AndroidUtil.isDefaultSms(baseActivity))) {
                AndroidUtil.applyForDefaultSms(baseActivity);
                return;
            }

        }
        final DeleteOprationDialog deleteDialog = new DeleteOprationDialog(
                baseActivity, getString(R.string.delete), content);
        deleteDialog.setPositiveName(getString(R.string.delete));
        deleteDialog
                .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                    @Override
                    public void onClick() {
                        if (getAddress().equals("@106")) {
                            YoushuUtil
                                    .onEventVersionNew(
                                            getActivity(),
                                            "msg",
                                            "000101");
                        } else {
                            YoushuUtil
                                    .onEventVersionNew(
                                            getActivity(),
                                            "msg",
                                            "000334");
                        }
                        // Confirmation runs the delete on the exec executor, so the database work
                        // stays off the main thread.
                        new DeleteConversationsTask()
                                .executeOnExecutor(exec, ONE_MSG);

                    }
                });
        deleteDialog.show();
        deleteDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Restores item clicks however the dialog closes, undoing the detach done by
                    // the delete button.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mListView
                                .setOnItemClickListener(SecondaryConversationListFragment.this);

                    }
                });
        deleteDialog
                .setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                    @Override
                    public void onClick() {
                        if (getAddress().equals("@106")) {
                            YoushuUtil
                                    .onEventVersionNew(
                                            getActivity(),
                                            "msg",
                                            "000102");
                        } else {
                            YoushuUtil
                                    .onEventVersionNew(
                                            getActivity(),
                                            "msg",
                                            "000335");
                        }
                        deleteDialog.dismiss();

                    }
                });

    }

    /**
     * Deletes the selected rows off the main thread. It shows a progress dialog first and,
     * afterwards, redraws the list and leaves choose mode.
     */
    private class DeleteConversationsTask extends AsyncTask<Object, Object, Object> {

        private DeleteProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new DeleteProgressDialog(baseActivity, null);
            progressDialog.show();
            // Equal row and selection counts, for example 7 and 7, flag a delete-all so
            // exitChooseModel hides edit and mark-read.
            if (mAdapter.getCount() == mAdapter.getChooseSize()) {
                isDeleteAll = true;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            mAdapter.notifyDataSetChanged();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Leaving choose mode also resets isCheckAll through setChooseModel(false).
            exitChooseModel();
            if (isCheckAll) {
                ConversationUtils.update(baseActivity, getAddress(),
                        Conversations.Conv.UPDATE_EMPTY);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Collects the address and thread id of each selected row in the same order, so index
            // n of both lists refers to one conversation. Each address is also removed from
            // ConvCache.
            ConvCache convCache = ConvCache.get();
            LinkedList<String> addressList = new LinkedList<String>();
            LinkedList<String> threadIdList = new LinkedList<String>();
            ConvListAdapter adapter = mAdapter;
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                Conversation conv = adapter.getItem(i);
                if (conv != null && conv.isSelect()) {
                    String number = conv.getAddress();
                    addressList.add(number);
                    threadIdList.add(conv.getThreadId());
                    convCache.remove(number);
                }
            }

            // Deletes every collected conversation in one call, then notifies observers of the
            // conversation content URI so loaders watching it reload.
            ConversationUtils.deleteMulit(baseActivity,
                    6, addressList, threadIdList,
                    false);
            baseActivity.getContentResolver().notifyChange(
                    Conversations.Conv.CONTENT_URI, null);
            return true;
        }

    }

    /**
     * In choose mode back only leaves choose mode and is consumed. Otherwise it refreshes this
     * list's summary conversation in ConvCache: it is updated from the first row when rows remain
     * and removed when the list is empty, and then the base class handles back.
     */
    @Override
    public boolean onBackPressed() {
        boolean chooseModelOnBack = mAdapter.isChooseModel();
        if (chooseModelOnBack) {
            exitChooseModel();
            return true;
        } else {
            int size = mAdapter.getCount();
            String address = getAddress();
            if (size > 0) {
                Conversation item = ConvCache.get().get(address);
                Conversation conv = mAdapter.getItem(0);
                if (item == null) {
                    item = new Conversation(address);
                }
                // Keeps only bit 0x200 of the first row's box type and adds the category bit, 2
                // for mail or 4 for notify. Example: a row box type of 0x204 keeps 512, and the
                // notify category stores 516.
                int boxType = (conv.getBoxType() & 0x200) > 0 ? 512
                        : 0;
                ConvCache.CacheType type = getDataList();
                if (type == ConvCache.CacheType.CT_MAIL) {
                    item.setBoxType(boxType | 2);
                    // The summary carries the category's unread total as its external count and
                    // zeroes its own SMS and MMS unread counts.
                    item.setUnReadCountExt(ConvCache
                            .getUnreadCount(ConvCache.CacheType.CT_MAIL));
                    item.unReadCount = 0;
                    item.unReadCountMMS = 0;
                } else if (type == ConvCache.CacheType.CT_NOTIFY) {
                    item.setBoxType(boxType | 4);
                    item.setUnReadCountExt(ConvCache
                            .getUnreadCount(ConvCache.CacheType.CT_NOTIFY));
                    item.unReadCount = 0;
                    item.unReadCountMMS = 0;
                }
                item.setDate(conv.getDate());
                String conversationBody = conv.getBody();
                // An empty body is stored as a single space.
                item.setBody(StringUtil.isEmpty(conversationBody) ? " "
                        : conversationBody);
                item.setType(conv.getType());
                item.setStatus(conv.getStatus());
                ConvCache.get().add(address, item);
                LogF.d("ConvCache",
                        "change by data type:"
                                + item);
            } else {
                ConvCache.get().remove(address);
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static select-all flag so the next instance does not start with a stale
        // value.
        isCheckAll = false;
    }

    /**
     * Set by the first ConvCache load callback; from then on markSecondReaded ignores the unread
     * count passed in the intent.
     */
    private boolean isFirstLoadFineshed = false;

    @Override
    public void notifyDatasetChanged() {

    }

    /**
     * Marks the first load as done, redraws the rows, and shows edit and mark-read only when the
     * list has rows.
     */
    @Override
    public void onLoadFinished(Cursor data) {
        if (!isFirstLoadFineshed) {
            isFirstLoadFineshed = true;
        }
        LogF.d(TAG,
                "SecondConvListFragment.onLoadFinished isFirstLoadFineshed="
                        + isFirstLoadFineshed);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getCount() == 0) {
            choose_tv.setVisibility(View.GONE);
            mark_read_tv.setVisibility(View.GONE);
        } else {
            choose_tv.setVisibility(View.VISIBLE);
            mark_read_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the first load as done and redraws the rows without changing the header buttons.
     */
    @Override
    public void onDataLoadFinish() {
        if (!isFirstLoadFineshed) {
            isFirstLoadFineshed = true;
        }
        LogF.d(TAG, "SecondConvListFragment.onDataLoadFinish");
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
