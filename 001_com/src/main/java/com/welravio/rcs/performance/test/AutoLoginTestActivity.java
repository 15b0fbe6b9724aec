package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;

/**
 * The automatic-login success ratio: while the screen is open, each login attempt (login state 1,
 * logging in) and each success (state 2) that the login tells is counted, and the ratio shown.
 */
public class AutoLoginTestActivity extends Activity implements ReceiverNotifyListener {
    private TextView mResult;
    private int mAttempts;
    private int mSuccesses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResult = new TextView(this);
        setContentView(mResult);
        show();
        // Counting starts with the screen; attempts made before it opened are not counted.
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.LOGIN_STATUS_CHANGED, this);
    }

    @Override
    protected void onDestroy() {
        // Leaves the registry so a closed screen is no longer told of logins.
        ObserverRegistry.getInstance().removeObserver(LogicEventCodes.LOGIN_STATUS_CHANGED, this);
        super.onDestroy();
    }

    @Override
    public void onReceiverNotify(int what, Object data, int arg) {
        // Other states, and data that is not an Integer, are ignored.
        if (what == LogicEventCodes.LOGIN_STATUS_CHANGED && data instanceof Integer) {
            int state = (Integer) data;
            if (state == 1) {
                mAttempts++;
            } else if (state == 2) {
                mSuccesses++;
            }
            show();
        }
    }

    private void show() {
        // Integer percent, rounded down: 2 of 3 shows 66%. No ratio line appears before the first
        // attempt, so there is no division by zero.
        mResult.setText("logins: " + mAttempts + "\nsucceeded: " + mSuccesses
                + (mAttempts > 0 ? "\nratio: " + (100 * mSuccesses / mAttempts) + "%" : ""));
    }
}
