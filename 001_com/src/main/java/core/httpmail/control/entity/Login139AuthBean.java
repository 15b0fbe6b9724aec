/*
 * Holds the string results of an authentication call: a result code and message, session values,
 * the user's names and phone number, and a passid. Every field starts as the empty string rather
 * than null, so getters return "" until set; setters store whatever they receive, including null.
 */
package core.httpmail.control.entity;

public class Login139AuthBean {

    /**
     * resultcode is not interpreted here: this class does not extend BaseEntity and has no success
     * check of its own.
     */
    private String resultcode = "";
    private String resultMsg = "";
    private String sid = "";
    private String rmKey = "";
    private String partId = "";
    private String trueName = "";
    private String userTelNumber = "";
    private String aliasName = "";
    private String passid = "";

    public void setPassid(String passid) {
        // Passing null replaces the empty-string default with null.
        this.passid = passid;
    }

    public String getPassid() {
        return passid;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getUserTelNumber() {
        return userTelNumber;
    }

    public void setUserTelNumber(String userTelNumber) {
        this.userTelNumber = userTelNumber;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRmKey() {
        return rmKey;
    }

    public void setRmKey(String rmKey) {
        this.rmKey = rmKey;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }


}
