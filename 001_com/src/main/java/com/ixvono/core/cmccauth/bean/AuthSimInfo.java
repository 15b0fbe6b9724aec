/*
 * Holds a snapshot of up to two SIM slots (operator, IMSI, number, slot and subscription ids) plus
 * the SIM count, default data SIM and the SIM currently logged in, and answers questions about it.
 * The operator checks compare against the CMCC constant and treat null or empty as not CMCC.
 * simType combines those checks with simCount into one type code. isSimChange compares this
 * snapshot's IMSIs with another's, and DBHelper copies most fields into key/value rows when it
 * rebuilds its table.
 */
package com.ixvono.core.cmccauth.bean;

import android.text.TextUtils;

import com.ixvono.common.utils.LogF;

import java.io.Serializable;

public class AuthSimInfo implements Serializable {

    /**
     * Codes returned by simType, which returns -1 when simCount is neither 1 nor 2.
     */
    public static final int SIM_ONE_CMCC_ONE_OTHER = 2;
    public static final int SIM_TWO_CMCC           = 1;
    public static final int SIM_TWO_OTHER          = 3;
    public static final int SIM_ONE_CMCC           = 4;
    public static final int SIM_ONE_OTHER          = 5;

    /**
     * Matched against operator1 and operator2 with exact, case-sensitive equals in every CMCC
     * check below.
     */
    public static final String CMCC = "CMCC";

    public static final String CUCC = "CUCC";

    public static final String CTCC = "CTCC";

    private int    subId1;
    private int    subId2;

    /**
     * Starts at -1, the same value as DEFAULT_UNLOGIN_SIM_ID, meaning no SIM is logged in until
     * the setter changes it.
     */
    private int curerntLoginSimId = -1;

    private String curerntLoginSimImsi;

    public static final int DEFAULT_UNLOGIN_SIM_ID = -1;

    public int getCrrentLoginSimId() {
        return curerntLoginSimId;
    }

    public void setCrrentLoginSimId(int crrentLoginSimId) {
        this.curerntLoginSimId = crrentLoginSimId;
    }

    public void setCrrentLoginSimImsi(String crrentLoginSimImsi) {
        this.curerntLoginSimImsi = crrentLoginSimImsi;
    }

    public String getCrrentLoginSimImsi() {
        return curerntLoginSimImsi;
    }

    private int simCount;
    private int sdkVersion;//sdk版本
    private int defaultDataSimId; //默认数据分流卡

    private String operator1;// 1 卡运营商 有可能为null
    private String operator2;// 2 卡运营商 有可能为null

    private String imsi1;    // 1 卡imsi 有可能为null
    private String imsi2;    // 2 卡imsi 有可能为null

    private String num1;    // 1 卡 有可能为null
    private String num2;    // 2 卡 有可能为null

    private int simId1;
    private int simId2;

    //@formatter:off
    public int getSimCount() { return simCount;}

    public void setSimCount(int simCount) { this.simCount = simCount;}

    public int getSdkVersion() {return sdkVersion;}

    public void setSdkVersion(int sdkVersion) { this.sdkVersion = sdkVersion;}

    public int getDefaultDataSimId() { return defaultDataSimId;}

    public void setDefaultDataSimId(int defaultDataSimId) { this.defaultDataSimId = defaultDataSimId;}

    public int getSimId1() { return simId1;}

    public void setSimId1(int simId1) { this.simId1 = simId1;}

    public int getSimId2() { return simId2;}

    public void setSimId2(int simId2) { this.simId2 = simId2;}

    public String getOperator1() { return operator1;}

    public void setOperator1(String operator1) { this.operator1 = operator1;}

    public String getOperator2() { return operator2;}

    public void setOperator2(String operator2) { this.operator2 = operator2;}

    public String getImsi1() { return imsi1;}

    public void setImsi1(String imsi1) { this.imsi1 = imsi1;}

    public String getImsi2() { return imsi2;}

    public void setImsi2(String imsi2) { this.imsi2 = imsi2;}

    /**
     * Returns an empty string instead of null, while toString prints the raw field and so shows
     * "null" for an unset number.
     */
    public String getNum1() { return num1 == null ? "" : num1;}

    public void setNum1(String num1) { this.num1 = num1;}

    public String getNum2() { return num2 == null ? "" : num2;}

    public void setNum2(String num2) {this.num2 = num2;}

    public int getSubId1() { return subId1; }
    public void setSubId1(int subId1) { this.subId1 = subId1;}

    public int getSubId2() {return subId2;    }

    public void setSubId2(int subId2) { this.subId2 = subId2;}

    /**
     * Slot 1 gives imsi1 and slot 2 gives imsi2. Slot 0 prefers imsi1 but falls back to imsi2 when
     * imsi1 is null or empty. Any other id gives imsi1. Example: simId 0 with imsi1 "" and imsi2
     * set returns imsi2; the result can still be null.
     */
    public String getImsiBySimID(int simId){
        String imsi;
        if (simId == 0)
            imsi = TextUtils.isEmpty(imsi1) ? imsi2 : imsi1;
        else if(simId == 1)
            imsi = imsi1;
        else if (simId == 2)
            imsi = imsi2;
        else
            imsi = imsi1;
        return imsi;
    }

