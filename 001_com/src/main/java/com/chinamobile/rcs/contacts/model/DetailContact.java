/*
 * Detailed contact record built on the sync library's RawContact and filled from a SimpleContact.
 * fillFromSimpleContact copies the id, account type, starred state, name parts and address list
 * (as phones). It then hands itself to ContactAccessor for further filling; a null source leaves
 * it unchanged. It also keeps an account type, a starred value, a vNumber string and a lazily
 * created list of incoming-call display settings.
 */
package com.chinamobile.rcs.contacts.model;

import com.chinamobile.icloud.im.sync.model.ComingCallShowKind;
import com.chinamobile.rcs.contacts.data.ContactAccessor;

import java.util.ArrayList;
import java.util.List;

public class DetailContact extends com.chinamobile.icloud.im.sync.model.RawContact {
    private List<ComingCallShowKind> comingCallShowKinds;
    private String mAccountType;

    public void fillFromSimpleContact(SimpleContact contactItem) {
        if (contactItem == null) {
            return;
        }
        fill(contactItem);
        // 通过电话号码查询企业通讯录中的接口
        ContactAccessor.getInstance().fillDetailContact(this);

    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public void setStarred(int isStarred) {
        this.isStarred = isStarred;
    }

    public int getStarred() {
        return this.isStarred;
    }

    private int isStarred;
    private String vNumber;

    public String getVNumber() {
        return vNumber;
    }

    public void setVNumber(String vNumber) {
        this.vNumber = vNumber;
    }

    /**
     * The SimpleContact's raw id becomes this record's contact id. getStructuredNameKind must
     * return non-null, since each name part is read from it.
     */
    public void fill(SimpleContact contactItem) {
        this.setContactId(contactItem.getRawId());
        this.setAccountType(contactItem.getAccountType());
        this.setStarred(contactItem.getStarred());
        this.getStructuredName().setDisplayName(contactItem.getName());
        this.getStructuredName().setPrefix(contactItem.getStructuredNameKind().getPrefix());
        this.getStructuredName().setFamilyName(contactItem.getStructuredNameKind().getFamilyName());
        this.getStructuredName().setGivenName(contactItem.getStructuredNameKind().getGivenName());
        this.getStructuredName().setSuffix(contactItem.getStructuredNameKind().getSuffix());
        this.getStructuredName().setMiddleName(contactItem.getStructuredNameKind().getMiddleName());

        this.setPhones(contactItem.getAddressList());

    }

    /**
     * Creates the list lazily, so callers never receive null and can add to it directly.
     */
    @Override
    public List<ComingCallShowKind> getComingCallShow() {
        if (comingCallShowKinds == null) {
            comingCallShowKinds = new ArrayList<ComingCallShowKind>();
        }
        return comingCallShowKinds;
    }

    /**
     * True when the phone list, which fill sets from the source's address list, has at least one
     * entry.
     */
    public boolean isHasAddress() {
        if (getPhones().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

}
