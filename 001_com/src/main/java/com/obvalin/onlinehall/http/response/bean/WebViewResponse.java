/*
 * Activity list reply with a change stamp. Each WebViewsBean holds an activity's id, name, icon,
 * display and signing types, URL and an int activity type, which reads 0 until set. The list
 * starts empty, not null.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebViewResponse implements Serializable {
    /**
     * 返回活动有变更时间，没有变更为空
     */
    public String activity_stamp;
    /**
     * 多个活动信息组成的list
     */
    public List<WebViewsBean> icmActivityInfos = new ArrayList<WebViewsBean>();

    public class WebViewsBean implements Serializable {
        /**
         * 活动自定义ID
         */
        public String activity_id;
        /**
         * 活动名称
         */
        public String activity_name;
        /**
         * 活动小图标
         */
        public String activity_img;
        /**
         * 入口显示类型 1 全局 2 定向
         */
        public String show_type;
        /**
         * 签名方式 1 不加签名 2 md5 3 rsa
         */
        public String sign_type;
        /**
         * 活动URL
         */
        public String activity_url;
        /**
         * 活动类型
         */
        public int activity_type;


        /**
         * Prints activity_img under the label activity_icon and activity_type under
         * activity_position, so logs show those labels rather than the field names.
         */
        @Override
        public String toString() {
            return "WebViewsBean [activity_id=" + activity_id
                    + ", activity_name=" + activity_name
                    + ", activity_icon=" + activity_img
                    + ", show_type=" + show_type
                    + ", sign_type=" + sign_type
                    + ", activity_url=" + activity_url
                    + ", activity_position=" + activity_type;
        }

    }

    @Override
    public String toString() {
        // Prints the labels IcmActivitysResponse and icmActivitys instead of this class and field
        // name; concatenating the list calls each item's toString.
        return "IcmActivitysResponse [activity_stamp=" + activity_stamp
                + ", icmActivitys=" + icmActivityInfos + "]";
    }
}
