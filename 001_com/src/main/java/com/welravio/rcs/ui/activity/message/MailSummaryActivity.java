package com.welravio.rcs.ui.activity.message;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.app.utils.TimeUtil;
import com.welravio.rcs.R;
import com.welravio.rcs.business.provider.Conversations;

/**
 * The 139 mailbox assistant's notices from one sender (the "address" extra), newest first: each notice's date
 * and text, from the running store's mail-assistant table. The mail-assistant list and its notification open it.
 */
public class MailSummaryActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private String address;
    private SimpleCursorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailsummary_list);
        // May be null. The query below passes String.valueOf(address), which turns a missing
        // address into the text "null" instead of binding a null argument.
        address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.textview_title)).setText(address);
        ListView list = (ListView) findViewById(R.id.mailListListView);
        list.setEmptyView(findViewById(R.id.noConversationListLayout));
        // Starts with no cursor; the loader supplies one. Flag 0 turns off the adapter's own
        // requery, since the CursorLoader handles content changes.
        mAdapter = new SimpleCursorAdapter(this, R.layout.mail_summary_list_item, null,
                new String[] {"date", "body"}, new int[] {R.id.mail_summary_date, R.id.mail_summary_body}, 0);
        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                // Returning false lets the adapter bind the body column as plain text; only the
                // date column is formatted.
                if (view.getId() != R.id.mail_summary_date) {
                    return false;
                }
                ((TextView) view).setText(TimeUtil.formatTime(cursor.getLong(columnIndex)));
                return true;
            }
        });
        list.setAdapter(mAdapter);
        // initLoader with id 0 reuses the running loader after a configuration change instead of
        // querying again.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // "_id" must be in the projection because CursorAdapter requires that column; "date DESC"
        // puts the newest notice first.
        return new CursorLoader(this, Conversations.MailAssistantMessages.CONTENT_URI,
                new String[] {"_id", "date", "body"}, "address=?", new String[] {String.valueOf(address)}, "date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor does not close the old cursor; the loader owns and closes the cursors it
        // delivers.
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mAdapter.swapCursor(null);
    }
}
