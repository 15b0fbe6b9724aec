package com.welravio.rcs.ui.fragment.message;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.activity.message.InterceptionMessageDetailActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.message.MessageAdapter;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.MsgCache;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.RecipientEditor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Random;

public class MessageEditorFrament extends BaseConversationFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, ChinasoftInterface.CapQueryCallback,
        EmojiRecentsManager.ComposeCallback, RecipientEditor.RecipientEditorCallback {

    private static final String TAG = "MessageEditorFrament";
    /**
     * The loader id is random for each process run and shared by every instance of this fragment.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();

    private int mLastConvType;
    private boolean isNeedBack;
    private String mThreadId;
    private ArrayList<String> mContactNames;
    private ArrayList<String> mContactNumbers;

    protected static boolean isMsgForward = false; // 消息转发标志
    private static boolean isMmsForward = false;
    private static long mmsPudId = -1;

    private static String mGroupName = "";

    private static String forwardMmsCreateThreadId = "";

    protected String mPhoneBody = null; // 短信待发内容

    protected String mDraftText = null;

    protected boolean isFirstLoading = true;

    protected long loadTime = 0;

    private boolean isFirstConv = true;

    // 转发彩信时，加载完毕后再刷新一次列表
    private boolean forwardMmsTwice = true;

    private int countNum = 0;

    // 是否执行loadmore操作,如果有执行，loader执行完毕之后定位列表
    private boolean loadMore = false;

    // 加载完毕标记
    private boolean isLoadFinished = false;

    public static boolean isSupportBurn = false; // 是否支持阅后即焚业务

    private DeleteProgressDialog deleteProgressDialog;

    private DeleteOprationDialog deleteOprationDialog;
    private String emotionPackageId;

    private EmojiRecentsManager emojiconRecentsManager;
    private PopupWindow popupWindow;

    private long debugTime;

    private MmsSendSuccessReceiver mmsSendSuccessReceiver = new MmsSendSuccessReceiver();

    /**
     * Reads the edit text when it runs, not when it is queued, and saves it under the address
     * given at creation.
     */
    class DraftSaver implements Runnable {
        private String address;

        DraftSaver(String draftAddress) {
            this.address = draftAddress;
        }

        @Override
        public void run() {
            String content = mContentEditText.getText().toString();
            saveDraft(content, address);
        }
    };

    @Override
    protected boolean updateBackMessage() {
        // The loader is stopped first so no load result arrives while leaving.
        getLoaderManager().destroyLoader(ID);
        if (isCreat) {
            ArrayList<RecipientItem> recipient = recipientEditor.getRecipient();
            StringBuilder builder = new StringBuilder();
            int temp = 0;
            // Joins the recipient numbers with ';' and drops the trailing one to count how many of
            // them match known contacts.
            if (recipient.size() > 0) {
                for (RecipientItem item : recipient) {
                    builder.append(item.getNumber());
                    builder.append(";");
                }
                builder.deleteCharAt(builder.length() - 1);
                temp = getContactCount(builder.toString());
            }
            // If every recipient is counted and at least one is present, the ignore dialog is
            // shown and back is consumed.
            if (temp >= recipient.size()) {
                ArrayList<RecipientItem> temp2 = recipientEditor.getRecipient();
                int size = 0;
                if (temp2 != null)
                    size = temp2.size();
                if (size > 0) {
                    showIgnoreDialog();
                    return true;
                }
            }
        }
        isCreat = false;
        return false;
    }

    @Override
    protected boolean storeDraftMessage() {
        LogF.d(TAG, "storeDraftMessage " + " isFromSearch：" + isFromSearch);
        // Drafts are saved unless the screen was opened from a non-global search; interception
        // screens never save drafts.
        if (!isFromSearch || isFromGlobalSearch) {
            FragmentActivity activity = getActivity();
            if (activity != null && !(activity instanceof InterceptionMessageDetailActivity)) {
                // The draft is written on the executor, off the main thread.
                exec.execute(new DraftSaver(address));
            }
        }
        return false;
    }

    private void saveDraft(String content, String address) {
        // A non-blank body replaces any draft whose text differs; a blank body, or conversation
        // type 6, deletes the draft and refreshes the cached conversation from the last shown
        // message.
        if (!TextUtils.isEmpty(content.trim()) && conversationType != 6) {
            // The same draftMessage object is deleted and then reused, so an unchanged draft is
            // rewritten without being deleted first.
            if (draftMessage != null && !TextUtils.equals(content, draftMessage.getBody())) {
                draftMessage.setAddress(NumberUtils.getPhone(address));
                MessageUtils.deleteDraft(baseActivity, draftMessage);
            } else {
                draftMessage = new Message();
            }
            draftMessage.setType(3);
            draftMessage.setStatus(2);
            draftMessage.setBody(content);
            draftMessage.setDate(System.currentTimeMillis());
            draftMessage.setBoxType(1);
            draftMessage.setRead(true);
            draftMessage.setSeen(true);
            StringBuilder sb = new StringBuilder();

            // For a new thread the draft is only built, not inserted, since the address is not
            // fixed yet.
            if (!isCreat) {
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                draftMessage.setAddress(NumberUtils.getPhone(address));
                MessageUtils.insertMessage(baseActivity, draftMessage);
            }
        } else {
            if (TextUtils.isEmpty(address)) {
                return;
            }
            if (draftMessage != null) {
                draftMessage.setAddress(NumberUtils.getPhone(address));
                MessageUtils.deleteDraft(baseActivity, draftMessage);
            }

            Conversation conversation = ConvCache.get().get(address);
            Message msg = null;
            if (mAdapter != null) {
                msg = mAdapter.getLastMessage(); // 获取最后一条消息
            }
            if (msg != null) {
                String body = msg.getBody();
                long date = msg.getDate();
                if (conversation == null) {
                    conversation = new Conversation(address);
                    ConvCache.get().add(address, conversation);
                }
                int boxType = msg.getBoxType();
                conversation.setDate(date);
                conversation.setBoxType(boxType);
                conversation.setBody(body);
                // Flag 0x200 in the box type maps message status 5 to conversation status 3 and
                // message type 4 to conversation type 2; any other value is copied unchanged.
                if ((boxType & 0x200) > 0
                        && msg.getStatus() == 5) {
                    conversation.setStatus(3);
                } else {
                    conversation.setStatus(msg.getStatus());
                }
                if ((boxType & 0x200) > 0
                        && msg.getType() == 4) {
                    conversation.setType(2);
                } else {
                    conversation.setType(msg.getType());
                }

                // The user has just viewed this thread, so all unread counters and the notify date
                // are cleared.
                conversation.unReadCount = 0;
                conversation.unReadCountExt = 0;
                conversation.unReadCountMMS = 0;
                conversation.setNotifyDate(0);
                if (!TextUtils.isEmpty(mGroupName)) {
                        conversation.setPerson(mGroupName);
                }
                LogF.d(TAG, "change by data " + "type:" + conversation);
                ConvCache.get().add(address, conversation);
            }

            if (conversation != null) {
                LogF.d(TAG, "change by empty isLoadFinished:" + isLoadFinished + " address:" + address +  " isCreat:"
                    + isCreat + " mAdapter.getCount():" + mAdapter.getCount());
                // A thread that finished loading with no messages and is not new is dropped from
                // the cache, except the "@106" address.
                if (isLoadFinished && mAdapter.getCount() <= 0 && !isCreat && !address.equals("@106")) {
                    ConvCache.get().remove(address);
                    exec.execute(onBackBgRunnable);
                }
            }

            // When a conversation exists it is re-sorted in the cache instead of removed.
            if (conversation != null) {
                ConvCache.get().sort(address);
            } else if (isLoadFinished && mAdapter.getCount() <= 0 && !isCreat && !address.equals("@106")) {
                LogF.d(TAG, "change by empty remove");
                ConvCache.get().remove(address);
                exec.execute(onBackBgRunnable);
            }
        }
        LogF.d(TAG, "storeDraftMessage " + " end:");
    }

    @Override
    public void onPause() {
        super.onPause();
        this.countNum = 0;

        mLastConvType = conversationType;
        LogF.d(TAG, "onPause ---- mLastConvType = " + mLastConvType + " address=" + address);
        exec.execute(onBgRunnable);

        if (mAdapter != null) {
            mAdapter.dismissOprationDialog();
        }
        // Paired with a registration of this receiver elsewhere; unregistering one that was never
        // registered throws.
        baseActivity.unregisterReceiver(mmsSendSuccessReceiver);
        NotificationBrodcastReceiver.isMessageEditorFragment = false;
        NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress("");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (deleteOprationDialog != null && deleteOprationDialog.isShowing()) {
            deleteOprationDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared static address so other code does not match this closed screen.
        MessageEditorFrament.staticAddress = "null";
        isFirstLoading = true;

        try {
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Detaches the cursor before the fragment is destroyed.
        mAdapter.swapCursor(null);
        super.onDestroy();

    }

    @Override
    protected void loadMorePreMessage() {

    }

    @Override
    public void initData() {
        isFirstLoading = true;

        mAdapter = new MessageAdapter(getActivity(), this, mListView);
        MsgCache.get().setFragmentCallback(this);

        emojiconRecentsManager = EmojiRecentsManager.getInstance(baseActivity);
        emojiconRecentsManager.setComposeCallback(this);

        Intent intent = baseActivity.getInfoByIntent();

        if (intent != null) {
            Bundle intentExtras = intent.getExtras();
            if (intentExtras != null) {
                mThreadId = intentExtras.getString("notification_thread_id");
                isFirstConv = intentExtras.getBoolean("isFirstConv", true);

                address = intentExtras.getString("address");
                isNeedBack = intentExtras.getBoolean("isNeedBack", false);
                isFromSecond = intentExtras.getBoolean("isFromSecond", false);
                isFromSearch = intentExtras.getBoolean("isFromSearch", false);
                isFromGlobalSearch = intentExtras.getBoolean("isFromGlobalSearch", false);
                LogF.d(TAG, "lpf---isFromSearch:" + isFromSearch +
                        "isFromGlobalSearch:" + isFromGlobalSearch);
                isMsgForward = intentExtras.getBoolean("isMsgForward");
                mContactNumbers = intentExtras.getStringArrayList("contactNumbers");
                mContactNames = intentExtras.getStringArrayList("contactNames");
                mGroupName = intentExtras.getString("groupName");
                // A multi-recipient address with no group name passed in gets its name looked up
                // from the address.
                if (TextUtils.isEmpty(mGroupName) && !TextUtils.isEmpty(address) && address.contains(";"))
                    mGroupName = ConversationUtils.getPerson(baseActivity, address);
                loadTime = intentExtras.getLong("load_time");
                if (loadTime > 0) {
                    isFirstLoading = false;
                }
                mLocAtTop = intentExtras.getBoolean("loc_top", false);
                mDraftText = intentExtras.getString("draft_text");
                mPhoneBody = intentExtras.getString("sms_body");
                isMmsForward = intentExtras.getBoolean("is_mms_forward");
                mmsPudId = intentExtras.getLong("mms_pdu_id");

                forwardMmsCreateThreadId = intentExtras
                        .getString("forward_mms_create_thread_id", "");
                emotionPackageId = intentExtras.getString("emotion_package_id", "");
                // An explicit isCreate extra wins; otherwise the thread counts as new only when no
                // address can be built from the extras.
                if (intentExtras.containsKey("isCreate")) {
                    isCreat = intentExtras.getBoolean("isCreate");
                } else {
                    String tempAddr;
                    if (StringUtil.isEmpty(address) && mContactNumbers != null
                            && mContactNumbers.size() > 0) {
                        // Numbers are normalized and sorted before being joined with ';', so the
                        // same set of contacts always builds the same address. For example, "139"
                        // and "138" become "138;139".
                        LinkedList<String> list = new LinkedList<String>();
                        for (int i = 0; i < mContactNumbers.size(); i++) {
                            String str = mContactNumbers.get(i);
                            String temp = NumberUtils.getPhone(str);
                            if (!TextUtils.isEmpty(temp)) {
                                str = temp;
                            }
                            list.add(str);
                        }
                        Collections.sort(list);
                        StringBuilder builder = new StringBuilder();
                        for (String number : list) {
                            builder.append(number).append(';');
                        }
                        // Drops the trailing ';'; the list is non-empty here, so the builder is
                        // never empty.
                        builder.deleteCharAt(builder.length() - 1);
                        tempAddr = builder.toString();
                    } else {
                        tempAddr = address;
                    }
                    if (!TextUtils.isEmpty(tempAddr)) {
                        isCreat = false;
                        address = tempAddr;
                    } else {
                        isCreat = true;
                    }
                }
                // A forward always opens as a new thread, even if an address was given.
                isCreat |= isMsgForward; // 转发时也是新建
            }
        }

        super.initData();

        // The loader is started only for an existing thread; a new one has nothing to load.
        if (!isCreat) {
            getLoaderManager().initLoader(ID, null, this);
        }

        debugTime = SystemClock.uptimeMillis();
    }

    public void onFragmentFocusChange(boolean focus) {
        // Delayed by 80 ms so the list has laid out and its visible positions are current.
        mListView.getListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int firstVisiblePosition = mListView.getFirstVisiblePosition();
                int lastVisiblePosition = mListView.getLastVisiblePosition();
                int count = mAdapter.getCount();
                LogF.d(TAG, "firstVisiblePosition:"+firstVisiblePosition+",lastVisiblePosition:"+lastVisiblePosition+"count:"+count);
                // This test holds whenever the visible span is no larger than the item count,
                // which is the "full screen" branch.
                if (lastVisiblePosition - firstVisiblePosition <= count) {
                    LogF.d(TAG, "lpf:满屏幕");
                    if (mListView.getVisibility() != View.VISIBLE) {
                        mListView.setVisibility(View.VISIBLE);
                    }
                } else {
                        LogF.d(TAG, "lpf:未满屏幕+isFromSearch:" + isFromSearch + "countNum:" + countNum);
                    // A search entry whose list does not fill the screen is hidden and reloaded
                    // from scratch once; countNum stops this from repeating until onPause resets
                    // it.
                    if (isFromSearch && countNum < 1) {
                        mListView.setVisibility(View.INVISIBLE);
                        countNum = 1;
                        loadTime = 0;
                        isFirstLoading = true;
                        if (isAdded()) {
                            getLoaderManager().restartLoader(ID, null, MessageEditorFrament.this);
                        }
                    }
                }
            }
        },80);
    }

    @Override
    public void onDataLoadFinish() {
        super.onDataLoadFinish();
        // Only the first load sets visibility and scrolls to the bottom; a load-more run instead
        // keeps the old rows in place by selecting the count minus the saved position.
        if (isFirstLoading) {
            if (isFromSearch && countNum < 1) {
                mListView.setVisibility(View.INVISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
            }
            if (mAdapter.getCount() != 0) {
                scrolltoBottom();
            }

            isFirstLoading = false;
            mLastVisitialPosition = 0;
        } else if (loadMore) {
            mListView.setSelection(mAdapter.getCount() - mLastVisitialPosition);
        }

        LogF.d(TAG, "loadData isNeedScrollBottom: " + isNeedScrollBottom + " isFirstLoading:"
                + isFirstLoading);

        if (isNeedScrollBottom) {
            isNeedScrollBottom = false;
            scrolltoBottom();
        }

        // A loadTime within 10 ms of zero means no lower time bound was set yet; it is pinned to
        // 50 ms before the first item's date and the loader restarts, so later loads go from that
        // message onward. For example, a first item dated 1000000 gives loadTime 999950.
        if (mAdapter.getCount() > 0 && Math.abs(loadTime) < 10) {
            final Message msg = mAdapter.getItem(0);
            LogF.w(TAG, "first init loadTime:" + msg.toString());
            loadTime = msg.getDate() - 50;
            if (isAdded()) {
                getLoaderManager().restartLoader(ID, null, this);
            }
        } else {
            loadMore = false;
            // A forwarded MMS that created its own thread gets exactly one more reload, because
            // forwardMmsTwice is cleared before the restart.
            if (!TextUtils.isEmpty(forwardMmsCreateThreadId) && forwardMmsTwice) {
                forwardMmsTwice = false;
                getLoaderManager().restartLoader(ID, null, this);
            }
        }
        LogF.d("TIME", "MessageEditorFragment.onDataLoadFinish:" + SystemClock.uptimeMillis());

        LogF.d(TAG, "loadData use time: " + (SystemClock.uptimeMillis() - debugTime) + " ms");

    }

    @Override
    public void onLoadFinished(Cursor data) {
        // The cursor is swapped in only while isFirstLoading is true, so results arriving after
        // the first load do not replace the adapter's cursor here.
        if (isFirstLoading && mAdapter != null) {
            mAdapter.changeCursor(data);
        }
        LogF.w(TAG, "MessageEditorFragment: onLoadfinish");

    }

    @Override
    public void notifyDatasetChanged() {
        LogF.w(TAG, "MessageEditorFragment: onLoadfinish");
    }

    @Override
    public void mtcCapCbCapQOk(String addr, Object userData, int cap) { // 查询能力成功

        // Cleared first so a result for another address leaves burn support off.
        isSupportBurn = false;

        String address = MessageEditorFrament.address;
        if (isCreat && recipientEditor != null
                && recipientEditor.getRecipient().size() == 1) {
            address = getSelectAddress();
        }
        // Only a result for an address in the current thread sets burn support; a single-recipient
        // new thread checks the selected address.
        if (address.contains(addr)) {
            // Capability bit 0x20000 marks read-and-burn support.
            if ((cap & 0x20000) > 0) {// 支持阅后即焚业务
                isSupportBurn = true;
                ConvCache.readBurnBAbilityList.add(addr);
            if (!MessageRichFrament.isHide) {
                MessageRichFrament rch = (MessageRichFrament) getChildFragmentManager().findFragmentByTag("conversationRich");
                rch.setType(conversationType);
                rch.notifyRichFragment();
            }
            }
        }
        LogF.d(TAG, "mtcCapCbCapQOk  -addr=" + addr + "--- " + isSupportBurn);
    }

    @Override
    public void mtcCapCbQFailed(String addr, Object use, int validity) {
        isSupportBurn = false;
        LogF.d(TAG, "mtcCapCbQFailed  -addr=" + addr + "--- " + isSupportBurn);
    }

    @Override
    public void mtcCapCbQUpdate(String addr, int cap) {
    }

    public boolean isCheckAll() {
        return false;
    }

    @Override
    protected void deleteMulitMsgDialog() {
        deleteOprationDialog = new DeleteOprationDialog(baseActivity,
                getString(R.string.delete),
                getString(R.string.batch_delete_msg_dialog));
        deleteOprationDialog.setPositiveName(getString(R.string.delete));
        deleteOprationDialog.setOnDeleteClickListener(
                new DeleteOprationDialog.OnDeleteOprationClickListener() {
                    @Override
                    public void onClick() {
                        // Deleting needs the default SMS role unless the model is supported or the
                        // app does not require it; otherwise the role is requested and nothing is
                        // deleted.
                        if (!AndroidUtil.isDefaultSms(baseActivity)
                                && !DefaultSmsModelUtils
                                        .isSupportModel(baseActivity)
                                && RcsApplication.requiresDefaultSms()) {
                            AndroidUtil.applyForDefaultSms(baseActivity);
                        } else {
                            deleteProgressDialog = new DeleteProgressDialog(baseActivity,
                                    null);
                            deleteProgressDialog.show();
                            BatchDeleteThread batchDelete = new BatchDeleteThread();
                            batchDelete.stopAudio();
                            batchDelete.start();
                        }
                    }
                });
        deleteOprationDialog.show();
    }

    @Override
    public boolean onBackPressed() {
        if (!isChooseModel && !isChooseForwardModel) {
            if(isCreat){
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000004");
            } else if(conversationType == 94) {
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000104");
            } else {
                if (!(this instanceof InterceptionMessageDetailFragment)) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000014");
                }
            }
        }

        // Measures thread time of the back handling, logging an error above 100 ms.
        long time = SystemClock.currentThreadTimeMillis();
        mAdapter.release();
        MsgCache.get().setFragmentCallback(null);

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MessageDetailActivity) {
            MessageDetailActivity mmsDetailActivity = (MessageDetailActivity) activity;
            if (!TextUtils.equals(mmsDetailActivity.getSendFileAction(),
                    "callandsendfile")) {
                // A merged notification thread whose address starts with "106" and that asked to
                // go back opens the matching secondary list and ends this activity; isNeedBack is
                // cleared so this happens once.
                if (!TextUtils.isEmpty(address) && !NumberUtils.isGroup(address)
                        && ConvCache.enableMerge && address.startsWith("106")
                        && isNeedBack && conversationType == 638) {
                    isNeedBack = false;
                    Bundle arguments = new Bundle();
                    String name = null;
                    // Addresses starting with "10658139" open the mail reminder list; other "106"
                    // addresses open the general notification list.
                    if (address.startsWith("10658139")) {
                        arguments.putString("showtitle", "139邮件提醒");
                        name = SecondaryMailConversationListFragment.class.getName();
                    } else {
                            arguments.putString("showtitle", "通知类消息");
                        name = SecondaryConversationListFragment.class.getName();
                    }
                    if (name != null) {
                        baseActivity.startFragment(name, arguments);
                        getActivity().finish();
                    }
                } else if (isMsgForward && !TextUtils.isEmpty(emotionPackageId)) {
                }
            }
        }

        if (activity != null && activity instanceof ShowDetailActivity) {
            ShowDetailActivity mmsDetailActivity = (ShowDetailActivity) activity;
            if (!TextUtils.equals(mmsDetailActivity.getSendFileAction(),
                    "callandsendfile")) {
                if (!TextUtils.isEmpty(address) && !NumberUtils.isGroup(address)
                        && ConvCache.enableMerge && address.startsWith("106")
                        && isNeedBack && conversationType == 638) {
                    isNeedBack = false;
                    Bundle arguments = new Bundle();
                    String name = null;
                    if (address.startsWith("10658139")) {
                        arguments.putString("showtitle", "139邮件提醒");
                        name = SecondaryMailConversationListFragment.class.getName();
                    } else {
                        arguments.putString("showtitle", "通知类消息");
                        name = SecondaryConversationListFragment.class.getName();
                    }
                    if (name != null) {
                        baseActivity.startFragment(name, arguments);
                        getActivity().finish();
                    }
                } else if (isMsgForward && !TextUtils.isEmpty(emotionPackageId)) {
                }
            }
        }

        time = SystemClock.currentThreadTimeMillis() - time;
        if (time > 100) {
            LogF.e(TAG, "!! use too much time \n onBackPressed use time=" + time + " ms");
        }
		return super.onBackPressed();
    }

    @Override
    public void onRecentEmojiPush() {
        // The recent-emoji page is refreshed only while the expression panel is showing that page.
        if (!ExpressionFragment.isHide) {

            ExpressionFragment fragment = (ExpressionFragment) getChildFragmentManager()
                    .findFragmentByTag("conversationExpression");
            if (fragment != null) {
                if (fragment.isCurrentViewRecentEmotion()) {
                    fragment.refreshRecentEmoji();
                }
            }
        }
    }

}
