/*
 * ORM-persisted circle with its id, name and member count.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class CircleGroup extends BaseModel {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	public long circlesid;

	@DatabaseField
	public String circlesname;

	@DatabaseField
	public int memberCount;

	public String[] prots;

	@Override
	public String toString() {
		return "CircleGroup [friendgroupid=" + circlesid + ", friendgroupname=" + circlesname + "membercount=" + memberCount + "]";
	}

}
