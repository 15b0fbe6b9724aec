// Stand-in for a class of the strange-calls SDK that its jar held and this source lacks (its entry point and mark
// type constants); it hands on to the SDK's manager stand-in a_2 and the MarkNumber bean's types.
package com.zentezo.strangecallssdk.common;

/** Mark types: MARKED, the user's own mark (as MarkNumber.USER_MARK). */
public final class MarkTypes {
    public static final int MARKED = 3;

    private MarkTypes() {
    }
}
