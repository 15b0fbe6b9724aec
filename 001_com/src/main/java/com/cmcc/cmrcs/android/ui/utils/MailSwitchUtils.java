package com.cmcc.cmrcs.android.ui.utils;

import com.cmcc.cmrcs.android.ui.App;
import com.ixvono.common.utils.SharePreferenceUtils;

/**
 * The 139 mail entry, which only mainland numbers have.
 */
public class MailSwitchUtils {

    public static final String KEY_139_MAIL_SWITCH = "key_139_mail_switch";

    /** Turns the 139 mail entry off, then runs the callback (if any). */
    public static void close139Email(Runnable done) {
        // The switch is stored before the callback runs, so the callback already reads it as off.
        SharePreferenceUtils.setParam(App.getAppContext(), KEY_139_MAIL_SWITCH, false);
        if (done != null) {
            done.run();
        }
    }
}
