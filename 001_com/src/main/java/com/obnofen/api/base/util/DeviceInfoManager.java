/*
 * Keeps the device's IMSI and IMEI in one lazily created shared instance. On the first call, any
 * getter reads both identifiers through DeviceInfoReader, and later calls reuse them.
 */
package com.obnofen.api.base.util;

import android.content.Context;

import com.obnofen.api.base.model.DeviceInfo;

public class DeviceInfoManager {
    private static DeviceInfoManager _SELF;

    private DeviceInfo mDeviceInfo;

    static {
        _SELF = null;
    }

    private DeviceInfoManager() {

    }

    public static DeviceInfoManager getInstance() {
        if (_SELF == null) {
            _SELF = new DeviceInfoManager();
        }
        return _SELF;
    }

    /**
     * Runs only while mDeviceInfo is null, so the context given on the first getter call decides
     * the values. If the permission was missing at that moment, the cached empty strings are
     * returned from then on.
     */
    private void init(Context context) {
        String imsi = DeviceInfoReader.readImsi(context);
        String imei = DeviceInfoReader.readImei(context);
        mDeviceInfo = new DeviceInfo(imsi, imei);
    }

    public DeviceInfo getDeviceInfo(Context context) {
        if (mDeviceInfo == null) {
            init(context);
        }
        return mDeviceInfo;
    }

    public String getImsi(Context context) {
        if (mDeviceInfo == null) {
            init(context);
        }
        return mDeviceInfo.imsi;
    }

    public String getImei(Context context) {
        if (mDeviceInfo == null) {
            init(context);
        }
        return mDeviceInfo.imei;
    }
}
