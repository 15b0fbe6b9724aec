/*
 * Carries the fields of one share action: the message being shared, its text and source, the
 * target circles or new circle members, and any attachments. It is Serializable, so it can be
 * passed whole between components.
 */
package com.obvalin.circles.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 分享
 */
public class ShareJsonEntity implements Serializable {
    /** 分享的消息ID */
    public String msgkey;
    /** 0：原消息 1：评论内消息 */
    public int type;
    /**
     * Set and printed like the other fields; nothing in this class reads it.
     */
    public String mid;
    /** 朋友标签 */
    public String markername;
    /** 0：好友(查看好友内容分享) */
    public int range;
    /** 分享的正文内容 */
    public String content;
    /** 圈子ID，多个用英文逗号隔开 */
    public String circles;
    /** 保存完圈子组并分享 */
    public int createcircle;
    /** 创建圈子成员的好友ID */
    public long[] circlemems;
    /** 来源 */
    public String source;
    /** 分享类型 */
    public int sharetype;
    /** 昵称 */
    public String nickname;
    /** 分享类型URL */
    public String url;
    /** 评论内容 */
    public String commentcontent;
    /** 附件 */
    public Attachment[] attlist;

    @Override
    public String toString() {
        // Arrays.toString prints the elements of circlemems and attlist rather than the array
        // identity, and prints "null" when an array is unset.
        return "ShareJsonEntity [msgkey=" + msgkey + ", type=" + type + ", mid=" + mid + ", markername=" + markername
                + ", range=" + range + ", content=" + content + ", circles=" + circles + ", createcircle="
                + createcircle + ", circlemems=" + Arrays.toString(circlemems)
                + ", source=" + source + ", sharetype=" + sharetype + ", nickname=" + nickname + ", url=" + url
                + ", commentcontent=" + commentcontent + ", attlist=" + Arrays.toString(attlist) + "]";
    }
}
