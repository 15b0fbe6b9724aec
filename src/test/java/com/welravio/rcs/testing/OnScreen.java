package com.welravio.rcs.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

/** What the user sees: a view that has area on the screen, as its window lays it out. */
public final class OnScreen {
    private OnScreen() {
    }

    /**
     * After the window's next layout, the view and each view holding it are shown, none 0 wide or 0 high, and part
     * of the view lies inside its window.
     */
    public static void assertShown(View view) {
        assertNotNull("no view", view);
        // 50 ms lets a pending layout pass run before sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Climbs through the parents until a parent is not a View, which ends the loop at the top
        // of the window.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertTrue(name(v) + " " + v.getWidth() + "x" + v.getHeight() + " holds " + name(view) + ": no area",
                    v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
        Rect seen = new Rect();
        // getGlobalVisibleRect is false when the view is clipped away entirely.
        assertTrue(name(view) + " lies off the screen", view.getGlobalVisibleRect(seen) && !seen.isEmpty());
    }

    private static String name(View v) {
        try {
            return v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "");
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }
}
