package com.galratec.module_message.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galratec.module_message.R;
import com.ixvono.business.provider.Conversations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** P3 job 1: the conversation list of the Home message tab, read from the message store. */
@RunWith(RobolectricTestRunner.class)
public class ConvListFragmentTest {

    /** The message store's Conversation table, as the store's provider answers a query. */
    public static class StoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE Conversation (_id INTEGER PRIMARY KEY, address TEXT, person TEXT, body TEXT,"
                    + " date INTEGER, unread_count INTEGER, box_type INTEGER)");
            row("13800000001", "Alice", "old", 1000L, 0);
            row("13800000002", "", "newest", 3000L, 2);
            row("13800000003", "Carol", "middle", 2000L, 0);
            return true;
        }

        private void row(String address, String person, String body, long date, int unread) {
            ContentValues v = new ContentValues();
            v.put("address", address);
            v.put("person", person);
            v.put("body", body);
            v.put("date", date);
            v.put("unread_count", unread);
            v.put("box_type", 1);
            db.insert("Conversation", null, v);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("Conversation", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void listsConversationsNewestFirstWithUnreadCount() {
        Robolectric.setupContentProvider(StoreProvider.class, Conversations.AUTHORITY);
        // started, not resumed: BaseFragment.onResume reports to the Umeng SDK, whose classes the JVM's verifier rejects
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        ConvListFragment fragment = new ConvListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_conv_list);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());

        View first = list.getLayoutManager().findViewByPosition(0);
        // no name: the address stands in its place
        assertEquals("13800000002", ((TextView) first.findViewById(R.id.tv_conv_name)).getText().toString());
        assertEquals("newest", ((TextView) first.findViewById(R.id.tv_conv_content)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_conv_unread)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_conv_unread).getVisibility());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Carol", ((TextView) second.findViewById(R.id.tv_conv_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_conv_unread).getVisibility());
    }
}
