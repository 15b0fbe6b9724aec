package com.obvalin.circles.model;

import java.util.List;

/*
 * 屏蔽  点赞  关注
 */
public class OperationsModel extends BaseModel {

    private static final long serialVersionUID = 1L;
    public long broadid; // 消息id
    public long userid;
    public String username; // 用户名字
    public String portraituri;// 头像地址
    /**
     * For type 12 the media is in attachment; for text it carries content only.
     */
    public int broadtype;// 消息类型(11：文本，12:多媒体)
    public long time; // 时间
    public String content;
    public List<Attachment> attachment;// 多媒体：img,video,audio
    public String url; // vcard

    
}
