package com.switfpass.pay;

/**
 * Stand-in for the SwiftPass (WeChat pay through a bank) SDK's constants: the trade types.
 */
public class MainApplication {
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
