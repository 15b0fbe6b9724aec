/*
 * Message list reply with a change stamp. Each IcmMessage carries an id, title, read status, push
 * type, signing method, content, icon, validity window and jump URL, all as strings. IcmMessage
 * defines no toString, so printing the list shows each item's default class-and-hash text.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageResponse implements Serializable {

    /**
     * 返回新消息有变更时间，没有变更为空
     */
    public String message_stamp;
    /**
     * 由多个消息组成的列表
     */
    public List<IcmMessage> icmMessages = new ArrayList<IcmMessage>();

    public class IcmMessage implements Serializable {
        /**
         * 消息 ID
         */
        public String msg_id;
        /**
         * 消息标题
         */
        public String msg_title;
        /**
         * 消息的状态 0：未读
         */
        public String msg_status;
        /**
         * 推送方式 1：全局公告 2：定向消息 3：产品营销
         */
        public String show_type;
        /**
         * 签名方式 1：不加签名 2；md5 3：rsa
         */
        public String sign_type;
        /**
         * 消息内容
         */
        public String msg_content;
        /**
         * 公告小图标
         */
        public String msg_img;
        /**
         * 消息的生效时间
         */
        public String msg_effectivetime;
        /**
         * 消息的失效时间
         */
        public String msg_expiretime;
        /**
         * 跳转 url
         */
        public String msg_url;
    }
}
