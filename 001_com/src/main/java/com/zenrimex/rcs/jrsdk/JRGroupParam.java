/*
 * Holds one parameter class for each group request. Every field is set directly by the caller.
 * Most classes carry an opaque Object cookie, and the Http variants add token and operNumber
 * fields. The classes have no behavior or validation, so nulls and empty lists pass through
 * unchanged.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

class JRGroupParam {
    public static class Create {
        public String groupName;
        public Object cookie;
        /**
         * Package-private, unlike the public fields beside it, so only code in this package can
         * fill the member list.
         */
        ArrayList<String> members;
    }

    public static class Accept {
        public String identity;
        public Object cookie;
    }

    /**
     * Unlike Accept, this also carries an int sessionId next to the identity.
     */
    public static class Reject {
        public String identity;
        public int sessionId;
        public Object cookie;
    }

    public static class Dissolve {
        public String identity;
        public Object cookie;
    }

    public static class Leave {
        public String identity;
        public Object cookie;
    }

    /**
     * Carries the known groupVersion and groupType alongside the ids, so the group can be rejoined
     * from stored state.
     */
    public static class Rejoin {
        public String identity;
        public String groupId;
        public String groupName;
        public int groupVersion;
        public int groupType;
        public Object cookie;
    }

    /**
     * versionId is an int, passed through as given.
     */
    public static class SubscribeInfo {
        public String identity;
        public int versionId;
        public Object cookie;
    }

    public static class Invite {
        public String identity;
        public String groupChatId;
        /**
         * Package-private like the other member lists in this file.
         */
        ArrayList<String> numbers;
        public Object cookie;
    }

    public static class Kick {
        public String identity;
        public Object cookie;
        public String groupChatId;
        ArrayList<String> numbers;
    }

    public static class ModifyNickName {
        public String identity;
        public String groupChatId;
        public String displayName;
        public Object cookie;
    }

    /**
     * Adds a font string next to the new group name.
     */
    public static class ModifyGroupName {
        public String identity;
        public String groupChatId;
        public String groupName;
        public String font;
        public Object cookie;
    }

    public static class ModifyChairman {
        public String identity;
        public String groupChatId;
        public String number;
        public Object cookie;
    }

    /**
     * Like Create, but adds token, operNumber and a bulletin. Members are again package-private.
     */
    public static class HttpCreate {
        public String token;
        public String operNumber;
        public String groupName;
        public String bulletin;
        ArrayList<String> members;
        public Object cookie;
    }

    public static class HttpDissolve {
        public String token;
        public String operNumber;
        public String identity;
        public Object cookie;
    }

    public static class HttpSubscribeInfo {
        public String operNumber;
        public String token;
        public String identity;
        public int versionId;
        public Object cookie;
    }

    /**
     * Has no identity: the list is selected only by versionId and groupType.
     */
    public static class HttpSubscribeList {
        public String operNumber;
        public String token;
        public int versionId;
        public int groupType;
        public Object cookie;
    }

    public static class HttpModifyGroupName {
        public String identity;
        public String operNumber;
        public String token;
        public String font;
        public String groupName;
        public Object cookie;
    }

    public static class HttpModifyNickName {
        public String token;
        public String operNumber;
        public String identity;
        public String font;
        public String nickName;
        public Object cookie;
    }

    public static class HttpModifyChairman {
        public String token;
        public String operNumber;
        public String identity;
        public String number;
        public Object cookie;
    }

    public static class HttpInvite {
        public String token;
        public String operNumber;
        public String identity;
        ArrayList<String> members;
        public Object cookie;
    }

    /**
     * Takes a single number, whereas Kick takes a package-private list of numbers.
     */
    public static class HttpKick {
        public String token;
        public String operNumber;
        public String identity;
        public String number;
        public Object cookie;
    }

    /**
     * One of the few classes here with no cookie. It holds only a token, a number and an int
     * bindType.
     */
    public static class HttpBind {
        public String token;
        public String number;
        public int bindType;
    }

    /**
     * Has cmd, sourceData and coordinates but no cmdId, which QuitIconWall and JoinGroup both
     * carry. None of these three has a cookie.
     */
    public static class JoinIconWall {
        public String token;
        public int cmd;
        public String sourceData;
        public double latitude;
        public double longitude;
    }

    public static class QuitIconWall {
        public String token;
        public int cmd;
        public String cmdId;
        public String sourceData;
        public double latitude;
        public double longitude;
    }

    public static class JoinGroup {
        public String token;
        public int cmd;
        public String cmdId;
        public String sourceData;
        public double latitude;
        public double longitude;
    }
}
