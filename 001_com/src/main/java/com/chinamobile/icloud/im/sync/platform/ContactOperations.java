package com.chinamobile.icloud.im.sync.platform;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.model.WebsiteKind;

/**
 * Writes a contact into the phone's contacts through a batch: a new raw contact with its data rows,
 * the data rows of an existing raw contact (the contact's id) replaced, or a raw contact deleted.
 */
public class ContactOperations {

    /**
     * Queues a new raw contact with no account and its data rows; this method never executes the
     * batch, so the caller does.
     */
    public static void addContact(Context context, RawContact contact, BatchOperation batch) {
        // Position the raw contact insert will take, read before adding it. Each data row refers
        // back to it, so the provider fills in the new id. A batch already holding 3 operations
        // puts the insert at 3, and every row refers back to 3.
        int back = batch.size();
        batch.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());
        // rawId is -1 here and goes unread, because a backRef of 0 or more wins in row().
        addData(contact, batch, back, -1);
    }

    /** Replaces the data rows of the raw contact whose id is the contact's id. */
    public static void updateContact(Context context, RawContact contact, BatchOperation batch) {
        // The contact's id is taken as the raw contact's id.
        long rawId = contact.getContactId();
        // The delete is queued before the inserts so that, with the batch run in order, only the
        // old rows go and the new ones stay.
        batch.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                .withSelection(Data.RAW_CONTACT_ID + "=?", new String[]{String.valueOf(rawId)})
                .build());
        // A backRef of -1 makes row() write rawId itself.
        addData(contact, batch, -1, rawId);
    }

    /**
     * Executes the batch, so anything queued earlier by add or update runs now too.
     */
    public static void deleteContact(Context context, int rawContactId, BatchOperation batch) {
        batch.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
                .withSelection(RawContacts._ID + "=?", new String[]{String.valueOf(rawContactId)})
                .build());
        batch.execute();
    }

    /**
     * Appends one insert per item. Organizations and postal addresses are always written, even
     * when all their fields are empty. Phones, e-mails, notes, websites and events are skipped
     * when their main value is empty.
     */
    private static void addData(RawContact contact, BatchOperation batch, int backRef, long rawId) {
        StructuredNameKind name = contact.getStructuredName();
        // A middle name alone makes no name row.
        if (name != null && (!TextUtils.isEmpty(name.getDisplayName()) || !TextUtils.isEmpty(name.getGivenName())
                || !TextUtils.isEmpty(name.getFamilyName()))) {
            batch.add(row(backRef, rawId, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, name.getDisplayName())
                    .withValue(CommonDataKinds.StructuredName.GIVEN_NAME, name.getGivenName())
                    .withValue(CommonDataKinds.StructuredName.FAMILY_NAME, name.getFamilyName())
                    .withValue(CommonDataKinds.StructuredName.MIDDLE_NAME, name.getMiddleName())
                    .build());
        }
        for (PhoneKind p : contact.getPhones()) {
            if (!TextUtils.isEmpty(p.getNumber())) {
                batch.add(row(backRef, rawId, CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Phone.NUMBER, p.getNumber())
                        .withValue(CommonDataKinds.Phone.TYPE, p.getType())
                        .withValue(Data.IS_PRIMARY, p.isMajor() ? 1 : 0)
                        .build());
            }
        }
        for (EmailKind e : contact.getEmails()) {
            if (!TextUtils.isEmpty(e.getAddress())) {
                batch.add(row(backRef, rawId, CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Email.ADDRESS, e.getAddress())
                        .withValue(CommonDataKinds.Email.TYPE, e.getType())
                        .build());
            }
        }
        for (OrganizationKind o : contact.getOrganizations()) {
            batch.add(row(backRef, rawId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Organization.COMPANY, o.getCompany())
                    .withValue(CommonDataKinds.Organization.TITLE, o.getTitle())
                    .withValue(CommonDataKinds.Organization.DEPARTMENT, o.getDepartment())
                    .withValue(CommonDataKinds.Organization.TYPE, o.getType())
                    .build());
        }
        for (StructuredPostalKind a : contact.getStructuredPostals()) {
            batch.add(row(backRef, rawId, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, a.getFormatted_address())
                    .withValue(CommonDataKinds.StructuredPostal.STREET, a.getStreet())
                    .withValue(CommonDataKinds.StructuredPostal.CITY, a.getCity())
                    .withValue(CommonDataKinds.StructuredPostal.REGION, a.getRegion())
                    .withValue(CommonDataKinds.StructuredPostal.POSTCODE, a.getPostcode())
                    .withValue(CommonDataKinds.StructuredPostal.COUNTRY, a.getCountry())
                    .withValue(CommonDataKinds.StructuredPostal.TYPE, a.getType())
                    .build());
        }
        for (NoteKind n : contact.getNotes()) {
            if (!TextUtils.isEmpty(n.getNote())) {
                batch.add(row(backRef, rawId, CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Note.NOTE, n.getNote()).build());
            }
        }
        for (WebsiteKind w : contact.getWebsites()) {
            if (!TextUtils.isEmpty(w.getUrl())) {
                batch.add(row(backRef, rawId, CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Website.URL, w.getUrl()).build());
            }
        }
        for (EventKind ev : contact.getEvents()) {
            if (!TextUtils.isEmpty(ev.getValue())) {
                batch.add(row(backRef, rawId, CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                        .withValue(CommonDataKinds.Event.START_DATE, ev.getValue())
                        .withValue(CommonDataKinds.Event.TYPE, ev.getType()).build());
            }
        }
    }

    /** A data row insert for the raw contact inserted at batch position backRef, or for rawId when backRef is -1. */
    private static ContentProviderOperation.Builder row(int backRef, long rawId, String mimeType) {
        ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // 0 is a valid batch position (the first operation), so only a negative value means "use
        // rawId".
        if (backRef >= 0) {
            b.withValueBackReference(Data.RAW_CONTACT_ID, backRef);
        } else {
            b.withValue(Data.RAW_CONTACT_ID, rawId);
        }
        return b.withValue(Data.MIMETYPE, mimeType);
    }
}
