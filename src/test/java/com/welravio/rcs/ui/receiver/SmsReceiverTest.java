package com.welravio.rcs.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.android.internal.telephony.GsmAlphabet;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.testing.PhoneStore;
import com.welravio.rcs.util.ConvCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** An SMS that the phone delivers to the app (as its default SMS app) lands in the SMS store and in the chat list, or, from a blocked number, in the interception table. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    /** A GSM SMS-DELIVER PDU from a national number, 7-bit text. */
    private static byte[] deliverPdu(String from, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre
        out.write(0x04); // SMS-DELIVER, no more messages
        out.write(from.length());
        out.write(0x81); // national number
        for (int i = 0; i < from.length(); i += 2) {
            int lo = from.charAt(i) - '0';
            int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            out.write(hi << 4 | lo);
        }
        out.write(0x00); // protocol
        out.write(0x00); // GSM 7-bit
        out.write(new byte[]{0x62, 0x21, 0x31, 0x21, 0x00, 0x00, 0x23}, 0, 7); // time stamp
        byte[] ud = GsmAlphabet.stringToGsm7BitPacked(text); // length septet first
        out.write(ud, 0, ud.length);
        return out.toByteArray();
    }

    private static void deliver(Application app, String from, String text) throws Exception {
        Intent sms = new Intent("android.provider.Telephony.SMS_DELIVER");
        sms.putExtra("pdus", new Object[]{deliverPdu(from, text)});
        sms.putExtra("format", "3gpp");
        sms.putExtra("subscription", 1);
        app.sendOrderedBroadcast(sms, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliveredSmsLandsInTheStoreAndTheChatList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneStore.Sms.install();

        deliver(app, "13800138000", "see you at 8");

        Cursor c = app.getContentResolver().query(Uri.parse("content://sms"),
                new String[]{"body", "type", "read", "thread_id"}, "address=?", new String[]{"13800138000"}, null);
        assertNotNull(c);
        assertTrue(c.moveToFirst());
        assertEquals("see you at 8", c.getString(0));
        assertEquals(1, c.getInt(1)); // inbox
        assertEquals(0, c.getInt(2)); // unread
        String threadId = c.getString(3);
        c.close();

        Conversation chat = ConvCache.get().get("13800138000");
        assertNotNull(chat);
        assertEquals("see you at 8", chat.getBody());
        assertEquals(0, chat.getRead());
        assertEquals(threadId, ConvCache.get().getThreadId("13800138000"));
    }

    @Test
    public void smsOfAnotherActionIsLeftAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneStore.Sms.install();
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
        received.putExtra("pdus", new Object[]{deliverPdu("13900139000", "hi")});
        new SmsReceiver().onReceive(app, received);

        Cursor c = app.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
        assertNull(ConvCache.get().get("13900139000"));
    }

    @Test
    public void smsThroughThe12520GatewayJoinsTheChatOfTheNumberBehindIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneStore.Sms.install();
        deliver(app, "13600136000", "first");

        deliver(app, "1252013600136000", "second, by the gateway");

        Conversation chat = ConvCache.get().get("13600136000");
        assertEquals("second, by the gateway", chat.getBody());
        assertNull(ConvCache.get().get("1252013600136000"));
    }

    @Test
    public void chatsPast64StayInTheChatList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneStore.Sms.install();
        for (int i = 0; i < 65; i++) {
            deliver(app, "137001370" + (10 + i), "hello " + i);
        }

        assertNotNull(ConvCache.get().get("13700137010"));
        assertNotNull(ConvCache.get().get("13700137074"));
        assertTrue(ConvCache.get().size() >= 65);
    }

    @Test
    public void smsOfABlockedNumberIsHeldInTheInterceptionTableNotTheSmsStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneStore.Sms.install();
        BlackWhiteListDBManager.addBlackList("13700137000");

        deliver(app, "13700137000", "buy now");

        Cursor sms = app.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null);
        assertEquals(0, sms.getCount());
        sms.close();
        Cursor held = app.getContentResolver().query(Conversations.MessageTable.CONTENT_URI,
                new String[]{"body", "box_type"}, "address=?", new String[]{"13700137000"}, null);
        assertTrue(held.moveToFirst());
        assertEquals("buy now", held.getString(0));
        assertEquals(1, held.getInt(1));
        held.close();
    }
}
