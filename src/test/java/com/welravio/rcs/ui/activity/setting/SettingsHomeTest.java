package com.welravio.rcs.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.welravio.rcs.R;
import com.welravio.rcs.core.widget.view.RcsTextView;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.fragment.MyPrinofenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings home opens from the "me" tab of the older main screen, and the font size
 * chosen there is the scale the older client's text views take.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHomeTest {

    @Test
    public void theMeTabOpensTheSettingsWhoseFontSizeTheTextTakes() {
        Intent toMe = new Intent(RuntimeEnvironment.getApplication(), MainRCSActivity.class)
                .putExtra(MainRCSActivity.PAGE_SELECTED, 3);
        MainRCSActivity main = Robolectric.buildActivity(MainRCSActivity.class, toMe).setup().get();
        MyPrinofenFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPrinofenFragment) {
                me = (MyPrinofenFragment) f;
            }
        }
        assertNotNull(me);
        // the tab's rows and the settings' rows have room on the screen
        assertTrue(me.getView().findViewById(R.id.my_setting).getHeight() > 0);
        me.getView().findViewById(R.id.my_setting).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.class.getName(), toSettings.getComponent().getClassName());

        Settings settings = Robolectric.buildActivity(Settings.class, toSettings).setup().get();
        assertTrue(settings.findViewById(R.id.settings_fontSize).getHeight() > 0);
        settings.findViewById(R.id.settings_fontSize).performClick();
        Intent toFont = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingFontSizeActivity.class.getName(), toFont.getComponent().getClassName());

        SettingFontSizeActivity font = Robolectric.buildActivity(SettingFontSizeActivity.class, toFont).setup().get();
        font.findViewById(R.id.font_size_large).performClick();
        assertEquals(1.15f, font.getSharedPreferences(SettingFontSizeActivity.PREFS, Context.MODE_PRIVATE)
                .getFloat(SettingFontSizeActivity.KEY_FONT, 0f), 0.001f);
        RcsTextView text = new RcsTextView(font, 20);
        assertEquals(23f, text.getTextSize(), 0.01f);
    }
}
