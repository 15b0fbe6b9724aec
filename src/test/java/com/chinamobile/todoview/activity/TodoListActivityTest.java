package com.chinamobile.todoview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.request.ApiClient;
import com.chinamobile.todoview.standin.MoaServer;
import com.chinamobile.todoview.view.TodoView;
import com.chinamobile.todoview.view.onLoadListener;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The to-do list: the MOA floor's to-do app opens the list, which checks the session and
 * shows the session's to-dos, filtered by type; a gone session ends in the timeout dialog, which
 * tells the floor's timeout listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoListActivityTest {

    private MoaServer server;
    private final String serverUrl = AppState.serverUrl;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new MoaServer();
        String base = server.start();
        AppState.serverUrl = base;
        server.addApp("s1", "待办工作", "json", base + "todo", 2);
        server.addTodo("s1", "报销审批", "张三", "审批", true);
        server.addTodo("s1", "会议通知", "李四", "通知", false);
    }

    @After
    public void tearDown() {
        server.stop();
        AppState.serverUrl = serverUrl;
    }

    @Test
    public void theFloorsTodoAppListsTheSessionsTodosByType() throws InterruptedException {
        Intent open = openFromFloor("s1");
        assertEquals("待办工作", open.getStringExtra("title"));
        TodoListActivity list = Robolectric.buildActivity(TodoListActivity.class, open).setup().get();
        RecyclerView rv = list.findViewById(com.chinamobile.todoview.R.id.rv_todo);
        Wait.ticking(() -> rv.getAdapter().getItemCount() == 2 && rv.getVisibility() == View.VISIBLE);

        list.onFilterSelected("审批");
        assertEquals(1, rv.getAdapter().getItemCount());
        list.onFilterSelected("全部");
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void aGoneSessionShowsTheTimeoutDialogAndTellsTheFloor() throws InterruptedException {
        Intent open = openFromFloor("s1");
        final boolean[] timedOut = new boolean[1];
        TodoView.getInstance().setOnTimeoutListener(() -> timedOut[0] = true);
        ApiClient.setSession("gone");
        ActivityController<TodoListActivity> c = Robolectric.buildActivity(TodoListActivity.class, open).setup();
        // the progress dialog (an AlertDialog too) may be the latest one shown: wait for the timeout's own
        Wait.ticking(() -> timeoutDialog() != null);
        AlertDialog dialog = timeoutDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(timedOut[0]);
        assertTrue(c.get().isFinishing());
    }

    /** An empty answer to the to-do request leaves the list empty; the screen stays. */
    @Test
    public void anEmptyAnswerShowsTheEmptyList() throws Exception {
        server.stop();
        server = new MoaServer() {
            {
                server.removeContext("/todo");
                server.createContext("/todo", exchange -> {
                    body(exchange);
                    reply(exchange, 200, null, "");
                });
            }
        };
        String base = server.start();
        AppState.serverUrl = base;
        server.addApp("s1", "待办工作", "json", base + "todo", 2);
        TodoListActivity list = Robolectric.buildActivity(TodoListActivity.class, openFromFloor("s1")).setup().get();
        View empty = list.findViewById(com.chinamobile.todoview.R.id.ll_empty);
        Wait.ticking(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(com.chinamobile.todoview.R.id.rv_todo).getVisibility());
    }

    /** Loads the floor of a session and taps its first app; the intent that it starts. */
    private Intent openFromFloor(String session) throws InterruptedException {
        TodoView floor = new TodoView(context);
        final boolean[] loaded = new boolean[1];
        floor.setSessionData(session, new onLoadListener() {
            public void onLoadStart() {
            }

            public void onLoadSuccess() {
                loaded[0] = true;
            }

            public void onLoadError(String url) {
            }
        });
        Wait.ticking(() -> loaded[0]);
        // a tap of the test before is not this one's double: the guard's last tap is a new process's
        ReflectionHelpers.setStaticField(TodoView.class, "sLastClick", 0L);
        floor.getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TodoListActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    private static AlertDialog timeoutDialog() {
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()
                    && "会话超时，请重新登录".equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }
}
