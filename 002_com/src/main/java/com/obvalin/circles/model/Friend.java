/*
 * ORMLite-mapped row for one friend of the user. Each field marked @DatabaseField becomes a table
 * column. The unannotated fields (isSelect, phoneNum, username, personName, belongCircleName, age
 * and belongCirclesNames) live only in memory and are not written by ORMLite. getSortKey cuts
 * sortKey down to one lowercase character, clone copies the object through super.clone, and
 * toString writes the fields out for logging.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

// 好友表
public class Friend extends BaseModel implements Cloneable {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    public long userid;// 好友userid
    @DatabaseField
    public String nickname; // 别名
    @DatabaseField
    public String mood; // 心情内容
    @DatabaseField
    public int sex;
    @DatabaseField
    public String birthday; // 生日
    @DatabaseField
    public String portraituri; // 头像
    @DatabaseField
    public String userregion; // 城市
    @DatabaseField
    public String constellation; // 星座
    @DatabaseField
    public String mobile; // 手机号
    @DatabaseField
    public String localname; // 本地名接口
    @DatabaseField
    public String portraitcrc;// 头像地址md5校验符
    @DatabaseField
    public String circles;// 分组id数组[]
    @DatabaseField
    public String coverimage; // 封面图片
    @DatabaseField
    public EnumFriendType opType; // 与自己关系
    @DatabaseField
    public int status;
    @DatabaseField
    public int buddysettingflag;// buddysettingflag：设置标志
    @DatabaseField
    public int buddysettingflag_reverse;// buddysettingflag_reverse：设置反向标志
    @DatabaseField
    public int isHidden;
    /**
     * 前端显示对象
     */
    public boolean isSelect;// 是否选中
    /**
     * Defaults to "#", so getSortKey returns "#" for a friend whose key was never set.
     */
    @DatabaseField
    public String sortKey = "#";// 排序用key值
    public String phoneNum;
    public String username;
    public String personName;
    public String belongCircleName;
    public String age;
    @DatabaseField
    public int isattention;
    @DatabaseField
    public int isshield;
    @DatabaseField
    public int isblack;
    public String belongCirclesNames;
    /**
     * Defaults to -1, which stays until a caller or a loaded column sets a real value.
     */
    @DatabaseField
    public int membersStatus = -1;

    /**
     * Takes only the first character and lowercases it, so "Zhang" gives "z" and "#" stays "#". An
     * empty sortKey makes substring(0, 1) throw StringIndexOutOfBoundsException, and a null one
     * throws NullPointerException.
     */
    public String getSortKey() {
        return sortKey.substring(0, 1).toLowerCase();
    }

    @Override
    public Object clone() {
        // If super.clone throws CloneNotSupportedException, the stack trace is printed and null is
        // returned, so callers must handle a null copy.
        Friend o = null;
        try {
            o = (Friend) super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Mixes persisted columns with display-only fields such as isSelect and personName, so the
        // output is not a picture of the stored row alone.
        return "Friend [userid=" + userid + ", nickname=" + nickname + ", mood=" + mood + ", sex=" + sex
                + ", birthday=" + birthday + ", portraituri=" + portraituri + ", userregion=" + userregion
                + ", constellation=" + constellation + ", mobile=" + mobile + ", localname=" + localname
                + ", portraitcrc=" + portraitcrc + ", circles=" + circles + ", coverimage=" + coverimage + ", status="
                + status + ", buddysettingflag=" + buddysettingflag + ", buddysettingflag_reverse="
                + buddysettingflag_reverse + ", isSelect=" + isSelect + ", sortKey=" + sortKey + ", phoneNum="
                + phoneNum + ", username=" + username + ", personName=" + personName
                + ", isHidden=" + isHidden + ", belongCircleName=" + belongCircleName + ", age=" + age + ", isattention="
                + isattention + ", isshield=" + isshield + ", isblack=" + isblack
                + ", belongCirclesNames=" + belongCirclesNames + ", membersStatus=" + membersStatus + "]";
    }

}
