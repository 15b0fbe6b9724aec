package com.zenrimex.rcs.jrsdk;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The RCS SDK's client: starts the engine, logs an account in and out, and keeps the login state and user that
 * the engine's client notifications (register, init) report; state 3 is logged in.
 */
class JRClientImpl extends JRClient implements MtcEngine.MtcNotifyListener {

    /**
     * CopyOnWriteArrayList lets onNotify iterate while callbacks are added or removed.
     */
    private final CopyOnWriteArrayList<JRClientCallback> mCallbacks = new CopyOnWriteArrayList<>();

    private Context mContext;

    /**
     * volatile because onNotify writes it while the getters may read it from other threads.
     */
    private volatile int mState;

    /**
     * Starts as "" rather than null, and keeps the last user a register notification carried.
     */
    private volatile String mUser = "";

    JRClientImpl() {
        // Registers in the constructor, so notifications are taken from construction on.
        MtcEngine.getInstance().addCallback(this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startInitSDK(Context context, String aesKey, String terminalType) {
        // Keeps the application context, so an Activity is not held; falls back to the given
        // context when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JRClientParam.InitSDK param = new JRClientParam.InitSDK();
        param.context = mContext;
        param.aesKey = aesKey;
        param.tmnlType = terminalType;
        MtcEngine.getInstance().initSDK(param);
    }

    @Override
    public boolean login(String accountName) {
        JRClientParam.Login param = new JRClientParam.Login();
        param.accountName = accountName;
        // The boolean is the engine's answer to the call. The login state follows later as a
        // register notification, handled in onNotify.
        return MtcEngine.getInstance().login(param);
    }

    @Override
    public boolean login(String phoneNumberOfIMSI, String imsi, String imei, String terminalType) {
        return MtcEngine.getInstance().loginWithImsi(phoneNumberOfIMSI, imsi, imei, terminalType);
    }

    @Override
    public boolean refresh() {
        return MtcEngine.getInstance().refresh();
    }

    @Override
    public boolean logout() {
        return MtcEngine.getInstance().logout();
    }

    @Override
    public String getCurrentUser() {
        return mUser;
    }

    @Override
    public String getCurrentNumber() {
        // Returns the same value as getCurrentUser.
        return mUser;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void setCmccImCallback(Context context) {
        MtcImCallback.getInstance().init(context);
    }

    @Override
    public void addCallback(JRClientCallback callback) {
        // Null and duplicates are ignored, so each callback gets each notification once.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(JRClientCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public boolean configLoginLogPrint(boolean isLogPrint) {
        return MtcEngine.getInstance().configLoginLogPrint(isLogPrint);
    }

    @Override
    public String getLoginLogDirectory() {
        return MtcEngine.getInstance().getLoginLogDirectory();
    }

    @Override
    public boolean configLoginLogDirectory(String directory) {
        return MtcEngine.getInstance().configLoginLogDirectory(directory);
    }

    @Override
    public int getLoginLogFileCount() {
        return MtcEngine.getInstance().getLoginLogFileCount();
    }

    @Override
    public boolean configLoginLogFileCount(int fileCount) {
        return MtcEngine.getInstance().configLoginLogFileCount(fileCount);
    }

    @Override
    public int getLoginLogFileSize() {
        return MtcEngine.getInstance().getLoginLogFileSize();
    }

    @Override
    public boolean configLoginLogFileSize(int fileSize) {
        return MtcEngine.getInstance().configLoginLogFileSize(fileSize);
    }

    /** Takes the client notifications: a register change sets the state and user, an init reports its result. */
    @Override
    public void onNotify(JRNotify notify) {
        // Takes only client notifications that carry a client body; other types are left to other
        // listeners.
        if (notify == null || notify.type != JRNotify.CLI || notify.client == null) {
            return;
        }
        if (notify.client.type == JRNotify.CLI_REGISTER && notify.client.register != null) {
            // The state is set even when the notification has no user, and a missing user keeps
            // the previous one.
            mState = notify.client.register.state;
            if (notify.client.register.user != null) {
                mUser = notify.client.register.user;
            }
            for (JRClientCallback c : mCallbacks) {
                // Callbacks get the new state at once, on the thread that delivered the
                // notification.
                c.onClientStateChange(mState);
            }
        } else if (notify.client.type == JRNotify.CLI_INIT && notify.client.init != null) {
            for (JRClientCallback c : mCallbacks) {
                // An init result is only passed on; state and user stay as they are.
                c.onClientInitResult(notify.client.init.succeed, notify.client.init.reason);
            }
        }
    }
}
