// Stand-in for the SwiftPass (WeChat pay through a bank) SDK's constants: the trade types.
package com.switfpass.pay;

public class MainApplication {
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
