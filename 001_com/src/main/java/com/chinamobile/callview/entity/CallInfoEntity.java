/*
 * Holds one cached lookup result, keyed by the queried phone number through the @Id annotation. It
 * carries a name-card flag, an update-reminder flag and the result JSON as text, and its accessors
 * store and return values unchanged.
 */
package com.chinamobile.callview.entity;

import com.chinamobile.precall.common.db.annotation.Id;

public class CallInfoEntity {
	@Id
	private String phone;//查询的号码
	private int nameCardFlag;
	private boolean isNeedUpdate;//更新提醒使用
	/**
	 * Stores JSON as plain text; nothing here checks that it parses.
	 */
	private String templeJSON;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getNameCardFlag() {
        return nameCardFlag;
    }

    public void setNameCardFlag(int nameCardFlag) {
        this.nameCardFlag = nameCardFlag;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    /**
     * The setter drops the "is" prefix while the field keeps it, which pairs it with the
     * isNeedUpdate getter under the usual boolean bean naming.
     */
    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }
    public String getTempleJSON() {
        return templeJSON;
    }

    public void setTempleJSON(String templeJSON) {
        this.templeJSON = templeJSON;
    }
}
