/*
 * Holds one contact group: its name, pinyin, display order, read-only and focus flags, two public
 * UI flags, and the raw contact ids that belong to it. The id list is created on first use, and
 * callers change membership through addIds and removeIds. The constants name three pseudo-groups
 * ("ungrouped", "all" and "common") by sentinel id and display text, and GroupList recognises them
 * by text.
 */
package com.cmcc.cmrcs.android.data.group.data;

import com.chinamobile.icloud.im.sync.model.GroupMembershipKind;
import com.ixvono.business.contact.model.PinYin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GroupKind extends GroupMembershipKind {

    public static final String ORDER = "group_order";
    public static final String LG_ACCOUNT_NAME = "LG PC Suite";
    public static final String LG_ACCOUNT_TYPE = "com.mobileleader.sync";
    public static final String HTC_ACCOUNT_NAME = "pcsc";
    public static final String HTC_ACCOUNT_TYPE = "com.htc.android.pcsc";
    public static final String GROUP_COMMON_TEXT = "常用联系人";
    public static final String LG = "LG";
    public static final String HTC = "HTC";
    public static final String GROUP_NO_TEXT = "未分组";
    public static final String GROUP_ALL_TEXT = "全部";
    /**
     * These sentinel ids are zero or negative. GroupsCache uses NO_GROUP_ID to find the ungrouped
     * entry.
     */
    public static final int NO_GROUP_ID = -1;
    public static final int ALL_GROUP_ID = 0;
    public static final long COMMON_GROUP_ID = -2;
    private PinYin pinyin;
    private String name;
    private boolean isReadOnly;
    private boolean isFocuse = false;
    private List<Integer> rawContactIdList;
    private int order = 0;

    public boolean isExp = false;

    public boolean isEdit = false;

    /**
     * Creates the list on first call, so this never returns null. Callers get the live list, not a
     * copy.
     */
    public List<Integer> getContactRawIdList() {
        if (rawContactIdList == null) {
            rawContactIdList = new ArrayList<>();
        }
        return rawContactIdList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFocuse(boolean focuse) {
        this.isFocuse = focuse;
    }

    public boolean isFocuse() {
        return isFocuse;
    }

    /**
     * Does not create the list, and returns 0 for a group whose ids were never touched. Duplicate
     * ids are each counted.
     */
    public int getCount() {
        return rawContactIdList == null ? 0 : rawContactIdList.size();
    }


    /**
     * rawIds must not be null. Ids are put into a hash map so that each membership test is a
     * constant-time lookup, and every occurrence of a listed id is removed, including duplicates.
     */
    public void removeIds(List<Integer> rawIds) {

        HashMap<Integer, Integer> removeData = new HashMap<Integer, Integer>();
        for (int i = 0; i < rawIds.size(); i++) {
            int rawId = rawIds.get(i);
            removeData.put(rawId, rawIds.get(i));
        }
        Iterator<Integer> groupRawContatIteraor = getContactRawIdList().iterator();

        int rawId = 0;
        while (groupRawContatIteraor.hasNext()) {
            rawId = groupRawContatIteraor.next();
            if (removeData.containsKey(rawId)) {
                groupRawContatIteraor.remove();
            }
        }

    }

    /**
     * Appends without checking for ids already present, so an id can appear more than once.
     */
    public void addIds(List<Integer> rawIds) {
        getContactRawIdList().addAll(rawIds);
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
