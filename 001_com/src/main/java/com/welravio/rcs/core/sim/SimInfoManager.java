package com.welravio.rcs.core.sim;

import android.content.Context;

import com.cmic.module_main.utils.LoginUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.model.SimInfo;

/**
 * The older client's access to the SIM cards and to the unified-authentication token of the
 * logged-in user. Tokens come from the running program's {@link AuthWrapper} (the user's UAM
 * token), the SIM cards from its {@link LoginUtils#getSimInfo}.
 */
public class SimInfoManager {

    /**
     * Volatile, so the double-checked lock in getInstance cannot hand out a partly built instance.
     */
    private static volatile SimInfoManager sInstance;

    /** The two cards' IMSIs as the SMS card engine takes them ("" until the cards are read). */
    public static String sim1 = "";
    public static String sim2 = "";

    /** The app's id at the sign-in service (the running program's {@link AuthWrapper#APP_ID}). */
    public static final String appId = AuthWrapper.APP_ID;

    private final Context mContext;

    /** The number the older client logs in with; cleared when the SIM changes. */
    private volatile String mCurrentNumber;

    /** Told a token: onSuccess(token) or onFail(code). */
    public interface TokenCallback extends AuthWrapper.RequestTokenListener {
    }

    public interface SimTokenCallback extends TokenCallback {
    }

    public interface SimInfoCallback {
        void onSuccess(SimInfo info);

        void onFail(int errorCode);
    }

