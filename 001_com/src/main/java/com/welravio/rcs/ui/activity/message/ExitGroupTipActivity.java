/*
 * Shows a one-button confirmation screen whose message comes from the launching intent's "desc"
 * extra, closing itself when the button is tapped and reporting resume and pause to YoushuUtil.
 */
package com.welravio.rcs.ui.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.util.YoushuUtil;

public class ExitGroupTipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_opration_sure);
        String desc = getIntent().getStringExtra("desc");

        TextView textview_message = (TextView) findViewById(R.id.textview_message);

        // When "desc" is missing or empty, the text set in the layout stays in place.
        if (!TextUtils.isEmpty(desc)) {
            textview_message.setText(desc);
        }

        TextView btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing only closes this screen, and no result is set for the caller.
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPauseVersionNew call below, so each resume is matched by a pause.
        YoushuUtil.onResumeVersionNew(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YoushuUtil.onPauseVersionNew(this);
    }

}
