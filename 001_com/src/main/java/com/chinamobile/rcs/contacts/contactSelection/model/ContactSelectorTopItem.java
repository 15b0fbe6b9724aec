/*
 * Describes one entry at the top of a contact picker as a label plus one of four type codes. The
 * constructor is private, so items are created through build. Being Serializable, items can be put
 * into a Bundle or Intent extra.
 */
package com.chinamobile.rcs.contacts.contactSelection.model;

import java.io.Serializable;

public class ContactSelectorTopItem implements Serializable {

	/**
	 * A fixed serial version keeps serialized items readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The type codes pair with the *_TEXT labels below, but build does not check that a text and a
	 * type match.
	 */
	public static final int SELECT_ONE_GROUP = 1; //选择一个群
	public static final int SELECT_LOCAL_GROUP = 2; //选择手机分组
	public static final int SELECT_ONE_CONTACT = 3; //选择一个联系人
	public static final int SELECT_ONE_ENTERPRISE = 4; //选择企业通讯录
	
	
	public static final String SELECT_ONE_GROUP_TEXT = "选择一个群";
	public static final String SELECT_LOCAL_GROUP_TEXT = "联系人分组";
	public static final String SELECT_ONE_CONTACT_TEXT = "手机通讯录";
	public static final String SELECT_ONE_ENTERPRISE_TEXT = "企业通讯录";
	
	private String text;
	private int type;
	
	private ContactSelectorTopItem(String text, int type) {
		this.text = text;
		this.type = type;
	}
	
	public static ContactSelectorTopItem build(String text, int type) {
		ContactSelectorTopItem item = new ContactSelectorTopItem(text, type);
		return item;
	}
	
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
