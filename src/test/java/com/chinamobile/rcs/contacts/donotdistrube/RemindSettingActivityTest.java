package com.chinamobile.rcs.contacts.donotdistrube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.chinamobile.rcs.contacts.view.Switch;
import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Block and do-not-disturb: the interception screen's switch turns interception on and off (the stranger
 * row with it), a number put on the blacklist has its SMS intercepted and others not, and the screen opens the
 * blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindSettingActivityTest {

    @Test
    public void theSwitchAndTheBlacklistDecideWhatIsIntercepted() {
        Context context = RuntimeEnvironment.getApplication();
        RemindSettingActivity screen = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
        Switch main = screen.findViewById(R.id.main_switch);
        View strangerRow = screen.findViewById(R.id.asp_intercept_stranger_layout);
        boolean on = DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context);
        assertEquals(on, main.isChecked());
        assertEquals(on ? View.VISIBLE : View.GONE, strangerRow.getVisibility());

        main.performClick();
        assertEquals(!on, DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context));
        assertEquals(on ? View.GONE : View.VISIBLE, strangerRow.getVisibility());
        main.performClick();
        assertEquals(on, DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context));
        assertEquals(on ? View.VISIBLE : View.GONE, strangerRow.getVisibility());

        assertTrue(BlackWhiteListDBManager.addBlackList("13800138000") > 0);
        DonotDisturbeSetting setting = DonotDisturbeSetting.getInstance(context);
        assertTrue(setting.isInterceptSms(0, "13800138000", "hello"));
        assertFalse(setting.isInterceptSms(0, "13900139000", "hello"));
        // the blacklist's store outlives the test (its helper is static): the number goes again for the later tests
        BlackWhiteListDBManager.deleteBlackWhiteListByNum("13800138000", BlackWhiteListDBManager.TB_BLACK_FLAG);

        screen.findViewById(R.id.blacklist_manager).performClick();
        assertEquals(ManageBlackListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
