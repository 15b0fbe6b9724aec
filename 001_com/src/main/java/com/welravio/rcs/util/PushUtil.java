/*
 * Lazily created shared holder for a HuaweiApiClient plus switches for receiving pass-through and
 * notification-bar push messages. setClient must come before the switches do anything. When the
 * client is not connected, a switch starts a connect and returns without applying the setting, so
 * the caller has to call it again once connected.
 */
package com.welravio.rcs.util;

import android.os.Build;
import android.util.Log;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class PushUtil {
    private static final String TAG = "PushUtil";
    
    private static PushUtil instance = null;
    private HuaweiApiClient m_client;
    
    /**
     * Not synchronized, so concurrent first calls can each create an instance.
     */
    public static PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        
        return instance;
    }

    /**
     * @return the client
     */
    public HuaweiApiClient getClient() {
        return m_client;
    }

    public void setClient(HuaweiApiClient client) {
        m_client = client;
    }
    
    /**
     * Case-sensitive substring check for "HUAWEI" in either the model or the manufacturer string.
     */
    public static boolean isHuaWeiPhone() {
        return (Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI"));
    }

    /**
     * With a null client this only logs; with an unconnected client the setting is dropped after
     * connect is started.
     */
    public void setReceiveNormalMsg(boolean isToSet) {
        if (m_client != null && !m_client.isConnected()) {
            Log.i(TAG, "设置是否接收push消息失败，原因：HuaweiApiClient未连接");
            m_client.connect();
            return;
        }
        
        if (isToSet) {
            Log.i(TAG, "允许应用接收push透传消息");
        } else {
            Log.i(TAG, "禁止应用接收push透传消息");
        }
        
        if (m_client != null) {
            HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(m_client, isToSet);
        }
    }
    
    /**
     * Same flow as setReceiveNormalMsg, applied to notification-bar messages.
     */
    public void setReceiveNotifyMsg(boolean isToSet) {
        if (m_client != null && !m_client.isConnected()) {
            Log.i(TAG, "设置是否接收push通知消息失败，原因：HuaweiApiClient未连接");
            m_client.connect();
            return;
        }
        
        if (isToSet) {
            Log.i(TAG, "允许应用接收push通知栏消息");
        } else {
            Log.i(TAG, "禁止应用接收push通知栏消息");
        }
        
        if (m_client != null) {
            HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(m_client, isToSet);
        }
    }
}
