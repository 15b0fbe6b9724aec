/*
 * Contact group model extending GroupMembershipKind with a name, display order, pinyin, read-only
 * and UI state flags, and a list of member raw contact ids. Constants reserve the ids and labels
 * for the no-group, all and common pseudo-groups. Further constants hold account type and name
 * pairs for two device vendors' sync accounts.
 */
package com.chinamobile.rcs.contacts.model;

import com.ixvono.business.contact.model.PinYin;

import com.chinamobile.icloud.im.sync.model.GroupMembershipKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupKind extends GroupMembershipKind {
    /**
     * Pseudo-group ids are -1 for ungrouped, 0 for all and -2 for common contacts, each paired
     * with a label below.
     */
    public static final int NO_GROUP_ID = -1;

    public static final int ALL_GROUP_ID = 0;

    public static final long COMMON_GROUP_ID = -2;

    public static final String GROUP_COMMON_TEXT = "常用联系人";
    public static final String GROUP_ALL_TEXT = "全部";
    public static final String GROUP_NO_TEXT = "未分组";

    public static final String HTC_ACCOUNT_TYPE = "com.htc.android.pcsc";
    public static final String HTC_ACCOUNT_NAME = "pcsc";
    public static final String HTC = "HTC";

    public static final String LG_ACCOUNT_TYPE = "com.mobileleader.sync";
    public static final String LG_ACCOUNT_NAME = "LG PC Suite";
    public static final String LG = "LG";
    public static final String ORDER = "group_order";

    private int order = 0;
    private String name;
    private List<Integer> rawContactIdList;
    private boolean isFocuse = false;
    public boolean isExp = false;
    public boolean isEdit = false;

    private PinYin pinyin;

    private boolean isReadOnly;

    /**
     * The list is created on first access, so callers can add to the returned list directly.
     */
    public List<Integer> getContactRawIdList() {
        if (rawContactIdList == null) {
            rawContactIdList = new ArrayList<Integer>();
        }
        return rawContactIdList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFocuse(boolean isFocuse) {
        this.isFocuse = isFocuse;
    }

    public boolean isFocuse() {
        return isFocuse;
    }

    /**
     * Does not create the list, and returns 0 when no member list exists yet.
     */
    public int getCount() {
        return rawContactIdList != null ? rawContactIdList.size() : 0;
    }

    /**
     * Builds a lookup map of the ids, then removes every matching member in one pass. Example:
     * members [1, 2, 2, 3] with ids [2] become [1, 3].
     */
    public void removeIds(List<Integer> ids) {
        Map<Integer, Object> removeMap = new HashMap<Integer, Object>();
        for (int i = 0; i < ids.size(); i++) {
            removeMap.put(ids.get(i), ids.get(i));
        }
        Iterator<Integer> it = getContactRawIdList().iterator();
        while (it.hasNext()) {
            int id = it.next();
            if (removeMap.containsKey(id)) {
                it.remove();
            }
        }
    }

    /**
     * Appends without checking for duplicates. Example: members [1, 3] plus [3] give [1, 3, 3] and
     * a count of 3.
     */
    public void addIds(List<Integer> ids) {
        getContactRawIdList().addAll(ids);
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public PinYin getPinyin() {
        return pinyin;
    }
    public void setPinyin(PinYin pinyin) {
        this.pinyin = pinyin;
    }
}
