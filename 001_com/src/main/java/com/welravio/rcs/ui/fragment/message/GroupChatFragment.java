/*
 * Group chat screen. Messages come from a CursorLoader on the group message table, and its query
 * window is set by loadTime, mMessageLoadCount and unreadCount. onDataLoadFinish adjusts those
 * values and restarts the loader, either to pin the window to a date or to reach back to an @ or
 * starred message. Text, @, audio, image and video messages go out through GroupChatControl,
 * MessageSender and ThumbnailTask, and unsent text is kept as a type 3 draft row. initData reads
 * the launch intent, setupViews builds the title bar and restores the draft, onResume and onPause
 * publish the open group to the notification code and mark it read, and observer events redraw the
 * title or close the screen.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.activity.message.ExitGroupTipActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BeanUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.MsgCache;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsAudioPlayer;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.widget.emoji.EmojiManager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 群聊会话界面
 */
public class GroupChatFragment extends BaseConversationFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Result code, not request code, that onActivityResult checks to receive a picked member's
     * NAME and ADDR extras for an @ mention.
     */
    public static final int RESULT_FOR_MEMBER = 100;

    /**
     * Request code used when opening the group or company settings fragment. A result carrying
     * isFinish=true closes this screen.
     */
    public static final int START_FOR_SETTING = 50;

    public static final String TAG = "GroupChatFragment";
    /**
     * Loader id used by every initLoader, restartLoader and destroyLoader call here. It is drawn
     * once from a time-seeded Random when the class loads, so it is the same for every instance in
     * a process.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();

    /**
     * Read only through getIdentity; no code here assigns it.
     */
    public static String identity = "";
    private String groupName = "";
    private boolean isResume = false;
    private ImageView imageView_receiver;
    private ImageView imageView_silent;
    private ImageView imageCompany;
    private ImageButton imageBtn_call;
    private TextView tvTitle;
    private TextView tvTitleNumber;
    private ImageButton btnGroupSet;
    private int groupCount = 0;
    /**
     * Lower date bound for the loader. Zero, or any value below Integer.MAX_VALUE, means there is
     * no real timestamp yet, and onCreateLoader falls back to a row limit. Once onDataLoadFinish
     * stores a real millisecond date here, the query switches to a date window.
     */
    protected long loadTime = 0;
    /**
     * Date of the oldest matching row found by queryOffLineCount; it is only used to pull loadTime
     * earlier.
     */
    private long offlineLoadTime = 0;
    /**
     * Date of an @ message, taken from the GROUP_CHAT_EXT_NOTIFY extra. It is zeroed after it has
     * widened the load window once.
     */
    private long extNotify = 0L;
    /**
     * Counterpart of extNotify for starred messages, taken from GROUP_CHAT_STARRED_TIME.
     */
    private long starredTime = 0;

    private boolean isNotification = false;
    /**
     * Limits the search-entry reload in onFragmentFocusChange to one run; onResume and onPause set
     * it back to 0.
     */
    private int countNum = 0;

    /**
     * True until the first onDataLoadFinish after initData or after a send, so that load scrolls
     * to the bottom instead of restoring the old scroll position.
     */
    private boolean isFirstLoading;
    private String emotionPackageId;
    /**
     * Draft text passed in the intent. setupViews puts it in the editor before the stored draft is
     * checked.
     */
    private String mDraftText;

    /**
     * Run on exec from onPause. It reports the timestamp and identify of the group's last message
     * through RcsMsgUtil.sendSyncMessage, zeroes the cached unread count and marks the
     * conversation seen, so leaving the screen clears the badge without database work on the UI
     * thread.
     */
    private Runnable onBgRunnable = new Runnable() {
        @Override
        public void run() {
            LogF.d(TAG, "onRunnable start address:" + address);
            if (!StringUtil.isEmpty(address)) {
                Message msg = GroupChatUtils.getLastMessage(baseActivity, address);
                if (msg != null) {
                    RcsMsgUtil.sendSyncMessage(msg.getTimestamp(),
                            msg.getIdentify(),
                            "GroupChat");
                }

                // 把缓存里置0
                ConvCache.get().cleanReadCount(address);
                // 更新状态为已读
                ConversationUtils.updateSeen(baseActivity,
                        8, address);
            }
            LogF.d(TAG, "onRunnable end");
        }
    };

    /**
     * Message "what" sent by the title worker thread and removed in onDestroy.
     */
    private int group = 1;
    /**
     * True when no background title query is running. onLoadFinished clears it before starting one
     * and the handler sets it back, so at most one query runs at a time.
     */
    private boolean bLoadData = true;
    // 后台查询完群名和成员数后刷新标题
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The handler runs on the thread that created the fragment, so it can touch the title
            // views after the worker thread in onLoadFinished has filled groupName and groupCount.
            // Resetting bLoadData lets the next load start a fresh query.
            if (msg.what == group) {
                tvTitle.setText(groupName);
                tvTitleNumber.setText("(" + groupCount + ")");
                bLoadData = true;
            }
        }
    };
    /**
     * Set just before leaving after a settings result; storeDraftMessage only clears it.
     */
    boolean bNoAlertDraft = false;

    @Override
    protected void setupViews() {
        super.setupViews();
        // The title bar must exist before the idle handler below touches imageView_receiver,
        // imageCompany and tvTitle.
        setupGroupTitile();

        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000029");
        // An intent draft is applied first. If the database also holds a draft, the idle handler
        // below replaces this text with it.
        if(!TextUtils.isEmpty(mDraftText)){
            isFirstTextInit = true;
            mContentEditText.setText(mDraftText);
            mContentEditText.setSelection(mContentEditText.getText().length());
            mBtnSend.setEnabled(true);
        } else{
            if (TextUtils.isEmpty(mContentEditText.getText().toString())) {
                mBtnSend.setEnabled(false);
            }
        }
        // The idle handler runs once, when the main queue is empty, because returning false
        // removes it. This moves the reads for group type, draft and name off the first frame.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                int groupChatType = GroupChatUtils.getGroupType(baseActivity, address);
                setTitle(groupChatType);
                if (groupChatType == 2) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000481");
                } else {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000480");
                }

                // The stored draft is restored unless the screen was opened to locate a message
                // from an in-chat search; entry from global search still restores it.
                if (!isFromSearch || isFromGlobalSearch) {// 全文搜索
                    draftMessage = GroupChatUtils.getDraft(baseActivity, address);
                    if (draftMessage != null) {
                        isFirstTextInit = true;
                        CharSequence text = EmojiManager.getInstance()
                                .getEmojiText(baseActivity, draftMessage.getBody(),
                                        mEmojiconSize);
                        mContentEditText.setText(text);
                        mContentEditText.setSelection(mContentEditText.getText()
                                .length());
                        mContentEditText.requestFocus();
                        mBtnSend.setEnabled(true);
                    } else {
                        mBtnSend.setEnabled(false);
                    }
                }

                groupName = getPerson(address);
                // Saves the open group's subject and id in the perSp preferences. The key names
                // match the intent extras read in initData and passed in setOnClick.
                SharedPreferences sp = baseActivity.getSharedPreferences("perSp", Context.MODE_PRIVATE);
                sp.edit().putString("GROPU_CHAT_SUBJECT", groupName).apply();
                sp.edit().putString("GROUP_CHAT_ID", address).apply();
                showFullScreenButton();// 第一次进入界面重置按钮状态
                return false;
            }
        });
        // The group screen hides the public-platform menu and super SMS buttons of the shared
        // editor layout.
        mPublicPlatMenuBtn.setVisibility(View.GONE);
        mBtnSuperSmsMsg.setVisibility(View.GONE);
    }

    /**
     * Inflates the group title bar into fl_title_bar with attachToRoot true. The returned view is
     * therefore fl_title_bar itself, and each findViewById below searches inside it.
     */
    private void setupGroupTitile() {
        //普通群聊/企业群聊:标题栏布局
        View view = inflater.inflate(R.layout.action_bar_group_chat, fl_title_bar, true);
        // Before Lollipop the bar is forced to 49dp with no padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout actionBarParent = (RelativeLayout) view.findViewById(R.id.action_bar_base);
            ViewGroup.LayoutParams params = actionBarParent.getLayoutParams();
            params.height = AndroidUtil.dp2px(49);
            actionBarParent.setLayoutParams(params);
            actionBarParent.setPadding(0, 0, 0, 0);
        }
        //返回键
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        //群聊/企业群聊:收件人布局
        layout_add_recipient_panel = view.findViewById(R.id.layout_add_recipient_panel);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitleNumber = (TextView) view.findViewById(R.id.tv_title_number);
        imageView_receiver = (ImageView) view.findViewById(R.id.imageView_receiver);
        imageView_silent = (ImageView) view.findViewById(R.id.imageView_silent);
        btnGroupSet = (ImageButton) view.findViewById(R.id.iv_set);
        btnGroupSet.setOnClickListener(this);
        imageCompany = (ImageView) view.findViewById(R.id.iv_title_company);
        imageBtn_call = (ImageButton) view.findViewById(R.id.imagebutton_message_editor_actionbar_call);
        imageBtn_call.setOnClickListener(this);

        // audioFragment may not exist yet. When it does, recorded clips come back through
        // senAudioMessage.
        if (audioFragment != null) {
            audioFragment.setSendAudioMessageCallBack(this);
        }

        // groupName may already hold the subject from the intent. Otherwise the title stays empty
        // until the idle handler or the loader's background query fills it.
        if (!TextUtils.isEmpty(groupName)) {
            tvTitle.setText(groupName);
        }
        LogF.d(TAG, "lpf---isFromSearch:" + isFromSearch + "isFromGlobalSearch:" + isFromGlobalSearch);
        // When the screen was opened to locate a message from an in-chat search, the settings and
        // call buttons are hidden.
        if (isFromSearch && !isFromGlobalSearch) {//定位就不显示
            btnGroupSet.setVisibility(View.GONE);
            imageBtn_call.setVisibility(View.GONE);
        } else {
            btnGroupSet.setVisibility(View.VISIBLE);
            imageBtn_call.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the shared isSpeaker flag, defaulting to true, from rcs_sp, and shows the receiver
     * icon only when the flag is false. The company icon shows only for group type 2, the value
     * this file treats as a company group in every check.
     */
    private void setTitle(int groupChatType) {
        SharedPreferences sp = baseActivity
                        .getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        boolean isSpeaker = sp.getBoolean("isSpeaker", true);
        if (isSpeaker) {
            imageView_receiver.setVisibility(View.GONE);
        } else {
            imageView_receiver.setVisibility(View.VISIBLE);
        }
        if (groupChatType == 2) {// 企业群
            imageCompany.setVisibility(View.VISIBLE);
        } else {// 普通群
            imageCompany.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this fragment as the MsgCache callback (undone in onBackPressed), copies the
     * launch intent into fields, starts the loader and then calls super.initData. If the screen is
     * opened from a notification for a group whose stored info has an empty address, it finishes
     * the activity, shows ExitGroupTipActivity and returns early, so neither the loader nor
     * super.initData runs.
     */
    @Override
    public void initData() {
        MsgPerformenceLog.start("EnterGroupChat");

        MsgCache.get().setFragmentCallback(this);

        isFirstLoading = true;

        Intent intent = baseActivity.getInfoByIntent();
        if (intent != null) {
            isNotification = intent.getBooleanExtra("isNotification", false);
            address = intent.getStringExtra("GROUP_CHAT_ID");
            groupName = intent.getStringExtra("GROPU_CHAT_SUBJECT");
            LogF.d(TAG, "setupData, 获取的address = " + address + " isNotification:" + isNotification);
            if (isNotification) {// 通知消息进来的时候,判断当前群聊是否被移除,不在群聊范围,就提示
                String groupChatId = GroupChatUtils.getGroupInfo(baseActivity, address).getAddress();
                if (groupChatId == null || groupChatId.equals("")) {
                    baseActivity.finish();
                    Intent intent1 = new Intent(baseActivity, ExitGroupTipActivity.class);
                    intent1.putExtra("desc", getString(R.string.group_chat_exit));
                    startActivity(intent1);
                    return;
                }
            }
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                isFromSearch = extras.getBoolean("isFromSearch", false);
                isFromGlobalSearch = extras.getBoolean("isFromGlobalSearch", false);
                // load_time seeds the loader's date window. getLong returns 0 when the extra is
                // absent, which gives the newest-N query.
                loadTime = extras.getLong("load_time");
                mLocAtTop = extras.getBoolean("loc_top", false);
                extNotify = extras.getLong("GROUP_CHAT_EXT_NOTIFY");
                starredTime = extras.getLong("GROUP_CHAT_STARRED_TIME");
                // An unreadCount above 20 makes onCreateLoader load exactly that many of the
                // newest messages and shows the unread banner.
                unreadCount = extras.getInt("GROUP_CHAT_UNREAD_COUNT");
                emotionPackageId = extras.getString("emotion_package_id", "");
                mDraftText = extras.getString("draft_text");
                Log.d("wolf", "loadTime:" + loadTime + " extNotify:" + extNotify + " startLastTime:" + starredTime);
                // address falls back to the "address" extra only when GROUP_CHAT_ID was missing or
                // empty.
                if (TextUtils.isEmpty(address)) {
                    address = extras.getString("address");
                }
            }

            // The loader starts only when an intent exists; without one the list stays empty.
            getLoaderManager().initLoader(ID, null, this);
        }
        super.initData();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            //打点
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000030");
        }
        super.onClick(v);
    }

    /**
     * Runs on a GROUP_CHAT_OFFLINE_MESSAGE event, on the calling thread. It counts this group's
     * matching rows oldest first and marks the conversation seen. With more than 20 rows, the
     * count is added to unreadCount, and loadTime moves back to the oldest date if that date is
     * earlier, after which the loader restarts. Example: 25 rows, oldest dated 800, loadTime 1000:
     * unreadCount grows by 25 and loadTime becomes 800.
     */
    private void queryOffLineCount() {
        if (baseActivity != null) {
            // type<>3 skips the draft rows that storeDraftMessage inserts with type 3.
            String selection = "address=? AND type<>3 AND isOffline = 0";
            Cursor cursor = baseActivity.getContentResolver().query(
                    Conversations.GroupMessages.CONTENT_URI,
                    new String[]{
                            "address",
                            "date",
                            "body"
                    },
                    selection, new String[]{String.valueOf(address)}, "date ASC");

            if (cursor != null) {
                try {
                    ConversationUtils.updateSeen(baseActivity,
                            8,
                            address);
                    // The ASC sort makes the first row the oldest one.
                    if (cursor.moveToNext()) {
                        offlineLoadTime = cursor.getLong(1);
                        String body = cursor.getString(2);
                        LogF.d(TAG, "queryOffLineCount date = " + offlineLoadTime + "body = " + body);
                    }
                    // Twenty or fewer rows leave unreadCount and loadTime unchanged.
                    int offCount = cursor.getCount();
                    if (offCount > 20) {
                        unreadCount += offCount;
                        if (offlineLoadTime != 0) {
                            if (offlineLoadTime < loadTime) {
                                loadTime = offlineLoadTime;
                            }
                            getLoaderManager().restartLoader(ID, null,
                                    this);
                        }
                    }
                    LogF.d(TAG, "queryOffLineCount address=" + address + " offCount = " + offCount + "unreadCount = " + unreadCount);
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Runs on the worker thread started in onLoadFinished. It rebuilds mGroupMemberList from the
     * member rows with status 2 or 4, keyed by display name. The name is the trimmed contact name
     * when ContactsCache knows the number, otherwise the stored person, otherwise
     * NumberUtils.formatPersonStart of the number. It returns the list size but never less than 1,
     * so the title never shows (0).
     */
    private int queryGroupMemberCount(String address) {
        int count = 0;
        mGroupMemberList.clear();
        Cursor cursor = baseActivity.getContentResolver().query(Conversations.GroupMembers.CONTENT_URI, new String[] {
                "_id",
                "address",
                "group_id",
                "person",
                "status",
                "type"

        }, "group_id=?", new String[]{String.valueOf(address)}, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String addr = cursor.getString(1);
                String groupId = cursor.getString(2);
                String person = cursor.getString(3);
                int status = cursor.getInt(4);
                int type = cursor.getInt(5);

                if (status == 4
                        || status == 2) {
                    GroupMember middleObj = new GroupMember();
                    middleObj.setAddress(addr);
                    middleObj.setPerson(person);
                    SimpleContact simpleContact = ContactsCache.getInstance()
                            .searchContactByNumber(addr);
                    if (simpleContact != null) {
                        person = simpleContact.getName();
                        if (person != null) {
                            person = person.trim();
                        }
                    }
                    // Both tests are the same; only an empty name reaches the formatted-number
                    // branch.
                    if (!TextUtils.isEmpty(person) || !TextUtils.isEmpty(person)) {
                    } else {
                        person = NumberUtils.formatPersonStart(addr);
                    }
                    middleObj.setType(type);
                    middleObj.setStatus(status);
                    mGroupMemberList.put(person, middleObj);
                }

            }
            cursor.close();
        }
        if (mGroupMemberList.size() > 0) {
            count = mGroupMemberList.size();
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    protected void setupData() {
        super.setupData();
        // 607 is this fragment's conversation type. onResume and updateConversationType reset it
        // to the same value.
        conversationType = 607;

        if (getActivity() instanceof MessageDetailActivity) {
            ((MessageDetailActivity) getActivity()).clearStack();
        }
    }

    /**
     * Resets the page size to 10, shows the mute icon when ConversationUtils reports the group
     * silent, and tells NotificationBrodcastReceiver and NotificationCompatUtils which group is on
     * screen. onPause clears both.
     */
    @Override
    public void onResume() {
        super.onResume();
        countNum = 0;
        isResume = true;
        mMessageLoadCount = 10;
        conversationType = 607;
        if (mAdapter != null) {
            mAdapter.setConversationType(conversationType);
        }

        if (ConversationUtils.isSlient(baseActivity, address)) {
            imageView_silent.setVisibility(View.VISIBLE);
        } else {
            imageView_silent.setVisibility(View.GONE);
        }
        NotificationBrodcastReceiver.isGroupChatFragment = true;
        NotificationCompatUtils.getInstance().setGroupChatFragmentId(address);
        MsgPerformenceLog.end("EnterGroupChat");

        // When opened with emotion_package_id, the expression panel is shown after 200ms, preset
        // to that package. The id is cleared afterwards, so the panel opens this way only once.
        if (!TextUtils.isEmpty(emotionPackageId)) {
            final GroupChatFragment finalFragment = this;
            mExpression.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContentEditText.setVisibility(View.VISIBLE);
                    isShowBottomAudioLayout = false;
                    hideRichFragment();
                    hideKeyboard();
                    if (mContentEditText.hasFocus()) {
                        mContentEditText.clearFocus();
                    }
                    FragmentTransaction fragmentTransaction = getChildFragmentManager()
                            .beginTransaction();
                    ExpressionFragment expressionFragment = new ExpressionFragment();

                    // conversationType is always 607 here, so the group chat type is passed.
                    if (conversationType == 607) {
                        expressionFragment.setChatType(ExpressionFragment.GroupChart);
                    } else {
                        expressionFragment.setChatType(ExpressionFragment.SingleChart);
                    }
                    if (!TextUtils.isEmpty(emotionPackageId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("forward_emotion_package_id_key", emotionPackageId);
                        expressionFragment.setArguments(bundle);
                    }

                    expressionFragment.setUpdateType(finalFragment);
                    fragmentTransaction.replace(R.id.layout_more,
                            expressionFragment, "conversationExpression");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    expressionFragment.GetResultForExpressionFragment(GroupChatFragment.this);
                    mListView.getListView().setSelection(mAdapter.getCount());
                    mExpression.setChecked(true);
                    emotionPackageId = "";
                }
            }, 200L);
        }
        send_editMsgContent();
    }

    /**
     * Clears the on-screen group for the notification code, then queues onBgRunnable on exec to
     * mark the group read.
     */
    @Override
    public void onPause() {
        super.onPause();

        countNum = 0;

        NotificationCompatUtils.getInstance().setGroupChatFragmentId("");
        isResume = false;
        NotificationBrodcastReceiver.isGroupChatFragment = false;
        exec.execute(onBgRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (deleteOprationDialog != null) {
            if (deleteOprationDialog.isShowing()) {
                deleteOprationDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending title message so the handler does not update views after destroy.
        // Resetting bLoadData reopens the title-query gate.
        handler.removeMessages(group);
        bLoadData = true;
        LogF.d(TAG, "onDestroy handler messge remove");
    }

    @Override
    protected void setupMsgList() {
        mAdapter.setCallback(this);
        mAdapter.setConversationType(conversationType);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void sendAudioMsg(String path, long during) {

        if (LoginUtil.isCurrentSIMType(baseActivity)
                && !UILoginLogic.isLogined()) {
            ToastHelper.showToast(baseActivity,
                    baseActivity.getString(R.string.network_error_toast));
        }

        if (!TextUtils.isEmpty(address)) {
            MessageSender.sendGroupAudio(address, path, FileUtil.getDuring(path));
            YoushuUtil.onEventVersionNew(baseActivity, "abi", "000006", "" + FileUtil.getDuring(path));
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mAdapter.getCount());
        }
    }

    @Override
    protected void updateConversationType(int type) {
        // Keeps 607 whatever type is passed.
        conversationType = 607;
    }

    public void refrashData() {
        if (mAdapter != null && mListView != null) {
            // Redraws the list and jumps to the last item; it does nothing before the adapter and
            // list exist.
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mAdapter.getCount());
        }
    }

    @Override
    protected void setOnClick(View v) {
        // The settings button opens GroupCompanySettingFragment for group type 2 and
        // GroupSettingFragment otherwise, both with START_FOR_SETTING so onActivityResult can
        // close this screen. The call button asks for READ_CONTACTS with request code 1024, and
        // both the already-granted and the newly-granted callbacks go to gotoContact.
        switch (v.getId()) {
            case R.id.iv_set:
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000036");
                String fragmentName = GroupSettingFragment.class.getName();
                Bundle bundle = new Bundle();
                bundle.putString("GROUP_CHAT_ID", address);
                bundle.putString("GROPU_CHAT_SUBJECT", groupName);

                //检查是否为企业群 如果是则跳转到企业群设置页面
                if (GroupChatUtils.getGroupType(baseActivity, address) == 2) {
                    fragmentName = GroupCompanySettingFragment.class.getName();
                }
                baseActivity.startFragmentForResult(fragmentName, bundle,
                        START_FOR_SETTING, this);
                break;
            case R.id.imagebutton_message_editor_actionbar_call:
                baseActivity.checkPermissionStatus("android.permission.READ_CONTACTS",
                        getActivity().getResources().getString(R.string.permission_read_contacts),
                        1024, new PermissionCallback2() {
                            @Override
                            public void onPermissionGrantedByUser() {
                                gotoContact();
                            }

                            @Override
                            public void onPermissionGranted() {
                                gotoContact();
                            }
                        });

                break;

            default:
                break;
        }
    }

    /**
     * Refused with a toast while a call tracked by CallStateManager or a normal circuit-switched
     * call is active.
     */
    private void gotoContact() {
        if (!CallStateManager.getInstance().isInCall() && !AndroidUtil.isNormalCSCallIn(baseActivity)) {
            // 群电话
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000031");
            List memberList = GroupChatUtils
                    .getMemberList(baseActivity, address);
            String login = UILoginLogic.getLoginUserName();
            // The login gets a +86 prefix when it has none, so it matches member entries. For
            // example, login 1380000 is removed from the list as +861380000.
            if (!login.contains("+86")) {
                login = "+86" + login;
            }
            memberList.remove(login);
            // The copied member list, without the user's own number, seeds the group-call contact
            // picker. The last flag marks company groups.
            Intent intent = ContactSelectActivity
                    .createIntentForGroupCall(
                            baseActivity,
                            address,
                            new java.util.ArrayList<String>(memberList),
                            true,
                            true,
                            true,
                            GroupChatUtils.getGroupType(baseActivity, address) == 2);

            baseActivity.startActivity(intent);

        } else {
            ToastHelper.makeText(baseActivity, "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideAtMsgNotify() {
        super.hideAtMsgNotify();
    }

    /**
     * Pull-to-refresh handler. It grows the limit by 10 and zeroes loadTime so onCreateLoader uses
     * the LIMIT form. The old adapter count is kept so onDataLoadFinish can select count minus old
     * count and keep the earlier top message in place: 10 rows become 20, and selection goes to
     * 10.
     */
    @Override
    protected void loadMoreMessage() {

        mMessageLoadCount += 10;
        loadTime = 0;
        mLastVisitialPosition = mAdapter.getCount();
        getLoaderManager().restartLoader(ID, null, this);
    }

    @Override
    protected void loadMorePreMessage(){}

    @Override
    protected void sendMessageClick() {
        if (!TextUtils.isEmpty(address)) {
            if (LoginUtil.isCurrentSIMType(baseActivity)
                    && !UILoginLogic.isLogined()) {
                ToastHelper.showToast(baseActivity,
                        baseActivity.getString(R.string.network_error_toast));
            }

            // Any stored draft row is deleted before sending, because the text is leaving the
            // editor.
            if (draftMessage != null) {
                GroupChatUtils.delete(baseActivity, draftMessage.getId());
            }
            String sendMsg = mContentEditText.getText().toString();
            sendMsg = StringUtil.trim(sendMsg);
            draftMessage = null;
            // Text that is empty after the trim is not sent.
            if (!TextUtils.isEmpty(sendMsg)) {
                if (sendMsg.length() > 0) {

                    // Members tagged with @ (from the picker or a portrait long-press) are sent
                    // with rcsImSessMsgSendAt and then forgotten. Without tags, a plain group
                    // message goes out.
                    if (mMemberlist != null && mMemberlist.size() > 0) {
                        // Each address is written with a leading ";" and the first character is
                        // then dropped: members A and B give ";A;B", then "A;B".
                        StringBuilder builder = new StringBuilder();
                        for (GroupMember member : mMemberlist) {
                            builder.append(";").append(member.getAddress());
                        }

                        if (builder.length() > 0) {
                            builder.deleteCharAt(0);
                        }

                        GroupChatControl.rcsImSessMsgSendAt(address, sendMsg,
                                builder.toString());
                        mMemberlist.clear();
                    } else {
                        GroupChatControl.rcsImSessMsgSend(address, sendMsg);
                    }

                    // The untrimmed editor text feeds the recent-emoji list before the editor is
                    // cleared.
                    addRecent(mContentEditText.getText());

                    mContentEditText.setText("");
                    mAdapter.notifyDataSetChanged();
                    mListView.getListView().setSelection(mListView.getListView().getBottom());

                    // Makes the next load scroll to the bottom, where the new message appears.
                    isFirstLoading = true;
                    if(GroupChatUtils.getGroupType(baseActivity, address) == 2){
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000483");
                    }else{
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000482");
                    }
                }
            }
        }
    }

    @Override
    protected void sendSuperMessageClick() {

    }

    @Override
    protected void sendImgAndVideo() {
        // ThumbnailTask runs only when the preview list is non-null and non-empty.
        if (mPreveiwList != null && (mPreveiwList == null || mPreveiwList.size() != 0)) {
            new ThumbnailTask().execute(new List[]{mPreveiwList});
        }
    }

    // 添加到最近使用的表情
    public void addRecent(final Spannable text) {
        // On a new thread, walks the text by code point, so an emoji stored as a surrogate pair is
        // read as one value and i advances by 2. Each code point above 0xFF that EmojiManager maps
        // to a resource joins the recent list. The seven listed symbols are built with fromChar,
        // all others with fromCodePoint.
        new Thread() {

            @Override
            public void run() {
                int length = text.length();// emoji 占两位
                for (int i = 0; i < length; ) {
                    int codePoint = Character.codePointAt(text, i);
                    int count = Character.charCount(codePoint);

                    if (codePoint > 0xFF && EmojiManager.getEmojiResource(codePoint) > 0) {
                        EmojiEntity en;
                        // 这几个字符按 char 查找
                        if (codePoint == 0x263A
                                || codePoint == 0x2728
                                || codePoint == 0x270A
                                || codePoint == 0x270C
                                || codePoint == 0x270B
                                || codePoint == 0x261D
                                || codePoint == 0x2764) {
                            en = EmojiEntity.fromChar((char) codePoint);
                        } else {
                            en = EmojiEntity.fromCodePoint(codePoint);
                        }
                        EmojiRecentsManager.getInstance(baseActivity).addRecent(en);
                    }

                    i += count;
                }
            }
        }.start();
    }

    @Override
    protected boolean updateBackMessage() {
        // Destroying the loader stops further cursor callbacks while leaving the screen. The
        // method returns false.
        getLoaderManager().destroyLoader(ID);
        return false;
    }

    // 保存草稿信息
    @Override
    protected boolean storeDraftMessage() {

        // Runs only while attached. For non-blank text, the old draft row is deleted and the
        // Message reused as a new type 3, status 2 row stamped with the current time. The cached
        // and stored conversation summary then shows it with no unread count or notify date. For
        // blank text, drafts are deleted and the summary is rebuilt from the adapter's last
        // message, or from ConvCache.getLastGroupMessage when there is none. The notify date
        // becomes -1 in both cases.
        if (isAdded()) {
            String sendMsg = mContentEditText.getText().toString();
            Conversation c = ConvCache.get().get(address);

            // Only this emptiness test trims; the stored body keeps its surrounding whitespace.
            if (!TextUtils.isEmpty(sendMsg.trim())) {
                if (draftMessage != null) {
                    GroupChatUtils.delete(baseActivity, draftMessage.getId());
                } else {
                    draftMessage = new Message();
                    draftMessage.setAddress(address);
                }
                draftMessage.setType(3);
                draftMessage.setStatus(2);
                draftMessage.setBody(sendMsg);
                draftMessage.setDate(System.currentTimeMillis());
                draftMessage.setRead(true);
                draftMessage.setSeen(true);

                draftMessage.setAddress(address);

                // A missing cache entry is created with box type 8 and added before the update, so
                // ConvCache and the provider stay in step.
                if (c == null) {
                    c = new Conversation();
                    c.setAddress(address);
                    c.setBoxType(8);
                    ConvCache.get().add(address, c);
                }
                c.setDate(draftMessage.getDate());
                c.setBody(draftMessage.getBody());
                c.setType(draftMessage.getType());
                c.setStatus(draftMessage.getStatus());
                c.setUnReadCount(0);
                c.setNotifyDate(0L);

                GroupChatUtils.insert(baseActivity, draftMessage);

                ConversationUtils.update(baseActivity, address,
                        BeanUtils.fillContentValues(c));
                ConvCache.get().add(address, c, 0);
                LogF.d(TAG, "change by draft:" + c);

                if (bNoAlertDraft) {
                    bNoAlertDraft = false;
                }
            } else {
                GroupChatUtils.deleteDraft(baseActivity, address);

                Message msg = mAdapter.getLastMessage();
                if (msg != null) {

                    if (c == null) {
                        c = new Conversation(address);
                        c.setBoxType(8);
                        ConvCache.get().add(address, c);
                    }
                    c.setDate(msg.getDate());
                    c.setBody(msg.getBody());
                    c.setType(msg.getType());
                    c.setStatus(msg.getStatus());
                    c.setSendAddress(msg.getSendAddress());

                    c.setUnReadCount(0);
                    c.setNotifyDate(0L);
                    LogF.d(TAG, "change by data type:" + c);
                    // 非草稿
                    ConvCache.get().sort(address);

                    ConversationUtils.update(baseActivity, address,
                            BeanUtils.fillContentValues(c));
                } else {// 全部消息数据都没有

                    if (c != null) {
                        ConvCache.get().getLastGroupMessage(address, c);
                    }
                }

            }
            ConversationUtils.setNotify(baseActivity, address, -1L);
        }
        return false;
    }

    @Override
    protected void deleteMulitMsgDialog() {
        // Confirming shows a progress dialog and runs BatchDeleteTask on exec. onStop dismisses
        // this confirm dialog if it is still showing.
        deleteOprationDialog = new DeleteOprationDialog(baseActivity,
                getString(R.string.delete), getString(R.string.batch_delete_msg_dialog));
        deleteOprationDialog.setPositiveName(getString(R.string.delete));
        deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                deleteProgressDialog = new DeleteProgressDialog(baseActivity, null);
                deleteProgressDialog.show();
                new BatchDeleteTask().executeOnExecutor(exec, 0);
            }
        });

        deleteOprationDialog.show();
    }

    /**
     * Gathers the selection from the adapter in onPreExecute on the UI thread, deletes the rows by
     * id in the background, and in onPostExecute closes the progress dialog, leaves choose mode
     * and shows a success toast.
     */
    private class BatchDeleteTask extends AsyncTask<Object, Object, Object> {

        private final LinkedList<Message> mSelectedList = new LinkedList<Message>();

        @Override
        protected Object doInBackground(Object... params) {
            MsgPerformenceLog.start("BatchDelete");
            LinkedList<Message> mRemoveList = new LinkedList<Message>();
            LinkedList<String> mRemoveIdList = new LinkedList<String>();

            // Deletes the selected messages collected on the UI thread in onPreExecute.
            for (Message msg : mSelectedList) {
                GroupChatUtils.delete(baseActivity, msg.getId());
            }

            MsgPerformenceLog.end("BatchDelete");
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stops audio playback before the rows behind it are deleted.
            RcsAudioPlayer.getInstence().stop();//删除播放的声音
            // Iterates from the end and reads adapter items on the UI thread.
            for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                Message msg = mAdapter.getItem(i);
                if (msg.isSelect()) {
                    mSelectedList.add(msg);
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (deleteProgressDialog != null){
                deleteProgressDialog.dismiss();
            }
            // These checks skip the adapter and toast calls when baseActivity is null.
            if(baseActivity !=null){
                mAdapter.setChooseModel(false);
            }

            if (baseActivity !=null){
                ToastHelper.showToast(baseActivity,getString(R.string.delete_success));
            }
        }
    }

    /**
     * Raw AsyncTask whose only parameter is the preview list. isImage and videoDuration are
     * overwritten for each image or video item, so after the loop they reflect the last such item,
     * and sendResult chooses the image or video path from that.
     */
    private class ThumbnailTask extends AsyncTask {
        Intent sendIntent = new Intent();
        long videoDuration = 0;
        boolean isImage = false;

        @Override
        protected Object doInBackground(Object[] params) {
            return createThumbnails((List<MediaItem>[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            sendResult((MediaSet) result);
        }

        protected MediaSet createThumbnails(List<MediaItem>... lists) {

            MediaSet set = new MediaSet();
            for (int i = 0; i < lists[0].size(); i++) {

                MediaItem item = lists[0].get(i);

                int type = item.getType();

                item.setSelected(true);

                // 生成缩略图
                File thumDir = new File(FileUtil.getThumbnailDir());
                if (!thumDir.exists()) {
                    thumDir.mkdirs();
                }
                // The thumbnail file is the MD5 of the source path plus "micro", in the thumbnail
                // directory. An existing file is reused, so each source is rendered once. Type 0
                // uses the image thumbnailer; any other type uses the video one.
                String name = MD5Util.getMD5(item.getPath()) + "micro";
                File thumFile = new File(thumDir, name);
                if (!thumFile.exists()) {
                    if (item.getType() == 0) {
                        ThumbnailUtils.createMicroImageThumbnail(item.getPath(), thumFile, true);
                    } else {
                        ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), thumFile);
                    }
                }

                item.setThumbnailPath(thumFile.getAbsolutePath());
                LogF.d(TAG, "ThumbnailTask type:" + type + " path:" + item.getCompressPath());

                // Only types 0 and 1 are added to the MediaSet, together with their list index.
                // Items of other types get a thumbnail but are not sent.
                if (type == 0) {
                    isImage = true;

                    File img = new File(item.getPath());

                    String ext = "";
                    int pos = img.getName().lastIndexOf('.');
                    if (pos > 0) {
                        ext = img.getName().substring(pos + 1).toUpperCase();
                    }

                    // Images above POST_PIC_SIZE are compressed into a "big"-suffixed copy. GIFs
                    // are never compressed, so their animation is kept. The copy is prefixed with
                    // the source path's MD5. Example: a.jpg becomes <md5>abig.jpg.
                    if (img.exists() && img.length() > POST_PIC_SIZE && !ext.equals("GIF")) {
                        name = MD5Util.getMD5(item.getPath()) + img.getName();
                        StringBuffer sb = new StringBuffer(name);
                        pos = name.lastIndexOf(".");
                        if (pos > 0) {
                            sb.insert(pos, "big");
                        } else {
                            sb.append("big");
                        }

                        File imgDir = new File(FileUtil.getThumbnailDir());
                        File imgFile = new File(imgDir, sb.toString());
                        if (!imgFile.exists()) {
                            BaseConversationFragment.compressImageTo200KB(img, imgFile);
                        }
                        item.setCompressPath(imgFile.getAbsolutePath());
                    }

                    //添加进MediaSet
                    set.addItem(item);
                    set.addPosition(i);
                } else if (type == 1) {
                    isImage = false;
                    videoDuration = item.getDuration();

                    //添加进MediaSet
                    set.addItem(item);
                    set.addPosition(i);
                }
            }
            return set;
        }

        /**
         * Images go to the host activity's sendImage with 18 and the conversation type, and then
         * the set and the preview list are cleared. Videos open the send-video dialog with the
         * last video's duration. AsyncTask's default onPostExecute does nothing, so the super call
         * adds no work.
         */
        protected void sendResult(MediaSet mediaSet) {
            super.onPostExecute(mediaSet);
            //发送添加的MediList
            sendIntent.putExtra("key_image_list", mediaSet);
            if (this.isImage) {
                if (baseActivity instanceof MessageDetailActivity) {
                    ((MessageDetailActivity) baseActivity).sendImage(sendIntent, 18, conversationType);
                } else if (baseActivity instanceof ShowDetailActivity) {
                    ((ShowDetailActivity) baseActivity).sendImage(sendIntent, 18, conversationType);
                }

                mediaSet.clearItems();
                clearPreViewList();
            } else {
                showSendVideoDialog(mediaSet, sendIntent, videoDuration);
            }
        }
    }

    @Override
    protected void setAddress(String addr) {
        // address is the field read by the static getAddress, so the value set here is seen
        // through that method.
        address = addr;
    }

    public static String getAddress() {
        // address is a static field, so this returns the last value any instance stored.
        return address;
    }

    public static String getIdentity() {
        return identity;

    }

    /**
     * Builds the query from loadTime, mMessageLoadCount and unreadCount, always without draft
     * rows. With loadTime > 0, every row dated at or after loadTime is returned, newest first,
     * with no limit. Otherwise the newest mMessageLoadCount rows are returned. When unreadCount >
     * 20 and loadTime <= 0, the date filter is dropped and the limit becomes unreadCount, so 35
     * unread loads the newest 35. The projection adds a constant box_type of 8 to every row.
     */
    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int arg0,
                                                                    Bundle arg1) {
        LogF.d(TAG, "lpf:查数据执行;loadTime:" + loadTime);
        String selection = String.format("address=? AND type<>3 AND date>=%s",
                loadTime);
        String sortOrder = loadTime > 0 ? "date DESC" : String.format("date DESC LIMIT %s",
                mMessageLoadCount);
        if (unreadCount > 20 && loadTime <= 0) {
            selection = "address=? AND type<>3";
            sortOrder = String.format("date DESC LIMIT %s", unreadCount);
        }
        return new CursorLoader(getActivity(), Conversations.GroupMessages.CONTENT_URI,
                new String[]{"_id", "8 AS box_type", "msg_id", "address", "send_address", "person", "body", "date",
                        "type", "status", "locked", "error_code", "ext_url", "ext_title", "ext_file_name", "ext_file_path",
                        "ext_size_descript", "ext_file_size", "ext_down_size", "ext_thumb_path", "thread_id", "read",
                        "ext_file_size", "ext_down_size", "ext_short_url", "seen", "notify_date", "title", "starred", "pa_uuid",
                        "xml_content", "anim_id", "author", "sub_img_path", "sub_original_link", "sub_source_link", "sub_title",
                        "sub_url", "sub_body", "address_id", "expiration_date"},
                selection, new String[]{String.valueOf(address)}, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Swaps the new cursor into the adapter and ends the pull-down spinner before the title
        // refresh.
        mAdapter.changeCursor(cursor);
        mListView.donePulldownRefresh();
        LogF.w(TAG, "onLoadFinished address=" + address + " count=" + (cursor == null ? "null" : cursor.getCount()));

        // If no title query is running, the group name and member count are read on a new thread,
        // and the handler applies them.
        if (bLoadData) {
            bLoadData = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    groupName = getPerson(address);
                    groupCount = queryGroupMemberCount(address);
                    GroupChatFragment.this.handler.sendEmptyMessage(group);
                    LogF.d(TAG, "onLoadFinished get data");
                }
            }).start();
        }
    }

    /**
     * 80ms after the call, compares the visible span with the adapter count. If the span exceeds
     * the count and the screen was entered from search, the list is hidden and, once per resume
     * through countNum, loadTime is zeroed and the loader restarted with a fresh 10-row page and
     * isFirstLoading set.
     */
    public void onFragmentFocusChange(boolean startPageWhenFirst) {
        mListView.getListView().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int firstVisiblePosition = mListView.getFirstVisiblePosition();
                                                    int lastVisiblePosition = mListView.getLastVisiblePosition();
                                                    int count = mAdapter.getCount();
                                                    LogF.d(TAG, "firstVisiblePosition:" + firstVisiblePosition + ",lastVisiblePosition:" + lastVisiblePosition + "count:" + count);
                                                    if (lastVisiblePosition - firstVisiblePosition <= count) {
                                                        LogF.d(TAG, "lpf:满屏幕");
                                                        mListView.setVisibility(View.VISIBLE);
                                                    } else {//未满
                                                        LogF.d(TAG, "lpf:未满屏幕" + "+isFromSearch:" + isFromSearch + "countNum:" + countNum);
                                                        if (isFromSearch && countNum < 1) {
                                                            mListView.setVisibility(View.INVISIBLE);
                                                            countNum = 1;

                                                            loadTime = 0;
                                                            isFirstLoading = true;
                                                            mMessageLoadCount = 10;
                                                            LogF.d(TAG, "lpf:重新去数据执行");
                                                            if (isAdded()) {
                                                                getLoaderManager().restartLoader(ID, null, GroupChatFragment.this);
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 80
        );
    }

    /**
     * Called after each load. It scrolls (to the bottom on a first load, to the previous position
     * after loading older pages), keeps the loaded size as the next page size and shows the
     * unread, @ and starred banners. While loadTime is not yet a real timestamp, it pins the
     * window to adapter item 0's date minus 50, moved earlier to an @ or starred date when those
     * are older, and restarts the loader. Current millisecond times are far above
     * Integer.MAX_VALUE, so that check allows one restart per zeroing of loadTime.
     */
    @Override
    public void onDataLoadFinish() {
        super.onDataLoadFinish();

        int count = mAdapter.getCount();
        LogF.d(TAG, "lpf:mAdapter.getCount():" + count);
        if (isFirstLoading) {
            // Entered from search and countNum still 0: the list stays hidden until
            // onFragmentFocusChange decides.
            if (isFromSearch && countNum < 1) {
                mListView.setVisibility(View.INVISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
            }
            scrolltoBottom();
        } else if (loadTime < Integer.MAX_VALUE) {
            // Re-anchors after older rows were loaded: with 10 rows before and 20 after, selection
            // goes to 10.
            mListView.setSelection(mAdapter.getCount() - mLastVisitialPosition);
        }

        if (mAdapter.getCount() > 0) {
            // Later LIMIT queries keep at least as many rows as are shown now.
            mMessageLoadCount = mAdapter.getCount();

            if (unreadCount > 20) {
                showAtIndex = 0;
                showUnreadNotify(unreadCount);
                showAtNotify = false;

                checkStarred();
            }
            LogF.d(TAG, "unreadCount:" + unreadCount + "showAtNotify:" + showAtNotify);

            Message latestItem = mAdapter.getItem(0);
            // showAtNotify was set by an earlier pass that pulled loadTime back to extNotify, so
            // this load already reaches the @ message.
            if (showAtNotify) {
                showAtIndex = 0;
                showAtMsgNotify(latestItem);
                showAtNotify = false;
                checkStarred();
            } else {
                // 拉去消息的时候不判断
                if (extNotify > Integer.MAX_VALUE
                        && unreadCount <= 20
                        && unreadCount > 0
                        && !isFirstLoading
                        && !showAtNotifyExceed) {
                    // Runs at most once per screen through showAtNotifyExceed. The scan keeps the
                    // last item with a notify date, and showAtIndex is its 1-based position. The
                    // banner shows only when that item lies above the first visible row: with
                    // items 2 and 5 flagged and row 7 first visible, showAtIndex is 6 and the
                    // banner shows.
                    showAtNotifyExceed = true;
                    boolean hasAtItem = false;
                    int at = 0;
                    int firstViebile = mListView.getFirstVisiblePosition();
                    Log.d(TAG, "at firstViebile:" + firstViebile);
                    for (int i = 0; i < count; i++) {
                        Message msgItem = mAdapter.getItem(i);
                        if (msgItem.getNotifyDate() > 0) {
                            showAtIndex = i + 1;
                            hasAtItem = true;
                            at = i;
                        }
                    }
                    if (hasAtItem && at < firstViebile) {
                        showAtMsgNotify(latestItem);
                        checkStarred();
                    }
                }
            }

            if (showStarredNotify) {
                // showStarredNotify was set by an earlier pass that pulled loadTime back to
                // starredTime.
                showStarredIndex = 0;
                showStarredNotify();
                showStarredNotify = false;

            } else {
                if (starredTime > Integer.MAX_VALUE && !showAtNotify
                        && unreadCount <= 20 && unreadCount > 0 && !isFirstLoading
                        && !showStarredNotifyExceed) {
                    // Same one-time scan as for @ messages, using the starred flag and
                    // showStarredIndex instead.
                    showStarredNotifyExceed = true;
                    boolean hasStarredItem = false;
                    int at = 0;
                    int firstViebile = mListView.getFirstVisiblePosition();
                    Log.d(TAG, "firstViebile:" + firstViebile);
                    for (int i = 0; i < count; i++) {
                        Message msgItem = mAdapter.getItem(i);
                        if (msgItem.getStarred() > 0) {
                            showStarredIndex = i + 1;
                            hasStarredItem = true;
                            at = i;
                        }
                    }
                    if (hasStarredItem && at < firstViebile) {
                        showStarredNotify();
                    }
                }
            }

            // 正常加载
            if (loadTime < Integer.MAX_VALUE) {
                LogF.w(TAG, "first init loadTime:" + latestItem.toString());
                // Example: item 0 dated 1,000,000 gives loadTime 999,950. An extNotify of 900,000
                // then lowers it to 900,000 and sets showAtNotify for the next pass.
                loadTime = latestItem.getDate() - 50;
                if (isAdded()) {
                    if (extNotify > Integer.MAX_VALUE) {
                        LogF.d(TAG, "extNotify:" + extNotify);
                        if (extNotify < loadTime) {
                            loadTime = extNotify;
                            // @即消息类型不再使用标志位，而使用具体时间对比
                            extNotify = 0;
                            showAtNotify = true;
                        } else {
                            hideAtMsgNotify();
                            showAtNotify = false;
                        }
                    }
                    // A starred time widens the window only when no @ banner is pending and there
                    // are 20 or fewer unread messages.
                    if (!showAtNotify && unreadCount <= 20) {
                        if (starredTime > Integer.MAX_VALUE) {
                            if (starredTime < loadTime) {
                                loadTime = starredTime;
                                starredTime = 0;
                                showStarredNotify = true;
                            } else {
                                showStarredNotify = false;
                            }
                        } else {
                            showStarredNotify = false;
                        }
                    } else {
                        showStarredNotify = false;
                    }

                    // The restart happens even when neither @ nor starred changed loadTime, so the
                    // list is queried again with the date window.
                    getLoaderManager().restartLoader(ID, null, this);
                }
            }
        } else {
            // An empty result puts the next query back on the LIMIT form.
            loadTime = 0;
        }

        if (isFirstLoading) {
            isFirstLoading = false;
        }
    }

    /**
     * Scans the adapter for starred items. showStarredIndex becomes the last one's position plus
     * 1, and the starred banner is shown when any exists and hidden otherwise.
     */
    private void checkStarred() {
        int count = mAdapter.getCount();
        boolean hasStarredItem = false;
        for (int i = 0; i < count; i++) {
            Message msgItem = mAdapter.getItem(i);
            if (msgItem.getStarred() > 0) {
                hasStarredItem = true;
                showStarredIndex = i + 1;
            }
        }

        if (hasStarredItem) {
            showStarredNotify();
        } else {
            hideStarredNotify();
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
        // Resets the loader itself; the adapter keeps its current cursor.
        loader.reset();
    }

    @Override
    public void registerObserver() {
        // Adds this fragment for the seven group events that onReceiverNotify handles.
        super.registerObserver();
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_INFO_UPDATED, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_MEMBER_UPDATED, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_MESSAGE_NOTIFY, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_ERROR_EXPELLED, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_ERROR_GONE, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_OFFLINE_MESSAGE, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAT_REJECTED_CB, this);
        LogF.d(TAG, "registerObserver >>>>>>>>>>>>>>");
    }

    @Override
    public void onReceiverNotify(int notifyCode, Object arg0, int arg1) {
        // Only Intent payloads are handled; anything else is ignored.
        if (arg0 != null && arg0 instanceof Intent) {
            String groupChatId = ((Intent) arg0).getStringExtra("GROUP_CHAT_ID");
            LogF.d(TAG, "onReceiverNotify  groupChatId: " + groupChatId + " address: " + address);
            // For this group, info or member updates redraw the title from groupName and
            // groupCount as last set by the background query. Expulsion or a removed group
            // finishes the activity and opens ExitGroupTipActivity with a message naming the
            // group, and a rejection only finishes it.
            if (address.equals(groupChatId)) {
                String groupChatSubject = getPerson(address);
                if (notifyCode == LogicEventCodes.GROUP_CHAT_INFO_UPDATED || notifyCode == LogicEventCodes.GROUP_CHAT_MEMBER_UPDATED) {
                    LogF.d(TAG, "onReceiverNotify  groupName: " + groupChatSubject);
                    tvTitle.setText(groupName);
                    tvTitleNumber.setText("(" + groupCount + ")");
                } else if (notifyCode == LogicEventCodes.GROUP_CHAT_ERROR_EXPELLED) {
                    baseActivity.finish();
                    Intent intent = new Intent(baseActivity, ExitGroupTipActivity.class);
                    intent.putExtra("desc", getString(R.string.group_chat_expelled, groupName));
                    startActivity(intent);
                    LogF.d(TAG, "onReceiverNotify  GROUP_CHAT_ERROR_EXPELLED: ");
                } else if (notifyCode == LogicEventCodes.GROUP_CHAT_ERROR_GONE) {
                    baseActivity.finish();
                    Intent intent = new Intent(baseActivity, ExitGroupTipActivity.class);
                    intent.putExtra("desc", getString(R.string.group_chat_gone, groupName));
                    startActivity(intent);
                    LogF.d(TAG, "onReceiverNotify  GROUP_CHAT_ERROR_GONE: ");
                } else if (notifyCode == LogicEventCodes.GROUP_CHAT_REJECTED_CB) {
                    baseActivity.finish();
                    LogF.d(TAG, "onReceiverNotify  GROUP_CHAT_REJECTED_CB: ");
                }
            }

            // An offline-message event runs queryOffLineCount whatever group id it carries.
            if (notifyCode == LogicEventCodes.GROUP_CHAT_OFFLINE_MESSAGE) {
                queryOffLineCount();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Releases the adapter and clears the MsgCache callback that initData registered.
        mAdapter.release();
        MsgCache.get().setFragmentCallback(null);
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward results go to MessageForwardUtil. A settings result with isFinish=true sets
        // bNoAlertDraft and backs out of the screen.
        if (requestCode == MessageForwardUtil.REQUEST_CODE_FOR_ADD_CONTACT_FORWARD) {
            mMessageForwardUtil.doExcute(data);
        } else if (requestCode == START_FOR_SETTING) {
            if (data != null && data.getBooleanExtra("isFinish", false)) {
                bNoAlertDraft = true;
                baseActivity.onBackPressed();
            }
        } else if (resultCode == RESULT_FOR_MEMBER) {
            // The member picker is matched by resultCode. The name is inserted at the cursor and
            // the member queued in mMemberlist for the next @ send, and the keyboard is shown
            // 200ms later.
            if (data != null) {
                String name = data.getStringExtra("NAME");
                // This local address hides the field, so the group's address stays unchanged.
                String address = data.getStringExtra("ADDR");
                if (!TextUtils.isEmpty(name)) {
                    int cursorPos = mContentEditText.getSelectionStart();
                    mContentEditText.getText().insert(cursorPos, name + " ");
                }
                if (!TextUtils.isEmpty(address)) {
                    GroupMember groupMember = new GroupMember();
                    groupMember.setAddress(address);
                    groupMember.setPerson(name);
                    mMemberlist.add(groupMember);
                }
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard(mContentEditText);
                }
            }, 200);
        }

    }

    @Override
    public void doPortraitLongClick(String name, String address) {
        // Long-pressing a portrait tags that member the same way the picker does, but inserts
        // "@name " and shows the keyboard at once. A call with an empty address does nothing.
        if (!TextUtils.isEmpty(address)) {
            GroupMember groupMember = new GroupMember();
            groupMember.setAddress(address);
            groupMember.setPerson(name);
            mMemberlist.add(groupMember);
            int cursorPos = mContentEditText.getSelectionStart();
            mContentEditText.getText().insert(cursorPos, "@" + name + " ");
            showSoftKeyboard(mContentEditText);
        }
    }

    @Override
    public void onLoadFinished(Cursor data) {
        // Cursor path that swaps data in without the pull-down or title work done by the loader
        // callback.
        mAdapter.changeCursor(data);
    }

    private String getPerson(String groupChatId) {
        // Subjects longer than 25 characters are cut to their first 24, and exactly 25 are kept:
        // 30 characters become 24. A null subject is returned as null.
        String groupChatSubject = GroupChatUtils.getGroupInfo(baseActivity, groupChatId).getPerson();
        if (groupChatSubject != null && groupChatSubject.length() > 25) {
            groupChatSubject = groupChatSubject.substring(0, 24);
        }
        return groupChatSubject;
    }

    @Override
    public void notifyDatasetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void changeMsgFragment(Message msgItem) {
        // Opens MessageDetailActivity with MessageEditorFrament for the message's own address,
        // marked as an existing conversation through isCreate=false.
        int boxType = msgItem.getBoxType();
        Intent intent = new Intent();
        intent.setClass(baseActivity, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        String selectAddress = msgItem.getAddress();
        bundle.putString("address", selectAddress);
        bundle.putBoolean("isCreate", false);
        bundle.putString("fragmentName", MessageEditorFrament.class.getName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void showSpeaker(boolean isSpeaker) {
        // Same receiver-icon rule as setTitle: the icon shows only when the speaker is off.
        if (isSpeaker) {
            imageView_receiver.setVisibility(View.GONE);
        } else {
            imageView_receiver.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void senAudioMessage(String path, long during) {
        // Callback from the audio fragment; it hands the clip to sendAudioMsg.
        sendAudioMsg(path, during);
    }

}
