/*
 * Describes one incoming-call display template: a resolution, an id, a name, an incoming type, a
 * delay value and the template body as JSON text. The @Id templateId is the key, so each template
 * id maps to one stored entry.
 */
package com.chinamobile.precall.entity;

import com.chinamobile.precall.common.db.annotation.Id;

/**
 * 来电秀模板
 */
public class TemplateEntity {
    private String resolution;
    /**
     * Database key for this template. Saving again with the same id targets the same entry.
     */
    @Id
    private String templateId;
    private String templateName;
    private String incomingType;
    /**
     * Plain int with no unit set here. Any meaning comes from the code that reads it.
     */
    private int delay;
    /**
     * Template content kept as raw JSON text. This class neither parses nor checks it.
     */
    private String templeJSON;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getIncomingType() {
        return incomingType;
    }

    public void setIncomingType(String incomingType) {
        this.incomingType = incomingType;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setTempleJSON(String templeJSON) {
        this.templeJSON = templeJSON;
    }

    public String getTempleJSON() {
        return this.templeJSON;
    }
}
