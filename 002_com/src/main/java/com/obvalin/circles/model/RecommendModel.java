/*
 * Home-page friend entry with user id, names, portrait, message type, attachment list and numeric
 * mobile; status starts at 0.
 */
package com.obvalin.circles.model;

import java.util.List;

/**
 * 首页好友数据实体
 */
public class RecommendModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    public long userid;
    public String username;
    public String localname;
    public String portraituri; // 头像地址
    public int broadtype; // 消息类型
    public List<Attachment> attachment;
    public int status = 0;  // 0表示添加 1表示重新添加 2表示移出
    public long mobile;

}
