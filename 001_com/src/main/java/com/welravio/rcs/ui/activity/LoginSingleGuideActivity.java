package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.ui.control.SingleSimLoginControl;

/**
 * The login guide of a phone with one card (opened for result with the "simInfo" extra): shows the
 * card's number; "log in" logs in with it and answers 200, on which the opener goes on to the main
 * screen.
 */
public class LoginSingleGuideActivity extends Activity {
    /**
     * Static and shared by every instance: true only between onResume and onPause.
     */
    public static boolean isActivityLive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_single_view);
        final SimInfo simInfo = (SimInfo) getIntent().getSerializableExtra("simInfo");
        // Without the card info the screen closes with no result set, so the opener gets
        // RESULT_CANCELED rather than 200.
        if (simInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.login_single_number)).setText(simInfo.getNum1());
        findViewById(R.id.login_single_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-card phone always logs in with slot 1.
                SingleSimLoginControl.login(LoginSingleGuideActivity.this, simInfo, 1);
                // Set before finish() so the opener receives 200 and goes on to the main screen.
                setResult(200);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityLive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityLive = false;
    }
}
