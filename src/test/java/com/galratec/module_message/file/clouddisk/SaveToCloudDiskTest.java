package com.galratec.module_message.file.clouddisk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.dialogs.FileMenuDialog;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmic.module_main.ui.activity.LoginFlowTest;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.galratec.module_message.R;
import com.cmic.sso.stub.OAuthServer;
import com.galratec.module_message.file.clouddisk.standin.CaiyunServer;
import com.galratec.module_message.file.office.activity.WordActivity;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.lanrobex.office.word.WordViewTest;
import com.welravio.rcs.testing.OnScreen;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * A file open in the office viewer is saved to the 139 cloud disk from the viewer's menu, through
 * MessageProxy and CloudDiskManager: the cloud-disk sign-in with the user's UAM token, the booking of the upload
 * and the file's upload, at the stand-in CaiyunServer (reached through the HTTP proxy setting); sending it to 139 mail
 * uploads it the same way and opens the mail's compose page with the file's share link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class SaveToCloudDiskTest {

    private static final String USER = "13800000001";
    /** One cloud disk for the class: the app keeps its cloud-disk sign-in (CloudDiskManager) for its whole life. */
    private static CaiyunServer caiyun;
    /** The sign-in server, whose UAM token of the user the cloud disk takes. */
    private static OAuthServer oauth;

    @BeforeClass
    public static void startCloudDisk() throws Exception {
        oauth = new OAuthServer(null);
        oauth.start();
        caiyun = new CaiyunServer(oauth::numberOfUamToken);
        caiyun.addUser(USER);
    }

    @AfterClass
    public static void stopCloudDisk() {
        caiyun.stop();
        oauth.stop();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(caiyun.port()));

        // the app's service process, which signs in to the cloud disk; it started before the user signed in
        LoginFlowTest.startService(app);
        // the user signed in on this phone: the refresh token that the login left
        OAuth2.getInstance().saveRefreshToken(oauth.login(USER));
    }

    @After
    public void tearDown() throws Exception {
        // the upload thread closes its progress dialog last: let that land in this test, not in the next one's looper
        Wait.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** A file open in the office viewer, and the viewer's menu on it. */
    private DialogFragment openMenu(File file, byte[] content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        MessageProxy.instance.getUiInterface().previewOfficeFile(app, file.getPath(), new Bundle());
        Intent opened = shadowOf(app).getNextStartedActivity();
        WordActivity viewer = Robolectric.buildActivity(WordActivity.class, opened).create().start().get();
        IPCUtils.getInstance().bindAidlService();
        shadowOf(Looper.getMainLooper()).idle();

        viewer.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = null;
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileMenuDialog) {
                menu = (DialogFragment) f;
            }
        }
        assertNotNull(menu);
        return menu;
    }

    @Test
    public void theViewerMenuSavesTheFileToTheUsersCloudDisk() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.txt");
        byte[] content = "meeting minutes".getBytes(StandardCharsets.UTF_8);
        DialogFragment menu = openMenu(file, content);
        assertNull(caiyun.file(USER, "minutes.txt"));
        // the menu's row shows its word on the screen
        TextView word = (TextView) ((ViewGroup) menu.getView().findViewById(R.id.save2clouddisk)).getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_file_to_cloud_disk), word.getText().toString());
        OnScreen.assertShown(word);
        menu.getView().findViewById(R.id.save2clouddisk).performClick();

        Wait.until(() -> caiyun.file(USER, "minutes.txt") != null);
        assertArrayEquals(content, caiyun.file(USER, "minutes.txt"));
    }

    @Test
    public void aFileWhoseNameHasAnAmpersandIsSavedUnderItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] content = "questions and answers".getBytes(StandardCharsets.UTF_8);
        DialogFragment menu = openMenu(new File(app.getCacheDir(), "Q&A.txt"), content);
        menu.getView().findViewById(R.id.save2clouddisk).performClick();

        // the upload's booking names the file in XML, which the storage server reads as XML
        String failed = app.getString(R.string.upload_defail);
        Wait.until(() -> caiyun.file(USER, "Q&A.txt") != null || ShadowToast.showedToast(failed));
        assertArrayEquals(content, caiyun.file(USER, "Q&A.txt"));
    }

    @Test
    public void theViewerMenuSendsTheFileToMailAsACloudLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "report.txt");
        DialogFragment menu = openMenu(file, "quarter report".getBytes(StandardCharsets.UTF_8));
        menu.getView().findViewById(R.id.save2email).performClick();

        // the file goes to the cloud disk, and the 139 mail's compose page opens with its share link
        Wait.until(() -> caiyun.link(USER, "report.txt") != null);
        Intent compose = null;
        for (int i = 0; i < 500 && compose == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            compose = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(compose);
        WebConfig page = compose.getParcelableExtra("EnterpriseH5Activity.bundle.key.url");
        assertTrue(page.mUrl.startsWith("https://mail.10086.cn/"));
        assertTrue(URLDecoder.decode(page.mUrl, "UTF-8").contains(caiyun.link(USER, "report.txt")));
    }

    @Test
    public void aUserTheCloudDiskNoLongerKnowsGetsNothingStored() throws Exception {
        caiyun.removeUser(USER);
        try {
            Application app = RuntimeEnvironment.getApplication();
            DialogFragment menu = openMenu(new File(app.getCacheDir(), "notes.txt"), "notes".getBytes(StandardCharsets.UTF_8));
            menu.getView().findViewById(R.id.save2clouddisk).performClick();

            String failed = app.getString(R.string.upload_defail);
            Wait.until(() -> ShadowToast.showedToast(failed));
            assertNull(caiyun.file(USER, "notes.txt"));
        } finally {
            caiyun.addUser(USER);
        }
    }
}
