/*
 * ORM-persisted broadcast: a user's post with text, location, attachments split by kind, praises
 * and comments, plus display-only fields that are filled for the UI. Fields marked @DatabaseField
 * are stored, while the lists, span builders and the publishing fields below the marker comment
 * are not. Identity rests on broadid alone: equals and hashCode compare only that field, so copies
 * of one broadcast collapse in sets and maps, and the database column is unique.
 */
package com.obvalin.circles.model;

import com.obvalin.circles.ui.view.span.SimplifySpanBuild;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

public class Broadcast extends BaseModel implements java.io.Serializable,
		Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Values for isFromDb; a newly constructed Broadcast starts at IS_FROM_DB, which is 0.
	 */
	public final static int IS_FROM_DB = 0;
	public final static int IS_NOT_FROM_DB = 1;
    /**
     * The per-kind lists start empty, so callers can add to them without a null check.
     */
    public ArrayList<Attachment> videos = new ArrayList<Attachment>();
	public ArrayList<Attachment> images = new ArrayList<Attachment>();
	public ArrayList<Attachment> voices = new ArrayList<Attachment>();
	public ArrayList<Attachment> attachment = new ArrayList<Attachment>();
	/** Every attachment, whatever its kind (the server's list, or those kept in the database). */
	public ArrayList<Attachment> allattachments = new ArrayList<Attachment>();
	public ArrayList<ShareCards> cards = new ArrayList<ShareCards>();
	public ArrayList<PraisesData> praises = new ArrayList<PraisesData>();
	public ArrayList<Comment> commentlist = new ArrayList<Comment>();
	public List<String> identifiers = new ArrayList<String>();

	public SimplifySpanBuild simpSpan4ZanName;
	public SimplifySpanBuild simpSpan4Comments;

	@DatabaseField
	public String distance;
	@DatabaseField(unique = true)
	public long broadid;
	@DatabaseField
	public int broadtype;
	@DatabaseField
	public int assigntype = 2;
	@DatabaseField
	public byte isown;
	@DatabaseField
	public int comments;
	@DatabaseField
	public String content;
	@DatabaseField
	public String markerid;
	@DatabaseField
	public String markername;
	@DatabaseField
	public String portraituri;
	@DatabaseField
	public String username;
	@DatabaseField
	public long userid;
	@DatabaseField
	public long time;
	@DatabaseField
	public double lat;
	@DatabaseField
	public double longt;
	@DatabaseField
	public int state;
	@DatabaseField
	public String broadcastUuid;
	@DatabaseField
	public int broadcastBelong;
	// 是否关注
	@DatabaseField
	public int isattention;
	// 是否已经赞过
	@DatabaseField
	public int ispraise;
	// 是否屏蔽
	@DatabaseField
	public int isshield;
	// 是否黑名单
	@DatabaseField
	public int isblack;
	// 点赞数量
	@DatabaseField
	public int praisecount;
	@DatabaseField
	public int broadcasttype;
	// 用户设置
	@DatabaseField
	public int buddysettingflag;
	// 屏蔽范围
	@DatabaseField
	public int bdrange;
	@DatabaseField
	public String isfriend;// 是否好友
	// 以下为发布时的属性，未持久化
	public String shareImgUrl;
	public boolean isShowTime = false;

	/**
	 * friendgroups and circlemems start as null, unlike the list fields, which start empty.
	 */
	public long[] friendgroups;
	public long[] circlemems;

	public String timeString;
	public List<SectionData> urlSectionDatas;
	public String shareTypeIcon;
	public String shareContentOrFailContext;
	public String showContenString;
	public String shareTitle;

	public int type;
	public int membersStatus;

	public boolean isContinue = false; // 详情中是否需要继续显示Json
	public boolean isContinue4Scroll = false; // 详请中是否需要继续显示Json
	// 是否创建圈子
	public boolean createcircle;

	public int shareAttachType = 0;

	@DatabaseField
	public int packetnum;
	@DatabaseField
	public int flownum;
	@DatabaseField
	public String identifier;
	@DatabaseField
	public String msgkey;
    @DatabaseField
    public int isFromDb = IS_FROM_DB;
    /**
     * Shallow copy: the lists, arrays and span builders are shared with the original, so adding to
     * the copy's commentlist also changes the original's. If cloning throws, the error is printed
     * and null is returned.
     */
    @Override
	public Object clone() throws CloneNotSupportedException {
		Broadcast b = null;
		try {
			b = (Broadcast) super.clone();// Object中的clone()识别出你要复制的是哪一个对象。
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return b;
	}

	@Override
	public String toString() {
		return "Broadcast [commentlist=" + commentlist + ", broadid=" + broadid
				+ ", isown=" + isown + ", comments=" + comments + ", content="
				+ content + ", markerid=" + markerid + ", markername="
				+ markername + ", portraituri=" + portraituri + ", username="
				+ username + ", userid=" + userid + ", time=" + time
				+ ", distance=" + distance + ", lat=" + lat + ", longt="
				+ longt + ", state=" + state + ", broadcastUuid="
				+ broadcastUuid + ", broadcastBelong=" + broadcastBelong
				+ ", isattention=" + isattention + ", ispraise=" + ispraise
				+ ", isshield=" + isshield + ", isblack=" + isblack
				+ ", praisecount=" + praisecount + ", broadcasttype="
				+ broadcasttype + ", bdrange=" + bdrange + ", isfriend="
				+ isfriend + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XOR-ing its two halves; for example, broadid 5 gives
		// 31 * 1 + 5 = 36.
		result = prime * result + (int) (broadid ^ (broadid >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The classes must match exactly, so a subclass instance never equals a Broadcast, even
		// with the same broadid.
		if (getClass() != obj.getClass())
			return false;
        Broadcast other = (Broadcast) obj;
		if (broadid != other.broadid)
			return false;
		return true;
	}
}
