package com.welravio.rcs.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmic.module_main.utils.LoginUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.db.LoginDaoImpl;
import com.welravio.rcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older client's settings screens keep the user's choice and show it when opened again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void theChosenDialModeAndDefaultPageAreKept() {
        SettingDialMode dial = open(SettingDialMode.class);
        assertEquals(View.VISIBLE, dial.findViewById(R.id.img_dial_mode0).getVisibility());
        dial.findViewById(R.id.rel_dial_mode2).performClick();
        assertEquals(View.GONE, dial.findViewById(R.id.img_dial_mode0).getVisibility());
        assertEquals(2, dial.getSharedPreferences(SettingDialMode.SWITCHSTATE, Context.MODE_PRIVATE)
                .getInt(SettingDialMode.DIAL_MODE, -1));
        SettingDialMode again = open(SettingDialMode.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_dial_mode2).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img_dial_mode0).getVisibility());

        SettingDefaultPage page = open(SettingDefaultPage.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_defaultpage_nitice).getVisibility());
        page.findViewById(R.id.layout_defaultpage_oa).performClick();
        SettingDefaultPage reopened = open(SettingDefaultPage.class);
        assertEquals(View.GONE, reopened.findViewById(R.id.tv_defaultpage_nitice).getVisibility());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.tv_defaultpage_oa).getVisibility());
    }

    @Test
    public void notTheDefaultSmsAppItAsksForTheRole() {
        SettingDefaultSms sms = open(SettingDefaultSms.class);
        assertEquals(sms.getString(R.string.setting_is_not_default_sms),
                ((TextView) sms.findViewById(R.id.tv_sms_status)).getText().toString());
        sms.findViewById(R.id.default_sms_layout).performClick();
        Intent asked = shadowOf(sms).getNextStartedActivity();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, asked.getAction());
        assertEquals(sms.getPackageName(), asked.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void theIntroductionOpensTheDisclaimerAndTheAgreement() {
        IntroduceActivity intro = open(IntroduceActivity.class);
        intro.findViewById(R.id.textView_disclaimer).performClick();
        assertEquals(DisclaimerActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.textView_agreement).performClick();
        assertEquals(com.welravio.rcs.ui.activity.AgreementActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChosenCallTypeIsKept() {
        SettingCallSelect select = open(SettingCallSelect.class);
        assertEquals(View.VISIBLE, select.findViewById(R.id.callselect_rightImg_common).getVisibility());
        select.findViewById(R.id.callselect_rlyt_voice).performClick();
        assertEquals(View.INVISIBLE, select.findViewById(R.id.callselect_rightImg_common).getVisibility());
        SettingCallSelect again = open(SettingCallSelect.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.callselect_rightImg_voice).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.callselect_rightImg_common).getVisibility());

        // the login's number shows on the card it logged in with (the second of two)
        SharePreferenceUtils.setDBParam("login_info", RuntimeEnvironment.getApplication(), "login_account", "13800000001");
        AuthSimInfo cards = new AuthSimInfo();
        cards.setSimCount(2);
        cards.setCrrentLoginSimId(1);
        LoginDaoImpl.getInstance().insertSimInfo(RuntimeEnvironment.getApplication(), cards);
        try {
            SettingCallSelect dual = open(SettingCallSelect.class);
            assertEquals("13800000001", ((TextView) dual.findViewById(R.id.tv_callselect_number_sim2)).getText().toString());
            assertEquals("", ((TextView) dual.findViewById(R.id.tv_callselect_number_sim1)).getText().toString());
        } finally {
            LoginUtils.getInstance().reset();
        }
    }

    @Test
    public void aPermissionNotYetGivenOpensTheAppsSettings() {
        SettingPermission screen = open(SettingPermission.class);
        ListView list = screen.findViewById(R.id.listview_setting_permission);
        assertEquals(8, list.getAdapter().getCount());
        View granted = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, granted.findViewById(R.id.ic_ischoose).getVisibility());

        View selfStart = list.getAdapter().getView(2, null, list);
        assertEquals("自启动权限", ((TextView) selfStart.findViewById(R.id.tv_address_name)).getText().toString());
        assertEquals(View.VISIBLE, selfStart.findViewById(R.id.ic_warning).getVisibility());
        selfStart.findViewById(R.id.ic_ischoose).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals(View.GONE, selfStart.findViewById(R.id.ic_warning).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.ic_warning).getVisibility());
    }
}
