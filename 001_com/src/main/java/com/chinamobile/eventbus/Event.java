package com.chinamobile.eventbus;

/**
 * One message posted on EventBus between senders and file transfers: who posts it, what kind it is,
 * its arguments, and a resource tag (e.g. the string array that explains a permission request).
 */
public class Event {
    /**
     * Plain public fields with no checks. Any may be left at its default, null or 0.
     */
    public String eventSourceName;
    public int eventType;
    public Object[] params;
    public int eventTag;
}
