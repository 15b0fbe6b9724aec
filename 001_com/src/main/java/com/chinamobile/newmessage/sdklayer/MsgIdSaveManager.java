/*
 * Fetches and stores a message position on a sync server over HTTP, with both calls made
 * asynchronously through OkHttp. doGetMsgIdReq sends a GET with the current MQTT access token as a
 * bearer header. On a 200 reply it parses the body into GetMsgIdRsp with Gson and passes its
 * message_id to the listener; on network failure or any other status it passes an empty string.
 * doUpdateMsgIdReq sends a PUT with the id in the path and only logs the result. Both use the
 * client from HttpClinentManager and a lazily created shared instance.
 */
package com.chinamobile.newmessage.sdklayer;

import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MsgIdSaveManager
{
    /**
     * Built when the single instance is constructed, so NewMsgConst.BASE_URL is read once at that
     * point; a later change to BASE_URL does not reach these fields.
     */
    private String GET_ID_URL = NewMsgConst.BASE_URL + "/v1/origin/notification/sync/api/apps/1/positions";
    /**
     * Ends in a slash because the id is appended straight onto it, so an id of abc gives
     * .../positions/abc.
     */
    private String UPDATE_ID_URL = NewMsgConst.BASE_URL + "/v1/origin/notification/sync/api/apps/1/positions/";
    private static MsgIdSaveManager mInstance;
    private final static String TAG = "mqttsdk-MsgIdSaveManager";
    public interface GetMsgIdListener
    {
        void OnGetMsgIdCb(String msgId);
    }
    @SuppressWarnings("unused")
    private static class GetMsgIdRsp
    {
        public String client_id;
        public String message_id;
        public String app_code;
        public String member;
        public String create_time;
        public String update_time;
    }
    
    /**
     * The unlocked check skips the lock once an instance exists; the check inside the lock stops
     * two racing first callers from each creating one.
     */
    public static MsgIdSaveManager getInstance()
    {
        if(mInstance != null)
        {
            return mInstance;
        }else
        {
            synchronized (MsgIdSaveManager.class) {
                if(mInstance == null)
                {
                    mInstance = new MsgIdSaveManager();
                }
            }
            return mInstance;
        }
    }
    
    public void doGetMsgIdReq(final GetMsgIdListener listener)
    {
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder= HttpUrl.parse(GET_ID_URL).newBuilder();
        reqBuild.url(urlBuilder.build());
        // The token is read again for each request, so a refreshed token is picked up by the next
        // call.
        reqBuild.addHeader("Authorization", "Bearer " + MqttManager.getInstance().getMqttAccessToken());
        Request request = reqBuild.build();
        OkHttpClient httpClient = HttpClinentManager.getInstance().getClient();
        Call call = httpClient.newCall(request);
        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread, so
        // the listener cannot assume it runs on the caller's thread.
        call.enqueue(new okhttp3.Callback() 
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogF.e(TAG, "doGetMsgIdReq onFailure:"+e);
                if (listener != null) 
                {
                    // Network failure is reported as an empty string, the same signal the listener
                    // gets for a non-200 reply.
                    listener.OnGetMsgIdCb("");
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                int code = response.code();
                // The body is read before the status check so the error log can include it;
                // string() consumes the body and closes it.
                String rspStr = response.body().string();
                // Only exactly 200 counts as success; a 202 or 204 falls into the failure branch.
                if(code == NewMsgConst.NET_RSP_SUCCESS)
                {
                    Gson gson = new Gson();
                    GetMsgIdRsp getMsgIdRsp = gson.fromJson(rspStr, GetMsgIdRsp.class);
                    LogF.i(TAG, "doGetMsgIdReq success,rsp msg = " + rspStr);
                    if (listener != null)
                    {
                        listener.OnGetMsgIdCb(getMsgIdRsp.message_id);
                    }
                }else
                {
                    LogF.e(TAG, "doGetMsgIdReq failed,code = " + code + ",rsp msg = " + rspStr);
                    if (listener != null) 
                    {
                        listener.OnGetMsgIdCb("");
                    }
                }
            }
        });
    }
    
    /**
     * The caller gets no result back, and msgId is concatenated into the path exactly as given.
     */
    public void doUpdateMsgIdReq(String msgId)
    {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // An empty form body is used because OkHttp's put needs a non-null body; the id travels
        // only in the URL.
        RequestBody requestBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(UPDATE_ID_URL+msgId);
        requestBuilder.put(requestBody);
        requestBuilder.addHeader("Authorization", "Bearer " + MqttManager.getInstance().getMqttAccessToken());
        Request request = requestBuilder.build();
        OkHttpClient httpClient = HttpClinentManager.getInstance().getClient();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() 
        {
            @Override
            public void onFailure(Call call, IOException e) 
            {
                // There is no retry here; a failed update is only logged.
                LogF.e(TAG, "doUpdateMsgIdReq onFailure:"+e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                int code = response.code();
                String rspStr = response.body().string();
                if (code == NewMsgConst.NET_RSP_SUCCESS)
                {
                    LogF.i(TAG, "doUpdateMsgIdReq success");
                }else
                {
                    LogF.e(TAG, "doUpdateMsgIdReq failed,code = "+code + ",rspStr = " + rspStr);
                }
            }
        });
    }
}
