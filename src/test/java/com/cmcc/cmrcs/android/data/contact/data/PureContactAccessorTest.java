package com.cmcc.cmrcs.android.data.contact.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.ixvono.business.contact.model.PureContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A full load of the phone's contacts lists a contact without a phone number beside those with one. */
@RunWith(RobolectricTestRunner.class)
public class PureContactAccessorTest {

    @Test
    public void contactWithoutPhoneNumberIsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContactsProvider.install();
        ContentValues raw = new ContentValues();
        raw.put("display_name", "Bob");
        raw.put("sort_key", "Bob");
        raw.put("phonebook_label", "B");
        app.getContentResolver().insert(Uri.parse("content://com.android.contacts/raw_contacts"), raw);
        PhoneContactsProvider.add(app.getContentResolver(), "Alice", "13800000001");

        assertTrue(PureContactAccessor.getInstance().loadPhoneContacts());
        List<String> names = new ArrayList<>();
        for (PureContact contact : PureContactAccessor.getPhoneID_Contact().values()) {
            names.add(contact.getDisplayName());
        }
        names.sort(null);
        assertEquals("[Alice, Bob]", names.toString());
    }
}
