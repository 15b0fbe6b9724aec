package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbTable;

/**
 * A notice of the mail assistant (the 139 mailbox), stored as a Message subtype in its own MailAssistant table.
 */
@DbTable(name = MailAssistant.TABLE_NAME)
public class MailAssistant extends Message {

    public static final String TABLE_NAME = "MailAssistant";
}