    private SimInfoManager(Context context) {
        // Keeps the application context when there is one, so the singleton holds no Activity;
        // otherwise it keeps the given context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static SimInfoManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SimInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new SimInfoManager(context);
                }
            }
        }
        return sInstance;
    }

    /** The number of the SIM that the program logged in with (the default card), e.g. an outgoing message's sender. */
    public static String getDefaultSimId() {
        // Static, and it uses the application rather than this manager, so it works before
        // getInstance is ever called.
        return AccountManager2.getInstance().getLoginNumber(RcsApplication.getApplication());
    }

    /** The number of the SIM that the program logged in with. */
    public static String getSimNumber() {
        return getDefaultSimId();
    }

    /** The logged-in user's token; fails with AuthWrapper.ERROR_LOGIN_USER_EMPTY when nobody is logged in. */
    public void getRcsAuth(TokenCallback callback) {
        AuthWrapper.getInstance(mContext).getRcsAuth(callback);
    }

    /** Logs in with the number and the SMS code sent to it: the user's token, or the failure. */
    public void loginWithSmsCode(String phone, String smsCode, TokenCallback callback) {
        AuthWrapper.getInstance(mContext).getAuthByTempPassword(phone, smsCode, callback);
    }

    /** The SMS code's business type of a login (1 registers, 2 resets a password account). */
    private static final String SMS_TYPE_LOGIN = "3";

    /**
     * Built on first use by passwordAccounts(), under the manager's lock.
     */
    private com.cmcc.sso.sdk.auth.AuthnHelper mPasswordAccounts;

    /** The password accounts' sign-in service (the SSO SDK). */
    private synchronized com.cmcc.sso.sdk.auth.AuthnHelper passwordAccounts() {
        if (mPasswordAccounts == null) {
            mPasswordAccounts = new com.cmcc.sso.sdk.auth.AuthnHelper(mContext);
        }
        return mPasswordAccounts;
    }

    /**
     * Sends an SMS code of the business type to the number; the listener gets the server's answer (its
     * "resultCode"). A login code comes from the running program's login; a code to register or to reset a
     * password account from the password accounts' service, which checks it.
     */
    public void requestSmsCode(String phone, String type, final com.cmcc.sso.sdk.auth.TokenListener listener) {
        // Any type other than "3", including null, goes to the password accounts' service.
        if (!SMS_TYPE_LOGIN.equals(type)) {
            passwordAccounts().getSmsCode(AuthWrapper.APP_ID, AuthWrapper.APP_KEY, phone, type, listener);
            return;
        }
        // AuthWrapper takes a TokenListener from another SDK package, so the answer is forwarded
        // to the caller's listener unchanged.
        AuthWrapper.getInstance(mContext).getSmscode(phone, new com.cmic.sso.sdk.auth.TokenListener() {
            @Override
            public void onGetTokenComplete(org.json.JSONObject result) {
                listener.onGetTokenComplete(result);
            }
        });
    }

    /**
     * This and the next four names all give the logged-in user's token through getRcsAuth; none of
     * them takes a number.
     */
    public void requestToken(TokenCallback callback) {
        getRcsAuth(callback);
    }

    public void getToken(TokenCallback callback) {
        getRcsAuth(callback);
    }

    public void queryToken(TokenCallback callback) {
        getRcsAuth(callback);
    }

    public void getRcsAuthToken(TokenCallback callback) {
        getRcsAuth(callback);
    }

    public void requestOnlineToken(TokenCallback callback) {
        getRcsAuth(callback);
    }

    /** The token of the logged-in user; the account and password given are those the running login holds. */
    public void fetchToken(String account, String password, TokenCallback callback) {
        getRcsAuth(callback);
    }

    public void requestSimInfo(SimInfoCallback callback) {
        // The cards are read synchronously and the callback runs on the caller's thread; onFail is
        // never called here.
        SimInfo info = new SimInfo(LoginUtils.getInstance().getSimInfo(mContext));
        // A missing IMSI is stored as "", so sim1 and sim2 are non-null after this call.
        sim1 = info.getImsi1() == null ? "" : info.getImsi1();
        sim2 = info.getImsi2() == null ? "" : info.getImsi2();
        callback.onSuccess(info);
    }

    public void getSimInfo(SimInfoCallback callback) {
        requestSimInfo(callback);
    }

    public void setCurrentNumber(String number) {
        mCurrentNumber = number;
    }

    /** The number that the next token requests are for. */
    public void prepareAccount(String number) {
        setCurrentNumber(number);
    }

    /** The user's token at the sign-in service for the number. */
    public void requestToken(String number, TokenCallback callback) {
        // Unlike getRcsAuth(callback), this asks for the given number instead of the logged-in
        // user.
        AuthWrapper.getInstance(mContext).getRcsAuth(number, callback);
    }

    /** The account and password that the sign-in service gives the card in the slot. */
    public void requestTokenBySimId(int simId, TokenCallback callback) {
        AuthWrapper.getInstance(mContext).getAppPasswordBySimId(simId, callback);
    }

    /** The account and password that the sign-in service gives for an account and its password. */
    public void requestTokenByAccount(String account, String password, TokenCallback callback) {
        AuthWrapper.getInstance(mContext).getAuthByPassword(account, password, callback);
    }

    /** The sign-in service's cached login goes; the listener (may be null) hears its answer. */
    public void setTokenListener(com.cmic.sso.sdk.auth.TokenListener listener) {
        // Nothing is kept in this manager; the listener goes to cleanSSO for that call only.
        AuthWrapper.getInstance(mContext).cleanSSO(listener);
    }

    /** An SMS code to register a password account for the number. */
    public void getRegisterSmsCode(String phone, String type, com.cmcc.sso.sdk.auth.TokenListener listener) {
        // The type decides the route: "3" would send a login code rather than a registration code.
        requestSmsCode(phone, type, listener);
    }

    /** Registers a password account for the number with the SMS code sent to it. */
    public void register(String phone, String password, String smsCode, com.cmcc.sso.sdk.auth.TokenListener listener) {
        // Uses the same app id and key as the SMS code request, so the service that sent the code
        // also checks it.
        passwordAccounts().registerUser(AuthWrapper.APP_ID, AuthWrapper.APP_KEY, phone, password, smsCode, listener);
    }

    /** Sets a new password of the number's account with the SMS code sent to it. */
    public void resetPassword(String phone, String password, String smsCode, com.cmcc.sso.sdk.auth.TokenListener listener) {
        passwordAccounts().resetPassword(AuthWrapper.APP_ID, AuthWrapper.APP_KEY, phone, password, smsCode, listener);
    }
}
