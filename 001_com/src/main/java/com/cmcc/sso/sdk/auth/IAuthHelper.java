package com.cmcc.sso.sdk.auth;

import android.content.Context;

/**
 * Operations of the SSO SDK. Results are delivered through the TokenListener passed to each call,
 * not by return values.
 */
public interface IAuthHelper {



    /**
     * 设置连接url
     * @param name 连接名称
     * @param url  连接目标地址
     */
    public void setConnectUrl(String name, String url);



    /**
     * 初始化helper
     * @param context
     */
    public void init(Context context);

    /**
     * 获取第三方token 带sign
     *
     * @param appId          应用ID
     * @param appKey         应用key
     * @param timeOutInMills 超时时间
     * @param sign           签名
     * @param uid            业务自定义参数
     * @param listener       TokenListener
     */

    public void getAppPasswordByCondition(String appId, String appKey, int timeOutInMills,
                                          String sign, String uid, TokenListener listener);

    /**
     * 根据sim卡Id获取第三方AccessToken
     * @param appId  应用ID
     * @param appKey 应用Key
     * @param simId  sim卡ID 从getSimInfo接口获得
     * @param listener TokenListener
     */
    public void getAccessTokenBySimId(String appId, String appKey, int simId, TokenListener listener);

    /**
     * 根据调用方条件获取第三方accessToken
     * @param appId  应用ID
     * @param appKey 应用key
     * @param timeOutInMills 超时时间
     * @param sign           签名
     * @param uid            业务自定义参数
     * @param listener  TokenListener
     */

    public void getAccessTokenByCondition(String appId, String appKey, int timeOutInMills,
                                          String sign, String uid, TokenListener listener);
    /**
     *  注册用户
     * @param userTel  用户手机号
     * @param appID    应用Id
     * @param appKey   应用key
     * @param sign     签名
     * @param uid      业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param listener TokenListener
     */
    public void registerUser(String userTel, String appID, String appKey, String sign,
                             String uid, TokenListener listener);

    /**
     *  vss or cmpp用户注册
     * @param userTel 用户手机号
     * @param appID  应用Id
     * @param appKey 应用key
     * @param sign   签名
     * @param uid    业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param listener TokenListener
     */
    public void registerForRandom(String userTel, String appID, String appKey, String sign,
                             String uid, TokenListener listener);

    /**
     * 重置用户密码
     * @param userTel 用户手机号
     * @param appID   应用id
     * @param appKey  应用key
     * @param sign    签名
     * @param uid     业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param listener TokenListener
     */
    public void resetPwdForRandom(String userTel, String appID, String appKey, String sign,
                             String uid, TokenListener listener);

    /**
     * 重置用户密码
     * @param mobile 用户手机号
     * @param appId  应用Id
     * @param appKey 应用key
     * @param userIDType 业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param isPromptCode  提供密码方式
     * @param listener TokenListener
     */
    public void resetPassword(String mobile, String appId, String appKey, String userIDType,
                              String isPromptCode, TokenListener listener);

    /**
     * 修改用户密码
     * @param mobileNumber 用户手机号
     * @param oldPassword  旧密码
     * @param newPassword  新密码
     * @param appId        应用Id
     * @param appKey       应用Key
     * @param listener     TokenListener
     */
    public void changePassword(String mobileNumber, String oldPassword, String newPassword,
                               String appId, String appKey, TokenListener listener);

    /**
     * 获取第三方AccessToken 带签名
     * @param appId    应用Id
     * @param appKey   应用key
     * @param sign     签名
     * @param uid      业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param listener TokenListener
     */
    public void getAccessToken(String appId, String appKey, String sign,
                               String uid, TokenListener listener);

    /**
     * 获取第三方AppPassword 带签名
     * @param appId   应用Id
     * @param appKey  应用key
     * @param sign    签名
     * @param uid     业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param listener TokenListener
     */
    public void getAppPassword(String appId, String appKey, String sign,
                               String uid, TokenListener listener);

    /**
     * 获取第三方AppPassword 不使用缓存
     * @param appId        应用Id
     * @param appKey       应用key
     * @param sign         签名
     * @param uid          业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param listener     TokenListener
     */
    public void getAppPasswordWithoutCache(String appId, String appKey, String sign,
                                           String uid, TokenListener listener);

    /**
     * 根据SimId 获取AppPwd
     * @param appId  应用Id
     * @param appKey 应用key
     * @param simId  sim卡id 从获取simInfo接口获取到
     * @param listener  TokenListener
     */
    public void getAppPasswordBySimId(String appId, String appKey, int simId, TokenListener listener);

    /**
     * 清除当前用户登陆信息
     * @param listener  TokenListener
     */
    public void cleanSSO(TokenListener listener);

    /**
     * 获取SDK 版本号
     * @param listener TokenListener
     */
    public void checkNewVersion(TokenListener listener);

    /**
     * disableLog
     */
    public void disableLog();

    /**
     * 切换账号
     * @param imsi     需要切换到的用户imsi
     * @param listener TokenListener
     */
    public void changeAccount(String imsi, TokenListener listener);

    /**
     * 获取当前设备支持SDK 进行取号的账户列表
     * @param appId 应用Id
     * @param appKey 应用key
     * @param listener TokenListener
     */
    public void getAccountList(String appId, String appKey,TokenListener listener);

    /**
     * 获取simInfo
     * @param appId 应用Id
     * @param appKey 应用key
     * @param listener TokenListener
     */
    public void getSimInfo(String appId, String appKey,TokenListener listener);

    /**
     * 选择卡登陆
     * @param simId 选择登陆卡Id 从接口getSimInfo中获取到
     * @param outTime 获取AccessToken超时时间 。单位：millis
     * @param listener TokenListener
     */
    public void selectSimLogin(int simId,long outTime,TokenListener listener);

    /**
     * 拨打本机触发缓存功能
     * @param appId   应用Id
     * @param appKey  应用key
     * @param content 业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param outTime 获取AccessToken超时时间。单位：millis
     * @param listener TokenListener
     */
    public void dial(String appId, String appKey,String content, int outTime, TokenListener listener);

    /**
     * 发送本地短信触发获取tn
     * @param appId        应用Id
     * @param appKey       应用key
     * @param appPackage   应用包名
     * @param businessType 业务类型
     * @param outTime      超时时间
     * @param listener     TokenListener
     */
    public void sendMessage(String appId,String appKey,String appPackage, String businessType,int outTime ,final TokenListener listener);

    /**
     * 提交验证码 做用户登出 更换手机号使用
     * @param mobile  手机号
     * @param smsCode 短信验证码
     * @param appId   应用Id
     * @param appKey  应用key
     * @param uid     业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param listener TokenListener
     */
    public void checkSmsCode(String mobile,String smsCode,String appId,String appKey,
                             String uid,TokenListener listener);

    /**
     * 获取注册/重置用户密码时手机验证码
     * @param imsi 注册用户手机imsi
     * @param uid  业务自定义参数，P100和P102时接口中传0，cmcc接口中 为0或者需要隐藏号码按照0出来
     * @param sign 签名
     * @param extm 预留未传
     * @param listener TokenListener
     */
    public void getSmsCode(String imsi, String uid, String sign, String extm,
                           TokenListener listener);

    /**
     * Switches the default UI on or off. AuthnHelper always forwards false.
     */
    public void setDefaultUI(boolean switchUI);
}
