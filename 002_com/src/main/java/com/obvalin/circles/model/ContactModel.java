/*
 * ORM-persisted phone contact with a name, a number and a sort key.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class ContactModel extends BaseModel {

	@DatabaseField
	public String personName;
	@DatabaseField
	public String phoneNum;
	@DatabaseField
	public String sortKey;// 用于排序的关键字

	public ContactModel() {

	}

	/**
	 * Takes the number first and the name second; sortKey is left null.
	 */
	public ContactModel(String num, String name) {
		this.personName = name;
		this.phoneNum = num;
	}
}
