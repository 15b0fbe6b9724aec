package com.welravio.rcs.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.model.MailAssistantConversation;
import com.ixvono.business.util.BeanUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.business.provider.Conversations;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The mail assistant's list (MailMsgListActivity) shows a row a sender from the older store's mail table,
 * and opening a sender with unread mail opens its notices (MailSummaryActivity) and clears the unread notice
 * (id 101) through NotificationBrodcastReceiver and the sender's unread count in the store.
 * The store's open database is static (MessageEncryptedDao): an earlier test's rows (the same senders) would stay,
 * so the test opens its own and closes it after.
 */
@RunWith(RobolectricTestRunner.class)
public class MailMsgListActivityTest {

    @Before
    public void setUp() {
        MessageEncryptedDao.release();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        MessageEncryptedDao.release();
    }

    private static void insertChat(ContentResolver resolver, String address, int unread, long date) {
        MailAssistantConversation chat = new MailAssistantConversation();
        chat.setAddress(address);
        chat.setContent("new mail from " + address);
        chat.setDate(date);
        chat.setUnReadCount(unread);
        chat.setMailCount(unread);
        chat.setAttachedCount("0");
        assertNotNull(resolver.insert(Conversations.MailAssistant.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(chat)));
    }

    private static int unreadOf(ContentResolver resolver, String address) {
        Cursor c = resolver.query(Conversations.MailAssistant.CONTENT_URI, new String[]{"unread_count"},
                "address=?", new String[]{address}, null);
        c.moveToFirst();
        int unread = c.getInt(0);
        c.close();
        return unread;
    }

    @Test
    public void listsTheSendersAndOpeningOneClearsTheUnreadNotice() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        insertChat(context.getContentResolver(), "13800000000@139.com", 2, 1700000000000L);
        insertChat(context.getContentResolver(), "13911111111@139.com", 0, 1600000000000L);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("mail", "mail", NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(101, new Notification.Builder(context, "mail").setSmallIcon(R.drawable.message_small_icon_48)
                .setContentTitle("2 new mails").build());

        MailMsgListActivity activity = Robolectric.buildActivity(MailMsgListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.conversationListListView);
        int headers = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - headers - list.getFooterViewsCount());

        list.performItemClick(null, headers, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MailSummaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("13800000000@139.com", opened.getStringExtra("address"));
        assertNull(shadowOf(nm).getNotification(101));
        // the screen clears the sender's unread count on its own thread
        long until = System.currentTimeMillis() + 10000;
        while (unreadOf(context.getContentResolver(), "13800000000@139.com") != 0
                && System.currentTimeMillis() < until) {
            Thread.yield();
        }
        assertEquals(0, unreadOf(context.getContentResolver(), "13800000000@139.com"));
    }
}
