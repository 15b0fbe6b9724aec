package com.chinamobile.mcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.standin.CloudDriveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Job 11, the cloud drive: its operations through McloudSdk's facades against the storage stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveTest {
    private static final String ACCOUNT = "13800000000";

    private CloudDriveServer server;
    private String root;

    @Before
    public void setUp() throws Exception {
        server = new CloudDriveServer();
        root = server.addAccount(ACCOUNT, "token-1");
        McloudSdk.getInstance().init(RuntimeEnvironment.getApplication());
        McsConfig.set(McsConfig.ADDR_RIF, server.address());
        // what the sign-in leaves in the settings (the sign-in itself is not in this build)
        McsConfig.set(McsConfig.USER_ACCOUNT, ACCOUNT);
        McsConfig.set(McsConfig.USER_TOKEN, "token-1");
        McsConfig.set(McsConfig.HICLOUD_USERROOT_ID, root);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** One file operation's final event, with the nodes that came with it. */
    private static final class Result implements McloudFileListener {
        final CountDownLatch done = new CountDownLatch(1);
        McloudEvent event;
        McloudFileNode[] nodes;

        @Override
        public int onMcloudFileEvent(Object sender, McloudOperation op, McloudEvent e, McloudParam param,
                McloudFileNode[] n) {
            if (e == McloudEvent.success || e == McloudEvent.error) {
                event = e;
                nodes = n;
                done.countDown();
            }
            return 0;
        }

        Result await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    private Result list(McloudFileNode.SyncType sync) throws InterruptedException {
        Result r = new Result();
        McloudSdk.getInstance().mCloudFileApi().listDir(this, r, root + "/", 1, 50, McloudFileNode.Order.name, sync)
                .exec();
        return r.await();
    }

    private static TreeSet<String> names(McloudFileNode[] nodes) {
        TreeSet<String> s = new TreeSet<>();
        for (McloudFileNode n : nodes) {
            s.add(n.name + (n.isFile ? "" : "/"));
        }
        return s;
    }

    @Test
    public void listShowsTheDrivesFilesAndFolders() throws Exception {
        server.addFile(root, "notes.txt", "hello".getBytes(StandardCharsets.UTF_8));
        server.addFolder(root, "photos");

        Result r = list(McloudFileNode.SyncType.autoSync);

        assertEquals(McloudEvent.success, r.event);
        assertEquals("[notes.txt, photos/]", names(r.nodes).toString());
        for (McloudFileNode n : r.nodes) {
            if (n.isFile) {
                assertEquals(5, n.size);
            }
        }
    }

    @Test
    public void deleteMovesTheFileToTheRecycleBinAndOutOfTheList() throws Exception {
        String doomed = server.addFile(root, "old.doc", new byte[] {1, 2, 3});
        server.addFile(root, "keep.doc", new byte[] {4});
        list(McloudFileNode.SyncType.autoSync);

        Result r = new Result();
        McloudSdk.getInstance().mCloudFileApi().delete(this, r, new String[] {doomed}).exec();

        assertEquals(McloudEvent.success, r.await().event);
        assertNull(server.file(doomed));
        assertEquals("[keep.doc]", names(list(McloudFileNode.SyncType.autoSync).nodes).toString());
        assertEquals("[keep.doc]", names(list(McloudFileNode.SyncType.forceSync).nodes).toString());
    }

    @Test
    public void aTokenTheServerDidNotIssueIsRefused() throws Exception {
        McsConfig.set(McsConfig.USER_TOKEN, "stale");

        assertEquals(McloudEvent.error, list(McloudFileNode.SyncType.forceSync).event);
    }
}
