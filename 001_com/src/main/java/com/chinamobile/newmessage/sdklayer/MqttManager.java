/*
 * Keeps a single MQTT push connection for the logged-in user and turns its events into calls on
 * ReceiveMsgManager. init picks the broker for the environment, builds the client and TLS options,
 * then either fetches a token directly or first runs a login-kick check whose result arrives in
 * OnCkeckLoginStateCb. A token success sets the MQTT password and connects; a connect success
 * subscribes the user's two topics and asks for offline messages. Connect failures, lost
 * connections and missing network go through retryConnection, which reposts mRetryRunnable with a
 * capped back-off so the same check-token-connect path runs again. logoutMqtt sets a flag that the
 * retry path, token callbacks, network receiver and foreground hook check before going on.
 */
package com.chinamobile.newmessage.sdklayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.ByteArrayInputStream;
import java.util.UUID;

import mqtt.proto.MqttOnlineState;
import mqtt.proto.NotificationProto;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Paho reports lost connections and arrived messages here through MqttCallback, and
 * LoginKickCheckManager reports doChekState results through LoginKickListener.
 */
public class MqttManager
        implements MqttCallback, LoginKickCheckManager.LoginKickListener {
    public static final int MQTT_STATE_CONNECT = 5;
    public static final int MQTT_STATE_DISCONNECT = 6;
    private final String TAG = "mqttsdk-MqttManager";
    private final String NORMAL_URL = "ssl://mqtt.push-service.example:8883";
    private final String TEST_URL = "ssl://test.push-service.example:5000";
    private final String GRAY_URL = "ssl://gray.push-service.example:8883";
    /**
     * Replaced in init by the environment type; a type other than 0, 1 or 2 keeps whatever value
     * was set before.
     */
    private String URL = NORMAL_URL;
    /**
     * Rebuilt in init as "access_token@" plus the stored device id; isBeenKicked compares it with
     * the username the server reports.
     */
    private String USER_NAME = "access_token";
    /**
     * Holds the current access token sent as the MQTT password; logoutMqtt empties it.
     */
    private String mPassWord = "";
    private String mLoginMobile;
    private static MqttManager mInstance;
    private MqttAndroidClient mClinet;
    private Context mContext;
    private boolean mHasInit = false;
    /**
     * Filled by setLoginMobile and passed to subscribe together with mTopsQos, so both arrays must
     * keep the same length and order.
     */
    private String[] mTopics = new String[2];
    private int[] mTopsQos = new int[2];
    /**
     * Compared with the live client's id in passOtherDeviceLoginCheck; a mismatch means the user
     * changed and a new client is built.
     */
    private String mClientId = "";
    private MqttConnectOptions mConOpt;
    private final int MIN_RETRY_CONNECT_TIME = 2 * 1000;//2s
    private final int MAX_RETRY_CONNECT_TIME = 16 * 1000;//16s
    private NetBroadcastReceiver mNetReceiver;
    private boolean mHasRegisterNetMonitor = false;
    /**
     * Counts consecutive retries for getRetryDelayTime; only a successful subscribe resets it to
     * zero.
     */
    private int mContinueReyConnectTime = 0;
    /**
     * True while an init with isCacheLogin false has not yet connected; while set, retries skip
     * the login-kick check.
     */
    private boolean mLoginInitConnect = false;
    private final String DEVICE_CONNECT_ID_KEY = "mqtt_custom_device_connnected_id";
    private static long GET_NEW_TOKEN_MIN_INTERVAL = 60 * 60 * 1000;//1hour ,do not get new token too often
    /**
     * Starts at 0, so the first passOtherDeviceLoginCheck always forces a fresh token because the
     * elapsed time exceeds one hour.
     */
    private long mLastGetNewTokenTime;
    private boolean mHasBeenLogouted;

    /**
     * Shared by every token request; each success ends in doClientConnection and each failure ends
     * in another scheduled retry.
     */
    private OAuth2Helper.GetTokenCallBack mRetryConnectGetTokenCb = new OAuth2Helper.GetTokenCallBack() {
        @Override
        public void onSuccess(String accesstoken) {
            if (mHasBeenLogouted) {
                LogF.i(TAG, "mqtt has been logouted ,stop connect");
                return;
            }
            // mConOpt is the same options object later passed to connect, so the new token must be
            // set on it before connecting.
            mPassWord = accesstoken;
            mConOpt.setPassword(mPassWord.toCharArray());
            mConOpt.setUserName(USER_NAME);
            boolean doConnect = true;
            String message = "{\"terminal_uid\":\"" + mClientId + "\"}" +
                    " ,userName = " + USER_NAME;
            LogF.i(TAG, "message是:" + message);
            LogF.i(TAG, "retry topic = " + mTopics[0] + "," + mTopics[1]);
            if (doConnect) {
                doClientConnection();
            }
        }

        @Override
        public void onFail(int errorCode) {
            if (mHasBeenLogouted) {
                LogF.i(TAG, "mqtt has been logouted ,stop get token now");
                return;
            }
            LogF.e(TAG, "mqtt get token failed:" + errorCode + ",retry get token ");
            // The retry runnable asks for a token again, so a failing token service is polled at
            // the back-off interval.
            retryConnection();
        }
    };

    /**
     * Repeats the branch at the end of init: go straight to a token while the first login is
     * pending, otherwise run the kick check with appcode 1.
     */
    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            LogF.i(TAG, "mRetryRunnable start");
            if (mLoginInitConnect) {
                passOtherDeviceLoginCheck();
            } else {
                LoginKickCheckManager.getInstance().doChekState(MqttManager.this, 1);
            }
        }
    };


    private IMqttActionListener mImqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            try {
                LogF.i(TAG, "mqtt connect success");
                // Clean session is set, so the broker keeps no subscriptions between connections
                // and each successful connect must subscribe again.
                mClinet.subscribe(mTopics, mTopsQos);
                LogF.i(TAG, "mqtt subscribe success");

                // After the first success, later retries pass through the login-kick check instead
                // of going straight to a token.
                mLoginInitConnect = false;
                ReceiveMsgManager.getInstance().doGetOfflineMsgReq();

                mContinueReyConnectTime = 0;

                ReceiveMsgManager.getInstance().onMqttConnectedChanged(true);
                // Appcode 3 asks for the PC online state; OnCkeckLoginStateCb forwards the answer
                // to ReceiveMsgManager.
                LoginKickCheckManager.getInstance().doChekState(MqttManager.this, 3);
            } catch (Exception e) {
                LogF.e(TAG, "mqtt subscribe exception:" + e);
                retryConnection();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogF.e(TAG, "mqtt connnect onFailure:" + exception + ",IMqttToken = " + asyncActionToken);

            // A rejection whose message contains the no-permission text means the token was
            // refused, so a fresh token is requested after 5000 ms instead of backing off; this
            // bypasses the one-hour throttle in passOtherDeviceLoginCheck.
            if (exception.getMessage().contains("无权连接")) {
                //无权连接时重新获取token
                HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        //重新请求token成功,会进行mqtt 连接
                        OAuth2Helper.getAccessToken(mRetryConnectGetTokenCb);
                    }
                }, 5000);
            } else {
                retryConnection();
            }
        }
    };


    /**
     * Lazily creates the one shared instance, locking on the class so two first callers do not
     * build two managers.
     */
    public static MqttManager getInstance() {
        if (mInstance == null) {
            synchronized (MqttManager.class) {
                if (mInstance == null) {
                    mInstance = new MqttManager();
                }
            }
        }
        return mInstance;
    }

    public void setLoginMobile(String loginMobile) {

        mLoginMobile = loginMobile;

        String loginNumber = MobileUtils.regularize(mLoginMobile);

        if (!TextUtils.isEmpty(loginNumber)) {
            mLoginMobile = loginNumber;
        }
        mClientId = mLoginMobile + "@" + "YOUR_MQTT_APP_ID" + "." + "1";

        mTopics[0] = "user/YOUR_MQTT_APP_ID/" + mLoginMobile;
        mTopsQos[0] = 1;
        mTopics[1] = "app/YOUR_MQTT_APP_ID/" + mLoginMobile + "/" + "1";
        mTopsQos[1] = 2;

    }


    public void init(Context context) {
        init(context, true);
    }

    /**
     * Synchronized so two init calls cannot interleave while the client and options are rebuilt;
     * each call clears the logout flag and creates a new client.
     */
    public synchronized void init(Context context, boolean isCacheLogin) {

        LogF.i(TAG, "mqttManager init");
        mHasBeenLogouted = false;
        // Environment type 0 selects the test broker, 1 the gray broker and 2 the normal one.
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            URL = TEST_URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            URL = GRAY_URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            URL = NORMAL_URL;
        }
        mContext = context;
        mLoginInitConnect = isCacheLogin ? false : true;
        ReceiveMsgManager.getInstance().init();
        // The monitor is registered once per process: mHasRegisterNetMonitor is never cleared, so
        // later inits do nothing here.
        registerNetWorkMonitor(mContext);


        // getMyCustomDeviceId needs mContext, so this must follow the assignment above.
        USER_NAME = "access_token" + "@" + getMyCustomDeviceId();

        setLoginMobile(MainProxy.instance.getServiceInterface().getLoginUserName());

        mClinet = new MqttAndroidClient(context, URL, mClientId);
        mClinet.setCallback(this);
        mConOpt = new MqttConnectOptions();
        // 清除缓存
        mConOpt.setCleanSession(true);
        // 设置超时时间，单位：秒
        mConOpt.setConnectionTimeout(10);
        // In Paho, version 4 selects MQTT 3.1.1.
        mConOpt.setMqttVersion(4);
        // 心跳包发送间隔，单位：秒
        mConOpt.setKeepAliveInterval(180);

        // All three broker URLs use ssl, so the custom socket factory holding the embedded CA
        // certificate is always set.
        if (URL.contains("ssl")) {
            MqttTLSSocketFactory.SocketFactoryOptions socketFactoryOptions =
                    new MqttTLSSocketFactory.SocketFactoryOptions();

            String ca = "-----BEGIN CERTIFICATE-----\n" +
                    "MIID0zCCArugAwIBAgIJAMoOELmdxNygMA0GCSqGSIb3DQEBCwUAMH8xCzAJBgNV\n" +
                    "BAYTAmNuMQswCQYDVQQIDAJnZDELMAkGA1UEBwwCZ3oxDTALBgNVBAoMBGNtY2Mx\n" +
                    "DTALBgNVBAsMBGNtaWMxEzARBgNVBAMMCiouYW5kZnguY24xIzAhBgkqhkiG9w0B\n" +
                    "CQEWFGJpamlubG9uZy5nZEAxMzkuY29tMCAXDTE5MTEyMjAzMTg1NVoYDzIxMTkx\n" +
                    "MDI5MDMxODU1WjB/MQswCQYDVQQGEwJjbjELMAkGA1UECAwCZ2QxCzAJBgNVBAcM\n" +
                    "Amd6MQ0wCwYDVQQKDARjbWNjMQ0wCwYDVQQLDARjbWljMRMwEQYDVQQDDAoqLmFu\n" +
                    "ZGZ4LmNuMSMwIQYJKoZIhvcNAQkBFhRiaWppbmxvbmcuZ2RAMTM5LmNvbTCCASIw\n" +
                    "DQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAN3szfse8oZ+Swqbp6i/dpS8hyWl\n" +
                    "g7427p402q8WVTrK5Uq6VgJK30lwDAAII2kqhaMwXqKn/8YFAEhyrWscDgWr+5Eo\n" +
                    "AY+UhUERmebjs4HNvDwA3ZeegPE4icx0XFBkkFakrXAF5Vvw0KvJPvgWkdwxlpHN\n" +
                    "5ewbd8eXzrHw2aVI5HyIpHi9rsysnfGr25I9ey/3xctFCnq41iOPTA49g1hfGHsA\n" +
                    "Ffi8Ab6CcHnpbU3EUKZ7ttUJdzJ9Wf6CCkj16Soxl3lKHTE8cNGMzqsvVr8DUAs/\n" +
                    "N8S2aX7woPibnMHrMv9Q9wGnK5+LjBCoi3QGWjPBpLF061KTY7gBPe2+ogcCAwEA\n" +
                    "AaNQME4wHQYDVR0OBBYEFAO651IOBEFOAtd4nY81glO3KClfMB8GA1UdIwQYMBaA\n" +
                    "FAO651IOBEFOAtd4nY81glO3KClfMAwGA1UdEwQFMAMBAf8wDQYJKoZIhvcNAQEL\n" +
                    "BQADggEBABnaqC0xyrwSYnH5rYSEh7yhOq+XDnYMGGBB1Tn4k6PskgIlHJY3tPyR\n" +
                    "hLOnDuu28PsutEJvPDkh/plqUtBXbIjby6UHQZtu+j5c5MJIhLV9nVSrzhUa3tA7\n" +
                    "ByB0E4Qs3V16Uc5T5JpHxXuddsTN64JBfZrru1XIHfANXs57dqK70pHHUsWB+pY8\n" +
                    "+wZA+FOL2SQxxpGIvPcsA9Xoog/hJSF9HPesBIb+9TZXqrWVhhc/yvcpU3UZkjzQ\n" +
                    "VJZw8XZUDr/RDOMCc0zhqnldF/+hgDc9u6fw4nW/QkXJ93/H/MuXhVGePFf+Iq6Q\n" +
                    "lUhp4i9LsEjL78hu+R6A2tyzGGsVCVg=\n" +
                    "-----END CERTIFICATE-----\n";

            // If building the factory throws, the error is only logged and the options keep their
            // default socket factory.
            try {
                socketFactoryOptions.withCaInputStream(new ByteArrayInputStream(ca.getBytes()));

                mConOpt.setSocketFactory(new MqttTLSSocketFactory(socketFactoryOptions));
            } catch (Exception e) {
                LogF.e(TAG, "mqtt init setSocketFactory exception:" + e);
            }
        }
        // The same branch mRetryRunnable takes, so the first attempt and every retry follow one
        // path.
        if (mLoginInitConnect) {
            passOtherDeviceLoginCheck();
        } else {
            LoginKickCheckManager.getInstance().doChekState(this, 1);
        }
    }

    /**
     * Linear back-off capped at 16 s: retry 1 waits 2000 ms, retry 3 waits 6000 ms, retry 8
     * reaches 16000 ms, and retry 9 would be 18000 ms but is cut to 16000 ms.
     */
    private long getRetryDelayTime() {
        long delayTime = mContinueReyConnectTime * MIN_RETRY_CONNECT_TIME;
        if (delayTime > MAX_RETRY_CONNECT_TIME) {
            delayTime = MAX_RETRY_CONNECT_TIME;
        }
        return delayTime;
    }

    private void retryConnection() {
        LogF.i(TAG, "retryConnection");
        if (mHasBeenLogouted) {
            LogF.i(TAG, "mqtt has been logouted ,stop retryConnection");
            return;
        }
        // Incremented before the delay is computed, so the first retry already waits 2 s rather
        // than 0.
        mContinueReyConnectTime++;


        HandlerThreadFactory.runToBackgroundThread(mRetryRunnable, getRetryDelayTime());
    }

    /**
     * Connect completion is asynchronous; its result arrives in mImqttActionListener.
     */
    private void doClientConnection() {
        LogF.i(TAG, "执行了doConnection，后面Log呢？");
        if (mClinet.isConnected()) {
            LogF.i(TAG, "mClient has connnected ,don't doClientConnection");
            return;
        }

        // Without a network the attempt is skipped and rescheduled, so the back-off keeps growing
        // until a network-change broadcast or foreground event retries at once.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
            LogF.i(TAG, "network is not available,can't connnect mqtt,retryConnection");
            retryConnection();
            return;
        }
        try {
            mClinet.connect(mConOpt, null, mImqttActionListener);
        } catch (Exception e) {
            // A synchronous exception from connect is only logged; no retry is scheduled from
            // here.
            LogF.e(TAG, "doClientConnection exception:" + e);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        LogF.i(TAG, "mqtt connection lost");
        // Tells ReceiveMsgManager the link is down before the retry starts.
        ReceiveMsgManager.getInstance().onMqttConnectedChanged(false);
        retryConnection();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // A payload that is not a valid NotificationPb throws out of this method to the Paho
        // client.
        NotificationProto.NotificationPb mb = NotificationProto.NotificationPb.parseFrom(message.getPayload());

        // For type 10 the content buffer holds an OnlineStatePb; state 0 reports the PC offline, 1
        // online, and any other value is ignored.
        if(mb.getMessageType() == 10){
            LogF.i(TAG, "messageArrived pc online state changed");
            MqttOnlineState.OnlineStatePb OnlineStatePb = MqttOnlineState.OnlineStatePb.parseFrom(mb.getContentBuffer());
            if(OnlineStatePb.getOnlineState() ==0){
                LogF.i(TAG, " pc online state changed to OFFLINE");

                ReceiveMsgManager.getInstance().onPcStateChange(false);

            }else if(OnlineStatePb.getOnlineState() ==1){
                LogF.i(TAG, " pc online state changed to ONLINE");

                ReceiveMsgManager.getInstance().onPcStateChange(true);

            }

        }else {
            // Other messages pass only their id; ReceiveMsgManager requests the message body
            // itself.
            ReceiveMsgManager.getInstance().doGetMsgReq(mb.getMessageId());
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    public String getMqttAccessToken() {
        return mPassWord;
    }

    /**
     * Writes the same field getMqttAccessToken returns; logoutMqtt uses it to clear the token.
     */
    public void setRefreshToken(String refreshToken) {
        mPassWord = refreshToken;
    }

    /**
     * Rereads the login user, rebuilds the client on a user switch, then requests a token whose
     * callback connects.
     */
    private void passOtherDeviceLoginCheck() {
        setLoginMobile(MainProxy.instance.getServiceInterface().getLoginUserName());
        /*切换用户，重新创建连接*/
        if (!mClientId.equals(mClinet.getClientId())) {
            mClinet = new MqttAndroidClient(mContext, URL, mClientId);
            mClinet.setCallback(this);
        }
        // Forces a new token at most once per hour: if the last forced fetch was 30 minutes ago
        // the cached token is tried first; after 61 minutes a new one is fetched and the time is
        // recorded.
        if ((TimeManager.currentTimeMillis() - mLastGetNewTokenTime) > GET_NEW_TOKEN_MIN_INTERVAL) {
            OAuth2Helper.getAccessToken(mRetryConnectGetTokenCb);
            mLastGetNewTokenTime = TimeManager.currentTimeMillis();
        } else {
            OAuth2Helper.getAccessTokenCacheFirst(mRetryConnectGetTokenCb);
        }
    }

    @Override
    public void OnCkeckLoginStateCb(boolean onlineState, String userName, int appcode) {
        // appcode 3: pc online check after connecting; appcode 1: login kick check before connecting
        if (appcode == 3) {
            LogF.i(TAG, "pc online check,online status:" + onlineState);
            ReceiveMsgManager.getInstance().onPcStateChange(onlineState);
        } else if (appcode == 1) {
            // Not kicked means the connection should be restored, so the token-and-connect path
            // runs again; a kick stops reconnecting and notifies ReceiveMsgManager.
            if (!isBeenKicked(onlineState, userName)) {
                LogF.i(TAG, "app lost onlinestate,retry connection now !");
                passOtherDeviceLoginCheck();
            } else {
                LogF.i(TAG, "app has been loginKicked");
                ReceiveMsgManager.getInstance().onLoginKicked();
            }
        }
    }

    private boolean isBeenKicked(boolean onlinestate, String userName) {
        LogF.i(TAG, "judge isBeenKicked,give onlinestate : " + onlinestate + ","
                + "myDevice username = " + USER_NAME + ",the server give username is  = " + userName);
        // Kicked only when the server reports online under a different username; offline, or
        // online under this device's name, returns false and reconnection continues.
        return onlinestate && !(USER_NAME.equals(userName));
    }

    /**
     * The id is generated once as a 32-character dashless UUID and saved, so USER_NAME stays the
     * same across restarts of this install.
     */
    private String getMyCustomDeviceId() {
        String deviceId = (String) SharePreferenceUtils.getDBParam(mContext, DEVICE_CONNECT_ID_KEY, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SharePreferenceUtils.setDBParam(mContext, DEVICE_CONNECT_ID_KEY, deviceId);
        }
        return deviceId;
    }


    public void logoutMqtt() {
        LogF.i(TAG, "logout mqtt now");
        // The flag is set before disconnecting so any pending retry or token callback stops at its
        // logout check.
        mHasBeenLogouted = true;
        setRefreshToken("");
        try {
            if (mClinet != null && mClinet.isConnected()) {
                mClinet.disconnect();
            }
        } catch (Exception e) {
            LogF.i(TAG, "mqtt clinet disconnect exception:" + e);
        }
    }

    private class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Five actions are registered but only the connectivity change is acted on.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // the first broadcast after registering is skipped
                if (!mValuedReceiveChanged) {
                    mValuedReceiveChanged = true;
                } else {
                    if (AndroidUtil.isNetworkAvailable(mContext)) {
                        LogF.i(TAG, "network is changed to available");
                        if (mHasBeenLogouted) {
                            return;
                        }
                        if (mClinet != null && !mClinet.isConnected()) {
                            LogF.i(TAG, "retry mqtt connnet right now");
                            // Removes a pending back-off retry from the named background handler
                            // and runs one at once, so a returning network is not left waiting out
                            // the delay.
                            HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().removeCallbacks(mRetryRunnable);
                            HandlerThreadFactory.runToBackgroundThread(mRetryRunnable);
                        }

                    } else {
                        LogF.i(TAG, "network is changed to Invailable");
                    }

                }


            }

        }

    }

    /**
     * Cleared on each registration so the first connectivity broadcast delivered right after
     * registerReceiver is ignored.
     */
    private boolean mValuedReceiveChanged = false;

    /**
     * Returns early on a null context or when already registered.
     */
    private void registerNetWorkMonitor(Context context) {
        if (context == null || mHasRegisterNetMonitor) {
            return;
        }
        mHasRegisterNetMonitor = true;
        LogF.i(TAG, "registerNetWorkMonitor");
        if (mNetReceiver == null) {
            mNetReceiver = new NetBroadcastReceiver();
        } else {
            context.unregisterReceiver(mNetReceiver);
            mNetReceiver = new NetBroadcastReceiver();
        }
        mValuedReceiveChanged = false;
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        mFilter.addAction("android.net.ethernet.STATE_CHANGE");
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        mFilter.addAction("android.net.wifi.STATE_CHANGE");
        context.registerReceiver(mNetReceiver, mFilter);
    }

    /**
     * Does nothing after logout; otherwise replaces any pending back-off retry with an immediate
     * one when the client is not connected.
     */
    public void onAppEnterForground(){
        if(mHasBeenLogouted){
            return;
        }
        if(mClinet!=null && !mClinet.isConnected()){
            LogF.i(TAG, "onAppEnterForground,mqtt has disconnect, retry mqtt connnet right now");
            HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().removeCallbacks(mRetryRunnable);
            HandlerThreadFactory.runToBackgroundThread(mRetryRunnable);
        }
    }

    public void onAppEnterBackground(){

    }
}
