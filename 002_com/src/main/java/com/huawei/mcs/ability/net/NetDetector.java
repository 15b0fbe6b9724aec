/*
 * Tracks the device's active network and reports its type, signal and measured quality to a
 * NetMonitorCallback. start subscribes to connectivity changes, Wi-Fi RSSI changes and phone
 * signal strength. Each of these events leads to check, which refreshes netInfo from
 * ConnectivityManager. When the network changes, check restarts a NetSniffer probe. When a sniffer
 * succeeds, a NetPing run starts. Both report back through netSnifferCallback and netPingCallback,
 * which update netInfo and call report. report then decides, from NetParam's policy or a force
 * flag, whether the callback fires. The order of use is constructor, start, then stop.
 */
package com.huawei.mcs.ability.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;

import com.huawei.mcs.ability.net.NetConstant.NetAction;
import com.huawei.mcs.ability.net.NetConstant.NetModel;
import com.huawei.mcs.ability.net.NetConstant.NetReport;
import com.huawei.mcs.ability.net.NetConstant.NetSubType;
import com.huawei.mcs.ability.net.NetConstant.NetType;
import com.huawei.mcs.ability.net.NetPing.NetPingCallback;
import com.huawei.mcs.ability.net.NetSniffer.NetSnifferCallback;
import com.huawei.tep.utils.Logger;

/**
 * 网络探测器.
 * <p>用户可以实现各种网络的信号获取和检测策略
 */
public class NetDetector implements NetPingCallback, NetSnifferCallback
{
    private static final String TAG = "NetDetector";

    /** <p> Android Context. */
    protected Context appContext = null;
    /** <p> Phone State Information. */
    protected TelephonyManager telephonyManager = null;
    /** <p> Connectivity State Information. */
    protected ConnectivityManager connectivityManager = null;
    /** <p> Wifi State Information. */
    protected WifiManager wifiManager = null;
    /** <p> Android BroadcastReceiver. */
    protected BroadcastReceiver broadcastReceiver = null;
    /** <p> Android PhoneStateListener. */
    protected PhoneStateListener phoneStateListener = null;

    /** <p> 最近一次网络探测信息. */
    protected NetInfo netInfo = null;
    /** <p> 被动网络感知器. */
    protected NetSniffer netSniffer = null;
    /** <p> 网络延迟检测器. */
    protected NetPing netPing = null;
    /** <p> 网络探测监控接口. */
    protected NetMonitorCallback netCallback = null;

    /** <p> 当前网络类型. */
    private NetType netType = NetType.None;
    /** <p> 当前网络子类型. */
    private NetSubType netSubType = NetSubType.Unknow;

    /** <p> Mobile GSM型信号值(dbm). */
    private int signalGsm = -100000;
    /** <p> Mobile CDMA型信号值(dbm). */
    private int signalCdma = -100000;
    /** <p> Mobile EVDO型信号值(dbm). */
    private int signalEvdo = -100000;
    /** <p> WiFi型信号值(dbm). */
    private int signalWifi = -100000;

    /** <p> 当前WiFi网络ID. */
    private int netID = -1;
    /** <p> 网络感知连续次数. */
    private int snifferCount = 0;
    /** <p> 网络感知连续失败次数. */
    private int snifferFailed = 0;

    /** <p> 网络切换累计次数. */
    private int eventNetwork = 0;
    /** <p> 信号变化累计次数. */
    private int eventSignal = 0;
    /** <p> 网络感知累计次数. */
    private int snifferTotal = 0;
    /** <p> 当前Ping累计次数. */
    private int pingCurrent = 0;
    /** <p> 历次Ping累计次数. */
    private int pingTotal = 0;
    /** <p> 是否强制上报. */
    private boolean requireReport = false;

    /**
     * 构造函数.
     * 
     * @param aContext
     *            Context 应用程序上下文.
     * @param cb
     *            NetMonitorCallback 监控回调接口.
     */
    public NetDetector(Context aContext, NetMonitorCallback cb)
    {
        // On a null argument the fields stay null, so start later returns false.
        if (aContext == null || cb == null)
        {
            return;
        }
        this.appContext = aContext;
        this.netCallback = cb;
        this.netInfo = new NetInfo();
        this.netPing = null;
        this.netSniffer = null;
    }

