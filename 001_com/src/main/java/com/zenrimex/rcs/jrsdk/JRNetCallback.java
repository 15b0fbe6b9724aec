package com.zenrimex.rcs.jrsdk;

public interface JRNetCallback
{
    /**
     * 网络发生变化时的回调.
     *
     * @param netStatus 指示网络变化类型.
     */
    void onNetChange(int netType, int netStatus);
}
