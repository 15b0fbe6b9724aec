package com.welravio.rcs.ui.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.CheckBox;

import com.cmic.module_main.utils.LoginUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.standin.VoiceMailServer;
import com.welravio.rcs.testing.Wait;
import com.welravio.rcs.ui.control.CallControl;
import com.welravio.rcs.ui.activity.setting.SettingNumpad;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The voicemail switch (settings, dial pad, voicemail): the screen shows the box's state on the voicemail server,
 * and turning the switch off turns the box off there.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMailSwitchActivityTest {
    private static final String USER = "13800000003";
    private final VoiceMailServer server;

    public VoiceMailSwitchActivityTest() throws Exception {
        server = new VoiceMailServer();
        System.setProperty("voicemail.server", server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("voicemail.server");
        LoginUtils.getInstance().reset();
    }

    @Test
    public void theSwitchShowsAndSetsTheBoxOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signed in with USER (the login forgets the number an earlier test signed in with)
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        LoginUtils.getInstance().reset();
        server.set(USER, true);
        SettingNumpad settings = Robolectric.buildActivity(SettingNumpad.class).setup().get();
        settings.findViewById(R.id.setting_numpad_voicemail).performClick();
        VoiceMailSwitchActivity screen = Robolectric.buildActivity(VoiceMailSwitchActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        CheckBox box = screen.findViewById(R.id.voicemail_switch);
        Wait.until(box::isChecked);

        box.performClick();
        Wait.until(() -> app.getString(R.string.voicemail_turnoff_zero).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.isOn(USER));
        assertFalse(box.isChecked());
    }

    @Test
    public void backWhileTurningOffKeepsTheConfirmedState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        LoginUtils.getInstance().reset();
        server.set(USER, true);
        SettingNumpad settings = Robolectric.buildActivity(SettingNumpad.class).setup().get();
        settings.findViewById(R.id.setting_numpad_voicemail).performClick();
        VoiceMailSwitchActivity screen = Robolectric.buildActivity(VoiceMailSwitchActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        CheckBox box = screen.findViewById(R.id.voicemail_switch);
        Wait.until(box::isChecked);

        // the user turns the switch off and goes back before the server answers
        box.performClick();
        screen.onBackPressed();
        assertTrue(box.isChecked());
        assertEquals("true", CallControl.getInstance(app).getVoiceMailState(app));
        Wait.until(() -> !server.isOn(USER));
    }
}
