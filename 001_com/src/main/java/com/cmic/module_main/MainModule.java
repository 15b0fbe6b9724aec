package com.cmic.module_main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.interfaces.LoginListener;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.cmcc.cmrcs.android.ui.view.dragbubble.DragBubbleView;
import com.cmic.module_main.ui.activity.AgreementActivity;
import com.cmic.module_main.ui.activity.HomeActivity;
import com.cmic.module_main.ui.activity.OneKeyLoginActivity;
import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.cmic.module_main.ui.activity.SplashActivity;
import com.cmic.module_main.ui.activity.WelcomeActivity;
import com.cmic.module_main.utils.LoginUtils;
import com.cmic.module_main.utils.MainUtils;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.modulemain.IMainServer;
import com.fendarel.module.proxys.modulemain.IMainUI;
import com.ixvono.business.listener.BusinessLoginCbListener;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.juphoonwrapper.ILoginWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexLoginWrapper;
import com.ixvono.core.listener.LoginCallbackListener;

/**
 * The main module that MainProxy loads by name: the screens of module_main (welcome, login, home)
 * and the login session kept by LoginUtils.
 */
public class MainModule extends Module<IMainUI, IMainServer> {

    /**
     * One UI object and one server object per module; getUiInterface and getServiceInterface
     * always return these same instances.
     */
    private final IMainUI mUi = new MainUI();
    private final IMainServer mServer = new MainServer();

