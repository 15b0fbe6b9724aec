/*
 * Holds a login ID and its number, mapped by the Column annotations to the columns of a table
 * named Login. The column-name constants are public so other code can build queries with the same
 * names, and toString prints both values for logging.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class Login {
    public static final String TABLE_NAME = "Login";
    public static final String COLUMN_NAME_LOGIN_ID = "login_id";
    public static final String COLUMN_NAME_LOGIN_CMCC_NUMBER = "cmcc_number";

    @Column(name = COLUMN_NAME_LOGIN_ID)
    protected String loginID = "";

    @Column(name = COLUMN_NAME_LOGIN_CMCC_NUMBER)
    protected String cmccNumber = "";

    public Login() {
    }

    public Login(String loginID, String cmccNumber) {
        this.loginID = loginID;
        this.cmccNumber = cmccNumber;
    }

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

    @Override
    public String toString() {
        // For example, loginID "a" and cmccNumber "b" render as Login{loginID='a',
        // cmccNumber='b'}.
        final StringBuffer sb = new StringBuffer("Login{");
        sb.append("loginID='").append(loginID).append('\'');
        sb.append(", cmccNumber='").append(cmccNumber).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
