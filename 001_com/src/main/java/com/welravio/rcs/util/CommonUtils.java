package com.welravio.rcs.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ixvono.business.service.RcsService;

import java.util.List;

/**
 * The older client's helpers that the message screens call.
 */
public class CommonUtils {

    /** Whether the messaging service (the running program's RcsService) runs now. */
    public static boolean isRcsServiceRuning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (RcsService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
