package com.chinamobile.rcs.contacts.sync.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.SyncAction;
import com.chinamobile.rcs.contacts.config.SyncSP;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A manual backup whose reply carries no counts still ends, with counts of 0. */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    @Test
    public void aBackupWhoseReplyHasNoCountsEnds() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SyncManager.init(app);
        SyncManager sync = SyncManager.getInstance();
        final List<Integer> updates = new ArrayList<Integer>();
        sync.setUT(new SyncManager.SyncStatusCallback() {
            @Override
            public void onThrowException(int localStatus, String netmsg) {
            }

            @Override
            public void update(int status, String content) {
                updates.add(status);
            }
        });
        SyncSP.SaveSyncMode(app, 0); // backup
        SyncSP.saveCurrentSyncIsManual(app, true);

        sync.onHttpResponeText("", "200");
        sync.onSync(new Auth(), SyncAction.CONTACT_UPLOAD, true);

        Wait.until(() -> updates.contains(111));
        assertEquals("已备份，网络通讯录:增加0条;更新0条;删除0条", ShadowToast.getTextOfLatestToast());
    }
}
