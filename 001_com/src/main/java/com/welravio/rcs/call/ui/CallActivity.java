package com.welravio.rcs.call.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The older client's screen of the call in progress. The call is the running program's, and so is
 * its screen (module_call's SmartMergeCallActivity): this brings that screen to the front, with the
 * extras it was opened with, and closes.
 */
public class CallActivity extends Activity {

    /** Set when the call was hung up from its notification rather than on the call screen. */
    public static boolean isTermedByNotifyHungUp;

    /** The calls missed while a multi-party call ran (their notification counts them), and their numbers. */
    public static int missedCallNumber;
    /**
     * The list object is never replaced, only its contents. Being static, it lasts across screens
     * until it is cleared.
     */
    public static final java.util.ArrayList<String> missCallNumberList = new java.util.ArrayList<>();

    /**
     * The screen is named only by this string. Renaming it in module_call fails only at run time,
     * when startActivity finds no such screen.
     */
    static final String CALL_SCREEN = "com.galratec.module_call.ui.activity.SmartMergeCallActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // REORDER_TO_FRONT brings the running call screen forward instead of opening a second one
        // in the same task.
        Intent call = new Intent().setClassName(this, CALL_SCREEN)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (getIntent().getExtras() != null) {
            call.putExtras(getIntent().getExtras());
        }
        startActivity(call);
        // Closing at once leaves nothing of this screen on the back stack.
        finish();
    }
}
