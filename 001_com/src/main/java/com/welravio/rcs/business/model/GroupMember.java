/*
 * Represents a group chat member, persisted to the GroupMember table through its DbTable and
 * DbColumn annotations. Address and type come from BaseModel. The member level is kept in the
 * inherited type field. Equality and hashing depend on the address alone.
 */
package com.welravio.rcs.business.model;

import android.text.TextUtils;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = GroupMember.TABLE_NAME)
public class GroupMember extends BaseModel {

    public static final String TABLE_NAME = "GroupMember";

    /**
     * Every INTEGER column defaults to -1 until a value is set.
     */
    @DbColumn(name = "status", type = "INTEGER")
    protected int status = -1;
    @DbColumn(name = "box_type", type = "INTEGER")
    protected int boxType = -1;
    @DbColumn(name = "ext_type", type = "INTEGER")
    protected int extType = -1;

    @DbColumn(name = "hide_type", type = "INTEGER")  //是否隐藏该成员
    private int hideType = -1;


    /**
     * groupId starts as an empty string, not null.
     */
    @DbColumn(name = "group_id")
    protected String groupId = "";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Level has no field of its own, so setLevel and the inherited setType overwrite the same
     * value.
     */
    public int getLevel() {
        return super.getType();
    }

    public void setLevel(int level) {
        super.setType(level);
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getExtType() {
        return extType;
    }

    public void setExtType(int extType) {
        this.extType = extType;
    }

    /**
     * Two members are equal when TextUtils.equals matches their addresses, and two null addresses
     * also count as equal. groupId and every other field are ignored, so the same address in two
     * groups compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof GroupMember) {
            GroupMember l = (GroupMember) o;
            return TextUtils.equals(address, l.getAddress());
        }
        return false;
    }

    /**
     * A null or empty address hashes to 1 * 31 = 31, so equal addresses always give equal hashes.
     */
    @Override
    public int hashCode() {
        return (!TextUtils.isEmpty(address) ? address.hashCode() : 1) * 31;
    }

    /**
     * pinyin2 and sortKey carry no DbColumn annotation, unlike the persisted fields above.
     */
    private String pinyin2;

    public String getPinyin2() {
        return pinyin2;
    }

    public void setPinyin2(String pinyin2) {
        this.pinyin2 = pinyin2;
    }


    private String sortKey;

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }


    public int getHideType() {
        return hideType;
    }

    public void setHideType(int hideType) {
        this.hideType = hideType;
    }
}
