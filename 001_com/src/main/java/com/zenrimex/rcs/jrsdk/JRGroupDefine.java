/*
 * Integer codes for session kinds and session update kinds. The fields are static but not final,
 * so any code can reassign them.
 */
package com.zenrimex.rcs.jrsdk;

class JRGroupDefine {
    public static class SessType {
        public static int CREATE = 0;
        public static int REJOIN = 1;
        public static int ACCEPT = 2;
    }

    public static class SessUpdateType {
        public static int ACCEPT = 0;
        public static int CANCEL = 1;
        public static int REJECT = 2;
        public static int RELEASE = 3;
    }
}
