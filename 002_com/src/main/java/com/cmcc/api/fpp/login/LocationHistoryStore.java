/*
 * Gives callers access to the location history kept by a LocationDbHelper, through one shared
 * instance. The first non-null helper passed to getInstance is kept, and later helpers are
 * ignored.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;

import com.cmcc.api.fpp.bean.LocationRecord;

public class LocationHistoryStore {
    private static LocationHistoryStore instance = null;
    private LocationDbHelper dbHandler = null;

    private LocationHistoryStore(Context context, LocationDbHelper dbHelper) {
        dbHandler = dbHelper;
    }

    /**
     * A null helper always throws, even once the instance exists; a different non-null helper on
     * later calls is not used.
     */
    public static LocationHistoryStore getInstance(Context context, LocationDbHelper dbHelper) throws NullPointerException {
        if (dbHelper == null) {
            throw new NullPointerException();
        }

        if (instance == null) {
            instance = new LocationHistoryStore(context, dbHelper);
        }

        return instance;
    }

    public LocationRecord getLatestLocation() {
        if (dbHandler == null) {
            return null;
        }

        return dbHandler.getLatestLocation();
    }

    /**
     * Null locations are dropped here; LocationDbHelper.saveLocation also rejects invalid
     * coordinates.
     */
    public void saveLocation(LocationRecord location) {
        if (dbHandler == null) {
            return;
        }
        if (location == null) {
            return;
        }

        dbHandler.saveLocation(location);
    }

    /**
     * Unlike the two methods above, this and findLocation call the helper with no null checks.
     */
    public boolean hasLocation(LocationRecord location) {
        return dbHandler.hasLocation(location);
    }

    public LocationRecord findLocation(LocationRecord location) {
        return dbHandler.findLocation(location);
    }
}
