/*
 * Static helpers for the contacts module that classify phone numbers and name characters, merge
 * and compare RawContact records, filter and reshape ContactList data, check login input and run
 * group edits in the background. Duplicate detection sums the hash codes of each field and matches
 * them against the in-memory ContactsCache, loading a full DetailContact only for likely
 * candidates. Starring updates the cached SimpleContact first, then the database, then the cache's
 * starred list and its listeners. The group tasks follow one pattern: close the contacts and
 * groups observers in onPreExecute, write to GroupsCache and the database in doInBackground, then
 * reopen and notify the observers and dismiss the dialog in onPostExecute.
 */
package com.chinamobile.rcs.contacts.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.GroupMembershipKind;
import com.chinamobile.icloud.im.sync.model.IdentityKind;
import com.chinamobile.icloud.im.sync.model.ImKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.RelationKind;
import com.chinamobile.icloud.im.sync.model.SipAddressKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.model.WebsiteKind;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.ContactListActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.contactSelection.model.UsuallyContact;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.SearchedContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.observer.GroupsObserver;
import com.chinamobile.rcs.contacts.pub.model.CapacityContact;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ListDialog;
import com.chinamobile.rcs.contacts.view.ProgressDialog;
import com.welravio.rcs.util.AndroidUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Final class with only static members and nested types; it is never instantiated for its own
 * state.
 */
public final class ContactUtils {
    public static final boolean DEBUG = false;
    /**
     * Values returned by getFirstWordType; ContactComparator relies on their order, so English (0)
     * sorts before Chinese (1), which sorts before other (2), when the index keys are equal.
     */
    public static final int FIRST_WORD_IS_ENGLISH = 0;
    public static final int FIRST_WORD_IS_CHINESE = 1;
    public static final int FIRST_WORD_IS_OTHER = 2;
    /**
     * Index key for names whose first character is neither an ASCII letter nor a CJK ideograph;
     * ContactComparator places every contact with this key after all others.
     */
    public static final String INDEX_OTHER_KEY_WORD = "#";
    /**
     * Log tag, used by AddContactsIntoGroupTask.
     */
    private static String TAG = ContactUtils.class.getSimpleName();
    public static boolean isDeleting = false;
    public static boolean isCancelAddCards = false;

    /**
     * 查询运营商
     *
     * @return ""表示未知运营商
     */
    public static String queryMobileOperators(String phoneNum) {
        // Every rejection path returns this same empty string: a null number, a length outside
        // 7..11, a first character other than '1', a non-numeric prefix, or a prefix that appears
        // in no table.
        String operaName = "";
        if (phoneNum != null) {
            // The bounds are inclusive, so a 7-digit partial number is accepted, since only its
            // first three digits matter. A number written with a country code, such as
            // "+8613812345678", is 14 characters long and is rejected here.
            if (phoneNum.length() < 7 || phoneNum.length() > 11) {
                return operaName;
            }
            // 手机号码第一位不是1为非法号码
            if (phoneNum.charAt(0) != '1') {
                return operaName;
            }
            // 手机号码符合规则才进行运营商切分
            try {
                // Reads the first three characters as an integer, so "1381234" gives 138. A
                // non-digit in those characters, as in "1x81234", throws NumberFormatException,
                // which the catch below turns into an empty result.
                int operaCode = Integer.valueOf(phoneNum.substring(0, 3));

                // 移动
                int CMCC[] = {134, 135, 136, 137, 138, 139, 147, 150, 151,
                        152, 157, 158, 159, 178, 182, 183, 184, 187, 188};

                // 联通
                int UNICOM[] = {130, 131, 132, 155, 156, 185, 186};

                // 电信
                int TELECOM[] = { 133, 153, 180, 181, 189, 177, 176 };


                // The tables are searched telecom first, then unicom, then mobile. No prefix
                // appears in two tables, so the order does not change the answer. A prefix found
                // in none of them, such as 170, falls through to the empty result.
                int length = TELECOM.length;
                for (int i = 0; i < length; i++) {
                    if (TELECOM[i] == operaCode) {
                        // Assigns and returns in one step; for example, prefix 189 returns "电信".
                        return operaName = "电信";
                    }
                }

                length = UNICOM.length;
                for (int i = 0; i < length; i++) {
                    if (UNICOM[i] == operaCode) {
                        return operaName = "联通";
                    }
                }

                length = CMCC.length;
                for (int i = 0; i < length; i++) {
                    if (CMCC[i] == operaCode) {
                        return operaName = "移动";
                    }
                }
            } catch (NumberFormatException ex) {
                // Only logs the failure; control continues to the final return, which yields the
                // empty string.
                LogUtils.e("ContactsUtils", "NumberFormatException ");

            }
        }
        return operaName;
    }

    @Deprecated
    public static void updateIndexKey(SearchedContact searchedContact) {
        // Only contacts whose first word type is "other" get the "#" key; English and Chinese
        // contacts keep the key they already have.
        if (searchedContact.getPinyin().getFirstWordType() == FIRST_WORD_IS_OTHER) {
            searchedContact.getPinyin().setIndexKey(INDEX_OTHER_KEY_WORD);
        }
    }

    /**
     * The two tests never both succeed, so testing Chinese first only saves a call. Examples: 'a'
     * gives 0, '李' gives 1, '3' or '#' gives 2.
     */
    public static int getFirstWordType(char indexKey) {
        if (isChinese(indexKey))
            return FIRST_WORD_IS_CHINESE;
        if (isEnglish(indexKey))
            return FIRST_WORD_IS_ENGLISH;
        return FIRST_WORD_IS_OTHER;
    }

    /**
     * Accepts ASCII letters only; full-width Latin letters and accented letters are classed as
     * other.
     */
    public static boolean isEnglish(char keyWord) {
        return (keyWord >= 'A' && keyWord <= 'Z')
                || (keyWord >= 'a' && keyWord <= 'z');
    }

