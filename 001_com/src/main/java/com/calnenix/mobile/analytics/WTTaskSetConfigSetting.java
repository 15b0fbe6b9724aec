package com.calnenix.mobile.analytics;

import android.util.Pair;

/**
 * used to set a single configuration setting by name.  Should verify that the value type can be converted to the correct type from the key
 * for the given key.
 */
class WTTaskSetConfigSetting extends WTTask<Object> {
    final WTDataCollector wtdc;
    final String key;
    final String value;
    final boolean persist;

    /**
     * Creates a task that will set a WTCoreConfig setting by name.
     * @param key setting name (from WTCoreConfigSetting)
     * @param value setting that will be attempted to be converted into the correct type
     * @param persist should the setting be saved?  true = save
     * @param wtdc active instance.
     */
	protected WTTaskSetConfigSetting(String key, String value, boolean persist, WTDataCollector wtdc) {
		this.wtdc = wtdc;
        this.key = key;
        this.value = value;
        this.persist = persist;
	}

	@Override
	protected Object runTask() throws Exception {
        Pair<String, Object> returnValue = null;
        // Returns null and cancels the task when setConfig rejects the key or value. On success
        // the pair holds the value read back after setting, so callers get the converted value
        // rather than the raw string.
        if (wtdc.getConfig().setConfig(key, value, persist)) {
            returnValue = new Pair<String, Object>(key, wtdc.getConfig().getConfigValue(key));
        } else {
            this.cancelTask(); // bail out
        }
        return returnValue;
	}

	@Override
	protected WTDebugHook.WTDebugEventType getTaskType() {
		return WTDebugHook.WTDebugEventType.SET_CONFIG_SETTING;
	}
}
