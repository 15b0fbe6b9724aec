package com.obvalin.base.log;

/**
 * Checks a condition that the SDK's callers must hold to.
 */
public class RFAssert {

    /**
     * Throws AssertionError itself, so the check runs whether or not Java assertions are on.
     */
    public static void rfAssert(boolean condition) {
        if (!condition) {
            throw new AssertionError("RFAssert failed");
        }
    }
}
