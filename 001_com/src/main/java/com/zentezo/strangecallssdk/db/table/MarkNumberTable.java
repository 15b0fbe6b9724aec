/*
 * Names the columns of the user mark table and builds the SQL that creates and drops it.
 */
package com.zentezo.strangecallssdk.db.table;

import android.provider.BaseColumns;

public class MarkNumberTable implements BaseColumns {

	/** 自增长主键*/
	public static final String FIELD_PRIMARY_KEY = "_id";
	
	/** 表名*/
	public static final String TABLE_NAME = "markNumber";
	
	/** 电话号码 */
	public static final String FIELD_NUMBER = "number";
	
	/** 标记内容 */
	public static final String FIELD_TAG = "tag";
	
	/** 标记时间*/
	public static final String FIELD_MARK_TIME = "mark_time";
	
	/** 标记数据删除状态*/
	public static final String FIELD_DELETE_STATUS = "delete_status";
	
	/** 标记状态*/
	public static final String FIELD_STATUS = "status";
	
	/**
	 * 生成建表的sql
	 */
	public static String getCreateSQL() {
		// Yields "CREATE TABLE markNumber ( _id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,
		// tag TEXT, mark_time TEXT, delete_status TEXT, status TEXT );". Only _id is a key, so
		// several rows may share a number, and because every flag column is TEXT, numeric values
		// are stored as strings.
		StringBuilder stb = new StringBuilder();

		stb.append(TABLE_NAME).append(" ( ");

		stb.append(FIELD_PRIMARY_KEY)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT").append(", ");
		stb.append(FIELD_NUMBER).append(" TEXT").append(", ");
		stb.append(FIELD_TAG).append(" TEXT").append(", ");
		stb.append(FIELD_MARK_TIME).append(" TEXT").append(", ");
		stb.append(FIELD_DELETE_STATUS).append(" TEXT").append(", ");
		stb.append(FIELD_STATUS).append(" TEXT")
				.append(" );");

		stb.insert(0, "CREATE TABLE ");
		return stb.toString();
	}

	/**
	 * 删除表的sql
	 */
	public static String getDropSQL() {
		// IF EXISTS keeps the drop from failing when the table was never created.
		return "DROP TABLE IF EXISTS " + TABLE_NAME;
	}
	
}
