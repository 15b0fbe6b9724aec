/*
 * Process-wide controller for one EnFloatingView placed top-center in a FrameLayout container.
 * attach records the container and, if the view exists, moves it there from any previous parent.
 * add creates the view lazily from the application context and adds it to the recorded container,
 * so either call order ends with the view in the container. remove clears the field under the lock
 * and takes the view off on the main thread. addSchedule forwards entities only while a view
 * exists; otherwise they are dropped.
 */
package com.cmcc.cmrcs.android.ui.view.schedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcc.cmrcs.android.data.schedule.ScheduleEntity;
import com.cmcc.cmrcs.android.ui.view.schedule.utils.EnContext;

public class ScheduleFloatingView implements IFloatingView {

    /**
     * Volatile so the double-checked read in get() sees a fully built instance. The static
     * reference keeps the view alive for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ScheduleFloatingView mInstance;
    private EnFloatingView mEnFloatingView;
    private FrameLayout mContainer;


    private ScheduleFloatingView() {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * racing threads from each creating one.
     */
    public static ScheduleFloatingView get() {
        if (mInstance == null) {
            synchronized (ScheduleFloatingView.class) {
                if (mInstance == null) {
                    mInstance = new ScheduleFloatingView();
                }
            }
        }
        return mInstance;
    }

    @Override
    public ScheduleFloatingView remove() {
        // Removal is posted to the main looper so callers on any thread can use it. The view field
        // is cleared on return; the view itself is taken off its container when the post runs.
        final EnFloatingView view;
        synchronized (this) {
            view = mEnFloatingView;
            mEnFloatingView = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    if (ViewCompat.isAttachedToWindow(view) && mContainer != null) {
                        mContainer.removeView(view);
                    }
                }
            }
        });

        return this;
    }

    public void addSchedule(ScheduleEntity mEntity) {
        if (mEnFloatingView != null) {
            mEnFloatingView.addSchedule(mEntity);
        }
    }

    /**
     * Synchronized so concurrent add calls build only one view. If no container is recorded yet,
     * the view is created but stays unattached until attach is called.
     */
    private void ensureMiniPlayer(Context context) {
        synchronized (this) {
            if (mEnFloatingView == null) {
                // The view is built on the application context, not on the caller's context.
                mEnFloatingView = new EnFloatingView(context.getApplicationContext());
                mEnFloatingView.setLayoutParams(getParams());
                addViewToWindow(mEnFloatingView);
            }
        }
    }

    @Override
    public ScheduleFloatingView add() {
        ensureMiniPlayer(EnContext.get());
        return this;
    }

    @Override
    public ScheduleFloatingView attach(Activity activity) {
        attach(getActivityRoot(activity));
        return this;
    }

    @Override
    public ScheduleFloatingView attach(FrameLayout container) {
        // With no view yet, or a null container, only the container is recorded; null clears it. A
        // later add then uses the recorded container.
        if (container == null || mEnFloatingView == null) {
            mContainer = container;
            return this;
        }
        if (mEnFloatingView.getParent() == container) {
            return this;
        }
        // The view is first taken from the recorded container and then from any other parent,
        // because addView throws if the child already has a parent.
        if (mContainer != null && mEnFloatingView.getParent() == mContainer) {
            mContainer.removeView(mEnFloatingView);
        }
        if (mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        mContainer = container;
        mContainer.addView(mEnFloatingView);
        return this;
    }


    @Override
    public ScheduleFloatingView detach(Activity activity) {
        detach(getActivityRoot(activity));
        return this;
    }

    @Override
    public ScheduleFloatingView detach(FrameLayout container) {
        // The view is removed only while it is attached to a window. The recorded container is
        // cleared only if it is the one passed in.
        if (mEnFloatingView != null && container != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
            container.removeView(mEnFloatingView);
        }
        if (mContainer == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    @Override
    public ScheduleFloatingView layoutParams(ViewGroup.LayoutParams params) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }




    private void addViewToWindow(final EnFloatingView view) {
        // Without a recorded container the view is created but not shown.
        if (mContainer != null) {
            mContainer.addView(view);
        }
    }

    private FrameLayout.LayoutParams getParams() {
        // Wraps its content and sits at the top, centered horizontally.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        return params;
    }

    /**
     * Returns the activity's content FrameLayout. A null activity gives null, and so does any
     * exception from the lookup or the cast, after its stack trace is printed.
     */
    private FrameLayout getActivityRoot(Activity activity) {
        try {
            return activity == null ? null : (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
