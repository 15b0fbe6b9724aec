/*
 * Abstract entry point for HTTP group operations such as creating, inviting, kicking, dissolving
 * and renaming, each of which takes a token. Callers reach the one implementation through
 * getInstance and register JRHttpGroupCallback listeners to receive results.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

public abstract class JRHttpGroup {

    private static JRHttpGroup sInstance;

    /**
     * Creates a JRHttpGroupImpl on the first call and returns that same object on every later
     * call.
     */
    public static JRHttpGroup getInstance()
    {
        if (null == sInstance)
        {
            sInstance = new JRHttpGroupImpl();
        }
        return sInstance;
    }

    public abstract void addCallback(JRHttpGroupCallback callback);

    public abstract void removeCallback(JRHttpGroupCallback callback);

    abstract String createHttpGroup(JRGroupItem groupItem, String token);

    abstract boolean httpInvite(JRGroupItem groupItem, ArrayList<String> numbers, String token);

    abstract boolean httpKick(JRGroupItem groupItem, String number, String token);

    abstract boolean dissolveHttpGroup(JRGroupItem groupItem, String token);

    abstract boolean subscribeHttpGroupInfo(JRGroupItem groupItem, String token);

    abstract boolean modifyHttpGroupName(JRGroupItem groupItem, String groupName, String token);

    abstract boolean modifyHttpChairman(JRGroupItem groupItem, String number, String token);

    abstract boolean modifyHttpDisplayName(JRGroupItem groupItem, String displayName, String token);

    abstract boolean subscribeHttpGroupList(String number, int start, int count, String token);

    abstract boolean bindNumber(int fromNumber, String toNumber, String token);
}
