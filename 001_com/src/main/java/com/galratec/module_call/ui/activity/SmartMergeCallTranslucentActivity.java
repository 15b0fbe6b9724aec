package com.galratec.module_call.ui.activity;

/**
 * The voice call screen for incoming voice calls: SmartMergeCallActivity in a translucent window
 * (its theme is set in the manifest), so the screen underneath shows while the call rings.
 */
public class SmartMergeCallTranslucentActivity extends SmartMergeCallActivity {
}
