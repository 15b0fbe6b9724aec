/*
 * Holds one call mark for a phone number as a row of the CallMark table, mapped field by field
 * through the DbTable and DbColumn annotations; the accessors read and write the fields with no
 * checks or conversion.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

/**
 * The table name comes from TABLE_NAME, so the annotation and any code using the constant share
 * one value.
 */
@DbTable(name = CallMark.TABLE_NAME)
public class CallMark extends BaseModel {
	
	public static final String TABLE_NAME = "CallMark";
	
	//手机号码
	@DbColumn(name="address")
	protected String number = "";
	//标记内容
	@DbColumn(name="mark_content")
	protected String markContent = "";
	//标记类型
	@DbColumn(name="mark_type", type="INTEGER")
	protected int markType = -1;
	//是否已标记
	@DbColumn(name="is_mark", type="INTEGER")
	protected int isMark = 0;
	
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getMarkContent() {
		return markContent;
	}
	public void setMarkContent(String markContent) {
		this.markContent = markContent;
	}
	public int getMarkType() {
		return markType;
	}
	public void setMarkType(int markType) {
		this.markType = markType;
	}
	public int getIsMark() {
		return isMark;
	}
	public void setIsMark(int isMark) {
		this.isMark = isMark;
	}

}
