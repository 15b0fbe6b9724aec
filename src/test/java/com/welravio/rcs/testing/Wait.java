package com.welravio.rcs.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The tests' wait for work on other threads: runs the main looper until the condition holds, for up to 30 s. The
 * condition is asked once a round (it may take what it finds, as a started activity).
 */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        until(done, Duration.ZERO);
    }

    /** The same with the main looper's clock going on 10 ms a round, for what the program posts with a delay. */
    public static void ticking(BooleanSupplier done) throws InterruptedException {
        until(done, Duration.ofMillis(10));
    }

    private static void until(BooleanSupplier done, Duration tick) throws InterruptedException {
        boolean met;
        // Asked before each sleep, so a condition already met returns at once; 3000 rounds of at
        // least 10 ms sleep make the 30 s.
        for (int i = 0; !(met = done.getAsBoolean()) && i < 3000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(tick);
        }
        // Uses the last answer rather than asking again, since asking may take what it found.
        assertTrue("timed out", met);
    }
}
