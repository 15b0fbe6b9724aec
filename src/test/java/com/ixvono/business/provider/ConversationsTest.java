package com.ixvono.business.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvono.business.model.Message;
import com.ixvono.business.util.BeanUtils;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import greenDao.db.MyEncryptedOpenHelper;

/** A chat of the message store (the schema as the program creates it) follows its messages as they are stored and removed. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    /**
     * read is 1 for a read message and 0 for an unread one; unread_count below counts the 0s.
     */
    private static ContentValues message(String address, String body, long date, int read) {
        Message m = new Message();
        m.setAddress(address);
        m.setBody(body);
        m.setDate(date);
        m.setRead(read);
        m.setBoxType(1);
        m.setType(1);
        return BeanUtils.fillContentValuesForInsert(m);
    }

    @Test
    public void chatFollowsItsMessages() {
        Context c = RuntimeEnvironment.getApplication();
        // The test uses its own file name, so it never shares the provider's database. Opening it
        // creates the schema.
        SQLiteDatabase db = new MyEncryptedOpenHelper(c, "conv-test.db", null).getEncryptedWritableDb();
        Conversations conv = Conversations.getInstance();
        // These calls go straight to Conversations with this database, not through a resolver.
        conv.insert(db, c, Conversations.Message.CONTENT_URI, message("10086", "first", 1000, 1));
        conv.insert(db, c, Conversations.Message.CONTENT_URI, message("10086", "second", 2000, 0));
        // A message from another address must not join the chat of 10086.
        conv.insert(db, c, Conversations.Message.CONTENT_URI, message("10010", "other", 3000, 0));

        Cursor cur = conv.query(db, c, Conversations.Conversation.CONTENT_URI, null, "address=?",
                new String[]{"10086"}, null);
        assertEquals(1, cur.getCount());
        assertTrue(cur.moveToFirst());
        // The chat shows the latest message by date: "second" at 2000 wins over "first" at 1000.
        assertEquals("second", cur.getString(cur.getColumnIndex("body")));
        // "first" is read, so only "second" counts: 1.
        assertEquals(1, cur.getInt(cur.getColumnIndex("unread_count")));
        assertEquals(1, cur.getInt(cur.getColumnIndex("box_type")));
        // A new chat starts with notify_date -1.
        assertEquals(-1, cur.getLong(cur.getColumnIndex("notify_date")));
        cur.close();

        conv.insert(db, c, Conversations.Message.CONTENT_URI, message("10086", "third", 4000, 0));
        cur = conv.query(db, c, Conversations.Conversation.CONTENT_URI, null, "address=?", new String[]{"10086"}, null);
        assertEquals(1, cur.getCount());
        assertTrue(cur.moveToFirst());
        assertEquals("third", cur.getString(cur.getColumnIndex("body")));
        // "third" adds one more unread message: 1 + 1 = 2.
        assertEquals(2, cur.getInt(cur.getColumnIndex("unread_count")));
        cur.close();

        // The delete removes all three rows of 10086.
        assertEquals(3, conv.delete(Conversations.Message.CONTENT_URI, "address=?", new String[]{"10086"}, c, db));
        // The chat goes away only after onTrigger runs for the Message table with the same
        // address.
        conv.onTrigger(db, "Message", 1, "address='10086'");
        Cursor gone = conv.query(db, c, Conversations.Conversation.CONTENT_URI, null, "address=?", new String[]{"10086"}, null);
        assertFalse(gone.moveToFirst());
        gone.close();
    }
}
