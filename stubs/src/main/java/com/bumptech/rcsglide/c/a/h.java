// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.c.a;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** The local contact photo fetcher's reader: the photo of a raw contact in the phone's contacts. */
public final class h {
    private h() {
    }

    /** The photo stored with the raw contact of this id, or null. */
    public static InputStream a(ContentResolver resolver, String rawContactId) {
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO},
                ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                new String[] {rawContactId, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null)) {
            if (c != null && c.moveToFirst()) {
                byte[] photo = c.getBlob(0);
                if (photo != null && photo.length > 0) {
                    return new ByteArrayInputStream(photo);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
