package com.cmcc.cmrcs.android.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cmcc.cmrcs.android.ui.interfaces.ICallAccountObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The calling account's observers are told on the main thread; one may unregister itself there. */
@RunWith(RobolectricTestRunner.class)
public class CallAccountManagerTest {

    @Test
    public void observersThatUnregisterInTheirCallbackAreAllTold() {
        final CallAccountManager manager = CallAccountManager.getInstance();
        final List<String> told = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            manager.registerObserver(new ICallAccountObserver() {
                @Override
                public void onCallAccountChangge(String number) {
                    told.add(number);
                    manager.unRegisterObserver(this);
                }
            });
        }

        manager.notify("13800000001");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, told.size());
        assertEquals("13800000001", told.get(0));
        assertEquals("13800000001", told.get(1));
    }
}
