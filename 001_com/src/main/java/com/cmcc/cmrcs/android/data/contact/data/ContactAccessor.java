/*
 * Provides a lazily created singleton plus static contact helpers. A T9 keypad table and a
 * converter turn names into digit strings. A call-log loader merges rows into one entry per
 * number, adds up call weights in the shared static weightMap and sorts the result newest first.
 * getDetailContact builds a RawContact from the contacts provider's data rows for a contact found
 * in ContactsCache. loadCallLogs is synchronized on the class, the same lock init uses, so two
 * scans never clear and fill weightMap at once.
 */
package com.cmcc.cmrcs.android.data.contact.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.GroupMembershipKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.contact.db.PhoneInterceptDBManager;
import com.ixvono.business.contact.model.CallerInfoQuery;
import com.ixvono.business.contact.model.SimpleContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 联系人数据访问接口
 *
 */
public class ContactAccessor {

    private static ContactAccessor sInstance;
    protected static Context mContext;
    /**
     * Weight added per call: INCOMING for incoming, missed and any other type, OUTGOING for
     * outgoing calls.
     */
    public static final int INCOMING = 10;
    public static final int OUTGOING = 15;

    /**
     * The context argument is not stored. The instance is built once under the class lock, and the
     * second null check keeps racing callers from each creating one.
     */
    public static void init(Context context){
        if(sInstance == null){
            synchronized (ContactAccessor.class){
                if(sInstance == null){
                    sInstance = new ContactAccessor() {};
                }
            }
        }
    }

    /**
     * Callers that skip init get an instance built from the application context.
     */
    public static ContactAccessor getInstance() {
        if(sInstance == null){
            init(MyApplication.getAppContext());
        }

        return sInstance;
    }

    /**
     * Built on first use by getT9Map and then reused.
     */
    private static char[][] sT9Map = (char[][])null;

    /**
     * Each row holds one key: its first char is the key's digit or symbol and the rest are its
     * letters. For example "7pqrs" becomes {'7','p','q','r','s'} and "*" becomes {'*'}. There are
     * 15 rows.
     */
    public static char[][] initT9Map() {
        String[] t9Array = new String[]{"0", "1", "2abc", "3def", "4ghi", "5jkl", "6mno", "7pqrs", "8tuv", "9wxyz", "*", "#", "+", " ", "_"};
        char[][] sT9Map = new char[t9Array.length][];
        int rc = 0;

        for (String s : t9Array) {
            int cc = 0;
            sT9Map[rc] = new char[s.length()];
            for (char c : s.toCharArray()) {
                sT9Map[rc][cc] = c;
                ++cc;
            }

            ++rc;
        }

        return sT9Map;
    }

    public static char[][] getT9Map() {
        if(sT9Map == null) {
            sT9Map = initT9Map();
        }

        return sT9Map;
    }

    /**
     * Maps each char to the first char of the first row that contains it, after lowercasing, so
     * the output is as long as the input. For example "Ab1!" becomes "2", "2", "1", then "-" for
     * the unmatched '!', giving "221-". Digits, '*', '#', '+', space and '_' map to themselves,
     * and a null name throws NullPointerException.
     */
    public static String nameToNumber(String name,char[][] sT9Map) {
        StringBuilder sb = new StringBuilder();
        int len = name.length();

        boolean matched;
        for (int i = 0; i < len; ++i) {
            matched = false;
            char t = Character.toLowerCase(name.charAt(i));
            int rowCount = sT9Map.length;

            for (int r = 0; r < rowCount; ++r) {
                char[] row = sT9Map[r];
                int rowLength = row.length;

                for (int c = 0; c < rowLength; ++c) {
                    char t9 = row[c];
                    if (t == t9) {
                        matched = true;
                        // The first char of each row is its key digit
                        sb.append(row[0]);
                        // Leaves the inner loop on the first hit; the check below then leaves the
                        // row loop, so a char yields exactly one output char.
                        break;
                    }
                }

                if (matched) {
                    break;
                }
            }

            // Chars on no key, such as non-Latin letters or '!', become '-'.
            if (!matched) {
                sb.append("-");
            }
        }

        return sb.toString();
    }

    // The following are used for recent calling list to record the instance's call weight
    // making for that for each number.

    public static final HashMap<String, Integer> weightMap = new HashMap<String, Integer>();

