package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A group's member list opened for a group that no longer exists closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    @Test
    public void aGroupThatIsGoneClosesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class).putExtra("group_id", 42);
        ContactListActivity screen = Robolectric.buildActivity(ContactListActivity.class, open).setup().get();

        assertTrue(screen.isFinishing());
    }
}
