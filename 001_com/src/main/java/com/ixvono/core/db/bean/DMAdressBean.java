package com.ixvono.core.db.bean;

/**
 * Plain holder for the service addresses and ports of the DM servers. Unset String fields stay
 * null and unset port fields stay 0, so callers cannot tell "not configured" from port 0 without
 * their own check.
 */
public class DMAdressBean {

    /**
     *　personal profile server  address
     */
    private String profileServiceAddres;
    /**
     *　personal profile server  port
     */
    private int profileServicePort;
    /**
     *　pa server  address
     */
    private String paServiceAddres;
    /**
     *　pa server  port
     */
    private int paServicePort;
    /**
     *　qr code server  address
     */
    private String qrcardHost;
    /**
     *　qr code server  port
     */
    private int qrcardPort;
    /**
     *　online address server  address
     */
    private String onlineAddrServiceAddres;
    /**
     *　enriche call data server  address
     */
    private String enricheCalldServiceAddres;
    /**
     *　iap server  address
     */
    private String iapServiceAddres;

    /**
     * get the profile server address
     * @return the peofile server address
     */
    public String getProfileServiceAddres() {
        // Returned as stored, with no trimming or validation, so it may be null or empty.
        return profileServiceAddres;
    }

    /**
     * set the profile server address
     * @param profileServiceAddres 　the address of profile server
     */
    public void setProfileServiceAddres(String profileServiceAddres) {
        // Stored as given; null is accepted and later appears as "null" in toString.
        this.profileServiceAddres = profileServiceAddres;
    }

    /**
     * get profile serevr port
     * @return the port of ProfileService
     */
    public int getProfileServicePort() {
        return profileServicePort;
    }

    /**
     * set the profile server port
     * @param profileServicePort 　the port of ProfileService
     */
    public void setProfileServicePort(int profileServicePort) {
        // No range check: negative values or values above 65535 are kept as they are.
        this.profileServicePort = profileServicePort;
    }

    /**
     * get the pa server address
     * @return　pa server address
     */
    public String getPaServiceAddres() {
        return paServiceAddres;
    }

    /**
     * set the pa server addrerss
     * @param paServiceAddres　pa server address
     */
    public void setPaServiceAddres(String paServiceAddres) {
        this.paServiceAddres = paServiceAddres;
    }

    /**
     * get the pa server port
     * @return　the port of pa server
     */
    public int getPaServicePort() {
        return paServicePort;
    }

    /**
     * set the pa server port
     * @param paServicePort　the port of pa server
     */
    public void setPaServicePort(int paServicePort) {
        // Stored without range checking, like the other port setters.
        this.paServicePort = paServicePort;
    }

    /**
    * get the qr code host
    * */
    public String getQrcardHost() {
        return qrcardHost;
    }

    /**
     * set the qr code host
     * @param qrcardHost　qr code host
     */
    public void setQrcardHost(String qrcardHost) {
        this.qrcardHost = qrcardHost;
    }

    /**
     * get the qr codde port
     * @return　qr code port
     */
    public int getQrcardPort() {
        return qrcardPort;
    }

    /**
     * set the qr code port
     * @param qrcardPort　qr code port
     */
    public void setQrcardPort(int qrcardPort) {
        // Stored without range checking, like the other port setters.
        this.qrcardPort = qrcardPort;
    }

    /**
     * get the onlineaddr server address
     * @return　onlineaddr server address
     */
    public String getOnlineAddrServiceAddres() {
        return onlineAddrServiceAddres;
    }

    /**
     * set the online address server addres
     * @param onlineAddrServiceAddres　online sddress server address
     */
    public void setOnlineAddrServiceAddres(String onlineAddrServiceAddres) {
        this.onlineAddrServiceAddres = onlineAddrServiceAddres;
    }

    /**
     * get the enriche calld server address
     * @return　enriche calld server address
     */
    public String getEnricheCalldServiceAddres() {
        return enricheCalldServiceAddres;
    }

    /**
     * set the enriche call data server address
     * @param enricheCalldServiceAddres　enriche calld server address
     */
    public void setEnricheCalldServiceAddres(String enricheCalldServiceAddres) {
        this.enricheCalldServiceAddres = enricheCalldServiceAddres;
    }

    /**
     * get the iap server address
     * @return　iap server address
     */
    public String getIapServiceAddres() {
        return iapServiceAddres;
    }

    /**
     * set the iap server address
     * @param iapServiceAddres　iap server address
     */
    public void setIapServiceAddres(String iapServiceAddres) {
        this.iapServiceAddres = iapServiceAddres;
    }

    @Override public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Null address fields are appended as the text "null", because StringBuilder.append does
        // this for a null String.
        stringBuilder.append("profileServiceAddres:")
                .append(profileServiceAddres)
                .append("    profileServicePort:")
                .append(profileServicePort)
                .append("    paServiceAddres:")
                .append(paServiceAddres)
                .append("    paServicePort:")
                .append(paServicePort)
                .append("    qrcardHost:")
                .append(qrcardHost)
                .append("    qrcardPort:")
                .append(qrcardPort)
                .append("    onlineAddrServiceAddres:")
                .append(onlineAddrServiceAddres)
                .append("    enricheCalldServiceAddres:")
                .append(enricheCalldServiceAddres)
                .append("    iapServiceAddres:")
                .append(iapServiceAddres);

        return stringBuilder.toString();
    }

    /**
     * Kept apart from the other fields and left out of toString.
     */
    private String mUserManagerServAddr;
    /**
     * The getter is spelled "Adr" while the setter is spelled "Addr". Callers must use these exact
     * names, and reflection or bean tools will not pair them as one property.
     */
    public String getUserManagerServAdr() {
        return mUserManagerServAddr;
    }

    /**
     * Stored as given, and null is accepted.
     */
    public void setUserManagerServAddr(String mUserManagerServAddr) {
        this.mUserManagerServAddr = mUserManagerServAddr;
    }
}
