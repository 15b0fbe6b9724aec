package com.chinamobile.precall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.chinamobile.precall.standin.PrecallServer;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;


/**
 * The hang-up (caller-show) card chosen among the templates that the caller-show server
 * (a stand-in on this machine) lists is stored there when the screen is left, and listed as the
 * user's choice when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class HandUpCardSettingTest {
    private static final String USER = "13800138000";
    private PrecallServer precall;

    @Before
    public void setUp() throws Exception {
        precall = new PrecallServer();
        precall.addCard(7, precall.address() + "/cards/7.png");
        precall.addCard(9, precall.address() + "/cards/9.png");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the number that the login hands the caller-show SDK
        ApplicationUtils.setMobileByLogin(app, USER);
    }

    @After
    public void tearDown() {
        precall.stop();
    }

    private static int shownTick(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.select_img_gou).getVisibility();
    }

    @Test
    public void theTappedCardIsStoredAndListedAsTheChoiceNextTime() throws Exception {
        ActivityController<HandUpCardSettingAc> first = Robolectric.buildActivity(HandUpCardSettingAc.class).setup();
        ListView list = first.get().findViewById(R.id.handupcard_list);
        Wait.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, shownTick(list, 1));

        list.getAdapter().getView(1, null, list).findViewById(R.id.cardbg_img).performClick();
        first.get().onBackPressed();
        Wait.until(() -> Integer.valueOf(9).equals(precall.choiceOf(USER)));
        first.pause().stop().destroy();

        HandUpCardSettingAc again = Robolectric.buildActivity(HandUpCardSettingAc.class).setup().get();
        ListView listAgain = again.findViewById(R.id.handupcard_list);
        Wait.until(() -> listAgain.getAdapter().getCount() == 2);
        assertEquals(View.GONE, shownTick(listAgain, 0));
        assertEquals(View.VISIBLE, shownTick(listAgain, 1));
    }
}
