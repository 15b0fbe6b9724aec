package com.zenrimex.rcs.jrsdk;

import java.util.List;
import java.util.Map;

/**
 * Call getInstance to get account instance firstly, then can execute other actions.
 */
public abstract class JRAccount {

    /**
     * Lazily created and not synchronized, so concurrent first calls may each create an instance.
     */
    private static JRAccount sAccount;

    /**
     * Get the account instance.
     * @return the account instance.
     */
    public static JRAccount getInstance() {
        if (sAccount == null) {
            // The concrete implementation is always JRAccountImpl; there is no way to supply
            // another.
            sAccount = new JRAccountImpl();
        }
        return sAccount;
    }

    /**
     * Create new account.
     * @param  accountName unique string to identify the account
     * @return create account result. true for succeed.
     */
    public abstract boolean createAccount(String accountName);

    /**
     * Delete the account.
     * @param  accountName unique string to identify the account
     * @return delete account result. true for succeed.
     */
    public abstract boolean deleteAccount(String accountName);

    /**
     * Get account config value.
     * @param accountName the account you want to get config
     * @param key the key specify which config you want to get.
     * @return the config value according to the key.
     */
    public abstract  String getAccountConfig(String accountName, JRAccountDefine.ConfigKey key);

    /**
     * Set account config param.
     * @param accountName the account you want to set config
     * @param key the key specify which config you want to set.
     * @param value the value of the config.
     * @return set account result. true for succeed.
     */
    public abstract boolean setAccountConfig(String accountName, JRAccountDefine.ConfigKey key, String value);


    /**
     * Set account config param.
     * @param accountName the account you want to set config
     * @param params the config key and value pairs.
     * @return set account result. true for succeed.
     */
    public abstract boolean setAccountConfig(String accountName, Map<JRAccountDefine.ConfigKey, String> params);

    /**
     * Get all of the account names.
     * @return account names
     */
    public abstract List<String> getAccountsList();
}
