/*
 * Holds the single selection model for a grouped contact picker: the group list, a parallel list
 * of each group's members, and which groups were toggled as a whole. getInstace(boolean) creates
 * one of two concrete subclasses on first use, chosen by the multi-number flag; later calls may
 * use the no-argument form. loadData reads groups from GroupsCache, optionally narrows them, sorts
 * them by name and lets the subclass fill the member lists, and cache updates with reload set
 * repeat this. Selection changes go through the subclass's silent choose method and end in one
 * bulk listener call.
 */
package com.chinamobile.rcs.contacts.contactselect.data;

import android.util.SparseBooleanArray;

import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.GroupNameSortComparator;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 选择联系人缓存
 */
public abstract class GroupContactsData implements CacheLoader.OnCacheUpdatedListener<ArrayList<?>> {
    public static final String TAG = "GroupContactsData";
    /**
     * Shared by both getInstace overloads. clearCache resets it, so the next getInstace(boolean)
     * builds a fresh object, possibly of the other subclass.
     */
    private static volatile GroupContactsData sInstance;

    /**
     * The flag only matters on first creation; once an instance exists, it is returned whatever
     * the argument.
     */
    public static GroupContactsData getInstace(boolean isShowMuchNum) {
        if (sInstance == null) {
            init(isShowMuchNum);
        }
        return sInstance;
    }

    /**
     * Throws instead of creating an instance, because choosing the subclass needs the flag.
     */
    public static GroupContactsData getInstace() {
        if (sInstance == null) {
            throw new RuntimeException("please call getIntance(boolean isShowMuchNum) first!");
        }
        return sInstance;
    }

    private static void init(boolean isShowMuchNum) {
        sInstance = isShowMuchNum ? new GroupContactsData1() : new GroupContactsData2();
    }

    /********
     * End of static members
     ********/

    // 是否多选控件
    private boolean isShowMuchNumber;
    // 允许的最多选中人数
    private int limitCount;
    // 是否是电话定制
    private boolean isCallMeet;
    // 是否显示CheckBox
    private boolean isShowCheckBox;
    /**
     * Stored in matching form by setNoChangeNumbers.
     */
    protected List<String> noChangeNumbers;
    protected List<Integer> noChangeRawIds;

    /**
     * Parallel to mGroupList: entry i holds the members of group i. chooseGroupMember relies on
     * this through indexOf.
     */
    protected List<ContactList> mChildrenList;
    protected GroupList mGroupList; // 组列表
    protected ContactList mContactList;

    // 号码排除 ,限号号码：可以接受的是前缀正则表达式
    protected String numIncRegex;
    // 号码排除 ,限号号码：不接受的是前缀正则表达式
    protected String numExcRegex;
    // 号码排除 ,不显示和filter都支持
    protected List<String> numExcList;
    // 联系人排除 
    protected List<Integer> rawIdExcList;

    /**
     * Maps each group id, cast to int, to whether the whole group was last toggled on or off
     * through chooseGroup.
     */
    private SparseBooleanArray selectedGroupSPA = new SparseBooleanArray();

    private OnSelectedMemberChangedListener listener;
    private OnContactCacheDataChangeListener listener2;


    private ArrayList<Integer> groupIDs;


    protected GroupContactsData() {
    }

    public void loadData() {
        // 获取GroupList 中的group组
        mGroupList = GroupsCache.getInstance().getGroupList();
        // 获取指定组ID的List集合
        if (groupIDs != null) {
            GroupList allGroups = mGroupList;
            mGroupList = mGroupList.searchGroupById(groupIDs);
            allGroups.clear();
        }
        // 是组ID过滤后的group
        Collections.sort(mGroupList, new GroupNameSortComparator());
        // mChildrenList is rebuilt only when some group remains; otherwise the previous member
        // lists stay.
        if (mGroupList != null && mGroupList.size() > 0) {
            // 初始化二维数组中的的数据ContactList
            mChildrenList = new ArrayList<>();
            // 给二维数组赋值
            loadChildData();
        }
        // 通知数据变化
        if (listener2 != null) {
            // Listeners are told after both lists are in place, so they can read getGroupList and
            // getChildrenList straight away.
            listener2.onContactCacheDataChange();
        }
    }

    @Override
    public void onCacheUpdated(ArrayList<?> data, boolean reload) {
        // Only full reloads rebuild the lists; updates without reload are ignored here.
        if (reload) {
            loadData();
        }
    }

    protected abstract void loadChildData();

    public abstract ContactList loadContactList();

