/*
 * Immutable pair of IMSI and IMEI strings, set once when constructed.
 */
package com.obnofen.api.base.model;

public class DeviceInfo
{
    public final String imsi;
    public final String imei;

    public DeviceInfo(String imsi, String imei)
    {
        this.imsi = imsi;
        this.imei = imei;
    }
}
