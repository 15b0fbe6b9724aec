/*
 * Keeps a table of enterprise contacts, scoped by login number, behind the
 * Conversations.CallLogEnterpriseContact content URI. It reads the table into
 * CallLogEnterpriseContact objects or T9 search entries, and writes it from
 * CallLogEnterpriseContact or ContactPandorasBox objects. A single shared instance serves all
 * callers, and getInstance re-reads the login number on each call, so a reference kept across a
 * login change still uses the old number until getInstance runs again. Each method catches and
 * logs exceptions, then reports failure as false or as the list built so far. A shared-preferences
 * flag keyed by login number records whether initEnterpriseContactsForT9 completed, and isInit
 * reads that flag back.
 */
package com.galratec.module_call.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.CallLogEnterpriseContact;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for enterprise contacts linked to call logs. Rows are scoped by the login number, read at
 * construction and again on each getInstance call.
 */
public class CalllogEnterprisesDao {
    private static final String TAG = "CalllogEnterprisesDao";

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CalllogEnterprisesDao instance;

    /**
     * Application context taken once in the constructor; every content resolver and preference
     * call in this class goes through it.
     */
    public Context context;
    private String mUserNumber;

    private CalllogEnterprisesDao() {
        context = MyApplication.getAppContext();
        // mUserNumber is set here and refreshed in getInstance; every insert, update, delete and the
        // init flag key below use this value.
        mUserNumber = LoginDaoImpl.getInstance().queryLoginUser(context);
    }

    /**
     * The first call builds the instance, and the constructor reads the login number. Later calls
     * only overwrite mUserNumber on the existing instance, so each method acts for whoever is
     * logged in at the latest getInstance call.
     */
    public static CalllogEnterprisesDao getInstance() {
        if (instance == null) {
            instance = new CalllogEnterprisesDao();
        } else {
            instance.mUserNumber = LoginDaoImpl.getInstance().queryLoginUser(instance.context);
        }
        return instance;
    }

    /* 获取所有的企业联系人 */
    public List<CallLogEnterpriseContact> queryAllEnterpriseContacts() {
        // A null selection gives the provider query no WHERE clause, so rows under every
        // user_number come back.
        return queryAllEnterpriseContactsBySelection(null, null);
    }

