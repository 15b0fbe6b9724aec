package com.welravio.rcs.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.welravio.rcs.R;

/**
 * Which messages the new-message notice tells of: every message, or only the important ones
 * (kept as {@value #KEY_RANGE} in the preferences {@value #PREFS}, per login number).
 */
public class SettingLockRange extends Activity {
    static final String PREFS = "notice_range";
    static final String KEY_RANGE = "range";
    public static final int RANGE_ALL = 0;
    public static final int RANGE_IMPORTANT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lock_range);
        final SharedPreferences sp = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // One value per login number, e.g. "range_" plus the number. An account with nothing
        // stored counts as RANGE_ALL.
        final String key = KEY_RANGE + "_" + com.welravio.rcs.core.account.AccountManager2.getInstance()
                .getLoginNumber(this);
        RadioGroup group = (RadioGroup) findViewById(R.id.lock_range_group);
        // Any stored value other than RANGE_IMPORTANT shows as "all".
        group.check(sp.getInt(key, RANGE_ALL) == RANGE_IMPORTANT ? R.id.lock_range_important : R.id.lock_range_all);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                // Any button other than "important" saves RANGE_ALL.
                sp.edit().putInt(key, checkedId == R.id.lock_range_important ? RANGE_IMPORTANT : RANGE_ALL).commit();
            }
        });
    }
}
