/*
 * Holds a login result: account and domain, session values, region and card codes, service lists,
 * level and points, aliases and configuration lists, last-login details and status strings. It is
 * a plain accessor bean with no logic of its own. Object fields start as null and int fields as 0,
 * so through the int getters an absent value cannot be told apart from a real 0. Nested data sits
 * in LoginReturnAliases and LoginReturnConfigs, each reachable only through its own getter.
 */
package core.httpmail.control.entity;

public class LoginReturnBean {
    private String uin;
    private String maildomain;
    private int userType;
    /**
     * uerNumber and uerLevel are fields of their own, separate from userLevel further down;
     * setting one never changes the other.
     */
    private String uerNumber;
    private String partid;
    private String sid;
    private String rmkey;
    private int prov;
    private int areacode;
    private int cardType;
    /**
     * serviceItem, serviceIds and serviceItems are three separate strings; setting one leaves the
     * others untouched, and none is split into a list here.
     */
    private String serviceItem;
    private String serviceIds;
    private String serviceItems;
    private String levelimg;
    private int uerLevel;
    private int effectIntergal;
    private String autoSecretKey;
    /**
     * Capitalized field name; setUserAttrType assigns it without this because the parameter name
     * differs only in case.
     */
    private int UserAttrType;
    private int defaultSender;
    private String trueName;
    /**
     * Both nested holders are null until set, and LoginReturnConfigs keeps its own list that may
     * also be null, so reaching one LoginReturnConfig takes two null checks.
     */
    private LoginReturnAliases loginReturnAliases;
    private LoginReturnConfigs loginReturnConfigs;
    private String lastlonginip;
    /**
     * Kept as the raw string; no parsing or format check happens here.
     */
    private String lastlonginttime;
    private int weathercode;
    private String passwordState;
    private String pictureState;
    /**
     * A String, while uerLevel is an int; each has its own accessor pair.
     */
    private String userLevel;

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getMaildomain() {
        return maildomain;
    }

    public void setMaildomain(String maildomain) {
        this.maildomain = maildomain;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getUerNumber() {
        return uerNumber;
    }

    public void setUerNumber(String uerNumber) {
        this.uerNumber = uerNumber;
    }

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRmkey() {
        return rmkey;
    }

    public void setRmkey(String rmkey) {
        this.rmkey = rmkey;
    }

    public int getProv() {
        return prov;
    }

    public void setProv(int prov) {
        this.prov = prov;
    }

    public int getAreacode() {
        return areacode;
    }

    public void setAreacode(int areacode) {
        this.areacode = areacode;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(String serviceIds) {
        this.serviceIds = serviceIds;
    }

    public String getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(String serviceItems) {
        this.serviceItems = serviceItems;
    }

    public int getDefaultSender() {
        return defaultSender;
    }

    public void setDefaultSender(int defaultSender) {
        this.defaultSender = defaultSender;
    }

    public String getLastlonginttime() {
        return lastlonginttime;
    }

    public void setLastlonginttime(String lastlonginttime) {
        this.lastlonginttime = lastlonginttime;
    }

    public String getLastlonginip() {
        return lastlonginip;
    }

    public void setLastlonginip(String lastlonginip) {
        this.lastlonginip = lastlonginip;
    }

    public int getUerLevel() {
        return uerLevel;
    }

    public void setUerLevel(int uerLevel) {
        this.uerLevel = uerLevel;
    }

    public String getLevelimg() {
        return levelimg;
    }

    public void setLevelimg(String levelimg) {
        this.levelimg = levelimg;
    }

    public int getEffectIntergal() {
        return effectIntergal;
    }

    public void setEffectIntergal(int effectIntergal) {
        this.effectIntergal = effectIntergal;
    }

    public int getWeathercode() {
        return weathercode;
    }

    public void setWeathercode(int weathercode) {
        this.weathercode = weathercode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserAttrType() {
        return UserAttrType;
    }

    public void setUserAttrType(int userAttrType) {
        // The field is assigned directly by its capitalized name, which differs from the parameter
        // only in case.
        UserAttrType = userAttrType;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public LoginReturnAliases getLoginReturnAliases() {
        return loginReturnAliases;
    }

    public void setLoginReturnAliases(LoginReturnAliases loginReturnAliases) {
        this.loginReturnAliases = loginReturnAliases;
    }

    public LoginReturnConfigs getLoginReturnConfigs() {
        return loginReturnConfigs;
    }

    public void setLoginReturnConfigs(LoginReturnConfigs loginReturnConfigs) {
        this.loginReturnConfigs = loginReturnConfigs;
    }

    public String getAutoSecretKey() {
        return autoSecretKey;
    }

    public void setAutoSecretKey(String autoSecretKey) {
        this.autoSecretKey = autoSecretKey;
    }

    public String getPasswordState() {
        return passwordState;
    }

    public void setPasswordState(String passwordState) {
        this.passwordState = passwordState;
    }

    public String getPictureState() {
        return pictureState;
    }

    public void setPictureState(String pictureState) {
        this.pictureState = pictureState;
    }
}
