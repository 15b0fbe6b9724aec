/*
 * Groups an enterprise's display-template metadata (its id, a template version and whether it is
 * the default) with the list of its DisplayContent entries. Only the three scalar fields carry
 * @Column. templateList is attached separately through setTemplateList. Type and notify date are
 * fixed stubs, as in DisplayContent.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

import java.util.List;

/**
 * 模板信息
 * 每个企业模板id
 */

public class DisplayContentInfo extends BaseModel {

    public static final String DEFAULT_ENTER_CONTENT = "Dflt_Tpl_EntpId";
    /**
     * Defaults to true, and the three-argument constructor overwrites it. Only the no-arg
     * constructor therefore leaves a record marked as default without being told to.
     */
    @Column(name = "isDefault")
    boolean isDefault = true;
    @Column(name = "enterpriseId")
    String enterpriseId;
    @Column(name = "templateVersion")
    String templateVersion;

    List<DisplayContent> templateList;

    public DisplayContentInfo() {
    }

    public DisplayContentInfo(String enterpriseId, String templateVersion, boolean isDefault) {
        this.enterpriseId = enterpriseId;
        this.templateVersion = templateVersion;
        this.isDefault = isDefault;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object.
     */
    public List<DisplayContent> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<DisplayContent> templateList) {
        this.templateList = templateList;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Ignores the value; getType keeps returning 0.
     */
    @Override
    public void setType(int type) {

    }

    @Override
    public long getNotifyDate() {
        return 0;
    }

    @Override
    public void setNotifyDate(long notifyDate) {

    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    @Override
    public String toString() {
        return "DisplayContentInfo{" +
                "enterpriseId='" + enterpriseId + '\'' +
                ", templateVersion='" + templateVersion + '\'' +
                ", isDefault=" + isDefault +
                ", templateList=" + templateList +
                '}';
    }
}
