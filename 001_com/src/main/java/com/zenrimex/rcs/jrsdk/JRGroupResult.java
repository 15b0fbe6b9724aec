package com.zenrimex.rcs.jrsdk;

/**
 * Outcome of a group request. Its cookie is an int, not an Object.
 */
class JRGroupResult {
    public boolean isSucceed;
    public int state;
    public String groupChatId;
    public String identity;
    public int cookie;
}
