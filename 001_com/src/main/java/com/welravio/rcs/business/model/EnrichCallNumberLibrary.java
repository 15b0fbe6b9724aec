/*
 * Maps one shop entry to the EnrichCallNumberLibrary table, outside BaseModel. Its column names
 * are public constants, so other code can build queries on the same names the annotations use;
 * each String field starts empty and the accessors pass values through unchanged.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = EnrichCallNumberLibrary.TABLE_NAME)
public class EnrichCallNumberLibrary {     
	public static final String TABLE_NAME = "EnrichCallNumberLibrary";
	/**
	 * COLUMN_NAME_PREF_ID names the column shop_id, which backs shopID.
	 */
	public static final String COLUMN_NAME_PREF_ID = "shop_id";
	public static final String COLUMN_NAME_SHOP_NAME = "shop_name";
	public static final String COLUMN_NAME_SHOP_TEL = "shop_tel";
	public static final String COLUMN_NAME_SHOP_TEMP_TYPE = "temp_type";
	public static final String COLUMN_NAME_SHOP_TEMP_URL = "temp_url";
	public static final String COLUMN_NAME_SHOP_TEMP_LOCAL_PATH = "local_path";
	public static final String COLUMN_NAME_SHOP_URL = "shop_url";
	@DbColumn(name = COLUMN_NAME_PREF_ID)
	protected String shopID ="";
	@DbColumn(name = COLUMN_NAME_SHOP_NAME)
	protected String shopName = "";
	/**
	 * shopTel is the only field marked Unique in this class, so the telephone number is what tells
	 * rows apart.
	 */
	@DbColumn(name = COLUMN_NAME_SHOP_TEL)
	@Unique
	protected String shopTel = "";
	@DbColumn(name = COLUMN_NAME_SHOP_TEMP_TYPE)
	protected String tempType = "";
	@DbColumn(name = COLUMN_NAME_SHOP_TEMP_URL)
	protected String tempUrl = "";
	/**
	 * local_path backs localPath, while temp_type and temp_url back tempType and tempUrl; all
	 * three are plain text columns.
	 */
	@DbColumn(name = COLUMN_NAME_SHOP_TEMP_LOCAL_PATH)
	protected String localPath =  "";
	@DbColumn(name = COLUMN_NAME_SHOP_URL)
	protected String shopUrl = "";

	public String getShopID() {
		return shopID;
	}
	public void setShopID(String shopID) {
		this.shopID = shopID;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShopTel() {
		return shopTel;
	}
	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}
	public String getTempType() {
		return tempType;
	}
	public void setTempType(String tempType) {
		this.tempType = tempType;
	}
	public String getTempUrl() {
		return tempUrl;
	}
	public void setTempUrl(String tempUrl) {
		this.tempUrl = tempUrl;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public String getShopUrl() {
		return shopUrl;
	}
	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

}
