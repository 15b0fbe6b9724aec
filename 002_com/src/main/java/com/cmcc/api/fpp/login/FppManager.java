/*
 * Keeps one shared instance that starts signal-strength listening through OplConfig and brings up
 * a data connection on the access point whose value is "cmnet". connectToApn scans the platform's
 * access point list, picks the first match and returns what it learned in a four-slot string
 * array. It keeps the ConnectByAp it creates, and disconnect later uses that connector. So
 * disconnect only has an effect after connectToApn has run.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;

import oms.dataconnection.helper.v15.ConnectByAp;
import oms.dataconnection.helper.v15.QueryApList;

public class FppManager {
    private static FppManager instance = null;
    private ConnectByAp connector = null;

    private FppManager() {
    }

    public synchronized static FppManager getInstance() {
        if (instance == null) {
            instance = new FppManager();
        }

        return instance;
    }

    /**
     * On an OPL (OMS) phone, starts listening to the platform's signal-strength broadcasts.
     */
    public void init(Context ctx) {
        OplConfig.getInstance().register(ctx);
    }

    /**
     * Result slots are: [0] "true" or "false" from the last connect attempt, left null when no
     * cmnet entry exists; [1] type, [2] proxy, [3] proxy port, filled only after a successful
     * attempt.
     */
    public String[] connectToApn(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException();
        }

        // A new connector replaces any earlier one on every call, so disconnect acts on the most
        // recent connection only.
        connector = new ConnectByAp(ctx);
        int index = -1;
        QueryApList apList = new QueryApList(ctx);
        String[] apStr = apList.getApTitle();
        for (int i = 0; i < apStr.length; i++) {
            String ap_value = apList.getApValue(i);
            String ap_proxy = apList.getApProxy(i);
            String ap_port=String.valueOf(apList.getApProxyPort(i));
            // The match ignores case, and the loop stops at the first hit, so later entries with
            // the same value are never tried.
            if (ap_value.equalsIgnoreCase("cmnet")) {
                    index = i;
                    break;
            }
        }

        String[] result = new String[4];
        boolean isSuccess = false;
        if (index != -1) {
            int attemptCount = 0;
            // At most two attempts, each passing 3000L to connect; the loop stops early on the
            // first success.
            while (attemptCount < 2) {
                attemptCount++;
                isSuccess = connector.connect(apList.getApId(index), 3000L);
                result[0] = String.valueOf(isSuccess);

                if (isSuccess) {
                    result[1] = apList.getApType(index);
                    result[2] = apList.getApProxy(index);
                    result[3] =String.valueOf( apList.getApProxyPort(index));
                    break;
                }
            }
        }

        return result;
    }

    public void disconnect() {
        if (connector != null) {
            connector.disconnect();
            // Clearing the field makes a second disconnect call do nothing.
            connector = null;
        }
    }
}
