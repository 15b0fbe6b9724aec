/*
 * Reads the network-probe settings from McsConfig on first use and caches them in static fields:
 * report type, signal thresholds, and model, target, timeout, retry, delay and ping parameters.
 * Three parsing helpers turn config strings into ints, strings or int arrays and fall back to a
 * supplied default. Each cached field starts at a "not loaded" marker (null, 0 or -100000), and a
 * getter reads its key only while the field still holds that marker. Per-network-type values
 * default to a general key, and sniffer and ping targets default to the detection ones. reset()
 * returns every field to its marker so that the next getter calls read the config again.
 */
package com.huawei.mcs.ability.net;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

/**
 * All members are static and package-private, so code in this package reads the settings only
 * through these getters.
 */
public final class NetParam
{
    /**
     * Null until getNetReport first parses NET_REPORT_TYPE; reset sets it back to null so the key
     * is parsed again.
     */
    private static NetConstant.NetReport netReportType = null;
    // -100000 marks a signal threshold not yet read from the config
    private static int netSignalNormalWifi = -100000;
    private static int netSignalNormalMobile = -100000;
    private static int netSignalNormalGsm = -100000;
    private static int netSignalNormalCdma = -100000;
    private static int netSignalNormalEvdo = -100000;
    /**
     * Poor thresholds are read by getSignalPoor and normal ones by getSignalNormal; the CDMA, EVDO
     * and GSM fields take the mobile value as their default when their own key is absent.
     */
    private static int netSignalPoorWifi = -100000;
    private static int netSignalPoorMobile = -100000;
    private static int netSignalPoorGsm = -100000;
    private static int netSignalPoorCdma = -100000;
    private static int netSignalPoorEvdo = -100000;
    /**
     * Holds the detection model as parsed from config, before getDetectModel applies any
     * downgrade; null means not yet parsed.
     */
    private static NetConstant.NetModel netDetectModel = null;
    /**
     * Each detection target getter reads its key again whenever NetUtils rejects the cached value,
     * so a value that never passes that check is read from config on every call.
     */
    private static String netDetectUrl = null;
    private static String netDetectMagic = null;
    private static String netDetectAddr = null;
    private static int netDetectPort = 0;
    /**
     * Per-type timeouts default to netDetectTimeout; any value of zero or below counts as not
     * loaded and causes the key to be read again.
     */
    private static int netDetectTimeout = 0;
    private static int netDetectTimeoutWifi = 0;
    private static int netDetectTimeoutMobile = 0;
    private static int netDetectTimeoutBluetooth = 0;
    private static int netDetectTimeoutEther = 0;
    private static int netDetectTimeoutVirtual = 0;
    private static int netDetectTimeoutOther = 0;
    /**
     * Sniffer settings; when a sniffer key is absent or its value is rejected, each takes its
     * detection counterpart instead.
     */
    private static NetConstant.NetModel netSnifferModel = null;
    private static String netSnifferUrl = null;
    private static String netSnifferMagic = null;
    private static String netSnifferAddr = null;
    private static int netSnifferPort = 0;
    /**
     * Delay tables indexed by retry number; null means not loaded. A per-type table with no key of
     * its own holds the very array object stored in netSnifferDelays, so a write into one array
     * shows up in the other.
     */
    private static int[] netSnifferDelays = null;
    private static int[] netSnifferDelaysWifi = null;
    private static int[] netSnifferDelaysMobile = null;
    private static int[] netSnifferDelaysBluetooth = null;
    private static int[] netSnifferDelaysEther = null;
    private static int[] netSnifferDelaysVirtual = null;
    private static int[] netSnifferDelaysOther = null;
    /**
     * Retry counts default to netSnifferRetry per type; zero or below counts as not loaded.
     */
    private static int netSnifferRetry = 0;
    private static int netSnifferRetryWifi = 0;
    private static int netSnifferRetryMobile = 0;
    private static int netSnifferRetryBluetooth = 0;
    private static int netSnifferRetryEther = 0;
    private static int netSnifferRetryVirtual = 0;
    private static int netSnifferRetryOther = 0;
    /**
     * Cached ping model; unlike the detection and sniffer models, it is returned without any
     * downgrade check.
     */
    private static NetConstant.NetModel netPingModel = null;
    private static String netPingAddr = null;
    private static int netPingPort = 0;
    /**
     * The cycle count has a single value for all network types.
     */
    private static int netPingCycle = 0;
    /**
     * Thread, packet and interval counts have only WIFI, Mobile and Other variants; every other
     * type, None included, uses the Other value.
     */
    private static int netPingThreadsPerCycle = 0;
    private static int netPingThreadsPerCycleWifi = 0;
    private static int netPingThreadsPerCycleMobile = 0;
    private static int netPingThreadsPerCycleOther = 0;
    private static int netPingPacketPerThread = 0;
    private static int netPingPacketPerThreadWifi = 0;
    private static int netPingPacketPerThreadMobile = 0;
    private static int netPingPacketPerThreadOther = 0;
    private static int netPingPacketInterval = 0;
    private static int netPingPacketIntervalWifi = 0;
    private static int netPingPacketIntervalMobile = 0;
    private static int netPingPacketIntervalOther = 0;

