/*
 * Holds one SMS or MMS message, or a conversation summary, in the Mcloud API, together with enums
 * for message type, box, result and sort order. The constructor fills the node from a McsMsgNode,
 * converting the enum fields through McloudMsgAdapterEnum. Equality is decided by comparing
 * toString output.
 */
package com.chinamobile.mcloud.api.msg;

import com.chinamobile.mcloud.api.msg.adapter.McloudMsgAdapterEnum;
import com.huawei.mcs.api.msg.McsMsgNode;

import java.util.Map;

public class McloudMsgNode {

    /**
     * 消息类型
     */
    public enum MsgType {
        sms,
        mms
    };

    /**
     * 消息盒子类型
     */
    public enum BoxType {
        inbox, // 收件箱
        outbox, // 发件箱
        draft, // 草稿箱
        trash // 已删除
    };

    /**
     * 消息结果
     */
    public enum Result {
        success,
        duplication, // 重复
        fail, // 失败
        ignor
    };

    public enum Order {
        date,
        date_Reverse,
        sender,
        sender_Reverse,
        receiver,
        receiver_Reverse,
        thread,
        thread_Reverse
    };

    public String id; // 索引

    public MsgType msgType;//消息类型
    public BoxType boxType;//消息盒子类型
    public Result result;//消息结果
    public String time; // 消息时间 timeStamp
    public int size; // 消息大小
    public String sender; // 发送者
    public String receiver; //接收者
    public String content; // 正文
    public int number; // 会话包含消息数(只有会话时有效)
    public boolean isSend; //是否是发送消息 TRUE发送  FALSE收件
    public boolean isRead; // 是否已读  TRUE已读  FALSE未读

    public int locked; // 是否加锁

    public byte[] attachment;//彩信的正文
    public Map<String, String> fields; // 非公共字段，用于扩展

    public McloudMsgNode() {
    }

    /**
     * A null msg leaves every field at its Java default. The attachment array and the fields map
     * are assigned by reference, so they are shared with the source node.
     */
    public McloudMsgNode(McsMsgNode msg) {
        if (msg != null) {
            this.content = msg.content;
            this.sender = msg.sender;
            this.receiver = msg.receiver;
            this.time = msg.time;
            this.msgType = McloudMsgAdapterEnum.msgType(msg.msgType);
            this.boxType = McloudMsgAdapterEnum.msgBoxType(msg.boxType);
            this.isSend = msg.isSend;
            this.isRead = msg.isRead;
            this.result = McloudMsgAdapterEnum.msgResult(msg.result);
            this.id = msg.id;
            this.size = msg.size;
            this.number = msg.number;
            this.attachment = msg.attachment;
            this.fields = msg.fields;
            this.locked = msg.locked;
        }
    }

    /**
     * toString leaves out size, number, result, attachment and fields, so two nodes that differ
     * only in those fields still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof McloudMsgNode)) {
            return false;
        } else {
            return toString().equals(((McloudMsgNode) o).toString());
        }
    }

    /**
     * A constant hash agrees with the toString-based equals, but every node falls into the same
     * bucket in hash-based collections. The assert only fails when assertions are enabled.
     */
    @Override
    public int hashCode() {
        assert false : "hashCode not designed";
        return 42; // any arbitrary constant will do
    }

    @Override
    public String toString() {
        return "MsgNode [ id=" + id + ", msgType=" + msgType + ", boxType=" + boxType + ", time=" + time + ", sender=" + sender + ", receiver=" + receiver + ", content=" + content
                + ", isSend=" + isSend + ", isRead=" + isRead + ", locked = " + locked + " ]";
    }

}
