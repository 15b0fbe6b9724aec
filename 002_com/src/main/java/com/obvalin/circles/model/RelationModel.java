/*
 * Relation between the user and another person: the 0/1 flags isattention, isshield, isblack and
 * isFriend, plus profile fields and a vcard uri. isSelect holds UI selection. age is an int while
 * sex is a string.
 */
package com.obvalin.circles.model;

public class RelationModel extends BaseModel {
    private static final long serialVersionUID = 1L;
    public int isattention; // 关注，0没关注，1关注
    public int isshield; // 屏蔽，0没屏蔽，1屏蔽
    public int isblack; // 加入黑明单，0没加入，1加入
    public int isFriend; // 是好友，0不是好友，1是好友
    public String nickname;
    public int age;
    public String constellation; // 星座
    public String localName;
    public String portraituri; // 头像
    public long sid;// 消息id
    public long userid; // 好友ID
    public String mood;
    public String sex;
    public String uri; // vcard
    public boolean isSelect;// 是否选中

}
