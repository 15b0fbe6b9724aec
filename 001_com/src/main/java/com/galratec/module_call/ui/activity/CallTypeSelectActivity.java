package com.galratec.module_call.ui.activity;

import android.app.Activity;

/**
 * Absent from this tree; the call module's code names it as a screen to open. No job of this build
 * reaches it, so it is only the class that lets its callers compile.
 */
public class CallTypeSelectActivity extends Activity {
}
