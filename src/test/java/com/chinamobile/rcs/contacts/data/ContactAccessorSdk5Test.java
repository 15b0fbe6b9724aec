package com.chinamobile.rcs.contacts.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.model.BaseContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The starred list holds the phone's starred contacts, with their names. */
@RunWith(RobolectricTestRunner.class)
public class ContactAccessorSdk5Test {

    @Test
    public void starredContactIsListed() {
        PhoneContactsProvider.install();
        long alice = PhoneContactsProvider.add(RuntimeEnvironment.getApplication().getContentResolver(), "Alice", "13800000001");
        PhoneContactsProvider.add(RuntimeEnvironment.getApplication().getContentResolver(), "Bob", "13800000002");
        ContentValues starred = new ContentValues();
        starred.put("starred", 1);
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://com.android.contacts/raw_contacts"),
                starred, "_id=?", new String[] {String.valueOf(alice)});

        List<BaseContact> list = ContactAccessor.getInstance().loadStarContactList();
        assertEquals(1, list.size());
        assertEquals("Alice", list.get(0).getName());
    }
}