    /**
     * Puts every cache back to its not-loaded marker so that each getter reads McsConfig again on
     * its next call, for example after the config has changed.
     */
    static void reset()
    {
        netReportType = null;
        netSignalNormalWifi = -100000;
        netSignalNormalMobile = -100000;
        netSignalNormalGsm = -100000;
        netSignalNormalCdma = -100000;
        netSignalNormalEvdo = -100000;
        netSignalPoorWifi = -100000;
        netSignalPoorMobile = -100000;
        netSignalPoorGsm = -100000;
        netSignalPoorCdma = -100000;
        netSignalPoorEvdo = -100000;
        netDetectModel = null;
        // Address fields are set to the empty string here, while their initial value is null;
        // their getters reload whenever NetUtils.isAvaliableAddr does not accept the cached value.
        netDetectAddr = "";
        netDetectPort = 0;
        netDetectUrl = null;
        netDetectMagic = null;
        netDetectTimeout = 0;
        netDetectTimeoutWifi = 0;
        netDetectTimeoutMobile = 0;
        netDetectTimeoutBluetooth = 0;
        netDetectTimeoutEther = 0;
        netDetectTimeoutVirtual = 0;
        netDetectTimeoutOther = 0;
        netSnifferModel = null;
        netSnifferAddr = "";
        netSnifferPort = 0;
        netSnifferUrl = null;
        netSnifferMagic = null;
        netSnifferRetry = 0;
        netSnifferRetryBluetooth = 0;
        netSnifferRetryEther = 0;
        netSnifferRetryMobile = 0;
        netSnifferRetryOther = 0;
        netSnifferRetryVirtual = 0;
        netSnifferRetryWifi = 0;
        netSnifferDelays = null;
        netSnifferDelaysBluetooth = null;
        netSnifferDelaysEther = null;
        netSnifferDelaysMobile = null;
        netSnifferDelaysOther = null;
        netSnifferDelaysVirtual = null;
        netSnifferDelaysWifi = null;
        netPingModel = null;
        netPingAddr = "";
        netPingPort = 0;
        netPingCycle = 0;
        netPingThreadsPerCycle = 0;
        netPingThreadsPerCycleWifi = 0;
        netPingThreadsPerCycleMobile = 0;
        netPingThreadsPerCycleOther = 0;
        netPingPacketPerThread = 0;
        netPingPacketPerThreadWifi = 0;
        netPingPacketPerThreadMobile = 0;
        netPingPacketPerThreadOther = 0;
        netPingPacketInterval = 0;
        netPingPacketIntervalWifi = 0;
        netPingPacketIntervalMobile = 0;
        netPingPacketIntervalOther = 0;
    }

    /**
     * Returns the parsed config value, or defValue when the key is missing or does not parse as a
     * whole int. For example, "1500" gives 1500, while "abc" or " 5" (Integer.parseInt does not
     * trim) gives defValue.
     */
    static int getIntWithDefault(String key, int defValue)
    {
        int value = defValue;
        try
        {
            // The config lookup sits inside the try as well, so an exception from it also yields
            // defValue instead of propagating.
            String tmpValue = McsConfig.get(key);
            if (tmpValue != null)
            {
                value = Integer.parseInt(tmpValue);
            }
        }
        catch (Exception e)
        {
        }
        return value;
    }

    /**
     * An empty config value counts as absent; for example, a key set to "" with defValue null
     * returns null, so callers must handle null when they pass null.
     */
    static String getStringWithDefault(String key, String defValue)
    {
        String value = defValue;
        // This lookup is not inside a try, so an exception from McsConfig.get propagates to the
        // caller.
        String tmpValue = McsConfig.get(key);
        if (tmpValue != null && !tmpValue.equals(""))
        {
            value = tmpValue;
        }
        return value;
    }

    /**
     * Parses a comma-separated list of ints, trimming each item, and returns defValue when the key
     * is missing or any item fails to parse. For example, "200, 500,1000" gives {200, 500, 1000}.
     */
    static int[] getIntArrayWithDefault(String key, int[] defValue)
    {
        int[] value = defValue;
        try
        {
            String tmpValue = McsConfig.get(key);
            if (tmpValue != null)
            {
                // String.split drops trailing empty strings, so "," splits to an empty array and
                // the length check then keeps the default, while "" splits to {""} and parseInt
                // fails on it.
                String[] valueArray = tmpValue.split(",");
                if (valueArray.length > 0)
                {
                    int[] tmpIntArray = new int[valueArray.length];
                    for (int i = 0; i < valueArray.length; ++i)
                    {
                        // A single bad item, such as in "200,x", throws and abandons the whole
                        // list, so the result is defValue and never a partly filled array.
                        tmpIntArray[i] = Integer.parseInt(valueArray[i].trim());
                    }
                    // The array is assigned only after every item has parsed, which keeps the
                    // all-or-nothing rule.
                    value = tmpIntArray;
                }
            }
        }
        catch (Exception e)
        {
        }
        return value;
    }

    /**
     * Parses NET_REPORT_TYPE once and caches the result; matching ignores case, so "basic" and
     * "BASIC" both give Basic, and any unrecognised text falls back to Default.
     */
    static NetConstant.NetReport getNetReport()
    {
        if (netReportType == null)
        {
            String reportType = getStringWithDefault("NET_REPORT_TYPE", "DEFAULT");
            if (reportType.equalsIgnoreCase("DEFAULT"))
            {
                netReportType = NetConstant.NetReport.Default;
            }
            else if (reportType.equalsIgnoreCase("BASIC"))
            {
                netReportType = NetConstant.NetReport.Basic;
            }
            else if (reportType.equalsIgnoreCase("ANY"))
            {
                netReportType = NetConstant.NetReport.Any;
            }
            else
            {
                netReportType = NetConstant.NetReport.Default;
            }
        }
        return netReportType;
    }

