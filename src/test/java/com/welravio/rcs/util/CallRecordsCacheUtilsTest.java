package com.welravio.rcs.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.CallLog;

import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.testing.PhoneStore;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** The older client's call records come from the phone's call log, missed calls apart. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsCacheUtilsTest {

    /** The cache is a process-wide singleton that counts the unread calls when it is made: each test makes its own. */
    @Before
    @After
    public void forgetTheCache() throws Exception {
        Field instance = CallRecordsCacheUtils.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void callLogIsGroupedByNumberAndMissedCallsAreCountedApart() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        PhoneStore.Calls log = PhoneStore.Calls.install();
        log.call(1000L, CallLog.Calls.INCOMING_TYPE, "13800000001");
        log.call(2000L, CallLog.Calls.OUTGOING_TYPE, "13900000002");
        log.call(2500L, CallLog.Calls.MISSED_TYPE, "13800000001");
        log.call(3000L, CallLog.Calls.MISSED_TYPE, "13800000001");

        // the whole log read (1), then the marks of its numbers (2): the cache's last task, none is left to a later test
        int[] reads = {0};
        CallRecordsCacheUtils cache = CallRecordsCacheUtils.getInstance();
        cache.addCacheChangeListener((list, fromFullQuery) -> reads[0] = fromFullQuery ? 1 : reads[0] == 1 ? 2 : reads[0]);
        cache.getCallRecords();
        Wait.until(() -> reads[0] == 2 && unread(app) == 2);

        // newest first; two missed calls of one number in a row are one entry, the older answered call another
        List<List<CallRecordModel>> records = cache.getSortedCallRecords();
        assertEquals(3, records.size());
        assertEquals(2, records.get(0).size());
        assertEquals("13800000001", records.get(0).get(0).getPhonenum());
        assertEquals("13900000002", records.get(1).get(0).getPhonenum());
        assertEquals(CallLog.Calls.INCOMING_TYPE, records.get(2).get(0).getType());

        List<List<CallRecordModel>> missed = cache.getMissedCallRecords();
        assertEquals(1, missed.size());
        assertEquals(CallLog.Calls.MISSED_TYPE, missed.get(0).get(0).getType());
        // the two unseen missed calls are the unread count of the call records
        assertEquals(2, unread(app));
    }

    /** Read as MODE_PRIVATE: a MODE_MULTI_PROCESS read while the file is not yet written reloads it, and a reload
     *  racing the cache's commit drops the written count. */
    private static int unread(Context context) {
        return context.getSharedPreferences("rcs_sp", Context.MODE_PRIVATE).getInt("call_unread_count", -1);
    }
}
