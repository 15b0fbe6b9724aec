/*
 * Sends user feedback to the server as a JSON POST, bundling the text with client, network and
 * device details. getEnumNetState turns the active Android network into an EnumNetState, and
 * sendFeedBack sends that enum's ordinal as the network type. The HTTP result is parsed into a
 * StatusResponse and passed to the caller's StatusListener through mHandler. Failures are mapped
 * to a status code and a message before they reach the listener. init and onDestory only handle
 * the base setup and the database helper.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.EnumNetState;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.Util4Broadcast;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;

public class FeedBackManager extends BaseManager {
    
    private static FeedBackManager INSTANCE;
    
    /**
     * Gson serializes this class into the request body, so its field names are the JSON keys the
     * server receives.
     */
    class FeedBackEntity {
        public long uid;
        public int clienttype;
        public String clientversion;
        public String nettype;
        public String phonemodel;
        public String content;
        public String operators;
    }
    
    private FeedBackManager() {
        
    }
    
    final static FeedBackManager getInstance() {
        synchronized (FeedBackManager.class)
        {
            if (INSTANCE == null)
            {
                INSTANCE = new FeedBackManager();
            }
        }
        return INSTANCE;
    }
    
    @Override
    public void init() {
        super.init();
    }
    
    @Override
    public void onDestory() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        
    }
    
    /**
     * Returns NET_UNKNOWN when there is no active network, or when that network is neither
     * connected nor connecting. It also returns NET_UNKNOWN for any network type or mobile subtype
     * not listed below. Otherwise Wi-Fi maps to NET_WIFI and the listed mobile subtypes map to
     * NET_2G, NET_3G or NET_4G.
     */
    public EnumNetState getEnumNetState(Context context) {
        
        EnumNetState state = EnumNetState.NET_UNKNOWN;
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        // LTE is the only subtype reported as 4G.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            state = EnumNetState.NET_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            state = EnumNetState.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            state = EnumNetState.NET_3G;
                            break;
                        // Any other mobile subtype is reported as unknown.
                        default:
                            state = EnumNetState.NET_UNKNOWN;
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    state = EnumNetState.NET_WIFI;
                    break;
                default:
                    state = EnumNetState.NET_UNKNOWN;
                    break;
            }
        }
        return state;
    }
    
    public void sendFeedBack(String content, final StatusListener listener) {
        
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            
            ConnectivityManager connectMgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            
            FeedBackEntity entity = new FeedBackEntity();
            
            entity.uid = Account.getUserId();
            // Client type 16 is sent both in the body and in the query string below.
            entity.clienttype = 16;
            entity.clientversion = Constant.VERSION_NAME;
            
            EnumNetState state = getEnumNetState(mContext);
            
            // The ordinal depends on the declaration order of EnumNetState, so reordering that
            // enum changes the value the server receives.
            entity.nettype = state.ordinal() + "";
            entity.phonemodel = Build.MODEL;
            entity.content = content;
            // The operator name comes from the SIM, not from the network currently in use.
            entity.operators = telephonyManager.getSimOperatorName();
            
            Gson gson = Util4Broadcast.getGsonInstance();
            String strData = gson.toJson(entity);
            
            StringEntity stringEntity;
            // UTF-8 keeps non-ASCII feedback text intact. If the charset is unsupported, the catch
            // below only prints the stack trace and the listener is never called.
            stringEntity = new StringEntity(strData, "UTF-8");
            // The query carries the current time in milliseconds, the version name, the user id as
            // key, and the client type.
            String url = "http://203.0.113.2:80/circles/person/feedback?" +
                    "?cur=" + System.currentTimeMillis() + "&version=" + Constant.VERSION_NAME + "&key=" + Account.getUserId() + "&clienttype="
                    + 16;
            httpClient.postJson(mContext, url, stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    JsonHandler<StatusResponse> handler = new JsonHandler<StatusResponse>(StatusResponse.class);
                    // The parsed response is held in a final local so the posted Runnable can hand
                    // it to the listener.
                    final StatusResponse response = handler.parseToBean(responseString);
                    
                    if (listener != null) {
                        // Listener callbacks are posted through mHandler rather than called
                        // directly from the HTTP response handler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish(response, null);
                            }
                        });
                    }
                }
                
                @Override
                public void onFailure(Throwable error, String content) {
                    // HTTP errors pass on the server's status code and the exception message. Any
                    // other failure is reported as code 1000 with an empty message.
                    if (error instanceof HttpResponseException) {
                        final HttpResponseException exception = (HttpResponseException) error;
                        if (listener != null) {
                            mHandler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    listener.onFailed(exception.getStatusCode(), exception.getMessage(), null);
                                }
                            });
                        }
                    } else {
                        if (listener != null) {
                            mHandler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    listener.onFailed(1000, "", null);
                                }
                            });
                        }
                    }
                    
                }
                
            }, null);
            
        } catch (java.nio.charset.UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }
    }
    
}
