/*
 * Holds the parameters of a payment or package-order request as a mutable bean. It has a getter
 * and a setter for each field and no other logic. Every field is a String that starts as null and
 * is stored exactly as passed. Values such as period counts, discount rates, order counts or times
 * are therefore neither parsed nor checked here. Callers fill the fields they need through the
 * setters and read them back through the getters. Nothing links one field to another, so keeping
 * the combination consistent is left to the caller.
 */
package com.galratec.module_aboutme.internet_shop;

/**
 * Field names keep their own capitalisation, and several differ only by case or by one letter.
 * Each accessor pair must be matched to the exact field it reads and writes.
 */
public class PayMultiParams {
    private String accessToken;
    private String uniqueId;
    private String passid;
    private String authtoken;
    private String Version;
    /**
     * MSISDN and Msisdn are two separate fields with separate accessors. Setting one leaves the
     * other untouched, so reading the other one returns null.
     */
    private String MSISDN;
    private String Msisdn;
    private String IsNextCycle;
    /**
     * The period number and discount rate are held as text; any numeric meaning is applied by
     * whoever reads them.
     */
    private String PeriodNum;
    private String DiscountRate;
    private String Channeltype;
    private String QueryType;

    public String getQueryType() {
        return QueryType;
    }

    public void setQueryType(String queryType) {
        // The field is assigned without a this. prefix. This works because the parameter name
        // differs from the field in case, so it does not shadow the field.
        QueryType = queryType;
    }

    private String EntID;

    public String getEntID() {
        return EntID;
    }

    public void setEntID(String entID) {
        EntID = entID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getAccessType() {
        return AccessType;
    }

    public void setAccessType(String accessType) {
        AccessType = accessType;
    }

    /**
     * It is declared after its accessors, which Java allows because field order inside a class
     * does not limit access from methods.
     */
    private String AccessType;
    // 订购开始结束时间
    private String StartTime;
    private String EndTime;
    //操作类型
    private String OperType;

    // 创建者ID
    private String ApUserId;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    private String AppId;
    private String AppKey;

    public String getMSISDN() {
        return MSISDN;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required. Without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }



    public String getMsisdn() {
        return Msisdn;
    }

    public void setMsisdn(String msisdn) {
        Msisdn = msisdn;
    }

    public String getChanneltype() {
        return Channeltype;
    }

    public void setChanneltype(String channeltype) {
        Channeltype = channeltype;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getOperType() {
        return OperType;
    }

    public void setOperType(String operType) {
        OperType = operType;
    }

    // 包月品牌信息

    private String PackageID;
    private String VersionID;

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getVersionID() {
        return VersionID;
    }

    public void setVersionID(String versionID) {
        VersionID = versionID;
    }

    /**
     * payWap and PayWay are distinct fields with distinct accessors despite the similar names.
     */
    private String payWap;
    private String PayCode;
    private String PayWay;
    /**
     * 购买商品个数
     */
    private String OrderCount;
    /**
     * 确认购买所需要下个计费周期作为项目的起始时间。
     */
    private String NextCycle;
    /**
     * 操作时间
     */
    private String OperTime;
    /**
     * SP平台流水号
     */
    private String ApTransactionId;
    /**
     * 内容ID
     */
    private String ApContentId;
    /**
     * 计费单元
     */
    private String ChrgUnit;
    /**
     * 内容类型,是标识应用的类别ID。
     */
    private String ContentType;
    /**
     * 应用ID，是开发者在开发者控制台添加应用时应用的唯一标识
     */
    private String ApId;

    public String getApUserId() {
        return ApUserId;
    }

    public void setApUserId(String apUserId) {
        ApUserId = apUserId;
    }

    public String getPeriodNum() {
        return PeriodNum;
    }

    public void setPeriodNum(String periodNum) {
        PeriodNum = periodNum;
    }

    public String getIsNextCycle() {
        return IsNextCycle;
    }

    public void setIsNextCycle(String isNextCycle) {
        IsNextCycle = isNextCycle;
    }

    public String getDiscountRate() {
        return DiscountRate;
    }

    public void setDiscountRate(String discountRate) {
        DiscountRate = discountRate;
    }

    public String getPayCode() {
        return PayCode;
    }

    public void setPayCode(String payCode) {
        PayCode = payCode;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getNextCycle() {
        return NextCycle;
    }

    public void setNextCycle(String nextCycle) {
        NextCycle = nextCycle;
    }

    public String getOperTime() {
        return OperTime;
    }

    public void setOperTime(String operTime) {
        OperTime = operTime;
    }

    public String getApTransactionId() {
        return ApTransactionId;
    }

    public void setApTransactionId(String apTransactionId) {
        ApTransactionId = apTransactionId;
    }

    public String getApContentId() {
        return ApContentId;
    }

    public void setApContentId(String apContentId) {
        ApContentId = apContentId;
    }

    public String getChrgUnit() {
        return ChrgUnit;
    }

    public void setChrgUnit(String chrgUnit) {
        ChrgUnit = chrgUnit;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getApId() {
        return ApId;
    }

    public void setApId(String apId) {
        ApId = apId;
    }


    public String getPayWay() {
        return PayWay;
    }

    public void setPayWay(String payWay) {
        PayWay = payWay;
    }

    public String getPayWap() {
        return payWap;
    }

    public void setPayWap(String payWap) {
        // The parameter shadows the field, so this. is what makes the value reach the field; the
        // same holds for the setters below.
        this.payWap = payWap;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    public String getPassid() {
        return passid;
    }

    public void setPassid(String passid) {
        this.passid = passid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
