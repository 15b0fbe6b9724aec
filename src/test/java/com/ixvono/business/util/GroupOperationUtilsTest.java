package com.ixvono.business.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.chinamobile.newmessage.sdklayer.URLConst;
import com.chinamobile.newmessage.standin.GroupServer;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group operation goes through the messaging service to the group server (a local one), and its answer back to the app. */
@RunWith(RobolectricTestRunner.class)
public class GroupOperationUtilsTest {

    private static final String URI = "sip:125200019900001@groupchat.example";
    private static final String URI_GONE = "sip:125200019900002@groupchat.example";

    private GroupServer server;

    @Before
    public void setUp() throws Exception {
        server = new GroupServer(0);
        String url = server.start();
        URLConst.GROUP_MANAGER_NORMAL_URL = url;
        URLConst.GROUP_MANAGER_TEST_URL = url;
        URLConst.GROUP_MANAGER_GRAY_URL = url;
        server.addGroup(URI, "Old");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void storeGroup(Application app, String address, String uri) {
        GroupInfo g = new GroupInfo();
        g.setAddress(address);
        g.setIdentify(uri);
        g.setPerson("Old");
        app.getContentResolver().insert(Conversations.GroupInfo.CONTENT_URI, BeanUtils.fillContentValuesForInsert(g));
    }

    /** The service's answer to the app about a group. */
    private static Intent answer(Application app, String group) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent b : shadowOf(app).getBroadcastIntents()) {
                if ("com.welravio.rcs.action.business".equals(b.getAction()) && group.equals(b.getStringExtra("GROUP_CHAT_ID"))) {
                    return b;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no answer from the service about " + group);
    }

    @Test
    public void renameReachesTheServerAndTheAppHearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storeGroup(app, "g1", URI);
        storeGroup(app, "g2", URI_GONE);
        RcsService service = Robolectric.buildService(RcsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RcsService.class), service.onBind(null));
        IPCUtils.getInstance().bindAidlService();
        shadowOf(Looper.getMainLooper()).idle();

        GroupOperationUtils.modifyGroupNameU("g1", "New");
        assertEquals(143, answer(app, "g1").getIntExtra("action", 0));
        assertEquals("New", server.name(URI));

        // a group the server no longer holds: the app hears of the failure
        GroupOperationUtils.modifyGroupNameU("g2", "Other");
        assertEquals(86, answer(app, "g2").getIntExtra("action", 0));
    }
}
