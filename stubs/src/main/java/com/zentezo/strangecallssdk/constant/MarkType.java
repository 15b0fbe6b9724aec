// Stand-in for a class of the strange-calls SDK that its jar held and this source lacks (its entry point and mark
// type constants); it hands on to the SDK's manager stand-in a_2 and the MarkNumber bean's types.
package com.zentezo.strangecallssdk.constant;

/** Mark types: USER_MARK, the user's own mark (as MarkNumber.USER_MARK); SPECIAL_NUMBER, a number that may not be marked. */
public final class MarkType {
    public static final int USER_MARK = 3;
    public static final int SPECIAL_NUMBER = 4;

    private MarkType() {
    }
}
