/*
 * Lists mail-assistant conversations that a CursorLoader reads from Conversations.MailAssistant,
 * newest first. Each cursor delivered to onLoadFinished is turned, on a background AsyncTask run
 * on a shared five-thread pool, into a BoundedCache keyed by address, and onPostExecute hands that
 * cache to the adapter. A tap opens MailSummaryActivity and clears the unread state in the
 * background, and a long press offers deletion. A static unreadCount total built during loading
 * goes to the settings screen and is returned to the caller as result 3000 on back. A result with
 * request code 100 marks the last opened conversation as read locally, and isOnActivityResult
 * carries that into the next load.
 */
package com.welravio.rcs.ui.activity.message;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.base.BoundedCache;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.ixvono.business.model.MailAssistantConversation;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.ui.adapter.message.MailAssistantMsgListAdapter;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MailAssistantUtils;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.YoushuUtil;
import com.chinamobile.email.activity.MailSettingActivity;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ClassName:MailMsgListActivity<br/>
 * Description:邮箱助手列表页
 *
 */
@SuppressLint("NewApi")
public class MailMsgListActivity extends FragmentActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    /**
     * Rebuilt from scratch on every load. It is replaced on the worker thread in loadConversations
     * and read on the UI thread by clicks, which index into it by list position.
     */
    private BoundedCache<String, MailAssistantConversation> mMailAssistantConversations;
    private ListView mConversationListListView;
    private MailAssistantMsgListAdapter mAdapter;
    protected DeleteProgressDialog deleteProgressDialog;

    /**
     * Static, so every instance of this screen shares the same five threads for both cursor
     * loading and unread-count updates.
     */
    private static final ExecutorService exec = Executors.newFixedThreadPool(5);

    /**
     * Static total of unread counts from the most recent load; loadConversations resets it to 0
     * before summing.
     */
    private static int unreadCount;

    private final String TAG = MailMsgListActivity.class.getSimpleName();
    /**
     * Random loader id chosen per instance and passed to initLoader.
     */
    private int ID = new Random(System.currentTimeMillis()).nextInt();

    /**
     * Set when a request-100 result arrives, and cleared by loadConversations once it reaches the
     * matching address.
     */
    private boolean isOnActivityResult = false;
    /**
     * The conversation last opened by a tap, together with its position in mPosition;
     * onActivityResult uses both to mark it read in place.
     */
    private MailAssistantConversation mMailAssistantConversation;
    private int mPosition;
    private boolean isNeed = false;
    private boolean isTokenSucess = false;

    private View mNoConversationListLayout;
    private LoadConversationsTask lastTask;
    private TextView tvTitle;

    private ImageView redIconImg;
    private View mActionView;
    private View backBtn;
    private View settingBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RcsApplication.setTransparentStatusBar(this);
        setContentView(R.layout.activity_mailasst_messages_list);
        init();
        setListener();
        initActionBar();
    }

    private void initActionBar() {
        FrameLayout flTitleLayout = (FrameLayout) findViewById(R.id.fl_title_bar);
        mActionView = this.getLayoutInflater().inflate(R.layout.action_bar_my_contact, flTitleLayout, true);
        backBtn = mActionView.findViewById(R.id.btn_back);
        redIconImg = (ImageView) mActionView.findViewById(R.id.iv_settings_mails);

        // The "mailassistant" flag defaults to true, so the red dot shows until the settings
        // screen has been opened once.
        final SharedPreferences peferences = getSharedPreferences("switchstate", MODE_MULTI_PROCESS);
        if (peferences.getBoolean("mailassistant", true)) {
            redIconImg.setVisibility(View.VISIBLE);
        } else {
            redIconImg.setVisibility(View.GONE);
        }

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(MailMsgListActivity.this, "139", "000002");
                // Goes through a synthetic back key so that onKeyDown returns the unread count
                // just as the hardware back key does.
                onTitleBackPressed();
            }
        });
        settingBtn = mActionView.findViewById(R.id.imagebutton_message_editor_actionbar_setting);

        settingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(MailMsgListActivity.this, "139", "000006");
                Intent intent = new Intent(MailMsgListActivity.this, MailSettingActivity.class);
                intent.putExtra("unreadCount", unreadCount);
                MailMsgListActivity.this.startActivity(intent);
                MailMsgListActivity.this.overridePendingTransition(
                        R.anim.asp_activity_start_in,
                        R.anim.asp_activity_start_out);

                // The first visit to settings clears the flag with commit and hides the dot; later
                // visits find it false and skip this.
                if (peferences.getBoolean("mailassistant", true)) {
                    peferences.edit().putBoolean("mailassistant", false).commit();
                    redIconImg.setVisibility(View.GONE);
                }
            }
        });

        mActionView.findViewById(R.id.noname_tile_layout).setVisibility(View.VISIBLE);
        mActionView.findViewById(R.id.imagebutton_message_editor_actionbar_call).setVisibility(View.GONE);
        tvTitle = (TextView) mActionView.findViewById(R.id.textview_title);
        tvTitle.setText("139邮箱助手");
    }

    protected void init() {
        mNoConversationListLayout = findViewById(R.id.noConversationListLayout);
        mConversationListListView = (ListView) findViewById(R.id.conversationListListView);
        // Starts or reconnects the loader; its callbacks are onCreateLoader and onLoadFinished
        // below.
        getLoaderManager().initLoader(ID, null, this);
    }

    protected void setListener() {
        mConversationListListView.setOnItemClickListener(this);
        mConversationListListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                YoushuUtil.onEventVersionNew(MailMsgListActivity.this, "139", "000024");

                // Header rows are subtracted so the index lines up with the cache; taps beyond the
                // cached entries do nothing.
                int realPosition = position
                        - mConversationListListView.getHeaderViewsCount();
                if (realPosition < mMailAssistantConversations.size()) {
                    MailAssistantConversation conversations = mMailAssistantConversations
                            .valueAt(realPosition);
                    final String address = conversations.getAddress();
                    // The unread count is captured at long-press time so that the delete action
                    // clears the notification only if this conversation had unread mail.
                    final int unReadCount = conversations.getUnReadCount();
                    final DeleteOprationDialog dialog = new DeleteOprationDialog(
                            MailMsgListActivity.this, null, null);
                    dialog.setPositiveName(getString(R.string.delete));
                    dialog.show();
                    dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(MailMsgListActivity.this, "139", "000026");

                            // Only the stored data is deleted here; the cached list is untouched
                            // until a later load replaces it.
                            MessageUtils.deleteMailAssistantConversation(
                                    MailMsgListActivity.this, address);
                            if (unReadCount > 0) {
                                NotificationBrodcastReceiver.clearUnreadMessage(MailMsgListActivity.this);
                            }
                        }
                    });

                    dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(MailMsgListActivity.this, "139", "000025");
                        }
                    });

                }
                // Returning true in every case consumes the long press, so no item click follows
                // it.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && mMailAssistantConversation != null) {
            isOnActivityResult = true;
            if (mMailAssistantConversation.getUnReadCount() != 0) {// 有未读消息再处理
                // 将该条记录显示已读
                mMailAssistantConversation.setUnReadCount(0);
                // Writes the read copy back under its address at the remembered position, so the
                // row shows as read before the provider reloads.
                mMailAssistantConversations.set(
                        mMailAssistantConversation.getAddress(),
                        mMailAssistantConversation, mPosition);

                if (mAdapter != null) {
                    mAdapter.setData(mMailAssistantConversations);
                }
            }

        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The empty view is attached only on the first delivery, so the no-conversation layout is
        // not used before any data has arrived.
        if (isFirst) {
            isFirst = false;
            mConversationListListView.setEmptyView(mNoConversationListLayout);
        }

        // Cancelling the previous task keeps its onPostExecute from running, so an older cursor's
        // results do not replace the adapter data.
        if (lastTask != null) {
            lastTask.cancel(true);
        }
        lastTask = new LoadConversationsTask();
        lastTask.executeOnExecutor(exec, cursor);
    }

    private boolean isFirst = true;

    private class LoadConversationsTask extends
            AsyncTask<Cursor, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Cursor... params) {
            return loadConversations(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            updateAdapter(result);
        }

        protected Boolean loadConversations(Cursor... params) {
            Thread.currentThread().setName(
                    "MailAssistantConversation.loader");

            Cursor cursor = params[0];

            // Each load starts from a new cache and a zero total, so rows that are gone from the
            // cursor disappear from the list.
            mMailAssistantConversations = new BoundedCache<String, MailAssistantConversation>();
            unreadCount = 0;
            while (cursor.moveToNext()) {
                MailAssistantConversation conversation = null;
                String address = cursor.getString(cursor
                        .getColumnIndex("address"));
                // An object the adapter already holds for this address is reused and updated in
                // place, not replaced.
                if (mAdapter != null) {
                    conversation = (MailAssistantConversation) mAdapter
                            .getValue(address);
                }
                if (conversation == null) {
                    conversation = new MailAssistantConversation();
                }

                conversation.setContent(cursor
                        .getString(cursor.getColumnIndex("body")));
                int count = cursor.getInt(cursor
                        .getColumnIndex("unread_count"));
                // While the flag is set and a conversation is remembered, rows do not add to
                // unreadCount, and the remembered address is forced to 0 unread whatever the
                // cursor says. Reaching that address clears the flag, so later rows in the same
                // pass take the normal branch and add again.
                if (isOnActivityResult) {
                    if (mMailAssistantConversation != null) {
                        String address2 = mMailAssistantConversation.getAddress();
                        if (address2 != null && !TextUtils.isEmpty(address2) && address2.equals(address)) {
                            conversation.setUnReadCount(0);
                            isOnActivityResult = false;
                        } else {
                            conversation.setUnReadCount(count);
                        }
                    } else {
                        conversation.setUnReadCount(count);
                        unreadCount = unreadCount + count;
                    }

                } else {
                    conversation.setUnReadCount(count);
                    unreadCount = unreadCount + count;
                }
                conversation.setAddress(address);
                conversation.setDate(cursor.getLong(cursor
                        .getColumnIndex("date")));
                conversation.setType(cursor.getInt(cursor
                        .getColumnIndex("type")));
                conversation.setStatus(cursor.getInt(cursor
                        .getColumnIndex("status")));

                conversation
                        .setMailCount(cursor.getInt(cursor.getColumnIndex("mail_count")));
                conversation.setAttachedCount(cursor.getString(cursor.getColumnIndex("attached_count")));
                LogF.d(TAG,
                        "onLoadFinished  address = "
                                + address
                                + "body = "
                                + cursor.getString(cursor
                                .getColumnIndex("body")));

                mMailAssistantConversations.put(address, conversation);
            }
            return true;
        }

        /**
         * Creates the adapter and attaches it to the list on the first result only; every result
         * then replaces its data.
         */
        protected void updateAdapter(Boolean result) {
            // Calls AsyncTask's own onPostExecute, not this task's override, so there is no
            // recursion.
            super.onPostExecute(result);
            if (mAdapter == null) {
                mAdapter = new MailAssistantMsgListAdapter(
                        MailMsgListActivity.this, mMailAssistantConversations);
                mConversationListListView.setAdapter(mAdapter);
            }
            mAdapter.setData(mMailAssistantConversations);
        }
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        LogF.d(TAG, "MailMsgListActivity onCreateLoader  id = " + id);
        Uri uri = Conversations.MailAssistant.CONTENT_URI;

        // No selection is given, so all rows are loaded; "date DESC" puts the newest first.
        String[] projection = new String[] {
                "_id",
                "type",
                "status",
                "box_type",
                "date",
                "body",
                "person",
                "address",
                "unread_count",
                "mail_count",
                "attached_count"};
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = "date DESC";
        return new CursorLoader(this, uri, projection, selection, selectionArgs,
                sortOrder);
    }

    /**
     * Back ends the screen with result code 3000 and the current unread total, and consumes the
     * key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("unreadCount", unreadCount);
            this.setResult(3000, intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YoushuUtil.onEventVersionNew(MailMsgListActivity.this, "139", "000012");

        int realPosition = position - mConversationListListView
                .getHeaderViewsCount();

        // Remembers the tapped position and conversation so that a later request-100 result can
        // mark this row as read.
        if (realPosition < mMailAssistantConversations.size()) {
            mPosition = realPosition;
            mMailAssistantConversation = mMailAssistantConversations
                    .valueAt(realPosition);
            Intent intent = new Intent(MailMsgListActivity.this,
                    MailSummaryActivity.class);
            intent.putExtra("address",
                    mMailAssistantConversation.getAddress());
            intent.putExtra("isFromSecond", true);
            startActivity(intent);
            MailMsgListActivity.this.overridePendingTransition(
                    R.anim.asp_activity_start_in,
                    R.anim.asp_activity_start_out);

            if (mMailAssistantConversation.getUnReadCount() > 0) {
                NotificationBrodcastReceiver
                        .clearUnreadMessage(MailMsgListActivity.this);
                // The runnable reads mMailAssistantConversation when it runs, not when it was
                // posted, so it updates whichever conversation was tapped last by then.
                exec.execute(new Runnable() {

                    @Override
                    public void run() {
                        MailAssistantUtils.updateUnreadCount(
                                MailMsgListActivity.this,
                                mMailAssistantConversation.getAddress());

                    }
                });
            }

        }
    }

    protected void onTitleBackPressed() {
        // Sends both down and up because onKeyDown acts on the down event, and the pair reads as
        // one complete key press.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public void finish() {
        super.finish();
        // Sets the closing animation on every finish, including the one in onKeyDown.
        overridePendingTransition(R.anim.asp_activity_finish_in,
                R.anim.asp_activity_finish_out);
    }
}
