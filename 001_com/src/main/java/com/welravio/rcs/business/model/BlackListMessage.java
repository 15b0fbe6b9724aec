/*
 * Message subtype that DbTable maps to the "BlackListMessage" table; it adds no fields.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = BlackListMessage.TABLE_NAME)
public class BlackListMessage  extends Message{

	public static final String TABLE_NAME = "BlackListMessage";
	
}
