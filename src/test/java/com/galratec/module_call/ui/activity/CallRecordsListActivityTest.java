package com.galratec.module_call.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fendarel.module.proxys.modulecall.CallProxy;
import com.galratec.module_call.R;
import com.galratec.module_call.ui.adapter.CallRecordsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P3 job 11: a number dialled from outside opens the call records with the T9 pad, over the phone's call log. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsListActivityTest {

    /** The phone's call log: two calls. */
    public static class CallLogProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, date INTEGER, duration INTEGER, type INTEGER, number TEXT, name TEXT)");
            row(1000L, CallLog.Calls.INCOMING_TYPE, "13800000005");
            row(2000L, CallLog.Calls.OUTGOING_TYPE, "13900000006");
            return true;
        }

        private void row(long date, int type, String number) {
            ContentValues v = new ContentValues();
            v.put("date", date);
            v.put("duration", 30);
            v.put("type", type);
            v.put("number", number);
            v.put("name", "");
            db.insert("calls", null, v);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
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
    public void callRecordsListTheCallLogAndAnOutsideDialFillsThePad() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);

        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CallProxy.g.getUiInterface().gotoCallRecordsActivity(caller);
        Intent records = shadowOf(caller).getNextStartedActivity();
        CallRecordsListActivity activity = Robolectric.buildActivity(CallRecordsListActivity.class, records).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCallRecords);
        CallRecordsListAdapter adapter = (CallRecordsListAdapter) list.getAdapter();
        // the rows come from a background load
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && adapter.getData().size() < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // one row a number, newest first
        assertEquals(2, adapter.getData().size());
        assertTrue(adapter.getData().get(0).get(0).getNumber().endsWith("13900000006"));
        assertTrue(adapter.getData().get(1).get(0).getNumber().endsWith("13800000005"));

        // as TransitionActivity hands on an ACTION_DIAL from outside
        Intent dial = CallProxy.g.getUiInterface().gotoCallRecordsActivityOuterDialIntent(app, "10086");
        activity = Robolectric.buildActivity(CallRecordsListActivity.class, dial).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.edt_t9_keyboard);
        assertEquals("10086", input.getText().toString());
        // a key of the pad adds its digit
        activity.findViewById(R.id.rlt1).performClick();
        assertEquals("100861", input.getText().toString());
    }
}
