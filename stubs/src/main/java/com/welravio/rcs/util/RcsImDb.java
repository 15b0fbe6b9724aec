// Stand-in for the RCS engine's message-store account settings (the engine's native library is not in the
// source): keeps the account and password that the engine's message-store session signs in with.
package com.welravio.rcs.util;

public class RcsImDb {
    private static volatile String sMsUserName;
    private static volatile String sMsUserPwd;

    public static int RCSImDbSetMsUserName(String userName) {
        sMsUserName = userName;
        return 0;
    }

    public static int RCSImDbSetMsUserPwd(String password) {
        sMsUserPwd = password;
        return 0;
    }
}
