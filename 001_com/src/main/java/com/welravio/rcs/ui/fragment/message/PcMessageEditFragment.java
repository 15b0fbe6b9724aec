/*
 * Shows the message thread for one address and sends text and audio to it. The address defaults to
 * "@pc" when the launching intent gives none. A loader keyed by ID queries the newest
 * mMessageLoadCount non-draft rows for the address, and onLoadFinished hands the cursor to the
 * adapter. onDataLoadFinish then positions the list and may restart the loader once more. The
 * loader is started in onResume and destroyed in onStop, before a draft is stored and before a
 * batch delete; it is started again when a delete finishes on the main thread. The address is
 * static state read by getAddress(), so it holds the value most recently set by any instance.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BeanUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsAudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PcMessageEditFragment extends BaseMessageFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = "PcMessageEditFragment";
    /**
     * Picked once when the class loads, from a clock-seeded Random, and shared by every instance;
     * every initLoader, restartLoader and destroyLoader call in this class uses it, so they all
     * act on one loader.
     */
    public static final  int           ID               = new Random(
            System.currentTimeMillis()).nextInt();
    public static final String PC_ADDRESS = "@pc";
    private View                                          actionView;
    private TextView tvTitle;
    private boolean isPcMessage = true;
    private boolean isFirstLoading;
    /**
     * Row limit for the loader query; it starts at 10 and grows by 10 on each loadMoreMessage()
     * call.
     */
    private int mMessageLoadCount = 10;
    /**
     * Adapter count taken just before loading more, so the rows already shown stay in view once
     * the larger result arrives.
     */
    private int mLastVisitialPosition ;
    /**
     * Zero means the next onDataLoadFinish may reposition the list and restart the loader; after
     * that pass it holds a message date, which for millisecond timestamps is above
     * Integer.MAX_VALUE, so later passes skip both steps.
     */
    protected  long loadTime = 0;
    private Intent intent;
    private DeleteProgressDialog deleteProgressDialog;
    private DeleteOprationDialog deleteOprationDialog;
    private DeleteOprationDialog deleteDialog;
    /**
     * Uptime mark of the last load finish, used only in timing logs.
     */
    private long debugTime;
    /**
     * Falls back to PC_ADDRESS while the shared address is null or empty.
     */
    public static String getAddress() {
        return TextUtils.isEmpty(address) ? PC_ADDRESS : address;
    }
    @Override
    public void initData() {
        intent = baseActivity.getInfoByIntent();
        conversationType = 10;
        if (intent != null) {
            address = intent.getExtras().getString("address");
        }
        // An absent or empty "address" extra leaves the screen on the PC address.
        if(TextUtils.isEmpty(address)){
            address = PC_ADDRESS;
        }
        super.initData();
    }
    @Override
    protected void setupViews() {
        super.setupViews();
        // Restores a saved draft for this address into the input box, looked up with the thread id
        // the conversation cache holds.
        draftMessage = MessageUtils.getDraft(baseActivity, address,
                ConvCache.get().getThreadId(address));
        if (draftMessage != null) {
            mContentEditText.setText(draftMessage.getBody());
        }
        mRelLeftView.setVisibility(View.GONE);

        // Posted because an EditText reports its line count only after layout, and
        // showFullScreenButton() decides from that count.
        mContentEditText.post(new Runnable() {
            @Override
            public void run() {
                showFullScreenButton();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        setTitle();
        // Paired with destroyLoader in onStop; initLoader reuses a live loader with this ID or
        // builds one through onCreateLoader.
        getLoaderManager().initLoader(ID, null, this);
        send_editMsgContent();
    }
    @Override
    public void onPause() {
        // On leaving the screen the conversation is marked seen and its unread count is
        // recomputed, skipped for an empty address.
        if(!StringUtil.isEmpty(address)){
            ConversationUtils.updateSeen(baseActivity, 1, address, null);
            ConversationUtils.updateUnreadCount(baseActivity, address);
        }
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Releases the loader and its cursor while hidden; onResume creates it again.
        getLoaderManager().destroyLoader(ID);
        if(null!=deleteOprationDialog&&deleteOprationDialog.isShowing()){
            deleteOprationDialog.dismiss();
        }
    }

    /**
     * Inflates the title bar straight into fl_title_bar, hides its more button and wires back to
     * the activity's back handling plus an analytics event.
     */
    private void setTitle() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        actionView = inflater.inflate(R.layout.action_bar_file_more, fl_title_bar, true);
        actionView.findViewById(R.id.imagebutton_file_more).setVisibility(View.GONE);
        actionView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                activity.onBackPressed();
                YoushuUtil.onEventVersionNew(baseActivity,"msg","000118");
            }
        });
        tvTitle = (TextView) actionView.findViewById(R.id.textview_action_bar_title);
        tvTitle.setText(getString(R.string.pc_message_title));
    }

    @Override
    public void onLoadFinished(Cursor cursor) {
        LogF.w("PcMessageEditFragment", "MessageEditorFragment: onLoadfinish");
    }

    @Override
    public void notifyDatasetChanged() {

    }

    @Override
    protected void changeMsgFragment(Message message) {

    }

    /**
     * 判断是否全选
     */
    public boolean isCheckAll() {
        // Always false here, so deleteSelectedMessages never takes the whole-conversation path.
        return false;
    }

    @Override
    protected void deleteMulitMsgDialog() {
        // The confirmation text includes the number of messages currently chosen in the adapter.
        deleteOprationDialog = new DeleteOprationDialog(baseActivity,getString(R.string.delete),getString(R.string.conversation_delete_msg_dialog,mAdapter.getChooseSize()));
        deleteOprationDialog.setPositiveName(getString(R.string.delete));
        deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                // Deleting needs the app to be the default SMS app; if it isn't, this click only
                // asks for that role and deletes nothing, so a later confirmation is needed.
                if (!AndroidUtil.isDefaultSms(baseActivity)) {
                    AndroidUtil.applyForDefaultSms(baseActivity);
                } else {
                    deleteProgressDialog = new DeleteProgressDialog(baseActivity, null);
                    deleteProgressDialog.show();
                    // releaseDeleteResources() runs here on the main thread before start(), while
                    // the worker is not yet running.
                    BatchDeleteThread batchDeleteThread = new PcMessageEditFragment.BatchDeleteThread();
                    batchDeleteThread.releaseDeleteResources();
                    batchDeleteThread.start();
                }
            }
        });
        deleteOprationDialog.show();

    }

    @Override
    protected void setupMsgList() {
        mAdapter.setCallback(this);
        mAdapter.setConversationType(conversationType);
        ListView listView = mListView.getListView();
        // The normal transcript mode scrolls to the bottom on data change only when the list is
        // already at the bottom.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void sendAudioMsg(String p_url, long duration) {
        // Audio is sent only when logged in; otherwise a network-error toast is shown and the
        // method returns.
        if (!UILoginLogic.isLogined()) {
            ToastHelper.show(baseActivity, getString(R.string.network_status_error_toast));
            return;
        }

        // Type 6 uses the special audio path; both paths pass the duration measured from the file
        // at p_url.
        if (conversationType == 6) {
            MessageSender.sendSpecialAudioMessage(address, p_url,
                    FileUtil.getDuring(p_url));
        } else {
            MessageSender.sendAudioMessage(address, p_url,
                    FileUtil.getDuring(p_url));
        }

    }

    @Override
    protected void updateConversationType(int p_type) {

    }

    @Override
    protected void setOnClick(View view) {

    }

    @Override
    protected void loadMoreMessage() {

            // Widens the query by 10 rows and clears loadTime so the next onDataLoadFinish
            // repositions the list; for example, 10 shown rows become a LIMIT 20 query.
            mMessageLoadCount += 10;
            loadTime = 0;
            getLoaderManager().restartLoader(ID, null, this);
            // restartLoader() delivers its cursor later, so this still reads the old row count,
            // which onDataLoadFinish subtracts from the new one.
            mLastVisitialPosition = mAdapter.getCount();

    }

    @Override
    protected void loadMorePreMessage() {

    }

    @Override
    protected void sendMessageClick() {
        Editable msgText = mContentEditText.getText();
        // Text that is empty after trimming is refused with a toast; a message that passes is sent
        // untrimmed.
        if (TextUtils.isEmpty(msgText.toString().trim())) {
            ToastHelper.show(baseActivity, "不能发送空白消息");
        } else {
            LogF.d("PcMessageEditFragment",
                    "message content : " + msgText + " address :" + address);
            // After sending, the input is cleared and any stored draft is deleted and forgotten,
            // so it is not restored later.
            MessageSender.sendTextMessage( address, msgText.toString());
            mContentEditText.setText("");
            if (draftMessage != null) {
                draftMessage.setAddress(NumberUtils.getPhone(address));
                MessageUtils.deleteDraft(baseActivity, draftMessage);
                draftMessage = null;
            }
            mAdapter.notifyDataSetChanged();
            // Selecting the position just past the last item scrolls the list to its end.
            mListView.setSelection(mAdapter.getCount());
        }
    }

    @Override
    protected boolean storeDraftMessage() {
        LogF.v("PcMessageEditFragment", "storeDraftMessage  ");
        // The loader is destroyed first, guarded by isAdded() because getLoaderManager() needs an
        // attached fragment.
        if (isAdded()) {
            getLoaderManager().destroyLoader(ID);
        }
        String content = mContentEditText.getText().toString().trim();
        // Non-empty text outside conversation type 6 is saved as a draft; an existing draft row is
        // deleted and rewritten, otherwise a new Message is built.
        if ((!TextUtils.isEmpty(content))
                && (conversationType != 6)) {
            if (draftMessage != null) {
                draftMessage.setAddress(NumberUtils.getPhone(address));
                MessageUtils.deleteDraft(baseActivity, draftMessage);
            } else {
                draftMessage = new Message();
            }
            // Type 3 marks the row as a draft; onCreateLoader excludes type 3, so the draft never
            // appears in the list.
            draftMessage.setType(3);
            draftMessage.setStatus(2);
            draftMessage.setBody(content);
            draftMessage.setDate(System.currentTimeMillis());
            draftMessage.setBoxType(256);
            draftMessage.setRead(true);
            draftMessage.setSeen(true);
            StringBuilder buffer = new StringBuilder();
            if (!TextUtils.isEmpty(address)) {
                draftMessage.setAddress(NumberUtils.getPhone(address));
                // Inserts the draft and copies its date, body, type and status into the cached
                // conversation, creating it if missing. It also clears the unread counters and
                // writes the conversation back to storage.
                MessageUtils.insertMessage(baseActivity, draftMessage);
                String conversationAdd = draftMessage.getAddress();
                Conversation conv = ConvCache.get().get(conversationAdd);
                if (conv == null) {
                    conv = new Conversation(conversationAdd);
                    ConvCache.get().add(conversationAdd, conv, 0);
                }

                conv.setDate(draftMessage.getDate());
                conv.setBoxType(draftMessage.getBoxType());
                conv.setBody(draftMessage.getBody());
                conv.setType(draftMessage.getType());
                conv.setStatus(draftMessage.getStatus());
                conv.unReadCount = 0;
                conv.unReadCountExt = 0;
                conv.unReadCountMMS = 0;
                conv.setNotifyDate(0);
                ConvCache.get().add(conversationAdd, conv, 0);
                ConvCache.get().cleanReadCount(conversationAdd);
                LogF.d("PcMessageEditFragment", "change by draft");
                ToastHelper.show(baseActivity, getString(R.string.store_draft));// 保存到草稿
                ConversationUtils.update(baseActivity, conv.getAddress(),
                        BeanUtils.fillContentValues(conv));
            } else {

                // Without an address nothing is stored, and the cache is not re-sorted.
                return false;
            }
        } else {
            // With no draft text, any old draft is deleted and the conversation summary falls back
            // to the last listed message.
            if (!TextUtils.isEmpty(address)) {
                if (draftMessage != null) {
                    draftMessage.setAddress(NumberUtils.getPhone(address));
                    MessageUtils.deleteDraft(baseActivity, draftMessage);
                }
                Conversation conv = ConvCache.get().get(address);

                Message lastMsg = null;
                if (mAdapter != null) {
                    lastMsg = mAdapter.getLastMessage();
                }
                // If messages remain, the conversation shows the last one. If none remain but a
                // cached conversation exists, it is removed from the cache and deleted from
                // storage; if neither holds, nothing changes.
                if (lastMsg != null) {
                    if (conv == null) {
                        conv = new Conversation(address);
                        ConvCache.get().add(address, conv);
                    }
                    conv.setDate(lastMsg.getDate());
                    conv.setBoxType(256);
                    conv.setBody(lastMsg.getBody());
                    conv.setType(lastMsg.getType());
                    conv.setStatus(lastMsg.getStatus());
                    conv.unReadCount = 0;
                    conv.unReadCountExt = 0;
                    conv.unReadCountMMS = 0;
                    conv.setNotifyDate(0);
                    ConvCache.get().add(address, conv);
                    ConvCache.get().cleanReadCount(address);
                    LogF.d("PcMessageEditFragment", "change by data type:" + conv);

                    ConversationUtils.update(baseActivity, address,
                            BeanUtils.fillContentValues(conv));

                } else if (conv != null) {
                    LogF.d("PcMessageEditFragment", "change by empty");
                    ConvCache.get().remove(address);
                    ConversationUtils.delete(baseActivity, conv.getBoxType(),
                            address, conv.getThreadId(), false);
                }
            } else {
                // Without an address nothing is updated, and the cache is not re-sorted.
                return false;
            }
        }
        // Both branches that have an address reach this sort; every path through the method
        // returns false.
        ConvCache.get().sort(address);
        LogF.v("PcMessageEditFragment", "storeDraftMessage  end:");
        return false;
    }

    @Override
    protected void setAddress(String p_address) {

    }

    @Override
    public void onDataLoadFinish() {
        super.onDataLoadFinish();
        // When isFirstLoading is set, the list jumps to the end. Otherwise, while loadTime is
        // below Integer.MAX_VALUE, it selects the new count minus the pre-load count; for example,
        // 20 − 10 = 10 keeps the earlier rows in view.
        if (isFirstLoading) {
            mListView.setSelection(mAdapter.getCount());
            isFirstLoading = false;
            mLastVisitialPosition = 0;
        }else if (loadTime<Integer.MAX_VALUE) {
            mListView.setSelection(mAdapter.getCount() - mLastVisitialPosition);
        }
        int count = mAdapter.getCount();
        if (count > 0) {
            if (loadTime<Integer.MAX_VALUE) {
                // Item mMessageLoadCount rows from the end, clamped at 0; for example, 8 rows with
                // a limit of 10 give −2, which becomes index 0.
                int loadPos = count - mMessageLoadCount;
                if (loadPos < 0)
                    loadPos = 0;
                Message message = mAdapter.getItem(loadPos);
                LogF.w("PcMessageEditFragment", "first init loadTime:"+message.toString());
                // The restart below runs with loadTime set to that message's date minus 50. For a
                // millisecond date this exceeds Integer.MAX_VALUE, so the pass it triggers neither
                // repositions nor restarts again.
                loadTime = message.getDate() - 50;
                if (isAdded()) {
                    getLoaderManager().restartLoader(ID, null, this);
                }
            }
        }else {
            // An empty list clears loadTime, so the next load gets the positioning pass again.
            loadTime = 0;
        }
        LogF.d("TIME", "MessageEditorFragment.onDataLoadFinish:"+ SystemClock.uptimeMillis());
        LogF.d("PcMessageEditFragment", "loadData use time: " + (SystemClock.uptimeMillis() - debugTime) + " ms");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        LogF.d("TIME","MessageEditorFragment.onCreateLoader:" + SystemClock.uptimeMillis());
        // An empty address gives "0=1", which matches no rows; otherwise rows for the normalised
        // address are selected, minus type 3 drafts.
        String where = StringUtil.isEmpty(address) ? "0=1" : Conversations.buildAddressSelection(NumberUtils.getPhone(address)) + " AND type" + "<>" + 3;
        MessageCursorLoader loader = new MessageCursorLoader(getActivity());
        // Newest rows first, capped at the current limit; for example, "date DESC LIMIT 10".
        String orderBy = String.format("%s DESC LIMIT %s", "date",mMessageLoadCount);
        // The projection adds a constant box_type of 1 to every row.
        loader.setQueryParams(new MessageCursorLoader.QueryParams(Conversations.MessageTable.CONTENT_URI,
                new String[]{
                        "_id", "1 AS box_type", "msg_id", "msg_id_backup", "thread_id", "address", "person", "body", "date", "type", "status", "read", "locked",
                        "error_code", "ext_url", "ext_short_url", "ext_title", "ext_file_name", "ext_file_path", "ext_thumb_path", "ext_size_descript",
                        "ext_file_size", "ext_down_size", "seen",
                        "send_address", "pa_uuid", "xml_content", "title", "anim_id",
                        "author", "sub_img_path", "sub_original_link", "sub_source_link", "sub_title", "sub_url",
                        "sub_body", "address_id", "message_receipt" , "show_send" , "expiration_date"},
                where, null, orderBy));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
            LogF.w(
                    "PcMessageEditFragment",
                    "onLoadfinish: CursorLoader init expends time: "
                            + (SystemClock.uptimeMillis() - debugTime)
                            + " ms address=" + address + " count="
                            + (data == null ? "null" : data.getCount())
            );

            debugTime = SystemClock.uptimeMillis();
        LogF.d("TIME", "MessageEditorFragment.onLoadFinish:"+ debugTime);
        // Records in staticAddress the address whose rows this cursor holds.
        staticAddress=address;
        // Gives the adapter the new cursor and ends any pull-down refresh indicator.
        mAdapter.changeCursor(data);
        mListView.donePulldownRefresh();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

      loader.reset();
    }

    @Override
    protected void showSpeaker(boolean b) {

    }

    @Override
    protected void showFullScreenButton() {

        Log.i(TAG, "mContentEditText:" + mContentEditText.getLineCount() );
        mRelLeftView.setVisibility(View.GONE);

        // Acts only while the public-platform menu button is absent or hidden. Three or more input
        // lines show the right full-screen button and fewer hide it; the left one is hidden in
        // every case.
        if (mPublicPlatMenuBtn == null || mPublicPlatMenuBtn.getVisibility() == View.GONE) {
            if (mContentEditText.getLineCount() >= 3) {
                leftFullScreen.setVisibility(View.GONE);
                rightFullScreen.setVisibility(View.VISIBLE);

            } else if (mContentEditText.getLineCount() < 3) {
                leftFullScreen.setVisibility(View.GONE);
                rightFullScreen.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Deletes the selected messages off the main thread, then posts onDeleteFinished() to the main
     * looper because that step touches views and the loader manager.
     */
    private class BatchDeleteThread extends Thread {
        @Override
        public void run() {
            deleteSelectedMessages();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onDeleteFinished();
                }
            });
        }

        private void deleteSelectedMessages() {
            MsgPerformenceLog.start("BatchDelete");
            if (isCheckAll()) {
                ConversationUtils.delete(baseActivity, 256, address, ConvCache.get().getThreadId(address), true);
            } else {
                Map<Integer, List<Long>> map = new HashMap<Integer, List<Long>>();
                // Walks the adapter from last to first. Rows with bit 0x200 in their box type are
                // deleted one at a time; the rest are grouped by box type for batch deletion.
                for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                    Message message = mAdapter.getItem(i);
                    if (message.isSelect()) {
                        int boxType = message.getBoxType();
                        if (((boxType & 0x200) > 0)) {
                            MessageUtils.delete(baseActivity, message.getId(), message.getBoxType());
                        } else {
                            // A box type seen for the first time gets a new list; put() stores the
                            // list again on every hit.
                            List<Long> msgIds = map.get(message.getBoxType());
                            if (msgIds == null) {
                                msgIds = new ArrayList<Long>();
                            }
                            msgIds.add(message.getId());
                            map.put(boxType, msgIds);
                        }

                    }
                }
                for (Map.Entry<Integer, List<Long>> entry : map.entrySet()) {
                    int boxType = entry.getKey();
                    List<Long> msgIds = entry.getValue();
                    // delete in chunks of at most 20 ids
                    for (int startIdx = 0; startIdx < msgIds.size(); ) {
                        List<Long> deleteIds = new ArrayList<Long>(20);
                        while (startIdx < msgIds.size()) {
                            deleteIds.add(msgIds.get(startIdx++));
                            if (deleteIds.size() >= 20) {
                                break;
                            }
                        }
                        // Each batch goes to deletebatch with box type 256; for example, 45 ids
                        // give batches of 20, 20 and 5.
                        MessageUtils.deletebatch(baseActivity, deleteIds, 256);
                    }
                }
            }
            MsgPerformenceLog.end("BatchDelete");

        }

        /**
         * Also stops audio playback; the dialog calls this on the main thread before the worker
         * starts.
         */
        private void releaseDeleteResources() {
            getLoaderManager().destroyLoader(ID); // 避免多线程操作同一个游标
            RcsAudioPlayer.getInstence().stop(); // 避免多线程操作同一个游标
        }

        private void onDeleteFinished() {
            if (deleteProgressDialog != null) {
                deleteProgressDialog.dismiss();
            }

            // Leaves choose mode and refreshes the list. The loader destroyed before deleting is
            // started again only while the fragment is attached, since getLoaderManager() needs
            // that.
            if (baseActivity != null) {
                mAdapter.setChooseModel(false);
            }
            mAdapter.notifyDataSetChanged();
            if (!isAdded()) {
                return;
            }
            getLoaderManager().initLoader(ID, null, PcMessageEditFragment.this);

            if (baseActivity != null) {
                ToastHelper.show(baseActivity, getString(R.string.delete_success));
            }
        }
    }

}
