package com.obvalin.circles.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.activity.ThemeActivity;
import com.obvalin.circles.ui.activity.VideoEditActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Circles' theme: CircleService registers the managers; on ThemeActivity the packed skin and then the
 * default one are chosen, ThemeManager keeps each and announces the change, and a circles screen's skinned colour
 * goes from the app's own to the skin's (read from its apk) and back; the video editor's
 * buttons take the skin's text colours.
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

        // a circles screen shows the app's own colour while no skin is chosen
        int color = R.color.broadcast_list_comment_name_color;
        int appColor = app.getResources().getColor(color);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(appColor, activity.mThemeManager.getThemeColor(activity, color));

        // the skin packed with the app (assets/CirclesTheme1.apk) is listed after the default one
        ViewGroup buttons = activity.findViewById(R.id.theme_LL);
        Button skin = (Button) buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals("Circles", skin.getText().toString());
        skin.performClick();
        assertEquals("com.bellarix.circles.theme1", theme.getThemeName());
        assertFalse(theme.isDefault);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("filter_theme_action", sent.get(sent.size() - 1).getAction());
        // the screen's colour is now the skin's own, read from the skin package's resources
        int skinned = activity.mThemeManager.getThemeColor(activity, color);
        assertEquals(theme.getThemeResources().getColor(com.bellarix.circles.theme1.R.color.broadcast_list_comment_name_color),
                skinned);
        assertNotEquals(appColor, skinned);
        // the video editor takes its buttons' text colours from the skin's own context
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent(app, VideoEditActivity.class).putExtra(VideoEditActivity.PATH, "clip.mp4")).setup().get();
        assertEquals(theme.getThemeResources().getColorStateList(
                com.bellarix.circles.theme1.R.drawable.video_edit_btn_text_color_sel).getDefaultColor(),
                ((TextView) editor.findViewById(R.id.video_theme_btn)).getCurrentTextColor());

        activity.findViewById(R.id.theme_default_btn).performClick();
        assertEquals(ThemeManager.THEME_DEFAULT, theme.getThemeName());
        assertTrue(theme.isDefault);
        assertEquals(appColor, activity.mThemeManager.getThemeColor(activity, color));
    }
}
