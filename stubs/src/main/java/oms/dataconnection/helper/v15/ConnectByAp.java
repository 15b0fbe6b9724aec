// Stand-in for the OMS (Ophone) platform's data-connection helper (oms.dataconnection.helper.v15, not served):
// makes an access point the preferred one (content://telephony/carriers/preferapn) and waits for the mobile data
// connection to come up. The radio itself is the device's, not rebuilt here.
package oms.dataconnection.helper.v15;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;

public class ConnectByAp {
    private static final Uri PREFER_APN = Uri.parse("content://telephony/carriers/preferapn");

    private final Context context;
    private boolean connected;

    public ConnectByAp(Context context) {
        this.context = context;
    }

    /** Selects access point apId and waits up to timeoutMs for a connected mobile network. */
    public boolean connect(int apId, long timeoutMs) {
        try {
            ContentValues values = new ContentValues();
            values.put("apn_id", apId);
            if (context.getContentResolver().update(PREFER_APN, values, null, null) < 1) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        long end = SystemClock.uptimeMillis() + timeoutMs;
        do {
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                connected = true;
                return true;
            }
            SystemClock.sleep(100);
        } while (SystemClock.uptimeMillis() < end);
        return false;
    }

    public void disconnect() {
        connected = false;
    }
}
