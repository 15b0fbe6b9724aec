package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My profile and QR card: the profile screen shows the kept profile; the QR card asks for the login first. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileDetailActivityTest {

    @Test
    public void theProfileIsShownAndTheQrCardAsksForTheLogin() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        MyProfileModel profile = new MyProfileModel();
        profile.setFamilyName("王");
        profile.setGivenName("小明");
        profile.setCompany("移动研究院");
        MyProfileUtils.saveToLocal(context, profile);

        MyProfileDetailActivity screen = Robolectric.buildActivity(MyProfileDetailActivity.class,
                MyProfileDetailActivity.createIntent(context)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王小明", ((TextView) screen.findViewById(R.id.contact_detail_center_name)).getText().toString());
        assertEquals("移动研究院", ((TextView) screen.findViewById(R.id.myprofile_detail_company)).getText().toString());

        screen.findViewById(R.id.my_two_dimensioncode).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("我的二维码", next.getStringExtra("TITLE"));
    }
}
