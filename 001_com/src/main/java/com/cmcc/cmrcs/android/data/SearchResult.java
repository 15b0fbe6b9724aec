/*
 * Holds the separate result lists of one search (conversations, groups, contacts, a single
 * stranger contact, public accounts, function/OA entries, employees and positions) so callers can
 * pass them around as one object. Each field is set and read through its own accessor, and any
 * field may be null. size and clear treat null as empty but leave out positionList.
 */
package com.cmcc.cmrcs.android.data;

import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.ConvSearch;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.OAList;
import com.ixvono.business.model.PlatformInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：会话内容搜索结果</p>
 *
 */
public class SearchResult{
    private List<ConvSearch> convSearchList;//会话搜索结果
    private ArrayList<GroupInfo> groupSearchList;//群聊搜索结果
    private ContactList contactSearchList;//联系人搜索结果
    /**
     * At most one stranger is kept, so it adds 1 to size when present.
     */
    private SimpleContact strangerContact;//陌生人搜索结果，只取第一条
    private ArrayList<PlatformInfo> platformInfos;//公众号搜索结果
    private ArrayList<OAList> functionList;//OA、pc等会话搜索结果
    private List<Employee> employeeList;//企业通讯录搜索结果
    private List<Employee> positionList;//职位查找

    public List<Employee> getPositionList() {
        return positionList;
    }
    public void setPositionList(List<Employee> positionList) {
        this.positionList = positionList;
    }
    public SimpleContact getStrangerContact() {
        return strangerContact;
    }
    public void setStrangerContact(SimpleContact strangerContact) {
        this.strangerContact = strangerContact;
    }
    public List<ConvSearch> getConvSearchList() {
        return convSearchList;
    }
    public void setConvSearchList(List<ConvSearch> convSearchList) {
        this.convSearchList = convSearchList;
    }
    public ArrayList<GroupInfo> getGroupSearchList() {
        return groupSearchList;
    }
    public void setGroupSearchList(ArrayList<GroupInfo> groupSearchList) {
        this.groupSearchList = groupSearchList;
    }
    public ContactList getContactSearchList() {
        return contactSearchList;
    }
    public void setContactSearchList(ContactList contactSearchList) {
        this.contactSearchList = contactSearchList;
    }
    public ArrayList<PlatformInfo> getPlatformInfos() {
        return platformInfos;
    }
    public void setPlatformInfos(ArrayList<PlatformInfo> platformInfos) {
        this.platformInfos = platformInfos;
    }
    public ArrayList<OAList> getFunctionList() {
        return functionList;
    }
    public void setFunctionList(ArrayList<OAList> functionList) {
        this.functionList = functionList;
    }
    public List<Employee> getEmployeeList() {
        return employeeList;
    }
    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList = employeeList;
    }

    /**
     * Adds up the lengths of the non-null lists plus 1 for a stranger contact. For example, 3
     * conversations, 2 groups and a stranger give 6; positionList is not counted.
     */
    public int size() {
        int size = 0;
        size += convSearchList == null ? 0 : convSearchList.size();
        size += groupSearchList == null ? 0 : groupSearchList.size();
        size += contactSearchList == null ? 0 : contactSearchList.size();
        size += platformInfos == null ? 0 : platformInfos.size();
        size += functionList == null ? 0 : functionList.size();
        size += employeeList == null ? 0 : employeeList.size();
        size += strangerContact == null ? 0 : 1;
        return size;
    }

    /**
     * True only when the contact list exists and is non-empty, which keeps callers from having to
     * check for null first.
     */
    public boolean hasContact() {
        return contactSearchList != null && contactSearchList.size() != 0;
    }

    /**
     * Resets by dropping the references rather than emptying the lists, so lists that callers
     * still hold stay intact. positionList keeps its value.
     */
    public void clear() {
        convSearchList = null;
        groupSearchList = null;
        contactSearchList = null;
        platformInfos = null;
        functionList = null;
        strangerContact = null;
        employeeList = null;
    }
}
