package com.cmcc.cmrcs.android.ui.utils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

/**
 * Environment utility.
 */

public class EnvUtils {

    private static final String TAG = "EnvUtils";

    /**
     * Preference key under which the global test switch is stored; it must match whatever writes
     * the switch.
     */
    public static final String KEY_SWITCH_GLOBAL_TEST = "key_switch_global_test";

    /**
     * Read once when the class is initialised. A later change to the stored preference has no
     * effect until the process restarts, unless this field is assigned directly. It needs the
     * application context to be available before the first use of this class.
     */
    public static boolean isTestMode = (Boolean)SharePreferenceUtils.getDBParam(
            MyApplication.getAppContext(),KEY_SWITCH_GLOBAL_TEST, false);

    /**
     * Never reassigned here, so every check below always takes the isTestMode branch.
     */
    private static boolean isUseGradleConfig = false;

    /**
     * Get login environment type
     *
     * @return 0 in test mode, otherwise 2
     */
    public static int getLoginTestEnvironmentType() {
        int type;
        if (isUseGradleConfig) {
            type = 2;
            LogF.i(TAG, "UseGradleConfig type = " + type);
        } else {
            LogF.i(TAG, "UseInAppConfig isTestMode() = " + isTestMode());
            type = isTestMode() ? 0 : 2;
        }
        return type;
    }

    /**
     * Flag whether enterprise test is enabled
     * @return true if enabled
     */
    public static boolean isEnterpriseTestEnvironment() {
        boolean isTest;
        if (isUseGradleConfig) {
            isTest = false;
        } else {
            isTest = isTestMode();
        }
        return isTest;
    }

    /**
     * Flag whether multicall test is enabled
     * @return true if enabled
     */
    public static boolean isMultiCallTestEnvironment() {
        boolean isTest;
        if (isUseGradleConfig) {
            isTest = false;
        } else {
            isTest = isTestMode();
        }
        return isTest;
    }

    /**
     * Flag whether url test is enabled
     * @return true if enabled
     */
    public static boolean isUrlConfigTestEnvironment() {
        boolean isTest;
        if (isUseGradleConfig) {
            isTest = false;
        } else {
            isTest = isTestMode();
        }
        return isTest;
    }

    /**
     * Flag whether profile test is enabled
     * @return true if enabled
     */
    public static boolean isProfileTestEnvironment() {
        boolean isTest;
        if (isUseGradleConfig) {
            isTest = false;
        } else {
            isTest = isTestMode();
        }
        return isTest;
    }

    /**
     * Flag whether test mode is enabled
     * @return true if enabled
     */
    private static boolean isTestMode() {
        return isTestMode;
    }
}