    /**
     * Accepts only three Unicode blocks: the basic CJK block, the compatibility block and
     * Extension A. Because a single char is one UTF-16 unit, an ideograph from a supplementary
     * block arrives as a surrogate half, so it returns false and the character is classed as
     * other.
     */
    public static boolean isChinese(char keyWord) {
        char ch = keyWord;
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return true;
        }
        return false;
    }

    public static String getPhoneLabel(int type) {
        // Any type without a case, such as 9 or -1, keeps this default, which is the same text as
        // type 2.
        String label = "手机";

        // The cases only map integers to fixed text, so their order does not matter; type 7 is
        // listed before 4, 5 and 6 with no effect on the result.
        switch (type) {
            case 0:
                label = "自定义电话";
                break;
            case 1:
                label = "家庭手机";
                break;
            case 2:
                label = "手机";
                break;
            case 3:
                label = "工作手机";
                break;
            case 7:
                label = "其他电话";
                break;
            case 4:
                label = "单位传真";
                break;
            case 5:
                label = "住宅传真";
                break;
            case 6:
                label = "寻呼机";
                break;
        }

        return label;
    }

    public static String getEmailLabel(int type) {
        // The default matches the text for type 3, so an unknown type looks the same as type 3.
        String label = "电子邮箱";

        switch (type) {
            case 0:
                label = "自定义邮箱";
                break;
            case 1:
                label = "家庭邮箱";
                break;
            case 2:
                label = "工作邮箱";
                break;
            case 3:
                label = "电子邮箱";
                break;
        }
        return label;
    }

    /**
     * Loads the full record of each capacity contact through ContactAccessor by raw id, replaces
     * its structured name value with the capacity contact's name, and then merges the list with
     * the overload below. At least one element is required: an empty input leaves list null, and
     * the overload's get(0) then fails.
     */
    public static RawContact mergerRawContact(ContentResolver cr,
                                              List<CapacityContact> capacityContacts) {
        List<RawContact> list = null;
        for (CapacityContact rawContact : capacityContacts) {
            if (list == null) {
                list = new ArrayList<RawContact>();
            }
            RawContact contact = ContactAccessor.getInstance().loadContact(cr,
                    rawContact.getRawContactId());
            // Because this overwrites the name, the merged display name and any name-derived notes
            // come from the CapacityContact names, not from the stored ones.
            contact.getStructuredName().setValue(rawContact.getName());
            list.add(contact);
        }
        return mergerRawContact(list);
    }

    public static RawContact mergerRawContact(List<RawContact> rawContacts) {
        // The result is a new RawContact. The kind objects added to it are the same instances that
        // the inputs hold, so changing them later also changes the inputs.
        RawContact lable = new RawContact();
        // The avatar and contact id come only from the first input; the later inputs contribute
        // data items and names only.
        lable.setAvatarUrl(rawContacts.get(0).getAvatarUrl());
        lable.setContactId(rawContacts.get(0).getContactId());

        // Emails and events are de-duplicated by their value string. Every other kind goes into a
        // lazily created HashSet, so it is de-duplicated through that kind's own equals and
        // hashCode.
        Set<String> email = new HashSet<String>();
        Set<String> keys = new HashSet<String>();

        Set<GroupMembershipKind> groups = null;
        Set<IdentityKind> identitys = null;
        Set<ImKind> ims = null;
        Set<NoteKind> notes = null;
        Set<OrganizationKind> organizations = null;
        Set<RelationKind> relations = null;
        Set<SipAddressKind> sipAddress = null;
        Set<StructuredPostalKind> structuredPostals = null;
        Set<WebsiteKind> websites = null;

        boolean displayNameSet = true;

        for (RawContact rawContact : rawContacts) {
            if (!rawContact.getEmails().isEmpty()) {
                for (EmailKind emailKind : rawContact.getEmails()) {
                    // Only the first EmailKind for a given address is kept, so a later copy with a
                    // different type is dropped. The inputs are processed in list order, so the
                    // first input wins.
                    if (email.add(emailKind.getValue())) {
                        lable.getEmails().add(emailKind);
                    }
                }
            }
            if (!rawContact.getEvents().isEmpty()) {
                for (EventKind event : rawContact.getEvents()) {
                    // Events share the keys set and are kept or dropped by value in the same way
                    // as emails.
                    if (keys.add(event.getValue())) {
                        lable.getEvents().add(event);
                    }
                }
            }
            // Each set is created only when some input has items of that kind, so a kind that is
            // absent in every input never allocates a set.
            if (!rawContact.getGroups().isEmpty()) {
                if (groups == null) {
                    groups = new HashSet<GroupMembershipKind>();
                }
                for (GroupMembershipKind ele : rawContact.getGroups()) {
                    if (groups.add(ele)) {
                        lable.getGroups().add(ele);
                    }
                }
            }
            if (!rawContact.getIdentitys().isEmpty()) {
                if (identitys == null) {
                    identitys = new HashSet<IdentityKind>();
                }
                for (IdentityKind ele : rawContact.getIdentitys()) {
                    if (identitys.add(ele)) {
                        lable.getIdentitys().add(ele);
                    }
                }
            }
            if (!rawContact.getIms().isEmpty()) {
                if (ims == null) {
                    ims = new HashSet<ImKind>();
                }
                for (ImKind ele : rawContact.getIms()) {
                    if (ims.add(ele)) {
                        lable.getIms().add(ele);
                    }
                }
            }
            if (!rawContact.getNotes().isEmpty()) {
                if (notes == null) {
                    notes = new HashSet<NoteKind>();
                }
                for (NoteKind ele : rawContact.getNotes()) {
                    if (notes.add(ele)) {
                        lable.getNotes().add(ele);
                    }
                }
            }
            if (!rawContact.getOrganizations().isEmpty()) {
                if (organizations == null) {
                    organizations = new HashSet<OrganizationKind>();
                }
                for (OrganizationKind ele : rawContact.getOrganizations()) {
                    if (organizations.add(ele)) {
                        lable.getOrganizations().add(ele);
                    }
                }
            }
            if (!rawContact.getRelations().isEmpty()) {
                if (relations == null) {
                    relations = new HashSet<RelationKind>();
                }
                for (RelationKind ele : rawContact.getRelations()) {
                    if (relations.add(ele)) {
                        lable.getRelations().add(ele);
                    }
                }
            }
            if (!rawContact.getSipAddress().isEmpty()) {
                if (sipAddress == null) {
                    sipAddress = new HashSet<SipAddressKind>();
                }
                for (SipAddressKind ele : rawContact.getSipAddress()) {
                    if (sipAddress.add(ele)) {
                        lable.getSipAddress().add(ele);
                    }
                }
            }
            if (!rawContact.getStructuredPostals().isEmpty()) {
                if (structuredPostals == null) {
                    structuredPostals = new HashSet<StructuredPostalKind>();
                }
                for (StructuredPostalKind ele : rawContact
                        .getStructuredPostals()) {
                    if (structuredPostals.add(ele)) {
                        lable.getStructuredPostals().add(ele);
                    }
                }
            }
            if (!rawContact.getWebsites().isEmpty()) {
                if (websites == null) {
                    websites = new HashSet<WebsiteKind>();
                }
                for (WebsiteKind ele : rawContact.getWebsites()) {
                    if (websites.add(ele)) {
                        lable.getWebsites().add(ele);
                    }
                }
            }
            // The first input with a non-empty name gives its name to the merged contact. Every
            // later non-empty name that differs from the merged
            // contact's name becomes a NoteKind, de-duplicated against the notes already
            // collected.
            if (!TextUtils.isEmpty(rawContact.getStructuredName().value)) {
                if (displayNameSet) {
                    displayNameSet = false;
                    lable.getStructuredName().setValue(rawContact.getStructuredName().getValue());
                    continue;
                }
                // The notes set can still be null here when no input had notes, and the name
                // branch needs it to de-duplicate the notes it creates from names.
                if (notes == null) {
                    notes = new HashSet<NoteKind>();
                }
                if (!rawContact.getStructuredName().getValue()
                        .equals(lable.getStructuredName().getValue())) {
                    NoteKind noteKind = new NoteKind();
                    noteKind.setValue(rawContact.getStructuredName().getValue());
                    if (notes.add(noteKind)) {
                        lable.getNotes().add(noteKind);
                    }
                }

            }
        }
        return lable;
    }

    /**
     * Runs one Data query for every raw id listed in sbf and builds one RawContact per distinct
     * raw id, holding its name, phones, emails, postal addresses, organizations and IMs. It
     * appends these to rawContacts and returns readable text. sbf must hold comma-separated ids
     * with one trailing separator, which substring drops: "12,15," becomes "raw_contact_id
     * in(12,15)". An empty sbf makes substring(0, -1) throw before the try block is reached.
     */
    public static StringBuilder addCard(Context context,
                                        StringBuffer sbf, CardProcess process,
                                        List<RawContact> rawContacts, int i, ArrayList<Integer> listLocalId) {
        StringBuilder data = new StringBuilder();
        Uri queryUri = ContactsContract.Data.CONTENT_URI;
        String sels = "raw_contact_id" + " in("
                + sbf.toString().substring(0, sbf.length() - 1) + ")";
        // Maps each raw id to its RawContact, so that data rows of the same contact gather into
        // one object whatever order the cursor returns them in.
        Hashtable<Long, RawContact> listExistingIds = new Hashtable<Long, RawContact>();
        try {
            Cursor c = context.getContentResolver().query(queryUri, null, sels,
                    null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int colMimetype = c.getColumnIndex("mimetype");
                    int colData1 = c.getColumnIndex("data1");
                    int colData2 = c.getColumnIndex("data2");
                    int colRawContactId = c.getColumnIndex("raw_contact_id");
                    do {
                        long contactId = c.getLong(colRawContactId);
                        RawContact rawContact = new RawContact();
                        // On the first row for a raw id, the contact is registered, added to
                        // rawContacts, reported to the progress callback, and separated in the
                        // text by a blank line. The callback always receives the same (i,
                        // listLocalId.size()) pair, because i comes from the caller.
                        if (!listExistingIds.containsKey(contactId)) {
                            rawContact.setContactId(contactId);
                            listExistingIds.put(contactId, rawContact);
                            rawContacts.add(rawContact);
                            process.process(i, listLocalId.size());
                            data.append("\n\n");
                        } else {
                            rawContact = listExistingIds.get(contactId);
                        }

                        // The mimetype decides what data1, data2 and the other columns mean. Rows
                        // with any other mimetype are skipped but still create the RawContact for
                        // their raw id.
                        String dataType = c.getString(colMimetype);
                        if (dataType
                                .equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                            /* 姓名 */
                            String familyName = c.getString(colData1);
                            rawContact.getStructuredName().setDisplayName(
                                    familyName);
                            if (familyName != null) {
                                data.append("姓名：").append(familyName).append(";");
                            }
                        } else if (dataType
                                .equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            /* 电话 */
                            PhoneKind phone = new PhoneKind();
                            int type = c.getInt(colData2);
                            String phoneNumber = c.getString(colData1);
                            phone.setNumber(phoneNumber);
                            phone.setType(type);
                            rawContact.getPhones().add(phone);
                            // The label text comes from mapping the row's type through
                            // getLabelType into the label array for the mimetype. Each phone adds
                            // "label:number;" to the summary.
                            data.append(EditContactActivity.getLabelsForKind(App.getAppContext(),
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)[EditContactActivity.getLabelType(type,
                                    EditContactActivity.TYPE_PHONES)]).append(":").append(phoneNumber).append(";");
                        } else if (dataType
                                .equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            /* 邮件 */

                            int type = c.getInt(colData2);
                            String address = c.getString(colData1);
                            EmailKind mail = new EmailKind();
                            mail.setAddress(address);
                            mail.setType(type);
                            rawContact.getEmails().add(mail);
                            data.append(EditContactActivity.getLabelsForKind(App.getAppContext(),
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)[EditContactActivity.getLabelType(type,
                                    EditContactActivity.TYPE_EMAIL)]).append("邮箱").append(":").append(address).append(";");
                        } else if (dataType
                                .equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {
                            /* beginAddress */

                            StructuredPostalKind address = new StructuredPostalKind();
                            int type = c.getInt(colData2);
                            String affress = c.getString(colData1);
                            // Reads the ContactsContract StructuredPostal columns data4 to data10
                            // (street, PO box, neighborhood, city, region, postcode, country),
                            // looking up each column index again on every row.
                            address.setFormatted_address(affress);
                            address.setType(type);
                            address.setStreet(c.getString(c
                                    .getColumnIndex("data4")));
                            address.setPobox(c.getString(c
                                    .getColumnIndex("data5")));
                            address.setNeighborhood(c.getString(c
                                    .getColumnIndex("data6")));
                            address.setCity(c.getString(c
                                    .getColumnIndex("data7")));
                            address.setRegion(c.getString(c
                                    .getColumnIndex("data8")));
                            address.setPostcode(c.getString(c
                                    .getColumnIndex("data9")));
                            address.setCountry(c.getString(c
                                    .getColumnIndex("data10")));
                            rawContact.getStructuredPostals().add(address);
                            data.append(EditContactActivity.getLabelsForKind(App.getAppContext(),
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)[EditContactActivity.getLabelType(type,
                                    EditContactActivity.TYPE_POSTAL)]).append("地址").append(":")
                                    .append(address.getValue())
                                    .append(";");
                            /* endAddress */
                        } else if (dataType
                                .equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                            /* beginCompany */
                            OrganizationKind company = new OrganizationKind();
                            int type = c.getInt(colData2);
                            String name = c.getString(colData1);
                            // In ContactsContract Organization rows, data5 holds the department
                            // and data4 the job title; data1 holds the company name.
                            String department = c
                                    .getString(c
                                            .getColumnIndex("data5"));// 部门
                            String title = c.getString(c
                                    .getColumnIndex("data4"));// 职位
                            company.setCompany(name);
                            company.setType(type);
                            company.setTitle(title);
                            company.setDepartment(department);
                            rawContact.getOrganizations().add(company);
                            // Empty parts are left out. For example, a name with an empty
                            // department and a title gives "label:name 职位:title;" with no
                            // department text.
                            data.append(EditContactActivity.getLabelsForKind(App.getAppContext(),
                                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)[EditContactActivity.getLabelType(type,
                                    EditContactActivity.TYPE_ORG)]).append(":").append(TextUtils.isEmpty(name) ? "" : name)
                                    .append(TextUtils.isEmpty(department) ? "" : " 部门:" + department)
                                    .append(TextUtils.isEmpty(title) ? "" : " 职位:" + title).append(";");
                    /* endCompany */
                        } else if (dataType
                                .equals(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {
                            /* beginIm */
                            ImKind info = new ImKind();
                            int type = c.getInt(colData2);
                            String imAddress = c.getString(colData1);
                            // In ContactsContract IM rows, data5 holds the protocol as an integer,
                            // stored alongside the type from data2.
                            int typeProtocol = c.getInt(c.getColumnIndex("data5"));
                            info.setValue(imAddress);
                            info.setType(type);
                            info.setProtocol(typeProtocol);
                            rawContact.getIms().add(info);
                            data.append(EditContactActivity.getLabelsForKind(App.getAppContext(),
                                    ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)[EditContactActivity.getLabelType(type,
                                    EditContactActivity.TYPE_IM)]).append(":").append(imAddress).append(";");
                    /* endIm */
                        }
                    } while (c.moveToNext());
                }
            }
            // The cursor is closed after the loop. Any exception from the query or from reading
            // rows is printed, and the method then continues with whatever contacts were already
            // gathered.
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each requested id that produced no data rows still gets a bare RawContact carrying only
        // its id, so rawContacts ends up with an entry for every id in listLocalId. The cast
        // widens the unboxed int to long because the map keys are Long, and an Integer key would
        // never match.
        for (int j = 0; j < listLocalId.size(); j++) {
            if (!listExistingIds.containsKey((long) listLocalId.get(j))) {
                RawContact temp = new RawContact();
                temp.setContactId((long) listLocalId.get(j));
                rawContacts.add(temp);
            }
        }
        // Clearing sbf lets the caller fill it with the next batch of ids and call this method
        // again.
        listExistingIds.clear();
        sbf.setLength(0);
        return data;
    }

    /**
     * Keeps the elements of list that do not appear in listEx, in their original order. Duplicates
     * in list are not collapsed: [1,2,2,3] minus [2] gives [1,3], while [1,1] minus [] gives
     * [1,1].
     */
    public static ArrayList<Integer> filterListId(List<Integer> list, List<Integer> listEx) {
        HashSet<Integer> setEx = new HashSet<Integer>();
        ArrayList<Integer> listId = new ArrayList<Integer>();

        for (int i = 0; i < listEx.size(); i++) {
            setEx.add(listEx.get(i));
        }

        for (int i = 0; i < list.size(); i++) {
            if (!setEx.contains((list.get(i)))) {
                listId.add(list.get(i));
            }
        }

        return listId;

    }

    /**
     * 比对电话、name、Email、PostalAddress、Events、Organization，全部匹配时返回该联系人的rawId，否则返回0
     */
    public static int equalsRawContact(RawContact rawContact) {
        // Matching runs against the in-memory cached list; when the cache is empty the method
        // returns 0 without loading anything.
        ContactList contacts = ContactsCache.getInstance().getContactList();
        LogUtils.e("LOGIN", "比对前时间：" + (new Date()).getTime() + ";;contacts.size()="
                + contacts.size());
        int rawId = 0;
        if (contacts.size() != 0) {

            for (SimpleContact oContact : contacts) {
                // The phone hash is a cheap filter before the detail record is loaded. When the
                // incoming phones or the cached address list is null, the filter is skipped, and
                // the detail record is loaded for that cached contact anyway.
                if (rawContact.getPhones() == null || oContact.getAddressList() == null || getPhoneHashCode(rawContact) == oContact.getPhoneHashCode()) {
                    DetailContact contact = com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance()
                            .getDetailContact((int) oContact.getRawId());
                    // A contact whose detail record cannot be loaded is skipped. Otherwise
                    // name, email, postal, event and organization hashes must all be equal, and
                    // the first cached contact that passes wins.
                    if (contact != null && (getNameHahsCode(rawContact) == getNameHahsCode(contact) &&
                            getEmailHashCode(rawContact) == getEmailHashCode(contact) &&
                            getStructuredPostalHashCode(rawContact) == getStructuredPostalHashCode(contact) &&
                            getEventHashCode(rawContact) == getEventHashCode(contact) &&
                            getOrganizationHashCode(rawContact) == getOrganizationHashCode(contact))) {
                        return (int) oContact.getRawId();
                    }
                }
            }
            // rawId is never assigned inside the loop, so reaching this point always returns 0.
            LogUtils.e("LOGIN", "比对后时间：" + (new Date()).getTime());
            LogUtils.e("LOGIN", "equalsRawContact rawId==>>" + rawId);
            return rawId;
        } else {

            return 0;
        }
    }

    /**
     * The name key joins family, middle and given names with no separators and skips empty parts,
     * so "Li", "", "Wei" becomes "LiWei". Different splits of the same letters, such as family
     * "LiW" with given "ei", give the same key. A null structured name gives 0.
     */
    public static int getNameHahsCode(RawContact rawContact) {
        if (rawContact.getStructuredName() != null) {
            String name = "";
            String FamilyName = rawContact.getStructuredName().getFamilyName();
            String MiddleName = rawContact.getStructuredName().getMiddleName();
            String GivenName = rawContact.getStructuredName().getGivenName();

            if (TextUtils.isEmpty(FamilyName)) {
                FamilyName = "";
            }
            if (!TextUtils.isEmpty(MiddleName)) {
                FamilyName += MiddleName;
            }
            if (!TextUtils.isEmpty(GivenName)) {
                FamilyName += GivenName;
            }
            name = FamilyName;
            LogUtils.e("jjw", "name==>>" + name);
            return name.hashCode();
        } else {
            return 0;
        }
    }

    /**
     * Adds the hashCode of every non-empty number. Addition does not depend on order, so the same
     * numbers in any order give the same sum, and int overflow wraps in the same way each time.
     * Formatting is not normalized, so "+8613800000000" and "13800000000" hash differently. Equal
     * sums can also arise from different sets, so a match is likely but not proven.
     */
    public static int getPhoneHashCode(RawContact rawContact) {
        int phoneHahsCode = 0;
        for (int i = 0; i < rawContact.getPhones().size(); i++) {
            if (!TextUtils.isEmpty(rawContact.getPhones().get(i).getNumber())) {
                phoneHahsCode += rawContact.getPhones().get(i).getNumber()
                        .hashCode();
            }
        }
        return phoneHahsCode;
    }

    /**
     * Uses the same order-independent sum, over non-empty email values.
     */
    public static int getEmailHashCode(RawContact rawContact) {
        int emailHahsCode = 0;
        for (int i = 0; i < rawContact.getEmails().size(); i++) {
            if (!TextUtils.isEmpty(rawContact.getEmails().get(i).getValue())) {
                emailHahsCode += rawContact.getEmails().get(i).getValue()
                        .hashCode();
            }
        }
        return emailHahsCode;
    }

    /**
     * Only the country and street of each address count; city, region, postcode and the other
     * fields do not affect the comparison.
     */
    public static int getStructuredPostalHashCode(RawContact rawContact) {
        int spHashCode = 0;
        for (int i = 0; i < rawContact.getStructuredPostals().size(); i++) {
            if (!TextUtils.isEmpty(rawContact.getStructuredPostals().get(i).getCountry())) {
                spHashCode += rawContact.getStructuredPostals().get(i).getCountry()
                        .hashCode();
            }
            if (!TextUtils.isEmpty(rawContact.getStructuredPostals().get(i).getStreet())) {
                spHashCode += rawContact.getStructuredPostals().get(i).getStreet()
                        .hashCode();
            }
        }
        return spHashCode;
    }

    /**
     * Uses the same summing scheme, over non-empty event values.
     */
    public static int getEventHashCode(RawContact rawContact) {
        int eventHashCode = 0;
        for (int i = 0; i < rawContact.getEvents().size(); i++) {
            if (!TextUtils.isEmpty(rawContact.getEvents().get(i).getValue())) {
                eventHashCode += rawContact.getEvents().get(i).getValue()
                        .hashCode();
            }
        }
        return eventHashCode;
    }

    /**
     * Only the company name and title count; the department does not affect the comparison.
     */
    public static int getOrganizationHashCode(RawContact rawContact) {
        int organizationHashCode = 0;
        for (int i = 0; i < rawContact.getOrganizations().size(); i++) {
            if (!TextUtils.isEmpty(rawContact.getOrganizations().get(i).getCompany())) {
                organizationHashCode += rawContact.getOrganizations().get(i).getCompany()
                        .hashCode();
            }
            if (!TextUtils.isEmpty(rawContact.getOrganizations().get(i).getTitle())) {
                organizationHashCode += rawContact.getOrganizations().get(i).getTitle()
                        .hashCode();
            }
        }
        return organizationHashCode;
    }

    /**
     * Returns lable after replacing its email, postal, IM, website, SIP, note and event lists.
     * Each new list holds lable's entries first, followed by rawContact's entries, which get
     * extraFlag set to true to mark where they came from. Nothing is de-duplicated, so an address
     * present in both appears twice. Phones, names, organizations, groups, relations and
     * identities stay as they were in lable. The flag changes the kind objects of rawContact
     * itself.
     */
    public static RawContact combineContact(RawContact rawContact, RawContact lable) {
        List<EmailKind> listEmail = new ArrayList<EmailKind>();
        for (EmailKind emailKind : lable.getEmails()) {
            // Emails must also have a non-empty value to be kept, whereas the other kinds below
            // only drop null entries.
            if (emailKind != null
                    && !TextUtils.isEmpty(emailKind.getValue())) {
                listEmail.add(emailKind);
            }
        }
        for (EmailKind emailKind : rawContact.getEmails()) {
            if (emailKind != null
                    && !TextUtils.isEmpty(emailKind.getValue())) {
                emailKind.setExtraFlag(true);
                listEmail.add(emailKind);
            }
        }
        lable.setEmails(listEmail);

        List<StructuredPostalKind> listAdd = new ArrayList<StructuredPostalKind>();
        for (StructuredPostalKind addressKind : lable
                .getStructuredPostals()) {
            if (addressKind != null) {
                listAdd.add(addressKind);
            }
        }
        for (StructuredPostalKind addressKind : rawContact
                .getStructuredPostals()) {
            if (addressKind != null) {
                addressKind.setExtraFlag(true);
                listAdd.add(addressKind);
            }
        }
        lable.setStructuredPostals(listAdd);

        List<ImKind> listIm = new ArrayList<ImKind>();
        for (ImKind imKind : lable.getIms()) {
            if (imKind != null) {
                listIm.add(imKind);
            }
        }
        for (ImKind imKind : rawContact.getIms()) {
            if (imKind != null) {
                imKind.setExtraFlag(true);
                listIm.add(imKind);
            }
        }
        lable.setIms(listIm);

        List<WebsiteKind> listWebsite = new ArrayList<WebsiteKind>();
        for (WebsiteKind webKind : lable.getWebsites()) {
            if (webKind != null) {
                listWebsite.add(webKind);
            }
        }
        for (WebsiteKind imKind : rawContact.getWebsites()) {
            if (imKind != null) {
                imKind.setExtraFlag(true);
                listWebsite.add(imKind);
            }
        }
        lable.setWebsites(listWebsite);

        List<SipAddressKind> listSip = new ArrayList<SipAddressKind>();
        for (SipAddressKind sipKind : lable.getSipAddress()) {
            if (sipKind != null) {
                listSip.add(sipKind);
            }
        }
        for (SipAddressKind sipKind : rawContact.getSipAddress()) {
            if (sipKind != null) {
                sipKind.setExtraFlag(true);
                listSip.add(sipKind);
            }
        }
        lable.setSipAddress(listSip);

        List<NoteKind> listNote = new ArrayList<NoteKind>();
        for (NoteKind noteKind : lable.getNotes()) {
            if (noteKind != null) {
                listNote.add(noteKind);
            }
        }
        for (NoteKind noteKind : rawContact.getNotes()) {
            if (noteKind != null) {
                noteKind.setExtraFlag(true);
                listNote.add(noteKind);
            }
        }
        lable.setNotes(listNote);

        List<EventKind> listEvent = new ArrayList<EventKind>();
        for (EventKind eventKind : lable.getEvents()) {
            if (eventKind != null) {
                listEvent.add(eventKind);
            }
        }
        for (EventKind eventKind : rawContact.getEvents()) {
            if (eventKind != null) {
                eventKind.setExtraFlag(true);
                listEvent.add(eventKind);
            }
        }

        lable.setEvents(listEvent);
        return lable;
    }

    /**
     * 过滤取出在contacts中存在而在list里不存在的数据
     */
    public static ContactList filterContactList(ContactList contacts,
                                                ContactList list) {
        // Builds a set of the raw ids, narrowed to int, that must be excluded. The result is a new
        // list holding the contacts whose raw id is not in list, in their original order.
        HashMap<Integer, SimpleContact> setEx = new HashMap<Integer, SimpleContact>();
        ContactList contactList = new ContactList();
        for (int i = 0; i < list.size(); i++) {
            setEx.put((int) list.get(i).getRawId(), list.get(i));
        }

        for (int i = 0; i < contacts.size(); i++) {
            if (!setEx.containsKey((int) contacts.get(i).getRawId())) {
                contactList.add(contacts.get(i));
            }
        }
        return contactList;
    }

    /**
     * 过滤去除号码所对应的联系人
     */
    public static ContactList filterContactList(ContactList contacts,
                                                List<String> numbers) {
        // Changes contacts in place and returns the same object. For each number it removes both
        // the matches for the bare number and the matches for "+86" followed by the number. For
        // example, "13800000000" also removes contacts found for "+8613800000000".
        for (String number : numbers) {
            ContactList contactEx = contacts.searchContactByNumber(number, false);
            ContactList contactCmcc = contacts.searchContactByNumber("+86".concat(number), false);
            contacts.removeAll(contactEx);
            contacts.removeAll(contactCmcc);
        }
        return contacts;
    }

    public static int getCallshowBg(int bgId) {
        int resId = 0;
        switch (bgId) {
        }
        return resId;
    }

    /**
     * The five ids filterCallshowId accepts; any other value is mapped to CALL_SHOW_BG_DEFAULT.
     */
    public static final int CALL_SHOW_BG_DEFAULT = 0;
    public static final int CALL_SHOW_BG_KEJI = 1;
    public static final int CALL_SHOW_BG_SHANGWU = 2;
    public static final int CALL_SHOW_BG_XIAOKEAI = 3;
    public static final int CALL_SHOW_BG_XIAOQINGXIN = 4;

    /**
     * Keeps values from 0 to 4 and maps anything else to the default: 5 and -1 both give 0, while
     * 3 stays 3.
     */
    public static int filterCallshowId(int bgId) {
        if (bgId < 0 || bgId > 4) {
            bgId = 0;
        }
        return bgId;
    }

    /**
     * Chooses the number with the most calls, then the most recent call, as the major phone when a
     * contact with several numbers has none. It sorts phones in place, so the caller's list is
     * reordered, and the sorted list is written both to the cached contact and to the database.
     */
    private static void setMainPhone(int rawContactId, List<PhoneKind> phones) {
        // 无电话号码不做处理
        if (phones.isEmpty()) {
            return;
        }
        // 仅有一个电话不做处理
        if (phones.size() == 1) {
            return;
        }
        // 验证是否有主电话存在，若已存在，则不更新主电话
        for (int i = 0; i < phones.size(); i++) {
            if (phones.get(i).isMajor()) {
                return;
            }
        }

        // Sorts in descending order of call count, then of last call time. If any pair compared
        // during the sort ties on both, noMainPhone becomes true and stays true, so a tie between
        // any two numbers, not only the top two, skips the update.
        final MainPhoneComparator comp = new MainPhoneComparator();
        Collections.sort(phones, comp);
        if (comp.noMainPhone) {
            // 通话记录中的通话次数和最近通话时间都一样，不处理
            return;
        }
        // After the sort, the first element has the highest call count; for counts 5, 2 and 9 the
        // number with 9 calls is marked major.
        PhoneKind mainPhone = phones.get(0);
        mainPhone.setMajor(true);
        // 更新联系人在内存中的主电话
        if (!ContactsCache.getInstance().isUnLoaded()) {
            SimpleContact contact = ContactsCache.getInstance()
                    .getContactList().getByRawId(rawContactId);
            if (contact != null) {
                contact.setAddressList(phones);
            }
        }
        // 更新数据库
        com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance().updateContactMainPhone(rawContactId,
                phones);
    }

    /**
     * 按电话拨号次数或最近一次的拨号时间排序规则，进行降序排列
     *
     * @ClassName: MainPhoneComparator
     */
    private static final class MainPhoneComparator implements
            Comparator<PhoneKind> {

        /**
         * Set by compare whenever two numbers tie completely and never reset, so it reflects the
         * whole sort run of this instance.
         */
        private boolean noMainPhone;

        @Override
        public int compare(PhoneKind phone1, PhoneKind phone2) {
            int result = 1;
            int phone1CallLogCount = com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance()
                    .getCallLogCount(phone1.getNumber());
            int phone2CallLogCount = com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance()
                    .getCallLogCount(phone2.getNumber());
            // A positive difference means phone2 has more calls and is placed first, which gives
            // descending order by count.
            result = phone2CallLogCount - phone1CallLogCount;
            if (result == 0) {
                long phone1LastCallTime = com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance()
                        .getCallLogLastTime(phone1.getNumber());
                long phone2LastCallTime = com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance()
                        .getCallLogLastTime(phone2.getNumber());
                // The long difference is turned into a sign instead of being cast to int, because
                // a cast would drop the high bits of large time gaps and could flip the sign.
                long temp = phone2LastCallTime - phone1LastCallTime;
                if (temp > 0) {
                    result = 1;
                } else if (temp < 0) {
                    result = -1;
                } else {
                    noMainPhone = true;
                }
            }
            return result;
        }

    }

    /**
     * Passes -1 as the request code, which makes the dialog start the editor with a plain
     * startActivity.
     */
    public static void ShowAddContactDialog(final Context context,
                                            final String phoneNumber) {
        ShowAddContactDialog(context, phoneNumber, -1);
    }

    public static void ShowAddContactDialog(final Context context,
                                            final String phoneNumber, final int requestCode) {
        // The dialog has two rows, and only the row at position 0 does anything; selecting any
        // other row just closes the click handler.
        String[] items = new String[]{"", ""};
        ContextAdapter listAdapter = new ContextAdapter(context, items);
        listAdapter.setNoIcon(true);
        ListDialog dialog = new ListDialog(context, listAdapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View arg1,
                                            int position, long arg3) {
                        switch (position) {
                            case 0:
                                Intent intent = EditContactActivity
                                        .createIntent(context);
                                // Opens the contact editor in insert mode; a non-empty phoneNumber
                                // is passed as the "phone" extra.
                                intent.setAction(Intent.ACTION_INSERT);
                                if (!TextUtils.isEmpty(phoneNumber)) {
                                    intent.putExtra("phone", phoneNumber);
                                }

                                // Any other request code uses startActivityForResult, which
                                // requires context to be an Activity; the cast fails otherwise.
                                if (requestCode == -1) {
                                    context.startActivity(intent);
                                } else {
                                    ((Activity) context).startActivityForResult(intent, requestCode);
                                }
                                break;
                            default:
                                break;
                        }

                    }

                }, "增加联系人");
        dialog.showNegativeBtn();
        dialog.show();
    }

    /**
     * starred is the current state, not the target: 0 becomes 1, and any other value becomes 0.
     * The cache is updated first, then the database; after that the starred list is rebuilt, a
     * refresh is scheduled and listeners are notified. Any exception ends the method silently and
     * skips the remaining steps.
     */
    public static void saveStarred(int rawId, int starred) {
        try {
            // Performance markers bracket the update, 0 at the start and 1 at the end; the end
            // marker is not logged when an exception occurs.
            ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_starred", 0);
            SimpleContact contact = ContactsCache.getInstance()
                    .getContactList().getByRawId(rawId);
            if (contact != null) {
                contact.setStarred(starred == 0 ? 1 : 0);
                // The starred time is recorded only when a contact becomes starred; unstarring
                // resets it to 0.
                if (contact.getStarred() == 1) //如果之前是没有星标联系人设置星标，则记录修改时间
                    contact.setStarredTime(System.currentTimeMillis());
                else
                    contact.setStarredTime(0);
            }

            com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance().updateContactStarred(
                    rawId, starred == 0 ? 1 : 0);

            ContactsCache.getInstance().updateStarredContactList();

            ContactsCache.getInstance().nextRefresh(false);
            ContactsCache.getInstance().notifyListener(true);
            ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_starred", 1);
        } catch (Exception e) {

        }
    }


    /**
     * Batch form of the method above: the same toggle, based on one shared starred value, is
     * applied to every id, and the database is updated in a single call with the whole list.
     */
    public static void saveStarred(List<Integer> rawId, int starred) {
        try {
            ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_starred", 0);
            for (int i = 0; i < rawId.size(); i++) {
                SimpleContact contact = ContactsCache.getInstance()
                        .getContactList().getByRawId(rawId.get(i));
                if (contact != null) {
                    contact.setStarred(starred == 0 ? 1 : 0);
                    if (contact.getStarred() == 1) //如果之前是没有星标联系人设置星标，则记录修改时间
                        contact.setStarredTime(System.currentTimeMillis());
                    else
                        contact.setStarredTime(0);
                }
            }

            com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance().updateContactStarred(
                    rawId, starred == 0 ? 1 : 0);

            ContactsCache.getInstance().updateStarredContactList();

            ContactsCache.getInstance().nextRefresh(false);
            ContactsCache.getInstance().notifyListener(true);
            ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_starred", 1);
        } catch (Exception e) {

        }
    }

    /**
     * 获取最近号码
     */
    public static String getLastUsedNumber(SimpleContact mSimpleContact,
                                           HashMap<String, UsuallyContact> mSimCalllogCache,
                                           HashMap<String, UsuallyContact> mTelCalllogCache) {
        // Returns "" when none of the contact's numbers appears in either call log cache.
        String lastNumber = "";
        long lastTime = 0;

        int count = mSimpleContact.getAddressCount();
        for (int i = 0; i < count; i++) {
            // Both caches are keyed by the min-match form, and that form is also what gets
            // returned, so the result can differ from the stored number's format.
            String num = PhoneNumUtilsEx.getMinMatchNumber(mSimpleContact
                    .getAddressList().get(i).getValue());
            long dateA = 0;
            long dateB = 0;
            if (mSimCalllogCache.containsKey(num)) {
                UsuallyContact usu = mSimCalllogCache.get(num);
                dateA = usu.getDate();
            }
            if (mTelCalllogCache.containsKey(num)) {
                UsuallyContact usu = mTelCalllogCache.get(num);
                dateB = usu.getDate();
            }

            // Takes the later of the two dates. A value of 0 means neither cache has the number,
            // and it is ignored. Because of >=, a later address wins a tie: if address A and
            // address B both have date 100, B is returned.
            long d = (dateA >= dateB) ? dateA : dateB;
            if (d >= lastTime && d != 0) {
                lastNumber = num;
                lastTime = d;
            }
        }
        return lastNumber;
    }

    /**
     * 一个联系人多条电话，拆成多条联系人
     *
     * @param mode     false 聚合联系人       true  展开联系人
     */
    public static ContactList spreadMuchNumber(ContactList contacts, boolean mode) {
        // Calls the full overload with isContainNoNumberContact false, so contacts with no numbers
        // are dropped in expand mode.
        return spreadMuchNumber(contacts, mode, false);
    }


    public static ContactList spreadMuchNumber(ContactList contacts, boolean mode, boolean isContainNoNumberContact) {
        ContactList result;
        result = new ContactList();
        // In expand mode a new list is built. In the other mode the input is returned as the same
        // object, or a new empty list when it is null.
        if (mode) {
            if (contacts != null) {
                for (int i = 0; i < contacts.size(); i++) {
                    SimpleContact contact = contacts.get(i);
                    if (contact.getAddressCount() > 1) {
                        List<PhoneKind> numbers = contact.getAddressList();
                        for (int j = 0; j < numbers.size(); j++) {
                            // Each copy is filled from the original and then given a one-phone
                            // list and that phone as its number, so a contact with 3 numbers
                            // becomes 3 entries.
                            SimpleContact newContact = new SimpleContact();
                            newContact.fill(contact);

                            List<PhoneKind> list = new ArrayList<PhoneKind>();
                            list.add(numbers.get(j));
                            newContact.setAddressList(list);
                            newContact.setNumber(list.get(0).getValue());
                            result.add(newContact);
                        }
                    } else if (contact.getAddressCount() == 1) {
                        // A contact with exactly one number is added as the same object, not as a
                        // copy.
                        result.add(contact);
                    } else if (isContainNoNumberContact) {
                        result.add(contact);
                    }
                }
            }
            contacts = result;
        } else {
            if (contacts == null) {
                return result;
            }
        }
        return contacts;
    }

    /**
     * 用正则，从集合里保留符合条件的数据
     */
    public static ContactList keepContactByRegex(ContactList oldList, String regex) {
        // An empty or null regex gives an empty list, not the original. Contacts with an empty
        // number are never kept. matches() requires the whole number to match, and an invalid
        // regex makes Pattern.compile throw.
        ContactList cl = new ContactList();
        if (!TextUtils.isEmpty(regex)) {
            Pattern pt = Pattern.compile(regex);
            for (SimpleContact oldContact : oldList) {
                String number = oldContact.getNumber();
                if (!TextUtils.isEmpty(number)) {
                    if (pt.matcher(number).matches()) {
                        cl.add(oldContact);
                    }
                }
            }
        }
        return cl;
    }


    /**
     * Keeps the numbered contacts that do not match. Contacts with no number are dropped here as
     * well, so this method and keepContactByRegex together can miss part of the input.
     */
    public static ContactList filterContactByRegex(ContactList oldList, String regex) {
        ContactList cl = new ContactList();
        if (!TextUtils.isEmpty(regex)) {
            Pattern pt = Pattern.compile(regex);
            for (SimpleContact oldContact : oldList) {
                String number = oldContact.getNumber();
                if (!TextUtils.isEmpty(number)) {
                    if (!pt.matcher(number).matches()) {
                        cl.add(oldContact);
                    }
                }
            }
        }
        return cl;
    }


    /**
     * Same rule as keepContactByRegex: only numbered contacts whose whole number matches are kept.
     */
    public static ContactList filterContactByRegexMatch(ContactList oldList, String regex) {
        ContactList cl = new ContactList();
        if (!TextUtils.isEmpty(regex)) {
            Pattern pt = Pattern.compile(regex);
            for (SimpleContact oldContact : oldList) {
                String number = oldContact.getNumber();
                if (!TextUtils.isEmpty(number)) {
                    if (pt.matcher(number).matches()) {
                        cl.add(oldContact);
                    }
                }
            }
        }
        return cl;
    }

    /**
     * strings[0] is the account and strings[1], when exactly two arguments are given, is the
     * password; any other count checks the account only. Checks run in this order: empty account,
     * account format, empty password, password length. For example, ("13800000000", "abc") passes
     * the account check and returns the message for a short password. With no arguments,
     * strings[0] throws.
     */
    public static String checkInputFormat(String... strings) {
        String str = strings[0];

        if (str.length() == 0) {
            return "帐号不能为空";
        }
        if (strings.length == 2) {
            if (checkNumber(str) == "ok") {
                String p = strings[1];

                if (p.length() == 0) {
                    return "密码不能为空";
                } else {
                    if (checkPassword(p) == "ok") {
                        return "ok";
                    } else {
                        return checkPassword(p);
                    }
                }

            } else {
                return checkNumber(str);
            }

        } else {
            if (checkNumber(str) == "ok") {
                return "ok";
            } else {
                return checkNumber(str);
            }

        }
    }

    private static String checkNumber(String str) {
        Pattern pattern = Pattern.compile("^\\d+$");
        Matcher macher = pattern.matcher(str);
        if (macher.find()) {

            if (str.length() < 9) {
                return "输入的帐号过短，请重新输入";
            }

            if (str.length() > 15) {
                return "输入的帐号过长，请重新输入";
            }

        } else {
            if (str.indexOf("@") < 0 || str.length() > 50) {
                return "帐号格式不正确，请重新输入";
            }

            if (str.indexOf("@") > 0 && str.length() < 6) {
                return "输入的帐号过短，请重新输入";
            }

        }

        return "ok";
    }

    /**
     * Only the length is checked, 6 to 30 characters inclusive; there are no rules on which
     * characters may be used.
     */
    private static String checkPassword(String p) {
        if (p.length() < 6) {
            return "输入的密码过短，请重新输入";
        }

        if (p.length() > 30) {
            return "输入的密码过长，请重新输入";
        }

        return "ok";
    }

    /**
     * Copies only the id, name, raw id and number; all other SimpleContact data is left out.
     */
    public static BaseContact buildBaseContactFromSimpleContact(SimpleContact sc) {
        BaseContact contact = new BaseContact();
        contact.setId(sc.getId());
        contact.setName(sc.getName());
        contact.setRawId(sc.getRawId());
        contact.setNumber(sc.getNumber());
        return contact;
    }

    /**
     * Same copy as above, but the number is chosen by the caller, for example one of several
     * numbers the contact has.
     */
    public static BaseContact buildBaseContactFromSimpleContact(SimpleContact sc, String number) {
        BaseContact contact = new BaseContact();
        contact.setId(sc.getId());
        contact.setName(sc.getName());
        contact.setRawId(sc.getRawId());
        contact.setNumber(number);
        return contact;
    }

    /**
     * The * quantifier means an empty string also returns true; digits or any other characters
     * return false.
     */
    public static boolean isAllCharacter(String str) {
        Pattern p = Pattern.compile("^[A-Za-z ]*$");
        return p.matcher(str).matches();
    }

    /**
     * Compiled lazily on the first call to isCMCCMobileByNumber and shared by all later calls.
     */
    private static Pattern mPattern;

    public static boolean isCMCCMobileByNumber(String number) {
        // Matches exactly 11 digits: '1', then a two-digit group from 34-39, 47, 50-52, 57-59, 78,
        // 82-84 or 87-88, then any 8 digits. The {1} quantifiers do not change what matches.
        String regexPhone = "^[1]([3][4-9]{1}|[4][7]|[5][0-2]{1}|[5][7-9]{1}|[7][8]|[8][2-4]{1}|[8][7-8]{1})[0-9]{8}$";
        // The lock on AndroidUtil.class makes sure the pattern is compiled once even when threads
        // race on the first call.
        synchronized (AndroidUtil.class) {
            if (mPattern == null) {
                mPattern = Pattern.compile(regexPhone);
            }
        }
        // A null or empty number returns false before the pattern is used.
        return TextUtils.isEmpty(number) ? false : mPattern.matcher(number).matches();
    }

    /**
     * 发送设置通话标记的广播
     */
    public static void setCallMark(Context context) {
        // Sends a broadcast whose "call_from_current_mark" extra is set to true.
        Intent pt = new Intent("com.welravio.rcs.SET_CALL_MARK");
        pt.putExtra("call_from_current_mark", true);
        context.sendBroadcast(pt);
    }

    /**
     * Removes the given raw contacts from each given group, in both GroupsCache and the database,
     * behind a modal progress dialog. It then refreshes a ContactListActivity host and shows the
     * optional toast.
     */
    public static class DeleteContactsFromGroupTask extends AsyncTaskEx {
        private Context context;
        private List<Integer> rawContactIds;
        private List<Integer> groupIds;
        private Dialog waittingDialog;
        private Toast toast;

        /**
         * 群组内删除联系人
         */
        public DeleteContactsFromGroupTask(Context context, List<Integer> rawContactIds, List<Integer> groupIds,
                                           Dialog waittingDialog) {
            // This constructor leaves toast null, so no toast is shown when the task finishes.
            super();
            this.rawContactIds = rawContactIds;
            this.context = context;
            this.groupIds = groupIds;
            this.waittingDialog = waittingDialog;
        }

        /**
         * 群组内删除联系人，完成后显示toast
         */
        public DeleteContactsFromGroupTask(Context context, List<Integer> rawContactIds, List<Integer> groupIds,
                                           Toast toast) {
            // This constructor leaves the dialog null; onPreExecute then creates a ProgressDialog
            // so that onPostExecute always has a dialog to dismiss.
            super();
            this.rawContactIds = rawContactIds;
            this.context = context;
            this.groupIds = groupIds;
            this.toast = toast;
        }


        @Override
        protected Object doInBackground() {
            // For each group the cache is updated before the database, and the same ids are
            // removed from every group.
            for (Integer id : groupIds) {
                GroupsCache.getInstance().deleteContactsFromGroup(id, rawContactIds);
                com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance().deleteContactsFromGroup(id, rawContactIds);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // The observers closed in onPreExecute for the duration of the writes are reopened
            // here with the argument 500 and then notified once.
            ContactsObserver.getObserver().openObserver(500);
            GroupsObserver.getObserver().openObserver(500);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();

            try {
                // A context that is not an Activity makes the cast throw ClassCastException, which
                // the catch below swallows, so the refresh is skipped.
                waittingDialog.dismiss();
                if ((Activity) context instanceof ContactListActivity) {
                    ((ContactListActivity) context).refreshData();
                }
            } catch (Exception e) {

            }
            // The toast, when set, is shown after the dialog is dismissed.
            if (toast != null)
                toast.show();

            // Group listeners are notified even when the dismiss or refresh above failed.
            GroupsCache.getInstance().notifyListener(true);// 该通知用户刷新群组内成员界面

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();
            if (waittingDialog == null) {
                waittingDialog = new ProgressDialog(context, "正在保存...");
            }
            // The dialog cannot be cancelled, so it stays on screen until onPostExecute dismisses
            // it.
            waittingDialog.setCancelable(false);
            waittingDialog.show();

        }
    }

    /**
     * Adds the given raw contacts to every given group in GroupsCache and the database. It shows a
     * failure toast when the database reports fewer additions than there are groups. Unlike the
     * other group tasks, it does not close or reopen the observers.
     */
    public static class AddContactsIntoGroupTask extends AsyncTaskEx {
        private List<Integer> rawContactIds;
        private List<Integer> groupIds;
        private Dialog waittingDialog;
        private Toast toast;
        private Context mContext;

        /**
         * Running total of the database results over all groups. onPostExecute compares it with
         * the group count, using this.result because the method's parameter has the same name.
         */
        private int  result = 0;

        public AddContactsIntoGroupTask(Context mContext, List<Integer> rawContactIds, List<Integer> groupIds,
                                        Toast toast, Dialog waittingDialog) {
            super();
            this.rawContactIds = rawContactIds;
            this.groupIds = groupIds;
            this.toast = toast;
            this.waittingDialog = waittingDialog;
            this.mContext = mContext;

            // The dialog is shown here and again in onPreExecute.
            if (waittingDialog != null) {
                waittingDialog.show();
            }
        }

        @Override
        protected Object doInBackground() {
            LogUtils.e(TAG, "AddContactsIntoGroupTask rawContactIds:" + rawContactIds.size());
            for (Integer groupId : groupIds) {
                GroupsCache.getInstance().addContactsIntoGroup(groupId, rawContactIds);
                // Each group adds the count returned by addContactsIntoGroup to the running total.
                result += com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance().addContactsIntoGroup(groupId, rawContactIds);
            }
            LogUtils.e(TAG, "AddContactsIntoGroupTask result:" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                waittingDialog.dismiss();
            } catch (Exception e) {
            }

            // For example, with 3 groups whose calls return 1, 0 and 1, the total is 2, which is
            // less than 3, so the failure toast appears.
            if (groupIds.size() > this.result) {
                BaseToast.makeText(mContext, "保存失败！请检查是否禁止了联系人权限！", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (waittingDialog != null) {
                waittingDialog.show();
            }
        }
    }

    /**
     * A plain AsyncTask rather than AsyncTaskEx: it creates a group with the given name, adds the
     * contacts to it, finishes the hosting Activity and shows a success toast.
     */
    public static class CreateAndAddContactsIntoGroupTask extends AsyncTask<Void, Integer, Void> {
        private String name;

        private List<Integer> rawContactIds;
        private Dialog waittingDialog;
        private Context context;

        public CreateAndAddContactsIntoGroupTask(Context context, List<Integer> rawContactIds, String name,
                                                 Dialog waittingDialog) {
            super();
            this.context = context;
            this.rawContactIds = rawContactIds;
            this.name = name;
            this.waittingDialog = waittingDialog;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // 新建分组
            int groupId = GroupsCache.getInstance().createNewGroup(name);
            // The new group's id is used for both the cache update and the database insert, so the
            // group has to be created first.
            GroupsCache.getInstance().addContactsIntoGroup(groupId, rawContactIds);
            // 将联系人加入组
            com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance().addContactsIntoGroup(groupId, rawContactIds);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ContactsObserver.getObserver().openObserver(500);
            GroupsObserver.getObserver().openObserver(500);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();

            try {
                // finish() needs an Activity context. An exception here is swallowed, and the
                // success toast is still shown, whatever the database returned.
                waittingDialog.dismiss();
                ((Activity) context).finish();
            } catch (Exception e) {
            }
            BaseToast.makeText(context, "创建成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();
            // A null dialog is tolerated here, but dismiss in onPostExecute then throws, which
            // that method's catch swallows before the activity is finished.
            if (waittingDialog != null) {

                waittingDialog.setCancelable(false);
                waittingDialog.show();
            }
        }
    }

    /**
     * Applies removals and then additions of raw contacts to each given group, finishes the
     * hosting Activity, and shows a failure toast when the reported counts fall short of the
     * requested changes.
     */
    public static class EditContactsInGroupTask extends AsyncTaskEx {
        private List<Integer> addRawContactIds;
        private List<Integer> delRawContactIds;
        private List<Integer> groupIds;
        private Toast toast;
        private Dialog waittingDialog;
        private Context ctx;
        /**
         * Counts reported by the database, compared in onPostExecute with the total number of
         * requested changes.
         */
        private int addCount = 0;
        private int delCount = 0;

        /**
         * 群组内编辑联系人
         */
        public EditContactsInGroupTask(Context ctx, List<Integer> addRawContactIds, List<Integer> delRawContactIds,
                                       List<Integer> groupIds,
                                       Toast toast, Dialog waittingDialog) {
            super();
            this.addRawContactIds = addRawContactIds;
            this.delRawContactIds = delRawContactIds;
            this.groupIds = groupIds;
            this.toast = toast;
            this.waittingDialog = waittingDialog;
            this.ctx = ctx;
        }


        @Override
        protected Object doInBackground() {
            // All deletions run before any addition, so an id that appears in both lists ends up
            // added. Each assignment replaces the counter, so after the loops only the counts from
            // the last group remain.
            for (Integer groupId : groupIds) {
                GroupsCache.getInstance().deleteContactsFromGroup(groupId, delRawContactIds);
                //删除多余
                delCount = com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance().deleteContactsFromGroup(groupId, delRawContactIds);
            }
            for (Integer groupId : groupIds) {
                GroupsCache.getInstance().addContactsIntoGroup(groupId, addRawContactIds);
                //增加新增的人员
                addCount = com.chinamobile.rcs.contacts.data.ContactAccessor.getInstance().addContactsIntoGroup(groupId, addRawContactIds);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            ContactsObserver.getObserver().openObserver(500);
            GroupsObserver.getObserver().openObserver(500);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();

            try {
                waittingDialog.dismiss();
                ((Activity) ctx).finish();
            } catch (Exception e) {

            }

            // For example, with 2 ids to add and 1 to remove, if the last group reports 2
            // additions and 0 deletions, then 2 < 3 and the failure toast appears.
            if ((delCount + addCount) < (addRawContactIds.size() + delRawContactIds.size())) {
                BaseToast.makeText(ctx, "编辑失败！请检查是否禁止了联系人权限！", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();
            if (waittingDialog != null) {

                waittingDialog.setCancelable(false);
                waittingDialog.show();
            }
        }
    }

    /**
     * Orders SearchedContact entries for an indexed list: by index key with "#" last, then by
     * first-word type, pinyin, first character and name.
     */
    public static final class ContactComparator implements Serializable,
            Comparator<SearchedContact> {

        private static final int BIGGER = 1;
        private static final int SMALLER = -1;
        private static final int EQUALS = 0;
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(SearchedContact lhs, SearchedContact rhs) {
            int result = 1;
            // Two contacts keyed "#" are ordered by id, ascending; a "#" contact sorts after any
            // contact with another key, whichever side it is on.
            if (lhs.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)
                    && rhs.getPinyin().getIndexKey()
                    .equals(INDEX_OTHER_KEY_WORD)) {
                if (lhs.getId() > rhs.getId()) {
                    result = BIGGER;
                } else if (lhs.getId() < rhs.getId()) {
                    result = SMALLER;
                } else if (lhs.getId() == rhs.getId()) {
                    result = EQUALS;
                }
                return result;
            } else if (lhs.getPinyin().getIndexKey()
                    .equals(INDEX_OTHER_KEY_WORD)
                    && !rhs.getPinyin().getIndexKey()
                    .equals(INDEX_OTHER_KEY_WORD)) {
                return BIGGER;
            } else if (!lhs.getPinyin().getIndexKey()
                    .equals(INDEX_OTHER_KEY_WORD)
                    && rhs.getPinyin().getIndexKey()
                    .equals(INDEX_OTHER_KEY_WORD)) {
                return SMALLER;
            }
            // Non-"#" keys are compared with String.compareTo, which orders them by UTF-16 code
            // units.
            result = lhs.getPinyin().getIndexKey()
                    .compareTo(rhs.getPinyin().getIndexKey());
            if (result == 0) {
                // For equal keys, the first-word type decides: English (0), then Chinese (1), then
                // other (2).
                if (lhs.getPinyin().getFirstWordType() > rhs.getPinyin()
                        .getFirstWordType()) {
                    return BIGGER;
                } else if (lhs.getPinyin().getFirstWordType() < rhs.getPinyin()
                        .getFirstWordType()) {
                    return SMALLER;
                } else if (lhs.getPinyin().getFirstWordType() == rhs.getPinyin()
                        .getFirstWordType()) {
                    // An empty pinyin name array sorts before a non-empty one; when both are
                    // non-empty, their first elements are compared.
                    int lLen = lhs.getPinyin().getNameArray().length;
                    int rLen = rhs.getPinyin().getNameArray().length;
                    if (lLen == 0 && rLen > 0) {
                        result = SMALLER;
                    } else if (lLen > 0 && rLen == 0) {
                        result = BIGGER;
                    } else if (lLen > 0 && rLen > 0) {
                        result = lhs
                                .getPinyin()
                                .getNameArray()[0]
                                .compareTo(rhs.getPinyin().getNameArray()[0]);
                    }
                    if (result == 0) {
                        // Then the first characters of the display names are compared by char code
                        // difference, with an empty name sorting first.
                        lLen = lhs.getName().length();
                        rLen = rhs.getName().length();
                        if (lLen == 0 && rLen > 0) {
                            result = SMALLER;
                        } else if (lLen > 0 && rLen == 0) {
                            result = BIGGER;
                        } else if (lLen > 0 && rLen > 0) {
                            result = lhs.getName().charAt(0) - rhs
                                    .getName().charAt(0);
                        }
                        if (result == 0) {
                            // Finally, a name with fewer than two pinyin elements sorts before a
                            // longer one; two short ones count as equal, and two longer ones fall
                            // back to comparing the full names.
                            if (lhs.getPinyin().getNameArray().length < 2
                                    && rhs.getPinyin().getNameArray().length >= 2) {
                                result = SMALLER;
                            } else if (lhs.getPinyin().getNameArray().length >= 2
                                    && rhs.getPinyin().getNameArray().length < 2) {
                                result = BIGGER;
                            } else if (lhs.getPinyin().getNameArray().length < 2
                                    && rhs.getPinyin().getNameArray().length < 2) {
                                result = EQUALS;
                            } else {
                                result = lhs.getName().compareTo(rhs.getName());
                            }
                        }
                    }
                }
            }
            return result;
        }

    }

}
