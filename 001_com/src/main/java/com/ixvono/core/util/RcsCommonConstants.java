/*
 * Shared integer constants for results and ids, valued 0, 1 and -1.
 */
package com.ixvono.core.util;

public class RcsCommonConstants {
    public static final int ZOK = 0;
    public static final int ZFAILED = 1;
    public static final int INVALIDID = -1;
}
