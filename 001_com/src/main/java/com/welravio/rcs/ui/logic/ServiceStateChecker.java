package com.welravio.rcs.ui.logic;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.welravio.rcs.util.CommonUtils;

/**
 * Whether the messaging service can take work now: the running program's RcsService runs.
 */
public class ServiceStateChecker {

    public static boolean isAvailable() {
        // This uses the application context, so it can be called without a screen.
        return CommonUtils.isRcsServiceRuning(MyApplication.getAppContext());
    }
}
