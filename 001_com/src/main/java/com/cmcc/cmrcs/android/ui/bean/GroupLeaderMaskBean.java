package com.cmcc.cmrcs.android.ui.bean;

/**
 * Whether members of a group may be picked freely in the contact selector; when not, the group's
 * advanced leaders are masked.
 */
public class GroupLeaderMaskBean {
    private final String groupId;
    private final boolean canChoose;

    /**
     * The bean is immutable, so one instance describes one group's rule as it stood when the bean
     * was created.
     */
    public GroupLeaderMaskBean(String groupId, boolean canChoose) {
        this.groupId = groupId;
        this.canChoose = canChoose;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isCanChoose() {
        return canChoose;
    }
}
