// Stand-in for the MMS service settings of the relocated AOSP MMS library (mmslibrary, not served under this name):
// the carrier's values, which a download request may override.
package com.welravio.rcs.mmslibrary.com.android.mms.service_alt;

import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;

public class MmsConfig {
    private final boolean supportMmsContentDisposition;

    /**
     * The context is ignored, so no carrier values are loaded, unlike the library's MmsConfig.
     */
    public MmsConfig(Context context) {
        supportMmsContentDisposition = true;
    }

    /** The settings with one request's overrides (a bundle of SmsManager.MMS_CONFIG_* keys, or null) on top. */
    public static class Overridden {
        private final MmsConfig base;
        private final Bundle overrides;

        public Overridden(MmsConfig base, Bundle overrides) {
            this.base = base;
            this.overrides = overrides;
        }

        public boolean getSupportMmsContentDisposition() {
            if (overrides != null && overrides.containsKey(SmsManager.MMS_CONFIG_SUPPORT_MMS_CONTENT_DISPOSITION)) {
                return overrides.getBoolean(SmsManager.MMS_CONFIG_SUPPORT_MMS_CONTENT_DISPOSITION);
            }
            return base.supportMmsContentDisposition;
        }
    }
}
