/*
 * Gson model of one page from the notification sync endpoint: the item list plus the size and page
 * values, matched to JSON keys by field name. MessageBean is one notification. ReceiveMsgManager
 * reads direction, uuid and message_type to tell send confirmations from received messages. It
 * sets isOffline on an item before passing it on.
 */
package com.chinamobile.newmessage.sdklayer;

import java.util.ArrayList;
import java.util.Map;

public class ReceiveMsgPageInfo {

    public ArrayList<MessageBean> items;
    /**
     * Compared with the item count to detect the last page.
     */
    public int size;
    public int page;

    public static class MessageBean {

        public String uuid;
        public String receiver;
        public int direction;
        public String conversation_id;
        public String client_id;
        public int message_type;
        public String sender;
        public String create_time;
        public String member;
        public String content_type;
        /**
         * Kept as a generic map; under Gson's default mapping, nested objects become maps and
         * numbers become Double.
         */
        public Map<String, Object> content;
        public String message_id;
        public boolean isOffline = false;
        public boolean isRestoreMsg = false;

        /**
         * Used for logging. It leaves out content, direction and client_id.
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("member = ").append(member);
            sb.append(",sender = ").append(sender);
            sb.append(",content_type = ").append(content_type);
            sb.append(",message_type = ").append(message_type);
            sb.append(",conversation_id = ").append(conversation_id);
            sb.append(",receiver = ").append(receiver);
            sb.append(",create_time = ").append(create_time);
            sb.append(",message_id = ").append(message_id);
            sb.append(",uuid =  ").append(uuid);

            return sb.toString();
        }
    }
}
