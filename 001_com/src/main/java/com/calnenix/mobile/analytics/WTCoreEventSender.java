/*
 * Schedules sending of stored events on one background thread. A repeating send task runs every
 * sendIntervalMillis, and an extra one-off task is queued whenever an insert leaves the store at
 * or above a threshold computed from config. Since both kinds of task run on the same
 * single-thread executor, send tasks never overlap. A config observer recomputes the threshold and
 * interval and restarts the repeating schedule when any of the three settings it reads changes.
 * pauseSend and resumeSend toggle a flag that each task checks before it sends.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Class responsible for sending events according to our config settings.
 *
 */
class WTCoreEventSender {
    private final ScheduledExecutorService sendQueue;

    private final WTConfig config;
    private final Context context;
    private final WTCoreEventStore eventStore;
    private final WTCoreSendHealthStatus sendHealth;
    private WTDataCollector wtdc;
    /**
     * Handle to the repeating task, kept so that a config change can cancel it before scheduling a
     * new one.
     */
    private ScheduledFuture scheduledSendFuture;


    /**
     * Store size at which an immediate send is queued; updateConfig derives it.
     */
    private int autoSendEventCount;
    private int sendIntervalMillis;
    private boolean paused;

    protected WTCoreEventSender(WTDataCollector wtdc, WTCoreSendHealthStatus sendHealthStatus) {
        sendQueue = Executors.newSingleThreadScheduledExecutor();

        this.wtdc = wtdc;
        this.config = wtdc.getConfig();
        this.context = wtdc.getContext();
        this.eventStore = wtdc.getEventStore();
        this.sendHealth = sendHealthStatus;

        // This call must come before the scheduling below, because it fills sendIntervalMillis;
        // scheduleAtFixedRate throws IllegalArgumentException for a period of 0 or less.
        updateConfig();

        config.addObserver(new Observer() {
            @Override
            public void update(Observable config, Object arg) {
                WTCoreConfigSetting changedConfig = (WTCoreConfigSetting)arg;
                if (changedConfig == WTCoreConfigSetting.MAX_PERSISTED_EVENTS || changedConfig == WTCoreConfigSetting.AUTO_SEND_THRESHOLD_PERCENT || changedConfig == WTCoreConfigSetting.SEND_INTERVAL_MILLIS) {
                    updateConfig();
                    // restart the scheduled send with the updated settings
                    if (scheduledSendFuture != null) {
                        // cancel(false) lets a send that is already running finish rather than
                        // interrupting it; the new schedule starts at once with a delay of 0.
                        scheduledSendFuture.cancel(false);
                    }
                    scheduledSendFuture = sendQueue.scheduleAtFixedRate(new WTCoreEventSendTask(false, wtdc, WTCoreEventSender.this), 0, sendIntervalMillis, TimeUnit.MILLISECONDS);
                }
            }
        });

        eventStore.addObserver(new Observer() {
            @Override
            public void update(Observable config, Object arg) {
                // Runs on the inserting thread after each successful insert. At a threshold of 80,
                // the inserts that bring the count to 80, 81 and so on each queue another send.
                if (eventStore.getEventCount() >= autoSendEventCount) {
                    startSend(false);
                }
            }
        });

        // kick off the send schedule on a timer with a period of sendIntervalMillis
        scheduledSendFuture = sendQueue.scheduleAtFixedRate(new WTCoreEventSendTask(false, wtdc, this), 0, sendIntervalMillis, TimeUnit.MILLISECONDS);
    }

    protected boolean isPaused() {
        return paused;
    }

    private void updateConfig() {
        // auto send percent and max persisted events
        double maxPersistedEvents = (Integer)WTCoreConfigSetting.MAX_PERSISTED_EVENTS.getParsedValue();
        // For example, MAX_PERSISTED_EVENTS of 250 and a threshold of 0.75 give 187.5, which the
        // int cast truncates to 187.
        autoSendEventCount =  (int)((Double)WTCoreConfigSetting.AUTO_SEND_THRESHOLD_PERCENT.getParsedValue() * maxPersistedEvents);

        // send interval - update the SEND_INTERVAL_MILLIS
        sendIntervalMillis = (Integer)WTCoreConfigSetting.SEND_INTERVAL_MILLIS.getParsedValue();
    }

    protected void startSend(boolean sendAll) {
        // The cast selects the Callable overload of submit; the task then queues behind any send
        // already on the executor.
        sendQueue.submit((Callable<Void>) new WTCoreEventSendTask(sendAll, wtdc, this));
    }

    protected void pauseSend() {
        paused = true;
    }

    protected void resumeSend() {
        paused = false;
    }

    protected WTCoreSendHealthStatus getSendHealth() {
        return sendHealth;
    }

    protected WTCoreEventStore getEventStore() {
        return eventStore;
    }

    protected Context getContext() {
        return context;
    }
}
