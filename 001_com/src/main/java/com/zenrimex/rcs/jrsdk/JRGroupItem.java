/*
 * Mutable record describing a group: type, ids, subject, chairman, times, state, version,
 * bulletin, members, invited member, enterprise id and cookie. It has no behavior.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

public class JRGroupItem {
    public int groupType;
    public String groupChatId;
    public String subject;
    public String chairMan;
    public long createTime;
    public int groupState;
    public int groupVersion;
    public String sessIdentity;
    public String operNumebr;
    public String bulletin;
    public ArrayList<JRGroupMember> members;
    public JRGroupMember inviteMember;
    public String enterpriseId;
    public Object cookie;
}
