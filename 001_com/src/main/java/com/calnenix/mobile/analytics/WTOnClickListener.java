/*
 * Wraps an app's click listener so that a tracked button also fires its conversion events. The
 * wrapped listener runs first, then every conversion stored for the button's identifier in the
 * optimize database is triggered through the shared optimize manager.
 */
package com.calnenix.mobile.analytics;

import android.view.View;

import java.util.List;

class WTOnClickListener implements View.OnClickListener {

    private View.OnClickListener onClickListener = null;

    WTOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);

            // A wrapped WTOnClickListener already triggers the conversions
            if (onClickListener instanceof WTOnClickListener) {
                return;
            }
        }

        // The clicked view must be a WTOptButton, since any other view type makes this cast throw
        // ClassCastException.
        String wtIdentifier = ((WTOptButton) v).getWtIdentifier();

        WTOptimizeManager manager = WTOptimizeManager.sharedManager();

        WTOptDatabase database = manager.getStore().getOptimizeDatabase();

        List<WTOptConversion> conversions = database.getConversionsForWtIdentifier(wtIdentifier);

        for (WTOptConversion conversion : conversions) {
            manager.triggerConversionEvent(conversion.testAlias, conversion.projectLocation,
                    conversion.conversionPoint);
        }

    }
}