    /**
     * 启动网络探测器.
     * 
     * @return boolean 成功返回true, 否则返回false.
     */
    public boolean start()
    {
        if (appContext == null || netCallback == null) { return false; }

        // Restarting stops any probe left from an earlier run, so that its callbacks no longer
        // match the current fields.
        if (netPing != null || netSniffer != null)
        {
            this.cancel();
        }
        netPing = null;
        netSniffer = null;

        telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A connectivity change forces a full re-check and a report.
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    eventNetwork++;
                    refresh(true);
                }
                else if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        signalWifi = wifiInfo.getRssi();
                    }
                    eventSignal++;
                    // An RSSI change on Wi-Fi only needs a quick check. Otherwise netType is out
                    // of date with the Wi-Fi event, so a forced refresh re-reads the network.
                    if (NetType.WIFI == netType) {
                        check(false);
                    }
                    else {
                        Logger.d(TAG, NetUtils.getNetTypeDesc(netType));

                        // 需要切换到监听状态
                        refresh(true);
                    }
                }
            }
        };

        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);

                eventSignal++;
                if (signalStrength.isGsm())
                {
                    // GSM strength arrives as an ASU value from 0 to 31. For example 31 gives
                    // 31*2-113 = -51 dBm and 0 gives -113 dBm.
                    signalGsm = signalStrength.getGsmSignalStrength() * 2 - 113; // -113~-51
                }
                else
                {
                    signalCdma = signalStrength.getCdmaDbm();
                    signalEvdo = signalStrength.getEvdoDbm();
                }
                check(false);
            }
        };

        // The same receiver is registered once for each action, so one onReceive handles both.
        appContext.registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        appContext.registerReceiver(broadcastReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // The initial forced refresh reports the starting state and starts the first sniffer.
        refresh(true);

        return true;
    }

    /**
     * 停止网络探测器.
     * 
     * @return boolean 成功返回true, 否则返回false.
     */
    public boolean stop()
    {
        if (netInfo == null)
        {
            netInfo = new NetInfo();
        }

        if (netPing != null)
        {
            if (netPing.isAlive())
            {
                netPing.cancel();
            }
            netPing = null;
        }

        if (netSniffer != null)
        {
            if (netSniffer.isAlive())
            {
                netSniffer.cancel();
            }
            netSniffer = null;
        }

        if (broadcastReceiver != null)
        {
            if (appContext != null)
            {
                appContext.unregisterReceiver(broadcastReceiver);
            }
            broadcastReceiver = null;
        }

        if (phoneStateListener != null)
        {
            if (telephonyManager != null)
            {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }

        // The counters, signals and network fields are reset here so that the last report shows an
        // unknown network with zeroed quality and sniffer progress.
        snifferCount = 0;
        snifferFailed = 0;
        netInfo.updateSniffer(0, 0, 0);

        signalGsm = -100000;
        signalCdma = -100000;
        signalEvdo = -100000;
        signalWifi = -100000;

        netType = NetType.Unknow;
        netSubType = NetSubType.Unknow;
        netID = -1;
        netInfo.updateNetInfo(netType, netSubType, netID, -100000);

        pingCurrent = 0;
        netInfo.updateQuality(0, 0, 0, 0, 0);

        // 上报最后一次状态
        if (netCallback != null)
        {
            // The final report is forced. Clearing netCallback afterwards makes check, monitor and
            // startPing return early from now on.
            report(true);
            netCallback = null;
        }

        return true;
    }

    /**
     * 取消当前所有操作.
     */
    public void cancel()
    {
        if (netSniffer != null)
        {
            if (netSniffer.isAlive())
            {
                netSniffer.cancel();
            }
            netSniffer = null;
        }

        if (netPing != null)
        {
            if (netPing.isAlive())
            {
                netPing.cancel();
            }
            netPing = null;
        }
    }

    /**
     * 快速更新当前网络连接信息.
     * 
     * @param force
     *            boolean 是否强制变化检测.
     */
    public void check(boolean force)
    {
        if (netCallback == null) { return; }
        if (connectivityManager == null) { return; }
        if (netInfo == null)
        {
            netInfo = new NetInfo();
        }

        // A null result from getActiveNetworkInfo means there is no active network, so the type
        // becomes None.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null)
        {
            netType = this.convertNetType(networkInfo.getType());
            netSubType = this.convertNetSubType(networkInfo.getSubtype());
            Logger.d(TAG, "Check: " + NetUtils.getNetTypeDesc(netType) + " " + NetUtils.getNetSubTypeDesc(netSubType));
        }
        else
        {
            netType = NetType.None;
            netSubType = NetSubType.Unknow;
        }

        if (NetType.WIFI == netType)
        {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null)
            {
                signalWifi = wifiInfo.getRssi();
                // Only Wi-Fi carries a network ID. Every other type sets netID back to -1.
                netID = wifiInfo.getNetworkId();
            }
        }
        else
        {
            netID = -1;
        }

        // updateNetInfo reports whether type, subtype, ID or signal differ from the stored values.
        // That result decides whether the probes are restarted.
        boolean changed = netInfo.updateNetInfo(netType, netSubType, netID, this.getSignal(netType, netSubType));
        if (changed || force)
        {
            this.cancel(); // 取消现场操作，重新开始
        }

        if (netType == NetType.None)
        {
            // With no network there is nothing to probe, so the sniffer and ping are cancelled.
            this.cancel();
        }
        else
        {
            if (changed || force)
            {
                // A changed or forced check starts a fresh sniffer with its counters reset. No
                // report is made here, because the sniffer callbacks report once they have
                // results.
                this.monitor(true);
            }
        }

        if (netType == NetType.None)
        {
            this.report(this.requireReport);
        }
        else if (!changed && !force)
        {
            this.report(this.requireReport);
        }
    }

    /**
     * 手动刷新当前网络连接信息.
     * 
     * @param force
     *            boolean 是否强制变化检测.
     */
    public void refresh(boolean force)
    {
        requireReport = true;
        check(force);
    }

    /**
     * 上报本次构建的最新网络信息.
     * 
     * @param force
     *            boolean 是否强制上报.
     */
    protected synchronized int report(boolean force)
    {
        int ret = 0;
        if (netInfo == null)
        {
            Logger.d(TAG, "report(): Conflict netInfo is null");
            netInfo = new NetInfo();
        }

        // A forced report always fires and clears requireReport. Otherwise the NetParam policy
        // decides: Any always fires, Default fires on isChangedDefault, and Basic fires on
        // isChangedBasic.
        if (force)
        {
            requireReport = false;
            Logger.d(TAG, "report(): Force");
            ret = netCallback.netMonitorCallback(netInfo);
            netInfo.reported();
        }
        else if (NetReport.Any == NetParam.getNetReport())
        {
            Logger.d(TAG, "report(): Any");
            ret = netCallback.netMonitorCallback(netInfo);
            netInfo.reported();
        }
        else if (NetReport.Default == NetParam.getNetReport() && netInfo.isChangedDefault())
        {
            Logger.d(TAG, "report(): Default");
            ret = netCallback.netMonitorCallback(netInfo);
            netInfo.reported();
        }
        else if (NetReport.Basic == NetParam.getNetReport() && netInfo.isChangedBasic())
        {
            Logger.d(TAG, "report(): Basic");
            ret = netCallback.netMonitorCallback(netInfo);
            netInfo.reported();
        }
        else
        {
            // Reached for other policies, and also for Default or Basic when their own test
            // failed. It still fires whenever isChangedBasic is true.
            if (netInfo.isChangedBasic()){
                Logger.d(TAG, "report(): Unknow");
                ret = netCallback.netMonitorCallback(netInfo);
                netInfo.reported();
            }
        }

        return ret;
    }

    /**
     * 初始化网络延迟检测器.
     * 
     * @return NetPing 返回网络延迟检测器.
     */
    protected NetPing initPing()
    {
        NetPing ping = new NetPing(NetParam.getPingModel(), this);
        ping.pingAddr = NetParam.getPingAddr();
        ping.pingPort = NetParam.getPingPort();
        // Timeout, cycles, threads, packets and interval all depend on the current type and
        // subtype, so the ping must be built after check has set them.
        ping.pingTimeout = NetParam.getTimeout(netType, netSubType);
        ping.pingCycles = NetParam.getPingCycles(netType, netSubType);
        ping.pingThreadsPerCycle = NetParam.getPingThreadsPerCycle(netType, netSubType);
        ping.pingPacketsPerThread = NetParam.getPingPacketsPerThread(netType, netSubType);
        ping.pingIntervalPerPacket = NetParam.getPingPacketInterval(netType, netSubType);

        return ping;
    }

    /**
     * 启动网络延迟检测器.
     */
    protected void startPing()
    {
        if (netCallback == null) { return; }

        // A ping that is still alive is interrupted and cancelled before the replacement below is
        // created and started.
        if (netPing != null && netPing.isAlive())
        {
            netPing.interrupt();
            netPing.cancel();
            initPing();
        }
        netPing = initPing();
        netPing.start();
    }

    /**
     * 初始化网络感知器.
     * 
     * @return NetSniffer 返回网络感知器.
     */
    protected NetSniffer initSniffer()
    {
        NetSniffer sniffer = new NetSniffer(NetParam.getSnifferModel(), this);
        sniffer.snifferAddr = NetParam.getSnifferAddr();
        sniffer.snifferPort = NetParam.getSnifferPort();
        // The sniffer uses the same type-dependent timeout as the ping. Its retry count comes from
        // NetParam.getSnifferRetry.
        sniffer.snifferTimeout = NetParam.getTimeout(netType, netSubType);
        sniffer.snifferCount = NetParam.getSnifferRetry(netType, netSubType);

        return sniffer;
    }

    /**
     * 启动网络被动感知器.
     * 
     * @param full
     *            boolean 是否重置感知次数.
     */
    public void monitor(boolean full)
    {
        if (netCallback == null) { return; }

        // A full restart resets both counters, so snifferFailed counts failures of the new run
        // only.
        if (full)
        {
            snifferCount = 0;
            snifferFailed = 0;
        }

        // A missing or finished sniffer is always replaced. A live sniffer is restarted only when
        // full is true, otherwise it keeps running with its counts.
        if (netSniffer == null)
        {
            netSniffer = initSniffer();
            netSniffer.start();
        }
        else if (netSniffer.isAlive())
        {
            // 如果强制全部监控，则重新开始
            if (full)
            {
                netSniffer.interrupt();
                netSniffer.cancel();
                netSniffer = initSniffer();
                netSniffer.start();
            }
        }
        else
        {
            netSniffer = initSniffer();
            netSniffer.start();
        }
    }

    /**
     * 获取最新网络状态信息.
     * 
     * @return NetInfo
     */
    public NetInfo getLast()
    {
        return netInfo;
    }

    /**
     * 根据当前网络类型获取信号强度.
     * 
     * @param t
     *            NetType 网络类型.
     * @param st
     *            NetSubType 网络子类型.
     * @return int 返回信号强度.
     */
    protected int getSignal(NetType t, NetSubType st)
    {
        // Example: Mobile with HSPA returns signalGsm and Mobile with CDMA returns signalCdma. Any
        // subtype mapped to Unknow, including LTE, keeps -100000.
        int signal = -100000;

        if (NetType.WIFI == t)
        {
            signal = signalWifi;
        }
        else if (NetType.Mobile == t)
        {
            if (NetSubType.CDMA == st)
            {
                signal = signalCdma;
            }
            else if (NetSubType.EVDO == st)
            {
                signal = signalEvdo;
            }
            else if (NetSubType.GPRS == st || NetSubType.EDGE == st || NetSubType.HSDPA == st || NetSubType.HSPA == st || NetSubType.HSUPA == st
                    || NetSubType.UMTS == st)
            {
                signal = signalGsm;
            }
            else if (NetSubType.Unknow == st)
            {
            }
        }

        return signal;
    }

    /**
     * 将Android网络类型转换为本地定义(不带子类型).
     * <p>已知网络类型:<p>
     * 0: TYPE_MOBILE<p>1: TYPE_WIFI<p>
     * 2: TYPE_MOBILE_MMS<p>3: TYPE_MOBILE_SUPL<p>
     * 4: TYPE_MOBILE_DUN<p>5: TYPE_MOBILE_HIPRI<p>
     * 6: TYPE_WIMAX<p>7: TYPE_BLUETOOTH<p>
     * 8: TYPE_DUMMY<p>9: TYPE_ETHERNET
     * @param t
     *            int 网络类型.
     * @return NetType 返回网络类型.
     */
    protected NetType convertNetType(int t)
    {
        NetType nt = NetType.Other;

        switch (t)
        {
        case android.net.ConnectivityManager.TYPE_MOBILE:
        case android.net.ConnectivityManager.TYPE_MOBILE_MMS:
        case android.net.ConnectivityManager.TYPE_MOBILE_SUPL:
        case android.net.ConnectivityManager.TYPE_MOBILE_DUN:
        case android.net.ConnectivityManager.TYPE_MOBILE_HIPRI:
        // WiMAX is counted as a mobile network. Any unlisted Android type becomes Other.
        case android.net.ConnectivityManager.TYPE_WIMAX:
            nt = NetType.Mobile;
            break;
        case android.net.ConnectivityManager.TYPE_WIFI:
            nt = NetType.WIFI;
            break;
        case android.net.ConnectivityManager.TYPE_DUMMY:
            nt = NetType.Virtual;
            break;
        case android.net.ConnectivityManager.TYPE_ETHERNET:
            nt = NetType.Ether;
            break;
        case android.net.ConnectivityManager.TYPE_BLUETOOTH:
            nt = NetType.Bluetooth;
            break;
        default:
            nt = NetType.Other;
            break;
        }

        return nt;
    }

    /**
     * 将Android网络子类型转换为本地定义.
     * <p>已知网络子类型: <p>
     * 1: GPRS<p>2: EDGE<p>
     * 3: UMTS<p>4: CDMA<p>
     * 5: EVDO_0<p>6: EVDO_A<p>
     * 7: 1xRTT<p>8: HSDPA<p>
     * 9: HSUPA<p>10: HSPA<p>
     * 11: IDEN<p>12: EVDO_B<p>
     * 13: LTE<p>14: EHRPD<p>
     * 15: HSPAP<p>
     * @param st
     *            int 网络子类型.
     * @return NetSubType 返回网络子类型.
     */
    protected NetSubType convertNetSubType(int st)
    {
        NetSubType stt = NetSubType.Unknow;

        switch (st)
        {
        case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            stt = NetSubType.GPRS;
            break;
        case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            stt = NetSubType.EDGE;
            break;
        case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
            stt = NetSubType.UMTS;
            break;
        case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
        // 1xRTT is grouped with CDMA, and EVDO_0 and EVDO_A are grouped as EVDO. Other subtypes,
        // such as EVDO_B, LTE, EHRPD and HSPAP, become Unknow.
        case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
            stt = NetSubType.CDMA;
            break;
        case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:
        case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A:
            stt = NetSubType.EVDO;
            break;
        case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
            stt = NetSubType.HSDPA;
            break;
        case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA:
            stt = NetSubType.HSUPA;
            break;
        case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
            stt = NetSubType.HSPA;
            break;
        default:
            stt = NetSubType.Unknow;
            break;
        }

        return stt;
    }

    /**
     * 返回本次构建的状态信息.
     * 
     * @return String 返回本次状态信息.
     */
    public String getResult()
    {
        // Builds a timestamped text snapshot of the last netInfo. Only the header is returned when
        // netInfo is null.
        String result = "----" + DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()) + "----\n";

        if (netInfo != null)
        {
            result += "NetType: " + NetUtils.getNetTypeDesc(netInfo.netType) + "\n";
            result += "NetSubType: " + NetUtils.getNetSubTypeDesc(netInfo.netSubType) + "\n";
            result += "NetState: " + NetUtils.getNetStateDesc(netInfo.netState) + "\n";
            result += "NetSignal: " + NetUtils.getNetSignalDesc(netInfo.netSignal) + "\n";
            result += "NetQuality: " + NetUtils.getNetQualityDesc(netInfo.netQuality) + "\n";
            result += "NetDither: " + NetUtils.getNetDitherDesc(netInfo.netDither) + "\n";
        }

        return result;
    }

    /**
     * 返回累计统计的信息.
     * 
     * @return String 返回累计统计结果.
     */
    public String getStatics()
    {
        String res = "Total Network Changed: " + eventNetwork + " times\n";
        res += "Total Signal Changed: " + eventSignal + " times\n";
        res += "Total Sniffer: " + snifferTotal + " times\n";
        // pingCurrent is added because pingTotal does not yet include the ping run in progress.
        res += "Total Ping Send: " + (pingTotal + pingCurrent) + " times\n";
        res += "\n";

        if (netInfo != null)
        {
            res += "Total Reported: " + netInfo.reportCount + " times\n";
            res += "Current Signal : " + netInfo.signalDbm + " dbm\n";
            // The remaining count is snifferMax minus snifferCount. For example, a max of 5 with 2
            // done shows "left: 3".
            res += "Current Sniffer: " + netInfo.snifferCount + ", left: " + (netInfo.snifferMax - netInfo.snifferCount) + ", next wait: "
                    + netInfo.snifferWait + " ms\n";
            res += "\n";
        }

        if (netSniffer != null)
        {
            if (NetModel.Tcp == netSniffer.model)
            {
                res += "The tcp sniffer is running..." + netSniffer.snifferAddr + netSniffer.snifferPort + "\n";
            }
            else if (NetModel.Icmp == netSniffer.model)
            {
                res += "The sniffer is running..." + netSniffer.snifferAddr + "\n";
            }
            else if (NetModel.Http == netSniffer.model)
            {
                res += "The http sniffer is running..." + netSniffer.snifferAddr + "\n";
            }
            else if (NetModel.System == netSniffer.model)
            {
                res += "The reachable sniffer is running..." + netSniffer.snifferAddr + "\n";
            }
            else if (NetModel.Dummy == netSniffer.model)
            {
                res += "Waitting...\n";
            }
            else
            {
                res += "other...\n";
            }
        }

        if (netPing != null)
        {
            if (NetModel.Tcp == netPing.model)
            {
                res += "The tcp sim ping is running..." + netPing.pingAddr + "\n";
            }
            else if (NetModel.Icmp == netPing.model)
            {
                // For ICMP the planned total is cycles times threads times packets. For example, 2
                // cycles with 3 threads of 4 packets shows 24 times.
                res += "The ping is running... " + netPing.pingAddr + " for "
                        + netPing.pingCycles * netPing.pingThreadsPerCycle * netPing.pingPacketsPerThread + " times\n";
            }
            else if (NetModel.Http == netPing.model)
            {
                res += "The http sim ping is running..." + netPing.pingAddr + "\n";
            }
            else if (NetModel.System == netPing.model)
            {
                res += "The reachable ping is running..." + netPing.pingAddr + "\n";
            }
            else if (NetModel.Dummy == netPing.model)
            {
                res += "Waitting...\n";
            }
            else
            {
                res += "other...\n";
            }
        }

        if (netInfo != null && netInfo.pingCount > 0)
        {
            res += "try: " + netInfo.pingCount + " pings.\n";
            res += "lost: " + netInfo.pingLost + "%\n";
            // At 100% loss no reply arrived, so the delay figures are skipped.
            if (netInfo.pingLost < 100)
            {
                res += "tmin: " + netInfo.pingMin + "ms\n";
                res += "tavg: " + netInfo.pingAvg + "ms\n";
                res += "tmax: " + netInfo.pingMax + "ms\n";
            }
        }

        return res;
    }

    @Override
    public int netSnifferCallback(Object netSubObj, NetAction netAction)
    {
        // Callbacks from a sniffer that has already been replaced or cancelled fail this identity
        // test and are only logged.
        if (netSniffer == netSubObj)
        {
            int sniffHitTotal = 0;
            if (NetAction.Progress == netAction)
            {
                snifferCount++;
                snifferTotal++;
                // A negative latency marks the attempt as failed.
                if (netSniffer.latency < 0)
                {
                    snifferFailed++;
                }
                sniffHitTotal = netSniffer.snifferCount;
                // The delay depends on the attempt number. It is stored in netInfo and returned to
                // the sniffer as this callback's result.
                int wait = NetParam.getSnifferDelay(this.netType, this.netSubType, snifferCount);
                netInfo.updateSniffer(snifferCount, wait, sniffHitTotal);

                // Example: a second failed attempt sets snifferFailed to 2. netInfo then records
                // quality with 2 attempts and 100 percent loss before reporting.
                if (snifferFailed > 1)
                {
                    // 感知失败超过1次，认为网络不稳定，更新网络质量并上报
                    netInfo.updateQuality(snifferFailed, 100, 0, 0, 0);
                    this.report(this.requireReport);
                }
                else
                {
                    this.report(false);
                }

                return wait;
            }
            else if (NetAction.Success == netAction)
            {
                // Clearing the field before startPing means a later monitor call creates a new
                // sniffer instead of touching this finished one.
                netSniffer = null;
                this.report(false);

                this.startPing();
            }
            else if (NetAction.Fail == netAction)
            {
                netSniffer = null;
                this.report(false);
            }
            else
            {
                netSniffer = null;
                this.report(false);
            }
        }
        else
        {
            Logger.d(TAG, "conflict in netSubObj while netSnifferCallback.");
        }

        return 0;
    }

    @Override
    public int netPingCallback(Object netSubObj, NetAction netAction)
    {
        // The field is read once into a local, so that the checks and reads below all use the same
        // ping even if netPing is reassigned meanwhile.
        final NetPing ping = netPing;
        if (ping != null && netSubObj == ping)
        {
            if (NetAction.Success == netAction)
            {
                // 成功，累加Ping次数
                pingTotal += ping.pingCountTotal;
                pingCurrent = 0;
                // If the measured quality changed, monitor(false) starts a new sniffer run without
                // resetting its counters. That run's success later leads to another ping.
                boolean changed = netInfo.updateQuality(ping.pingCountTotal, ping.pingLostRate, ping.pingDelayAvg, ping.pingDelayMax,
                        ping.pingDelayMin);
                if (changed)
                {
                    this.monitor(false);
                }

                netPing = null;
                this.report(this.requireReport);
            }
            else if (NetAction.Cancel == netAction)
            {
                // Ping取消，累加Ping次数
                pingTotal += ping.pingCountTotal;
                pingCurrent = 0;
                boolean changed = netInfo.updateQuality(ping.pingCountTotal, ping.pingLostRate, ping.pingDelayAvg, ping.pingDelayMax,
                        ping.pingDelayMin);
                if (changed)
                {
                    this.monitor(false);
                }
                netPing = null;

                this.report(this.requireReport);
            }
            else if (NetAction.Progress == netAction)
            {
                // Progress only records the running count in pingCurrent. It is added to pingTotal
                // when the run ends.
                pingCurrent = ping.pingCountTotal;
                netInfo.updateQuality(ping.pingCountTotal, ping.pingLostRate, ping.pingDelayAvg, ping.pingDelayMax, ping.pingDelayMin);

                this.report(false);
            }
            else if (NetAction.Fail == netAction)
            {
                // 失败，重新启动感知
                netPing = null;
                this.monitor(false);
                this.report(this.requireReport);
            }
        }

        return 0;
    }

}
