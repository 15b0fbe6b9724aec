package com.chinamobile.precall.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

/** Saves a caller card to the phone's contacts: name, mobile number, company, department, duty and photo. */
public class ContactUtils {

    public static void AddContact(Context context, String name, String tel, String title, String company,
                                  String department, byte[] photo) {
        // This needs the WRITE_CONTACTS permission, or the provider throws SecurityException. Each
        // insert stands alone, so an exception midway keeps the rows inserted before it.
        ContentResolver resolver = context.getContentResolver();
        // The empty raw contact is created first to get the id that every data row below must
        // carry. A null uri makes parseId throw.
        Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long rawContactId = ContentUris.parseId(rawContactUri);

        ContentValues values = row(rawContactId, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // The whole name goes into GIVEN_NAME, and the family name stays unset.
        values.put(CommonDataKinds.StructuredName.GIVEN_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);

        values = row(rawContactId, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(CommonDataKinds.Phone.NUMBER, tel);
        // The number is always stored as a mobile number, and the organization below as work.
        values.put(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);

        values = row(rawContactId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        values.put(CommonDataKinds.Organization.TITLE, title);
        values.put(CommonDataKinds.Organization.COMPANY, company);
        values.put(CommonDataKinds.Organization.DEPARTMENT, department);
        values.put(CommonDataKinds.Organization.TYPE, CommonDataKinds.Organization.TYPE_WORK);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);

        // Without a photo, no photo row is written. The other rows are inserted even when their
        // values are null.
        if (photo != null) {
            values = row(rawContactId, CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            values.put(CommonDataKinds.Photo.PHOTO, photo);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * Every data row needs its raw contact id and MIME type, or the provider cannot attach the row
     * or tell what it holds.
     */
    private static ContentValues row(long rawContactId, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        return values;
    }
}
