package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Contact groups: a group created on the groups screen is stored in the phone's contacts and its row shows its name. */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    @Test
    public void aNewGroupIsStoredAndListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        GroupListActivity screen = Robolectric.buildActivity(GroupListActivity.class).setup().get();

        screen.findViewById(R.id.create_new_group_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_content)).setText("同事");
        dialog.findViewById(R.id.dialog_btn_positive).performClick();

        String title = null;
        for (int i = 0; i < 50 && title == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try (Cursor c = screen.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                    new String[] {ContactsContract.Groups.TITLE}, null, null, null)) {
                if (c.moveToFirst()) {
                    title = c.getString(0);
                }
            }
            Thread.sleep(20);
        }
        assertEquals("同事", title);
        // the task ends by opening the member picker; waiting for it keeps its posts in this test
        for (int i = 0; i < 250 && shadowOf(screen).peekNextStartedActivityForResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(screen).peekNextStartedActivityForResult());
        GroupsCache.getInstance().cacheData();
        assertTrue(GroupsCache.getInstance().searchGroupTitle("同事") > 0);
        ListView list = screen.findViewById(R.id.group_list);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("同事", ((TextView) row.findViewById(R.id.group_name)).getText().toString());
    }

    @Test
    public void aGroupSavedOnTheNewGroupScreenIsStored() {
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        CreateNewGroupActivity screen = Robolectric.buildActivity(CreateNewGroupActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.newGroupName)).setText("家人");
        screen.findViewById(R.id.iab_ib_action).performClick();
        assertTrue(screen.isFinishing());
        try (Cursor c = screen.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[] {ContactsContract.Groups.TITLE}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("家人", c.getString(0));
        }
    }
}
