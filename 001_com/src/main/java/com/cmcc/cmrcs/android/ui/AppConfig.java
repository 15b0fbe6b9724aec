/*
 * Process-wide settings singleton holding a developer-mode flag and two counts, created on the
 * first getInstance call and shared by every caller.
 */
package com.cmcc.cmrcs.android.ui;

public class AppConfig {

    private boolean isDeveloperMode=false;
    /**
     * Both counts start at -1 until a setter stores another value.
     */
    private int netCount = -1;
    private int localCount = -1;
    private static AppConfig config;

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        if (config == null) {
            synchronized (AppConfig.class) {
                if (config == null) {
                    config = new AppConfig();
                    // The new instance is returned at once; later calls skip the lock because
                    // config is no longer null.
                    return config;
                }
            }
        }
        return config;
    }

    public boolean isDeveloperMode() {
        return isDeveloperMode;
    }

    public void setDeveloperMode(boolean developerMode) {
        isDeveloperMode = developerMode;
    }

    public int getNetCount() {
        return netCount;
    }

    public void setNetCount(int netCount) {
        this.netCount = netCount;
    }

    public int getLocalCount() {
        return localCount;
    }

    public void setLocalCount(int localCount) {
        this.localCount = localCount;
    }
}
