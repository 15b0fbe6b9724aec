/*
 * Abstract entry point for SDK initialization, login, refresh, logout and login log settings;
 * getInstance creates a single JRClientImpl on first call and reuses it afterwards. addCallback
 * takes JRClientCallback listeners, whose methods cover init, login, state change and logout
 * results.
 */
package com.zenrimex.rcs.jrsdk;

import android.content.Context;

public abstract class JRClient {
    private static JRClient sClient = null;

    public static JRClient getInstance(){
        if(sClient == null){
            sClient = new JRClientImpl();
        }
        return sClient;
    }

    public abstract Context getContext();

    public abstract void startInitSDK(Context context, String aesKey, String terminalType);

    public abstract boolean login(String accountName);

    /**
     * Second login overload that takes a number, IMSI, IMEI and terminal type instead of an
     * account name.
     */
    public abstract boolean login(String phoneNumberOfIMSI, String imsi, String imei, String terminalType);

    public abstract boolean refresh();

    public abstract boolean logout();

    public abstract String getCurrentUser();

    public abstract String getCurrentNumber();

    public abstract int getState();

    public abstract void setCmccImCallback(Context context);

    public abstract void addCallback(JRClientCallback callback);

    public abstract void removeCallback(JRClientCallback callback);

    /**
     * Login log settings come in get and config pairs for printing, directory, file count and file
     * size; each config method reports success as a boolean.
     */
    public abstract boolean configLoginLogPrint(boolean isLogPrint);

    public abstract String getLoginLogDirectory();

    public abstract boolean configLoginLogDirectory(String directory);

    public abstract int getLoginLogFileCount();

    public abstract boolean configLoginLogFileCount(int fileCount);

    public abstract  int getLoginLogFileSize();

    public abstract  boolean configLoginLogFileSize(int fileSize);
}
