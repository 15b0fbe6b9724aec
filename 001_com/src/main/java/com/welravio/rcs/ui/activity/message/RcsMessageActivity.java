package com.welravio.rcs.ui.activity.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.RcsMainRCSActivity;

/**
 * The "messages" shortcut and the new-message notices: opens the older main screen on its messages
 * page (page 0), as the contacts shortcut opens it on the contacts page. It shows nothing itself.
 */
public class RcsMessageActivity extends Activity {
    /**
     * Only a redirect: it forwards to the main screen and closes itself, so no layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        // The task root gets the newer main screen as the default target.
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(this, RcsMainRCSActivity.class))
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Other screens of the app below this one: the main screen there is reused.
        if (!isTaskRoot()) {
            intent.setComponent(new ComponentName(this, MainRCSActivity.class))
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // The caller's extras go on first, so PAGE_SELECTED below overwrites any page they carry
        // with 0.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra(MainRCSActivity.PAGE_SELECTED, 0);
        startActivity(intent);
        // Finishing keeps this redirect out of the back stack.
        finish();
    }
}
