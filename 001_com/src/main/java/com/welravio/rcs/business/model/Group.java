package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbTable;

/**
 * Group Chat is based on Message
 */
@DbTable(name = Group.TABLE_NAME)
public class Group extends Message {

    /**
     * The group chat rows reuse every Message column and are stored in their own GroupChat table.
     */
    public static final String TABLE_NAME = "GroupChat"; // GroupChat

}
