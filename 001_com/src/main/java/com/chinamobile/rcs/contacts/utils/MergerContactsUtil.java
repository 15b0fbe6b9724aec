/*
 * Finds duplicate contacts in the Android contacts provider in two ways and merges the results for
 * a HandleDuplicateContacts callback. getDirtyContacts builds one record per raw contact and
 * groups the records by display name, and processDuplicateContacts turns those groups into mData1,
 * mData2 and mData3. processPhoneNumberDuplicate groups cached contacts by a reduced phone number
 * into phoneData. processRepeatManual then joins the name groups with the number groups into
 * mData, so both earlier passes must have run first, which processRepeat ensures. All results live
 * in shared static maps that each pass clears and refills.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.interfaces.HandleDuplicateContacts;
import com.chinamobile.rcs.contacts.model.PrefixPhoneNumber;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.pub.model.CapacityContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MergerContactsUtil {
    /**
     * Number-keyed groups built by processPhoneNumberDuplicate. Each key is the min-match form of
     * a phone number, and each value holds 2 to 10 contacts sharing it, sorted by
     * RawContactSortComparator. processRepeatManual reads this map.
     */
    public static HashMap<String, List<CapacityContact>> phoneData = new HashMap<String, List<CapacityContact>>();
    // 相同名字
    public static HashMap<String, List<CapacityContact>> mData1 = new HashMap<String, List<CapacityContact>>();
    /**
     * Result of processRepeatManual: the name groups of mData1, extended and merged through shared
     * numbers, plus number-keyed groups from phoneData that no name group reached.
     */
    public static HashMap<String, List<CapacityContact>> mData = new HashMap<String, List<CapacityContact>>();
    /**
     * Keys are the name plus "-rcs-" plus a raw contact id, so a repeated entry and the first
     * entry it repeats each get their own slot.
     */
    public static HashMap<String, CapacityContact> mData2 = new HashMap<String, CapacityContact>();// 完全相同
    /**
     * For each name, holds the raw contact ids of entries found to repeat an earlier one, after
     * the photo swap done in processDuplicateContacts.
     */
    public static HashMap<String, List<Long>> mData3 = new HashMap<String, List<Long>>();// 重复id
    /**
     * Raw contact ids with no phone, with an empty name, or whose name is only their number and
     * who have no structured name row. Rebuilt by processPhoneNumberDuplicate.
     */
    public static List<Integer> rawContactIds = new ArrayList<Integer>();
    public static HashMap<String, Integer> mkeys = new HashMap<String, Integer>();
    public static HashMap<String, List<Long>> savemoblie = new HashMap<String, List<Long>>();
    /**
     * The part of rawContactIds flagged for a missing or number-only name, as opposed to a missing
     * phone.
     */
    public static HashSet<Integer> mDataNameRawId = new HashSet<>();
    /**
     * Prefixes removed by getExsitsPrefixPhoneLength before numbers are compared. They are checked
     * in this order, and only one is removed.
     */
    public static final String PHONE_PREFIX1 = "+86";
    public static final String PHONE_PREFIX2 = "12593";
    public static final String PHONE_PREFIX3 = "17951";

    /**
     * Runs the three passes in order. Name grouping fills mData1, mData2 and mData3, and number
     * grouping fills phoneData. The manual merge reads both results, so it must run last. Each
     * pass calls back on contacts when it is not null.
     */
    public synchronized static void processRepeat(Context mContext, ContentResolver resolver,
                                                  HandleDuplicateContacts contacts) {
        processDuplicateContacts(mContext, resolver, contacts);
        processPhoneNumberDuplicate(contacts);
        processRepeatManual(contacts);
    }

    public static void processRepeatManual(HandleDuplicateContacts contacts) {
        // mData is rebuilt from mData1 on every call, so groups from a previous run do not linger.
        mData.clear();
        mData.putAll(mData1);
        // contactPhone starts as a copy of every number group. Numbers reached from a name group
        // are removed, and what remains is appended to mData as groups of their own.
        HashMap<String, List<CapacityContact>> contactPhone = new HashMap<String, List<CapacityContact>>();
        HashMap<String, List<String>> contactName = new HashMap<String, List<String>>();
        List<String> contactKey = new ArrayList<String>();
        List<CapacityContact> capass;
        contactPhone.putAll(phoneData);
        for (String key : mData.keySet()) {
            capass = mData.get(key);
            // keyId tracks the raw ids already in this name group, so a contact reached through
            // two numbers is added once.
            List<Long> keyId = new ArrayList<Long>();
            for (int i = 0, keySize = capass.size(); i < keySize; i++) {
                keyId.add(capass.get(i).getRawContactId());
            }
            for (int i = 0, keySize = capass.size(); i < keySize; i++) {
                CapacityContact capa = capass.get(i);
                // Members whose phone set was borrowed from another member in
                // processDuplicateContacts are not used to look up number groups.
                if (capa.isRealPhoneEmpty()) {
                    continue;
                }
                if (capa.getMobile() == null || capa.getMobile().size() <= 0) {
                    continue;
                }
                List<String> phone = new ArrayList<String>();
                // Each mobile string is used unchanged as a key into phoneData.
                for (String key1 : capa.getMobile()) {
                    if (phoneData.containsKey(key1)) {
                        List<CapacityContact> phoneContact = phoneData.get(key1);
                        for (int j = 0, phoneSize = phoneContact.size(); j < phoneSize; j++) {
                            CapacityContact phoneCap = phoneContact.get(j);
                            String name = phoneCap.getName();
                            // A contact filed under another name is handled in one of two ways. If
                            // that name has no group of its own, the contact joins this group. If
                            // it does, the link is recorded in contactName and contactKey and
                            // merged below. Example: group "Ann" holds a number that "Bob" also
                            // has. With no "Bob" group, Bob is added to "Ann"; otherwise
                            // contactName gets "Ann" -> ["Bob"].
                            if (!key.equals(name)) {
                                if (mData.get(name) == null) {
                                    if (keyId.contains(phoneCap.getRawContactId())) {
                                        continue;
                                    }
                                    mData.get(key).add(phoneCap);
                                    keyId.add(phoneCap.getRawContactId());
                                } else {
                                    phone.add(name);
                                    contactName.put(key, phone);
                                    if (!contactKey.contains(key)) {
                                        contactKey.add(key);
                                    }
                                }

                            }
                        }
                        // Removing the number keeps its group from being added again as a
                        // number-keyed group by the putAll below.
                        contactPhone.remove(key1);
                    }
                }
            }
        }
        // Number groups still left in contactPhone are those that no name group matched. They are
        // added keyed by the number.
        mData.putAll(contactPhone);
        // Merges linked name groups. For each flagged name x and each name y linked to it, any
        // other flagged group z that also links to y is folded into x and dropped. Then y's own
        // group is folded in if y is flagged. Example: "Ann" -> ["Cy"] and "Bob" -> ["Cy"].
        // Processing Ann finds that Bob also links Cy, so Bob's contacts join Ann and Bob leaves
        // both mData and contactKey.
        if (contactKey.size() > 0) {
            for (String x : contactName.keySet()) {
                // The contactKey check skips groups already folded into another one.
                if (contactKey.contains(x)) {
                    List<String> yy = contactName.get(x);
                    for (int y = 0, yySize = yy.size(); y < yySize; y++) {

                        for (String z : contactName.keySet()) {
                            if (z.equals(x)) {

                            } else {
                                List<String> zz = contactName.get(z);
                                for (int zzsize = 0, zSize = zz.size(); zzsize < zSize; zzsize++) {
                                    if (yy.get(y).equals(zz.get(zzsize)) && contactKey.contains(z)) {
                                        mData.get(x).addAll(mData.get(z));
                                        mData.remove(z);
                                        contactKey.remove(z);
                                        break;

                                    }
                                }
                            }
                        }
                        if (contactKey.contains(yy.get(y))) {
                            mData.get(x).addAll(mData.get(yy.get(y)));
                            mData.remove(yy.get(y));
                            contactKey.remove(yy.get(y));
                        }
                    }

                }
            }
        }

        // The callback receives the merged map itself.
        if (contacts != null) {
            contacts.onPostExecute(mData);
        }
        LogUtils.e("====mData=======", "start" + mData.size());
    }


    public synchronized static void processDuplicateContacts(Context mContext, ContentResolver resolver,
                                                             HandleDuplicateContacts contacts) {
        long start = System.currentTimeMillis();
        mData1.clear();
        mData2.clear();
        mData3.clear();
        mkeys.clear();
        // Name-keyed groups read from the provider; each pass below works on one name.
        HashMap<String, List<CapacityContact>> dirts = getDirtyContacts(mContext);
        for (String key : dirts.keySet()) {
            CapacityContact capa = null;
            // last contact found to be a duplicate of an earlier one
            CapacityContact lastDuplicate = null;
            // ids maps each entry to the raw id of the first equal entry seen, and re maps that id
            // back to that entry. contacts1 spots repeats by the set's equality test. idss
            // collects the ids of repeats, and list collects the members to keep.
            HashMap<CapacityContact, Long> ids = new HashMap<CapacityContact, Long>();
            HashSet<CapacityContact> contacts1 = new HashSet<CapacityContact>();
            List<CapacityContact> list = new ArrayList<CapacityContact>();
            HashMap<Long, CapacityContact> re = new HashMap<Long, CapacityContact>();
            List<Long> idss = new ArrayList<Long>();
            List<CapacityContact> com = dirts.get(key);
            // A group with one member cannot hold duplicates.
            if (com.size() < 2) {
                continue;
            }

            for (int k = 0, comSize = com.size(); k < comSize; k++) {
                CapacityContact capass = com.get(k);
                // A member without phones borrows the set of the first member that has one. It is
                // flagged realPhoneEmpty and goes straight into list, and the flag keeps it from
                // being added again in the loop below.
                if (capass.getMobile() == null || capass.getMobile().size() < 1) {
                    for (CapacityContact con : com) {
                        if (con.getMobile() != null && con.getMobile().size() > 0) {
                            capass.setMobile(con.getMobile());
                            capass.setRealPhonneEmpty(true);
                            list.add(capass);
                            break;
                        }
                    }
                }
            }
            // CaSortComparator puts entries with real names and real phones first, so the first of
            // any equal set is preferably a real entry.
            Collections.sort(com, new CaSortComparator());
            for (int m2 = 0, comSize2 = com.size(); m2 < comSize2; m2++) {
                CapacityContact con = com.get(m2);
                // capa ends up as the last entry, in sorted order, that carries photo data.
                if (con.getData() != null) {
                    capa = con;
                }
                if (!contacts1.contains(con)) {
                    ids.put(con, con.getRawContactId());
                    re.put(con.getRawContactId(), con);
                }
                // add returns false for an entry equal to one already seen. Both the repeat and
                // the first entry go to mData2, and only the repeat's id goes to idss. Example:
                // entries with ids 5 and then 9 are treated as equal. mData2 gets "name-rcs-9" and
                // "name-rcs-5", and idss gets [9].
                if (!contacts1.add(con)) {
                    mData2.put(key + "-rcs-" + con.getRawContactId(), con);
                    idss.add(con.getRawContactId());
                    if (!idss.contains(ids.get(con))) {
                        mData2.put(key + "-rcs-" + ids.get(con), re.get(ids.get(con)));
                    }
                    lastDuplicate = con;
                } else {
                    if (!con.isRealPhoneEmpty()) {
                        list.add(con);
                    }
                }
            }
            // If the photo holder is the last repeat, the ids are swapped so that it is kept and
            // the first entry is listed instead. In the example above, if 9 has the photo, idss
            // changes from [9] to [5]. Long.valueOf makes remove take the object rather than an
            // index.
            if (capa != null && idss.size() > 0 && capa == lastDuplicate) {
                idss.add(ids.get(lastDuplicate));
                idss.remove(Long.valueOf(capa.getRawContactId()));
            }
            if (!list.isEmpty()) {
                mData1.put(key, list);
            }
            if (!idss.isEmpty()) {
                mData3.put(key, idss);
            }
        }

        // Drops groups left with one member. Keys are collected first because removing inside the
        // entrySet loop would throw ConcurrentModificationException.
        List<String> k = new ArrayList<String>();
        for (Map.Entry<String, List<CapacityContact>> key : mData1.entrySet()) {
            if (key.getValue().size() <= 1) {
                k.add(key.getKey());
            }
        }
        for (int q = 0; q < k.size(); q++) {
            mData1.remove(k.get(q));
        }
        if (contacts != null) {
            contacts.onPostExecute(mData1, mData2, mData3);
        }
    }

    /**
     * Reads name, phone, email, group and photo rows for the selected raw contacts and builds one
     * CapacityContact per raw contact id. It returns them grouped by display name. Contacts with
     * no name borrow one from a contact with exactly the same set of numbers.
     */
    public static HashMap<String, List<CapacityContact>> getDirtyContacts(Context mContext) {
        long start = System.currentTimeMillis();
        // 数据汇总、以rcontactid为key
        HashMap<Long, CapacityContact> capaMList = new HashMap<Long, CapacityContact>();
        HashMap<HashSet<String>, List<CapacityContact>> capaMobile = new HashMap<HashSet<String>, List<CapacityContact>>();
        // 数据以name为key
        HashMap<String, List<CapacityContact>> contactsBeans = new HashMap<String, List<CapacityContact>>();
        // 首先，获取数据的汇总
        final Uri uri = Data.CONTENT_URI;
        // DATA1 carries the value read for every handled MIME type, and DATA15 holds the photo
        // blob.
        final String[] projection = new String[]{
                Data._ID, Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA15,
                Data.SYNC1};
        String selectionname = null;
        String selectionIds = null;
        final String[] simselection = ContactAccessor.getSimSelectionArgs();
        final String selection = ContactAccessor.getSelectionSIM(false, simselection);
        // sortName maps a name with its spaces removed to the spelling used as the group key.
        HashMap<String, String> sortName = new HashMap<String, String>();
        // Above API 20, the raw contact ids are fetched first and the data query filters by an
        // explicit id list. At 20 and below, a single data query filters by a subselect on
        // raw_contacts.
        if (Build.VERSION.SDK_INT > 20) {
            selectionname = selection + " AND " + "display_name" + " in (SELECT " + "display_name" + " from  raw_contacts GROUP BY " + "display_name" + ")";
        } else {
            selectionname = Data.RAW_CONTACT_ID + " in(SELECT _id  FROM raw_contacts WHERE (" + selection + " AND " + "display_name" + " in (SELECT " + "display_name" + " from  " + "raw_contacts" + " GROUP BY " + "display_name" + ")" + "))";

        }

        final ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = null;
        Cursor cursorRaw = null;
        try {
            if (Build.VERSION.SDK_INT <= 20) {
                cursor = cr.query(uri, projection, selectionname,
                        simselection, null);

            } else {
                LogUtils.e("MergerContactsManager", "SELECTION:" + selectionname);

                cursorRaw = cr.query(RawContacts.CONTENT_URI, new String[]{"_id"},
                        selectionname, simselection, null);
                // Collects the matching raw contact ids as a comma-separated list; the substring
                // below drops the trailing comma.
                StringBuilder mBuilder = new StringBuilder();
                if (cursorRaw != null && cursorRaw.moveToFirst()) {
                    do {
                        mBuilder.append(cursorRaw.getLong(0) + ",");
                    } while (cursorRaw.moveToNext());
                }
                if (mBuilder != null) {
                    selectionIds = mBuilder.substring(0, mBuilder.length() - 1);
                }
                if (cursorRaw != null) {
                    cursorRaw.close();
                    cursorRaw = null;
                }
                // When no ids were collected, the data query is skipped and the cursor stays null.
                if (!TextUtils.isEmpty(selectionIds)) {
                    cursor = cr.query(uri, projection, " " + Data.RAW_CONTACT_ID + " in (" + selectionIds + " )", null, null);
                }
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long rawContactId = cursor.getLong(cursor
                            .getColumnIndex(Data.RAW_CONTACT_ID));
                    CapacityContact bean = null;
                    // Rows arrive one per data item, so several rows share a raw contact id and
                    // are merged into one bean.
                    if (capaMList.containsKey(rawContactId)) {
                        bean = capaMList.get(rawContactId);
                    } else {
                        bean = new CapacityContact();
                        HashSet<String> mobiles = new HashSet<String>();
                        HashSet<String> emails = new HashSet<String>();
                        HashSet<String> groups = new HashSet<String>();
                        bean.setMobile(mobiles);
                        bean.setEmail(emails);
                        bean.setGroups(groups);
                        capaMList.put(rawContactId, bean);

                    }
                    bean.setRawContactId(rawContactId);
                    int index = cursor.getColumnIndex(Data.DATA1);
                    String mimetype = cursor.getString(cursor
                            .getColumnIndex(Data.MIMETYPE));
                    if (mimetype.equals(StructuredName.CONTENT_ITEM_TYPE)) {
                        if (cursor.getString(index) != null) {
                            // Example: "Ann Lee" and then "AnnLee". The first maps "AnnLee" ->
                            // "Ann Lee". The second has no spaces and differs from the stored
                            // value, so it overwrites it with "AnnLee". In the other order, the
                            // spaced name finds its key taken and leaves it alone. Either way, a
                            // space-free spelling wins whenever one exists.
                            if (!cursor.getString(index).contains(" ") && (sortName.get(cursor.getString(index)) == null || !sortName.get(cursor.getString(index)).equals(cursor.getString(index)))) {

                                sortName.put(cursor.getString(index), cursor.getString(index));

                            } else {
                                if (cursor.getString(index).contains(" ") && sortName.get(cursor.getString(index).replace(" ", "")) == null) {

                                    sortName.put(cursor.getString(index).replace(" ", ""), cursor.getString(index));
                                }
                            }
                            bean.setDisplayName(cursor.getString(index));
                        }

                        bean.setName(cursor.getString(index));
                    } else if (mimetype.equals(Phone.CONTENT_ITEM_TYPE)) {
                        if (cursor.getString(index) != null) {
                            // Dashes and spaces are removed, then one known prefix. "+86 123-4567"
                            // becomes "+861234567", the prefix length is 3, and "1234567" is
                            // stored.
                            String number = cursor.getString(index).replace("-", "").replace(" ", "");
                            int length = getExsitsPrefixPhoneLength(number);
                            bean.getMobile().add(number.substring(length, number.length()));
                        }


                    } else if (mimetype.equals(Email.CONTENT_ITEM_TYPE)) {
                        if (cursor.getString(index) != null) {
                            bean.getEmail().add(cursor.getString(index));
                        }

                    } else if (mimetype
                            .equals(GroupMembership.CONTENT_ITEM_TYPE)) {
                        if (cursor.getString(index) != null) {
                            bean.getGroups().add(cursor.getString(index));
                        }

                    } else if (mimetype.equals(Photo.CONTENT_ITEM_TYPE)) {
                        // A photo row marks the bean and keeps the blob. processDuplicateContacts
                        // uses it to choose which repeat to keep.
                        bean.setHasPhoto(1);
                        bean.setData(cursor.getBlob(cursor
                                .getColumnIndex(Data.DATA15)));
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
        } finally {
            ApplicationUtils.closeCursor(cursor);
            ApplicationUtils.closeCursor(cursorRaw);
        }
        // 甄别重复联系ren

        Iterator<Long> capaMListIterator = capaMList.keySet().iterator();
        while (capaMListIterator.hasNext()) {
            CapacityContact bean = capaMList.get(capaMListIterator.next());
            HashSet<String> mobiles = bean.getMobile();
            if (mobiles == null || mobiles.size() <= 0) {
                continue;
            }
            List<CapacityContact> beans = capaMobile.get(mobiles);
            if (beans == null) {
                beans = new ArrayList<CapacityContact>();
                beans.add(bean);
                capaMobile.put(bean.getMobile(), beans);
            } else {
                beans.add(bean);
            }

        }

        capaMListIterator = capaMList.keySet().iterator();
        while (capaMListIterator.hasNext()) {
            CapacityContact bean = capaMList.get(capaMListIterator.next());
            String name = bean.getDisplayName();
            // A nameless bean takes the display name of the first named bean with the same number
            // set and is flagged realNameEmpty. With no such partner, it is left out of the
            // result.
            if (TextUtils.isEmpty(name)) {
                boolean hasjudge = true;
                HashSet<String> mobiles = bean.getMobile();
                if (mobiles != null && mobiles.size() > 0) {
                    List<CapacityContact> beans = capaMobile.get(mobiles);
                    if (beans != null && beans.size() > 1) {
                        for (CapacityContact capa : beans) {
                            if (TextUtils.isEmpty(capa.getDisplayName())) {

                            } else {
                                name = capa.getDisplayName();
                                bean.setDisplayName(name);
                                bean.setRealNameEmpty(true);
                                hasjudge = false;
                                break;

                            }
                        }
                    }
                }
                if (hasjudge) {
                    continue;
                }
            }
            boolean ismasterInsert = false;
            // If the space-free form is known, the bean takes the chosen spelling. A bean already
            // using that spelling is put first in its group.
            if (sortName.get(name.replace(" ", "")) != null) {
                if (name.equals(sortName.get(name.replace(" ", "")))) {
                    ismasterInsert = true;
                } else {
                    name = sortName.get(name.replace(" ", ""));
                }

                bean.setDisplayName(name);
                bean.setName(name);
            }
            if (contactsBeans.containsKey(name)) {
                List<CapacityContact> group = contactsBeans.get(name);
                if (ismasterInsert) {
                    group.add(0, bean);
                } else {
                    group.add(bean);
                }

            } else {
                List<CapacityContact> group = new ArrayList<CapacityContact>();
                group.add(bean);
                contactsBeans.put(name, group);
            }
        }
        return contactsBeans;
    }

    /**
     * Returns true when the raw contact has a StructuredName row with a non-empty display name. No
     * row, a null cursor or a query exception all give false.
     */
    public static boolean hasName(long id) {
        String resultName = null;
        Cursor c = null;
        try {
            c = App.getAppContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME},
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(id), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
            if (c != null && c.moveToFirst()) {

                resultName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));

            }
        } catch (Exception ex) {
        }
        ApplicationUtils.closeCursor(c);
        return !TextUtils.isEmpty(resultName);
    }

    /**
     * Groups non-SIM contacts from ContactsCache by the min-match form of each number. Along the
     * way it records contacts lacking a phone or a real name. The filtered groups replace
     * phoneData and are passed to the callback.
     */
    public synchronized static void processPhoneNumberDuplicate(HandleDuplicateContacts contacts) {
        LogUtils.e("============", "start" + contacts);
        HashMap<String, List<CapacityContact>> tempDuplicate = new HashMap<String, List<CapacityContact>>();

        rawContactIds.clear();
        mDataNameRawId.clear();
        LogUtils.e("rawContactIds.clear();=======", "start" + contacts);

        try {
            ContactList contactList = ContactsCache.getInstance().getContactList();
            LogUtils.e("22222222222", "" + contactList.size());
            if (contactList != null) {
                for (SimpleContact contact : contactList) {
                    // Contacts of the SIM account type take no part in number grouping.
                    if (!"ACCOUNT_SIM_CONTACT".equals(contact.getAccountType())) {
                        List<PhoneKind> phones = contact.getAddressList();
                        // A contact with no numbers, or whose first number is empty, is recorded
                        // as lacking a phone.
                        if (phones.size() == 0 || phones.get(0).value.equals("")) {
                            int id = (int) contact.getRawId();
                            rawContactIds.add(id);

                        }
                        for (PhoneKind phone : phones) {
                            if (!TextUtils.isEmpty(phone.getNumber())) {
                                String number = phone.getNumber();
                                number = PhoneNumUtilsEx.getMinMatchNumber(number);
                                String name = contact.getName();
                                // The name goes through the same min-match reduction, so a name
                                // that is just the number compares equal to it.
                                name = PhoneNumUtilsEx.getMinMatchNumber(name);
                                // hasName is true when the name is missing; it is passed on as
                                // realNameEmpty.
                                boolean hasName = false;
                                if (name.equals("")) {
                                    rawContactIds.add((int) contact.getRawId());
                                    mDataNameRawId.add((int) contact.getRawId());
                                    hasName = true;
                                } else if (name.equals(number)) {

                                    int id = (int) contact.getRawId();

                                    LogUtils.e("rawContactIds.add(id);======", contact.getName() + "====" + id);
                                    // A number-only name counts as missing only when the provider
                                    // has no structured name for the raw contact.
                                    if (!hasName(id)) {
                                        rawContactIds.add(id);
                                        mDataNameRawId.add(id);
                                        LogUtils.e("rawContactIds.add(id);======", "" + contactList.size());
                                        hasName = true;
                                    }
                                }

                                // A contact is added once per number, so a contact with two
                                // numbers can land in two groups.
                                List<CapacityContact> tempContacts = tempDuplicate.containsKey(number) ? tempDuplicate.get(number) : new ArrayList<CapacityContact>();
                                tempContacts.add(getCapacityFromSimple(contact, hasName));
                                tempDuplicate.put(number, tempContacts);
                            }
                        }

                    }
                }
            }

            HashSet<Long> duplicateIds = new HashSet<Long>();
            // Iterating over a copy of the keys lets entries be removed from tempDuplicate inside
            // the loop.
            List<String> keys = new ArrayList<String>(tempDuplicate.keySet());
            for (String key : keys) {

                List<CapacityContact> contacts1 = tempDuplicate.get(key);
                // Groups of more than 10 contacts are dropped whole.
                if (contacts1.size() > 10) {
                    tempDuplicate.remove(key);
                } else if (contacts1.size() > 1) {
                    for (int i = 0; i < contacts1.size(); i++) {
                        // A raw id already kept in an earlier group, in key order, is removed
                        // here, so each contact stays in at most one group. i-- rechecks the index
                        // that shifted down. Example: with X = [1, 2] processed before Y = [2, 3],
                        // Y becomes [3] and is then dropped.
                        if (!duplicateIds.add(contacts1.get(i).getRawContactId())) {
                            contacts1.remove(i);
                            i--;
                        }
                    }
                    if (contacts1.size() > 1) {
                        Collections.sort(tempDuplicate.get(key),
                                new RawContactSortComparator());

                    } else {
                        tempDuplicate.remove(key);
                    }
                } else {
                    tempDuplicate.remove(key);
                }
            }

            // phoneData is replaced only when the pass finishes. On an exception it keeps its
            // earlier contents, which the callback still receives.
            phoneData.clear();
            phoneData.putAll(tempDuplicate);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.e("============", "mid" + e1);
        }
        LogUtils.e("============", "end");

        if (contacts != null) {
            contacts.onPostExecute(phoneData);
        }
        LogUtils.e("============111", "start" + tempDuplicate.size());
    }


    /**
     * Builds a CapacityContact from a cached contact. It copies the ids, uses the name as both
     * name and display name, and stores hasName as realNameEmpty. Each number is kept unchanged
     * with an empty prefix.
     */
    public static CapacityContact getCapacityFromSimple(SimpleContact simpleConact, boolean hasName) {
        CapacityContact contact = new CapacityContact();
        contact.setContactId(simpleConact.getId());
        contact.setRawContactId(simpleConact.getRawId());
        contact.setName(simpleConact.getName());
        contact.setDisplayName(simpleConact.getName());
        contact.setRealNameEmpty(hasName);

        List<PhoneKind> phones = simpleConact.getAddressList();
        HashSet<PrefixPhoneNumber> phoneSet = new HashSet<PrefixPhoneNumber>();

        for (PhoneKind phone : phones) {
            PrefixPhoneNumber phoneObj = new PrefixPhoneNumber("", phone.getNumber());
            phoneSet.add(phoneObj);
        }

        contact.setPhoneSet(phoneSet);
        return contact;

    }

    /**
     * Orders entries with a real name before those with a borrowed name, then real phones before
     * borrowed phones, and otherwise returns 0. Because Collections.sort is stable, tied entries
     * keep their order.
     */
    public static class CaSortComparator implements Comparator<CapacityContact> {
        @Override
        public int compare(CapacityContact c1, CapacityContact c2) {
            int result = 0;
            if (c1.isRealNameEmpty() && !c2.isRealNameEmpty()) {
                result = 1;
            } else if (!c1.isRealNameEmpty() && c2.isRealNameEmpty()) {
                result = -1;
            }
            if (result == 0) {
                if (c1.isRealPhoneEmpty() && !c2.isRealPhoneEmpty()) {
                    result = 1;
                } else if (!c1.isRealPhoneEmpty() && c2.isRealPhoneEmpty()) {
                    result = -1;
                }
            }
            return result;
        }
    }

    /**
     * Returns the length of the first matching prefix, checking +86, 12593 and 17951 in that
     * order, or 0 if none matches. Only one prefix is counted, so "12593+86123" gives 5 and leaves
     * "+86123". The argument must not be null.
     */
    public static int getExsitsPrefixPhoneLength(String phone) {
        int index = 0;

        if (phone.startsWith(PHONE_PREFIX1)) {
            index = PHONE_PREFIX1.length();

        } else if (phone.startsWith(PHONE_PREFIX2)) {
            index = PHONE_PREFIX2.length();

        } else if (phone.startsWith(PHONE_PREFIX3)) {
            index = PHONE_PREFIX3.length();
        }
        return index;
    }

}
