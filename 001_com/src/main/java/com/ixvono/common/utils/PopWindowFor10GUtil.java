package com.ixvono.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;

/**
 * The 10G reminder (PopWindowFor10G): a call or a send over the mobile network uses the user's
 * data traffic, so it is first confirmed, until the user chooses not to be reminded again.
 */
public class PopWindowFor10GUtil {
    private static final String TAG = "PopWindowFor10GUtil";
    private static final String POP_WINDOW_FOR_10G_NOT_TIP_KEY = "pop_window_for_10g_not_tip";

    /** The "do not remind" choice of the reminder. */
    public static void setNotTipState(boolean notTip) {
        SharePreferenceUtils.setParam(MyApplication.getAppContext(), POP_WINDOW_FOR_10G_NOT_TIP_KEY, notTip);
    }

    /** Whether a call is confirmed first: on the mobile network, unless the user turned the reminder off. */
    public static boolean isNeedPop() {
        Context context = MyApplication.getAppContext();
        // Until setNotTipState has run, the default false applies, so the reminder is on.
        boolean notTip = (boolean) SharePreferenceUtils.getParam(context, POP_WINDOW_FOR_10G_NOT_TIP_KEY, false);
        // The notTip check comes first, so the network is looked at only while the reminder is on;
        // Wi-Fi or no connection needs no confirmation.
        return !notTip && isMobileNetwork(context);
    }

    /** Whether a sent message is followed by the traffic reminder, as a call is. */
    public static boolean isNeedTip() {
        // The same rule as isNeedPop: changing one changes both.
        return isNeedPop();
    }

    public static void showToast(Context context) {
        BaseToast.show(context, R.string.popwindow_for_10G_send_tip);
    }

    /**
     * Asked when the user has signed in. What the request asks of which server is not in the
     * sources: logged only.
     */
    public static void doGet10GInfoRequest(Context context) {
        LogF.i(TAG, "doGet10GInfoRequest mobile network: " + isMobileNetwork(context));
    }

    private static boolean isMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as not mobile.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A mobile network that is still connecting doesn't count.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
