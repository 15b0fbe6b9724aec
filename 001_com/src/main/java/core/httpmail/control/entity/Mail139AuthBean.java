/*
 * Collects the string parameters for an authentication request: mobile number, user identifiers,
 * temporary tokens, an optional position parameter, and options for result handling, redirect
 * targets, channel, check type and login-free use. Most fields default to the empty string, so an
 * unset value reads as empty rather than null. checkResultType and needLogin default to "1", and
 * the two redirect fields start with the same fixed address. The class is Serializable with a
 * fixed version id, and every setter stores its argument as given.
 */
package core.httpmail.control.entity;

import java.io.Serializable;

public class Mail139AuthBean implements Serializable {

    /**
     * Fixed at 1L, so Java serialization reads stored instances back only while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    // 移动手机号
    private String mobileNumber = "";

    private String passid = "";// 用户唯一标识,空接口需要用到passid时必传递,不传SDK不解析传递参数，但程序需要传递一个值，为空即可

    private String uid = "";// 免登陆实现中临时参数 免登陆实现时可不传uid

    private String userId = "";// 原来空接口需要传递的用户ID(固定长度的号码) 不传SDK不解析传递参数，但程序需要传递一个值，为空即可

    private String artifact = "";// 临时参数
    // 移动号码登陆令牌URL编码,用于免登陆,免登陆的用户要传递该参数,需要根据uid和uidType计算得出,不需要免登陆的用户不要进行传递

    private String exParam = "";// 经纬度参数:可不传 格式:经度,纬度

    //参数说明（非必传）
    private String checkResultType = "1";//登陆验证结果的解析类型 1.302模式（默认）2.弹出模式
    /**
     * Both redirect targets share one default; only a setter call changes either of them.
     */
    private String successfulUrl = "http://mail.10086.cn";//登陆成功后的跳转地址
    private String failedUrl = "http://mail.10086.cn";//登陆失败后的跳转地址
    private String channel = "";//免登跳转来源，填写公司代码（没有代码可以不填）
    private String checkType = "";//验证方式 1.手机登陆 10.无线上网卡登陆
    /**
     * Kept as a string, so callers compare against "0" or "1" as text; nothing here checks that
     * one of those two values is set.
     */
    private String needLogin = "1";//是否使用免登陆 0.不使用 1.使用（非必传，默认为1）

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExParam() {
        return exParam;
    }

    public void setExParam(String exParam) {
        this.exParam = exParam;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getArtifact() {
        return artifact;
    }

    public void setArtifact(String artifact) {
        this.artifact = artifact;
    }

    public String getPassid() {
        return passid;
    }

    public void setPassid(String passid) {
        this.passid = passid;
    }

    public String getCheckResultType() {
        return checkResultType;
    }

    public void setCheckResultType(String checkResultType) {
        this.checkResultType = checkResultType;
    }

    public String getSuccessfulUrl() {
        return successfulUrl;
    }

    public void setSuccessfulUrl(String successfulUrl) {
        this.successfulUrl = successfulUrl;
    }

    public String getFailedUrl() {
        return failedUrl;
    }

    public void setFailedUrl(String failedUrl) {
        this.failedUrl = failedUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }
}
