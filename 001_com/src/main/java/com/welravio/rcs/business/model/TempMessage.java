/*
 * Extends MailOA and maps to its own TempMessage table, adding one integer column, pre_message,
 * that stays -1 until set.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = TempMessage.TABLE_NAME)
public class TempMessage extends MailOA {
	
	public final static String TABLE_NAME = "TempMessage";
	
	@DbColumn(name = "pre_message", type = "INTEGER")
    protected int pre_message = -1;

	public int getPre_message() {
		return pre_message;
	}

	public void setPre_message(int pre_message) {
		this.pre_message = pre_message;
	}
	
}
