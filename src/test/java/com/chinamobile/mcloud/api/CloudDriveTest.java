package com.chinamobile.mcloud.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.share.McloudShareListener;
import com.chinamobile.mcloud.api.share.McloudShareNode;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.standin.CloudDriveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The cloud drive: its operations through McloudSdk's facades against the storage stand-in. */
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

    /** One operation's final event, with the nodes that came with it. */
    private static final class Result implements McloudFileListener, McloudTransListener, McloudShareListener {
        final CountDownLatch done = new CountDownLatch(1);
        McloudEvent event;
        McloudFileNode[] nodes;
        McloudShareNode[] links;

        private void end(McloudEvent e) {
            if (e == McloudEvent.success || e == McloudEvent.error) {
                event = e;
                done.countDown();
            }
        }

        @Override
        public int onMcloudFileEvent(Object sender, McloudOperation op, McloudEvent e, McloudParam param,
                McloudFileNode[] n) {
            nodes = n;
            end(e);
            return 0;
        }

        @Override
        public int onMcloudTransEvent(Object sender, McloudOperation op, McloudEvent e, McloudParam param,
                McloudTransNode[] n) {
            end(e);
            return 0;
        }

        @Override
        public int onMcloudShareEvent(Object sender, McloudOperation op, McloudEvent e, McloudParam param,
                McloudShareNode[] n) {
            links = n;
            end(e);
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
    public void aLaterPageFromTheCacheGoesOnWithTheFilesAfterTheFolders() throws Exception {
        server.addFolder(root, "a");
        server.addFolder(root, "b");
        for (String name : new String[] {"c.txt", "d.txt", "e.txt"}) {
            server.addFile(root, name, new byte[] {1});
        }
        list(McloudFileNode.SyncType.autoSync);

        Result r = new Result();
        McloudSdk.getInstance().mCloudFileApi()
                .listDir(this, r, root + "/", 3, 4, McloudFileNode.Order.name, McloudFileNode.SyncType.noSync).exec();

        assertEquals("[c.txt, d.txt]", names(r.await().nodes).toString());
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
    public void anUploadedFileComesBackByDownload() throws Exception {
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.bin");
        Files.write(local.toPath(), bytes);
        list(McloudFileNode.SyncType.autoSync);

        Result up = new Result();
        McloudSdk.getInstance().mCloudTransApi()
                .putFile(this, up, root + "/", local.getPath(), McloudTransNode.Oper.NEW).exec();

        assertEquals(McloudEvent.success, up.await().event);
        String id = server.list(root).get("report.bin");
        assertArrayEquals(bytes, server.file(id));

        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "copy.bin");
        Result down = new Result();
        McloudSdk.getInstance().mCloudTransApi()
                .getFile(this, down, id, copy.getPath(), McloudTransNode.Oper.NEW).exec();

        assertEquals(McloudEvent.success, down.await().event);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aShareLinkServesTheFile() throws Exception {
        String id = server.addFile(root, "plan.pdf", "the plan".getBytes(StandardCharsets.UTF_8));
        list(McloudFileNode.SyncType.autoSync);

        Result r = new Result();
        McloudOperation op = McloudSdk.getInstance().mCloudShareApi().directLink(this, r, new String[] {id});
        Map<String, String> options = new HashMap<>();
        options.put("expiration", "31536000");
        options.put("maxDownloadTimes", "-1");
        op.option(options);
        op.exec();

        assertEquals(McloudEvent.success, r.await().event);
        try (InputStream in = new URL(r.links[0].url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            assertEquals("the plan", out.toString("UTF-8"));
        }
    }

    @Test
    public void aTokenTheServerDidNotIssueIsRefused() throws Exception {
        McsConfig.set(McsConfig.USER_TOKEN, "stale");

        assertEquals(McloudEvent.error, list(McloudFileNode.SyncType.forceSync).event);
    }
}
