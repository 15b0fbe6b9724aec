/*
 * Stores a Message in the Favorite table with one extra pre_message integer column starting at 0;
 * toString only defers to Message.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name="Favorite")
public class Favorite extends Message{

	public static final String TABLE_NAME = "Favorite";
	
	@DbColumn (name = "pre_message", type="INTEGER")
	protected int pre_message = 0;
	
	@Override
	public String toString() {
		return super.toString();
	}	
	
}
