package com.chinamobile.rcs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Add a contact: with neither a name nor a number the form refuses to save and asks for one; with a name
 * the contact is written to the phone's contacts. A number from the call log or a chat opens the form with it (the
 * number's location and mark are looked up first; none is known) and is saved with the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class EditContactActivityTest {

    @Test
    public void anEmptyFormIsRefusedAndANamedContactIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        Intent insert = EditContactActivity.createIntent(RuntimeEnvironment.getApplication()).setAction(Intent.ACTION_INSERT);
        EditContactActivity screen = Robolectric.buildActivity(EditContactActivity.class, insert).setup().get();

        screen.getIcloudActionBar().getListNavigationActionBtn().performClick();
        assertEquals("请输入手机号或者姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(screen, null));

        ((AspEditText) screen.findViewById(R.id.edit_famil_name)).setText("张");
        ((AspEditText) screen.findViewById(R.id.edit_contact_name)).setText("三");
        screen.getIcloudActionBar().getListNavigationActionBtn().performClick();
        String where = ContactsContract.Data.MIMETYPE + "='" + StructuredName.CONTENT_ITEM_TYPE + "'";
        awaitSaved(screen);
        try (Cursor c = screen.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {StructuredName.FAMILY_NAME, StructuredName.GIVEN_NAME}, where, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("张", c.getString(0));
            assertEquals("三", c.getString(1));
        }
    }

    @Test
    public void aNumberFromAChatOpensTheFormAndIsSavedWithTheContact() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        Intent add = ContactsOperationUtils.getEditContactIntent(RuntimeEnvironment.getApplication(), "13912345678");
        EditContactActivity screen = Robolectric.buildActivity(EditContactActivity.class, add).setup().get();

        screen.getIcloudActionBar().getListNavigationActionBtn().performClick();
        String where = ContactsContract.Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "' AND " + Phone.NUMBER
                + "='13912345678'";
        awaitSaved(screen);
        assertEquals(1, count(screen, where));
    }

    @Test
    public void anAddressGivenWithoutATypeIsSavedAsHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        Intent insert = EditContactActivity.createIntent(RuntimeEnvironment.getApplication()).setAction(Intent.ACTION_INSERT)
                .putExtra(ContactsContract.Intents.Insert.NAME, "王五")
                .putExtra(ContactsContract.Intents.Insert.POSTAL, "人民路1号");
        EditContactActivity screen = Robolectric.buildActivity(EditContactActivity.class, insert).setup().get();

        screen.getIcloudActionBar().getListNavigationActionBtn().performClick();
        String where = ContactsContract.Data.MIMETYPE + "='" + StructuredPostal.CONTENT_ITEM_TYPE + "'";
        awaitSaved(screen);
        try (Cursor c = screen.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {StructuredPostal.TYPE}, where, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(StructuredPostal.TYPE_HOME, c.getInt(0));
        }
    }

    /**
     * The save task closes the screen when it has finished; waiting for that keeps its last posts to the main
     * thread in this test instead of the next one's start.
     */
    private static void awaitSaved(EditContactActivity screen) throws InterruptedException {
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
    }

    private static int count(EditContactActivity screen, String where) {
        try (Cursor c = screen.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, where, null, null)) {
            return c.getCount();
        }
    }
}
