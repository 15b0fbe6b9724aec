package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welravio.rcs.R;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.ui.control.SingleSimLoginControl;

/**
 * The login guide of a phone with two cards (opened for result with the "simInfo" extra): one button
 * a card; the chosen card logs in and the screen answers 200, on which the opener goes on to the main
 * screen. {@link #isActivityLive} tells the conversation list that the guide is in front.
 */
public class LoginDoubleGuideActivity extends Activity {
    /**
     * Static and shared by every instance: true only between onResume and onPause, so it is false
     * again as soon as anything covers the guide.
     */
    public static boolean isActivityLive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_double_view);
        final SimInfo simInfo = (SimInfo) getIntent().getSerializableExtra("simInfo");
        // With no card info there is nothing to offer, so the screen closes without setting a
        // result and the opener gets RESULT_CANCELED.
        if (simInfo == null) {
            finish();
            return;
        }
        // The slot number goes both into the label and to the login, so the first button always
        // logs in card 1 and the second card 2.
        bindCard((Button) findViewById(R.id.login_double_sim1), simInfo, 1, simInfo.getNum1());
        bindCard((Button) findViewById(R.id.login_double_sim2), simInfo, 2, simInfo.getNum2());
    }

    private void bindCard(Button button, final SimInfo simInfo, final int slot, String number) {
        button.setText(getString(R.string.login_sim_card, slot, number));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleSimLoginControl.login(LoginDoubleGuideActivity.this, simInfo, slot);
                // The result must be set before finish() or the opener would not receive 200.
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
