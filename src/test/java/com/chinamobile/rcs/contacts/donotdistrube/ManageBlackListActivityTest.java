package com.chinamobile.rcs.contacts.donotdistrube;

import static com.chinamobile.rcs.contacts.contactselect.ContactSelectActivityTest.positionOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.welravio.rcs.business.R;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Block numbers: from the blacklist screen's add button, two contacts picked are blocked. */
@RunWith(RobolectricTestRunner.class)
public class ManageBlackListActivityTest {

    @Test
    public void twoPickedContactsAreBlocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContactsProvider.install();
        PhoneContactsProvider.add(app.getContentResolver(), "张三", "13800000011");
        PhoneContactsProvider.add(app.getContentResolver(), "李四", "13800000012");
        ContactsCache.getInstance().cacheData();
        BlackWhiteListDBManager.deleteBlackWhiteListByFlag(0); // nobody blocked yet

        BlackListMainActivity main = Robolectric.buildActivity(BlackListMainActivity.class).setup().get();
        main.findViewById(R.id.blacklist_manager).performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        ManageBlackListActivity screen = Robolectric.buildActivity(ManageBlackListActivity.class, manage).setup().get();
        screen.getIcloudActionBar().getDisplayAsUpTitleIBMore().performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ContactSelectActivity.class.getName(), opened.intent.getComponent().getClassName());

        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class, opened.intent).setup().get();
        ListView list = picker.findViewById(R.id.contact_list);
        Wait.until(() -> positionOf(list, "张三") >= 0 && positionOf(list, "李四") >= 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        for (String name : new String[] {"张三", "李四"}) {
            int row = positionOf(list, name);
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getAdapter().getItemId(row));
        }
        picker.getIcloudActionBar().getDisplayAsUpTitleBtn().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Wait.until(() -> BlackWhiteListDBManager.checkBlackByNumber("13800000011") != 0
                && BlackWhiteListDBManager.checkBlackByNumber("13800000012") != 0);
    }
}
