package com.welravio.rcs.business.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvono.business.logic.BusinessGroupChatLogic;
import com.ixvono.business.logic.common.RcsTaskManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A group operation that waits for the group's invitation: the manifest's receiver runs it once the invitation is accepted. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatBroadcastReceiverTest {

    @After
    public void tearDown() {
        BusinessGroupChatLogic.sGroupOprationList = null;
        RcsTaskManager.getInstance().clearTask();
    }

    private static BusinessGroupChatLogic.GroupOperation pending(String groupId) {
        BusinessGroupChatLogic.GroupOperation go = new BusinessGroupChatLogic.GroupOperation();
        go.setGroupId(groupId);
        return go;
    }

    @Test
    public void acceptedInvitationRunsOnlyThatGroupsWaitingOperation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BusinessGroupChatLogic.GroupOperation mine = pending(" sip:group1@example ");
        BusinessGroupChatLogic.GroupOperation other = pending("sip:group2@example");
        BusinessGroupChatLogic.sGroupOprationList = new ArrayList<>();
        BusinessGroupChatLogic.sGroupOprationList.add(mine);
        BusinessGroupChatLogic.sGroupOprationList.add(other);
        final CountDownLatch ran = new CountDownLatch(1);
        RcsTaskManager.getInstance().addTask(mine, ran::countDown);
        RcsTaskManager.getInstance().addTask(other, () -> {
            throw new AssertionError("another group's operation ran");
        });

        app.sendBroadcast(new Intent("GROUP_CHAT_ACCPTED").setPackage(app.getPackageName())
                .putExtra("GROUP_CHAT_ID", "sip:group1@example"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(1, BusinessGroupChatLogic.sGroupOprationList.size());
        assertSame(other, BusinessGroupChatLogic.sGroupOprationList.get(0));
        assertFalse(RcsTaskManager.getInstance().containsKey(mine));
        assertTrue(RcsTaskManager.getInstance().containsKey(other));
    }

    @Test
    public void anAcceptedInvitationWhoseTaskIsGoneIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        BusinessGroupChatLogic.sGroupOprationList = new ArrayList<>();
        BusinessGroupChatLogic.sGroupOprationList.add(pending("sip:group3@example"));

        app.sendBroadcast(new Intent("GROUP_CHAT_ACCPTED").setPackage(app.getPackageName())
                .putExtra("GROUP_CHAT_ID", "sip:group3@example"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BusinessGroupChatLogic.sGroupOprationList.isEmpty());
    }
}
