/*
 * Serializable value holder for one contact being edited: name, family name, note, a list of phone
 * entries, one email and one organization entry, a star value and an edited phone string. The
 * fields are public, so the getters and setters are one route to them, not the only one.
 */
package com.cmcc.cmrcs.android.data.contact.model;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;

import java.io.Serializable;
import java.util.List;

public class ContactDataBean implements Serializable {
    public String name;
    public String familyname;
    public String note;
    public List<PhoneKind> phoneKindList;
    public EmailKind emailKind;
    public OrganizationKind organizationKind;
    public int isStar;
    public String editedPhone;

    /**
     * The star state is an int, and this getter returns it as is, without mapping it to a boolean.
     */
    public int isStar() {
        return isStar;
    }

    public void setStar(int star) {
        isStar = star;
    }

    public String getEditedPhone() {
        return editedPhone;
    }

    public void setEditedPhone(String editedPhone) {
        this.editedPhone = editedPhone;
    }

    public ContactDataBean() {
    }

    /**
     * Leaves isStar at 0 and editedPhone at null, which only their setters or direct field access
     * change. The list passed in is stored by reference, so later changes to it show here.
     */
    public ContactDataBean(String name, String familyname, String note, List<PhoneKind> phoneKindList,
                           EmailKind emailKind, OrganizationKind organizationKind) {
        super();
        this.name = name;
        this.familyname = familyname;
        this.note = note;
        this.phoneKindList = phoneKindList;
        this.emailKind = emailKind;
        this.organizationKind = organizationKind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<PhoneKind> getPhoneKindList() {
        return phoneKindList;
    }

    /**
     * Replaces the whole phone list with the given reference.
     */
    public void setPhoneKind(List<PhoneKind> phoneKindList) {
        this.phoneKindList = phoneKindList;
    }

    public EmailKind getEmailKind() {
        return emailKind;
    }

    public void setEmailKind(EmailKind emailKind) {
        this.emailKind = emailKind;
    }

    public OrganizationKind getOrganizationKind() {
        return organizationKind;
    }

    public void setOrganizationKind(OrganizationKind organizationKind) {
        this.organizationKind = organizationKind;
    }

}
