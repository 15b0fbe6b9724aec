package com.welravio.widget.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A count-down clock (mm:ss) of the seconds left of a recording being played: set with {@link #initTime}, counts
 * down by one each second once started, tells its listener at each tick; paused, it keeps the seconds left.
 */
public class MyChronometer extends TextView {

    public interface MyOnChronometerTickListener {
        void onChronometerTick(long secondsLeft);
    }

    private long secondsLeft;
    private long base;
    private boolean running;
    private MyOnChronometerTickListener listener;

    /**
     * Each tick is posted one second after the last one ran. The count falls by one per tick and
     * never goes below 0.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // This stops a tick that is still queued after running was cleared. That happens when
            // the listener pauses the clock and the runnable then posts itself again.
            if (!running) {
                return;
            }
            if (secondsLeft > 0) {
                secondsLeft--;
            }
            updateText();
            if (listener != null) {
                listener.onChronometerTick(secondsLeft);
            }
            // At 0 the listener has just been told 0 once, and no more ticks are posted.
            if (secondsLeft > 0) {
                postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public MyChronometer(Context context) {
        super(context);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyOnChronometerTickListener(MyOnChronometerTickListener listener) {
        this.listener = listener;
    }

    /** Shows these seconds (the clock stays still until started). */
    public void initTime(long seconds) {
        // A negative value shows as 00:00. This does not stop a running clock; it carries on
        // counting from the new value.
        secondsLeft = Math.max(0, seconds);
        updateText();
    }

    public void start() {
        // Clearing any queued tick first stops repeated starts from counting down twice a second.
        removeCallbacks(tick);
        running = true;
        base = SystemClock.elapsedRealtime();
        // The first step comes one second after start, so the starting value shows for a full
        // second. If started at 0, a single tick reports 0 and stops.
        postDelayed(tick, 1000);
    }

    /** Counts down again from these seconds. */
    public void reStart(long seconds) {
        initTime(seconds);
        start();
    }

    /** Stops, keeping the seconds left. */
    public void onPause() {
        running = false;
        removeCallbacks(tick);
    }

    public void stop() {
        onPause();
    }

    /** When the clock was last started (elapsed real time). */
    public long getBase() {
        return base;
    }

    private void updateText() {
        // Locale.ROOT keeps the digits ASCII. Minutes are not capped: 125 s shows 02:05, and 6000
        // s shows 100:00.
        setText(String.format(Locale.ROOT, "%02d:%02d", secondsLeft / 60, secondsLeft % 60));
    }
}
