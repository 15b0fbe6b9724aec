package com.chinamobile.rcs.contacts.glide;

import java.util.List;

/** The model of a group avatar load: the group and the members whose avatars make it. Its cache key is the group. */
public class GroupGlideUrl {
    private final String groupId;
    private final List<String> groupMembers;

    public GroupGlideUrl(String groupId, List<String> groupMembers) {
        this.groupId = groupId;
        this.groupMembers = groupMembers;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getGroupMembers() {
        return groupMembers;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupGlideUrl && String.valueOf(groupId).equals(String.valueOf(((GroupGlideUrl) o).groupId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(groupId).hashCode();
    }

    @Override
    public String toString() {
        return "group:" + groupId;
    }
}
