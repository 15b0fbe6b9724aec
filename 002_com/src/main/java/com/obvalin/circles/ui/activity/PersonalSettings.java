package com.obvalin.circles.ui.activity;

/**
 * The settings that one's own page opens (its menu's "settings"): circles' settings screen.
 */
public class PersonalSettings extends SettingActivity {
}
