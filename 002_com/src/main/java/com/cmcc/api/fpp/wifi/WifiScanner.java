package com.cmcc.api.fpp.wifi;

/**
 * The older client's Wi-Fi scan cache. SecurityLogin only declares one; scans are read through LocationUtil.
 */
public class WifiScanner {
}
