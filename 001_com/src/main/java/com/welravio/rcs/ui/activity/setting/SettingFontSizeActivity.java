package com.welravio.rcs.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.welravio.rcs.R;

/**
 * The font size of the older client's screens: small, standard or large, kept as the text scale
 * ({@value #KEY_FONT}) that its font-scaling views ({@code core.widget.view.Rcs*}) read when they
 * are made.
 */
public class SettingFontSizeActivity extends Activity {
    static final String PREFS = "RCS_VIEW_SP";
    static final String KEY_FONT = "CURRENT_FONT_SIZE_KEY";
    /**
     * SCALES and IDS are parallel: button IDS[i] stands for SCALES[i], so keep the same length and
     * order.
     */
    private static final float[] SCALES = {0.85f, 1.0f, 1.15f};
    private static final int[] IDS = {R.id.font_size_small, R.id.font_size_standard, R.id.font_size_large};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_font_size);
        // MODE_MULTI_PROCESS makes this reload the file if it changed on disk since it was last
        // read.
        final SharedPreferences sp = getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        float scale = sp.getFloat(KEY_FONT, 1.0f);
        RadioGroup group = (RadioGroup) findViewById(R.id.font_size_group);
        for (int i = 0; i < SCALES.length; i++) {
            // Floats are compared within 0.01. A stored scale matching none of the three leaves no
            // button checked.
            if (Math.abs(SCALES[i] - scale) < 0.01f) {
                group.check(IDS[i]);
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                for (int i = 0; i < IDS.length; i++) {
                    if (IDS[i] == checkedId) {
                        // commit writes at once, so views made right after read the new scale.
                        sp.edit().putFloat(KEY_FONT, SCALES[i]).commit();
                    }
                }
            }
        });
    }
}
