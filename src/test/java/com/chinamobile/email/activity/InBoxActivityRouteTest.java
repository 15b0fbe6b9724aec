package com.chinamobile.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.standin.MoaServer;
import com.chinamobile.todoview.view.TodoView;
import com.chinamobile.todoview.view.onLoadListener;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The mail's way in: the MOA floor's mail app opens the mail's inbox. */
@RunWith(RobolectricTestRunner.class)
public class InBoxActivityRouteTest {

    private MoaServer server;
    private final String serverUrl = AppState.serverUrl;

    @Before
    public void setUp() throws Exception {
        server = new MoaServer();
        AppState.serverUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        AppState.serverUrl = serverUrl;
    }

    @Test
    public void theFloorsMailAppOpensTheInbox() throws Exception {
        server.addApp("s1", "电子邮件", "web", "", 2);
        Application app = RuntimeEnvironment.getApplication();
        TodoView floor = new TodoView(app);
        final boolean[] loaded = new boolean[1];
        floor.setSessionData("s1", new onLoadListener() {
            public void onLoadStart() {
            }

            public void onLoadSuccess() {
                loaded[0] = true;
            }

            public void onLoadError(String url) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!loaded[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(loaded[0]);
        floor.getChildAt(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InBoxActivity.class.getName(), started.getComponent().getClassName());
    }
}
