/*
 * Argument holders for account operations. Each carries an account name, plus a single key for
 * reading config or a key-to-value map for setting it.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.Map;

/**
 * The class handle account related params
 */
class JRAccountParam {

    public static class Create {
        public String accountName;
    }

    public static class Delete {
        public String accountName;
    }

    public static class GetConfig {
        public String accountName;
        public JRAccountDefine.ConfigKey key;
    }

    public static class SetConfig {
        public String accountName;
        public Map<JRAccountDefine.ConfigKey, String> extraParams;
    }
}
