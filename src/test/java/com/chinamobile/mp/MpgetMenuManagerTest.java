package com.chinamobile.mp;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.welravio.rcs.standin.MpServer;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A service port's menus from the media platform: a chat with the port asks for its name and logo (as the chat
 * screen does); the port's menus are fetched in the background and stored, and then give its company and logo.
 */
@RunWith(RobolectricTestRunner.class)
public class MpgetMenuManagerTest {
    private static final String PORT = "95588";

    @Test
    public void aServicePortGetsItsNameAndLogoFromTheMediaPlatform() throws Exception {
        MpServer server = new MpServer();
        server.start();
        try {
            server.addMenu(PORT, "工商银行", "http://127.0.0.1/icbc.png", "余额查询", "http://127.0.0.1/balance", 2, 0);
            Context app = RuntimeEnvironment.getApplication();
            // These first asks only start the background fetch of the port's menus. Their answers
            // are not checked, because nothing is stored yet.
            MpgetMenuManager.getNameAndLogo(app, PORT, null);
            MpgetMenuManager.getNameAndLogo(app, PORT, null);
            // The fetch runs off the calling thread, so ask again only once the port's menus are
            // stored.
            Wait.until(() -> MpgetMenuManager.isMenuExist(app, PORT));
            assertArrayEquals(new String[] {"工商银行", "http://127.0.0.1/icbc.png"},
                    MpgetMenuManager.getNameAndLogo(app, PORT, null));
        } finally {
            server.stop();
        }
    }
}
