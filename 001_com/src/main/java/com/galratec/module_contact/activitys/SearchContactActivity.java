package com.galratec.module_contact.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;

/**
 * Search among a group chat's members. Absent from this tree: only the launcher its caller uses.
 */
public class SearchContactActivity extends BaseActivity {

    public static void newSearchActivityForGroupMember(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchContactActivity.class);
        intent.putExtras(bundle);
        // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no task to start in. Android refuses the start without it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
