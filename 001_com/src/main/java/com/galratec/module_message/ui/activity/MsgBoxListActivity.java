package com.galratec.module_message.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_message.R;
import com.ixvono.business.provider.Conversations;

/**
 * The list screens MessageActivityHelper opens by a conversation's box type: the message store's messages of
 * one box (a box_type bit), of one address where given, newest first.
 */
abstract class MsgBoxListActivity extends BaseActivity {

    static final String EXTRA_ADDRESS = "address";

    /** The box_type bit whose messages the screen lists. */
    protected abstract int boxBit();

    static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box_list);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
        ((ListView) findViewById(R.id.lv_msg_box)).setEmptyView(findViewById(R.id.tv_msg_box_empty));
    }

    @Override
    protected void init() {
        // This is a bit test, so a message whose box_type carries several bits shows in each of
        // those boxes. The bit goes into the SQL as a number; the address below is a bound
        // argument.
        String selection = "(box_type & " + boxBit() + ") != 0";
        String[] args = null;
        String address = getIntent().getStringExtra(EXTRA_ADDRESS);
        // A null or empty address lists the box for every address.
        if (address != null && address.length() > 0) {
            selection += " AND address = ?";
            args = new String[]{address};
        }
        // The cursor may be null. The adapter then has no rows and the empty view shows.
        Cursor cursor = getContentResolver().query(Conversations.Message.CONTENT_URI, null, selection, args, "date DESC");
        SimpleCursorAdapter adapter = listAdapter(this, "address");
        adapter.swapCursor(cursor);
        ((ListView) findViewById(R.id.lv_msg_box)).setAdapter(adapter);
    }

    /** Two-line rows: the given column over the body. */
    static SimpleCursorAdapter listAdapter(Context context, String titleColumn) {
        // The adapter starts with no cursor, and flag 0 turns off its own requery. Both named
        // columns must be in the cursor it is given.
        return new SimpleCursorAdapter(context, android.R.layout.simple_list_item_2, null,
                new String[]{titleColumn, "body"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
    }
}
