package com.ixvono.core.util;

import com.zenrimex.cmcc.app.lemon.MtcCliDb;

public class RcsCliDb {
    /**
     * Get user name.获取userName
     * @return char The value retrieved
     */
    public static String getUserName(){
        // Thin wrapper so callers do not depend on MtcCliDb directly.
        return MtcCliDb.Mtc_CliDbGetUserName();
    }
}
