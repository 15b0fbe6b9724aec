package com.zenrimex.rcs.jrsdk;

/**
 * 群组model
 */
class MtcGroupItem {
    /**
     * Plain holder of group fields; no defaults beyond Java's null and zero.
     */
    public String groupName;
    public int groupVersion;
    public String chairmanNumber;
    public String groupId;
    public String identity;
    public int groupType;
}
