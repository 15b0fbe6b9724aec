/*
 * Mutable record of group command data: ids, names, source data, coordinates, valid time, members
 * and an opaque cookie. It has no behavior.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

public class JRGroupHttpItem {
    public String sessidentity;
    public String commandId;
    public int command;
    public String groupChatId;
    public String groupName;
    public String sourceData;
    public double latitude;
    public double longitude;
    public long validTime;
    public Object cookie;
    public ArrayList<JRGroupMember> members;
}
