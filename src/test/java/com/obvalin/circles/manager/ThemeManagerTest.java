package com.obvalin.circles.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.activity.ThemeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Circles' theme (job 8): CircleService registers the managers; on ThemeActivity the packed skin and then the
 * default one are chosen, ThemeManager keeps each, announces the change and reads the skin's colours from its apk.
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

        // the skin packed with the app (assets/CirclesTheme1.apk) is listed after the default one
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ViewGroup buttons = activity.findViewById(R.id.theme_LL);
        Button skin = (Button) buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals("Circles", skin.getText().toString());
        skin.performClick();
        assertEquals("com.bellarix.circles.theme1", theme.getThemeName());
        assertFalse(theme.isDefault);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("filter_theme_action", sent.get(sent.size() - 1).getAction());
        // the next start's init reads the chosen skin's resources out of the packed apk
        theme.init();
        int color = R.color.titlebar_bg;
        assertEquals("com.bellarix.circles.theme1", theme.getThemeResources().getResourcePackageName(
                theme.getResourcesID(app, color)));

        activity.findViewById(R.id.theme_default_btn).performClick();
        assertEquals(ThemeManager.THEME_DEFAULT, theme.getThemeName());
        assertTrue(theme.isDefault);
        assertEquals(app.getResources().getColor(color), theme.getThemeColor(app, color));
    }
}
