package cn.com.prirevan.logic;

import android.content.Context;

import cn.com.prirevan.bean.req.BusiParam;

import com.cmic.module_main.utils.LoginUtils;
import com.welravio.rcs.core.sim.SimInfoManager;

/**
 * The online business login: the user's number is the program's logged-in account; a login hands
 * the user's token (the host's sign-in, through {@link SimInfoManager}) to the business server,
 * whose session then signs every request. States: 0 logged out, 1 logging in, 2 logged in.
 * The outcome is told under action 1001.
 */
public class LoginStateManager {
    public static final int ACTION_LOGIN = 1001;

    private static final LoginStateManager INSTANCE = new LoginStateManager();

    /**
     * 0 logged out, 1 logging in, 2 logged in; volatile because pool threads and the main thread
     * both write it.
     */
    private volatile int loginState;
    private volatile int centerState;
    private volatile String session;
    /**
     * The application context, set by init or else by the first login.
     */
    private Context context;

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int state) {
        loginState = state;
    }

    /**
     * Reads and writes the same field as getLoginState and setLoginState.
     */
    public int getState() {
        return loginState;
    }

    public void setState(int state) {
        loginState = state;
    }

    /** The ringtone centre's own login state (1 logged in). */
    public int getCenterState() {
        return centerState;
    }

    public void setCenterState(int state) {
        centerState = state;
    }

    public boolean isLoggedIn() {
        // Both are needed: state 2 without a session counts as logged out.
        return loginState == 2 && session != null;
    }

    /** The business server's session of the logged-in user, or null. */
    public String getSession() {
        return session;
    }

    /** The user's number (also the name of the user's preferences). */
    public String getLoginId() {
        String account = LoginUtils.getInstance().getLoginUserName();
        // Never null; empty when the host gives no account name.
        return account == null ? "" : account;
    }

    /**
     * These aliases all return the login id.
     */
    public String getPhoneNumber() {
        return getLoginId();
    }

    public String getUserAccount() {
        return getLoginId();
    }

    public String getUserName() {
        return getLoginId();
    }

    public String getSpName() {
        return getLoginId();
    }

    public String getPreferencesName() {
        return getLoginId();
    }

    public void clearLoginInfo() {
        // Only memory is cleared; the saved preferences are left as they are.
        session = null;
        loginState = 0;
        centerState = 0;
    }

    /** Logs the user in to the business server; the outcome goes to the observers of 1001. */
    public void login(Context ctx) {
        // A login already in progress is not started twice; its outcome comes under 1001.
        if (loginState == 1) {
            return;
        }
        // Set before the token is asked for, so a second call meanwhile returns at once.
        loginState = 1;
        final Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (context == null) {
            context = app;
        }
        SimInfoManager.getInstance(app).requestToken(new SimInfoManager.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                // BusiRequester hands this answer to onLoginAnswer before the 1001 observers are
                // told.
                BusiRequester.getInstance().request(app, ACTION_LOGIN, "userLoginByToken",
                        new BusiParam(token, getLoginId()));
            }

            @Override
            public void onSuccess(String btIMSI, String iccid) {
            }

            @Override
            public void onFail(int errorCode) {
                // A token failure ends the login: state 0 and code 0 to the observers of 1001.
                loginState = 0;
                cn.com.prirevan.logic.observer.ObserverRegistry.getInstance().notify(ACTION_LOGIN, 0, null);
            }
        });
    }

    /** The login's answer: the session on success, none otherwise. */
    void onLoginAnswer(int code, Object data) {
        // Success needs code 1 and a string; anything else, even code 1 with no data, logs out.
        if (code == 1 && data instanceof String) {
            session = (String) data;
            loginState = 2;
        } else {
            session = null;
            loginState = 0;
        }
    }
}
