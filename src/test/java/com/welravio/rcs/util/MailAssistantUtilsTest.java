package com.welravio.rcs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.ixvono.business.model.MailAssistantConversation;
import com.ixvono.business.util.BeanUtils;
import com.welravio.rcs.business.provider.Conversations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mail assistant's chats: the list (MailMsgListActivity) reads the older store's
 * {@code Conversations.MailAssistant} with each sender's unread, mail and attachment counts, and opening a sender
 * clears that sender's unread count through MailAssistantUtils (the table {@code Conversations.MailAssistantConversation}).
 */
@RunWith(RobolectricTestRunner.class)
public class MailAssistantUtilsTest {

    private static final String[] LIST_COLUMNS = {"_id", "type", "status", "box_type", "date", "body", "person",
            "address", "unread_count", "mail_count", "attached_count"};

    /** A sender's chat as the running store keeps it (its model's values). */
    private static void insertChat(ContentResolver resolver, String address, int unread) {
        MailAssistantConversation chat = new MailAssistantConversation();
        chat.setAddress(address);
        chat.setContent("new mail from " + address);
        chat.setDate(1700000000000L);
        chat.setUnReadCount(unread);
        chat.setMailCount(unread);
        chat.setAttachedCount("1");
        assertNotNull(resolver.insert(Conversations.MailAssistant.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(chat)));
    }

    private static int unreadOf(ContentResolver resolver, String address) {
        Cursor c = resolver.query(Conversations.MailAssistant.CONTENT_URI, LIST_COLUMNS, "address=?",
                new String[]{address}, "date DESC");
        assertTrue(c.moveToFirst());
        int unread = c.getInt(c.getColumnIndex("unread_count"));
        c.close();
        return unread;
    }

    @Test
    public void openingASenderClearsOnlyItsUnreadCountInTheList() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        insertChat(resolver, "13800000000@139.com", 2);
        insertChat(resolver, "13911111111@139.com", 3);

        MailAssistantUtils.updateUnreadCount(context, "13800000000@139.com");

        assertEquals(0, unreadOf(resolver, "13800000000@139.com"));
        assertEquals(3, unreadOf(resolver, "13911111111@139.com"));
    }
}
