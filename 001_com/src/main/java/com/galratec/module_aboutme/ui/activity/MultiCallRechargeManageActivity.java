package com.galratec.module_aboutme.ui.activity;

import android.app.Activity;

/**
 * Absent from this tree; the Me tab's code names it as a screen to open. No job of this build
 * reaches it, so it is only the class that lets its callers compile.
 */
public class MultiCallRechargeManageActivity extends Activity {
}
