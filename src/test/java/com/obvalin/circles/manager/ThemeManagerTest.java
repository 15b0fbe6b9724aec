package com.obvalin.circles.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.activity.ThemeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Circles' theme (job 8): CircleService registers the managers; on ThemeActivity the default skin is chosen,
 * ThemeManager keeps it and the change is announced.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Test
    public void themeActivitySavesTheChosenSkin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CircleService.class, new Intent(app, CircleService.class)).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(app).getBroadcastIntents().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ThemeManager theme = CircleContext.getCircleContext().getManager(ThemeManager.class);
        // a skin package chosen earlier
        assertTrue(theme.saveThemeName("com.bellarix.circles.theme1"));

        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        activity.findViewById(R.id.theme_default_btn).performClick();

        assertEquals(ThemeManager.THEME_DEFAULT, theme.getThemeName());
        assertTrue(theme.isDefault);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("filter_theme_action", sent.get(sent.size() - 1).getAction());
        int color = R.color.broadcast_list_comment_name_color;
        assertEquals(app.getResources().getColor(color), theme.getThemeColor(app, color));
    }
}
