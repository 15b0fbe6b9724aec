/*
 * Drives a repeating timer that queues one optimize-server poll task per configured project
 * location on the data collector's task queue. The pollerIsRunning flag records whether a timer
 * exists, so pause and resume only cancel an existing timer and never start a second one. A config
 * observer restarts a running timer when the poll interval or project locations change.
 */
package com.calnenix.mobile.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

class WTOptAPIManager {

	protected WTOptAPIManager(WTConfig config) {
		this.config = config;
		this.config.addObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				WTCoreConfigSetting changedConfig = (WTCoreConfigSetting) data;
				if ((changedConfig == WTCoreConfigSetting.OPTIMIZE_POLL_INTERVAL_MILLISECONDS || changedConfig == WTCoreConfigSetting.OPTIMIZE_PROJECT_LOCATIONS)
						&& pollerIsRunning) {
					// A Timer's period is fixed when it is scheduled, so the timer is rebuilt and
					// resumePolling reads the new interval from config.
					pausePolling();
					resumePolling();
				}
			}
		});
		this.projectLocationList = new ArrayList<>();
	}
	
	private boolean pollerIsRunning;
	private Timer optimizePollerTimer;
	private WTConfig config;
	private List<String> projectLocationList;

	private void pausePolling() {
		optimizePollerTimer.cancel();
		optimizePollerTimer.purge();
		optimizePollerTimer = null;
		pollerIsRunning = false;
	}

	private void resumePolling() {
		optimizePollerTimer = new Timer();
		optimizePollerTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				pollServer();
			}
		}, 0, Long.valueOf((String) config.getOptimizeValueForKey("wt_opt_poll_interval_millis")));
		pollerIsRunning = true;
		WTCoreLog.i("Polling for tests resumed");
	}

	protected void pause() {
		if (pollerIsRunning) {
			pausePolling();
		}
	}

	protected void resume() {
		if (!pollerIsRunning) {
			resumePolling();
		}
	}

	private void pollServer() {
		WTOptimizeManager.enable();

		// Once every temporary test is cached, the timer is stopped and no further polls are
		// queued.
		if (WTOptimizeManager.isEnabled() && WTOptimizeManager.sharedManager().getStore().areAllTempTestsCached()) {
			pausePolling();
			return;
		}

		WTOptimizeManager.enable();

		String accountGuid = WTDataCollector.getInstance().getConfigValue("wt_opt_account_guid");
		if (accountGuid == null || accountGuid.length() == 0) {
			return;
		}

		if (!pollerIsRunning) {
			return;
		}

		// The value is split on runs of commas or whitespace, so "home, cart" yields two poll
		// tasks.
		String[] projectLocationArray = ((String) this.config.getOptimizeValueForKey("wt_opt_project_locations")).split("[,\\s]+");

		for (String projectLocation : projectLocationArray) {
			WTOptTaskPollServer pollTask = new WTOptTaskPollServer(WTOptimizeManager.sharedManager());
			pollTask.projectLocation = projectLocation;
			pollTask._cacheStatus = "temp";
			WTOptimizeManager.sharedManager().getStore().flushOptimizeTestTempCache();
			WTOptimizeManager.sharedManager().getCollector().addTaskAsync(pollTask);
		}
	}
	
	/**
	 * Returns the timer that uses polling to call the optimize server.
	 * 
	 * @return The timer that uses polling to call the optimize server.
	 */
	protected Timer getOptimizePollerTimer() {
		return this.optimizePollerTimer;
	}
	
}
