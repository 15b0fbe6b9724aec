/*
 * Extra keys used to pass data between the red-packet screens and their fragments. Every value is
 * identical to its field name, so a sender and a receiver match only when both use the same
 * constant.
 */
package com.obvalin.redpaper.common;

/**
 * 红包界面及其fragment之间传递数据的extra统一配置
 */
public class RPUIExtraConfig {

    /** 当前可用金额 **/
    public static final String Extra_Current_Cash = "Extra_Current_Cash";
    /** 当前可用的流量 **/
    public static final String Extra_Current_Flow = "Extra_Current_Flow";
    /** 界面url **/
    public static final String Extra_Url = "Extra_Url";
    /** 红包详情 **/
    public static final String Extra_Redpaper_Bean_Detail = "Extra_Redpaper_Bean_Detail";
    /** 界面统一标题栏 **/
    public static final String Extra_Actionbar_Title = "Extra_Actionbar_Title";

    /**
     * The keys from here down carry no description, but they follow the same pattern: each string
     * value equals its field name.
     */
    public static final String Extra_GroupId = "Extra_GroupId";

    public static final String Extra_Signinfo = "Extra_Signinfo";

    public static final String Extra_Current_Nickname = "Extra_Current_Nickname";

    public static final String Extra_Merchant_Info = "Extra_Merchant_Info";

    public static final String Extra_Merchant_Benefit_Info = "Extra_Merchant_Benefit_Info";

    public static final String Extra_Merchant_Not_Offer = "Extra_Merchant_Not_Offer";

    public static final String Extra_Ipos_Transaction_Result = "Extra_Ipos_Transaction_Result";

    public static final String Extra_Merchant_Consum = "Extra_Merchant_Consum";
    
    public static final String Extra_Request_Token = "Extra_Request_Token";
    
    public static final String Extra_Receiver_Msisdn = "Extra_Receiver_Msisdn";
    
    public static final String Extra_Enidentifier = "Extra_Enidentifier";
}
