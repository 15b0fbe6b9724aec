package com.zenrimex.rcs.jrsdk;

/**
 * 群成员model
 */
class MtcGroupMember {
    /**
     * Plain holder of one group member's fields; nothing is validated here.
     */
    public int role;
    public String number;
    public int reason;
    public String displayName;
    public String groupChatId;
    public int level;
    public int status;
    public String sessIdentity;
}
