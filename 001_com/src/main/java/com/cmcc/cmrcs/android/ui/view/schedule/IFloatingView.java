/*
 * Fluent contract for a floating schedule view: create or remove it, move it into or out of an
 * activity's or a frame's container, read it, or set its layout params.
 */
package com.cmcc.cmrcs.android.ui.view.schedule;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {

    ScheduleFloatingView add();

    ScheduleFloatingView remove();

    ScheduleFloatingView attach(Activity activity);

    ScheduleFloatingView attach(FrameLayout container);

    ScheduleFloatingView detach(Activity activity);

    ScheduleFloatingView detach(FrameLayout container);

    EnFloatingView getView();

    ScheduleFloatingView layoutParams(ViewGroup.LayoutParams layoutParams);
}
