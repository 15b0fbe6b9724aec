package com.cmcc.cmrcs.android.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixvono.business.model.MailOA;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Clearing all unread marks every OA mail as seen and read.
 */
@RunWith(RobolectricTestRunner.class)
public class MailOAUtilsTest {

    @Test
    public void allMailIsMarkedSeenAndRead() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        MailOA mail = new MailOA();
        mail.setAddress("oa@139.com");
        ContentValues values = BeanUtils.fillContentValuesForInsert(mail);
        values.put("read", 0);
        values.put("seen", 0);
        assertNotNull(resolver.insert(Conversations.MailOA.CONTENT_URI, values));

        MailOAUtils.updateAllSeenRead(context);

        Cursor c = resolver.query(Conversations.MailOA.CONTENT_URI, new String[]{"read", "seen"},
                "address=?", new String[]{"oa@139.com"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        assertEquals(1, c.getInt(1));
        c.close();
    }
}