    /**
     * Returns the poor-signal threshold for a network type and subtype, or -100000 when none
     * applies. That covers types other than WIFI and Mobile, and mobile subtypes outside CDMA,
     * EVDO and the GSM family, including Unknow.
     */
    static int getSignalPoor(NetConstant.NetType type, NetConstant.NetSubType subType)
    {
        int value = -100000;
        if (NetConstant.NetType.WIFI == type)
        {
            if (-100000 == netSignalPoorWifi)
            {
                netSignalPoorWifi = NetParam.getIntWithDefault("NET_SIGNAL_POOR_WIFI", -95);
            }
            value = netSignalPoorWifi;
        }
        else if (NetConstant.NetType.Mobile == type)
        {
            if (-100000 == netSignalPoorMobile)
            {
                // The mobile value is loaded first because it is the default for each mobile
                // subtype key read below.
                netSignalPoorMobile = NetParam.getIntWithDefault("NET_SIGNAL_POOR_MOBILE", -95);
            }
            if (NetConstant.NetSubType.CDMA == subType)
            {
                if (-100000 == netSignalPoorCdma)
                {
                    // With NET_SIGNAL_POOR_MOBILE=-100 and no CDMA key, CDMA gives -100; with
                    // neither key, both are -95. Once a subtype value is cached, later changes to
                    // the mobile value do not affect it until reset.
                    netSignalPoorCdma = NetParam.getIntWithDefault("NET_SIGNAL_POOR_CDMA", netSignalPoorMobile);
                }
                value = netSignalPoorCdma;
            }
            else if (NetConstant.NetSubType.EVDO == subType)
            {
                if (-100000 == netSignalPoorEvdo)
                {
                    netSignalPoorEvdo = NetParam.getIntWithDefault("NET_SIGNAL_POOR_EVDO", netSignalPoorMobile);
                }
                value = netSignalPoorEvdo;
            }
            else if (NetConstant.NetSubType.GPRS == subType || NetConstant.NetSubType.EDGE == subType
                    || NetConstant.NetSubType.HSDPA == subType || NetConstant.NetSubType.HSPA == subType
                    || NetConstant.NetSubType.HSUPA == subType || NetConstant.NetSubType.UMTS == subType)
            {
                // GPRS, EDGE, HSDPA, HSPA, HSUPA and UMTS all share the single GSM threshold.
                if (-100000 == netSignalPoorGsm)
                {
                    netSignalPoorGsm = NetParam.getIntWithDefault("NET_SIGNAL_POOR_GSM", netSignalPoorMobile);
                }
                value = netSignalPoorGsm;
            }
            else
            {
                // The Unknow branch is empty, so such subtypes keep value at -100000 even though
                // the mobile threshold was loaded above.
                if (NetConstant.NetSubType.Unknow == subType)
                {
                }
            }
        }
        return value;
    }

    /**
     * Same lookup as getSignalPoor, with normal-signal keys and a base default of -70. For
     * example, WIFI with no key gives -70, and Mobile with an Unknow subtype gives -100000.
     */
    static int getSignalNormal(NetConstant.NetType type, NetConstant.NetSubType subType)
    {
        int value = -100000;
        if (NetConstant.NetType.WIFI == type)
        {
            if (-100000 == netSignalNormalWifi)
            {
                netSignalNormalWifi = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_WIFI", -70);
            }
            value = netSignalNormalWifi;
        }
        else if (NetConstant.NetType.Mobile == type)
        {
            if (-100000 == netSignalNormalMobile)
            {
                netSignalNormalMobile = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_MOBILE", -70);
            }
            if (NetConstant.NetSubType.CDMA == subType)
            {
                if (-100000 == netSignalNormalCdma)
                {
                    netSignalNormalCdma = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_CDMA", netSignalNormalMobile);
                }
                value = netSignalNormalCdma;
            }
            else if (NetConstant.NetSubType.EVDO == subType)
            {
                if (-100000 == netSignalNormalEvdo)
                {
                    netSignalNormalEvdo = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_EVDO", netSignalNormalMobile);
                }
                value = netSignalNormalEvdo;
            }
            else if (NetConstant.NetSubType.GPRS == subType || NetConstant.NetSubType.EDGE == subType
                    || NetConstant.NetSubType.HSDPA == subType || NetConstant.NetSubType.HSPA == subType
                    || NetConstant.NetSubType.HSUPA == subType || NetConstant.NetSubType.UMTS == subType)
            {
                if (-100000 == netSignalNormalGsm)
                {
                    netSignalNormalGsm = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_GSM", netSignalNormalMobile);
                }
                value = netSignalNormalGsm;
            }
            else
            {
                if (NetConstant.NetSubType.Unknow == subType)
                {
                }
            }
        }
        return value;
    }

