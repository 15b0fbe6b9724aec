package com.chinamobile.icloud.im.sync.platform;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Test helper: the phone's contacts (raw contacts, their data rows, the groups) in a database of its own; each
 * data row may carry its contact's name and sort columns, as the contact module reads them.
 */
public class PhoneContactsProvider extends ContentProvider {

    /**
     * Both raw_contacts and data carry these columns, because the contact module reads a contact's
     * name and sort keys from its data rows.
     */
    private static final String NAME_COLUMNS = "display_name TEXT, starred INTEGER DEFAULT 0, sort_key TEXT,"
            + " phonebook_label TEXT, phonebook_bucket INTEGER DEFAULT 0, account_type_and_data_set TEXT";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database, so each provider instance starts empty.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, deleted INTEGER DEFAULT 0,"
                        + " account_type TEXT, account_name TEXT, contact_id INTEGER, " + NAME_COLUMNS + ","
                        + " times_contacted INTEGER DEFAULT 0)");
                StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY,"
                        + " raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0,"
                        + " data_sync1 TEXT, " + NAME_COLUMNS);
                // data1 to data15 are all declared TEXT, so any kind's values fit.
                for (int i = 1; i <= 15; i++) {
                    data.append(", data").append(i).append(" TEXT");
                }
                db.execSQL(data.append(")").toString());
                db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT, deleted INTEGER DEFAULT 0,"
                        + " account_type TEXT, account_name TEXT, group_visible INTEGER DEFAULT 1,"
                        + " group_is_read_only INTEGER DEFAULT 0, sync4 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Puts this provider in the contacts' place, and forgets what an earlier test's program read from
     * its own (the contact module's cache and the accessor's clients are kept for the process).
     */
    public static void install() {
        // These statics are cleared before the provider is registered. Otherwise the module would
        // keep clients and a cache bound to an earlier test's provider.
        ReflectionHelpers.setStaticField(ContactsCache.class, "mContactsCache", null);
        for (String field : new String[]{"mSingleInstance", "mContentResolver", "mDataContentProviderClient",
                "mRawContactsContentProviderClient"}) {
            ReflectionHelpers.setStaticField(PureContactAccessor.class, field, null);
        }
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** A contact with one mobile number; its raw contact's id (its contact's too). */
    public static long add(ContentResolver resolver, String name, String number) {
        ContentValues raw = new ContentValues();
        raw.put("display_name", name);
        raw.put("sort_key", name);
        // The name must not be empty, because substring(0, 1) throws on an empty string. For
        // example, "张三" gets the label "张".
        raw.put("phonebook_label", name.substring(0, 1).toUpperCase());
        Uri rawContacts = Uri.parse("content://com.android.contacts/raw_contacts");
        long id = ContentUris.parseId(resolver.insert(rawContacts, raw));
        // The raw contact's own id only exists after the insert, so contact_id is set afterwards
        // to that same id.
        ContentValues joined = new ContentValues();
        joined.put("contact_id", id);
        resolver.update(rawContacts, joined, "_id=?", new String[] {String.valueOf(id)});
        // The phone row copies the name and sort columns from the raw contact, as the module
        // expects to read them from data rows.
        ContentValues phone = new ContentValues(raw);
        phone.put("raw_contact_id", id);
        phone.put("contact_id", id);
        phone.put("mimetype", "vnd.android.cursor.item/phone_v2");
        phone.put("data1", number);
        // data2 = 2 is Phone.TYPE_MOBILE.
        phone.put("data2", 2);
        resolver.insert(Uri.parse("content://com.android.contacts/data"), phone);
        return id;
    }

    /** A contact with one mobile number, written by the program's ContactOperations (a name row and a phone row); its raw contact's id. */
    public static long addByContactOperations(Context context, String name, String number) {
        RawContact contact = new RawContact();
        contact.getStructuredName().setDisplayName(name);
        PhoneKind phone = new PhoneKind();
        phone.setNumber(number);
        phone.setType(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        contact.getPhones().add(phone);
        BatchOperation batch = new BatchOperation(context, context.getContentResolver());
        ContactOperations.addContact(context, contact, batch);
        batch.execute();
        // The highest _id is the raw contact just added, provided nothing else inserts at the same
        // moment.
        try (Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[] {ContactsContract.RawContacts._ID}, null, null, ContactsContract.RawContacts._ID + " DESC")) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** raw_contacts and groups are tables of their own; every other path (data, phones, ...) reads the data rows. */
    private static String table(Uri uri) {
        // For example, ".../data/phones" falls back to "data". A URI with no path segment throws
        // here.
        String first = uri.getPathSegments().get(0);
        return "raw_contacts".equals(first) || "groups".equals(first) ? first : "data";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // Only a name row updates its raw contact's display_name, as the real provider derives it.
        if ("data".equals(table(uri))
                && ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
            // the provider's display name of a raw contact is its name row's
            ContentValues name = new ContentValues();
            name.put("display_name", values.getAsString("data1"));
            helper.getWritableDatabase().update("raw_contacts", name, "_id=?",
                    new String[] {String.valueOf(values.getAsLong("raw_contact_id"))});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if ("raw_contacts".equals(table(uri))) {
            // The data rows are deleted first, while the subquery can still find their raw
            // contacts.
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + selection + ")", args);
        }
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return helper.getWritableDatabase().update(table(uri), values, selection, args);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws android.content.OperationApplicationException {
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        for (int i = 0; i < operations.size(); i++) {
            // Passing the results so far and the index lets an operation resolve back references
            // to rows inserted earlier in the same batch.
            results[i] = operations.get(i).apply(this, results, i);
        }
        return results;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
