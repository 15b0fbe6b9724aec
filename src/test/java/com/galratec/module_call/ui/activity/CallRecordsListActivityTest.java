package com.galratec.module_call.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.galratec.module_call.R;
import com.galratec.module_call.ui.adapter.CallRecordsListAdapter;
import com.ixvono.business.aidl.IBusinessService;
import com.welravio.rcs.testing.PhoneStore;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/** A number dialled from outside opens the call records with the T9 pad, over the phone's call log. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsListActivityTest {

    @Test
    public void callRecordsListTheCallLogAndAnOutsideDialFillsThePad() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        PhoneStore.Calls log = PhoneStore.Calls.install();
        log.call(1000L, CallLog.Calls.INCOMING_TYPE, "13800000005");
        log.call(2000L, CallLog.Calls.OUTGOING_TYPE, "13900000006");

        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CallProxy.instance.getUiInterface().gotoCallRecordsActivity(caller);
        Intent records = shadowOf(caller).getNextStartedActivity();
        CallRecordsListActivity activity = Robolectric.buildActivity(CallRecordsListActivity.class, records).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCallRecords);
        CallRecordsListAdapter adapter = (CallRecordsListAdapter) list.getAdapter();
        // the rows come from a background load
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && adapter.getData().size() < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // one row a number, newest first
        assertEquals(2, adapter.getData().size());
        assertTrue(adapter.getData().get(0).get(0).getNumber().endsWith("13900000006"));
        assertTrue(adapter.getData().get(1).get(0).getNumber().endsWith("13800000005"));

        // as TransitionActivity hands on an ACTION_DIAL from outside
        Intent dial = CallProxy.instance.getUiInterface().gotoCallRecordsActivityOuterDialIntent(app, "10086");
        activity = Robolectric.buildActivity(CallRecordsListActivity.class, dial).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.edt_t9_keyboard);
        assertEquals("10086", input.getText().toString());
        // a key of the pad adds its digit
        activity.findViewById(R.id.rlt1).performClick();
        assertEquals("100861", input.getText().toString());
    }

    @Test
    public void aLongPressOnARecordDoesNotCallItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        PhoneStore.Calls log = PhoneStore.Calls.install();
        log.call(1000L, CallLog.Calls.INCOMING_TYPE, "13800000005");

        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CallProxy.instance.getUiInterface().gotoCallRecordsActivity(caller);
        CallRecordsListActivity activity = Robolectric.buildActivity(CallRecordsListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCallRecords);
        CallRecordsListAdapter adapter = (CallRecordsListAdapter) list.getAdapter();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && adapter.getData().size() < 1) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(1, adapter.getData().size());
        int headerCount = ReflectionHelpers.getField(adapter, "headerCount");
        View row = list.findViewHolderForAdapterPosition(headerCount).itemView;

        // the finger stays on the row past the long-press time, then lifts
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // the long press opened the record's menu and placed no call
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
        // the contact look-ups that the list started for its row have ended, their answers included
        ThreadPoolExecutor lookups = ReflectionHelpers.getField(ContactPandorasBoxUtil.getInstance(), "mCachedThreadPool");
        Wait.until(() -> lookups.getCompletedTaskCount() == lookups.getTaskCount());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCallingBannerPushesTheRecordsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        PhoneStore.Calls log = PhoneStore.Calls.install();
        log.call(1000L, CallLog.Calls.INCOMING_TYPE, "13800000005");
        log.call(2000L, CallLog.Calls.OUTGOING_TYPE, "13900000006");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CallProxy.instance.getUiInterface().gotoCallRecordsActivity(caller);
        CallRecordsListActivity activity = Robolectric.buildActivity(CallRecordsListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCallRecords);
        CallRecordsListAdapter adapter = (CallRecordsListAdapter) list.getAdapter();
        Wait.until(() -> adapter.getData().size() == 2);

        // a call is going on (the service answers "1" to command 12) when the banner is added
        IPCUtils ipc = IPCUtils.getInstance();
        ReflectionHelpers.setField(ipc, "mRcsService", java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IBusinessService.class},
                (proxy, method, args) -> args != null && Integer.valueOf(12).equals(args[0]) ? "1" : null));
        try {
            adapter.showCallingView(true, "calling", 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setField(ipc, "mRcsService", null);
        }
        // the newest record follows the headers, banner included
        int headerCount = ReflectionHelpers.getField(adapter, "headerCount");
        View name = list.findViewHolderForAdapterPosition(headerCount).itemView.findViewById(R.id.tvName);
        assertTrue(String.valueOf(name.getTag()).contains("13900000006"));
    }
}
