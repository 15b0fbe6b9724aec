package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.AndroidUtil;

/**
 * The performance tests' base information: the logged-in number (in the tests' short form), the
 * login state, the client's version and the phone.
 */
public class RcsBaseInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        AccountManager2 account = AccountManager2.getInstance();
        // Login state 2 shows as logged in; every other state shows as false.
        info.setText("number: " + formatUserName(account.getLoginNumber(this))
                + "\nlogged in: " + (account.getLoginState(this) == 2)
                + "\nversion: " + AndroidUtil.getVersionName(this)
                + "\nphone: " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        setContentView(info);
    }

    /** The number without country code, spaces or dashes (+86/086/0086/86…). */
    public static String formatUserName(String number) {
        // A null number, or one of up to two characters, comes back unchanged, spaces and dashes
        // included.
        if (number != null && number.length() > 2) {
            number = number.replace(" ", "").replace("-", "");
            // Checked after spaces and dashes are gone, so "+86 123-4567-8901" gives
            // "12345678901".
            if (number.startsWith("+86") || number.startsWith("086")) {
                number = number.substring(3);
            } else if (number.startsWith("0086")) {
                number = number.substring(4);
            } else if (number.length() > 11 && number.startsWith("86")) {
                number = number.substring(2);
            }
        }
        return number;
    }
}
