/*
 * Conversation subtype that DbTable maps to its own "BlackListConversation" table; it adds no
 * fields.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = BlackListConversation.TABLE_NAME)
public class BlackListConversation extends Conversation {

    public static final String TABLE_NAME = "BlackListConversation";
}
