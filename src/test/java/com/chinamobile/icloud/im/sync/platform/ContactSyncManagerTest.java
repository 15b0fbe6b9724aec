package com.chinamobile.icloud.im.sync.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.ContactsContract;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.ContactAction;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.SyncAction;
import com.chinamobile.icloud.standin.ContactCloudServer;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The contact cloud's sync: a token login, a backup of the phone's contacts and a restore of the
 * cloud's into the phone; an expired session and an unreachable cloud end the sync as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncManagerTest {

    private Context context;
    private ContactCloudServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        // the sign-in server is not in this test: a token stands for its own user
        server = new ContactCloudServer(token -> token.isEmpty() ? null : token);
        ContactSyncManager.setServerUrl(server.start());
        ContactSyncManager.init(context);
    }

    @After
    public void tearDown() {
        server.stop();
        ContactSyncManager.setServerUrl(null);
    }

    @Test
    public void backupThenRestoreBringsBackTheContactsThatThePhoneLost() throws Exception {
        PhoneContactsProvider.addByContactOperations(context, "张三", "13800000001");
        PhoneContactsProvider.addByContactOperations(context, "李四", "13800000002");
        Auth auth = login("token-1");

        Recorder backup = sync(auth, SyncAction.CONTACT_UPLOAD);
        assertTrue(backup.success);
        assertEquals(2, server.book("token-1").size());
        assertTrue(backup.text, backup.text.contains("serverAddIds:2") && backup.text.contains("serverafter:2"));
        assertEquals(2, ContactSyncManager.getInstance().getRemoteContactCounts(auth));

        context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        PhoneContactsProvider.addByContactOperations(context, "王五", "13800000003");
        Recorder restore = sync(auth, SyncAction.CONTACT_DOWNLOAD);
        assertTrue(restore.success);
        assertEquals("add:2\nreplace:0\ndelete:1", restore.text);
        assertTrue(restore.sawAdd);
        assertEquals(2, ContactAccessor.getInstance().getLocalContactsCount(context));
    }

    @Test
    public void aBackupCancelledWhileReadingLeavesTheCloudsContacts() throws Exception {
        PhoneContactsProvider.addByContactOperations(context, "张三", "13800000001");
        PhoneContactsProvider.addByContactOperations(context, "李四", "13800000002");
        server.book("token-3").put("张三", "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:张三\r\nEND:VCARD\r\n");
        server.book("token-3").put("李四", "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:李四\r\nEND:VCARD\r\n");
        Auth auth = login("token-3");

        Recorder r = new Recorder();
        r.cancelWhileReading = true;
        Recorder cancelled = sync(auth, SyncAction.CONTACT_UPLOAD, r);
        assertFalse(cancelled.success);
        assertEquals(2, server.book("token-3").size());
    }

    @Test
    public void anExpiredSessionFailsTheSyncWithTheCloudsCode() throws Exception {
        Auth auth = new Auth();
        auth.setSession("expired");
        Recorder r = sync(auth, SyncAction.CONTACT_UPLOAD);
        assertFalse(r.success);
        assertFalse(r.authOk);
        assertEquals(0, auth.getResult_code());
        assertEquals(-32001, auth.getError_code());
    }

    @Test
    public void anUnreachableCloudIsReportedAsANetworkFailure() throws Exception {
        Auth auth = login("token-2");
        server.stop();
        ContactManager.getInstance().setRetry(false);
        Recorder r = sync(auth, SyncAction.CONTACT_DOWNLOAD_APPEND);
        ContactManager.getInstance().setRetry(true);
        assertTrue(r.exception);
        assertEquals(-102, auth.getError_code());
    }

    private Auth login(String token) throws Exception {
        final Auth auth = new Auth();
        final String[] answer = new String[1];
        ContactSyncManager.getInstance().loginByOtherToken(auth, token, "RCS", "001011", null, new AbAsyncTask() {
            @Override
            public void onAsyncTaskResult(String bizName, String result) {
                answer[0] = result;
            }
        }.setAction("RCS"));
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        String session = new JSONObject(answer[0]).getJSONObject("result").getString("session");
        assertEquals(session, auth.getSession());
        return auth;
    }

    private Recorder sync(Auth auth, SyncAction action) throws InterruptedException {
        return sync(auth, action, new Recorder());
    }

    private Recorder sync(Auth auth, SyncAction action, Recorder r) throws InterruptedException {
        ContactSyncManager.getInstance().setContactSyncListener(r);
        ContactSyncManager.getInstance().startSyncTask(auth, action);
        assertTrue(r.done.await(20, TimeUnit.SECONDS));
        return r;
    }

    private static class Recorder implements ContactSyncManager.ContactSyncListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean success;
        volatile boolean authOk;
        volatile boolean exception;
        volatile boolean sawAdd;
        volatile String text;
        boolean cancelWhileReading;

        public void onAuthSession(Auth auth, boolean ok) {
            authOk = ok;
        }

        public void onExecuting(Auth auth, SyncAction action) {
        }

        public void onSync(Auth auth, SyncAction action, boolean ok) {
            success = ok;
            done.countDown();
        }

        public void onThrowException(Auth auth, SyncAction action, Exception e) {
            exception = true;
            done.countDown();
        }

        public void onHttpResponeText(String message, String action) {
            text = message;
        }

        public void onRunning() {
        }

        public void onPreExecuteAuthSession(Auth auth) {
        }

        public void onProgress(Auth auth, ContactAction action, int now, int total) {
            sawAdd |= action == ContactAction.CONTACT_ACTION_ADD;
            if (cancelWhileReading && action == ContactAction.CONTACT_ACTION_READ) {
                ContactManager.getInstance().cancel();
            }
        }

        public boolean isReContactCanReadAndWrite() {
            return true;
        }

        public boolean isContactCanReadAndWrite() {
            return true;
        }

        public void onSyncFailData(List list) {
        }
    }
}
