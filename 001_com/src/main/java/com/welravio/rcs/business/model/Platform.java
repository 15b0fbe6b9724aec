/*
 * Maps a message row to the Platform table with its own msgId field, stored in a unique msg_id
 * column and returned by the overridden accessors. It also keeps a pre_message integer that is -1
 * until set.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = Platform.TABLE_NAME)
public class Platform extends Message {
    public static final String TABLE_NAME = "Platform";

    @DbColumn(name = "msg_id")
    @Unique
    protected String msgId = "";
    @DbColumn(name = "pre_message", type = "INTEGER")
    protected int pre_message = -1;

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getPre_message() {
        return pre_message;
    }

    public void setPre_message(int pre_message) {
        this.pre_message = pre_message;
    }
}
