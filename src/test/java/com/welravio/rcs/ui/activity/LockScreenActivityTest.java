package com.welravio.rcs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.util.LockConvCache;
import com.welravio.widget.LockScreenListView;

import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Collections;

/** A message that arrives while the phone is locked: the lock screen lists the unread chats, and a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private static final String UNREAD = "13800138111";
    private static final String READ = "13900139111";

    @After
    public void tearDown() {
        // the store outlives the test in this JVM: its chats go
        RuntimeEnvironment.getApplication().getContentResolver().delete(Conversations.Conversation.CONTENT_URI,
                "address IN (?, ?)", new String[]{UNREAD, READ});
        LockConvCache.get().clearCache(LockConvCache.CacheType.CT_ALL);
        LockConvCache.get().setStarredList(null);
        LockConvCache.get().pause(false);
        LockScreenListView.setListViewHeight(0);
    }

    /** The row of the chat with this address in the lock list, -1 where it has none. */
    private static int positionOf(ListView list, String address) {
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Conversation conv = (Conversation) list.getAdapter().getItem(i);
            if (conv != null && address.equals(conv.getAddress())) {
                return i;
            }
        }
        return -1;
    }

    private static void chat(Application app, String address, String body, int unread) {
        // a chat as the running store keeps it (its model's values)
        ContentValues values = BeanUtils.fillContentValuesForInsert(new com.ixvono.business.model.Conversation());
        values.put("address", address);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("unread_count", unread);
        values.put("box_type", 1);
        assertNotNull(app.getContentResolver().insert(Conversations.Conversation.CONTENT_URI, values));
    }

    @Test
    public void theLockedPhoneListsTheUnreadChatAndATapOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the message store is the signed-in account's
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        chat(app, UNREAD, "are you there?", 2);
        chat(app, READ, "read long ago", 0);

        Intent intent = new Intent(app, LockScreenActivity.class)
                .putStringArrayListExtra("starredList", new ArrayList<>(Collections.singletonList(UNREAD)))
                .putExtra("address", UNREAD);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        ListView list = lock.findViewById(R.id.lv_conversation_list);
        Wait.until(() -> positionOf(list, UNREAD) >= 0);
        assertEquals(-1, positionOf(list, READ));
        int row = positionOf(list, UNREAD);
        assertEquals("are you there?",
                ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.conversation_content_text))
                        .getText().toString());

        list.performItemClick(null, row, 0);
        Intent opened = shadowOf(lock).getNextStartedActivity();
        assertEquals(MessageEditorFrament.class.getName(), opened.getStringExtra("fragmentName"));
        assertEquals(UNREAD, opened.getStringExtra("address"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theScreenIsNoLongerKeptOnOnceTheLockListIsLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800000001");
        chat(app, UNREAD, "are you there?", 2);

        Intent intent = new Intent(app, LockScreenActivity.class)
                .putStringArrayListExtra("starredList", new ArrayList<>(Collections.singletonList(UNREAD)))
                .putExtra("address", UNREAD);
        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        // the list lights the screen while it shows
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        lock.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        lock.stop().destroy();
    }
}
