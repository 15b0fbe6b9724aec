package com.obvalin.circles.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obvalin.circles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Circles' theme: CircleService registers the managers, ThemeManager keeps the chosen theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Test
    public void circleServiceRegistersThemeManagerWhichKeepsTheChosenTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CircleService.class, new Intent(app, CircleService.class)).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(app).getBroadcastIntents().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(CircleService.INIT_FINISH_ACITON, shadowOf(app).getBroadcastIntents().get(0).getAction());
        shadowOf(Looper.getMainLooper()).idle();

        ThemeManager theme = CircleContext.getCircleContext().getManager(ThemeManager.class);
        assertNotNull(theme);
        assertEquals(ThemeManager.THEME_DEFAULT, theme.getThemeName());
        assertTrue(theme.isDefault);
        int color = R.color.broadcast_list_comment_name_color;
        assertEquals(app.getResources().getColor(color), theme.getThemeColor(app, color));

        assertTrue(theme.saveThemeName("com.bellarix.circles.theme1"));
        assertFalse(theme.isDefault);
        assertEquals("com.bellarix.circles.theme1", theme.getThemeName());
    }
}
