/*
 * Pairs two EnterpriseCacheModel values, one for contacts and one for departments, exposed as
 * public fields and through getters and setters that read and write them directly.
 */
package com.ixvono.business.db.bean;

import com.ixvono.business.model.EnterpriseCacheModel;

public class EnterpriseCacheData {

    public EnterpriseCacheModel contact;

    public EnterpriseCacheModel department;

    /**
     * Leaves both fields null until they are set.
     */
    public EnterpriseCacheData() {
    }

    public EnterpriseCacheModel getContact() {
        return contact;
    }

    public void setContact(EnterpriseCacheModel contact) {
        this.contact = contact;
    }

    public EnterpriseCacheModel getDepartment() {
        return department;
    }

    public void setDepartment(EnterpriseCacheModel department) {
        this.department = department;
    }
}
