/*
 * Tracks the device's active connection as a shifted type code in sNet, tells registered listeners
 * when it changes, and answers questions about the current IP address, SIM provider and mobile
 * network generation. initialize stores the context and, on the background handler thread,
 * registers a connectivity receiver whose callbacks also run on that thread; the receiver and the
 * one-second recheck it queues both update sNet and call notifyNetChanged. Listener adds and
 * removes are posted to the same thread, so the listener set is read and changed only there.
 * sContext stays null until initialize runs, and checkNet, the receiver, getProvider and
 * getNetworkClass all read it.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 运行于yuliao_Background_HandlerThread，监听和网络相关操作
 *
 */
public class RcsNetworkHelper {
    private static final String TAG = RcsNetworkHelper.class.getSimpleName();
    /**
     * What code for the delayed recheck that handleMessage routes to NetChanged; only the receiver
     * queues it, and it removes any pending one first, so at most one waits at a time.
     */
    private static final int MESSAGE_NET_CHANGED = 8;

    /**
     * Internal codes fed to getNetworkClassByType; the wifi and unavailable codes share their
     * values with NETWORK_CLASS_WIFI and NETWORK_CLASS_UNAVAILABLE.
     */
    private static final int NETWORK_TYPE_MOBILE = -100;
    private static final int NETWORK_TYPE_WIFI = -101;
    private static final int NETWORK_TYPE_UNAVAILABLE = -1;

    private static final boolean IS_IPV4 = true;

    /*
     * Unknown network class
     *
     * 未知网络
     */
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    /*
     * Class of broadly defined "2G" networks
     *
     * 2G网络
     */
    public static final int NETWORK_CLASS_2_G = 1;
    /*
     * Class of broadly defined "3G" networks
     *
     * 3G网络
     */
    public static final int NETWORK_CLASS_3_G = 2;
    /*
     * Class of broadly defined "4G" networks
     *
     * 4G网络
     */
    public static final int NETWORK_CLASS_4_G = 3;
    /*
     * Class of broadly defined "WIFI" networks
     *
     * WIFI network
     */
    public static final int NETWORK_CLASS_WIFI = -101;
    /*
     * Class of broadly defined "not AVAILABLE" networks
     *
     * 没有网络连接
     */
    public static final int NETWORK_CLASS_UNAVAILABLE = -1;


    /**
     * Application context kept from initialize; checkNet, getProvider, getWiFiIp and the receiver
     * dereference it, so they need initialize to have run first.
     */
    private static Context sContext;
    // connection type << 8, or -2 when no network is connected
    private static int sNet;

    /**
     * Called on the background handler thread with the new and previous sNet codes, e.g. (0x100,
     * 0) on a switch from mobile to Wi-Fi, or (-2, 0x100) when Wi-Fi drops and the recheck finds
     * nothing.
     */
    public interface NetworkListener {
        void onNetworkChanged(int NewType, int oldType);
    }

