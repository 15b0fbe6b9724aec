/*
 * Login record mapped to the Login table with two string columns that default to "". Unlike the
 * other models it extends no base class. The column name constants are the same ones used in its
 * DbColumn annotations.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = Login.TABLE_NAME)
public class Login {

    public static final String TABLE_NAME = "Login";
    public static final String COLUMN_NAME_LOGIN_ID = "login_id";
    public static final String COLUMN_NAME_LOGIN_CMCC_NUMBER = "cmcc_number";

    @DbColumn(name = COLUMN_NAME_LOGIN_ID)
    protected String loginID = "";
    @DbColumn(name = COLUMN_NAME_LOGIN_CMCC_NUMBER)
    protected String cmccNumber = "";

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getCmccNumber() {
        return cmccNumber;
    }

    public void setCmccNumber(String cmccNumber) {
        this.cmccNumber = cmccNumber;
    }
}
