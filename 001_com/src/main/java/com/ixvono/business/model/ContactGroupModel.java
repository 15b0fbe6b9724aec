/*
 * Holds one group name and a check flag. The name starts null and the flag false until they are
 * set.
 */
package com.ixvono.business.model;

public class ContactGroupModel {

    private String mGroupName;
    private boolean mIsCheck;

    public String getmGroupName() {
        return mGroupName;
    }

    public void setmGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public boolean ismIsCheck() {
        return mIsCheck;
    }

    public void setmIsCheck(boolean mIsCheck) {
        this.mIsCheck = mIsCheck;
    }

}
