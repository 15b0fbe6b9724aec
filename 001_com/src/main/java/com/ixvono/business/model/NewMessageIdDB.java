package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * The id of a message that the new message layer has taken in: a row of table "NewMessageIdDB"
 * (greenDao.NewMessageIdDBDao).
 */
public class NewMessageIdDB {

    @Column(name = "_id")
    public long id;
    /**
     * Only the message's id is kept, not its body or state.
     */
    @Column(name = "message_id")
    public String messageId;
}
