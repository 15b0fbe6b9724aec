/*
 * Login response: user id, session id with its expiry, access token, mobile number, profile fields
 * and a first-login flag, held as plain public fields.
 */
package com.obvalin.circles.model;

/**
 * 登录返回结果实体
 * 
 */
public class LoginModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public long uid;

    public String portraiturl;
    public String usessionid; // 统一会话ID
    public String nickname;
    public String token;// 访问Vest平台
    public String mobile;// 本机号码

    public int expire_time;// usessionid过期时间
    public boolean isfirst;// 为true表示首次登录

    public String location;
    public String impresa;
    public String constellation;

}
