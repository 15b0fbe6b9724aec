// Stand-in for the strange-calls SDK's mark types under the package that another version of the SDK used
// (the older conference screen imports it): the user's own mark, as the SDK's constant.MarkType.
package com.zentezo.strangecallssdk.model;

public final class MarkType {
    public static final int USER_MARKED = com.zentezo.strangecallssdk.constant.MarkType.USER_MARK;

    private MarkType() {
    }
}