    /**
     * True only when neither operator equals CMCC; a null or empty operator counts as not CMCC, so
     * a snapshot with no operators set returns true.
     */
    public boolean isOtherSipLogin() {
        boolean otherSip = true;
        if ((!TextUtils.isEmpty(operator1) && operator1.equals(CMCC))) {
            otherSip = false;
        }
        if ((!TextUtils.isEmpty(operator2) && operator2.equals(CMCC))) {
            otherSip = false;
        }
        return otherSip;
    }

    public boolean isDoubleSimCMCC() {
        boolean isDoubleSimCMCC = false;
        if (!TextUtils.isEmpty(operator1) && operator1.equals(CMCC)
                && !TextUtils.isEmpty(operator2) && operator2.equals(CMCC)) {
            isDoubleSimCMCC = true;
        }
        return isDoubleSimCMCC;
    }
    //@formatter:on

    @Override
    public String toString() {
        String ret;
        StringBuilder str = new StringBuilder();
        str.append("  simcount:").append(simCount).append(" version:").append(sdkVersion)
                .append("  defaultDataSimId:").append(defaultDataSimId)
                .append("  simId1:").append(simId1).append("  simId2:").append(simId2)
                .append("   oper1:").append(operator1).append("   oper2:").append(operator2)
                .append("  imsi1:").append(imsi1).append("  imsi2:").append(imsi2)
                .append("  num1:").append(num1).append("  num2:").append(num2)
                .append("   currentLoginSimId:").append(curerntLoginSimId)
                .append("   currentLoginSimImsi:").append(curerntLoginSimImsi);
        ret = str.toString();
        return ret;
    }

    /**
     * Returns true only when both IMSIs equal the other snapshot's. First it writes the text
     * "null" over any null or empty IMSI, on both this object and info, so two missing IMSIs
     * match. The replacement stays in the fields afterwards, and info must not be null.
     */
    public boolean isSimChange(AuthSimInfo info) {
        boolean im1 = false, im2 = false;
        if(TextUtils.isEmpty(imsi1))
            imsi1 = "null";
        if(TextUtils.isEmpty(imsi2))
            imsi2 = "null";
        if(TextUtils.isEmpty(info.getImsi1()))
            info.setImsi1("null");
        if(TextUtils.isEmpty(info.getImsi2()))
            info.setImsi2("null");

        if (info.getImsi1().equals(imsi1))
            im1 = true;
        if (info.getImsi2().equals(imsi2))
            im2 = true;

        LogF.e("AuthSimInfo","  im1:" + im1 + "   im2:" + im2);
        return im1 && im2;
    }

    public boolean isSim1IsCmcc() {
        return !TextUtils.isEmpty(operator1) && operator1.equals(CMCC);
    }

    public boolean isSim2IsCmcc() {
        return !TextUtils.isEmpty(operator2) && operator2.equals(CMCC);
    }

    /**
     * Needs a non-empty operator that differs from CMCC, so for a null operator both isSim1IsCmcc
     * and isSim1NotCmcc are false.
     */
    public boolean isSim1NotCmcc() {
        return !TextUtils.isEmpty(operator1) && !operator1.equals(CMCC);
    }

    public boolean isSim2NotCmcc() {
        return !TextUtils.isEmpty(operator2) && !operator2.equals(CMCC);
    }

    /**
     * Exactly one slot is CMCC. Example: operator1 "CMCC" and operator2 null gives true, because
     * the empty slot counts as not CMCC.
     */
    public boolean isOneCmccAndOneNot() {
        return (!isSim1IsCmcc() && isSim2IsCmcc()) || (isSim1IsCmcc() && !isSim2IsCmcc());
    }

    /**
     * With one SIM only operator1 is checked. With two, both-CMCC wins, then exactly-one-CMCC,
     * else SIM_TWO_OTHER. Example: simCount 2 with "CMCC" and "CUCC" gives SIM_ONE_CMCC_ONE_OTHER
     * (2); a count of 0 logs and returns -1.
     */
    public int simType(){
        int type;
        if (simCount == 1) {
            type = (CMCC.equals(operator1)) ? SIM_ONE_CMCC : SIM_ONE_OTHER;
        } else if (simCount == 2) {
            if (isDoubleSimCMCC())
                type = SIM_TWO_CMCC;
            else if (isOneCmccAndOneNot())
                type = SIM_ONE_CMCC_ONE_OTHER;
            else
                type = SIM_TWO_OTHER;
        } else {
            LogF.e("AuthSimInfo","   no sim card");
            type = -1;
        }
        return type;
    }

    /**
     * Finds which slot id equals the default data SIM id and asks whether that slot is CMCC; if
     * neither slot id matches, the result is false.
     */
    public boolean isDefaultDataSimCmcc() {
        return ((defaultDataSimId == simId1) && isSim1IsCmcc())
                || ((defaultDataSimId == simId2) && isSim2IsCmcc());
    }
}
