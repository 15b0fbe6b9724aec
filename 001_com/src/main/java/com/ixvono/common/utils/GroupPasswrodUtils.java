/*
 * Looks up a group by its password over HTTP and hands the outcome to the registering activity on
 * the handler's thread. groupPasswrodUtilsInit must run before getGroupInfoFromGp, because the
 * lookup posts straight to the static mHandler, and it must run on a thread with a Looper, because
 * the handler binds to the calling thread. A lookup schedules a 15 second timeout message, fetches
 * an auth token, then sends an asynchronous GET. Every outcome becomes a Message whose what is
 * either a local code or the HTTP status, and the handler cancels the timeout and forwards the
 * result to BaseActivity.handleRest.
 */
package com.ixvono.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.GroupManagerNetControl;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GroupPasswrodUtils {
    private static String TAG = "GroupPasswrodUtils";
    /**
     * Shared by all lookups; it is replaced on each init and is null until the first one.
     */
    private static GroupPasswordHandler mHandler;

    public static void groupPasswrodUtilsInit(BaseActivity activity){
        mHandler =new GroupPasswordHandler(activity);
    }

    /**
     * Codes sent to the handler: 10001 for token failure, 10002 for no login user or an empty
     * token, 10003 for network failure, 10015 for timeout, and otherwise the HTTP status. HTTP
     * statuses lie in 100-599, so they never clash with the local codes.
     */
    public static void getGroupInfoFromGp(Context context, final String groupPasword,
                                         final String groupName){
        // timeout message, removed as soon as any result is handled
        mHandler.sendEmptyMessageDelayed(10015,15000);
        AuthWrapper.getInstance(MyApplication.getAppContext()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String login, String pwd) {}

            @Override
            public void onFail(int error) {
                LogF.i(TAG," getUserToken onFail errorCode : " + error);
                Message msg = new Message();
                msg.what =10001;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String token) {
                String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
                LogF.i(TAG,"onSuccess loginUser = " + loginUser +"  token present = " + !TextUtils.isEmpty(token));
                if (TextUtils.isEmpty(loginUser) || TextUtils.isEmpty(token)){
                    Message msg = new Message();
                    msg.what =10002;
                    mHandler.sendMessage(msg);
                    return;
                }
                loginUser = NumberUtils.getDialablePhoneWithCountryCode(loginUser);
                // The entry filter is percent-encoded: %5b and %5d are square brackets and %22 is
                // a double quote, so a password 1234 decodes to entry[@command="1234"].
                String base = GroupManagerNetControl.BASE_URL+"/public-group/global/sip:125200019998764347@groups.example/index.xml/~~/public-group/list/entry%5b@command=";
                String url = base + "%22" + groupPasword +"%22%5d";
                LogF.i(TAG,"getUserToken url = " +url );
                Request.Builder builder = new Request.Builder().url(url).get();
                builder.addHeader("Authorization", "UA token=\""+token+"\"");
                builder.addHeader("X-3GPP-Intended-Identity", "tel:"+loginUser);
                builder.addHeader("Content-Type","application/public-group+xml; charset=\"utf-8\"");
                builder.addHeader("ClientType","APP");
                builder.addHeader("SourceData","RCS");
                builder.addHeader("Host","directory.example");
                builder.addHeader("Content-Length","0");
                Request request = builder.build();
                Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
                // enqueue runs these callbacks on an OkHttp worker thread, so results go through
                // mHandler instead of touching the activity directly.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogF.i(TAG,"getTokenAndActGroupDirectJoin onFailure  IOException e : "+e.getMessage());
                        Message msg = new Message();
                        msg.what =10003;
                        mHandler.sendMessage(msg);
                        return;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int code = response.code();
                        // string() reads the whole body into memory and closes it. onResponse
                        // fires for every HTTP status, so a 404 also arrives here and becomes
                        // msg.what 404 with no REST entry.
                        String rset = response.body().string();
                        LogF.i(TAG,"getTokenAndActGroupDirectJoin onResponse code : " + code + "  rset : "+rset);
                        Message msg = new Message();
                        msg.what = code;
                        Bundle bundle = new Bundle();
                        bundle.putString("GPWORD",groupPasword);
                        bundle.putString("NAME",groupName);

                        if (code == 200){
                            bundle.putString("REST",rset);
                        }
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                        return;
                    }
                });


            }
        });
    }



    private static class GroupPasswordHandler extends Handler {
        private WeakReference<BaseActivity> activityWeakReference;

        public GroupPasswordHandler(BaseActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any result cancels every pending 10015, including one scheduled by another lookup
            // still in flight, because all lookups share this handler and this code; the timeout
            // message itself also arrives here and is forwarded as code 10015.
            mHandler.removeMessages(10015);
            BaseActivity theActivity = activityWeakReference.get();
            if (theActivity == null || theActivity.isFinishing()){
                return;
            }
            // Only a 200 passes the body and the password; other codes pass empty strings. Local
            // codes and the timeout carry no bundle, so getData() gives an empty Bundle and NAME
            // is null for them.
            if (msg.what == 200){
                theActivity.handleRest(msg.what,msg.getData().getString("REST"),msg.getData().getString("GPWORD"),msg.getData().getString("NAME"));
            }else {
                theActivity.handleRest(msg.what,"",
                        "",msg.getData().getString("NAME"));
            }
        }
    }

}
