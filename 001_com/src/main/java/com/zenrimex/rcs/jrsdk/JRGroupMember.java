/*
 * Mutable record of one group member's number, name, role, state and group.
 */
package com.zenrimex.rcs.jrsdk;

public class JRGroupMember {
    public String number;
    public String displayName;
    public int role;
    public int state;
    public int level;
    public int reason;
    public String groupChatId;
    public String sessIdentity;
}