    /**
     * Passing sHandler to registerReceiver makes onReceive run on the background looper, the same
     * thread that owns the listener set.
     */
    public static void initialize(Context context) {
        sContext = context;

        // register in yuliao_Background_HandlerThread, so broadcast will be in it also
        //在工作线程注册，这样广播接收也将在工作线程
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                sContext.registerReceiver(sConnectivityChangeReceiver, new
                        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null, sHandler);
            }
        });
    }

    /**
     * Only a WeakReference is stored, so registration alone does not keep the listener alive; the
     * caller must hold a strong reference or it stops being notified once collected. WeakReference
     * keeps identity equality, so adding the same listener twice stores two entries and it is then
     * notified twice.
     */
    public static void addNetworkListener(final NetworkListener listener) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                sNetworkListeners.add(new WeakReference<>(listener));
            }
        });
    }

    /**
     * Removes every entry pointing at this listener and also prunes entries whose referent was
     * already collected; this is the only place dead references leave the set.
     */
    public static void removeNetworkListener(final NetworkListener listener) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<WeakReference<NetworkListener>> iterator = sNetworkListeners.iterator();
                while (iterator.hasNext()) {
                    WeakReference<NetworkListener> weakListener = iterator.next();
                    if (weakListener.get() == listener || weakListener.get() == null) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    /**
     * True unless the last check found no connected network; before any check sNet is 0, which
     * also reads as available.
     */
    public static boolean netAvailable() {
        return sNet != -2;
    }

    public static int getNet() {
        return sNet;
    }

    /**
     * @Description 检测网络连接是否可用
     */
    public static boolean checkNet() {
        // Queries the active network synchronously on the caller's thread and stores its shifted
        // type in sNet without notifying anyone. Because sNet is already updated here, a later
        // broadcast carrying the same type is treated by the receiver as no change. Example:
        // connected Wi-Fi has type 1, giving 1 << 8 = 0x100.
        int net = -2;
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Any real type becomes a multiple of 256, so it can never equal the -2 no-network
            // marker.
            net = info.getType() << 8;
        }
        if (sNet != net) {
            sNet = net;
        }
        return net != -2;
    }

    public static boolean netIsCellular() {
        // Only type 0 (TYPE_MOBILE) lands in [0, 0x100); every other connected type shifts to
        // 0x100 or higher.
        return sNet < 0x100 && sNet >= 0x0;
    }

    public static boolean netIsWiFi() {
        // 0x100 is TYPE_WIFI (1) shifted left by 8.
        return sNet == 0x100;
    }

    /**
     * @Description 根据当前网络，返回ip地址，wifi和有限网必须连接到了AP时
     */
    public static String getIP(boolean isIPv4) {
        // Uses the cached sNet rather than a fresh query, so call checkNet first when the cached
        // value may be stale.
        return getIP(sNet, isIPv4);
    }

    /**
     * Chooses the lookup by shifted type: 0 scans all interfaces, 0x100 (Wi-Fi) and 0x900
     * (TYPE_ETHERNET 9 << 8) scan only eth0 and wlan0, and anything else, including -2, yields the
     * all-zero address of the requested family.
     */
    private static String getIP(int type, boolean isIpv4) {
        LogF.d(TAG, "sNet:" + sNet + "" + " isIpv4:" + isIpv4);
        if (type < 0x100 && type >= 0x0) {//cellular
            return getCellularIp(isIpv4);
        } else if (type == 0x100 || type == 0x0900) {//wifiAP.eth
            return getWiFiOrEthIp(isIpv4);
        } else {
            return isIpv4 ? "0.0.0.0" : "::";
        }
    }

    private static String getCellularIp(boolean IPv4) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (IPv4 && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        } else if (!IPv4 && inetAddress instanceof Inet6Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        return IPv4 ? "0.0.0.0" : "::";
    }

    private static String getWiFiIp(boolean IPv4) {
        WifiManager wifiMgr = (WifiManager) sContext.getApplicationContext().getSystemService
                (Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo != null) {
            int ipAddress = wifiInfo.getIpAddress();
            return (ipAddress & 0xFF) + "." +
                    ((ipAddress >> 8) & 0xFF) + "." +
                    ((ipAddress >> 16) & 0xFF) + "." +
                    (ipAddress >> 24 & 0xFF);
        } else {
            return IPv4 ? "0.0.0.0" : "::";
        }
    }

    /**
     * Looks only at interfaces named eth0 or wlan0, case-insensitively, and returns the first
     * non-loopback address of the requested family, telling IPv6 apart by the colon in its text
     * form; exceptions are printed and give the all-zero fallback.
     */
    private static String getWiFiOrEthIp(boolean IPv4) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                LogF.d(TAG, "NetworkInterface=" + intf.getName());
                String name = intf.getName().toLowerCase();
                if (name.equals("eth0") || name.equals("wlan0")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                         enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String ip = inetAddress.getHostAddress().toString();
                            LogF.d(TAG, "ipaddress=" + ip);
                            if (IPv4) {
                                if (!ip.contains(":")) {//v4
                                    return ip;
                                }
                            } else {
                                if (ip.contains(":")) {//v6
                                    return ip;
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return IPv4 ? "0.0.0.0" : "::";
    }

    /**
     * This handler receives a message from onReceive method when the device
     * connectivity is changed and handles it on a background thread.
     */
    static Handler sHandler = new Handler(HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only MESSAGE_NET_CHANGED is handled; it is the one-second recheck queued by the
            // receiver.
            switch (msg.what) {
                case MESSAGE_NET_CHANGED: {
                    NetChanged();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * A connected network whose shifted type differs from sNet is stored and reported at once.
     * Otherwise, whether there is no connection or the type is unchanged, a recheck is queued one
     * second later, and NetChanged reports whatever it then finds.
     */
    private static BroadcastReceiver sConnectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops a recheck still pending from an earlier broadcast, so a burst of broadcasts
            // leaves only the newest one queued.
            if (sHandler.hasMessages(MESSAGE_NET_CHANGED)) {
                sHandler.removeMessages(MESSAGE_NET_CHANGED);
            }

            ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                int net = info.getType() << 8;
                if (sNet != net) {
                    int oldType = sNet;
                    sNet = net;
                    notifyNetChanged(getNet(), oldType);
                    return;
                }
            }
            // no connection or no change yet: check again a second later
            sHandler.sendEmptyMessageDelayed(MESSAGE_NET_CHANGED, 1000);
        }
    };

    /**
     * Re-reads the network through checkNet and reports when the type changed or when there is no
     * network. The no-network case is reported even if sNet was already -2, so each recheck while
     * offline calls listeners with (-2, -2).
     */
    private static void NetChanged() {
        // Has to be read before checkNet, which overwrites sNet.
        int oldType = getNet();
        checkNet();
        if (sNet == -2 || sNet != oldType) {
            notifyNetChanged(getNet(), oldType);
        }
    }

    /**
     * Calls each live listener in turn on the current thread; collected entries are skipped but
     * stay in the set, and HashSet order means calls do not follow registration order.
     */
    private static void notifyNetChanged(int NewType, int oldType) {
        LogF.d(TAG, "notifyNetChanged previousNet=" + oldType + "sNet=" + sNet);
        for (WeakReference<NetworkListener> listener : sNetworkListeners) {
            NetworkListener networkListener = listener.get();
            if (networkListener != null) {
                networkListener.onNetworkChanged(NewType, oldType);
            }
        }
    }

    /**
     * Touched only on the background looper, through posted runnables, the receiver and
     * handleMessage, which is why a plain HashSet is used.
     */
    private static Set<WeakReference<NetworkListener>> sNetworkListeners = new HashSet<>();

    /**
     * Matches the subscriber ID's leading operator code against three provider names, defaulting
     * to 未知 (unknown). If the ID cannot be read or is null, it falls back to the SIM operator
     * code, but only when the SIM state is READY; any other exception keeps the default.
     */
    public static String getProvider() {
        String ProvidersName = "未知";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE));
            String IMSI = null;
            // A SecurityException here is absorbed so the SIM-operator fallback below still runs.
            try {
                IMSI = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                LogF.d(TAG, "getProvider.IMSI not readable");
            }
            LogF.d(TAG, "getProvider.IMSI:" + IMSI);
            if (IMSI == null) {
                int simState = telephonyManager.getSimState();
                if (TelephonyManager.SIM_STATE_READY == simState) {//sim卡准备器
                    String operator = telephonyManager.getSimOperator();
                    LogF.d(TAG, "getProvider.operator:" + operator);
                    if (operator != null) {
                        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                            ProvidersName = "中国移动";
                        } else if (operator.equals("46001")) {
                            ProvidersName = "中国联通";
                        } else if (operator.equals("46003")) {
                            ProvidersName = "中国电信";
                        }
                    }
                }
                return ProvidersName;
            }
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ProvidersName;
    }

    /**
     * 获取当前网络类型
     *
     * @return "2G"、"3G"、"4G"、"Wi-Fi"、"无" 或 "未知"
     */
    public static String getCurrentNetworkType() {
        // Turns getNetworkClass into a display label; NETWORK_CLASS_UNKNOWN and any value not
        // listed give 未知.
        String strNetworkType = "";
        int netSharePreferenceType = getNetworkClass();

        switch (netSharePreferenceType) {
            case RcsNetworkHelper.NETWORK_CLASS_2_G:
                strNetworkType = "2G";
                break;
            case RcsNetworkHelper.NETWORK_CLASS_3_G:
                strNetworkType = "3G";
                break;
            case RcsNetworkHelper.NETWORK_CLASS_4_G:
                strNetworkType = "4G";
                break;
            case RcsNetworkHelper.NETWORK_CLASS_WIFI:
                strNetworkType = "Wi-Fi";
                break;
            case RcsNetworkHelper.NETWORK_CLASS_UNAVAILABLE:
                strNetworkType = "无";
                break;
            case RcsNetworkHelper.NETWORK_CLASS_UNKNOWN:
            default:
                strNetworkType = "未知";
                break;
        }

        return strNetworkType;
    }

    /**
     * @Description 检测当前网络是否连接到wifi
     * @Return 如果已经连接到wifi返回true，否则返回false
     */
    public static boolean isInWifiState() {
        // Compares label text, so it relies on getCurrentNetworkType returning exactly "Wi-Fi" for
        // NETWORK_CLASS_WIFI.
        boolean flag = false;

        String currentState = getCurrentNetworkType();
        if ("Wi-Fi".equals(currentState)) {
            flag = true;
        }

        return flag;
    }

    /**
     * @MethodName 检测移动网络的类型(get mNet type) get mobile network type
     * @return 0：未知网络   1：2G网络   2：3G网络  3：4G网络  -1:无网络 -101: WIFI网络
     */
    public static int getNetworkClass() {
        // No network, or one not available or not connected, gives -1 and so
        // NETWORK_CLASS_UNAVAILABLE; Wi-Fi returns NETWORK_CLASS_WIFI directly; mobile passes the
        // radio type on, e.g. NETWORK_TYPE_LTE becomes NETWORK_CLASS_4_G; any other type, such as
        // Ethernet, stays 0 and maps to NETWORK_CLASS_UNKNOWN. An exception, including one from a
        // null sContext, is printed and keeps the value reached so far.
        int networkType = NETWORK_TYPE_UNKNOWN;
        try {

            final ConnectivityManager connectivityManager = (ConnectivityManager) sContext.getSystemService(Context
                    .CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                networkType = NETWORK_TYPE_UNAVAILABLE;
            } else {
                final int networkTypeFromConnectivityManager = networkInfo.getType();
                if (networkTypeFromConnectivityManager == ConnectivityManager.TYPE_WIFI) {
                    return NETWORK_CLASS_WIFI;
                } else if (networkTypeFromConnectivityManager == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager mTelephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
                    networkType = mTelephonyManager.getNetworkType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getNetworkClassByType(networkType);
    }

    /**
     * Also equals TelephonyManager.NETWORK_TYPE_UNKNOWN (0), so an unknown radio type and the
     * starting value map to the same class.
     */
    private static final int NETWORK_TYPE_UNKNOWN = 0;

    /**
     * 通过网络类型获取网络类别
     *
     * @param networkType 网络类型
     * @return 2G , 3G , 4G
     */
    private static int getNetworkClassByType(int networkType) {
        // Maps internal codes and radio types to class constants; any radio type not listed goes
        // to default and reads as unknown. The default label sits mid-switch, but cases still
        // match by value, so its position changes nothing.
        switch (networkType) {
            case NETWORK_TYPE_UNAVAILABLE:
                return NETWORK_CLASS_UNAVAILABLE;
            case NETWORK_TYPE_WIFI:
                return NETWORK_CLASS_WIFI;
            case NETWORK_TYPE_UNKNOWN:
            default:
                return NETWORK_CLASS_UNKNOWN;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
        }
    }

}
