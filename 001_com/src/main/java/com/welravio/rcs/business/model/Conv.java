/*
 * Describes a Conv table row for the annotation-based ORM, with address, body, unread count,
 * status, box type, read flag and thread id columns; the fields are protected and this class
 * declares no accessors for them.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.NotNull;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = Conv.TABLE_NAME)
public class Conv extends BaseModel {

	public static final String TABLE_NAME = "Conv";
	/**
	 * Marked NotNull and Unique, so the address identifies a row and is never meant to be absent.
	 */
	@DbColumn(name = "address")
	@NotNull
	@Unique
	protected String address = "";
	@DbColumn(name = "addr_ext_flag")
	protected int addressFlag = -1;
	@DbColumn(name = "msg_id")
	protected String msgId = "";
	@DbColumn(name = "icon_path")
	protected String iconPath = "";
	@DbColumn(name = "body")
	protected String body = "";
	/**
	 * Integer columns start at -1 in memory until they are set or loaded.
	 */
	@DbColumn(name = "unread_count", type = "INTEGER")
	protected int unReadCount = -1;
	@DbColumn(name = "status", type = "INTEGER")
	protected int status = -1;
	@DbColumn(name = "box_type", type = "INTEGER")
	protected int boxType = -1;
	@DbColumn(name = "read", type = "INTEGER")
	protected int read = -1;
	@DbColumn(name = "snippet_cs", type = "INTEGER")
	protected int charSet = -1;
	@DbColumn(name = "hiddle", type = "INTEGER")
	protected int hiddle = -1;
	@DbColumn(name = "thread_id")
	protected String threadId = "";
	@DbColumn(name = "thread_id_ext")
	protected String threadIdExt = "";

	public Conv() {
		super();
	}
}
