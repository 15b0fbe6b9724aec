package com.obvalin.onlinehall.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the online hall's events (e.g. TokenEvent) to the subscribed screens.
 */
public class EventHandler {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // EventBus throws on a second register of the same subscriber. The check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
