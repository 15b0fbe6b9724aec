package com.galratec.module_aboutme.model;

/**
 * One enterprise account for multi-party calls: the enterprise, its remaining minutes (text) and whether it is the chosen account.
 */
public class CallAccountModel {
    private String enterpriseName;
    private String enterpriseId;
    /**
     * Kept as shown text, not a number, so parse it before any arithmetic.
     */
    private String duration;
    /**
     * False by default; nothing here keeps just one account selected.
     */
    private boolean selected;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
