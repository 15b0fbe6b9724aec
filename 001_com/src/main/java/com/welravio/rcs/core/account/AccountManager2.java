package com.welravio.rcs.core.account;

import android.content.Context;

import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.welravio.rcs.core.account.bean.LoginBean2;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.db.bean.DMAdressBean;
import com.welravio.rcs.core.account.bean.ServiceConfigBean;
import com.welravio.rcs.core.sim.model.SimInfo;

import com.fendarel.module.proxys.modulemain.MainProxy;

/**
 * The older client's view of the logged-in account: its number is the one the running program
 * logged in with (the main module's login user name). The number getters are the names the older
 * screens use for it.
 */
public class AccountManager2 {

    private static final AccountManager2 INSTANCE = new AccountManager2();

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the number comes from the main module at each call. */
    public void init(Context context) {
    }

    private static final LoginInfoDao LOGIN_INFO_DAO = new LoginInfoDao();

    public static LoginInfoDao getLoginInfoDao() {
        return LOGIN_INFO_DAO;
    }

    /** The login state: {@link LoginInfoDao#STATUS_ONLINE} (2) when logged in. */
    public int getStatus(Context context) {
        return LOGIN_INFO_DAO.getLoginStatus(context);
    }

    /** The logged-in number, "" before a login. */
    public String getAccount(Context context) {
        String number = MainProxy.instance.getServiceInterface().getLoginUserName();
        return number == null ? "" : number;
    }

