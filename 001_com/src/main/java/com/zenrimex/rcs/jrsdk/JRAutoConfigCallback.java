package com.zenrimex.rcs.jrsdk;

/**
 * RCS 自动配置会话回调接口.
 */
public interface JRAutoConfigCallback {

    /**
     * 登录的是RCS业务、机型ARCS或CPMP需要认证.
     */
    void onAutoConfigAuthInd();

    /**
     * 自动配置结果.
     *
     * @param isSucceed  是否成功
     * @param cpId       CPMP id
     */
    void onAutoConfigResult(boolean isSucceed, int cpId);

    /**
     * CPMP session过期.
     */
    void onAutoConfigExpire();
}
