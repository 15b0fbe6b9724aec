/*
 * Response holder whose resultCode is a String, unlike the int codes in EnterpriseResponseModel.
 */
package com.galratec.module_enterprise.bean;

public class SmapResponse {
    public String resultCode;
    public String resultMsg;
    public String resultData;

    /**
     * Quotes each field, so a null prints as resultCode='null'.
     */
    @Override
    public String toString() {
        return "SmapResponse{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", resultData='" + resultData + '\'' +
                '}';
    }
}