    /**
     * Returns the detection model. The config choice is parsed once and cached; the fallbacks
     * below are worked out again on every call, so they track the current URL, magic, address and
     * port.
     */
    static NetConstant.NetModel getDetectModel()
    {
        NetConstant.NetModel model = NetParam.netDetectModel;
        if (NetParam.netDetectModel == null)
        {

            // The default is null here, so a missing or empty key can be told apart from a value
            // that is present but unrecognised; both end up with NetConstant.NET_MODEL_DEFAULT.
            String detectModel = NetParam.getStringWithDefault("NET_DETECT_MODEL", null);
            if (detectModel == null)
            {
                model = NetParam.netDetectModel = NetConstant.NET_MODEL_DEFAULT;
            }
            else if (detectModel.equalsIgnoreCase("TCP"))
            {
                model = NetParam.netDetectModel = NetConstant.NetModel.Tcp;
            }
            else if (detectModel.equalsIgnoreCase("ICMP"))
            {
                model = NetParam.netDetectModel = NetConstant.NetModel.Icmp;
            }
            else if (detectModel.equalsIgnoreCase("DUMMY"))
            {
                model = NetParam.netDetectModel = NetConstant.NetModel.Dummy;
            }
            else if (detectModel.equalsIgnoreCase("HTTP"))
            {
                model = NetParam.netDetectModel = NetConstant.NetModel.Http;
            }
            else if (detectModel.equalsIgnoreCase("SYSTEM"))
            {
                model = NetParam.netDetectModel = NetConstant.NetModel.System;
            }
            else
            {
                model = NetParam.netDetectModel = NetConstant.NET_MODEL_DEFAULT;
            }

        }
        // Http needs both a URL and a magic string; without either, the returned model becomes
        // Tcp, while the cached field still holds Http.
        if (NetConstant.NetModel.Http == model)
        {
            if ((StringUtil.isNullOrEmpty(NetParam.getDetectUrl())) || (StringUtil.isNullOrEmpty(NetParam.getDetectMagic())))
            {
                model = NetConstant.NetModel.Tcp;
            }
        }
        // This check comes after the Http one so that a single call can fall all the way through.
        // For example, Http with no URL and no address yields Tcp and then Dummy.
        if (NetConstant.NetModel.Tcp == model)
        {
            if ((StringUtil.isNullOrEmpty(NetParam.getDetectAddr())) || (NetParam.getDetectPort() == 0))
            {
                model = NetConstant.NetModel.Dummy;
            }
        }
        // Logs the model on every call, not only when it is first parsed.
        Logger.d("NetParam", "getDetectModel: " + model);
        return model;
    }

    /**
     * Reads NET_DETECT_URL again whenever NetUtils.isAvaliableUrl does not accept the cached URL;
     * the config default is "".
     */
    static String getDetectUrl()
    {
        if (!NetUtils.isAvaliableUrl(netDetectUrl))
        {
            netDetectUrl = getStringWithDefault("NET_DETECT_URL", "");
        }
        return netDetectUrl;
    }

    /**
     * A null or empty cache triggers a config read whose default is null, so the result can be
     * null; getDetectModel treats that as missing.
     */
    static String getDetectMagic()
    {
        if (netDetectMagic == null || netDetectMagic.equals(""))
        {
            netDetectMagic = getStringWithDefault("NET_DETECT_MAGIC", null);
        }
        return netDetectMagic;
    }

    /**
     * Reloads NET_DETECT_ADDR while NetUtils.isAvaliableAddr does not accept the cached address.
     */
    static String getDetectAddr()
    {
        if (!NetUtils.isAvaliableAddr(netDetectAddr))
        {
            netDetectAddr = getStringWithDefault("NET_DETECT_ADDR", "");
        }
        return netDetectAddr;
    }

    /**
     * The config default of 0 is the value that getDetectModel treats as "no port", which makes
     * Tcp fall back to Dummy.
     */
    static int getDetectPort()
    {
        if (!NetUtils.isAvaliablePort(netDetectPort))
        {
            netDetectPort = getIntWithDefault("NET_DETECT_PORT", 0);
        }
        return netDetectPort;
    }

