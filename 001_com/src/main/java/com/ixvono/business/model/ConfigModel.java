/*
 * Collects configuration entries in three maps split by value type. The addConfig overload chosen
 * at compile time from the argument's static type decides which map receives the entry.
 */
package com.ixvono.business.model;

import java.util.HashMap;

public class ConfigModel {

    HashMap<String, Integer> map1 = new HashMap<String, Integer>();
    HashMap<String, Boolean> map2 = new HashMap<String, Boolean>();
    HashMap<String, String> map3 = new HashMap<String, String>();

    /**
     * Reusing a key with the same value type replaces the earlier value. addConfig(key, null) does
     * not compile, because all three overloads match.
     */
    public void addConfig(String configKey, Integer configValue) {
        map1.put(configKey, configValue);
    }

    public void addConfig(String configKey, Boolean configValue) {
        map2.put(configKey, configValue);
    }

    public void addConfig(String configKey, String configValue) {
        map3.put(configKey, configValue);
    }

    /**
     * Returns the live map, so changes made by the caller show up here.
     */
    public HashMap<String, String> getConfigMap3() {
        return map3;
    }

    public HashMap<String, Boolean> getConfigMap2() {
        return map2;
    }

    public HashMap<String, Integer> getConfigMap1() {
        return map1;
    }
}
