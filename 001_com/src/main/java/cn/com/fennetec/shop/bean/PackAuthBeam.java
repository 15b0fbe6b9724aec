package cn.com.fennetec.shop.bean;

import java.io.Serializable;

/** A paid pack's payment data from pack_auth.action (result 4), handed to the pay SDK. */
public class PackAuthBeam implements Serializable {
    /**
     * The key of the pack being paid for, as in ExpressionInfoBean.idname.
     */
    private String idname;
    private String account;
    private int resultCode;
    private String appId;
    private String appName;
    private String serviceCode;
    private String apId;
    private String notifyUri;
    /**
     * A Long, not a long: it is null until set, and unboxing a null to long throws
     * NullPointerException.
     */
    private Long amount;

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public String getNotifyUri() {
        return notifyUri;
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
