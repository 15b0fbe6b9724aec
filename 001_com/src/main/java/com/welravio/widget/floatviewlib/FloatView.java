package com.welravio.widget.floatviewlib;

import android.content.Context;
import android.view.View;

/** A view to float over the other apps for a while (its time on screen in milliseconds). */
public class FloatView {
    final Context mContext;
    final View mView;
    final long mDuration;

    /**
     * A duration of 0 or less keeps the view until it is dismissed or replaced.
     */
    public FloatView(Context context, View view, long duration) {
        mContext = context;
        mView = view;
        mDuration = duration;
    }
}
