package com.cmic.sso.sdk.middleware;

/**
 * Cached key material: the SIM key it belongs to, when it expires, the SDK version that made it,
 * the derived key ks and the token parameters.
 */
class KsInfo {

    private final String simKeyValue;
    private final String simKeyType;
    private long expireTime;
    private final String sdkVersion;
    private final String ks;
    private final GenTokenInfo tokenInfo;

    KsInfo(String simKeyValue, String simKeyType, long expireTime, String sdkVersion, String ks, GenTokenInfo tokenInfo) {
        this.simKeyValue = simKeyValue;
        this.simKeyType = simKeyType;
        this.expireTime = expireTime;
        this.sdkVersion = sdkVersion;
        this.ks = ks;
        this.tokenInfo = tokenInfo;
    }

    String getSimKeyValue() {
        return simKeyValue;
    }

    String getSimKeyType() {
        return simKeyType;
    }

    long getExpireTime() {
        return expireTime;
    }

    void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    String getSdkVersion() {
        return sdkVersion;
    }

    String getKs() {
        return ks;
    }

    GenTokenInfo getTokenInfo() {
        return tokenInfo;
    }
}
