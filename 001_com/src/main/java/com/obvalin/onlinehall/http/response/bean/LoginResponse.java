/*
 * Login reply kept in private fields behind plain getters and setters: the phone id, display and
 * signing types, the converted forward URL, and change stamps for banners, activities and menus.
 * Each setter stores its argument as given, with no checks, so null is accepted.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    /**
     * 自定义ID不变则不用做处理
     */
    private String phone_id;
    /**
     * 1 全局 2 定向
     */
    private String show_type;
    /**
     * 签名方式 1 不加签名 2 md5 3 rsa
     */
    private String sign_type;
    /**
     * 转化后URL
     */
    private String forward_url;
    /**
     * 返回banner有变更时间，没有变更为空
     */
    private String banner_stamp;
    /**
     * 返回活动有变更时间，没有变更为空
     */
    private String activity_stamp;
    /**
     * 返回入口有变更时间，没有变更为空
     */
    private String menu_stamp;

    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getForward_url() {
        return forward_url;
    }

    public void setForward_url(String forward_url) {
        this.forward_url = forward_url;
    }

    public String getBanner_stamp() {
        return banner_stamp;
    }

    public void setBanner_stamp(String banner_stamp) {
        this.banner_stamp = banner_stamp;
    }

    public String getActivity_stamp() {
        return activity_stamp;
    }

    public void setActivity_stamp(String activity_stamp) {
        this.activity_stamp = activity_stamp;
    }

    public String getMenu_stamp() {
        return menu_stamp;
    }

    public void setMenu_stamp(String menu_stamp) {
        this.menu_stamp = menu_stamp;
    }

    /**
     * Prints activity_stamp first, joined straight to its label, then phone_id and the rest in
     * declaration order. For example, stamp "1" and id "7" produce
     * LoginResponse{activity_stamp1'phone_id='7', show_type=... so log parsing must expect that
     * shape.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "activity_stamp" + activity_stamp +
                "\'phone_id=\'" + phone_id + '\'' +
                ", show_type='" + show_type + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", forward_url='" + forward_url + '\'' +
                ", banner_stamp='" + banner_stamp + '\'' +
                ", menu_stamp='" + menu_stamp + '\'' +
                '}';
    }
}
