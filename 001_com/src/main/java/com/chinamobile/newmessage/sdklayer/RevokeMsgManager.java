/*
 * Sends a message recall to the storage server as a form POST with uuid and recall_uuid,
 * authorised with the MQTT access token. revokeMsg builds the body and an anonymous callback, and
 * sendRequest enqueues both on the shared OkHttp client. On a 401, the callback asks OAuth2Helper
 * for a token. GetTokenListener stores it and resends with the same callback, whose flag blocks a
 * second refresh. Network failures and refresh failures are only logged, and other response codes
 * are ignored.
 */
package com.chinamobile.newmessage.sdklayer;

import android.content.Context;
import android.text.TextUtils;

import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.oauth.OAuth2Helper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RevokeMsgManager {

    private final String TAG = "mqttsdk-"+RevokeMsgManager.class.getSimpleName();
    private final String URL = NewMsgConst.BASE_URL + "/v1/origin/message/storage/async/recalls";
    private Context mContext;
    private static RevokeMsgManager mInstance;

    private RevokeMsgManager(){
        mContext = RcsService.getService();
    }

    /**
     * Lazily creates the shared instance; creation happens inside a synchronized block.
     */
    public static RevokeMsgManager getInstance() {
        if(mInstance != null){
            return mInstance;
        }else{
            synchronized (LoginKickOtherManager.class) {
                if (mInstance == null) {
                    mInstance = new RevokeMsgManager();
                }
            }
            return mInstance;
        }
    }

    /*
    *Description : 撤回信息
    *Input : 
    *Output :
    */
    public void revokeMsg(String msgId,final String uuid){

        // An empty uuid sends nothing and invokes no callback.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        final RevokeMsgBody revokeMsgBody = new RevokeMsgBody();
        // Both form fields carry the uuid argument.
        revokeMsgBody.recall_uuid = uuid;
        revokeMsgBody.uuid = uuid;

        sendRequest(revokeMsgBody, new Callback() {
            // Belongs to this one callback object, so the guard covers only this recall and its
            // resend.
            private boolean mTokenRefreshed = false;

            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG,"onFailure,msg:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code  = response.code();
                // The body is read, which also closes it, even though its content is not used.
                response.body().string();

                if(code == 401 && !mTokenRefreshed)
                {
                    mTokenRefreshed = true;
                    LogF.e(TAG,"send failed,code = 401，refresh token now");
                    // Passing this callback means that, after a token refresh, a repeated 401
                    // does not refresh again.
                    OAuth2Helper.getAccessToken(new GetTokenListener(revokeMsgBody,this));
                }
            }
        });


    }

    private void sendRequest(RevokeMsgBody data,Callback cb)
    {
        FormBody.Builder formBuilder = new FormBody.Builder();

        String uuid = data.uuid;
        String recall_uuid = data.recall_uuid;
        if (!TextUtils.isEmpty(uuid)) {
            formBuilder.add("uuid", uuid);
        }
        if (!TextUtils.isEmpty(recall_uuid)) {
            formBuilder.add("recall_uuid", recall_uuid);
        }
        RequestBody requestBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(URL);
        requestBuilder.post(requestBody);

        String bearerToken  = "Bearer " + MqttManager.getInstance().getMqttAccessToken();
        requestBuilder.addHeader("Authorization",bearerToken);

        Request request  = requestBuilder.build();

        // Uses the client variant without the new-client flag.
        OkHttpClient httpClient = HttpClinentManager.getInstance().getClient();
        Call call = httpClient.newCall(request);
        call.enqueue(cb);
    }

    /**
     * Keeps the original body and callback, so the resend reuses the callback's refresh guard.
     */
    private class GetTokenListener implements OAuth2Helper.GetTokenCallBack
    {
        private RevokeMsgBody body;
        private Callback reqCb;
        public GetTokenListener(RevokeMsgBody body,Callback reqcb){
            this.body = body;
            this.reqCb = reqcb;
        }

        @Override
        public void onSuccess(String accessToken)
        {
            MqttManager.getInstance().setRefreshToken(accessToken);
            sendRequest(body,reqCb);
        }
        @Override
        public void onFail(int errorCode)
        {
            // On a failed refresh, the recall is dropped after logging.
            LogF.e(TAG, "refresh token falied:"+errorCode);
        }
    }
}
