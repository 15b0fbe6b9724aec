package com.ixvono.business.model;

/**
 * One shop of the enriched-call number library (the server's number-library document): its id,
 * name, number, template type and urls, and the library's version.
 */
public class EnrichCallCfg {
    private String version;
    private String pref;
    private String name;
    private String tel;
    /**
     * The template type is an int here, while EnrichCallNumberLibrary keeps tempType as a String,
     * so moving between them needs a conversion.
     */
    private int type;
    /**
     * tempUrl and shopUrl start as "", so their getters return null only if set to null. version,
     * pref, name, tel and localPath start null.
     */
    private String tempUrl = "";
    private String shopUrl = "";
    /** Where the company card's page is kept on the phone. */
    private String localPath;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPref() {
        return pref;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
