/*
 * Implementers must supply the enterprise id and the stranger-rule check; the other three ids
 * default to an empty string.
 */
package com.galratec.module_contact.interfaces;

/**
 * 搜索参数：企业id,关联企业id,部门id,企业关联群id
 */
public interface ISearchParam {
    String getEnterpriseId();
    default String getAttachedEnterpriseId() {
        return "";
    }
    default String getDepartmentId() {
        return "";
    }

    default String getGroupId() {
        return "";
    }
    boolean isMatchStrangerRule(String number);
}
