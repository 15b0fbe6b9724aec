package com.galratec.module_message.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;

import com.galratec.module_message.R;
import com.galratec.module_message.ui.model.SysMsgModel;
import com.galratec.module_message.ui.model.impls.SysMsgModelImpl;

/**
 * System notices (or, from 101, group invitations), newest first, through SysMsgModelImpl.
 */
public class SysMsgActivity extends MsgBoxListActivity {

    static final String EXTRA_FROM = "from";

    public static void show(Context context, int from) {
        Intent intent = new Intent(context, SysMsgActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        start(context, intent);
    }

    /** The system-notice box; its rows are read from their own table, in init. */
    @Override
    protected int boxBit() {
        return 0x10;
    }

    @Override
    protected void init() {
        // System notice rows show their "title" column instead of the address.
        final SimpleCursorAdapter adapter = listAdapter(this, "title");
        ((ListView) findViewById(R.id.lv_msg_box)).setAdapter(adapter);
        // Without the extra, "from" is 100, the system notices. The adapter is in place before the
        // load so rows appear as soon as it finishes.
        new SysMsgModelImpl(getIntent().getIntExtra(EXTRA_FROM, 100)).loadSysMsg(this, getSupportLoaderManager(),
                new SysMsgModel.SysMsgModelLoadFinishCallback() {
                    @Override
                    public void onLoadFinished(Cursor cursor) {
                        // swapCursor doesn't close the cursor it replaces; those cursors are left
                        // to the loader that made them.
                        adapter.swapCursor(cursor);
                    }
                });
    }
}
