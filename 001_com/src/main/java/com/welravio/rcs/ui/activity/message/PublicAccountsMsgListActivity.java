package com.welravio.rcs.ui.activity.message;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.welravio.rcs.R;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament;
import com.welravio.rcs.util.PlatformUtils;
import com.welravio.rcs.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chats with the followed public accounts, newest first; a chat opens in the public account's message
 * screen. The list answers the accounts' unread total ("unreadCount"), which the chat list's entry shows.
 */
public class PublicAccountsMsgListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /** Whether the public accounts' chat list is in its choosing (batch delete) mode; this list has none. */
    public static boolean mIsBatchDelete;

    /**
     * Rebuilt on every onResume; row positions match the list's positions because the adapter is
     * built from this same list.
     */
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private ListView mListView;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_public_accounts_msg_list;
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.public_accounts_msg_list);
        mListView.setEmptyView(findViewById(R.id.list_empty));
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int unread = 0;
        // Cleared before requerying, so coming back from a chat shows the current rows and unread
        // counts.
        mRows.clear();
        // The projection's order fixes the column indexes read below: 0 address, 1 body, 2 date, 3
        // unread_count.
        Cursor cursor = getContentResolver().query(Conversations.PlatformConversations.CONTENT_URI,
                new String[]{"address", "body", "date", "unread_count"}, null, null, "date DESC");
        // A null cursor leaves the list empty and the unread total at 0.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Map<String, String> row = new HashMap<>();
                    String address = cursor.getString(0);
                    row.put("address", address);
                    row.put("name", PlatformUtils.getPlatformName(this, address));
                    row.put("body", cursor.getString(1));
                    row.put("date", TimeUtil.formatTime(cursor.getLong(2)));
                    // Negative counts add nothing: counts of 3, -1 and 2 give a total of 5.
                    unread += Math.max(0, cursor.getInt(3));
                    mRows.add(row);
                }
            } finally {
                // Closed in finally so that an exception while reading rows does not leak the
                // cursor.
                cursor.close();
            }
        }
        mListView.setAdapter(new SimpleAdapter(this, mRows, R.layout.public_accounts_msg_list_item,
                new String[]{"name", "body", "date"},
                new int[]{R.id.conversation_title_text, R.id.conversation_content_text, R.id.conversation_gmt_text}));
        // Set again on every resume, so the opener gets the total from the last time the list was
        // shown, even when it is 0.
        setResult(RESULT_OK, new Intent().putExtra("unreadCount", unread));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes mRows directly, since the list has no header rows.
        String address = mRows.get(position).get("address");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCreate", false);
        bundle.putBoolean("platform", true);
        bundle.putString("address", address);
        bundle.putInt("fromType", 1);
        bundle.putInt("accounttype", 5);
        bundle.putString("iconpath", PlatformUtils.getPlatformIcon(this, address));
        startMessageFragment(PublicAccountMessageEditorFrament.class.getName(), bundle);
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int action, Object obj, int result) {
    }
}
