package com.ixvono.business.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;

import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.BeanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The manifest's message store provider keeps a message in the encrypted database and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsProviderTest {

    /** The store's open database is static: this test's application opens its own, not an earlier test's. */
    @Before
    public void setUp() {
        MessageEncryptedDao.release();
    }

    @Test
    public void storesAndAnswersAMessage() {
        // The resolver goes through the provider the manifest registers, not through Conversations
        // directly.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Message msg = new Message();
        msg.setAddress("10086");
        msg.setBody("hello");
        msg.setBoxType(1);
        // A null uri from insert means the message was not stored.
        assertNotNull(resolver.insert(Conversations.Message.CONTENT_URI, BeanUtils.fillContentValuesForInsert(msg)));

        Cursor c = resolver.query(Conversations.Message.CONTENT_URI, new String[]{"body"}, "address=?",
                new String[]{"10086"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("hello", c.getString(0));
        c.close();
    }

    @Test
    public void messageReceivedOnlineBringsItsChatUp() {
        // Only onCreate runs here; no start command is needed for a received message to reach the
        // store.
        Robolectric.buildService(RcsService.class, new Intent()).create();
        ReceiveMsgPageInfo.MessageBean bean = new ReceiveMsgPageInfo.MessageBean();
        bean.direction = 1;
        bean.message_type = 1;
        bean.content_type = "text";
        bean.sender = "13800138000";
        bean.receiver = "13900139000";
        bean.message_id = "m1";
        // The creation time is in milliseconds, passed as a string.
        bean.create_time = "1700000000000";
        bean.content = new HashMap<>();
        bean.content.put("text", "are you there");

        // Nothing waits or idles after this call, so the chat must already be stored when it
        // returns.
        ReceiveMsgCbManager.getInstance().onRecvMsg(bean);

        Cursor chat = RuntimeEnvironment.getApplication().getContentResolver().query(
                Conversations.Conversation.CONTENT_URI, new String[]{"body", "unread_count"}, "address=?",
                new String[]{"13800138000"}, null);
        assertTrue(chat.moveToFirst());
        assertEquals("are you there", chat.getString(0));
        // The new chat counts its one received message as unread.
        assertEquals(1, chat.getInt(1));
        chat.close();
    }
}
