package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A row of table "EnrichCallNumberLibrary" (greenDao.EnrichCallNumberLibraryDao).
 */
public class EnrichCallNumberLibrary {

    public static final String TABLE_NAME = "EnrichCallNumberLibrary";

    /**
     * Unlike ConvFlag, this table has no "_id" column and no BaseModel superclass, and every
     * column is text.
     */
    @Column(name = "shop_id")
    public String shopID;
    @Column(name = "shop_name")
    public String shopName;
    @Column(name = "shop_tel")
    public String shopTel;
    /**
     * This is text, while EnrichCallCfg holds the template type as an int.
     */
    @Column(name = "temp_type")
    public String tempType;
    @Column(name = "temp_url")
    public String tempUrl;
    @Column(name = "local_path")
    public String localPath;
    @Column(name = "shop_url")
    public String shopUrl;

    public EnrichCallNumberLibrary() {
    }

    /**
     * The arguments follow the field order. All seven are Strings, so a swapped pair compiles and
     * lands in the wrong columns.
     */
    public EnrichCallNumberLibrary(String shopID, String shopName, String shopTel, String tempType, String tempUrl, String localPath, String shopUrl) {
        this.shopID = shopID;
        this.shopName = shopName;
        this.shopTel = shopTel;
        this.tempType = tempType;
        this.tempUrl = tempUrl;
        this.localPath = localPath;
        this.shopUrl = shopUrl;
    }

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
