/*
 * A serializable record of one message: id, port, text content and date, set by the constructor
 * and kept in public mutable fields.
 */
package com.chinamobile.SmsParsing;

import java.io.Serializable;

public class MessageData implements Serializable {

    public long msgId;
    public String port;
    public String content;
    public long date;


    public MessageData(long msgId, String port, String content, long date) {
        this.msgId = msgId;
        this.port = port;
        this.content = content;
        this.date = date;
    }
}
