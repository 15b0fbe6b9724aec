/*
 * ORMLite-mapped entry for a hidden friend: portrait, nickname, user id and hidden flag are
 * columns. isSelect has no annotation, so it only holds selection state in memory. clone and
 * toString follow the same pattern as Friend.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

// 屏蔽好友表
public class Hidden extends BaseModel implements Cloneable {
    private static final long serialVersionUID = 1L;
    public boolean isSelect;// 是否选中
    @DatabaseField
    public String portraituri; // 头像
    @DatabaseField
    public String nickname; // 别名
    @DatabaseField
    public long userid;// 好友userid
    @DatabaseField
    public int isHidden;

    @Override
    public Object clone() {
        // Prints the stack trace and returns null if super.clone throws
        // CloneNotSupportedException.
        Hidden o = null;
        try {
            o = (Hidden) super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        return "Hidden [portraituri=" + portraituri + ", nickname=" + nickname + ", userid=" + userid
                + ", isSelect=" + isSelect+ ", isHidden=" + isHidden +"]";
    }

}
