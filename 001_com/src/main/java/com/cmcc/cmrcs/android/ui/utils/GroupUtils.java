/*
 * Reads and edits the device's contact groups (labels) and their members through the Android
 * Contacts provider, and also opens chat screens and looks up the signed-in user's level in a chat
 * group. getGroupList reads non-deleted group rows through getGroupFromCursor and drops
 * Google-account groups, groups whose names filterName blanks, and read-only groups. It then
 * attaches raw contact ids from getAllGroupMembers, and adds the raw ids that no kept group holds
 * to the group with id -1 if the list has one. The label lookups call getGroupList and then turn
 * raw ids into contacts through ContactsCache, while the create, rename, delete, add and remove
 * methods write straight to the provider and return counts or ids. The group-level checks share
 * one static map that caches the signed-in user's level for each chat group id.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.text.TextUtils;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.icloud.im.sync.model.ComingCallShowKind;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.ImKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.model.WebsiteKind;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.group.data.GroupKind;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.data.group.data.GroupsCache;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupUtils {

    private static final String TAG = GroupUtils.class.getSimpleName();
    /**
     * Lazily created instance returned by getInstance; every method shown is static, so the
     * instance holds no state.
     */
    private static GroupUtils mGroupUtils = null;
    /**
     * Request code passed to startActivityForResult when the group-creation screen is opened, so
     * the caller's onActivityResult can tell this result apart.
     */
    public static final int REQUEST_CODE_CREATE_GOURP = 0X100;
    /**
     * Level used when no member row is found, and the threshold at or below which
     * isGroupAdvancedLeader returns false without a lookup.
     */
    public static final int DEFAULT_GROUPMEMBER_LEVEL = 1;
    /**
     * Signed-in user's level keyed by chat group id, filled on the first lookup in
     * isGroupAdvancedLeader; nothing in this class removes entries, so later calls for that group
     * reuse the first value read.
     */
    private static Map<String, Integer> myGroupLevel = new HashMap<>();

    private GroupUtils() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public synchronized static GroupUtils getInstance() {
        if (mGroupUtils == null) {
            mGroupUtils = new GroupUtils();

        }
        return mGroupUtils;
    }

    /**
     * Opens the activity the message module returns for code 3 with the group name, member numbers
     * and a "from" marker of 100, and waits for its result under REQUEST_CODE_CREATE_GOURP; the
     * context must be an Activity because it is cast to one.
     */
    public static void enterEditGroupPageFromMultiCall(Context context, String groupName, ArrayList<String> numbers) {
        Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(context, 3);
        Bundle data = new Bundle();
        data.putString("GroupName", groupName);
        data.putSerializable("MemberNumber", numbers);
        data.putInt("from", 100);
        intent.putExtras(data);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CREATE_GOURP);
    }

    public static void enterEditGroupPageSing(Context context, String groupName, ArrayList<String> numbers) {
        // Picks a path by member count: exactly one non-empty number opens a one-to-one chat, two
        // or more open the group-creation screen, and a null list, an empty list or a single empty
        // number does nothing.
        LogF.d(TAG, "enterEditGroupPageSing nums = " + (numbers != null ? numbers.size() : "null"));
        if ((numbers != null) && (numbers.size() == 1) && !TextUtils.isEmpty(numbers.get(0))) {
            UmengUtil.buryPointMessageListClick(context, "消息加号", "消息-加号-发起聊天(单聊)");
            // 当只有一个人时，进入单聊详情
            SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(numbers.get(0));
            // The shown name falls back in order from the cached contact's name, to the second
            // comma-separated part of groupName, to the number itself. For example, with no cached
            // name and groupName "me,Alice" the name is "Alice"; with groupName "Alice" it stays
            // the number.
            String contactName = numbers.get(0);
            if ((simpleContact != null) && !TextUtils.isEmpty(simpleContact.getName())) {
                contactName = simpleContact.getName();
            } else {
                String[] strings = groupName.split(",");
                if (strings.length >= 2) {
                    contactName = strings[1];
                }
            }
            // Builds the chat-detail bundle for this number and name with an empty extras map,
            // then flags it as started from a one-to-one chat.
            Bundle data = MessageProxy.instance.getServiceInterface().
                    getMessageEditBundle(context, numbers.get(0),
                            contactName, new HashMap<String, Object>());
            data.putBoolean("isFromSingle", true);
            if (context != null) {
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(context, data);
            } else {
                LogF.e(TAG, "enterEditGroupPageSing context = null ");
            }
        } else if ((numbers != null) && numbers.size() >= 2) {
            UmengUtil.buryPointMessageListClick(context, "消息加号", "消息-加号-发起聊天(群聊)");
            // Same screen and request code as enterEditGroupPageFromMultiCall but without the
            // "from" extra; the context must again be an Activity.
            Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(context, 3);
            Bundle data = new Bundle();
            data.putString("GroupName", groupName);
            data.putSerializable("MemberNumber", numbers);
            intent.putExtras(data);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CREATE_GOURP);
        }
    }

    /**
     * 通过groupId 获取一个组所有的联系人
     *
     * @param mGroupKind
     * @return 所有联系人的列表
     */
    public static ContactList getGroupMembers(GroupKind mGroupKind, int mGroupId) {
        // The cached group list and mGroupId are only checked for null and zero; the members come
        // from mGroupKind's raw contact ids, resolved through ContactsCache. A null list, an id of
        // 0, a null kind or a null id list gives an empty ContactList.
        GroupList mGroupList = GroupsCache.getInstance().getGroupList();
        ContactList mContactList = new ContactList();
        if ((mGroupList != null) && (mGroupId != 0)) {
            List<Integer> rawContactIdList = null;
            if (mGroupKind != null) {
                rawContactIdList = mGroupKind.getContactRawIdList();
            }
            if (rawContactIdList != null) {
                mContactList = ContactsCache.getInstance().searchContactsByRawContactIDs(rawContactIdList);
            }
        }
        return mContactList;
    }

    /**
     * 通过groupId 获取一个组的联系人
     *
     * @param mGroupKind
     * @return
     */
    public static List<PureContact> getPureContacts(GroupKind mGroupKind, int mGroupId) {
        // Same checks as getGroupMembers, but the raw ids are resolved to PureContact objects; any
        // failed check returns an empty ArrayList.
        GroupList mGroupList = GroupsCache.getInstance().getGroupList();
        List<PureContact> mContactList = new ArrayList<>();
        if ((mGroupList != null) && (mGroupId != 0)) {
            List<Integer> rawContactIdList = null;
            if (mGroupKind != null) {
                rawContactIdList = mGroupKind.getContactRawIdList();
            }
            if (rawContactIdList != null) {
                mContactList = ContactsCache.getInstance().searchPureContactsByRawContactIDs(rawContactIdList);
            }
        }
        return mContactList;
    }

    /**
     * 根据标签获取其对应的标签和标签下的联系人信息
     *
     * @param mGroupId
     * @return
     */
    public static ContactList getContactsByLabelId(Context context, int mGroupId) {
        // Rebuilds the whole group list from the provider on each call, which also queries every
        // membership row, and then picks the group by id; an unknown id gives a null kind and so
        // an empty result.
        GroupList mGroupList = getGroupList(context, false);
        GroupKind mGroupKind = mGroupList.getById(mGroupId);
        return getGroupMembers(mGroupKind, mGroupId);
    }

    /**
     * 根据标签获取其对应的标签和标签下的联系人信息
     *
     * @param mGroupId
     * @return
     */
    public static List<PureContact> getPureContactsByLabelId(Context context, int mGroupId) {
        // Same path as getContactsByLabelId, but returns PureContact objects.
        GroupList mGroupList = getGroupList(context, false);
        GroupKind mGroupKind = mGroupList.getById(mGroupId);
        return getPureContacts(mGroupKind, mGroupId);
    }

    /**
     * 根据标签名字获取标签ID
     *
     * @param labelGroupName
     * @return
     */
    public static int getLabelGroupIdByName(Context context, String labelGroupName) {
        // Matches against the title as stored in the provider, not the name produced by
        // filterName, so a group shown under a translated label must be looked up by its stored
        // title.
        return getGroupIdByGroupName(context, labelGroupName);
    }

    /**
     * 获取全部标签下的联系人
     *
     * @param context
     * @param mGroupList 含有联系人的GroupList
     * @return
     */
    public static ContactList getAllGroupContacts(Context context, GroupList mGroupList) {
        // Groups with id 0 are skipped, matching the zero check in getGroupMembers; each remaining
        // group's raw ids are resolved separately and the results are appended in list order.
        ContactList mContactList = new ContactList();
        if (mGroupList != null) {
            for (GroupKind kind : mGroupList) {
                if ((kind != null) && (kind.getGroupId() != 0)) {
                    List<Integer> rawContactIdList = kind.getContactRawIdList();
                    if (rawContactIdList != null) {
                        ContactList contactsTemp =
                                ContactsCache.getInstance().searchContactsByRawContactIDs(rawContactIdList);
                        if (contactsTemp != null) {
                            mContactList.addAll(contactsTemp);
                        }
                    }
                }
            }
        }
        return mContactList;
    }

    /**
     * 根据标签的id获取其成员的信息
     *
     * @param context
     * @param labelId
     * @return
     */
    public static List<RawContact> getMembersByGroupId(Context context, int labelId) {
        // 标签成员信息
        List<RawContact> members = new ArrayList<>();
        // 标签成员的标签信息
        String groupMemberSelection = ContactsContract.Data.DATA1 + "=" + labelId + " AND " + ContactsContract.Data.MIMETYPE +
                "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";

        // GroupMembership rows store the group's row id in DATA1, so the selection yields one row
        // per raw contact in the group; only RAW_CONTACT_ID is read below.
        String[] groupMemberProject = new String[] {ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.RAW_CONTACT_ID};
        Cursor cursor = null, personalCs = null;
        try {
            // 通过标签id，获取其下联系人数据
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, groupMemberProject,
                    groupMemberSelection, null, null);
            // Each membership row triggers a second query for all data rows of that raw contact,
            // so the cost grows with the member count; members keep the order in which the
            // provider returns them.
            while ((cursor != null) && cursor.moveToNext()) {
                // 得到联系人id
                int rawContactId = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Data.RAW_CONTACT_ID));
                RawContact rawContact = new RawContact();
                String personalSelection = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId;
                // 从表中获取人员的信息
                personalCs = context.getContentResolver().query(Data.CONTENT_URI, null, personalSelection, null, null);
                while ((personalCs != null) && personalCs.moveToNext()) {
                    // Column indexes are looked up per row: DATA1 carries the main value and DATA2
                    // the type code for most kinds, and columns specific to a kind are read by
                    // name inside its branch.
                    int mimeTypeIndex = personalCs.getColumnIndex(Data.MIMETYPE);
                    int data1Index = personalCs.getColumnIndex(Data.DATA1);
                    int data2Index = personalCs.getColumnIndex(Data.DATA2);
                    String mimeType = personalCs.getString(mimeTypeIndex);
                    // equals is called on mimeType, so a row with a null MIME type throws, and
                    // through the outer catch this ends the whole scan with the members gathered
                    // so far.
                    if (mimeType.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {

                        int type = personalCs.getInt(data2Index);
                        String address = personalCs.getString(data1Index);
                        EmailKind emailKind = new EmailKind();
                        emailKind.setAddress(address);
                        emailKind.setType(type);
                        rawContact.getEmails().add(emailKind);
                    } else if (mimeType.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        // Phone rows keep only the number; their DATA2 type code is not copied.
                        PhoneKind phone = new PhoneKind();
                        String value = personalCs.getString(data1Index);
                        phone.setValue(value);
                        rawContact.getPhones().add(phone);
                    } else if (mimeType.equals(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                        // For a structured name, DATA1 is the display name; the other name parts
                        // are not read.
                        String displayName = personalCs.getString(data1Index);
                        rawContact.getStructuredName().setDisplayName(displayName);
                    } else if (mimeType.equals(CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {
                        ImKind imKind = new ImKind();
                        int type = personalCs.getInt(data2Index);
                        String data = personalCs.getString(data1Index);
                        imKind.setValue(data);
                        imKind.setType(type);
                        imKind.setProtocol(personalCs.getInt(personalCs.getColumnIndex(CommonDataKinds.Im.PROTOCOL)));
                        rawContact.getIms().add(imKind);
                    } else if (mimeType.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
                        NoteKind noteKind = new NoteKind();
                        String value = personalCs.getString(data1Index);
                        noteKind.setNote(value);
                        rawContact.getNotes().add(noteKind);
                    } else if (mimeType.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                        OrganizationKind organizationKind = new OrganizationKind();
                        int type = personalCs.getInt(data2Index);
                        String company = personalCs.getString(data1Index);
                        organizationKind.setCompany(company);
                        organizationKind.setType(type);
                        organizationKind.setTitle(personalCs.getString(personalCs
                                .getColumnIndex(CommonDataKinds.Organization.TITLE)));
                        organizationKind.setDepartment(personalCs.getString(personalCs
                                .getColumnIndex(CommonDataKinds.Organization.DEPARTMENT)));
                        organizationKind.setJobDescription(personalCs.getString(personalCs
                                .getColumnIndex(CommonDataKinds.Organization.JOB_DESCRIPTION)));
                        organizationKind.setSymbol(personalCs.getString(personalCs
                                .getColumnIndex(CommonDataKinds.Organization.SYMBOL)));
                        organizationKind.setPhoneticName(personalCs.getString(personalCs
                                .getColumnIndex(CommonDataKinds.Organization.PHONETIC_NAME)));
                        organizationKind.setOfficeLocation(personalCs.getString(personalCs
                                .getColumnIndex(CommonDataKinds.Organization.OFFICE_LOCATION)));
                        rawContact.getOrganizations().add(organizationKind);
                    } else if (mimeType.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {
                        StructuredPostalKind postalKind = new StructuredPostalKind();
                        int type = personalCs.getInt(data2Index);
                        String address = personalCs.getString(data1Index);
                        postalKind.setFormatted_address(address);
                        postalKind.setType(type);
                        postalKind.setStreet(personalCs.getString(personalCs
                                .getColumnIndex(StructuredPostal.STREET)));
                        postalKind.setPobox(personalCs.getString(personalCs
                                .getColumnIndex(StructuredPostal.POBOX)));
                        postalKind.setNeighborhood(personalCs.getString(personalCs
                                .getColumnIndex(StructuredPostal.NEIGHBORHOOD)));
                        postalKind.setCity(personalCs.getString(personalCs
                                .getColumnIndex(StructuredPostal.CITY)));
                        postalKind.setRegion(personalCs.getString(personalCs
                                .getColumnIndex(StructuredPostal.REGION)));
                        postalKind.setPostcode(personalCs.getString(personalCs
                                .getColumnIndex(StructuredPostal.POSTCODE)));
                        postalKind.setCountry(personalCs.getString(personalCs
                                .getColumnIndex(StructuredPostal.COUNTRY)));
                        rawContact.getStructuredPostals().add(postalKind);
                    } else if (mimeType.equals(CommonDataKinds.Website.CONTENT_ITEM_TYPE)) {
                        WebsiteKind websiteKind = new WebsiteKind();
                        int type = personalCs.getInt(data2Index);
                        String url = personalCs.getString(data1Index);
                        websiteKind.setUrl(url);
                        websiteKind.setType(type);
                        rawContact.getWebsites().add(websiteKind);
                    } else if (mimeType.equals(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
                        // 一个联系人可能会有多个简拼
                        String nickName = personalCs.getString(data1Index);
                        // Only the first non-empty nickname is kept; later nickname rows of the
                        // same raw contact are ignored.
                        if (TextUtils.isEmpty(rawContact.getStructuredName().getNickName())
                                && !TextUtils.isEmpty(nickName)) {
                            rawContact.getStructuredName().setNickName(nickName);
                        }
                    } else if (mimeType.equals("vnd.android.cursor.item/comingcall.style")) {
                        // Rows of the incoming-call display kind are matched by their literal MIME
                        // type, and only DATA1 is kept.
                        ComingCallShowKind comingCallShowKind = new ComingCallShowKind();
                        String data = personalCs.getString(data1Index);
                        comingCallShowKind.setValue(data);
                        rawContact.getComingCallShow().add(comingCallShowKind);
                    } else if (mimeType.equals(CommonDataKinds.Event.CONTENT_ITEM_TYPE)) {
                        EventKind eventKind = new EventKind();
                        int type = personalCs.getInt(data2Index);
                        String value = personalCs.getString(data1Index);
                        eventKind.setValue(value);
                        eventKind.setType(type);
                        rawContact.getEvents().add(eventKind);
                    }

                }
                // Closing here frees each contact's cursor before the next query, and setting it
                // to null stops the finally block from closing it a second time.
                if (personalCs != null) {
                    personalCs.close();
                    personalCs = null;
                }
                // A raw contact is added even when none of its rows matched a known kind, which
                // leaves an empty RawContact in the result.
                members.add(rawContact);
            }
        } catch (Exception e) {
            // Any failure, including one inside a single member's query, stops the scan and
            // returns the members gathered so far.
            LogF.e(TAG, "getMembersByGroupId:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (personalCs != null) {
                personalCs.close();
            }
        }
        return members;
    }

    /**
     * 根据名字获取标签id
     *
     * @param context
     * @param groupName
     * @return
     */
    public static int getGroupIdByGroupName(Context context, String groupName) {

        // 标签id,默认为不是一个标签
        int id = -1;
        // A null or empty name returns -1 without querying the provider.
        if (TextUtils.isEmpty(groupName)) {
            return id;
        }
        Uri uri = Groups.CONTENT_URI;
        // Only rows whose deleted flag is 0 are scanned, so groups marked for deletion are not
        // matched.
        String where = Groups.DELETED + "=?";
        String[] whereArgs = {"0"};
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, where, whereArgs, null);
            while ((c != null) && c.moveToNext()) {
                // 标签组名称
                String title = c.getString(c.getColumnIndexOrThrow(Groups.TITLE));
                // The first exact title match wins; if two groups share a title, the one the
                // provider returns first is used.
                if (groupName.equals(title)) {
                    GroupKind kind = getGroupFromCursor(c);
                    id = (int) kind.getGroupId();
                    break;
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, "getGroupList catch:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return id;
    }

    /**
     * 生成未在组里面的联系人id
     *
     * @return
     */
    public static ArrayList<Integer> filterContactIds(List<Integer> allRawIds) {
        // Returns the raw ids from ContactsCache that are not in allRawIds, in the cache's order.
        // For example, cache ids [1, 2, 3] and allRawIds [2] give [1, 3]. allRawIds must not be
        // null.
        ArrayList<Integer> lastList = new ArrayList<>();
        // The map serves as a set, so each membership test is a hash lookup rather than a scan of
        // the list, and repeated ids in allRawIds do no harm.
        Map<Integer, Integer> tempListMap = new HashMap<>();
        for (Integer curRaw : allRawIds) {
            tempListMap.put(curRaw, curRaw);
        }

        List<Integer> tempIdList = ContactsCache.getInstance().getRawContactIDs();
        for (int i = 0; i < tempIdList.size(); i++) {
            int curRawId = tempIdList.get(i);
            if (!tempListMap.containsKey(curRawId)) {
                lastList.add(curRawId);
            }
        }

        return lastList;
    }

    /**
     * 判断该分组是否是可用的分组
     *
     * @param name 分组名称
     * @return 可用true, 不可用false
     */
    public static boolean isDisplayGroup(String name) {
        // A group can be shown only when filterName leaves a non-empty name, so every title that
        // filterName blanks is hidden.
        name = filterName(name);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return true;
    }

    /**
     * Turns stored group titles into shown names. Friends, Family, Contacts, Coworkers and ICE, in
     * any letter case, become Chinese labels. The SIM-card groups, the starred group and titles
     * containing system, favorite, frequent, VIP or the blacklist word become empty. Any other
     * title is returned unchanged, and null becomes an empty string.
     */
    public static String filterName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            // The exact matches are tested before the substring tests, so "Family" becomes its
            // label while "Family favorites" is blanked by the favorite test.
            if (name.equalsIgnoreCase("Friends")) {
                name = "好友";
            } else if (name.equalsIgnoreCase("Family")) {
                name = "家人";
            } else if (name.equalsIgnoreCase("Contacts")) {
                name = "联系人";
            } else if (name.equalsIgnoreCase("Coworkers")) {
                name = "同事";
            } else if (name.equalsIgnoreCase("ICE")) {
                name = "ICE-紧急联系人";
            } else if (name.equals("卡 2")) {
                name = "";
            } else if (name.equals("卡 1")) {
                name = "";
            } else if (name.equalsIgnoreCase("Starred in Android")) {
                name = "";
            } else if (name.toLowerCase().contains("system")) {
                name = "";
            } else if (name.toLowerCase().contains("favorite")) {
                name = "";
            } else if (name.contains("黑名单")) {
                name = "";
            } else if (name.toUpperCase().contains("FREQUENT")) {
                name = "";
            } else if (name.toUpperCase().contains("VIP")) {
                name = "";
            } else if (name.length() == 0) {
                name = "";
            }
        }
        return name;
    }

    public static final class GroupComparator implements Comparator<GroupKind> {

        @Override
        public int compare(GroupKind lhs, GroupKind rhs) {
            // Sorts in ascending getOrder value, so groups with lower order values come first.
            return lhs.getOrder() - rhs.getOrder();
        }
    }

    /**
     * Returns true only when level is above DEFAULT_GROUPMEMBER_LEVEL, groupId is non-empty and
     * the user's cached level is numerically less than level. For example, a stored level of 1
     * with level 2 gives true, and a stored level of 2 with level 2 gives false.
     */
    public static boolean isGroupAdvancedLeader(Context context, String groupId, int level) {
        if (level <= DEFAULT_GROUPMEMBER_LEVEL || TextUtils.isEmpty(groupId)) {
            return false;
        }
        if (myGroupLevel == null) {
            myGroupLevel = new HashMap<>();
        }
        Integer myLevel = myGroupLevel.get(groupId);
        // The first lookup for a group queries the provider and stores the result, including the
        // default of 1 when no row matched, so that group is never queried again.
        if (myLevel == null) {
            myLevel = getMyGroupLevel(context, groupId);
            myGroupLevel.put(groupId, myLevel);
        }
        return myLevel < level;
    }

    public static int getMyGroupLevel(Context context, String groupId) {
        // The member address is matched against the login user name supplied by the main module.
        return getGroupLevel(context, groupId, MainProxy.instance.getServiceInterface().getLoginUserName());
    }

    public static int getGroupLevel(Context context, String groupId, String loginUserName) {
        int myLevel = DEFAULT_GROUPMEMBER_LEVEL;
        // A null context, an empty group id or an empty user name returns the default level
        // without a query.
        if (context == null || StringUtil.isEmpty(groupId) || StringUtil.isEmpty(loginUserName)) {
            return myLevel;
        }
        // The LIKE pattern has % only at the front, so any stored address ending with the user
        // name matches, for example "+8612345" for user "12345"; only the first matching row's
        // level is read.
        String where = "group_id=? AND address like ?";
        String[] whereArgs = {groupId, "%" + loginUserName};
        // try-with-resources closes the cursor, and exceptions from the query are not caught here,
        // so they reach the caller.
        try (Cursor cursor = context.getContentResolver().query(Conversations.GroupMember.CONTENT_URI,
                new String[] {"level"}, where, whereArgs, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    myLevel = cursor.getInt(cursor.getColumnIndex("level"));
                }
            }
        }
        return myLevel;
    }

    /**
     * 从一个组中删除指定的联系人
     *
     * @param context
     * @param groupId 指定的组id
     * @param contactRawIdList 联系人id
     * @return
     */
    public static int deleteContactsFromGroup(Context context, int groupId, List<Integer> contactRawIdList) {
        // Copies the ids so that removing from the tail leaves the caller's list unchanged; a null
        // list throws here, before the try.
        final List<Integer> removeList = new ArrayList<>(contactRawIdList);
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // Each delete targets the one membership row that links a raw contact to this group,
        // matched by the group row id in DATA1 and by the raw contact id.
        String where = ContactsContract.Data.DATA1 + "=? and "
                + ContactsContract.Data.MIMETYPE
                + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                + "' AND " + ContactsContract.Data.RAW_CONTACT_ID + " = ? ";

        int deleteResultNum = 0;
        try {
            ContentProviderResult[] results;
            String[] params;
            int number = 0;
            // Ids are taken from the end and sent in batches of 400, with the rest sent when the
            // list empties. For example, 900 ids go out as batches of 400, 400 and 100, and
            // exactly 800 ids go out as two batches with no empty third one.
            while (removeList.size() != 0) {
                ++number;
                int rawId = removeList.remove(removeList.size() - 1);
                params = new String[] {String.valueOf(groupId),
                        String.valueOf(rawId)};

                ops.add(ContentProviderOperation
                        .newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection(where, params)
                        .build());
                if (number == 400) {
                    results = context.getContentResolver()
                            .applyBatch(ContactsContract.AUTHORITY, ops);
                    ops.clear();
                    number = 0;
                    deleteResultNum = results.length;
                } else {
                    if (removeList.size() == 0) {
                        results = context.getContentResolver()
                                .applyBatch(ContactsContract.AUTHORITY, ops);
                        deleteResultNum = results.length;
                    }
                }
            }
        } catch (RemoteException e) {
            // A RemoteException is logged and falls through to return the count reached so far,
            // while an OperationApplicationException returns -1.
            LogF.i(TAG, "RemoveContactsIntoGroupTask e:" + e.getMessage());
        } catch (OperationApplicationException e) {
            LogF.i(TAG, "RemoveContactsIntoGroupTask e:" + e.getMessage());
            // 失败,返回-1
            return -1;

        } finally {
            ops.clear();
        }
        return deleteResultNum;
    }

    /**
     * 在手机通讯录中创建一个新的组
     *
     * @param context
     * @param groupName 组名字
     * @return 组id, 0 出现错误
     */
    public static int createNewGroup(Context context, String groupName) {
        // On HTC and LG devices the new group gets a fixed account name and type; on other devices
        // only the title is set and the account is left to the provider.
        final ContentValues values = new ContentValues();
        String manufacturer = ApplicationUtils.getMobileManufacturer();
        if (manufacturer.contains("HTC")) {
            values.put(Groups.TITLE, groupName);
            values.put(Groups.ACCOUNT_NAME, "pcsc");
            values.put(Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
        } else if (manufacturer.contains("LG")) {
            values.put(Groups.TITLE, groupName);
            values.put(Groups.ACCOUNT_NAME, "LG PC Suite");
            values.put(Groups.ACCOUNT_TYPE, "com.mobileleader.sync");
        } else {
            values.put(Groups.TITLE, groupName);
        }
        // Marks the new group visible in the provider.
        values.put(Groups.GROUP_VISIBLE, 1);
        int groupId = 0;
        Uri newGroupUri;
        try {
            newGroupUri = context.getContentResolver()
                    .insert(ContactsContract.Groups.CONTENT_URI, values);
            if (newGroupUri != null) {
                // The new row's id is the last path segment of the returned URI; a null URI or any
                // exception leaves 0, the failure value.
                groupId = (int) ContentUris.parseId(newGroupUri);
            }
        } catch (Exception e) {
        }
        return groupId;
    }

    /**
     * 修改组名字
     *
     * @param context
     * @param groupId
     * @param groupNameNew
     * @return 0 修改失败
     */
    public static int editGroupName(Context context, int groupId, String groupNameNew) {
        // Updates the single group row addressed by id and returns the number of rows changed,
        // which is 1 on success; an unknown id or a swallowed exception gives 0.
        final Uri uri = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI,
                groupId);
        final ContentValues values = new ContentValues();
        values.put(Groups.TITLE, groupNameNew);
        int groupEditNum = 0;
        try {
            groupEditNum = context.getContentResolver()
                    .update(uri, values, null, null);
        } catch (Exception e) {
        }
        return groupEditNum;
    }

    /**
     * 从系统通讯录中删除组
     *
     * @param context 上下文
     * @param groupId 要删除的组id
     * @return 0删除失败
     */
    public static int deleteGroup(Context context, int groupId) {
        Uri uri;
        try {
            uri = ContentUris.withAppendedId(Groups.CONTENT_URI, (long) groupId);
            // Marking the delete as coming from a sync adapter makes the Contacts provider remove
            // the group row outright instead of only setting its deleted flag.
            uri = uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        int deleteGroupNum = 0;
        try {
            // Returns the number of rows deleted; exceptions are swallowed and leave 0.
            deleteGroupNum = context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
        }
        return deleteGroupNum;
    }

    /**
     * 添加联系人到组
     *
     * @param context上下文
     * @param groupId 要添加的组id
     * @param contactRawIdList 要添加的联系人
     * @return rows 添加的数量
     */
    public static int addContactsIntoGroup(Context context, int groupId, List<Integer> contactRawIdList) {
        // Copies the ids and takes them from the tail; each one becomes an insert of a
        // GroupMembership data row that holds the group's row id in DATA1.
        final List<Integer> select = new ArrayList<>(contactRawIdList);
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ContentProviderResult[] results;
        int rows = 0;
        try {
            int number = 0;
            while (select.size() != 0) {
                ContentProviderOperation.Builder builder;
                int rawId = select.remove(select.size() - 1);
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI);
                ContentValues cv = new ContentValues();
                cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
                cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
                cv.put(ContactsContract.Data.DATA1, groupId);

                builder.withValues(cv);
                ops.add(builder.build());
                // number is compared before it is incremented, so a batch goes out once it holds
                // 401 operations; whatever is left is sent when the list empties.
                if (number == 400) {
                    try {
                        results = context
                                .getContentResolver()
                                .applyBatch(ContactsContract.AUTHORITY, ops);
                        // rows takes the result length of the batch just applied; a failed batch
                        // is logged, leaves rows unchanged, and the loop goes on with the
                        // remaining ids.
                        rows = results.length;
                    } catch (Exception e) {
                        Log.e(TAG, "addContactsIntoGroup e1:" + e.getMessage());
                    }
                    ops.clear();
                    number = 0;
                    // continue skips the increment below, so the counter starts again at zero for
                    // the next batch.
                    continue;
                } else {
                    if (select.size() == 0) {
                        try {
                            results = context
                                    .getContentResolver()
                                    .applyBatch(ContactsContract.AUTHORITY, ops);
                            rows = results.length;
                        } catch (Exception e) {
                            Log.e(TAG, "addContactsIntoGroup e2:" + e.getMessage());
                        }
                    }
                }
                number++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "addContactsIntoGroup e3:" + e.getMessage());
        } finally {
            ops.clear();
        }
        return rows;
    }

    /**
     * 从通讯录中，读出所有的标签信息
     *
     * @param context
     * @param isAddHeader
     * @return
     */
    public static GroupList getGroupList(Context context, boolean isAddHeader) {
        // The timestamps are used only in the debug logs.
        long time00 = TimeManager.currentTimeMillis();
        // Maps group id to the same GroupKind objects held in groupList, so raw ids added through
        // the map appear in the returned list.
        HashMap<Integer, GroupKind> mGroupHashMap = new HashMap<>();
        GroupList groupList = new GroupList();
        Uri uri = Groups.CONTENT_URI;
        String where = Groups.DELETED + "=?";
        String[] whereArgs = {"0"};
        List<Integer> allGroupRawIds = new ArrayList<>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, where, whereArgs, null);
            while ((c != null) && c.moveToNext()) {
                int account_type_index = c.getColumnIndex(ContactsContract.Groups.ACCOUNT_TYPE);
                String account_type = c.getString(account_type_index);
                // Skips groups whose account type contains "google"; a null or empty account type
                // is kept.
                if (!(!TextUtils.isEmpty(account_type) && account_type.contains("google"))) {
                    String name = c.getString(c.getColumnIndexOrThrow(Groups.TITLE));
                    if (isDisplayGroup(name)) {
                        GroupKind kind = getGroupFromCursor(c);
                        // Read-only groups are left out and only logged.
                        if (!kind.isReadOnly()) {

                            groupList.add(kind);
                            mGroupHashMap.put((int) kind.getGroupId(), kind);
                        } else {
                            LogF.d(TAG, "group name:" + kind.getName() + ", isReadOnly:" + kind.isReadOnly());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, "getGroupList catch:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        long time11 = TimeManager.currentTimeMillis();
        LogF.d(TAG, "query end" + (time11 - time00));
        LogF.e(TAG, "groupList size:" + groupList.size());
        // One query fetches every membership row; rows whose group was not kept above find no map
        // entry and are dropped.
        List<Member> allMemberEntities = getAllGroupMembers(context);
        for (int i = 0; i < allMemberEntities.size(); i++) {
            Member member = allMemberEntities.get(i);
            GroupKind mGroupKind = mGroupHashMap.get(member.groupId);
            if (mGroupKind != null) {
                mGroupKind.getContactRawIdList().add(member.rawId);
            }
        }
        LogF.e(TAG, "allMemberEntities size :" + allMemberEntities.size());
        // Collects the raw ids of every kept group, with repeats for contacts in several groups;
        // filterContactIds only tests membership, so repeats are harmless.
        for (int i = 0; i < groupList.size(); i++) {
            List<Integer> rawIdList = groupList.get(i).getContactRawIdList();
            if (rawIdList != null) {
                allGroupRawIds.addAll(rawIdList);
            }
        }
        // 直接取无分组headerView位置，他在grouplist中把所有未分组的联系人加入到-1分组头里
        List<Integer> tempList = filterContactIds(allGroupRawIds);
        // The ungrouped raw ids are attached only if groupList contains a group with id -1;
        // otherwise they are discarded.
        GroupKind group = groupList.getById(-1);
        if (group != null) {
            group.getContactRawIdList().addAll(tempList);
        }
        long time22 = TimeManager.currentTimeMillis();
        LogF.d(TAG, "sort end" + (time22 - time00));
        return groupList;
    }

    /**
     * 从cursor中获取分组，并未获取分组对应的联系人
     *
     * @param c Cursor的查询结果
     * @return 分组
     */
    protected static GroupKind getGroupFromCursor(Cursor c) {
        GroupKind kind = new GroupKind();
        // The id comes from the required _ID column, and getColumnIndexOrThrow throws if that
        // column is absent.
        int groupId = c.getInt(c.getColumnIndexOrThrow(Groups._ID));
        kind.setGroupId(groupId);
        // getColumnIndex gives -1 for a missing read-only column, so the read sits in a try; on
        // failure the flag stays as GroupKind set it.
        try {
            kind.setReadOnly(c.getInt(c.getColumnIndex(Groups.GROUP_IS_READ_ONLY)) == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String name = c.getString(c.getColumnIndexOrThrow(Groups.TITLE));
        // The stored title passes through filterName, so the GroupKind name and its pinyin use the
        // shown label rather than the stored title.
        name = filterName(name);
        kind.setName(name);
        PinYin pinyin = PinYin.buildPinYin(name);
        kind.setPinyin(pinyin);
        // The order comes from a group_order column when the provider has one, otherwise from
        // SYNC4; when neither exists the order is not set.
        int orderIndex = c.getColumnIndex("group_order");
        if (orderIndex == -1) {
            Log.e(TAG, "no such group_order column");
            orderIndex = c.getColumnIndex(ContactsContract.Groups.SYNC4);
            if (orderIndex >= 0) {
                int order = c.getInt(orderIndex);
                kind.setOrder(order);
            }
        } else {
            int order = c.getInt(orderIndex);
            kind.setOrder(order);
        }
        return kind;
    }

    /**
     * 获取所有分组对应的联系人
     *
     * @param context
     * @return 分组对应的联系人
     */
    public static List<Member> getAllGroupMembers(Context context) {
        List<Member> groupMemberList = new ArrayList<>();
        // Selects every GroupMembership row across all groups, whose DATA1 holds the group's row
        // id.
        String selection = ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                + "'";
        String[] projection = new String[] {ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.DATA1};
        Cursor cursor = null;
        try {
            // Rows are sorted by display name with localized collation, so getGroupList adds each
            // group's raw ids in name order.
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection,
                    selection, null, ContactsContract.Contacts.DISPLAY_NAME
                    + " COLLATE LOCALIZED ASC");
            Log.e(TAG, "getAllGroupMembers cursor != null " + (cursor != null));
            while ((cursor != null) && cursor.moveToNext()) {
                int rawContactId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(ContactsContract.Data.RAW_CONTACT_ID));
                int groupId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(ContactsContract.Data.DATA1));
                Member member = new Member();
                member.groupId = groupId;
                member.rawId = rawContactId;
                groupMemberList.add(member);
            }
        } catch (Exception e) {
            // Failures are logged, and the rows read so far are returned.
            Log.e(TAG, "getAllGroupMembers catch:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groupMemberList;
    }

    /**
     * 分组成员：分组id及其联系人的rawId
     */
    public static class Member {
        /**
         * Group row id, taken from the membership row's DATA1.
         */
        public int groupId;
        /**
         * Raw contact id of the member, taken from the membership row.
         */
        public int rawId;
    }

}
