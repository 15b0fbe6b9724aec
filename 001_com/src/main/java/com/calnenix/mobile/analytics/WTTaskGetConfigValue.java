/*
 * Looks up one value by key in the data collector's config and returns its String.valueOf form,
 * reported as a get-config-value debug event.
 */
package com.calnenix.mobile.analytics;

class WTTaskGetConfigValue extends WTTask<String> {

	private final WTDataCollector wtdc;
	private String key;

	protected WTTaskGetConfigValue(WTDataCollector wtdc, String key) {

		this.wtdc = wtdc;
		this.key = key;
	}

	@Override
	protected String runTask() throws Exception {

		WTConfig config = wtdc.getConfig();

		return String.valueOf(config.getConfigValue(key));
	}

	@Override
	protected WTDebugHook.WTDebugEventType getTaskType() {
		return WTDebugHook.WTDebugEventType.GET_CONFIG_VALUE;
	}

}
