/*
 * Names the columns of the number cache table and builds the SQL that creates and drops it.
 */
package com.zentezo.strangecallssdk.db.table;

/**
 * 缓存的标记号码表结构
 */
public class CacheMarkNumberTable {

	/** 表名 */
	public static final String TABLE_NAME = "cacheMarkNumber";
	
	/** 电话号码 */
	public static final String KEY_NUMBER = "number";
	/** 标记内容 */
	public static final String KEY_TAG = "tag";
	/** 标记数 */
	public static final String KEY_COUNT = "count";
	/** 标记来源 */
	public static final String KEY_SOURCE = "source";
	/** 标记logo*/
	public static final String KEY_LOGO = "logo";
	
	/** 预留字段 */
	public static final String KEY_OTHER = "key_other";

	/**
	 * 生成建表的sql
	 */
	public static String getCreateSQL() {
		// Builds the column list first and then prepends CREATE TABLE, giving "CREATE TABLE
		// cacheMarkNumber ( number TEXT PRIMARY KEY, tag TEXT, count TEXT, source TEXT, logo TEXT,
		// key_other TEXT );". Because number is the primary key, replace in saveData overwrites an
		// existing entry.
		StringBuilder stb = new StringBuilder();

		stb.append(TABLE_NAME).append(" ( ");

		stb.append(KEY_NUMBER).append(" TEXT").append(" PRIMARY KEY").append(", ");
		stb.append(KEY_TAG).append(" TEXT").append(", ");
		stb.append(KEY_COUNT).append(" TEXT").append(", ");
		stb.append(KEY_SOURCE).append(" TEXT").append(", ");
		stb.append(KEY_LOGO).append(" TEXT").append(", ");
		stb.append(KEY_OTHER).append(" TEXT")
				.append(" );");

		stb.insert(0, "CREATE TABLE ");
		return stb.toString();
	}

	/**
	 * 删除表的sql
	 */
	public static String getDropSQL() {
		return "DROP TABLE IF EXISTS " + TABLE_NAME;
	}
	
}
