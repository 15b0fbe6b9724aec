package com.chinamobile.icloud.im.sync.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.GroupMembershipKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.model.WebsiteKind;

/**
 * The sync side's reader of the phone's contacts: the selection of the phone's own raw contacts (not
 * deleted, not on a SIM card's account), their count, and one raw contact with its data rows (the
 * reverse of ContactOperations' writing).
 */
public class ContactAccessor {

    /** The account types under which phones keep their SIM cards' contacts. */
    private static final String[] SIM_ACCOUNT_TYPES = { "com.android.contacts.sim", "vnd.sec.contact.sim",
            "com.anddroid.contacts.sim", "sim" };

    /**
     * Created lazily. getInstance is synchronized, so two threads cannot make two instances.
     */
    private static ContactAccessor sInstance;

    public static synchronized ContactAccessor getInstance() {
        if (sInstance == null) {
            sInstance = new ContactAccessor();
        }
        return sInstance;
    }

    /** The values for the placeholders of getSelectionSIM: the SIM account types. */
    public static String[] getSimSelectionArgs() {
        // A copy, so callers cannot change the shared array.
        return SIM_ACCOUNT_TYPES.clone();
    }

    /**
     * The raw contacts' selection that leaves out those of the SIM accounts named by simArgs (one
     * placeholder each); withDeleted keeps the rows marked deleted.
     */
    public static String getSelectionSIM(boolean withDeleted, String[] simArgs) {
        StringBuilder sb = new StringBuilder();
        if (!withDeleted) {
            // Rows with deleted=1 are marked for removal but not yet purged. They are kept only
            // when withDeleted is true.
            sb.append(RawContacts.DELETED).append("=0 AND ");
        }
        // NULL account types are kept explicitly, because NOT IN is never true for NULL in SQL.
        // With (false, four args) the result is "deleted=0 AND (account_type IS NULL OR
        // account_type NOT IN (?,?,?,?))".
        sb.append("(").append(RawContacts.ACCOUNT_TYPE).append(" IS NULL");
        // With null or empty simArgs, only rows without an account type are selected.
        if (simArgs != null && simArgs.length > 0) {
            sb.append(" OR ").append(RawContacts.ACCOUNT_TYPE).append(" NOT IN (");
            for (int i = 0; i < simArgs.length; i++) {
                // One placeholder per argument. The same array must be passed as selectionArgs to
                // the query.
                sb.append(i == 0 ? "?" : ",?");
            }
            sb.append(")");
        }
        return sb.append(")").toString();
    }

    public int getLocalContactsCount(Context context) {
        String[] args = getSimSelectionArgs();
        // Only _ID is projected, since only the row count is used.
        Cursor c = context.getContentResolver().query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
                getSelectionSIM(false, args), args, null);
        // The resolver can return a null cursor; that is counted as 0 contacts.
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** The raw contact rawId with its data rows, or null where it has none. */
    public RawContact loadContact(ContentResolver resolver, long rawId) {
        // Data rows of every kind come mixed in one cursor, one row per item. A null projection
        // gets all columns.
        Cursor c = resolver.query(Data.CONTENT_URI, null, Data.RAW_CONTACT_ID + "=?",
                new String[] { String.valueOf(rawId) }, null);
        if (c == null) {
            return null;
        }
        try {
            // A raw contact with no data rows gives null, not an empty contact.
            if (!c.moveToFirst()) {
                return null;
            }
            RawContact contact = new RawContact();
            // The raw contact id is stored as the contact id, not the aggregate contact's id.
            contact.setContactId(rawId);
            do {
                String mime = string(c, Data.MIMETYPE);
                if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    // The same name object is reused, so a second name row overwrites the first's
                    // fields.
                    StructuredNameKind name = contact.getStructuredName();
                    name.setDisplayName(string(c, CommonDataKinds.StructuredName.DISPLAY_NAME));
                    name.setGivenName(string(c, CommonDataKinds.StructuredName.GIVEN_NAME));
                    name.setFamilyName(string(c, CommonDataKinds.StructuredName.FAMILY_NAME));
                    name.setMiddleName(string(c, CommonDataKinds.StructuredName.MIDDLE_NAME));
                } else if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    PhoneKind p = new PhoneKind();
                    p.setNumber(string(c, CommonDataKinds.Phone.NUMBER));
                    p.setType(integer(c, CommonDataKinds.Phone.TYPE));
                    // A missing or NULL IS_PRIMARY reads as 0, so the number is not marked major.
                    p.setMajor(integer(c, Data.IS_PRIMARY) != 0);
                    contact.getPhones().add(p);
                } else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    EmailKind e = new EmailKind();
                    e.setAddress(string(c, CommonDataKinds.Email.ADDRESS));
                    e.setType(integer(c, CommonDataKinds.Email.TYPE));
                    contact.getEmails().add(e);
                } else if (CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mime)) {
                    OrganizationKind o = new OrganizationKind();
                    o.setCompany(string(c, CommonDataKinds.Organization.COMPANY));
                    o.setTitle(string(c, CommonDataKinds.Organization.TITLE));
                    o.setDepartment(string(c, CommonDataKinds.Organization.DEPARTMENT));
                    o.setType(integer(c, CommonDataKinds.Organization.TYPE));
                    contact.getOrganizations().add(o);
                } else if (CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
                    StructuredPostalKind a = new StructuredPostalKind();
                    a.setFormatted_address(string(c, CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                    a.setStreet(string(c, CommonDataKinds.StructuredPostal.STREET));
                    a.setCity(string(c, CommonDataKinds.StructuredPostal.CITY));
                    a.setRegion(string(c, CommonDataKinds.StructuredPostal.REGION));
                    a.setPostcode(string(c, CommonDataKinds.StructuredPostal.POSTCODE));
                    a.setCountry(string(c, CommonDataKinds.StructuredPostal.COUNTRY));
                    a.setType(integer(c, CommonDataKinds.StructuredPostal.TYPE));
                    contact.getStructuredPostals().add(a);
                } else if (CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mime)) {
                    NoteKind n = new NoteKind();
                    n.setNote(string(c, CommonDataKinds.Note.NOTE));
                    contact.getNotes().add(n);
                } else if (CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mime)) {
                    WebsiteKind w = new WebsiteKind();
                    w.setUrl(string(c, CommonDataKinds.Website.URL));
                    contact.getWebsites().add(w);
                } else if (CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mime)) {
                    EventKind ev = new EventKind();
                    // The start date is kept as the stored string, without parsing.
                    ev.setValue(string(c, CommonDataKinds.Event.START_DATE));
                    ev.setType(integer(c, CommonDataKinds.Event.TYPE));
                    contact.getEvents().add(ev);
                } else if (CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
                    GroupMembershipKind g = new GroupMembershipKind();
                    g.setGroupId(integer(c, CommonDataKinds.GroupMembership.GROUP_ROW_ID));
                    contact.getGroups().add(g);
                }
            } while (c.moveToNext());
            return contact;
        } finally {
            c.close();
        }
    }

    private static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // A column absent from the cursor gives null.
        return i < 0 ? null : c.getString(i);
    }

    private static int integer(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // A missing column or NULL value reads as 0, so a type of 0 also stands for none given.
        return i < 0 || c.isNull(i) ? 0 : c.getInt(i);
    }
}
