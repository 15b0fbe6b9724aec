package com.cmcc.cmrcs.android.ui.bean;

/**
 * Event carrying the number of unread group invitations.
 */
public class InviteMessage {

    /**
     * This is a total, fixed when the event is created.
     */
    private final int count;

    public InviteMessage(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
