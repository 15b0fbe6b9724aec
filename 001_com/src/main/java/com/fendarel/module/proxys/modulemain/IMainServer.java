/*
 * Declares the main module's login services: login, relogin, logout, cache clearing, state
 * queries, listener registration and config times. Callers read state through getters such as
 * isLogined, getLoginState and getMqttState. Listeners are attached through setLoginStateListener
 * and setLoginListener.
 */
package com.fendarel.module.proxys.modulemain;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.interfaces.LoginListener;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.juphoonwrapper.ILoginWrapper;
import com.ixvono.core.listener.LoginCallbackListener;

public interface IMainServer {

    void goLoginByCache(Context c);

    void loginInit();

    void loginReset();

    void loginKeepAlive();

    void goLogout();

    AuthSimInfo getSimInfo(Context ctx);

    boolean isLimitUser();

    boolean isLogined();

    boolean isAppBackground();

    boolean isCacheLogin();

    void logoutClear();

    boolean isLimitUserAndNotChinaCMCC();

    void clearLoginLocalCache();

    /**
     * Paired with removeLoginStateListener, which takes the same listener type.
     */
    void setLoginStateListener(LoginStateListener l);

    void removeLoginStateListener(LoginStateListener l);

    boolean isMqttGettingOffline();

    void login(String account, String createTime);
    public void upLoadLoginLog(Context context, int time, String domain);

    /**
     * Its three arguments match, by type, the boolean and two String values returned by the three
     * getters below.
     */
    void setReloginError(boolean error, String code, String message);

    boolean getReloginError();

    String getReloginErrorCode();

    String getReloginMsg();

    void reLoginZenrimex();

    int getZenrimexLoginState();

    public int getLoginState();

    public void setLoginListener(LoginListener listener);

    //true显示一键登录
    //false显示短信登录
    public boolean getShouldAutoLogin();

    public void registerCsCall();

    public String getLaunchActivityString();

    /**
     * Takes one of the four LoginConfTime constants and returns a long.
     */
    long getLoginConfTime(LoginConfTime time);

    enum LoginConfTime {
        CMCCStartTime,
        DMStartTime,
        ZTEStartTime,
        DMStartTime_youshu
    }

    LoginCallbackListener getLoginCallbackListener();

    String getLoginUserNameWithCountryCode();

    String getLoginUserName();

    int getMqttState();

    ILoginWrapper getILoginWrapper();

}
