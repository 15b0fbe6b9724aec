/*
 * Models one department row of simple_department and also acts as a node of the contact tree
 * through IContactParent. Fields without a column hold the tree state: child departments filled by
 * addChild or replaced by setChild, contacts filled by addContact or addContacts, and expanded and
 * selected flags. The interface methods derive display values from stored fields, such as the
 * level from depth and the person count from totalEmployees. The type and notify-date methods
 * touch no field.
 */
package com.ixvono.business.model;

import com.google.gson.annotations.Expose;
import com.ixvono.business.db.orm.annotation.Column;
import com.ixvono.business.model.interfaces.IContactItem;
import com.ixvono.business.model.interfaces.IContactParent;

import java.util.ArrayList;

public class SimpleDepartment extends BaseModel implements IContactParent {
    public static final String TABLE_NAME = "simple_department";
    /**
     * Kept as a string, so sort holds "999" until the full constructor or setSort stores another
     * value.
     */
    public static final String SORT_DEFAULT = "999";

    @Expose
    @Column(name = "department_id")
    public String departmentId = "";

    @Expose
    @Column(name = "name")
    public String name = "";

    @Expose
    @Column(name = "enterprise_id")
    public String enterpriseId = "";

    @Expose
    @Column(name = "enterprise_name")
    public String enterpriseName = "";

    @Expose
    @Column(name = "sort")
    public String sort = SORT_DEFAULT;

    /**
     * Here only the full constructor writes this field; getType and setType below neither read nor
     * write it.
     */
    @Expose
    @Column(name = "type")
    protected int type = -1;

    @Expose
    @Column(name = "parent_id")
    public String parentId = "";

    @Expose
    @Column(name = "depth")
    public int depth = 0;

    @Expose
    @Column(name = "parent_path")
    public String parentPath = "";

    @Expose
    @Column(name = "sub_departments")
    public String subDepartments = "";

    @Expose
    @Column(name = "totalEmployees")
    public int totalEmployees = 0;

    /**
     * Has no Expose annotation, as is also true of versionCode. A Gson instance built to skip such
     * fields leaves both out of its JSON, while both stay mapped to columns.
     */
    @Column(name = "parent_namepath")
    public String parentNamePath = "";
    
    @Column(name = "versionCode")
    public String versionCode = "";
    
    // 非数据库字段
    private ArrayList<IContactParent> child = new ArrayList<IContactParent>();
    /**
     * Neither list is mapped to a column. Both start empty in each new instance and grow only
     * through the add methods or a setChild replacement.
     */
    private ArrayList<IContactItem> contacts = new ArrayList<IContactItem>();
    // 是否被展开
    private boolean expanded;
    // 勾选
    private boolean selected;
    
    public SimpleDepartment() {
    }

    /**
     * Assigns every mapped field, including type, which the no-argument constructor leaves at -1.
     * The tree lists and flags keep their defaults.
     */
    public SimpleDepartment(String departmentId, String name,
            String enterpriseId, String enterpriseName, String sort, int type,
            String parentId, int depth, String parentPath,
            String subDepartments, int totalEmployees, String parentNamePath, String versionCode) {
        this.departmentId = departmentId;
        this.name = name;
        this.enterpriseId = enterpriseId;
        this.enterpriseName = enterpriseName;
        this.sort = sort;
        this.type = type;
        this.parentId = parentId;
        this.depth = depth;
        this.parentPath = parentPath;
        this.subDepartments = subDepartments;
        this.totalEmployees = totalEmployees;
        this.parentNamePath = parentNamePath;
        this.versionCode = versionCode;
    }

    /**
     * Returns 0 for every department whatever type holds, and setType below discards its argument.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    /**
     * Reports 0 and keeps no state; setNotifyDate below discards its argument.
     */
    @Override
    public long getNotifyDate() {
        return 0;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getSubDepartments() {
        return subDepartments;
    }

    public void setSubDepartments(String subDepartments) {
        this.subDepartments = subDepartments;
    }

    public int getTotalEmployees() {
        return totalEmployees;
    }

    public void setTotalEmployees(int totalEmployees) {
        this.totalEmployees = totalEmployees;
    }

    @Override
    public CharSequence parentName() {
        return name;
    }

    /**
     * Turns the count into text by string concatenation, so 12 employees give "12".
     */
    @Override
    public CharSequence personCount() {
        return totalEmployees + "";
    }

    /**
     * Shifts depth by one: a department stored with depth 0 reports level 1, and depth 2 reports
     * level 3.
     */
    @Override
    public int level() {
        return depth + 1;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this department's
     * children directly.
     */
    @Override
    public ArrayList<IContactParent> child() {
        return child;
    }
    
    /**
     * Appends without checking for duplicates, so the same department added twice appears twice.
     */
    public void addChild(SimpleDepartment dep) {
        child.add(dep);
    }
    
    /**
     * Keeps the passed list itself rather than a copy, so later addChild calls also show up in the
     * caller's list. Passing null makes a later addChild throw NullPointerException.
     */
    public void setChild(ArrayList<IContactParent> child) {
        this.child = child;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean selected() {
        return selected;
    }
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    @Override
    public ArrayList<IContactItem> contacts() {
        return contacts;
    }


    /**
     * Appends every entry of the given list to the existing contacts without dropping duplicates.
     * A null argument throws NullPointerException from ArrayList.addAll.
     */
    public void addContacts(ArrayList<IContactItem> contacts) {
        this.contacts.addAll(contacts);
    }
    
    public void addContact(IContactItem contact) {
        contacts.add(contact);
    }
    
    /**
     * Returns this same object typed as SimpleDepartment, so code holding only the interface can
     * reach the department fields.
     */
    @Override
    public SimpleDepartment wrapper() {
        return this;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public String getParentNamePath() {
        return parentNamePath;
    }

    public void setParentNamePath(String parentNamePath) {
        this.parentNamePath = parentNamePath;
    }

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
    
}
