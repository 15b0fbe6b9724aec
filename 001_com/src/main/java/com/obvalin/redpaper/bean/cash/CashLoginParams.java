/*
 * Login request bean that describes the device and client. It holds identity strings such as UA,
 * PLAT and DEVICEID, plus network, OS, handset and location fields. All fields are public and are
 * filled by assignment. toString concatenates every field in declaration order.
 */
package com.obvalin.redpaper.bean.cash;

import com.obvalin.redpaper.bean.BaseReqBusiParams;

public class CashLoginParams extends BaseReqBusiParams{

    private static final long serialVersionUID = 1L;
    
    /**
     * These seven fields have no initializer, so they stay null until a caller sets them.
     */
    public String UA;
    public String PLAT;
    public String VERSION;
    public String DEVICEID;
    public String MAC;
    public String IMSI;
    public String TERMLID;
    
    /**
     * From here on each field starts as an empty string, so toString shows it as blank rather than
     * null when it is left unset.
     */
    public String APP_NM = "";
    public String LOG_TYP = "";
    public String IP = "";
    
    public String WIFI_SSID = "";
    public String ROUT_MAC = "";
    public String OSVER = "";
    public String OSVER_NO = "";
    public String APPLEID = "";
    /**
     * TERML_ID is a separate field from TERMLID above: setting one leaves the other unchanged, and
     * their defaults differ (empty string here, null there).
     */
    public String TERML_ID = "";
    public String IMEI = "";
    public String TERML_MAC = "";
    public String MBL_MODAL = "";//型号
    public String MBL_BRD = "";//品牌
    public String TERML_ATTR = "";
    public String TERML_CITY_CD = "";
    public String TERML_PRV_CD = "";
    public String BON_GROUP_ID = "";
    public String GET_MBL_FLG = "";
    /**
     * LNG_TD and LAT_TD are kept as strings, and this class does not parse or check their format.
     */
    public String LNG_TD = "";
    public String LAT_TD = "";
    
    @Override
    public String toString() {
        // All 27 fields are always listed, even when they still hold their defaults.
        return "CashLoginParams [UA=" + UA + ", PLAT=" + PLAT + ", VERSION=" + VERSION
                + ", DEVICEID=" + DEVICEID + ", MAC=" + MAC + ", IMSI=" + IMSI + ", TERMLID="
                + TERMLID + ", APP_NM=" + APP_NM + ", LOG_TYP=" + LOG_TYP + ", IP=" + IP
                + ", WIFI_SSID=" + WIFI_SSID + ", ROUT_MAC=" + ROUT_MAC + ", OSVER=" + OSVER
                + ", OSVER_NO=" + OSVER_NO + ", APPLEID=" + APPLEID + ", TERML_ID=" + TERML_ID
                + ", IMEI=" + IMEI + ", TERML_MAC=" + TERML_MAC + ", MBL_MODAL=" + MBL_MODAL
                + ", MBL_BRD=" + MBL_BRD + ", TERML_ATTR=" + TERML_ATTR + ", TERML_CITY_CD="
                + TERML_CITY_CD + ", TERML_PRV_CD=" + TERML_PRV_CD + ", BON_GROUP_ID="
                + BON_GROUP_ID + ", GET_MBL_FLG=" + GET_MBL_FLG + ", LNG_TD=" + LNG_TD
                + ", LAT_TD=" + LAT_TD + "]";
    }

}
