package com.galratec.module_contact.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.galratec.module_contact.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add a contact for a number, as the contact module's new-contact launcher opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class NewOrEditContactActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContactsProvider.install();
    }

    private NewOrEditContactActivity openFor(String number) {
        // from a screen that shows a number not yet among the contacts
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContactProxy.instance.getUiInterface().getNewContactActivityUI().showForStrangeNumber(from, number);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewOrEditContactActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewOrEditContactActivity.class, intent).setup().get();
    }

    @Test
    public void aNamedNumberIsSavedToThePhoneContacts() {
        NewOrEditContactActivity screen = openFor("13900000002");
        EditText name = screen.findViewById(R.id.et_name);
        assertEquals("13900000002", ((EditText) screen.findViewById(R.id.et_number)).getText().toString());
        TextView save = screen.findViewById(R.id.tv_save_or_sure);
        // no name yet: nothing to save
        assertFalse(save.isEnabled());

        name.setText("Bob");
        assertTrue(save.isEnabled());
        save.performClick();

        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.android.contacts/data"),
                new String[]{"mimetype", "data1"}, "raw_contact_id=(SELECT max(_id) FROM raw_contacts)", null, "mimetype")) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) {
                rows.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
            }
            assertTrue(rows.toString(), rows.toString().contains("vnd.android.cursor.item/name=Bob;"));
            assertTrue(rows.toString(), rows.toString().contains("vnd.android.cursor.item/phone_v2=13900000002;"));
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
    }

    @Test
    public void aMalformedNumberIsRefused() {
        NewOrEditContactActivity screen = openFor("12-34");
        ((EditText) screen.findViewById(R.id.et_name)).setText("Carol");
        screen.findViewById(R.id.tv_save_or_sure).performClick();

        assertEquals(app.getString(R.string.wrong_phone_input_again), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.android.contacts/raw_contacts"),
                null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
