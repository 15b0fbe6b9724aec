package com.chinamobile.rcs.contacts;

import static com.galratec.module_contact.fragments.ContactTabTest.await;
import static com.galratec.module_contact.fragments.ContactTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.welravio.rcs.business.R;
import com.welravio.rcs.testing.OnScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A contact's card: a number that is a phone contact's (as a chat's settings, a system message or a blocked call
 * open it) opens the contact's card, which shows its name and, for a contact with only a phone number, that number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailNoCallLogActivityTest {

    @After
    public void forgetTheContacts() {
        // The contacts cache is process-wide, so it is cleared so that later tests don't see this
        // contact.
        ContactsCache.getInstance().clearCache();
    }

    @Test
    public void aContactsNumberOpensItsCardWithItsNameAndNumber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Granted before the provider is installed and the cache reads from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        PhoneContactsProvider.install();
        PhoneContactsProvider.add(context.getContentResolver(), "张三", "13800000001");
        // Filled after the contact is added, because the card binds from the cache first.
        ContactsCache.getInstance().cacheData();

        Intent open = ContactDetailNoCallLogActivity.createIntent(context, "13800000001");
        assertEquals(ContactDetailNoCallLogActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ContactDetailNoCallLogActivity> card =
                Robolectric.buildActivity(ContactDetailNoCallLogActivity.class, open).setup();
        try {
            View screen = card.get().getWindow().getDecorView();
            // the card binds from the contacts cache, then again as its loads finish: each bind rebuilds the number's row
            await(() -> {
                View number = find(screen, "13800000001");
                // A failure here means the row was rebuilt or is not shown yet. Returning null
                // makes await look again.
                try {
                    OnScreen.assertShown(number);
                    return number;
                } catch (AssertionError rebuilt) {
                    return null;
                }
            });
            TextView name = card.get().findViewById(R.id.contact_detail_center_name);
            assertEquals("张三", name.getText().toString());
        } finally {
            // Torn down even when an assertion fails.
            card.pause().stop().destroy();
        }
    }
}
