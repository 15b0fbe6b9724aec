package com.welravio.rcs.ui.activity.setting;


import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.model.BlackWhite;
import com.cmic.module_main.utils.LoginUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.db.bean.DMAdressBean;
import com.welravio.rcs.R;
import com.welravio.rcs.standin.XcapServer;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The blacklist kept on the XCAP server (a local stand-in, the login's address book server). */
@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest {
    private static final String USER = "13800000001";
    private XcapServer server;

    @Before
    public void setUp() throws Exception {
        server = new XcapServer();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        DMAdressBean dm = new DMAdressBean();
        dm.setOnlineAddrServiceAddres(server.start());
        LoginDaoImpl.getInstance().insertDMInfo(app, dm);
    }

    @After
    public void tearDown() {
        server.stop();
        // the login keeps the number it read: the next test class starts logged out again
        LoginUtils.getInstance().reset();
    }

    private static boolean listedLocally(String number) {
        List<BlackWhite> local = BlackWhiteListDBManager.queryBlackWhiteList(0);
        if (local != null) {
            for (BlackWhite entry : local) {
                if (number.equals(entry.getPhone())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anAddedNumberReachesTheServerAndComesBackInTheLocalList() throws Exception {
        BlacklistActivity screen = Robolectric.buildActivity(BlacklistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlacklistActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.inputPhoneNumber)).setText("13900000002");
        screen.findViewById(R.id.addBlackNumber).performClick();
        Wait.until(() -> server.blacklist("tel:+86" + USER, "black-list.xml").contains("13900000002"));

        screen.findViewById(R.id.getBlacklist).performClick();
        Wait.until(() -> listedLocally("13900000002"));
    }
}
