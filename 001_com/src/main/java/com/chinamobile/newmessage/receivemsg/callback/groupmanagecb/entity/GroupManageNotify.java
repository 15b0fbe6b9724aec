/*
 * Plain data holder for a group management notice: message ids, group identity and state, owner
 * details and member list, all kept as public fields with no logic or checks.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.entity;

import com.ixvono.business.model.GroupMember;

import java.util.List;

public class GroupManageNotify {
    public String msgId;  //消息id
    public String uuid;// 消息唯一标识
    public String groupChatId;//群聊id
    public String contentType;   //消息类型
    public String subject;//群主题
    public int groupState;
    public int memberCount;  //成员数量
    public int groupType;
    public int groupVersion;   //群版本号
    public long createTime;   //创建时间
    public String  chairManPhone;
    public String chairManName;   //群主信息
    public String enterpriseId;//群企业Id
    public String sessIdentity;
    public List<GroupMember> memberList;//群成员信息
}
