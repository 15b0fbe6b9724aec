package com.ixvono.business.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    private static ContentValues message(String address, String body, long date, int read) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("date", date);
        v.put("read", read);
        return v;
    }

    @Test
    public void chatFollowsItsMessages() {
        Context c = RuntimeEnvironment.getApplication();
        File file = new File(c.getFilesDir(), "conv.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), "", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("CREATE TABLE Message (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER, read INTEGER)");
        db.execSQL("CREATE TABLE Conversation (_id INTEGER PRIMARY KEY, address TEXT, box_type INTEGER, body TEXT,"
                + " msg_id TEXT, date INTEGER, read INTEGER, unread_count INTEGER)");
        Conversations conv = Conversations.getInstance();
        conv.insert(db, c, Conversations.Message.CONTENT_URI, message("10086", "first", 1000, 1));
        conv.insert(db, c, Conversations.Message.CONTENT_URI, message("10086", "second", 2000, 0));
        conv.insert(db, c, Conversations.Message.CONTENT_URI, message("10010", "other", 3000, 0));

        conv.onTrigger(db, "Message", 1, Conversations.buildWhereAddress("10086"));

        Cursor cur = conv.query(db, c, Conversations.Conversation.CONTENT_URI, null, "address=?",
                new String[]{"10086"}, null);
        assertEquals(1, cur.getCount());
        assertTrue(cur.moveToFirst());
        assertEquals("second", cur.getString(cur.getColumnIndex("body")));
        assertEquals(1, cur.getInt(cur.getColumnIndex("unread_count")));
        assertEquals(1, cur.getInt(cur.getColumnIndex("box_type")));
        cur.close();

        assertEquals(2, conv.delete(Conversations.Message.CONTENT_URI, "address=?", new String[]{"10086"}, c, db));
        conv.onTrigger(db, "Message", 1, "address='10086'");
        Cursor gone = conv.query(db, c, Conversations.Conversation.CONTENT_URI, null, null, null, null);
        assertFalse(gone.moveToFirst());
        gone.close();
        db.close();
    }
}
