/*
 * Tracks what the user has picked on a contact selection screen, as one process-wide instance.
 * Chosen contacts and departments share one insertion-ordered map, keyed by a number normalized
 * with PhoneUtils.getMinMatchNumber. Preset contacts and chosen label-group ids are held apart
 * from it. Because both kinds share the map, lookups, removals and the combined count work on
 * either kind. A running department headcount is kept beside the map and must be adjusted whenever
 * a department enters or leaves it. init sets the limit, multi flag and source for a session, and
 * clearSelectedDataCache resets the selections.
 */
package com.cmcc.cmrcs.android.data.contact.data;

import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.interfaces.SimpleSelectBean;
import com.ixvono.business.model.Department;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectedContactsData {
    private String TAG = "SelectedContactsData";
    private int limitCount = 1;
    private boolean isMulti = false;
    private int source = 0;
    private int selectedDepartmentNum;

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * object.
     */
    private static volatile SelectedContactsData data;

    /**
     * Holds both BaseContact and Department entries in insertion order, so getSelectBeans and
     * getSelectContacts return items in the order they were picked; a repeated key replaces the
     * earlier entry in place.
     */
    LinkedHashMap<String, SimpleSelectBean> selectBeanLinkedHashMap = new LinkedHashMap();

    private Map<String, BaseContact> defaultchoosedContacts = new LinkedHashMap<String, BaseContact>();
    private ArrayList<Integer> chooseGroupIdList = new ArrayList<Integer>();

    private SelectedContactsData() {
    }

    /**
     * Lazy double-checked singleton: the unlocked check skips the lock once the instance exists,
     * and the locked recheck stops two threads from both creating one.
     */
    public static SelectedContactsData getInstance() {
        if (data == null) {
            synchronized (SelectedContactsData.class) {
                if (data == null) {
                    data = new SelectedContactsData();
                }
            }
        }
        return data;
    }

    /**
     * limitCount and source are set only here and neither clear method resets them; isMulti is
     * reset by clearSelectedDataCache.
     */
    public void init(final int limitCount, final boolean isMulti, final int source) {
        this.limitCount = limitCount;
        this.isMulti = isMulti;
        this.source = source;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public int getSource() {
        return source;
    }


    /**
     * A contact whose normalized number matches an existing entry, whether a contact or a
     * department, overwrites that entry.
     */
    public void addSelectedContact(BaseContact mContact) {
        String number = PhoneUtils.getMinMatchNumber(mContact.getNumber());
        selectBeanLinkedHashMap.put(number, mContact);
    }

    public void  removeSelectedContact(String number) {
        number = PhoneUtils.getMinMatchNumber(number);
        selectBeanLinkedHashMap.remove(number);
    }

    public void  removeSelectedContact(BaseContact mContact) {
        String number = PhoneUtils.getMinMatchNumber(mContact.getNumber());
        selectBeanLinkedHashMap.remove(number);
    }

    /**
     * Both overloads normalize before the lookup, so any two inputs that normalize to the same key
     * match.
     */
    public boolean isContain(BaseContact contact) {
        final String number = PhoneUtils.getMinMatchNumber(contact.getNumber());
        return selectBeanLinkedHashMap.containsKey(number);
    }

    public boolean isContain(String key) {
        final String number = PhoneUtils.getMinMatchNumber(key);
        return selectBeanLinkedHashMap.containsKey(number);
    }

    public boolean isDefaultContain(String num) {
        String number = PhoneUtils.getMinMatchNumber(num);
        return defaultchoosedContacts.containsKey(number);

    }

    public void addDefaultSelectedContact( BaseContact mContact) {
        String number = PhoneUtils.getMinMatchNumber(mContact.getNumber());
        defaultchoosedContacts.put(number, mContact);
    }

    /**
     * Returns the change in selection size: -1 if the contact's number was present and is now
     * removed, +1 if it was added. Toggling the same contact twice gives +1 then -1 and leaves the
     * map as it was.
     */
    public int toggle(BaseContact contact) {
        int delta = 0;

        if (isContain(contact)) {
            removeSelectedContact(contact);
            delta = -1;
        } else {
            addSelectedContact(contact);
            delta = 1;
        }
        return delta;
    }

    /**
     * Full reset for a new session; clearSelectedContacts below keeps the preset contacts and
     * label groups.
     */
    public void clearSelectedDataCache() {
        defaultchoosedContacts.clear();
        chooseGroupIdList.clear();
        selectBeanLinkedHashMap.clear();
        selectedDepartmentNum = 0;
        isMulti = false;
    }


    public void clearSelectedContacts() {
        selectBeanLinkedHashMap.clear();
        selectedDepartmentNum = 0;
    }

    /**
     * Returns the live map, so entries added or removed through it do not change
     * selectedDepartmentNum.
     */
    public Map<String, SimpleSelectBean> getChoosedContacts() {
        return selectBeanLinkedHashMap;
    }

    public Collection<SimpleSelectBean> getSelectBeans() {
        return selectBeanLinkedHashMap.values();
    }

    public List<BaseContact> getSelectContacts() {
        List<BaseContact> contacts = new ArrayList<>();
        for (SimpleSelectBean bean : getSelectBeans()) {
            if (bean instanceof BaseContact) {
                contacts.add((BaseContact) bean);
            }
        }
        return contacts;
    }


    public Collection<BaseContact> getDefaultchoosedContacts() {
        return defaultchoosedContacts.values();
    }

    public Set<String> getDefaultchoosedKeys() {
        return defaultchoosedContacts.keySet();
    }

    /**
     * Counts people, not entries: each contact counts once and each department adds its
     * totalEmployees. With two contacts and one department of 10 employees the result is 12.
     */
    public int getSelectContactSize() {
        return getSelectContacts().size() + selectedDepartmentNum;
    }


    public void addChooseLabelGroup(int groupId) {
        chooseGroupIdList.add(groupId);
    }

    /**
     * The Integer cast makes remove match the value as an object instead of treating it as a list
     * index; without it, groupId 3 would remove the fourth element.
     */
    public void removeChooseLabelGroup(int groupId) {
        if (chooseGroupIdList.contains(groupId)) {
            chooseGroupIdList.remove((Integer) groupId);
        }
    }


    public boolean isContainLabelGroup(int groupId) {
        if (chooseGroupIdList != null && chooseGroupIdList.size() > 0) {
            return chooseGroupIdList.contains(groupId);
        } else {
            return false;
        }
    }

    public ArrayList<Integer> getChooseGroupIdList() {
        return chooseGroupIdList;
    }
//    上面是员工在选择框中的选择
//  下面是部门在选择框中的选择

    public boolean addSelectedD(Department bean) {
        // A null department is refused with false; otherwise it is stored and true is returned.
        if (bean == null) {
            return false;
        }
        // put returns the previous value under this key, so the headcount grows only when the key
        // is new; adding the same department twice counts its employees once.
        final SimpleSelectBean simpleSelectBean = selectBeanLinkedHashMap.put(PhoneUtils.getMinMatchNumber(bean.departmentId), bean);
        if (simpleSelectBean == null) {
            selectedDepartmentNum += bean.totalEmployees;
        }
        return true;
    }


    public void removeSelectedD(String key) {
        SimpleSelectBean remove = selectBeanLinkedHashMap.remove(PhoneUtils.getMinMatchNumber(key));
        // Only Department entries lower the headcount, so removing a contact through this key
        // leaves it unchanged.
        if (remove != null && remove instanceof Department) {
            selectedDepartmentNum -= ((Department) remove).totalEmployees;
        }
    }

    public void clearD() {
        // Keys are copied first because removing from the map while iterating its keySet would
        // throw ConcurrentModificationException.
        List<String> keys = new ArrayList<>();
        keys.addAll(selectBeanLinkedHashMap.keySet());
        for (String key : keys) {
            final SimpleSelectBean simpleSelectBean = selectBeanLinkedHashMap.get(key);
            // Entries are chosen by signType() being 3, not by class; the headcount is then set to
            // zero outright.
            if (simpleSelectBean != null && simpleSelectBean.signType() == 3) {
                selectBeanLinkedHashMap.remove(key);
            }
        }
        selectedDepartmentNum = 0;
    }

    public List<Department> getSelectedDepartment() {
        List<Department> departments = new ArrayList<>();
        for (SimpleSelectBean bean : selectBeanLinkedHashMap.values()) {
            if (bean instanceof Department) {
                departments.add((Department) bean);
            }
        }
        return departments;
    }

    public int getSelectedDepartmentNum() {
        return selectedDepartmentNum;
    }

    /**
     * Returns the same value as getSelectContactSize.
     */
    public int getSelectedNum() {
        return getSelectContactSize();
    }
}
