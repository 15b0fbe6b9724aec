package com.chinamobile.rcs.contacts.contactselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.GroupListActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.R;
import com.welravio.rcs.testing.Wait;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Select contacts: a new group opens the contact picker; the contact picked there is
 * handed back and joins the group.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectActivityTest {

    @Test
    public void thePickedContactJoinsTheNewGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        long rawId = PhoneContactsProvider.addByContactOperations(app, "张三", "13800000001");
        PhoneContactsProvider.addByContactOperations(app, "李四", "13800000002");
        ContactsCache.getInstance().cacheData();

        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        groups.findViewById(R.id.create_new_group_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_content)).setText("同事");
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        ShadowActivity shadowGroups = shadowOf(groups);
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        Wait.until(() -> (opened[0] = shadowGroups.getNextStartedActivityForResult()) != null);
        assertEquals(ContactSelectActivity.class.getName(), opened[0].intent.getComponent().getClassName());

        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class, opened[0].intent)
                .setup().get();
        ListView list = picker.findViewById(R.id.contact_list);
        Wait.until(() -> positionOf(list, "张三") >= 0);
        int row = positionOf(list, "张三");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getAdapter().getItemId(row));
        picker.getIcloudActionBar().getDisplayAsUpTitleBtn().performClick();

        ShadowActivity shadowPicker = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        Intent answer = shadowPicker.getResultIntent();
        ArrayList<Integer> picked = answer.getIntegerArrayListExtra(BaseContactSelectActivity.RAW_CONTACT_ID_LIST_KEY);
        assertNotNull(picked);
        assertEquals(1, picked.size());
        assertEquals(rawId, (long) picked.get(0));

        shadowGroups.receiveResult(opened[0].intent, Activity.RESULT_OK, answer);
        Wait.until(() -> membersOfGroup(app) == 1);
    }

    public static int positionOf(ListView list, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SimpleContact && name.equals(((SimpleContact) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static int membersOfGroup(Application app) {
        try (Cursor c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {ContactsContract.Data.RAW_CONTACT_ID}, ContactsContract.Data.MIMETYPE + "=?",
                new String[] {GroupMembership.CONTENT_ITEM_TYPE}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }
}
