/*
 * Singleton facade for RCS capability queries; getInstance creates a JRCapacityImpl on first call
 * and reuses it.
 */
package com.zenrimex.rcs.jrsdk;

public abstract class JRCapacity {
    private static JRCapacity sInstance = null;

    public static JRCapacity getInstance() {
        if (sInstance == null) {
            sInstance = new JRCapacityImpl();
        }
        return sInstance;
    }

    /**
     * Returns a cookie for the query; the result arrives later through registered callbacks.
     */
    public abstract int queryRcsCapacity(String number);

    public abstract void addCallback(JRCapCallback callback);

    public abstract void removeCallback(JRCapCallback callback);

}
