/*
 * Maps one row of the PostCallMouldList table: a URL, a local path, a type string and two spare
 * text columns. Each is a String column that defaults to empty, with a plain getter and setter.
 * Unlike PlatformMenu, it extends no base class.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = PostCallMouldList.TABLE_NAME)
public class PostCallMouldList {
	public static final String TABLE_NAME = "PostCallMouldList";
	public static final String COLUMN_NAME_MOULD_TYPE = "mould_type";
	public static final String COLUMN_NAME_MOULD_URL = "mould_url";
	public static final String COLUMN_NAME_MOULD_LOCAL_PATH = "local_path";
	public static final String COLUMN_NAME_MOULD_TEMP = "temp";
	public static final String COLUMN_NAME_MOULD_TEMP2 = "temp2";

	@DbColumn(name = COLUMN_NAME_MOULD_TEMP2)
	protected String temp2 = "";

	@DbColumn(name = COLUMN_NAME_MOULD_TEMP)
	protected String temp = "";

	@DbColumn(name = COLUMN_NAME_MOULD_URL)
	@Unique
	protected String mouldUrl = "";

	@DbColumn(name = COLUMN_NAME_MOULD_LOCAL_PATH)
	protected String localPath = "";
	
	/**
	 * The field and its getter and setter are spelled moildType, while the column it maps to is
	 * mould_type.
	 */
	@DbColumn(name = COLUMN_NAME_MOULD_TYPE)
	protected String moildType = "";

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getMouldUrl() {
		return mouldUrl;
	}

	public void setMouldUrl(String mouldUrl) {
		this.mouldUrl = mouldUrl;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getMoildType() {
		return moildType;
	}

	public void setMoildType(String moildType) {
		this.moildType = moildType;
	}

}
