/*
 * Holds the fields of one mail login or session request, with preset strings for client id,
 * version and login type, and empty strings for the key, session and verification fields. Callers
 * set the login name and password before use, since both start as null. The time token is not
 * stored: its getter formats the current clock into a fourteen-digit stamp each time it is read.
 */
package core.httpmail.control.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MiddleWareBean {

    private String clientId = "1004";
    private String timeToken;
    private String _lv = "0.1";
    private String version = "4";
    private String loginType = "0";
    private String loginName;
    private String loginPassword;
    /**
     * These start as empty strings rather than null, so a caller that reads them before any setter
     * gets ""; only loginName, loginPassword and timeToken start as null.
     */
    private String createAutoLoginSecretKey = "";
    private String autoSecretKey = "";
    private String sid = "";
    private String rmkey = "";
    private String verifyCode = "";
    private String verifyAgentId = "";

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Returns a new stamp from getSystemTimeToken on every call and does not read the timeToken
     * field, so two reads a second apart can differ.
     */
    public String getTimeToken() {
        return getSystemTimeToken();
    }

    public void setTimeToken(String timeToken) {
        this.timeToken = timeToken;
    }

    public String get_lv() {
        return _lv;
    }

    public void set_lv(String _lv) {
        this._lv = _lv;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getCreateAutoLoginSecretKey() {
        return createAutoLoginSecretKey;
    }

    public void setCreateAutoLoginSecretKey(String createAutoLoginSecretKey) {
        this.createAutoLoginSecretKey = createAutoLoginSecretKey;
    }

    public String getAutoSecretKey() {
        return autoSecretKey;
    }

    public void setAutoSecretKey(String autoSecretKey) {
        this.autoSecretKey = autoSecretKey;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRmkey() {
        return rmkey;
    }

    public void setRmkey(String rmkey) {
        this.rmkey = rmkey;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyAgentId() {
        return verifyAgentId;
    }

    public void setVerifyAgentId(String verifyAgentId) {
        this.verifyAgentId = verifyAgentId;
    }

    private static String getSystemTimeToken() {
        // The pattern gives fourteen digits, year down to second on a 24-hour clock, in the
        // default time zone; creating a new formatter per call means no SimpleDateFormat instance
        // is shared between threads.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date mDate = new Date();
        return mSimpleDateFormat.format(mDate);
    }
}
