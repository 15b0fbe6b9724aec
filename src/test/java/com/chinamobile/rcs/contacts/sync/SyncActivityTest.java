package com.chinamobile.rcs.contacts.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.CheckBox;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.icloud.standin.ContactCloudServer;
import com.cmic.sso.stub.OAuthServer;
import com.chinamobile.rcs.contacts.sync.utils.SyncManager;
import com.chinamobile.rcs.contacts.view.SyncHintsTwoDialog;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sync contacts: the sync screen signs in to the contact cloud with the user's token and
 * backs the phone's contacts up there.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {

    private ContactCloudServer cloud;
    private OAuthServer oauth;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        // the sign-in server, whose UAM token of the user the contact cloud takes
        oauth = new OAuthServer(null);
        oauth.start();
        cloud = new ContactCloudServer(oauth::numberOfUamToken);
        ContactSyncManager.setServerUrl(cloud.start());
        // the user signed in on this phone: the refresh token that the login left
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", "13800138000");
        OAuth2.getInstance().saveRefreshToken(oauth.login("13800138000"));
    }

    @After
    public void tearDown() {
        oauth.stop();
        cloud.stop();
        ContactSyncManager.setServerUrl(null);
    }

    @Test
    public void theScreenSignsInAndBacksThePhonesContactsUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PhoneContactsProvider.addByContactOperations(app, "张三", "13800000001");
        PhoneContactsProvider.addByContactOperations(app, "李四", "13800000002");

        SyncActivity screen = Robolectric.buildActivity(SyncActivity.class, SyncActivity.createIntent(app)).setup().get();
        // "back up" answers "still signing in" until the cloud's session is there
        Wait.ticking(() -> {
            screen.findViewById(R.id.hm_sync_switch).performClick();
            return ShadowDialog.getLatestDialog() instanceof SyncHintsTwoDialog;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.hintlayoutup).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_positive).performClick();

        Wait.ticking(() -> cloud.book("13800138000").size() == 2);
        assertTrue(cloud.book("13800138000").containsKey("张三"));
        Wait.ticking(() -> !SyncManager.getInstance().isRunning());
        assertEquals(2, SyncManager.getInstance().getContactCounts());
    }

    @Test
    public void aConfirmedBackupRateIsSavedAndToasted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SyncManager.init(app); // as the sync screen, which opens this one, does
        Intent intent = new Intent(app, SyncRateActivity.class).putExtra("syncstatus", 3);
        SyncRateActivity screen = Robolectric.buildActivity(SyncRateActivity.class, intent).setup().get();
        ((CheckBox) screen.findViewById(R.id.autosyncswitch)).setChecked(true);
        screen.findViewById(R.id.timeswitch).performClick();
        screen.findViewById(R.id.iab_btn).performClick();
        Wait.ticking(() -> "已开启自动备份".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, screen.getCurrentSyncStatus());
    }
}
