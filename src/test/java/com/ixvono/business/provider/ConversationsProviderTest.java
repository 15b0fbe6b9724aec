package com.ixvono.business.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import com.ixvono.business.model.Message;
import com.ixvono.business.util.BeanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's message store provider keeps a message in the encrypted database and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsProviderTest {

    @Test
    public void storesAndAnswersAMessage() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Message msg = new Message();
        msg.setAddress("10086");
        msg.setBody("hello");
        msg.setBoxType(1);
        assertNotNull(resolver.insert(Conversations.Message.CONTENT_URI, BeanUtils.fillContentValuesForInsert(msg)));

        Cursor c = resolver.query(Conversations.Message.CONTENT_URI, new String[]{"body"}, "address=?",
                new String[]{"10086"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("hello", c.getString(0));
        c.close();
    }
}
