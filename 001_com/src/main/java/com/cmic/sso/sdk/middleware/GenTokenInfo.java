/*
 * Holds the values that go into a signed token: the caller's app id, user name, pass id, masked
 * phone, open id, auth type, btId, the sequence counter sqn, source id, create type and operator
 * type. MiddlewareManager builds it when a session is saved, and TokenUtils reads it to fill the
 * token fields. toJson produces the JSON that is encrypted and stored, and
 * TokenUtils.parseCacheInfo rebuilds the object from that JSON using the same keys. Only sqn can
 * change after construction, so it is the one field whose updates have to be written to the store
 * again.
 */
package com.cmic.sso.sdk.middleware;

import org.json.JSONObject;

@SuppressWarnings("all")
class GenTokenInfo {

    /**
     * Sequence number written into token field 03. It goes up by one after each token is issued,
     * so the value held here is the number the next token will carry.
     */
    private int sqn;
    private String btId;
    private String appId;
    private String passId;
    private String openId;
    private String sourceId;
    private String authType;
    private String userName;
    private String createType;
    private String operatorType;
    private String securityPhone;

    public GenTokenInfo(String appId, String userName, String passId, String securityPhone, String openId,
                        String authType, String btId, int sqn, String sourceId, String createType, String operatorType) {
        this.appId = appId;
        this.userName = userName;
        this.passId = passId;
        this.securityPhone = securityPhone;
        this.openId = openId;
        this.authType = authType;
        this.btId = btId;
        this.sqn = sqn;
        this.sourceId = sourceId;
        this.createType = createType;
        this.operatorType = operatorType;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getPassId() {
        return passId;
    }

    public String getAuthType() {
        return authType;
    }

    public String getBtId() {
        return btId;
    }

    public int getSqn() {
        return sqn;
    }

    public void setSqn(int sqn) {
        this.sqn = sqn;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getOperatorType() {
        return operatorType;
    }

    @Override
    public String toString() {
        return "{" +
                "mAppId='" + appId + '\'' +
                ", mUserName='" + userName + '\'' +
                ", mPassId='" + passId + '\'' +
                ", mSecurityPhone='" + securityPhone + '\'' +
                ", mOpenId='" + openId + '\'' +
                ", mAuthType='" + authType + '\'' +
                ", mBTid='" + btId + '\'' +
                ", mSqn=" + sqn +
                ", mSourceId='" + sourceId + '\'' +
                ", mCreateType='" + createType + '\'' +
                ", mOperatorType='" + operatorType + '\'' +
                '}';
    }

    /**
     * These keys must match the ones TokenUtils.parseCacheInfo reads, because a missing key makes
     * that parse return null. A null field is dropped here, since JSONObject.put with a null value
     * removes the key, so such an object does not rebuild from its own JSON. Returns null if a put
     * throws.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("appid", appId);
            json.put("ks_userName", userName);
            json.put("passid", passId);
            json.put("securityphone", securityPhone);
            json.put("openId", openId);
            json.put("authType", authType);
            json.put("btid", btId);
            json.put("sqn", sqn);
            json.put("source_id", sourceId);
            json.put("create_type", createType);
            json.put("operatortype", operatorType);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }

    public String getAppId() {
        return appId;
    }
}
