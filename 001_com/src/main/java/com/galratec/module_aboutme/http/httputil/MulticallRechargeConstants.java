/*
 * Holds the JSON field names used for recharge products, account balances and records, together
 * with the code values that some of those fields take. Every value is a String, so codes such as
 * package and charge types are compared as text rather than as numbers.
 */
package com.galratec.module_aboutme.http.httputil;

/**
 * Describe: 多方通话时长充值产品相关常量
 */

public class MulticallRechargeConstants {
    public static final String PRODUCT_RESULTCODE = "ResultCode";
    public static final String PRODUCT_EFFECTDATE = "EffectDate";
    public static final String PRODUCT_EXPIRYDATE = "ExpiryDate";
    public static final String PRODUCT_BALANCETYPE = "BalanceType";
    public static final String PRODUCT_SERVICETYPE = "ServiceType";
    public static final String PRODUCT_FEE = "Fee";
    public static final String PRODUCT_PACKAGEID = "PackageID";
    public static final String PRODUCT_PACKAGENAME = "PackageName";
    public static final String PRODUCT_PACKAGEDESC = "PackageDesc";
    public static final String PRODUCT_PACKAGETYPE = "PackageType";
    public static final String PRODUCT_CHARGETIME = "ChargeTime";
    public static final String PRODUCT_CHARGETYPE = "ChargeType";
    public static final String PRODUCT_CORPNAME = "CorpName";
    public static final String PRODUCT_TOTALBALANCE = "TotalBalance";
    public static final String PRODUCT_LEFTBALANCE = "LeftBalance";
    public static final String PRODUCT_OUTTRADEID = "OutTradeID";
    public static final String PRODUCT_PAYCODE = "PayCode";
    public static final String PRODUCT_PAYTYPE = "PayType";
    public static final String PRODUCT_APPID = "AppId";
    public static final String PRODUCT_APPKEY = "AppKey";
    public static final String PRODUCT_APID = "ApId";
    public static final String PRODUCT_REFER = "Referer_value";
    /**
     * Values for the PackageType field, kept as the strings "1" and "2". They overlap the
     * charge-type values below, so check which field a value came from before comparing it.
     */
    public static final String PRODUCT_PACKAGE_TYPE_ONE="1";
    public static final String PRODUCT_PACKAGE_TYPE_MONTH="2";
    /**
     * 资费类型
     */
    public static final String PRODUCT_CHARGETYPE_FREE = "1";// 免费
    /**
     * Further ChargeType values beside the free one. The set is not continuous: after "3" the next
     * value is "9".
     */
    public static final String PRODUCT_CHARGETYPE_MONEY = "2";
    public static final String PRODUCT_CHARGETYPE_SYSTEM = "3";
    public static final String PRODUCT_CHARGETYPE_PACKAGE = "9";

    /**
     * 企业或者个人可用时长查询常量
     */
    public static final String ENTID = "EntID";
    public static final String DESC = "Desc";
    public static final String ENTQUANTI = "EntQuanYi";
    /**
     * Field that holds the remaining usable duration.
     */
    public static final String TOTAL_LEFT_BALANCE = "TotalLeftBalance";//可用时长key

    /**
     * Quota and record-list fields; RecordList names the list of entries in a record result.
     */
    public static final String ALLOCQUOTA = "AllocQuota";// 已分配额度
    public static final String USEDQUOTA = "UsedQuota";// 已使用额度
    public static final String RECORD_LIST = "RecordList";// 记录列表
}
