/*
 * Runs one send window. If sending is not paused, events are stored and the send health allows it,
 * the task reads events from the store in fetches, cuts them into request-sized batches and posts
 * each batch in the format of the configured API version. A batch is removed from the store only
 * after its post returns or after it is rejected as bad data, so a batch that fails for any other
 * reason stays stored for a later window. The store and health status come from the sender that
 * created the task, and the config and HTTP client come from the data collector.
 */
package com.calnenix.mobile.analytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable task responsible for sending events.
 *
 */
class WTCoreEventSendTask extends WTTask<Void> {
    /**
     * When true, the window tries to drain every stored event; otherwise it sends at most
     * EVENTS_PER_SEND events.
     */
    private final boolean sendAll;
    private final WTCoreEventSender eventSender;
    private final WTDataCollector wtdc;
    private final WTCoreEventStore store;
    private final WTConfig config;
    private final WTCoreSendHealthStatus sendHealth;

    protected WTCoreEventSendTask(boolean sendAll, WTDataCollector wtdc, WTCoreEventSender eventSender) {
        this.wtdc = wtdc;
        this.sendAll = sendAll;
        this.eventSender = eventSender;
        this.store = this.eventSender.getEventStore();
        this.sendHealth = this.eventSender.getSendHealth();
        this.config = wtdc.getConfig();
    }

    @Override
    public Void runTask() {
        if (!eventSender.isPaused()) {
            if (store.getEventCount() > 0 && sendHealth.isOk()) {
                sendEvents();
            } else {
                WTCoreLog.i("Skipping send window due to no events, low battery, or no network connection");
            }
        }
        return null;
    }

    private void sendEvents() {

        int apiVersion = config.getDcApiVersion();
        // This is the budget for the run: with 250 stored events and an EVENTS_PER_SEND of 100,
        // sendAll gives 250 and a normal window gives 100.
        int remainingEventsToSend = sendAll ? store.getEventCount() : (Integer)WTCoreConfigSetting.EVENTS_PER_SEND.getParsedValue();

        int eventsPerFetch = (Integer)WTCoreConfigSetting.EVENTS_PER_SEND.getParsedValue();
        // API version 1 posts one event per request; the other versions bundle up to
        // MAX_EVENTS_PER_REQUEST events.
        int eventsPerRequest = apiVersion == 1 ? 1 : (Integer)WTCoreConfigSetting.MAX_EVENTS_PER_REQUEST.getParsedValue();
        WTCoreEventBatch event;
        WTCoreEventBatch fetchedEvents;

        while (remainingEventsToSend > 0) {

            // Fetch next batch from eventStore
            fetchedEvents = store.getEvents(Math.min(remainingEventsToSend, eventsPerFetch));

            // An empty fetch means there is nothing more to read, so the loop stops even with
            // budget left.
            if (fetchedEvents.size() == 0) {
                break;
            }

            // Send events in current fetched group
            while (fetchedEvents.size() > 0) {

                event = fetchedEvents.extractBatch(eventsPerRequest);

                try {
                    switch (apiVersion) {
                        case 1:
                            // The flag is true when this batch uses up the remaining budget, for
                            // example 3 left and a batch of 3. The post then gets false as its
                            // fourth argument, while earlier requests pass true.
                            sendV1(event, remainingEventsToSend - event.size() == 0);
                            break;
                        case 2:
                            sendV2(event, remainingEventsToSend - event.size() == 0);
                            break;
                        case 3:
                            sendV3(event, remainingEventsToSend - event.size() == 0);
                            break;
                        default:
                            throw new RuntimeException("Unsupported DC API version: " + apiVersion);
                    }
                    // Removal comes after the send call, so a batch is dropped only once its
                    // request did not throw.
                    store.removeEventBatch(event);

                    remainingEventsToSend -= event.size();
                } catch (WTCoreEventSendDataException sendDataException) {
                    // Bad data is dropped and counted against the budget, so one malformed event
                    // cannot block the ones after it.
                    store.removeEventBatch(event);
                    remainingEventsToSend -= event.size();
                    WTCoreLog.e("Bad event data found. This event will be dropped but will continue for the next event", sendDataException);
                } catch (WTCoreEventSendException sendException) {
                    // Any other failure ends the window with the current batch still stored, so a
                    // later window sends it again.
                    WTCoreLog.e("Unknown exception while sending events. Bailing out", sendException);
                    return;
                } catch (Exception e) {
                    WTCoreLog.e("Unknown exception while sending event data. Bailing out", e);
                    return;
                }
            }
        }
    }

    private void sendV1(WTCoreEventBatch event, boolean lastRequestInSendInterval) {
        byte[] payload = event.getPayloadV1();


        URL url = config.getCollectionUrl();
        wtdc.getHttpClient().post(url, payload, "application/x-www-form-urlencoded", !lastRequestInSendInterval);
        // Version 1 payloads also go to each extra collection URL, unless the first entry of the
        // multi-URL setting equals the marker string compared here.
        String[] multiUrlSetting = (String[])WTCoreConfigSetting.COLLECTION_URL_MULTI.getParsedValue();

        if(!multiUrlSetting[0].equals("kong")) {
            URL[] urls = config.getCollectionMultiUrls();

            if (urls != null) {
                for (int i = 0; i < urls.length; i++) {
                    wtdc.getHttpClient().post(urls[i], payload, "application/x-www-form-urlencoded", !lastRequestInSendInterval);
                }
            }
        }
    }

    private void sendV2(WTCoreEventBatch events, boolean lastRequestInSendInterval) {
        byte[] payload = events.getPayloadV2();
        URL url = config.getCollectionUrl();
        wtdc.getHttpClient().post(url, payload, "application/json", !lastRequestInSendInterval);
    }

    private void sendV3(WTCoreEventBatch event_batch, boolean lastRequestInSendInterval) throws MalformedURLException, JSONException {
        WTCoreLog.d("Sending event via Api 3"+event_batch.getEventIds());
        List<JSONObject> payload_array = event_batch.getPayloadV3();
        URL url = config.getCollectionUrl();
        URL url1;
        for (JSONObject event : payload_array) {
            // Each event in the batch is posted on its own as UTF-8 encoded JSON.
            byte[] payload = event.toString().getBytes(Charset.forName("UTF-8"));
            if (event.has("eventHost")) {
                // The base URL is used as a plain prefix, so a base ending in "/" with an
                // eventHost of abc gives base + "track/abc".
                String formatted_url = String.format("%strack/%s", url, event.get("eventHost"));
                url1 = new URL(formatted_url);
                wtdc.getHttpClient().post(url1, payload, "application/json", !lastRequestInSendInterval);
            }
            else {
                // Events without eventHost are only logged, yet the caller still removes the whole
                // batch, so these events are not tried again.
                WTCoreLog.d(String.format("API 3 isn\u2019t supported for the event: %s", event));
            }

        }
    }

    @Override
    protected boolean canBeDisabled() {
        return true;
    }
}