        /**
         * Merges call-log rows into one CallerInfoQuery per number key. loadNum caps how many
         * distinct numbers are collected, and a negative value loads all of them. Rows are read in
         * CallLog.Calls.DEFAULT_SORT_ORDER (newest first), so each entry's fields come from that
         * number's latest call, and older rows only raise its counters.
         */
        public synchronized static ArrayList<CallerInfoQuery> loadCallLogs(Context context,int loadNum){
            SystemClock.uptimeMillis();
            // Keys are call-log _ID values; a row whose _ID is present is treated as intercepted.
            HashMap<Integer, Integer> mapcid = PhoneInterceptDBManager
                    .getInterceptMapWithCallID();
            // Cleared on every scan, so weights describe only this scan's rows, and they stay
            // empty when permission is missing.
            weightMap.clear();

            int iLoadNum = 0;
            HashMap<String, CallerInfoQuery> map = new HashMap<String, CallerInfoQuery>();
            // Built from the still-empty map, so it starts empty and is filled only after the
            // scan.
            ArrayList<CallerInfoQuery> mData = new ArrayList<CallerInfoQuery>(map.values());
            Cursor cur = null;
            try {
                // Without READ_CALL_LOG the query is never made and an empty list is returned.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                    cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                            null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
                    if (cur != null) {
                        if (cur.moveToFirst()) {
                            int id_column_index = cur.getColumnIndex(CallLog.Calls._ID);
                            int number_column_index = cur.getColumnIndex(CallLog.Calls.NUMBER);
                            int date_column_index = cur.getColumnIndex(CallLog.Calls.DATE);
                            int duration_column_index = cur.getColumnIndex(CallLog.Calls.DURATION);
                            int call_type_column_index = cur.getColumnIndex(CallLog.Calls.TYPE);
                            int caller_name_column_index = cur.getColumnIndex(CallLog.Calls.CACHED_NAME);
                            int caller_numbertype_column_index = cur.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE);
                            int caller_numberlabel_column_index = cur.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL);
                            // The m_content column may not exist. When it is missing, both values
                            // below stay null and no row is skipped.
                            int m_content = cur.getColumnIndex("m_content");
                            String mms_content = null;
                            String m_subject = null;
                            // With loadNum = 2, the loop stops right after the row that creates
                            // the second distinct entry; any older rows are never read.
                            do {
                                if(m_content != -1) {
                                    mms_content = cur.getString(m_content);
                                    m_subject = cur.getString(cur.getColumnIndex("m_subject"));
                                }

                                // In a do-while, continue jumps to the loop condition, so a
                                // skipped row still advances the cursor but adds nothing to the
                                // map, the count or the weights.
                                if (mms_content != null || m_subject !=null) {
                                    continue;
                                }

                                String phoneNumber = cur.getString(
                                        number_column_index);


                                // Entries are grouped by this key, so rows whose numbers give the
                                // same key merge into one entry.
                                String reversed = PhoneUtils.toCallerIDMinMatch(phoneNumber);
                                int type = cur.getInt(call_type_column_index);
                                //if no value stored with number reversed
                                if (!map.containsKey(reversed)) {

                                    // First time this key is seen, which is the newest call for
                                    // it. Number, label, type, date and duration come from this
                                    // row.
                                    CallerInfoQuery ciq = new CallerInfoQuery();

                                    phoneNumber = PhoneUtils.getMinMatchNumber(phoneNumber);
                                    ciq.setNumber(phoneNumber);
                                    ciq.setNumberLabel(cur.getString(caller_numberlabel_column_index));
                                    ciq.setNumberType(cur.getInt(caller_numbertype_column_index));
                                    ciq.setDate(cur.getLong(date_column_index));
                                    ciq.setDuration(cur.getLong(duration_column_index));
                                    Integer interceptid = null;
                                    if (mapcid != null) {
                                        interceptid = mapcid.get(cur
                                                .getInt(cur
                                                        .getColumnIndex(CallLog.Calls._ID)));
                                    }
                                    // Intercepted calls get call type 105 in place of the
                                    // provider's type; when mapcid is null no call is marked.
                                    if (interceptid != null) {
                                        ciq.setCallType(105);
                                    } else {
                                        ciq.setCallType(type);
                                    }
                                    map.put(reversed, ciq);
                                    // Counts distinct keys only, and this count is what the loop
                                    // compares with loadNum.
                                    iLoadNum++;
                                } else {
                                    // An older call for a key already seen adds to the entry's
                                    // count. The checks below compare this row with the entry's
                                    // stored type.
                                    CallerInfoQuery ciq = map.get(reversed);
                                    phoneNumber = PhoneUtils.getMinMatchNumber(phoneNumber);
                                    ciq.setCount();
                                    //if the lastest call type of map is MISSED_TYPE and type
                                    //is MISSED, missed count ++.
                                    if (ciq.getCallType() == CallLog.Calls.MISSED_TYPE) {
                                        if (cur.getInt(call_type_column_index) == CallLog.Calls.MISSED_TYPE) {
                                            ciq.setLastMissedCount();
                                        } else {
                                            ciq.setLastMissedMark(false);
                                        }

                                    }
                                    // Same pattern for intercepted entries, testing whether this
                                    // older row's _ID is also in mapcid.
                                    if (ciq.getCallType() == 105) {
                                        Integer existNum;
                                        existNum = mapcid.get(cur.getInt(cur
                                                .getColumnIndex(CallLog.Calls._ID)));
                                        if (existNum != null) {
                                            ciq.setLastMissedCount();
                                        } else {
                                            ciq.setLastMissedMark(false);
                                        }
                                    }

                                }

                                // Both branches above reset phoneNumber to its min-match form, so
                                // weights are keyed by that value. For example, two outgoing calls
                                // and one missed call give 15 + 15 + 10 = 40. Rows left unread
                                // after the loop stops add no weight, even for numbers already
                                // collected.
                                switch (type) {
                                    case CallLog.Calls.INCOMING_TYPE:
                                    case CallLog.Calls.MISSED_TYPE:
                                        if (phoneNumber != null) {
                                            if (!weightMap.containsKey(phoneNumber)) {
                                                weightMap.put(phoneNumber, INCOMING);
                                            } else {
                                                int weight = 0;
                                                if (weightMap != null) {
                                                    Integer weightObj = weightMap.get(phoneNumber);
                                                    if (weightObj != null) {
                                                        weight = weightObj;
                                                    }
                                                }
                                                weightMap.put(phoneNumber, weight + INCOMING);
                                            }
                                        }
                                        break;
                                    case CallLog.Calls.OUTGOING_TYPE:
                                        if (phoneNumber != null) {
                                            if (!weightMap.containsKey(phoneNumber)) {
                                                weightMap.put(phoneNumber, OUTGOING);
                                            } else {
                                                int weight = 0;
                                                if (weightMap != null) {
                                                    Integer weightObj = weightMap.get(phoneNumber);
                                                    if (weightObj != null) {
                                                        weight = weightObj;
                                                    }
                                                }
                                                weightMap.put(phoneNumber, weight + OUTGOING);
                                            }
                                        }
                                        break;
                                    default:
                                        if (phoneNumber != null) {
                                            if (!weightMap.containsKey(phoneNumber)) {
                                                weightMap.put(phoneNumber, INCOMING);
                                            } else {
                                                int weight = 0;
                                                if (weightMap != null) {
                                                    Integer weightObj = weightMap.get(phoneNumber);
                                                    if (weightObj != null) {
                                                        weight = weightObj;
                                                    }
                                                }
                                                weightMap.put(phoneNumber, weight + INCOMING);
                                            }
                                        }
                                        break;
                                }
                            } while ((loadNum < 0 || iLoadNum < loadNum) && cur.moveToNext()); // (loadNum < 0 || iLoadNum < loadNum)-- load all when loadNum = -1;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure keeps whatever entries were collected so far. The finally block
                // closes the cursor in every case.
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
            // Entries are copied out before the map is cleared, and the list keeps its own
            // references to them.
            mData.addAll(map.values());
            map.clear();
            // Sorting puts the most recent call first.
            Collections.sort(mData, callLogComparator);
            return mData;
        }

    /**
     * Returns 1 when lhs is older, so later dates sort first. For dates 100 and 200, the entry
     * dated 200 comes first, and equal dates compare as 0.
     */
    protected static Comparator<CallerInfoQuery> callLogComparator = new Comparator<CallerInfoQuery>() {
        @Override
        public int compare(CallerInfoQuery lhs, CallerInfoQuery rhs) {
            return (lhs.getDate() < rhs.getDate()) ? 1 : ((lhs.getDate() == rhs.getDate()) ? 0 : -1);
        }
    };

    /**
     * An unknown phoneId returns an empty RawContact. Otherwise the contact's id and display name
     * come from ContactsCache, and the phones, emails, notes, organizations and groups come from
     * Data rows whose RAW_CONTACT_ID equals that id.
     */
    public RawContact getDetailContact(int phoneId) {
        RawContact rawContact = new RawContact();
        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByPhoneId(phoneId);
        if (simpleContact != null) {

            // Narrowed to int; the phone rows below are kept only when their raw contact id
            // matches this value.
            int contactId = (int) simpleContact.getId();
            rawContact.setContactId(contactId);
            rawContact.getStructuredName().setDisplayName(simpleContact.getName());

            ArrayList<PhoneKind> phoneKinds = new ArrayList<>();
            rawContact.setPhones(phoneKinds);

            String selection1 = ContactsContract.Data.RAW_CONTACT_ID + "=?";
            String[] selectionArgs1 = new String[]{String.valueOf(simpleContact.getId())};
            // try-with-resources closes the cursor on every path, including the early return.
            try (Cursor cursor1 = MyApplication.getAppContext().getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    selection1,
                    selectionArgs1,
                    null)) {
                // A null cursor gives a contact with only id, name and an empty phone list.
                if (cursor1 == null) {
                    return rawContact;
                }

                int mimeTypeCol = cursor1.getColumnIndex(ContactsContract.Data.MIMETYPE);
                // StructuredName.DISPLAY_NAME, Phone.NUMBER and Phone.DATA1 are all the DATA1
                // column. That column holds the email address, note text, company name or group
                // row id, depending on the row's MIME type.
                int strDataCol = cursor1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
                // DATA2 is the generic type column, read here only for group rows.
                int typeCol = cursor1.getColumnIndex(ContactsContract.Data.DATA2);
                int titleCol = cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE);
                int deptCol = cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT);
                int rawIdCol = cursor1.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID);
                int phoneNumCol = cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int groupIdCol = cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                int groupSourceIdCol = cursor1.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_SOURCE_ID);

                while (cursor1.moveToNext()) {
                    String mimeType = cursor1.getString(mimeTypeCol);
                    // Rows with any other MIME type, such as the structured name, fall through and
                    // add nothing.
                    switch (mimeType) {
                        case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE: {
                            String data5 = cursor1.getString(phoneNumCol);
                            int recordId = cursor1.getInt(rawIdCol);
                            if (recordId == contactId) {
                                PhoneKind k = new PhoneKind();
                                String number = "";
                                if (!TextUtils.isEmpty(data5)) {
                                    // Spaces are stripped, so "123 456" becomes "123456"; a null
                                    // or empty number is stored as "".
                                    number = data5.replace(" ", "");
                                }
                                k.setNumber(number);
                                phoneKinds.add(k);
                            }
                            break;
                        }
                        case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE: {
                            String email = cursor1.getString(strDataCol);
                            EmailKind emailKind = new EmailKind();
                            emailKind.setAddress(email);
                            rawContact.getEmails().add(emailKind);
                            break;
                        }
                        case ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE: {
                            NoteKind note = new NoteKind();
                            String note1 = cursor1.getString(strDataCol);
                            note.setNote(note1);
                            rawContact.getNotes().add(note);
                            break;
                        }
                        case ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE: {
                            OrganizationKind k = new OrganizationKind();
                            String company = cursor1.getString(strDataCol);
                            k.setCompany(company);
                            k.setTitle(cursor1.getString(titleCol));
                            k.setDepartment(cursor1.getString(deptCol));
                            rawContact.getOrganizations().add(k);
                            break;
                        }
                        case ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE: {
                            GroupMembershipKind g = new GroupMembershipKind();
                            // The group id is read as a long from the same DATA1 column, and the
                            // source id from GROUP_SOURCE_ID.
                            final int type = cursor1.getInt(typeCol);
                            String value = cursor1.getString(strDataCol);
                            g.setValue(value);
                            g.setType(type);
                            g.setGroupId(cursor1.getLong(groupIdCol));
                            g.setGroupSource(cursor1.getString(groupSourceIdCol));
                            rawContact.getGroups().add(g);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure mid-scan returns the contact with the rows read before it.
                e.printStackTrace();
            }
        }
        return rawContact;
    }
}
