// Stand-in for the launcher-badge library com.common.badge (not served by any registry): sets the
// unread count shown on the launcher icon of one of the app's activities by the launchers' badge
// broadcast (package, activity class, count).
package com.common.badge;

import android.content.Context;
import android.content.Intent;

public class BadgeManager {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void updateBadge(Context context, String className, int count) {
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", className);
        context.sendBroadcast(intent);
    }
}
