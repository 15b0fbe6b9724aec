package com.chinamobile.icloud.im.sync.platform;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;

/** Puts the rows of a contact into a batch for the system contacts. */
public class ContactOperations {

    /** A new raw contact (on the phone, no account) with the contact's name and data rows. */
    public static void addContact(Context context, RawContact contact, BatchOperation batch) {
        if (contact == null) {
            return;
        }
        int back = batch.size();
        batch.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        StructuredNameKind name = contact.getStructuredName();
        if (name != null && !TextUtils.isEmpty(name.getDisplayName())) {
            batch.add(row(back, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, name.getDisplayName())
                    .withValue(CommonDataKinds.StructuredName.GIVEN_NAME, name.getGivenName())
                    .withValue(CommonDataKinds.StructuredName.FAMILY_NAME, name.getFamilyName()).build());
        }
        for (PhoneKind phone : contact.getPhones()) {
            batch.add(row(back, CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Phone.NUMBER, phone.getNumber())
                    .withValue(CommonDataKinds.Phone.TYPE, phone.getType()).build());
        }
        for (EmailKind email : contact.getEmails()) {
            batch.add(row(back, CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Email.ADDRESS, email.getAddress())
                    .withValue(CommonDataKinds.Email.TYPE, email.getType()).build());
        }
        for (OrganizationKind org : contact.getOrganizations()) {
            batch.add(row(back, CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Organization.COMPANY, org.getCompany())
                    .withValue(CommonDataKinds.Organization.TITLE, org.getTitle()).build());
        }
        for (EventKind event : contact.getEvents()) {
            batch.add(row(back, CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Event.START_DATE, event.getValue())
                    .withValue(CommonDataKinds.Event.TYPE, event.getType()).build());
        }
        for (NoteKind note : contact.getNotes()) {
            batch.add(row(back, CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Note.NOTE, note.getNote()).build());
        }
    }

    private static ContentProviderOperation.Builder row(int rawContactIndex, String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }
}
