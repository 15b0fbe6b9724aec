package com.chinamobile.rcs.contacts.donotdistrube.data;

import static org.junit.Assert.assertEquals;

import com.chinamobile.rcs.contacts.donotdistrube.SmsMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Intercepted SMS: the unread count, which the intercept notification shows, leaves out what was read. */
@RunWith(RobolectricTestRunner.class)
public class KeyWordListDBManagerTest {

    @Test
    public void messagesAlreadyReadAreNotCountedAsUnread() {
        KeyWordListDBManager.deleteInsertSmsMessage();
        KeyWordListDBManager.insertSmsMessage(sms("13800000031", "first"));
        // the user opens the intercepted SMS list: what is there is read
        KeyWordListDBManager.updateInterceptSms();
        KeyWordListDBManager.insertSmsMessage(sms("13800000032", "second"));

        assertEquals(1, KeyWordListDBManager.getInterceptUnReadSmsCount());
    }

    private static SmsMessage sms(String from, String body) {
        SmsMessage sms = new SmsMessage();
        sms.setFrom(from);
        sms.setBody(body);
        sms.setDate(new Date());
        return sms;
    }
}
