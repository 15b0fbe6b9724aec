/*
 * Waits up to a configured timeout for a referrer to appear in a key-value store, then sends a
 * campaign referrer event once per distinct referrer. If none arrives in time, "unknown" is stored
 * and returned, and a referrer equal to lastReferrerSent is not sent again.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;

class WTTaskReferrerCheck extends WTTask<String> {

	private final WTDataCollector wtdc;
	private final Context context;

	protected WTTaskReferrerCheck(WTDataCollector wtdc) {

		this.wtdc = wtdc;
		context = wtdc.getContext();
	}

	@Override
	protected String runTask() {

		final WTCoreKvpStore store = new WTCoreKvpStore("WTReferrerStore", context);

		waitForReferrer(store);

		if (!store.contains("referrer")) {
			store.set("referrer", "unknown");
		}
		else {
			String referrer = store.get("referrer");
			String lastReferrerSent = store.get("lastReferrerSent");

			if (!referrer.equals("unknown") && !referrer.equals(lastReferrerSent)) {
				sendReferrerEvent(referrer);
				store.set("lastReferrerSent", referrer);
			}
		}

		return store.get("referrer");
	}

	private void waitForReferrer(WTCoreKvpStore store) {
		final int sleepInterval = 10;
		// With a 100 ms timeout, waits starts at 11; the loop sleeps while the counter is not yet
		// below zero, so it sleeps at most 12 times, about 120 ms.
		int waits = (((Integer) WTCoreConfigSetting.REFERRER_CHECK_TIMEOUT_MILLIS.getParsedValue()) / sleepInterval) + 1;

		while (!store.contains("referrer")) {
			if (waits-- < 0) {
				break;
			}
			try {
				Thread.sleep(sleepInterval);
			}
			catch (Exception e) {
				WTCoreLog.e("Error when Thread sleep in waitForReferrer",e);
			}
		}
	}

	private void sendReferrerEvent(String referrer) {
		WTCoreKeyValuePairs data = new WTCoreKeyValuePairs();

		data.addQueryString(referrer);
		data.put("WT.dl", "61");
		data.put("WT.sys", "referrer");
		data.put("dcsref", referrer);
		data.put("WT.fr", referrer);

		wtdc.onCustomEvent("/CampaignReferrer", "Campaign Referrer", data);
	}

	@Override
	protected WTDebugHook.WTDebugEventType getTaskType() {
		return WTDebugHook.WTDebugEventType.REFERRER_CHECK;
	}

	@Override
	protected boolean canBeDisabled() {
		// Unlike the base default, this check is skipped when the ENABLED setting is false.
		return true;
	}
}
