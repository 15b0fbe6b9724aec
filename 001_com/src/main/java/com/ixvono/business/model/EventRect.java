/*
 * Holds one calendar event laid out on screen with its original instance and a RectF; the left,
 * width, top and bottom fields start at 0.
 */
package com.ixvono.business.model;

import android.graphics.RectF;

public class EventRect {

    public CalendarEventInstance event;
    public CalendarEventInstance originalEvent;
    public RectF rectF;
    public float left;
    public float width;
    public float top;

    public float bottom;

    public EventRect(CalendarEventInstance event,
                     CalendarEventInstance originalEvent, RectF rectF) {
        this.event = event;
        this.rectF = rectF;
        this.originalEvent = originalEvent;
    }
}
