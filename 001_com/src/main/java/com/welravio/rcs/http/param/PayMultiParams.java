/*
 * Plain holder for payment request fields, all public Strings with no defaults, so unset fields
 * stay null and numbers, times and flags are carried as text. Callers fill it directly, and
 * nothing here validates or converts the values.
 */
package com.welravio.rcs.http.param;

/**
 * 包月参数
 */
public class PayMultiParams {


    /**
     * 开发者ID
     */
    public String AppId;
    /**
     * 应用服务平台用户ID
     */
    public String ApUserId;
    /**
     * 应用服务平台交易ID
     */
    public String ApTransactionId;
    /**
     * 接入类型ID
     */
    public String AccessType;

    /**
     * 用户标识类型
     */
    public String Channeltype;
    /**
     * 内容类型
     */
    public String ContentType;
    /**
     * 用户手机号码
     */
    public String Msisdn;
    /**
     * 应用服务平台内容ID
     */
    public String ApContentId;
    /**
     * 校验网页
     */
    public String payWap;
    /**
     * 订购的业务包ID
     */
    public String PackageID;
    /**
     * 操作类型
     */
    public String OperType;
    /**
     * 计费单位
     */
    public String ChrgUnit;
    /**
     * 生效时间
     */
    public String StartTime;
    /**
     * 失效时间
     */
    public String EndTime;
    /**
     * 订单个数
     */
    public String OrderCount;
    public String IsNextCycle;


    /**
     * 用户令牌
     */
    public String uniqueId;
    /**
     * 应用安全Key
     */
    public String AppKey;
    /**
     * 校验秘钥
     */
    public String accessToken;
    /**
     * authtoken and accessToken are separate fields, filled independently.
     */
    public String authtoken;
    /**
     * 报文版本标识
     */
    public String VersionID;
    /**
     * 操作时间戳
     */
    public String OperTime;

    public String Version;

    public String PayCode;

    public String PeriodNum;

    /**
     * MSISDN is a separate field from Msisdn, as Version is from VersionID and NextCycle from
     * IsNextCycle; setting one leaves the other null.
     */
    public String MSISDN;

    public String NextCycle;

    public String ApId;

    public String PayWay;

    public String DiscountRate;

    public String passid;
}
