package com.zenrimex.rcs.jrsdk;

public class JRProfileResult
{
    /**
     * true 获取头像的请求成功, false 获取头像的请求失败.
     */
    public boolean isSucceed;
}
