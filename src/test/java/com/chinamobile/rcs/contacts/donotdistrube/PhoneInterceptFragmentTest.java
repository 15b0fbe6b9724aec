package com.chinamobile.rcs.contacts.donotdistrube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Intercepted calls: deleting the rows picked in edit mode deletes those rows only. */
@RunWith(RobolectricTestRunner.class)
public class PhoneInterceptFragmentTest {

    private static final String A = "13800000021";
    private static final String B = "13800000022";
    private static final String C = "13800000023";

    @Test
    public void aRowThatWasNotPickedStaysAfterARowVanished() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneInterceptDBManager.deleteAllPhoneInterceptEntity();
        for (String number : new String[] {A, B, C}) {
            PhoneInterceptDBManager.insertDB(app, number, 0);
        }
        ActivityController<ManageInterceptPhoneActivity> controller =
                Robolectric.buildActivity(ManageInterceptPhoneActivity.class).setup();
        ManageInterceptPhoneActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.intercept_list);
        assertEquals(3, list.getAdapter().getCount());

        // edit mode, then A and B are picked
        screen.getIcloudActionBar().getDisplayAsUpTitleBtn().performClick();
        for (String number : new String[] {A, B}) {
            int row = positionOf(list, number);
            list.performItemClick(null, row, list.getAdapter().getItemId(row));
        }
        // B's record goes while the user is away; back on the screen the list reloads
        PhoneInterceptDBManager.deleteInsertPhoneInterceptEntity(B);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        screen.findViewById(R.id.delete_intercept_phones).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PhoneInterceptDBManager.getPhoneInterceptList(A).isEmpty());
        assertEquals(1, PhoneInterceptDBManager.getPhoneInterceptList(C).size());
    }

    private static int positionOf(ListView list, String number) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (number.equals(((PhoneInterceptEntity) list.getAdapter().getItem(i)).getmPhone())) {
                return i;
            }
        }
        throw new AssertionError(number + " is not listed");
    }
}
