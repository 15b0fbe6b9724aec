// Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry): the
// request settings; LocationClient uses whether GPS may be used and the update interval.
package com.baidu.location;

public class LocationClientOption {
    public enum BDLocationPurpose {
        SignIn, Sport, Transport
    }

    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpanMs) {
        this.scanSpan = scanSpanMs;
    }

    /**
     * Ignored here, so fixes stay WGS-84; the Baidu SDK converts them to this type.
     */
    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    public void setTimeOut(int timeOutMs) {
    }

    public void setLocationPurpose(BDLocationPurpose purpose) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }
}