    /** Keeps the bean's set flags (the login guides still to show) for the next start. */
    public void updateLoginBean(Context context, LoginBean2 bean) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("login_bean", Context.MODE_PRIVATE).edit();
        if (bean.getDoubleStart() != null) {
            editor.putString("doubleStart", bean.getDoubleStart());
        }
        if (bean.getSingleStart() != null) {
            editor.putString("singleStart", bean.getSingleStart());
        }
        editor.apply();
    }

    public String getLoginNumber(Context context) {
        return getAccount(context);
    }

    /** The logged-in user's name at the services (the login number). */
    public String getUserName(Context context) {
        return getAccount(context);
    }

    public String getLoginNum(Context context) {
        return getAccount(context);
    }

    public String getUserNumber(Context context) {
        return getAccount(context);
    }

    public String getPhoneNumber(Context context) {
        return getAccount(context);
    }

    public String getCurrentPhone(Context context) {
        return getAccount(context);
    }

    public String getCurrentMobile(Context context) {
        return getAccount(context);
    }

    public String getLoginUser(Context context) {
        return getAccount(context);
    }

    public String getLoginPhone(Context context) {
        return getAccount(context);
    }

    public String getLocalNumber(Context context) {
        return getAccount(context);
    }

    public String getMobileNo(Context context) {
        return getAccount(context);
    }

    public String getLoginedName(Context context) {
        return getAccount(context);
    }

    public String queryLoginUser(Context context) {
        return getAccount(context);
    }

    /** The account's name in the account system: its number. */
    public String getAccountName(Context context) {
        return getAccount(context);
    }

    public String getAccountNumber(Context context) {
        return getAccount(context);
    }

    /** The key of the logged-in account's own settings: its number. */
    public String getAccountKey(Context context) {
        return getAccount(context);
    }

    /** The user's id for the enterprise services: the logged-in number. */
    public String getUserId(Context context) {
        return getAccount(context);
    }

    /** The logged-in account with the SIM card it logged in with. */
    public Account getAccountInfo(Context context) {
        AuthSimInfo info = MainProxy.instance.getServiceInterface().getSimInfo(context);
        DMAdressBean dm = LoginDaoImpl.getInstance().queryDMInfo(context);
        return new Account(info == null ? AuthSimInfo.DEFAULT_UNLOGIN_SIM_ID : info.getCrrentLoginSimId(),
                dm == null ? null : dm.getEnricheCalldServiceAddres());
    }

    public Account getLoginAccount(Context context) {
        return getAccountInfo(context);
    }

    public Account getCurrentAccount(Context context) {
        return getAccountInfo(context);
    }

    /** The phone's cards as the login stored them, with the slot it logged in with; null when none is stored. */
    public SimInfo getLoginSimInfo(Context context) {
        AuthSimInfo info = LoginDaoImpl.getInstance().querySimInfo(context);
        return info == null || info.getSimCount() == 0 ? null : new SimInfo(info);
    }

    public SimInfo getAuthSimInfo(Context context) {
        return getLoginSimInfo(context);
    }

    /** The login state: 2 when the running program is logged in, else 0. */
    public int getLoginState(Context context) {
        return MainProxy.instance.getServiceInterface().isLogined() ? 2 : 0;
    }

    public int getLoginStatus(Context context) {
        return getLoginState(context);
    }

    public int getState(Context context) {
        return getLoginState(context);
    }

    public int getConnectionState(Context context) {
        return getLoginState(context);
    }

    /** Stores the cards and the login's slot, for {@link #getLoginSimInfo(Context)}. */
    public void saveSimInfo(Context context, SimInfo info) {
        LoginDaoImpl.getInstance().insertSimInfo(context, info);
    }

    /**
     * The addresses of the services the login configured (the running program's DM configuration); null before
     * one is stored.
     */
    public ServiceConfigBean getServiceConfig(Context context) {
        DMAdressBean dm = LoginDaoImpl.getInstance().queryDMInfo(context);
        return dm == null ? null : new ServiceConfigBean(dm.getOnlineAddrServiceAddres(), dm.getEnricheCalldServiceAddres());
    }

    /** The cards of the last login, as {@link #saveSimInfo} stored them; null before one is stored. */
    public SimInfo getSimInfo(Context context) {
        return getLoginSimInfo(context);
    }

    private static android.content.SharedPreferences engineLogin(Context context) {
        return context.getSharedPreferences("engine_login", Context.MODE_PRIVATE);
    }

    /** Keeps the media engine's registration state of the older login. */
    public void saveLoginState(Context context, int state) {
        engineLogin(context).edit().putInt("login_state", state).apply();
    }

    /** Keeps the number that the older login registered at the media engine. */
    public void saveAccount(Context context, String account) {
        engineLogin(context).edit().putString("account", account).apply();
    }

    /** Keeps the engine's password of the older login, for its next login. */
    public void savePassword(Context context, String password) {
        engineLogin(context).edit().putString("password", password).apply();
    }

    /** The engine's password that the older login kept; "" before one. */
    public String getPassword(Context context) {
        return engineLogin(context).getString("password", "");
    }

    /** Keeps the service addresses that the engine's configuration gave the older login. */
    public void saveServiceConfig(Context context, ServiceConfigBean bean) {
        engineLogin(context).edit().putString("service_config", new com.google.gson.Gson().toJson(bean)).apply();
    }

    /** A logged-in account: the card slot (1 and 2; 0 before a login) of its SIM. */
    public static class Account {
        private final int simId;
        private final String dmUrl;

        Account(int simId, String dmUrl) {
            this.simId = simId;
            this.dmUrl = dmUrl;
        }

        /** The address of the enriched-call services the DM configuration gave; null before one is stored. */
        public String getDmUrl() {
            return dmUrl;
        }

        public int getCardSlot() {
            return simId + 1;
        }

        public int getSlotNumber() {
            return getCardSlot();
        }
    }

    /**
     * The SIM cards of the last login (their IMSIs, as the running program's login stores them), null before a
     * login or after the login cache was cleared.
     */
    public SimInfo getCachedSimInfo(Context context) {
        String imsis = (String) SharePreferenceUtils.getDBParam("login_info", context, "login_sim_info", "");
        if (imsis == null || imsis.trim().isEmpty()) {
            return null;
        }
        String[] parts = imsis.split(" ", -1);
        SimInfo info = new SimInfo();
        info.setImsi1(parts[0]);
        info.setImsi2(parts.length > 1 ? parts[1] : null);
        return info;
    }
}