    /**
     * Returns the detection timeout for a network type; each type key defaults to
     * NET_DETECT_TIMEOUT, which itself defaults to 2000. For example, with only
     * NET_DETECT_TIMEOUT_WIFI=500 set, WIFI gives 500 and Mobile gives 2000.
     */
    static int getTimeout(NetConstant.NetType type, NetConstant.NetSubType subType)
    {
        int value = 0;
        // The base timeout is loaded before any type branch because it is the default passed to
        // each per-type key.
        if (NetParam.netDetectTimeout <= 0)
        {
            NetParam.netDetectTimeout = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT", 2000);
        }

        if (NetConstant.NetType.WIFI == type)
        {
            if (NetParam.netDetectTimeoutWifi <= 0)
            {
                NetParam.netDetectTimeoutWifi = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_WIFI",
                        NetParam.netDetectTimeout);
            }
            value = NetParam.netDetectTimeoutWifi;
        }
        else if (NetConstant.NetType.Mobile == type)
        {
            if (NetParam.netDetectTimeoutMobile <= 0)
            {
                NetParam.netDetectTimeoutMobile = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_MOBILE",
                        NetParam.netDetectTimeout);
            }
            value = NetParam.netDetectTimeoutMobile;
        }
        else if (NetConstant.NetType.Bluetooth == type)
        {
            if (NetParam.netDetectTimeoutBluetooth <= 0)
            {
                NetParam.netDetectTimeoutBluetooth = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_BLUETOOTH",
                        NetParam.netDetectTimeout);
            }
            value = NetParam.netDetectTimeoutBluetooth;
        }
        else if (NetConstant.NetType.Ether == type)
        {
            if (NetParam.netDetectTimeoutEther <= 0)
            {
                NetParam.netDetectTimeoutEther = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_ETHER",
                        NetParam.netDetectTimeout);
            }
            value = NetParam.netDetectTimeoutEther;
        }
        else if (NetConstant.NetType.Virtual == type)
        {
            if (NetParam.netDetectTimeoutVirtual <= 0)
            {
                NetParam.netDetectTimeoutVirtual = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_VIRTUAL",
                        NetParam.netDetectTimeout);
            }
            value = NetParam.netDetectTimeoutVirtual;
        }
        else if (NetConstant.NetType.Other == type)
        {
            if (NetParam.netDetectTimeoutOther <= 0)
            {
                NetParam.netDetectTimeoutOther = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_OTHER",
                        NetParam.netDetectTimeout);
            }
            value = NetParam.netDetectTimeoutOther;
        }
        else if (NetConstant.NetType.Unknow == type)
        {
            // Unknow shares the Other field and key, so the two types always get the same timeout.
            if (NetParam.netDetectTimeoutOther <= 0)
            {
                NetParam.netDetectTimeoutOther = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_OTHER",
                        NetParam.netDetectTimeout);
            }
            value = NetParam.netDetectTimeoutOther;
        }
        else if (NetConstant.NetType.None == type)
        {

        }

        // None, or any type not listed above, returns 0.
        return value;
    }

    /**
     * Returns the sniffer model, parsed once from NET_SNIFFER_MODEL and cached, then checked
     * against the sniffer targets on every call in the same way as getDetectModel.
     */
    static NetConstant.NetModel getSnifferModel()
    {
        NetConstant.NetModel model = NetParam.netSnifferModel;
        if (NetParam.netSnifferModel == null)
        {
            String snifferModel = NetParam.getStringWithDefault("NET_SNIFFER_MODEL", null);
            if (snifferModel == null)
            {
                // A missing key inherits whatever getDetectModel returns at this moment, already
                // downgraded, and that downgraded model is what gets cached for later calls.
                NetParam.netSnifferModel = NetParam.getDetectModel();
                model = NetParam.netSnifferModel;
            }
            else if (snifferModel.equalsIgnoreCase("TCP"))
            {
                model = NetParam.netSnifferModel = NetConstant.NetModel.Tcp;
            }
            else if (snifferModel.equalsIgnoreCase("ICMP"))
            {
                model = NetParam.netSnifferModel = NetConstant.NetModel.Icmp;
            }
            else if (snifferModel.equalsIgnoreCase("DUMMY"))
            {
                model = NetParam.netSnifferModel = NetConstant.NetModel.Dummy;
            }
            else if (snifferModel.equalsIgnoreCase("HTTP"))
            {
                model = NetParam.netSnifferModel = NetConstant.NetModel.Http;
            }
            else if (snifferModel.equalsIgnoreCase("SYSTEM"))
            {
                model = NetParam.netSnifferModel = NetConstant.NetModel.System;
            }
            else
            {
                // An unrecognised value also inherits the detection model, instead of a fixed
                // default.
                model = NetParam.netSnifferModel = NetParam.getDetectModel();
            }

        }
        // The checks use the sniffer getters, which themselves fall back to the detection URL,
        // magic, address and port, so a sniffer with no targets of its own can still stay on Http
        // or Tcp.
        if (NetConstant.NetModel.Http == model)
        {
            if ((StringUtil.isNullOrEmpty(NetParam.getSnifferUrl()))
                    || (StringUtil.isNullOrEmpty(NetParam.getSnifferMagic())))
            {
                model = NetConstant.NetModel.Tcp;
            }
        }
        if (NetConstant.NetModel.Tcp == model)
        {
            if ((StringUtil.isNullOrEmpty(NetParam.getSnifferAddr())) || (NetParam.getSnifferPort() == 0))
            {
                model = NetConstant.NetModel.Dummy;
            }
        }
        Logger.d("NetParam", "getSnifferModel: " + model);
        return model;
    }

    /**
     * Tries NET_SNIFFER_URL and then NET_DETECT_URL, each only while the cached URL is not
     * accepted by NetUtils.isAvaliableUrl.
     */
    static String getSnifferUrl()
    {
        if (!NetUtils.isAvaliableUrl(netSnifferUrl))
        {
            netSnifferUrl = NetParam.getStringWithDefault("NET_SNIFFER_URL", "");

            if (!NetUtils.isAvaliableUrl(netSnifferUrl))
            {
                // Reads the detection key straight from config, so the netDetectUrl cache is
                // neither used nor filled here.
                netSnifferUrl = NetParam.getStringWithDefault("NET_DETECT_URL", "");
            }
        }
        return NetParam.netSnifferUrl;
    }

    /**
     * Takes the sniffer magic, or the detection magic when the sniffer key is missing or empty;
     * the result may still be null.
     */
    static String getSnifferMagic()
    {
        if (NetParam.netSnifferMagic == null || NetParam.netSnifferMagic.equals(""))
        {

            NetParam.netSnifferMagic = NetParam.getStringWithDefault("NET_SNIFFER_MAGIC", null);
            if (NetParam.netSnifferMagic == null || NetParam.netSnifferMagic.equals(""))
            {
                NetParam.netSnifferMagic = NetParam.getDetectMagic();
            }
        }
        return NetParam.netSnifferMagic;
    }

    /**
     * Uses the sniffer address, falling back to getDetectAddr, which fills the detection cache as
     * a side effect.
     */
    static String getSnifferAddr()
    {
        if (!NetUtils.isAvaliableAddr(NetParam.netSnifferAddr))
        {
            NetParam.netSnifferAddr = NetParam.getStringWithDefault("NET_SNIFFER_ADDR", "");

            if (!NetUtils.isAvaliableAddr(NetParam.netSnifferAddr))
            {
                NetParam.netSnifferAddr = NetParam.getDetectAddr();
            }
        }
        return NetParam.netSnifferAddr;
    }

    /**
     * Uses the sniffer port, falling back to getDetectPort when NetUtils.isAvaliablePort does not
     * accept the configured value.
     */
    static int getSnifferPort()
    {
        if (!NetUtils.isAvaliablePort(netSnifferPort))
        {
            netSnifferPort = getIntWithDefault("NET_SNIFFER_PORT", 0);
            if (!NetUtils.isAvaliablePort(netSnifferPort))
            {
                netSnifferPort = getDetectPort();
            }
        }
        return netSnifferPort;
    }

    /**
     * Returns the sniffer retry count for a network type; each type key defaults to
     * NET_SNIFFER_RETRY, which itself defaults to 8. None, and any type not listed, return 0.
     */
    static int getSnifferRetry(NetConstant.NetType type, NetConstant.NetSubType subType)
    {
        int value = 0;
        if (NetParam.netSnifferRetry <= 0)
        {
            NetParam.netSnifferRetry = NetParam.getIntWithDefault("NET_SNIFFER_RETRY", 8);
        }

        if (NetConstant.NetType.WIFI == type)
        {
            if (NetParam.netSnifferRetryWifi <= 0)
            {
                NetParam.netSnifferRetryWifi = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_WIFI",
                        NetParam.netSnifferRetry);
            }
            value = NetParam.netSnifferRetryWifi;
        }
        else if (NetConstant.NetType.Mobile == type)
        {
            if (NetParam.netSnifferRetryMobile <= 0)
            {
                NetParam.netSnifferRetryMobile = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_MOBILE",
                        NetParam.netSnifferRetry);
            }
            value = NetParam.netSnifferRetryMobile;
        }
        else if (NetConstant.NetType.Bluetooth == type)
        {
            if (NetParam.netSnifferRetryBluetooth <= 0)
            {
                NetParam.netSnifferRetryBluetooth = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_BLUETOOTH",
                        NetParam.netSnifferRetry );
            }
            value = NetParam.netSnifferRetryBluetooth;
        }
        else if (NetConstant.NetType.Ether == type)
        {
            if (NetParam.netSnifferRetryEther <= 0)
            {
                NetParam.netSnifferRetryEther = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_ETHER",
                        NetParam.netSnifferRetry);
            }
            value = NetParam.netSnifferRetryEther;
        }
        else if (NetConstant.NetType.Virtual == type)
        {
            if (NetParam.netSnifferRetryVirtual <= 0)
            {
                NetParam.netSnifferRetryVirtual = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_VIRTUAL",
                        NetParam.netSnifferRetry);
            }
            value = NetParam.netSnifferRetryVirtual;
        }
        else if (NetConstant.NetType.Other == type)
        {
            if (NetParam.netSnifferRetryOther <= 0)
            {
                NetParam.netSnifferRetryOther = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_OTHER",
                        NetParam.netSnifferRetry);
            }
            value = NetParam.netSnifferRetryOther;
        }
        else if (NetConstant.NetType.Unknow == type)
        {
            // Unknow shares the Other field and key, as in getTimeout.
            if (NetParam.netSnifferRetryOther <= 0)
            {
                NetParam.netSnifferRetryOther = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_OTHER",
                        NetParam.netSnifferRetry);
            }
            value = NetParam.netSnifferRetryOther;
        }
        else if (NetConstant.NetType.None == type)
        {

        }
        return value;
    }

    /**
     * Returns the wait before sniffer attempt number retry, taken from the per-type delay table.
     * The retry argument is used as an array index, so it must be zero or more.
     */
    static int getSnifferDelay(NetConstant.NetType type, NetConstant.NetSubType subType, int retry)
    {
        int value = 0;
        int[] values = null;
        // The base table is loaded first because it is the default for each per-type key; its own
        // default is NetConstant.NET_SNIFFER_DELAYS_DEFAULT.
        if (NetParam.netSnifferDelays == null)
        {
            NetParam.netSnifferDelays = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS",
                    NetConstant.NET_SNIFFER_DELAYS_DEFAULT);
        }
        if (NetConstant.NetType.WIFI == type)
        {
            if (NetParam.netSnifferDelaysWifi == null)
            {
                NetParam.netSnifferDelaysWifi = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_WIFI",
                        NetParam.netSnifferDelays);
            }
            values = NetParam.netSnifferDelaysWifi;
        }
        else if (NetConstant.NetType.Mobile == type)
        {
            if (NetParam.netSnifferDelaysMobile == null)
            {
                NetParam.netSnifferDelaysMobile = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_MOBILE",
                        NetParam.netSnifferDelays);
            }
            values = NetParam.netSnifferDelaysMobile;
        }
        else if (NetConstant.NetType.Bluetooth == type)
        {
            if (NetParam.netSnifferDelaysBluetooth == null)
            {
                NetParam.netSnifferDelaysBluetooth = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_BLUETOOTH",
                        NetParam.netSnifferDelays);
            }
            values = NetParam.netSnifferDelaysBluetooth;
        }
        else if (NetConstant.NetType.Ether == type)
        {
            if (NetParam.netSnifferDelaysEther == null)
            {
                NetParam.netSnifferDelaysEther = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_ETHER",
                        NetParam.netSnifferDelays);
            }
            values = NetParam.netSnifferDelaysEther;
        }
        else if (NetConstant.NetType.Virtual == type)
        {
            if (NetParam.netSnifferDelaysVirtual == null)
            {
                NetParam.netSnifferDelaysVirtual = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_VIRTUAL",
                        NetParam.netSnifferDelays);
            }
            values = NetParam.netSnifferDelaysVirtual;
        }
        else if (NetConstant.NetType.Other == type)
        {
            if (NetParam.netSnifferDelaysOther == null)
            {
                NetParam.netSnifferDelaysOther = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_OTHER",
                        NetParam.netSnifferDelays);
            }
            values = NetParam.netSnifferDelaysOther;
        }
        else if (NetConstant.NetType.Unknow == type)
        {
            // Unknow reads the same table as Other.
            if (NetParam.netSnifferDelaysOther == null)
            {
                NetParam.netSnifferDelaysOther = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_OTHER",
                        NetParam.netSnifferDelays);
            }
            values = NetParam.netSnifferDelaysOther;
        }
        else
        {
            // None, or an unlisted type, returns 0 here before any table is indexed.
            return value;
        }
        // retries past the end of the table reuse its last delay
        value = values[values.length <= retry ? values.length - 1 : retry];
        // Delays below 100 are raised to 100. For example, with table {200, 50, 1000}, retry 1
        // gives 50, which becomes 100, and retry 5 gives the last entry, 1000.
        if (100 > value)
        {
            value = 100;
        }
        return value;
    }

    /**
     * Parses NET_PING_MODEL once and caches it; a missing or unrecognised value takes the current
     * result of getDetectModel, already downgraded.
     */
    static NetConstant.NetModel getPingModel()
    {
        if (NetParam.netPingModel == null)
        {
            String pingModel = NetParam.getStringWithDefault("NET_PING_MODEL", null);
            if (pingModel == null)
            {
                NetParam.netPingModel = NetParam.getDetectModel();
            }
            else if (pingModel.equalsIgnoreCase("TCP"))
            {
                NetParam.netPingModel = NetConstant.NetModel.Tcp;
            }
            else if (pingModel.equalsIgnoreCase("ICMP"))
            {
                NetParam.netPingModel = NetConstant.NetModel.Icmp;
            }
            else if (pingModel.equalsIgnoreCase("DUMMY"))
            {
                NetParam.netPingModel = NetConstant.NetModel.Dummy;
            }
            else if (pingModel.equalsIgnoreCase("HTTP"))
            {
                // HTTP is stored as Tcp, so the ping model is never Http when set from this key.
                NetParam.netPingModel = NetConstant.NetModel.Tcp;
            }
            else if (pingModel.equalsIgnoreCase("SYSTEM"))
            {
                NetParam.netPingModel = NetConstant.NetModel.System;
            }
            else
            {
                NetParam.netPingModel = NetParam.getDetectModel();
            }

        }
        // The cached model is returned as it is, with no check of the ping address or port and no
        // logging.
        NetConstant.NetModel model = NetParam.netPingModel;
        return model;
    }

    /**
     * Uses NET_PING_ADDR, or the detection address when that is rejected by
     * NetUtils.isAvaliableAddr.
     */
    static String getPingAddr()
    {
        if (!NetUtils.isAvaliableAddr(NetParam.netPingAddr))
        {
            NetParam.netPingAddr = NetParam.getStringWithDefault("NET_PING_ADDR", "");
            if (!NetUtils.isAvaliableAddr(NetParam.netPingAddr))
            {
                NetParam.netPingAddr = NetParam.getDetectAddr();
            }
        }
        return NetParam.netPingAddr;
    }

    /**
     * Uses NET_PING_PORT, or the detection port when the ping port is rejected by
     * NetUtils.isAvaliablePort.
     */
    static int getPingPort()
    {
        if (!NetUtils.isAvaliablePort(NetParam.netPingPort))
        {
            NetParam.netPingPort = NetParam.getIntWithDefault("NET_PING_PORT", 0);
            if (!NetUtils.isAvaliablePort(NetParam.netPingPort))
            {
                NetParam.netPingPort = NetParam.getDetectPort();
            }
        }
        return NetParam.netPingPort;
    }

    /**
     * Returns NET_PING_CYCLE, default 1, for every network type; a stored value of zero or below
     * is read again on each call.
     */
    static int getPingCycles(NetConstant.NetType type, NetConstant.NetSubType subType)
    {
        int value = 0;
        if (NetParam.netPingCycle <= 0)
        {
            NetParam.netPingCycle = NetParam.getIntWithDefault("NET_PING_CYCLE", 1);
        }
        value = NetParam.netPingCycle;
        return value;
    }

    /**
     * Returns the ping thread count per cycle: the WIFI or Mobile key when the type matches,
     * otherwise the Other key, each defaulting to NET_PING_THREADS_PER_CYCLE, which itself
     * defaults to 5.
     */
    static int getPingThreadsPerCycle(NetConstant.NetType type, NetConstant.NetSubType subType)
    {
        int value = 0;
        if (NetParam.netPingThreadsPerCycle <= 0)
        {
            NetParam.netPingThreadsPerCycle = NetParam.getIntWithDefault("NET_PING_THREADS_PER_CYCLE", 5);
        }

        if (NetConstant.NetType.WIFI == type)
        {
            if (NetParam.netPingThreadsPerCycleWifi <= 0)
            {
                NetParam.netPingThreadsPerCycleWifi = NetParam.getIntWithDefault("NET_PING_THREADS_PER_CYCLE_WIFI",
                        NetParam.netPingThreadsPerCycle);
            }
            value = NetParam.netPingThreadsPerCycleWifi;
        }
        else if (NetConstant.NetType.Mobile == type)
        {

            if (NetParam.netPingThreadsPerCycleMobile <= 0)
            {
                NetParam.netPingThreadsPerCycleMobile = NetParam.getIntWithDefault("NET_PING_THREADS_PER_CYCLE_MOBILE",
                        NetParam.netPingThreadsPerCycle);
            }
            value = NetParam.netPingThreadsPerCycleMobile;
        }
        else
        {
            if (NetParam.netPingThreadsPerCycleOther <= 0)
            {
                NetParam.netPingThreadsPerCycleOther = NetParam.getIntWithDefault("NET_PING_THREADS_PER_CYCLE_OTHER",
                        NetParam.netPingThreadsPerCycle);
            }
            value = NetParam.netPingThreadsPerCycleOther;
        }
        return value;
    }

    /**
     * Returns packets per ping thread by WIFI, Mobile or Other, with each key defaulting to
     * NET_PING_PACKET_PER_THREAD, which itself defaults to 1.
     */
    static int getPingPacketsPerThread(NetConstant.NetType type, NetConstant.NetSubType subType)
    {
        int value = 0;
        if (NetParam.netPingPacketPerThread <= 0)
        {
            NetParam.netPingPacketPerThread = NetParam.getIntWithDefault("NET_PING_PACKET_PER_THREAD", 1);
        }
        if (NetConstant.NetType.WIFI == type)
        {
            if (NetParam.netPingPacketPerThreadWifi <= 0)
            {
                NetParam.netPingPacketPerThreadWifi = NetParam.getIntWithDefault("NET_PING_PACKET_PER_THREAD_WIFI",
                        NetParam.netPingPacketPerThread);
            }
            value = NetParam.netPingPacketPerThreadWifi;
        }
        else if (NetConstant.NetType.Mobile == type)
        {
            if (NetParam.netPingPacketPerThreadMobile <= 0)
            {
                NetParam.netPingPacketPerThreadMobile = NetParam.getIntWithDefault(
                        "NET_PING_PACKET_PER_THREAD_MOBILE", NetParam.netPingPacketPerThread);
            }
            value = NetParam.netPingPacketPerThreadMobile;
        }
        else
        {
            if (NetParam.netPingPacketPerThreadOther <= 0)
            {
                NetParam.netPingPacketPerThreadOther = NetParam.getIntWithDefault("NET_PING_PACKET_PER_THREAD_OTHER",
                        NetParam.netPingPacketPerThread);
            }
            value = NetParam.netPingPacketPerThreadOther;
        }
        return value;
    }

    /**
     * Returns the gap between ping packets by WIFI, Mobile or Other, with each key defaulting to
     * NET_PING_PACKET_INTERVAL, which itself defaults to 100. Unlike getSnifferDelay, no floor is
     * applied to a configured value.
     */
    static int getPingPacketInterval(NetConstant.NetType type, NetConstant.NetSubType subType)
    {
        int value = 0;
        if (NetParam.netPingPacketInterval <= 0)
        {
            NetParam.netPingPacketInterval = NetParam.getIntWithDefault("NET_PING_PACKET_INTERVAL", 100);
        }
        if (NetConstant.NetType.WIFI == type)
        {
            if (NetParam.netPingPacketIntervalWifi <= 0)
            {
                NetParam.netPingPacketIntervalWifi = NetParam.getIntWithDefault("NET_PING_PACKET_INTERVAL_WIFI",
                        NetParam.netPingPacketInterval);
            }
            value = NetParam.netPingPacketIntervalWifi;
        }
        else if (NetConstant.NetType.Mobile == type)
        {
            if (NetParam.netPingPacketIntervalMobile <= 0)
            {
                NetParam.netPingPacketIntervalMobile = NetParam.getIntWithDefault("NET_PING_PACKET_INTERVAL_MOBILE",
                        NetParam.netPingPacketInterval);
            }
            value = NetParam.netPingPacketIntervalMobile;
        }
        else
        {
            if (NetParam.netPingPacketIntervalOther <= 0)
            {
                NetParam.netPingPacketIntervalOther = NetParam.getIntWithDefault("NET_PING_PACKET_INTERVAL_OTHER",
                        NetParam.netPingPacketInterval);
            }
            value = NetParam.netPingPacketIntervalOther;
        }
        return value;
    }

}