    @Override
    public String getName() {
        return "MainModule";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public IMainUI getUiInterface() {
        return mUi;
    }

    @Override
    public IMainServer getServiceInterface() {
        return mServer;
    }

    /**
     * Starting an activity from a context that is not an activity, such as the application, needs
     * FLAG_ACTIVITY_NEW_TASK or Android throws. An activity context starts the new screen in its
     * own task unchanged.
     */
    private static void start(Context c, Intent intent) {
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    /** The home screen that a UI call acts on, or null when the context is not the home screen. */
    private static HomeActivity home(Context c) {
        return c instanceof HomeActivity ? (HomeActivity) c : null;
    }

    static class MainUI implements IMainUI {

        @Override
        public void goWelcomeActivity(Context c, Bundle bundle) {
            Intent intent = getWelcomeActivityIntent(c);
            // A null bundle starts the welcome screen with no extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            start(c, intent);
        }

        @Override
        public void welcomeActivityToMainActivity(Activity activity) {
            start(activity, getHomeActivityIntent(activity));
            // Finishing after the start takes the welcome screen off the back stack, so back from
            // home does not return to it.
            activity.finish();
        }

        @Override
        public Intent getHomeActivityIntent(Context c) {
            return new Intent(c, HomeActivity.class);
        }

        @Override
        public Intent getWelcomeActivityIntent(Context c) {
            return new Intent(c, WelcomeActivity.class);
        }

        @Override
        public void setCurrentTab(Context c, HomeTab.BottomTab bottomTab) {
            // Calls made from any other screen are ignored, so callers need not check which screen
            // they are on.
            if (home(c) != null) {
                home(c).setCurrentTab(bottomTab);
            }
        }

        @Override
        public HomeTab.BottomTab getCurrentTab(Context c) {
            // Returns null when the context is not the home screen, so callers must handle a null
            // tab.
            return home(c) == null ? null : home(c).getCurrentTab();
        }

        @Override
        public FragmentManager getSupportFragmentManager(Context c) {
            // Any FragmentActivity works here, not only the home screen; other contexts give null.
            return c instanceof FragmentActivity ? ((FragmentActivity) c).getSupportFragmentManager() : null;
        }

        @Override
        public void setMessageBadge(Context c, int unreadCount) {
            if (home(c) != null) {
                home(c).setMessageBadge(unreadCount);
            }
        }

        @Override
        public boolean getMultiLanChange(Context c) {
            // Returns false when the context is not the home screen.
            return home(c) != null && home(c).getMultiLanChange();
        }

        @Override
        public boolean isHomeActivity(Activity activity) {
            return activity instanceof HomeActivity;
        }

        @Override
        public DragBubbleView getDragBubble(Context c) {
            // Returns null when the context is not the home screen.
            return home(c) == null ? null : home(c).getDragBubble();
        }

        @Override
        public void setShowT9Key(Context c, boolean isT9KeyShow) {
            // the home screen has no T9 switch of its own; the call tab shows its keyboard itself
        }

        @Override
        public void setScrollable(Context c, boolean scroll) {
            if (home(c) != null) {
                home(c).setScrollable(scroll);
            }
        }

        @Override
        public void setWorkbenchTitle(Context c, String s) {
            if (home(c) != null) {
                home(c).setWorkbenchTitle(s);
            }
        }

        @Override
        public void setWorkbenchIcon(Context c, String s) {
            if (home(c) != null) {
                home(c).setWorkbenchIcon(s);
            }
        }

        @Override
        public boolean isWelcomeActivity(Activity activity) {
            return activity instanceof WelcomeActivity;
        }

        @Override
        public void resetMultiLanChange(Context c) {
            if (home(c) != null) {
                home(c).resetMultiLanChange();
            }
        }

        @Override
        public boolean isSplashActivity(Activity activity) {
            return activity instanceof SplashActivity;
        }

        @Override
        public void goDeviceActivity(Context c, String deviceFrom, String tag) {
            // The class is named only by a string, so a missing class shows up only when this
            // runs, as ActivityNotFoundException.
            start(c, new Intent().setClassName(c, "cn.com.prinofen.nfa.ui.MyDeviceActivity"));
        }

        @Override
        public void goOneKeyLoginActivity(Context c, boolean isSimChange, boolean isSimSame) {
            start(c, new Intent(c, OneKeyLoginActivity.class));
        }

        @Override
        public void goSmsLoginActivity(Context c, boolean isSimChange, boolean isSimSame) {
            start(c, new Intent(c, SmsLoginActivity.class));
        }

        @Override
        public void goHomeActivity(Context c, boolean isSimChange, boolean isSimSame) {
            start(c, getHomeActivityIntent(c));
        }

        @Override
        public void goToAgreementPage(Activity activity) {
            start(activity, new Intent(activity, AgreementActivity.class));
        }

        @Override
        public void goToWorkPlatform(Activity activity, String channel, boolean home) {
            if (home(activity) != null) {
                home(activity).goToWorkPlatform(channel, home);
            }
        }

        @Override
        public void goToWorkPlatform(Activity activity, String path) {
            if (home(activity) != null) {
                home(activity).goToWorkPlatform(path);
            }
        }

        @Override
        public Intent getHandUpShowAdActivityIntent(Context context) {
            // the opening screen shows the ad
            return getWelcomeActivityIntent(context);
        }
    }

    static class MainServer implements IMainServer {

        /**
         * Fetched on every call; MainServer keeps no reference of its own.
         */
        private LoginUtils login() {
            return LoginUtils.getInstance();
        }

        @Override
        public void goLoginByCache(Context c) {
            login().goLoginByCache(c);
        }

        @Override
        public void loginInit() {
            login().init();
        }

        @Override
        public void loginReset() {
            login().reset();
        }

        @Override
        public void loginKeepAlive() {
            login().keepAlive();
        }

        @Override
        public void goLogout() {
            login().goLogout();
        }

        @Override
        public AuthSimInfo getSimInfo(Context ctx) {
            return login().getSimInfo(ctx);
        }

        @Override
        public boolean isLimitUser() {
            return login().isLimitUser();
        }

        @Override
        public boolean isLogined() {
            return login().isLogined();
        }

        @Override
        public boolean isAppBackground() {
            // The cast requires the application object to be a MyApplication; any other type
            // throws ClassCastException here.
            return ((MyApplication) MyApplication.getApplication()).isBackground();
        }

        @Override
        public boolean isCacheLogin() {
            return login().isCacheLogin();
        }

        @Override
        public void logoutClear() {
            login().logoutClear();
        }

        @Override
        public boolean isLimitUserAndNotChinaCMCC() {
            // True only for a limited user whose login number, without country code, is not a CMCC
            // number.
            return isLimitUser() && !com.chinamobile.app.utils.AndroidUtil.isCMCCMobileByNumber(getLoginUserName());
        }

        @Override
        public void clearLoginLocalCache() {
            login().clearLocalCache();
        }

        @Override
        public void setLoginStateListener(LoginStateListener l) {
            // Removal needs this same listener object, through removeLoginStateListener.
            login().registerLoginListener(l);
        }

        @Override
        public void removeLoginStateListener(LoginStateListener l) {
            login().removeLoginListener(l);
        }

        @Override
        public boolean isMqttGettingOffline() {
            return login().isMqttGettingOffline();
        }

        @Override
        public void login(String account, String createTime) {
            // Uses the application context, so the request holds no activity.
            login().getAccessToken(MyApplication.getAppContext(), account);
        }

        @Override
        public void upLoadLoginLog(Context context, int time, String domain) {
            // Always logs under the current login number, which the caller cannot choose.
            LoginUtils.upLoadLoginLog(context, getLoginUserName(), time, domain);
        }

        @Override
        public void setReloginError(boolean error, String code, String message) {
            login().setReloginError(error, message, code);
        }

        @Override
        public boolean getReloginError() {
            return login().getReloginError();
        }

        @Override
        public String getReloginErrorCode() {
            return login().getReloginErrorCode();
        }

        @Override
        public String getReloginMsg() {
            return login().getReloginMsg();
        }

        @Override
        public void reLoginZenrimex() {
            login().reLoginZenrimex();
        }

        @Override
        public int getZenrimexLoginState() {
            return login().getZenrimexLoginState();
        }

        @Override
        public int getLoginState() {
            return login().getLoginState();
        }

        @Override
        public void setLoginListener(LoginListener listener) {
            login().setLoginListener(listener);
        }

        @Override
        public boolean getShouldAutoLogin() {
            return login().getShouldAutoLogin();
        }

        @Override
        public void registerCsCall() {
            MainUtils.getInstance().registerCsCall();
        }

        @Override
        public String getLaunchActivityString() {
            // The launcher screen by class name, so renaming WelcomeActivity changes this string.
            return WelcomeActivity.class.getName();
        }

        @Override
        public long getLoginConfTime(LoginConfTime time) {
            return 0L;
        }

        @Override
        public LoginCallbackListener getLoginCallbackListener() {
            return BusinessLoginCbListener.getInstance();
        }

        @Override
        public String getLoginUserNameWithCountryCode() {
            return login().getLoginUserNameWithCountryCode();
        }

        @Override
        public String getLoginUserName() {
            return login().getLoginUserName();
        }

        @Override
        public int getMqttState() {
            return login().getMqttState();
        }

        @Override
        public ILoginWrapper getILoginWrapper() {
            return ZenrimexLoginWrapper.getInstance();
        }
    }
}
