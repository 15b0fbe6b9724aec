/*
 * Plain holder for one message-search row, filled by the constructor and read through public
 * fields or getters.
 */
package com.cmcc.cmrcs.android.search;

public class MessageSearchBean {

    public String address; // 会话地址
    public String body; // 消息内容
    public String person; // 联系人id
    public int boxType; // 消息的信箱(发件箱/收件箱)
    public int count; // 会话条数
    public long date; // 最后一条消息的时间

    /**
     * The arguments are three Strings, then two ints, then a long, so arguments of the same type
     * can be swapped without a compile error; callers must keep this order.
     */
    public MessageSearchBean(String address, String body, String person, int boxType, int count, long date) {
        this.address = address;
        this.body = body;
        this.person = person;
        this.boxType = boxType;
        this.count = count;
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public String getPerson() {
        return person;
    }

    public int getBoxType() {
        return boxType;
    }

    public int getCount() {
        return count;
    }

    public long getDate() {
        return date;
    }
}
