/*
 * Holds one message record as public fields with matching getters and setters. Two static helpers
 * convert between a map and "key=value&key=value" text. The helpers are only rough inverses:
 * values come back as strings, pieces without an "=" are dropped, and a key or value containing
 * "&" or "=" is split apart when read back.
 */
package com.chinamobile.newmessage.receivemsg;

import java.util.HashMap;
import java.util.Map;

public class MessageBeanSave {

    /**
     * id is the only private field; the other fields are public and can be set directly or through
     * the setters.
     */
    private Long id;
    public String client_id;
    public String member;
    public String sender;
    public String content_type;
    public int message_type;
    public String conversation_id;
    public String message_id;
    public String receiver;
    public String create_time;
    public int direction;
    public String content;
    public String uuid;
    public boolean isOffline = false;

    public MessageBeanSave() {

    }

    /**
     * Copies each argument into its field; id is a boxed Long and may be null.
     */
    public MessageBeanSave(Long id, String client_id, String member, String sender, String content_type,
                           int message_type, String conversation_id, String message_id, String receiver, String create_time,
                           int direction, String content, String uuid, boolean isOffline) {

        this.id = id;
        this.client_id = client_id;
        this.member = member;
        this.sender = sender;
        this.content_type = content_type;
        this.message_type = message_type;
        this.conversation_id = conversation_id;
        this.message_id = message_id;
        this.receiver = receiver;
        this.create_time = create_time;
        this.direction = direction;
        this.content = content;
        this.uuid = uuid;
        this.isOffline = isOffline;

    }

    /**
     * Splits on "&", then splits each part on "=" and keeps only the first two pieces, so
     * "a=1&b&c=2=3" gives {a=1, c=2}. A null input returns null, and an empty string gives an
     * empty map. With duplicate keys the last value wins, and values are stored as Strings typed
     * as Object.
     */
    public static Map<String, Object> StringToMap(String s) {
        if (s != null) {
            String[] KV = s.split("&");
            if (KV != null) {
                Map<String, Object> kAndv = new HashMap<String, Object>();
                for (String param : KV) {
                    String[] kkkOvv = param.split("=");
                    if (kkkOvv != null && kkkOvv.length >= 2) {
                        kAndv.put(kkkOvv[0], kkkOvv[1]);
                    }
                }
                return kAndv;
            }
        }
        return null;
    }

    /**
     * Joins entries as key=value with "&" between them and no trailing "&", so {a=1, b=2} gives
     * "a=1&b=2". Entries appear in the map's iteration order, which for a HashMap is not insertion
     * order. Concatenation renders a null value as "null"; an empty map gives "" and a null map
     * gives null.
     */
    public static String MapToString(Map<String, Object> mapBody) {
        if (mapBody != null) {
            String mapkeyS = "";
            int i = 0;
            int length = mapBody.size();
            //map的遍历
            for (String key : mapBody.keySet()) {
                Object value = mapBody.get(key);
                mapkeyS = mapkeyS + key + "=" + value;
                // i counts the entries written so far, so the separator is left off after the last
                // of the length entries.
                if (i < length - 1) {
                    mapkeyS = mapkeyS + "&";
                }
                i++;
            }
            return mapkeyS;
        }
        return null;
    }

    public Long getId() {
        return this.id;

    }

    public void setId(Long id) {
        this.id = id;

    }

    public String getClient_id() {
        return this.client_id;

    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;

    }

    public String getMember() {
        return this.member;

    }

    public void setMember(String member) {
        this.member = member;

    }

    public String getSender() {
        return this.sender;

    }

    public void setSender(String sender) {
        this.sender = sender;


    }

    public String getContent_type() {
        return this.content_type;

    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;

    }

    public int getMessage_type() {
        return this.message_type;

    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;

    }

    public String getConversation_id() {
        return this.conversation_id;

    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;

    }

    public String getMessage_id() {
        return this.message_id;

    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;

    }

    public String getReceiver() {
        return this.receiver;

    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;

    }

    public String getCreate_time() {
        return this.create_time;

    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;

    }

    public int getDirection() {
        return this.direction;

    }

    public void setDirection(int direction) {
        this.direction = direction;

    }

    public String getContent() {
        return this.content;

    }

    public void setContent(String content) {
        this.content = content;

    }

    public String getUuid() {
        return this.uuid;

    }

    public void setUuid(String uuid) {
        this.uuid = uuid;

    }

    public boolean getIsOffline() {
        return this.isOffline;

    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;

    }
}
