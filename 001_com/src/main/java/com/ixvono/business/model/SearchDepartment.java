package com.ixvono.business.model;

/**
 * A department that the enterprise address book's search found (ERP JSON): its name and path, its
 * enterprise, and the group (company) it belongs to.
 */
public class SearchDepartment {

    /**
     * There are no setters. The fields are filled only by a mapper that writes fields directly, as
     * Gson does; a bean made with new returns null from every getter.
     */
    private String departmentName;
    private String departmentNamePath;
    private String departmentIdPath;
    private String enterpriseId;
    private String enterpriseName;
    private String groupName;

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentNamePath() {
        return departmentNamePath;
    }

    public String getDepartmentIdPath() {
        return departmentIdPath;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getGroupName() {
        return groupName;
    }
}
