package com.cmcc.cmrcs.android.ui.bean;

/**
 * An enterprise (team) that the user belongs to, as the enterprise module lists them.
 */
public class EnterpriseBean {

    /**
     * A bean built empty reports null for id, name and auth type until the setters fill them, and
     * the default flag stays false.
     */
    private String enterpriseId;
    private String enterpriseName;
    private String contactId;
    private boolean isDefault;
    private String authType;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
