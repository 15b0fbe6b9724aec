/*
 * ORMLite-mapped notification record. Each @DatabaseField becomes a column, covering the kind of
 * notice, broadcast and comment ids, the other party's name and portrait, the content, server
 * time, status and the logged-in user's id. toString lists every stored field for logging.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class MsgNotifyModel extends BaseModel {
	
	
	  @Override
	public String toString() {
		return "MsgNotifyModel [type=" + type + ", bid=" + bid + ", opertype="
				+ opertype + ", parentcontent=" + parentcontent + ", parentid="
				+ parentid + ", cid=" + cid + ", contactid=" + contactid
				+ ", nickname=" + nickname + ", portrait=" + portrait
				+ ", createtime=" + createtime + ", content=" + content
				+ ", status=" + status + ", userid=" + userid + "]";
	}

    private static final long serialVersionUID = -3495706794969325618L;


    @DatabaseField
    public int type;//自定义 0接受的评论 1粉丝 2关注其他人的 3被点赞 4我的评论
    /**
     * bid, opertype, cid and createtime are boxed, so a column may load as null; toString prints
     * those as "null", and unboxing them throws.
     */
    @DatabaseField
    public Long bid;
    @DatabaseField
    public Integer opertype;// 0为评论 1为回复
    @DatabaseField
    public String parentcontent;//评论的广播摘要
    @DatabaseField
    public String parentid;//评论的广播id
    @DatabaseField
    public Long cid;
    @DatabaseField
    public String contactid;
    @DatabaseField
    public String nickname;//名称
    @DatabaseField
    public String portrait;
    @DatabaseField
    public Long createtime;//请求返回的服务器时间
    @DatabaseField
    public String content;//内容
    @DatabaseField
    public int status;//状态
    @DatabaseField
    public long userid;//登录用户的id
    
}
