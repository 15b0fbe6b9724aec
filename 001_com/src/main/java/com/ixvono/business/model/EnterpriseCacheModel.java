/*
 * Records one cache file kept for an enterprise: its version, its path, a previous version and
 * whether parsing has finished, with a string cache kind chosen from the TYPE_ constants. The
 * BaseModel type and notify-date methods are stubbed out, so the kind is carried only by
 * cacheType.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class EnterpriseCacheModel extends BaseModel {
    public final static String TABLE_NAME = "EnterpriseCache"; // 表名字

    @Column(name = "enterprise_id")
    String enterpriseId = "";//企业的id

    @Column(name = "entr_version")
    String entrPkgVersion = "";//缓存文件版本号

    @Column(name = "entr_file_path")
    String entrPkgFilePath = "";//缓存文件路径

    @Column(name = "parse_finish")//根据此标识判断 缓存文件是否清理
    boolean isParseFinish = false;

    /**
     * Mapped to the column "type", yet getType() always returns 0. Read the cache kind through
     * getCacheType.
     */
    @Column(name = "type")
    String cacheType = "";

    /**
     * The TYPE_ values are static but not final, so they are not compile-time constants and cannot
     * be used as switch case labels.
     */
    public static String TYPE_ENTR = "entr";//企业或部门界面

    public static String TYPE_VNET = "vnet";//v网

    public static String TYPE_GROUP= "group";//集团

    public static String TYPE_SEARCH= "search";//搜索缓存 全局搜索 和 service 号搜索数据

    public static String TYPE_SICHUAN_ORGANIZATION= "sichuan_organization";//四川与移动的对接接口

    public static String TYPE_SICHUAN_CONATCT= "sichuan_conatct";//四川与移动的对接接口


    @Column(name = "oldVersion")
    public String oldVersion = "";//旧的缓存文件版本号


    public EnterpriseCacheModel() {
        super();
    }

    /**
     * Sets all six mapped fields by position, and null arguments replace the empty-string
     * defaults.
     */
    public EnterpriseCacheModel(String enterpriseId, String entrPkgVersion, String entrPkgFilePath, boolean isParseFinish, String cacheType, String oldVersion) {
        this.enterpriseId = enterpriseId;
        this.entrPkgVersion = entrPkgVersion;
        this.entrPkgFilePath = entrPkgFilePath;
        this.isParseFinish = isParseFinish;
        this.cacheType = cacheType;
        this.oldVersion = oldVersion;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEntrPkgVersion() {
        return entrPkgVersion;
    }

    public void setEntrPkgVersion(String entrPkgVersion) {
        this.entrPkgVersion = entrPkgVersion;
    }

    public String getEntrPkgFilePath() {
        return entrPkgFilePath;
    }

    public void setEntrPkgFilePath(String entrPkgFilePath) {
        this.entrPkgFilePath = entrPkgFilePath;
    }

    /**
     * Always returns 0, and setType ignores its argument.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    /**
     * Always returns 0, and setNotifyDate discards the value.
     */
    @Override
    public long getNotifyDate() {
        return 0;
    }

    @Override
    public void setNotifyDate(long notifyDate) {

    }

    public boolean getIsParseFinish() {
        return isParseFinish;
    }

    public void setIsParseFinish(boolean isParseFinish) {
        this.isParseFinish = isParseFinish;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    @Override
    public String toString() {
        return "EnterpriseCacheModel{" +
                "enterpriseId='" + enterpriseId + '\'' +
                ", entrPkgVersion='" + entrPkgVersion + '\'' +
                ", entrPkgFilePath='" + entrPkgFilePath + '\'' +
                ", isParseFinish=" + isParseFinish +
                ", cacheType='" + cacheType + '\'' +
                '}';
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }
}
