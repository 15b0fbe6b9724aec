/*
 * Groups parameter holders for SDK init, login and token setting; TokenType holds the int codes
 * for SetToken.type.
 */
package com.zenrimex.rcs.jrsdk;

import android.content.Context;

class JRClientParam {

    public static class InitSDK {
        public Context context;
        public String aesKey;
        public String tmnlType;
    }

    public static class Login {
        public String accountName;
    }

    public static class SetToken{
        public int type;
        public String token;
    }

    public static class TokenType {
        public static final int MTC_CLIENT_SET_TOKEN_TYPE_MULTI_VIDEO = 0;
        public static final int MTC_CLIENT_SET_TOKEN_TYPE_XDM = 1;
    }
}
