package com.welravio.rcs.ui.control;

import android.content.Context;

import com.zentezo.yellowpage.config.YellowPageSharePreferences;

/**
 * The older client's hold on the yellow pages (the service numbers of the user's city): after a SIM change
 * their city is located again when they next open.
 */
public class YellowPageManager {
    private static final YellowPageManager INSTANCE = new YellowPageManager();

    public static YellowPageManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the located city and province; force: the yellow pages also load as on their first open. */
    public void refresh(Context context, boolean force) {
        YellowPageSharePreferences prefs = YellowPageSharePreferences.getInstance(context);
        prefs.loccitySave2SPs("");
        prefs.locprovinceSave2SPs("");
        // Without force, the first-open flag keeps whatever value it had. Only the city and
        // province are cleared.
        if (force) {
            prefs.isFirstOpenYPSave2SPs(true);
        }
    }
}