    /**
     * Builds one CallLogEnterpriseContact per row. userNumber is filled from the current login
     * number, not read from the row. If reading throws partway, the exception is logged and the
     * contacts built before it are returned.
     */
    public List<CallLogEnterpriseContact> queryAllEnterpriseContactsBySelection(String selection, String[] selectionArgs) {
        List<CallLogEnterpriseContact> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Conversations.CallLogEnterpriseContact.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CallLogEnterpriseContact contact = new CallLogEnterpriseContact();
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    contact.setId(id);
                    contact.setUserNumber(mUserNumber);
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    contact.setName(name);
                    String number = cursor.getString(cursor.getColumnIndex("number"));
                    contact.setNumber(number);
                    String company = cursor.getString(cursor.getColumnIndex("company"));
                    contact.setCompany(company);
                    String deparyment = cursor.getString(cursor.getColumnIndex("department"));
                    contact.setDepartment(deparyment);
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    contact.setTitle(title);
                    int enterpriseType = cursor.getInt(cursor.getColumnIndex("enterprise_type"));
                    contact.setEnterpriseType(enterpriseType);
                    contacts.add(contact);
                }

            }
        } catch (Exception e) {
            LogF.i(TAG, "queryAllEnterpriseContacts Exception : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /*
        获取所有的企业联系人 供T9搜索使用
     */
    public List<CallSearchContact> queryAllEnterpriseContactsForT9() {
        // Unlike queryAllEnterpriseContacts, this query is limited to the current login's rows.
        // Only name and number are copied, into a PureContact that is wrapped as a
        // CallSearchContact.
        String selection = "user_number=?";
        List<CallSearchContact> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] selectionArgs = new String[]{mUserNumber};
            cursor = context.getContentResolver().query(Conversations.CallLogEnterpriseContact.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PureContact pureContact = new PureContact();
                    pureContact.setDisplayName(cursor.getString(cursor.getColumnIndex("name")));
                    pureContact.setPhoneNumber(cursor.getString(cursor.getColumnIndex("number")));
                    CallSearchContact searchContact = new CallSearchContact(pureContact);
                    contacts.add(searchContact);
                }
            }
        } catch (Exception e) {
            LogF.i(TAG, "queryAllEnterpriseContacts Exception : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * Inserts one row per contact that has a non-empty number and skips the others without notice.
     * It does not look for an existing row with the same number. It returns true once the loop
     * ends, even if every contact was skipped. It returns false for a null or empty list, or on an
     * exception, and rows inserted before the exception remain.
     */
    public boolean insertCalllogEnterpriseContacts(List<CallLogEnterpriseContact> contacts) {
        boolean success = false;
        if (contacts == null || contacts.isEmpty()) {
            return success;
        }
        LogF.d(TAG, "insert contacts: " + contacts.toString());
        try {
            for (CallLogEnterpriseContact contact : contacts) {
                if (!TextUtils.isEmpty(contact.getNumber())) {
                    ContentValues values = new ContentValues();
                    values.put("user_number", mUserNumber);
                    values.put("name", contact.getName());
                    values.put("number", contact.getNumber());
                    values.put("company", contact.getCompany());
                    values.put("department", contact.getDepartment());
                    values.put("title", contact.getTitle());
                    values.put("enterprise_type", contact.getEnterpriseType());
                    context.getContentResolver().insert(Conversations.CallLogEnterpriseContact.CONTENT_URI, values);
                }
            }
            success = true;
        } catch (Exception e) {
            LogF.i(TAG, "multiInsertCalllogEnterpriseContact: " + e.getMessage());
        }
        return success;
    }

    /**
     * Inserts rows the same way as insertCalllogEnterpriseContacts, but from ContactPandorasBox.
     * getType fills both enterprise_type and type, and notify_date is also written. A null or
     * empty list returns false before the init flag is touched.
     */
    public boolean initEnterpriseContactsForT9(List<ContactPandorasBox> contacts) {
        boolean success = false;
        if (contacts == null || contacts.isEmpty()) {
            return success;
        }
        LogF.i(TAG, "initEnterpriseContactsForT9 insertContacts: " + contacts.toString());
        try {
            for (ContactPandorasBox contact : contacts) {
                if (!TextUtils.isEmpty(contact.getNumber())) {
                    ContentValues values = new ContentValues();
                    values.put("user_number", mUserNumber);
                    values.put("name", contact.getName());
                    values.put("number", contact.getNumber());
                    values.put("company", contact.getCompany());
                    values.put("department", contact.getDepartment());
                    values.put("title", contact.getTitle());
                    values.put("enterprise_type", contact.getType());

                    values.put("type", contact.getType());
                    // Every row in one batch gets its own TimeManager.currentTimeMillis reading
                    // taken at insert time.
                    values.put("notify_date", TimeManager.currentTimeMillis());
                    context.getContentResolver().insert(Conversations.CallLogEnterpriseContact.CONTENT_URI, values);
                }
            }
            success = true;
            // The key is the login number followed directly by the suffix, so for login number N
            // the key is N then "is_init_calllog_enterprise_contact". Each login therefore has its
            // own flag.
            SharePreferenceUtils.setParam(context, mUserNumber + "is_init_calllog_enterprise_contact", true);
            LogF.d(TAG, "initEnterpriseContactsForT9 init success: ");
        } catch (Exception e) {
            LogF.i(TAG, "initEnterpriseContactsForT9: " + e.getMessage());
            // An exception sets the flag to false even if some rows were already inserted, so
            // isInit reports not initialised for this login.
            SharePreferenceUtils.setParam(context, mUserNumber + "is_init_calllog_enterprise_contact", false);
            success = false;
        }
        return success;
    }

    /**
     * Rows are matched by number and the current login number. Because the same number is written
     * back, this method can never change a row's number. It returns true whenever update does not
     * throw, including when no row matched, since the affected count is ignored.
     */
    public boolean updateCalllogEnterpriseContact(CallLogEnterpriseContact contact) {
        boolean success = false;
        if (contact == null) {
            return success;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("user_number", mUserNumber);
            values.put("name", contact.getName());
            values.put("number", contact.getNumber());
            values.put("company", contact.getCompany());
            values.put("department", contact.getDepartment());
            values.put("title", contact.getTitle());
            values.put("enterprise_type", contact.getEnterpriseType());
            context.getContentResolver().update(Conversations.CallLogEnterpriseContact.CONTENT_URI,
                    values, "number=? and user_number=?",
                    new String[]{contact.getNumber(), mUserNumber});
            success = true;
        } catch (Exception e) {
            LogF.i(TAG, "updateCalllogEnterpriseContact exception : " + e.getMessage());
        }
        return success;
    }

    /**
     * Builds one "?" per contact, so three contacts give "number IN (?,?,?)" with a three-element
     * numbers array. The clause has no user_number term, so matching numbers are deleted under
     * every login. A null number is bound as the text "null" by String.valueOf.
     */
    public boolean deleteCalllogEnterpriseContacts(List<CallLogEnterpriseContact> contacts) {
        boolean success = false;
        if (contacts == null || contacts.isEmpty()) {
            return success;
        }
        try {
            StringBuffer ids = new StringBuffer();
            String[] numbers = new String[contacts.size()];
            ids
                    .append("number")
                    .append(" IN ")
                    .append("(");
            int i = 0;
            for (CallLogEnterpriseContact contact : contacts) {
                // numbers are bound as arguments rather than written into the SQL
                numbers[i++] = String.valueOf(contact.getNumber());
                ids
                        .append("?")
                        .append(",");
            }
            // The early return guarantees at least one "?," was appended, so there is always a
            // trailing comma to remove before closing the parenthesis.
            ids
                    .deleteCharAt(ids.length() - 1)
                    .append(")");

            context.getContentResolver().delete(Conversations.CallLogEnterpriseContact.CONTENT_URI, ids.toString(), numbers);
            success = true;
        } catch (Exception e) {
            LogF.i(TAG, "deleteCalllogEnterpriseContacts exception : " + e.getMessage());
        }
        return success;
    }

    /**
     * A login number with no stored flag gets the default false. The cast relies on getParam
     * returning a Boolean when given a boolean default.
     */
    public boolean isInit() {
        return (boolean) SharePreferenceUtils.getParam(context, mUserNumber + "is_init_calllog_enterprise_contact", false);
    }

    //检查该号码是否已存为企业联系人
    public boolean queryHasEnterpriseContactByNumber(String number) {
        // True only when at least one row under the current login has exactly this number. An
        // empty number, a null cursor or an exception gives false.
        boolean success = false;
        if (TextUtils.isEmpty(number)) {
            return success;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Conversations.CallLogEnterpriseContact.CONTENT_URI, null,
                    "user_number=? and number=?",
                    new String[]{mUserNumber, number}, null);
            if (cursor == null) {
                // This return still passes through the finally block, which sees the null cursor
                // and skips close.
                return success;
            }
            success = cursor.getCount() > 0;
        } catch (Exception e) {
            LogF.i(TAG, "queryHasEnterpriseContactByNumber exception : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return success;
    }


    /**
     * Deletes only the current login's rows for this number. True means the delete did not throw,
     * not that any row existed.
     */
    public boolean deleteEnterpriseContactByNumber(String number) {
        boolean success = false;
        if (TextUtils.isEmpty(number)) {
            return success;
        }

        try {
            context.getContentResolver().delete(Conversations.CallLogEnterpriseContact.CONTENT_URI,
                    "user_number=? and number=?",
                    new String[]{mUserNumber, number});
            success = true;
        } catch (Exception e) {
            LogF.i(TAG, "deleteEnterpriseContactByNumber exception : " + e.getMessage());
        }
        return success;
    }

    /**
     * Single-contact form of the insert in initEnterpriseContactsForT9, with the same columns, but
     * it leaves the init flag alone. A null box or an empty number returns false without a query.
     */
    public boolean insertEnterpriseContactByBox(ContactPandorasBox contactPandorasBox) {
        boolean success = false;
        if (contactPandorasBox == null || TextUtils.isEmpty(contactPandorasBox.getNumber())) {
            return success;
        }
        LogF.d(TAG, "insertEnterpriseContactByBox: " + contactPandorasBox.toString());
        try {
            ContentValues values = new ContentValues();
            values.put("user_number", mUserNumber);
            values.put("name", contactPandorasBox.getName());
            values.put("number", contactPandorasBox.getNumber());
            values.put("company", contactPandorasBox.getCompany());
            values.put("department", contactPandorasBox.getDepartment());
            values.put("title", contactPandorasBox.getTitle());
            values.put("enterprise_type", contactPandorasBox.getType());

            values.put("type", contactPandorasBox.getType());
            values.put("notify_date", TimeManager.currentTimeMillis());
            context.getContentResolver().insert(Conversations.CallLogEnterpriseContact.CONTENT_URI, values);
            success = true;
        } catch (Exception e) {
            LogF.i(TAG, "insertEnterpriseContactByBox: " + e.getMessage());
        }
        return success;
    }

    public void deleteAll(){
        try {
            // The selection "1" is always true, so every row for every login number is removed.
            // The init flags in preferences are left as they are.
            context.getContentResolver().delete(Conversations.CallLogEnterpriseContact.CONTENT_URI,"1",null);
        } catch (Exception e) {
            LogF.i(TAG, "deleteAll exception : " + e.getMessage());
        }
    }
}
