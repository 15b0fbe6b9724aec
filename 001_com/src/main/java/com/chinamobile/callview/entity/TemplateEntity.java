/*
 * Plain data holder for one template, keyed by templateId through the @Id annotation. It carries
 * an incoming type, a delay and the whole template JSON as text, and its accessors do no checking,
 * so null, empty or negative values are kept as given.
 */
package com.chinamobile.callview.entity;

import com.chinamobile.precall.common.db.annotation.Id;

public class TemplateEntity {
    @Id
    private String templateId;
    private String incomingType;
    /**
     * No unit or range is enforced here; zero and negative values are accepted.
     */
    private int delay;
    private String templeJSON;// 整个的json 数据

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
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
		return templeJSON;
	}
}
