/*
 * Maps one row of the BlackListConv table, a conversation summary per record, through the ORM
 * annotations that bind each field to a named column; int columns start at -1 and text columns at
 * an empty string until they are set.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.NotNull;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Indexed;

@DbTable(name = "BlackListConv")
public class BlackListConv extends BaseModel {

	/**
	 * Matches the name given in DbTable, so the two must be changed together if the table is
	 * renamed.
	 */
	public static final String TABLE_NAME = "BlackListConv";

	/**
	 * Marked NotNull and Indexed; the empty-string default keeps a new instance from holding null
	 * in this column.
	 */
	@DbColumn(name = "address")
	@NotNull
	@Indexed
	protected String address = "";
	@DbColumn(name = "addr_ext_flag")
	protected int addressFlag = -1;
	@DbColumn(name = "msg_id")
	protected String msgId = "";

	/**
	 * 图标地址
	 */
	@DbColumn(name = "icon_path")
	protected String iconPath = "";

	/**
	 * 聊天记录说明
	 */
	@DbColumn(name = "body")
	protected String body = "";
	@DbColumn(name = "unread_count", type = "INTEGER")
	protected int unReadCount = -1;
	@DbColumn(name = "status", type = "INTEGER")
	protected int status = -1;
	@DbColumn(name = "box_type", type = "INTEGER")
	protected int boxType = -1;
	@DbColumn(name = "read", type = "INTEGER")
	protected int read = -1;
	/**
	 * 字符集
	 */
	@DbColumn(name = "snippet_cs", type = "INTEGER")
	protected int charSet = -1;
	@DbColumn(name = "hiddle", type = "INTEGER")
	protected int hiddle = -1;
	@DbColumn(name = "thread_id")
	protected String threadId = "";

	@DbColumn(name = "thread_id_ext")
	protected String threadIdExt = "";

}
