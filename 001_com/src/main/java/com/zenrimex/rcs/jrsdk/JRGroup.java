package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

/**
 * Group chat operations of the RCS SDK: each request goes to the engine at once and its result comes back to the
 * registered {@link JRGroupCallback}s. The instance is {@link JRGroupImpl}.
 */
public abstract class JRGroup {

    private static JRGroup sInstance = null;

    /**
     * Made on first call; later calls return the same instance.
     */
    public static JRGroup getInstance() {
        if (sInstance == null) {
            sInstance = new JRGroupImpl();
        }
        return sInstance;
    }

    /** Returns the new group's chat id, "" when the request was not sent. */
    public abstract String create(JRGroupItem item);

    /**
     * The group operations returning boolean report whether the request went out; the outcome
     * reaches the registered JRGroupCallbacks.
     */
    public abstract boolean leave(JRGroupItem item);

    public abstract boolean modifyGroupName(JRGroupItem item, String subjectName);

    public abstract boolean modifyNickName(JRGroupItem item, String nickName);

    public abstract boolean dissolve(JRGroupItem item);

    public abstract boolean rejectInvite(JRGroupItem item);

    public abstract boolean acceptInvite(JRGroupItem item);

    public abstract boolean invite(JRGroupItem item, ArrayList<String> numbers);

    public abstract boolean kick(JRGroupItem item, ArrayList<String> numbers);

    public abstract boolean modifyChairman(JRGroupItem item, String number);

    /**
     * Subscribes with the group list version given.
     */
    public abstract boolean subscribeGroupList(int groupListVersion);

    public abstract boolean subscribeGroupInfo(String sessionIdentity);

    public abstract boolean joinIconWall(JRGroupHttpItem item, String token);

    public abstract boolean quitIconWall(JRGroupHttpItem item, String token);

    public abstract boolean joinGroup(JRGroupHttpItem item, String token);

    /**
     * Results of the requests above come to the callbacks added here.
     */
    public abstract void addCallback(JRGroupCallback callback);

    public abstract void removeCallback(JRGroupCallback callback);
}
