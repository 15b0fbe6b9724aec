package com.galratec.module_message.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.model.SysMsgModel;
import com.galratec.module_message.ui.model.impls.SysMsgModelImpl;
import com.ixvono.business.provider.Conversations;

/**
 * System notices (or, from 101, group invitations), newest first, through SysMsgModelImpl.
 */
public class SysMsgActivity extends BaseActivity {

    static final String EXTRA_FROM = "from";

    private ListView mList;
    private SimpleCursorAdapter mAdapter;

    public static void show(Context context, int from) {
        Intent intent = new Intent(context, SysMsgActivity.class);
        intent.putExtra(EXTRA_FROM, from);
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
        mList = (ListView) findViewById(R.id.lv_msg_box);
        mList.setEmptyView(findViewById(R.id.tv_msg_box_empty));
    }

    @Override
    protected void init() {
        mAdapter = listAdapter(this, "title");
        mList.setAdapter(mAdapter);
        new SysMsgModelImpl(getIntent().getIntExtra(EXTRA_FROM, 100)).loadSysMsg(this, getSupportLoaderManager(),
                new SysMsgModel.SysMsgModelLoadFinishCallback() {
                    @Override
                    public void onLoadFinished(Cursor cursor) {
                        mAdapter.swapCursor(cursor);
                    }
                });
    }

    /** Two-line rows: the given title column over the body. */
    static SimpleCursorAdapter listAdapter(Context context, String titleColumn) {
        return new SimpleCursorAdapter(context, android.R.layout.simple_list_item_2, null,
                new String[]{titleColumn, "body"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
    }

    /**
     * Shows the message store's messages of one box (box_type bit), of one address where given, newest first.
     */
    static void showBox(Activity activity, int boxBit, String address) {
        ((TextView) activity.findViewById(R.id.tv_msg_box_empty)).setText(R.string.msg_box_empty);
        String selection = "(box_type & " + boxBit + ") != 0";
        String[] args = null;
        if (address != null && address.length() > 0) {
            selection += " AND address = ?";
            args = new String[]{address};
        }
        Uri uri = Conversations.Message.CONTENT_URI;
        Cursor cursor = activity.getContentResolver().query(uri, null, selection, args, "date DESC");
        SimpleCursorAdapter adapter = listAdapter(activity, "address");
        adapter.swapCursor(cursor);
        ListView list = (ListView) activity.findViewById(R.id.lv_msg_box);
        list.setEmptyView(activity.findViewById(R.id.tv_msg_box_empty));
        list.setAdapter(adapter);
    }
}
