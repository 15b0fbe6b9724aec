package com.chinamobile.todoview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.standin.MoaServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The MOA floor: a known session shows the apps with their unread counts and is kept; a gone one times out. */
@RunWith(RobolectricTestRunner.class)
public class TodoViewTest {

    private MoaServer server;
    /**
     * Kept so tearDown can restore the shared static for later tests.
     */
    private final String serverUrl = AppState.serverUrl;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new MoaServer();
        AppState.serverUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        AppState.serverUrl = serverUrl;
    }

    @Test
    public void aKnownSessionShowsTheFloorAndKeepsIt() throws Exception {
        server.addApp("s1", "待办", "json", "http://127.0.0.1/todo", 3);
        // A count of 0 shows the bare title, as the second child's text shows.
        server.addApp("s1", "公告", "web", "http://127.0.0.1/news", 0);
        TodoView view = new TodoView(context);
        // No floor is kept before a session has loaded.
        assertFalse(view.isCache());
        final boolean[] loaded = new boolean[1];
        view.setSessionData("s1", new onLoadListener() {
            public void onLoadStart() {
            }

            public void onLoadSuccess() {
                loaded[0] = true;
            }

            public void onLoadError(String url) {
            }
        });
        waitFor(loaded);
        assertEquals(2, view.getChildCount());
        // A count of 3 is shown as the title followed by " (3)".
        assertEquals("待办 (3)", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals("公告", ((TextView) view.getChildAt(1)).getText().toString());
        assertTrue(view.isCache());
        // A new view starts with the kept floor's two apps, without loading.
        assertEquals(2, new TodoView(context).getChildCount());
    }

    @Test
    public void aGoneSessionTellsTheTimeoutListener() throws Exception {
        TodoView view = new TodoView(context);
        final boolean[] timedOut = new boolean[1];
        view.setOnTimeoutListener(() -> timedOut[0] = true);
        // "old" is a session the server does not know; the load must still run without a load
        // listener.
        view.setSessionData("old", null);
        waitFor(timedOut);
        assertTrue(TodoView.getInstance().onTimeoutListener != null);
        assertFalse(view.isCache());
    }

    /**
     * Idles the main looper in 10 ms steps for up to 10 s, then fails if the flag is still unset.
     */
    private static void waitFor(boolean[] flag) {
        long end = System.currentTimeMillis() + 10000;
        while (!flag[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(flag[0]);
    }
}
