/*
 * Groups a notice entity, a show entity and a list of DisplayVo items into one object. Only plain
 * getters and setters link them, and the accessor names differ from the field names.
 */
package com.chinamobile.precall.entity;

import java.util.List;

public class EnBackCallEntity {

	private EnNoticeEntity enNoticeEntity;
	private EnShowEntity enShowEntity;
	private List<DisplayVo> list_callshow;

	public EnNoticeEntity getEnNotice() {
		return enNoticeEntity;
	}

	public void setEnNotice(EnNoticeEntity enbackcall) {
		this.enNoticeEntity = enbackcall;
	}

	public EnShowEntity getEnShow() {
		return enShowEntity;
	}

	public void setEnShow(EnShowEntity enshow) {
		this.enShowEntity = enshow;
	}

	public List<DisplayVo> getCallbackShow() {
		return list_callshow;
	}

	public void setCallbackShow(List<DisplayVo> list_callshow) {
		this.list_callshow = list_callshow;
	}

}
