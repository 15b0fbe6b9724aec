/*
 * Keeps one row of flags per address, held to that by the NotNull and Unique marks on address; the
 * three date columns and the three id fields start at -1, and slientStatus starts at 0 until set.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.NotNull;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

//记录按address区分的会话标识
//包括：消息通知，静音，置顶时间
@DbTable(name = "ConvFlag")
public class ConvFlag extends BaseModel {

	public static final String TABLE_NAME = "ConvFlag";
	@DbColumn(name = "address")
	@NotNull
	@Unique
	protected String address = "";
	@DbColumn(name = "tid")
	protected int tid = -1;
	@DbColumn(name = "slient_date", type = "INTEGER")
	public long slientDate = -1l;
	@DbColumn(name = "top_date", type = "INTEGER")
	public long topDate = -1l;
	@DbColumn(name = "notify_date", type = "INTEGER")
	public long notifyDate = -1l;
	@DbColumn(name = "ext_tid_1")
	public int extTid1 = -1;
	@DbColumn(name = "ext_tid_2")
	public int extTid2 = -1;
	@DbColumn(name = "slient_status", type = "INTEGER")
	public int slientStatus = 0;

	public ConvFlag(String address) {
		super();
		if (this.address == null) {
			throw new RuntimeException("NullPoint:address");
		}
		this.address = address;
	}
}
