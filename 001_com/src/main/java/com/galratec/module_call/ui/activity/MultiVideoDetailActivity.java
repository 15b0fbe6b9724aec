package com.galratec.module_call.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvono.business.model.VoiceCallLog;

import java.util.ArrayList;

/**
 * Absent from this tree: the detail of a multi-party video call record, which the call records list
 * opens. No job of this build goes past the list, so it is only the class and the launcher that
 * its callers use.
 */
public class MultiVideoDetailActivity extends Activity {

    /**
     * Opens the screen with the caller's extras.
     */
    public static void launch(Context context, Bundle extras, ArrayList<VoiceCallLog> callLogs) {
        Intent intent = new Intent(context, MultiVideoDetailActivity.class);
        // A null bundle is allowed; the screen then opens with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