    /**
     * Logs the current call stack as one line: each frame's class, file, line and method, followed
     * by a dashed separator.
     */
    private void printCaller() {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stackTrace.length; i++) {
                sb.append(stackTrace[i].getClassName() + "/t").append(stackTrace[i].getFileName() + "/t").append(stackTrace[i].getLineNumber() + "/t")
                        .append(stackTrace[i].getMethodName()).append("-----------------------------------");
            }
            LogF.d(TAG, sb.toString());
        }
    }

    protected ContactList getContactList() {
        return ContactsCache.getInstance().getContactList();
    }

    /**
     * True only when every member is a no-change member. The loop stops at the first changeable
     * member, and an empty group gives false.
     */
    public boolean isNoChangeGroup(int position) {
        List<SimpleContact> children = this.getChildrenList().get(position);
        boolean noChangeGroup = false;
        for (SimpleContact contact : children) {
            if (isNoChangeMember(contact)) {
                noChangeGroup = true;
            } else {
                noChangeGroup = false;
                break;
            }
        }
        return noChangeGroup;
    }

    /*
     * 判断该组是否含有子项
     */
    public boolean isEmpty(int groupPosition) {
        return mChildrenList.get(groupPosition).size() == 0;
    }

    /***
     * 判断成员是否被选中
     * 
     * @param contact
     * @return
     */
    public abstract boolean isSelected(BaseContact contact);

    // 判断一个组是否被全选中
    public abstract boolean isSelectedOneGroupAllMem(int groupIndex);


    public abstract boolean isNoChangeMember(BaseContact contact);

    public abstract void chooseMember(BaseContact contact, boolean isSelected);

    /**
     * Each member is selected silently, then listeners get one bulk update with the full
     * selection. A null list does nothing and sends no update.
     */
    public void chooseMembers(List<BaseContact> members) {
        if (members != null) {
            for (BaseContact m : members) {
                chooseMemberSlient(m, true);
            }
            notifySelectedMembersChange(getSelectedMembersList());
        }
    }


    public void chooseMembersByIds(List<Integer> selectedRawIds) {
        if (selectedRawIds != null) {
            for (int rawId : selectedRawIds) {
                // A non-positive raw id is only logged; the lookup and selection still run for it.
                if (rawId <= 0) {
                    LogF.w(TAG, "chooseMember rawid=" + rawId);
                }
                SimpleContact contact = getContactList().getByRawId(rawId);
                chooseMemberSlient(contact, true);
            }
            notifySelectedMembersChange(getSelectedMembersList());
        }
    }

    public abstract void chooseMemberSlient(BaseContact contact, boolean isSelected);

    public abstract List<BaseContact> getSelectedMembersList();

    /*
     * 参数 groups.get(groupPosition) 某个组对象，selectFlag 为true表示选择，false 表示取消
     * 如果当前是全选，就选择当前组所有操作，如果是全不选，就取消改组所有人员
     */
    public void chooseGroup(GroupKind group, boolean selectFlag) {
        // The flag is stored under the group id cast to int. Then every member of the group
        // follows it, and one bulk update is sent.
        if (selectFlag) {
            selectedGroupSPA.put((int) group.getGroupId(), true);
        } else {
            selectedGroupSPA.put((int) group.getGroupId(), false);
        }
        chooseGroupMember(group, selectFlag);
        notifySelectedMembersChange(getSelectedMembersList());
    }

    /***
     * 更新child数据
     * 
     * @param g
     * @param isChecked
     */
    private void chooseGroupMember(GroupKind g, boolean isChecked) {
        // Relies on g being present in mGroupList; its index picks the matching member list.
        int groupPosition = mGroupList.indexOf(g);
        ContactList list = mChildrenList.get(groupPosition);
        for (int i = 0, size = list.size(); i < size; i++) {
            chooseMemberSlient(list.get(i), isChecked);
        }
    }

    /**
     * 选择maxSelectCount个选项
     * 
     * @param g
     * @param isChecked
     * @param maxSelectCount
     */
    public void chooseGroupMember(GroupKind g, boolean isChecked, int maxSelectCount) {
        int groupPosition = mGroupList.indexOf(g);
        ContactList list = mChildrenList.get(groupPosition);
        int size = list.size();
        int selectedCount = 0;
        int noChangeNumberCount = 0;
        // 如果有禁止更改的号码个数
        if (noChangeNumbers != null && noChangeNumbers.size() > 0) {
            noChangeNumberCount = getCurrentGroupNochangeNumberSize(list);
        }
        // Counts only members that were not yet selected, and stops once that count equals
        // maxSelectCount plus the group's no-change members. For example, with a maximum of 3 and
        // one no-change member, up to four such members are passed to chooseMemberSlient.
        for (int i = 0; i < size; i++) {

            SimpleContact contact = list.get(i);
            if (!isSelected(contact)) {
                chooseMemberSlient(contact, isChecked);
                selectedCount++;
            }

            if (selectedCount == (maxSelectCount + noChangeNumberCount)) {
                break;
            }
        }
        notifySelectedMembersChange(getSelectedMembersList());
    }

    /**
     * 获取当前分组中禁止更改的成员个数
     * 
     * @param list
     * @return
     */
    private int getCurrentGroupNochangeNumberSize(ContactList list) {
        int noChangeSizeFirst = 0;
        for (BaseContact gm : list) {
            if (isNoChangeMember(gm)) {
                noChangeSizeFirst++;
            }
        }
        return noChangeSizeFirst;
    }


    public void clearCache() {
        // Drops the static instance and clears the group flags.
        sInstance = null;
        selectedGroupSPA.clear();
    }

    /**
     * 观察者回调
     */
    protected void notifySelectedMemberChange(BaseContact contact, boolean isSelected) {
        if (listener != null) {
            listener.onSelectMember(contact, isSelected);
        }
    }

    private void notifySelectedMembersChange(List<BaseContact> contacts) {
        if (listener != null) {
            listener.onSelectMembers(contacts);
        }
    }

    /**
     * Builds the whole selected list just to count it.
     */
    public int getTotalSelectedCount() {
        return getSelectedMembersList().size();
    }

    public boolean isShowMuchNumber() {
        return isShowMuchNumber;
    }

    public void setShowMuchNumber(boolean isShowMuchNumber) {
        this.isShowMuchNumber = isShowMuchNumber;
    }

    public void setCallMeet(boolean isCallMeet) {
        this.isCallMeet = isCallMeet;
    }

    public void setShowBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public boolean isCallMeet() {
        return isCallMeet;
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    public void setNumIncRegex(String regex) {
        this.numIncRegex = regex;
    }

    public void setNumExcRegex(String regex) {
        this.numExcRegex = regex;
    }

    public void setNumExcList(List<String> list) {
        this.numExcList = list;
    }

    public List<Integer> getRawIdExcList() {
        return rawIdExcList;
    }

    public void setRawIdExcList(List<Integer> rawIdExcList) {
        this.rawIdExcList = rawIdExcList;
    }

    public void setNoChangeNumbers(List<String> noChangeNumbers) {
        // A null or empty list leaves the previous numbers in place. Otherwise each number is
        // stored, in its matching form, in a new list.
        if (noChangeNumbers != null && noChangeNumbers.size() > 0) {
            List<String> temp = new ArrayList<String>();
            for (String str : noChangeNumbers) {
                temp.add(PhoneNumUtilsEx.getMinMatchNumber(str));
            }
            this.noChangeNumbers = temp;
        }
    }

    public void setNoChangeRawIds(List<Integer> noChangeRawIds) {
        this.noChangeRawIds = noChangeRawIds;
    }

    public void setListener(OnSelectedMemberChangedListener listener) {
        this.listener = listener;
    }

    public void setListener2(OnContactCacheDataChangeListener listener2) {
        this.listener2 = listener2;
    }

    public GroupList getGroupList() {
        return mGroupList;
    }

    public List<ContactList> getChildrenList() {
        return mChildrenList;
    }

    public SparseBooleanArray getSelectedGroupSPA() {
        return selectedGroupSPA;
    }

    /**
     * onSelectMember carries one change; onSelectMembers carries the whole current selection after
     * a bulk change.
     */
    public interface OnSelectedMemberChangedListener {
        public void onSelectMember(BaseContact contact, boolean isSlected);

        public void onSelectMembers(List<BaseContact> members);
    }

    public interface OnContactCacheDataChangeListener {
        public void onContactCacheDataChange();
    }

    private String limitTipText;

    public String getLimitTipText() {
        return limitTipText;
    }

    public void setLimitTipText(String limitTipText) {
        this.limitTipText = limitTipText;
    }

    private String limitTipButtonText;

    public String getLimitTipButtonText() {
        return limitTipButtonText;
    }

    public void setLimitTipButtonText(String limitTipButtonText) {
        this.limitTipButtonText = limitTipButtonText;
    }
}
