package com.welravio.rcs.business.message.model;

import java.io.Serializable;

/**
 * A received message as the performance test's receive broadcast carries it ("reciveMsgBean"): its kind,
 * id, content and when it arrived.
 */
public class ReciveMsgBean implements Serializable {
    /**
     * Fixed at 1 so the sender and the receiver of the broadcast agree on the class. Fields added
     * later deserialize to their defaults.
     */
    private static final long serialVersionUID = 1L;

    private int messageType;
    private String msgId;
    private String content;
    /**
     * The class has no setters, so the private fields get values only through deserialization or
     * reflection.
     */
    private long receiveTime;

    public int getMessageType() {
        return messageType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    public long getReceiveTime() {
        return receiveTime;
    }
}
