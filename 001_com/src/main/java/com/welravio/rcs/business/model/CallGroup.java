/*
 * Model that DbTable maps to the "CallGroup" table. It inherits BaseModel's id and shared columns
 * and adds nine columns of its own, each a plain field with a getter and a setter that do no
 * checking or conversion. String fields start as "" and int fields as -1, following BaseModel's
 * defaults.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = CallGroup.TABLE_NAME)
public class CallGroup extends BaseModel {

	/**
	 * Table name, passed to the DbTable annotation above.
	 */
	public static final String TABLE_NAME = "CallGroup";

	/**
	 * Starts as "" so the field is non-null until a setter stores null.
	 */
	@DbColumn(name = COLUMN_NAME_NAME)
	protected String name = DEFAULT_VALUE_STRING;

	@DbColumn(name = COLUMN_NAME_PHOTOPATH)
	protected String photoPath = DEFAULT_VALUE_STRING;

	@DbColumn(name = COLUMN_NAME_ACCOUNTNAME)
	protected String accountName = DEFAULT_VALUE_STRING;

	/**
	 * Declared as INTEGER like BaseModel's type column; getAccountId returns the raw value, so an
	 * unset account reads as -1, unlike BaseModel.getType, which clamps to 0.
	 */
	@DbColumn(name = COLUMN_NAME_ACCOUNTID, type = "INTEGER")
	protected int accountId = DEFAULT_VALUE_INTEGER;

	@DbColumn(name = COLUMN_NAME_NOTES)
	protected String notes = DEFAULT_VALUE_STRING;

	/**
	 * groupVisible, shouldSync and favorites share the -1 default, which their getters return
	 * unchanged, so -1 stays distinct from 0 here.
	 */
	@DbColumn(name = COLUMN_NAME_GROUPVISIBLE, type = "INTEGER")
	protected int groupVisible = DEFAULT_VALUE_INTEGER;

	@DbColumn(name = COLUMN_NAME_SHOULDSYNC, type = "INTEGER")
	protected int shouldSync = DEFAULT_VALUE_INTEGER;

	@DbColumn(name = COLUMN_NAME_FAVORITES, type = "INTEGER")
	protected int favorites = DEFAULT_VALUE_INTEGER;

	/**
	 * Stored as a string column with "" as its default.
	 */
	@DbColumn(name = COLUMN_NAME_GROUPRINGTONE)
	protected String groupRingtone = DEFAULT_VALUE_STRING;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public int getGroupVisible() {
		return groupVisible;
	}

	public void setGroupVisible(int groupVisible) {
		this.groupVisible = groupVisible;
	}

	public int getShouldSync() {
		return shouldSync;
	}

	public void setShouldSync(int shouldSync) {
		this.shouldSync = shouldSync;
	}

	public int getFavorites() {
		return favorites;
	}

	public void setFavorites(int favorites) {
		this.favorites = favorites;
	}

	public String getGroupRingtone() {
		return groupRingtone;
	}

	public void setGroupRingtone(String groupRingtone) {
		this.groupRingtone = groupRingtone;
	}

}
