/*
 * Returns a per-install identifier kept in shared preferences, creating and storing a random UUID
 * the first time one is asked for.
 */
package com.ixvono.business.util;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.util.UUID;

public class UUIDUtil {
    private static final String UNIQUE_DEVICE_UUID = "unique_device_uuid";

    public static String getUniqueCode() {
        String uuid = "";
        try {
            uuid = (String) SharePreferenceUtils.getParam(MyApplication.getAppContext(), UNIQUE_DEVICE_UUID, "");
            // If the stored value is not a String, the cast throws and "empty_device" is returned
            // without being stored.
            if (uuid.isEmpty()){
                uuid = UUID.randomUUID().toString();
                SharePreferenceUtils.setParam(MyApplication.getAppContext(),UNIQUE_DEVICE_UUID,uuid);
            }
        } catch (ClassCastException e) {
            uuid = "empty_device";
        }
        return uuid;
    }
}
