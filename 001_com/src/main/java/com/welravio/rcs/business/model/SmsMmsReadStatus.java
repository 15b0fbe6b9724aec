/*
 * Maps a row of the smsmmsreadstatus table keyed by _id, with a thread ID, address, message ID,
 * read flag and type as public fields that default to -1 or empty.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.PrimaryKey;

@DbTable(name = SmsMmsReadStatus.TABLE_NAME)
public class SmsMmsReadStatus {
	public final static String TABLE_NAME = "smsmmsreadstatus";
	@DbColumn(name = "_id", type = "INTEGER")
	@PrimaryKey
	protected long id = -1;

	@DbColumn(name = "thread_id", type = "INTEGER")
	public long thread_id = -1;

	/**
	 * This is the only column declared STRING; every other column here is INTEGER.
	 */
	@DbColumn(name = "address", type = "STRING")
	public String address = "";

	@DbColumn(name = "msg_id", type = "INTEGER")
	public long msg_id = -1;

	@DbColumn(name = "read", type = "INTEGER")
	public int read = -1;

	@DbColumn(name = "type", type = "INTEGER")
	public int type = -1;
}
