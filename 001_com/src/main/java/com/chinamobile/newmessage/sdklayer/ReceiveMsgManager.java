/*
 * Fetches pages of notification messages over HTTP when an MQTT push arrives or an offline sync
 * starts, passes each item to the receive callback, and stores the highest message id under a
 * per-user key. init must run first, because it loads the stored id and the callback that every
 * later step reads. realDoGetMsgReq allows one fetch at a time, or a new one once the running
 * fetch is five minutes old, and parks pushes that arrive meanwhile. NetWorkCallBack then requests
 * the next page, ends the fetch and replays a parked push, refreshes the token once on a 401, or
 * schedules a retry. mHasGetOffline decides whether items go to the callback as one offline batch
 * or have their ids saved one by one.
 */
package com.chinamobile.newmessage.sdklayer;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.google.gson.Gson;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
 *Description ： 接收消息
 */
public class ReceiveMsgManager {

    private final String TAG = "mqttsdk-"+ReceiveMsgManager.class.getSimpleName();

    //拉取消息的地址
    private final String URL = NewMsgConst.BASE_URL + "/v1/origin/notification/sync/api/notifications";

    //最大的消息id
    private String mMaxMsgId;
    //存在sp中的key
    private String MAX_MSG_ID = "max_message_id_sp_key";
    //每次拉取消息的数量
    private final int MSG_PAGE_SIZE = 100;
    /**
     * Both page sizes are 100. A response with fewer items than its size field is treated as the
     * last page.
     */
    private final int OFFLINE_MSG_PAGE_SIZE = 100;

    //回调函数
    private NewMsgCallBackInterface mRecvMsgCb;

    //Context
    private Context mContext;

    //重试几次
    private final int GET_MSG_FAILED_RETRY_MIN_INTERVAL = 5 * 1000;
    /**
     * Consecutive failed fetches; reset to 0 by any 200 response and used to stretch the retry
     * delay.
     */
    private int mMsgRetryTime = 0;
    private int MAX_RETRY_GET_TIMES = 5;
    /**
     * Set when a 401 starts a token refresh and cleared by any other response, so a run of 401s
     * triggers only one refresh.
     */
    private boolean mTokenRefreshed;

    //是否在拉取消息中
    private boolean mIsGetingMsg;
    /**
     * Set after a socket timeout. The next request asks HttpClinentManager for a new client, then
     * the flag is cleared.
     */
    private boolean mNeedNewClient;
    private long mGettingStartTime;
    /**
     * A fetch flagged as running for this long or more is treated as stale, and isCanGetMsgNow
     * lets a new one start.
     */
    private long MAX_GETTING_TIME = 5 * 60 * 1000;  //5分钟
    /**
     * Highest id received from a push. Pushes at or below it are dropped in doGetMsgReq.
     */
    private String mHasPushedMaxId;

    /**
     * False from init, and again from each offline-sync start, until a final page succeeds. While
     * it is false, items are marked offline and inserted as a batch.
     */
    private boolean mHasGetOffline;

    private final int GETING_OFFLINE_MSG_STATE = 1;
    private final int GET_OFFLINE_MSG_FALIED_STATE = 2;
    private final int GET_OFFLINE_MSG_SUCCESS_STATE = 3;

    //当前登录的用户
    private String mLoginUser;

    private ArrayList<String> mWaitingGetMsgids = new ArrayList<>();

    /**
     * Push id parked while a fetch runs. Only the latest value is kept, and it is guarded by
     * mWaitingMsgLock.
     */
    private String mWaitingGetMaxMsgid;
    private Object mWaitingMsgLock = new Object();

    private static ReceiveMsgManager mInstance;

    public ReceiveMsgManager() {
        mContext = RcsService.getService();
    }

    /**
     * Lazily creates the shared instance. The class lock serialises the first creation.
     */
    public static ReceiveMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (ReceiveMsgManager.class) {
                if (mInstance == null) {
                    mInstance = new ReceiveMsgManager();
                }
            }
        }
        return mInstance;
    }


    /*
      *
      *Description : 初始化
      *Input
      *Output
    */
    public void init() {
        // The login user is read first because getMaxMessageId builds its preference key from it.
        mLoginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        mRecvMsgCb =  ReceiveMsgCbManager.getInstance();
        // An empty string comes back when nothing is stored for this user.
        mMaxMsgId = getMaxMessageId();
        // The push threshold starts at the stored id, so pushes for ids already fetched are
        // ignored.
        mHasPushedMaxId = mMaxMsgId;
        mIsGetingMsg = false;
        mHasGetOffline = false;
    }

    /*
      *
      *Description ： 存储MaxMessageId
      *Input
      *Output
    */
    private void saveMaxMessageId(String maxMsgId) {
        // The stored id only moves forward in String.compareTo order. For example, with "0200"
        // stored, "0150" is ignored and "0250" is saved. This requires init to have set mMaxMsgId.
        if (mMaxMsgId.compareTo(maxMsgId) < 0) {
            LogF.i(TAG, "saveMaxMessageId :" + maxMsgId + ",loginuser = " + mLoginUser);
            mMaxMsgId = maxMsgId;
            SharePreferenceUtils.setDBParam(mContext, mLoginUser + MAX_MSG_ID, maxMsgId);
        }
    }

    /*
      *
      *Description ： 获取MaxMessageId
      *Input
      *Output
    */
    private String getMaxMessageId() {
        String maxMsgid =(String) SharePreferenceUtils.getDBParam(mContext, mLoginUser + MAX_MSG_ID, "");
        LogF.i(TAG, "getMaxMessageId :" + maxMsgid + ",loginuser = " + mLoginUser);
        return maxMsgid;
    }


    /*
      *
      *Description ： 推送消息
      *Input
      *Output
    */

    public void doGetMsgReq(String fromMsgId) {
        LogF.i(TAG, "recv mqtt push :" + fromMsgId + ",mMaxMsgId = " + mMaxMsgId + ",mHasPushedMaxId = " + mHasPushedMaxId);
        // First check: a repeat or older push is dropped. For example, with threshold "0250", a
        // push of "0250" returns here.
        if (mHasPushedMaxId.compareTo(fromMsgId) >= 0) {
            LogF.e(TAG, "mHasPushedMaxId = " + mHasPushedMaxId + ",it is max than fromMsgId = " + fromMsgId + ",return now");
            return;
        }

        mHasPushedMaxId = fromMsgId;
        // Second check: a push at or below the stored id needs no fetch, so the callback is told
        // that the offline fetch ended without success.
        if (mMaxMsgId.compareTo(fromMsgId) >= 0) {
            LogF.e(TAG, "fromMsgid = " + fromMsgId + ",it is smaller than maxMsgId = " + mMaxMsgId);
            GetOfflineMsgStateCb(GET_OFFLINE_MSG_FALIED_STATE);
        } else {
            // The fetch starts from the stored id, not the pushed id. For example, with stored
            // "0200" and push "0250", the request is sent with from=0200.
            realDoGetMsgReq(mMaxMsgId,false);
        }
    }

    /*
      *
      *Description ：结束拉取消息
      *Input
      *Output
    */
    private void finishGetMsg() {

        // The running flag must be cleared first, or realDoGetMsgReq would park the replayed id
        // again.
        getMsgEnd();

        String waitMsgid = getNeedDoReqMsgId();
        LogF.i(TAG,"finishGetMsg,continue get msgid is = " + waitMsgid);
        if (!TextUtils.isEmpty(waitMsgid)) {
            LogF.i(TAG,"continue get message,msgid = " + waitMsgid);
            // A parked push found while the last fetch ran causes one more fetch from the
            // now-advanced stored id.
            realDoGetMsgReq(waitMsgid,false);
        }
    }



    private void savePushMsgid (String pushMsgid) {
        synchronized (mWaitingMsgLock) {
            mWaitingGetMaxMsgid = pushMsgid;
        }
    }

    // 有更新的推送在等待时，从当前最大消息id继续拉取
    private String getNeedDoReqMsgId(){
        // Returns the current stored id when the parked push is newer, and clears the parked
        // value; otherwise returns null. For example, parked "0300" with max "0250" gives "0250".
        // Parked "0240" gives null and stays parked.
        String needDoMsgid = null;
        // Read once, so the comparison and the returned value use the same id.
        String maxMsgId = mMaxMsgId;
        synchronized (mWaitingMsgLock) {
            if (mWaitingGetMaxMsgid != null && mWaitingGetMaxMsgid.compareTo(maxMsgId) > 0) {
                needDoMsgid = maxMsgId;
                LogF.i(TAG,"get mWaitingGetMaxMsgid is :" + mWaitingGetMaxMsgid);
                mWaitingGetMaxMsgid = null;
            }
        }
        return needDoMsgid;
    }

    /*
      *
      *Description ： 真实得发送
      *Input
      *Output
    */
    private synchronized void realDoGetMsgReq(String fromMsgId,boolean isOffline) {

        // Only one fetch runs at a time; a request made meanwhile records the highest pushed id,
        // and finishGetMsg replays it.
        if (!isCanGetMsgNow()) {
            // The parked value is always mHasPushedMaxId, whatever fromMsgId or offline flag the
            // caller passed.
            LogF.i(TAG,"realDoGetMsgReq,it is getting msg,save msgid :" + mHasPushedMaxId);
            savePushMsgid(mHasPushedMaxId);
            return;
        }

        LogF.i(TAG,"realDoGetMsgReq,from msgId = " + fromMsgId + ",mIsGetting State:" + mIsGetingMsg);
        // The method is synchronized, and the running flag is set before enqueueing. A concurrent
        // caller therefore sees a fetch in progress and parks its id.
        getMsgStart();
        Request.Builder reqBuild = new Request.Builder();

        HttpUrl.Builder urlBuild = HttpUrl.parse(URL).newBuilder();
        // When no id is known, the request carries no from parameter.
        if (!TextUtils.isEmpty(fromMsgId)) {
            urlBuild.addQueryParameter("from", fromMsgId);
        }

        if (isOffline) {
            urlBuild.addQueryParameter("size", OFFLINE_MSG_PAGE_SIZE + "");
        } else {
            urlBuild.addQueryParameter("size", MSG_PAGE_SIZE + "");
        }
        // The page is always 0; paging moves forward through the from id instead.
        urlBuild.addQueryParameter("page", "0");

        HttpUrl httpUrl = urlBuild.build();
        reqBuild.url(httpUrl);
        // Uses the current MQTT access token. On a 401, RefreshToken replaces it and repeats the
        // fetch.
        String bearerToken = "Bearer " + MqttManager.getInstance().getMqttAccessToken();
        reqBuild.addHeader("Authorization", bearerToken);
        Request request = reqBuild.build();
        OkHttpClient client = HttpClinentManager.getInstance().getClient(mNeedNewClient);
        // Only one request gets a fresh client per timeout.
        mNeedNewClient = false;
        Call call = client.newCall(request);
        // Asynchronous. NetWorkCallBack receives the result on an OkHttp thread, carrying the
        // offline flag for a possible token refresh.
        call.enqueue(new NetWorkCallBack(isOffline));

    }

    private boolean isCanGetMsgNow(){
        boolean isGetMsgNow = false;
        if (!mIsGetingMsg) {
            isGetMsgNow = true;
        } else {
            // For example, started at t and now t+300000 ms gives 300000 ≥ MAX_GETTING_TIME, so
            // the stale fetch is overridden.
            long getingTime = TimeManager.currentTimeMillis() - mGettingStartTime;
            if (getingTime >= MAX_GETTING_TIME) {
                isGetMsgNow = true;
            }
        }
        return isGetMsgNow;
    }

    /*
      *
      *Description ： 开始拉取消息
      *Input
      *Output
    */
    private void getMsgStart() {
        mIsGetingMsg = true;
        mGettingStartTime = TimeManager.currentTimeMillis();
    }

    private void getMsgEnd() {
        mIsGetingMsg = false;
    }

    private void GetOfflineMsgStateCb(int state) {

        LogF.i(TAG,"GetOfflineMsgStateCb sate = " + state);
        // Start resets mHasGetOffline, so the following responses are handled as offline batches.
        // Failure leaves the flag unchanged. Success sets it before notifying the callback.
        if (state == GETING_OFFLINE_MSG_STATE) {
            mHasGetOffline = false;

            mRecvMsgCb.onGetOfflineMsgStart();
            LogF.i(TAG, "离线消息拉取开始  ");
        } else if (state == GET_OFFLINE_MSG_FALIED_STATE) {
            mRecvMsgCb.onGetOfflineMsgEnd(false);

        } else if (state == GET_OFFLINE_MSG_SUCCESS_STATE) {
            mHasGetOffline = true;
            mRecvMsgCb.onGetOfflineMsgEnd(true);

            //删除已发送状态,该操作要在离线消息拉取完之后
            mRecvMsgCb.deleteSendMsgId(mMaxMsgId);
            LogF.i(TAG, "离线消息拉取结束  ");
        }
    }

    /**
     * The start state is reported before any request. With no local id, the server-stored id is
     * fetched first and used if it is non-null. Otherwise the local id is uploaded and the fetch
     * begins at once.
     */
    public void doGetOfflineMsgReq() {
        GetOfflineMsgStateCb(GETING_OFFLINE_MSG_STATE);
        if (TextUtils.isEmpty(mMaxMsgId)) {
            MsgIdSaveManager.getInstance().doGetMsgIdReq(new MsgIdSaveManager.GetMsgIdListener() {
                @Override
                public void OnGetMsgIdCb(String MsgId) {
                    if (MsgId != null) {
                        mMaxMsgId = MsgId;
                    }
                    // If the server returned null, mMaxMsgId keeps its value and the fetch may run
                    // without a from id.
                    doGetMsgNoMsgId(true);
                }
            });
        } else {
            LogF.i(TAG,"update msg to server,msg id = " + mMaxMsgId);
            MsgIdSaveManager.getInstance().doUpdateMsgIdReq(mMaxMsgId);
            doGetMsgNoMsgId(true);
        }
    }

    private void doGetMsgNoMsgId(boolean isOffline) {
        LogF.i(TAG,"doGetMsgNoMsgId,from msgId = " + mMaxMsgId + ",isoffline = " + isOffline);
        // Every continuation reads mMaxMsgId, so the next page starts after the last saved id.
        realDoGetMsgReq(mMaxMsgId, isOffline);
    }

    /**
     * Trace: failures 1 to 6 schedule retries after 5, 10, 15, 20, 25 and 30 seconds. Failure 7
     * finds the count at 6, which is above 5, so it stops and reports offline failure if the
     * offline fetch has not finished.
     */
    private void FailedGetMsgRetry(){
        LogF.e(TAG,"FailedGetMsgRetry ,mMsgRetryTime = " + mMsgRetryTime);

        getMsgEnd();

        if (mMsgRetryTime > MAX_RETRY_GET_TIMES) {
            if (!mHasGetOffline) {
                LogF.i(TAG,"has retry max time,get offline failed,stop now");
                GetOfflineMsgStateCb(GET_OFFLINE_MSG_FALIED_STATE);
            }
        }else {

            mMsgRetryTime++;
            // Removing the retry first keeps at most one retry pending.
            HandlerThreadFactory.removeBackgroundThreadRunnable(mRetryGetMsgRunnable);
            HandlerThreadFactory.runToBackgroundThread(mRetryGetMsgRunnable, mMsgRetryTime * GET_MSG_FAILED_RETRY_MIN_INTERVAL);
        }
    }

    /*
      *
      *Description ： 拉取消息失败重试
      *Input
      *Output
    */
    private Runnable mRetryGetMsgRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped when a success has reset the count before the delay ran. Retries always run
            // as non-offline requests.
            if (mMsgRetryTime != 0) {
                doGetMsgNoMsgId(false);
            }
        }
    };



    public void onPcStateChange(boolean ToOnlineSate){
        // The callback is set in init, so events that arrive before init are dropped.
        if (mRecvMsgCb != null) {
            mRecvMsgCb.onPcStateChange(ToOnlineSate);
        }
    }

    public void onLoginKicked(){
        if (mRecvMsgCb != null) {
            mRecvMsgCb.onLoginKicked();
        }
    }

    public void onMqttConnectedChanged(boolean connectSuccess){
        if (mRecvMsgCb != null) {
            mRecvMsgCb.onMqttConnectStateChanged(connectSuccess);
        }
    }


    /*
      *
      *Description ：刷新token的回调
      *Input
      *Output
    */
    private class RefreshToken implements OAuth2Helper.GetTokenCallBack
    {
        private boolean isOffline;

        public RefreshToken(boolean isOffline)
        {
            this.isOffline = isOffline;
        }

        /**
         * Stores the new token, then fetches again from the stored id with the offline flag of the
         * request that got the 401.
         */
        @Override
        public void onSuccess(String accessToken)
        {
            LogF.e(TAG, "refresh token onSuccess ,retry get msg now");
            MqttManager.getInstance().setRefreshToken(accessToken);
            doGetMsgNoMsgId(isOffline);
        }
        @Override
        public void onFail(int errorCode)
        {
            LogF.e(TAG, "refresh token onFail:"+errorCode);
            // A failed refresh ends the offline fetch with failure and schedules no retry. The
            // running flag was already cleared before the refresh.
            if(!mHasGetOffline) {
                GetOfflineMsgStateCb(GET_OFFLINE_MSG_FALIED_STATE);
            }
        }
    }


    /*
      *
      *Description ： 拉取消息的回调
      *Input
      *Output
    */
    private class NetWorkCallBack implements Callback {
        /**
         * This flag only matters when a 401 leads to a token refresh.
         */
        private boolean IsOffline;
        public NetWorkCallBack(boolean isOffline) {
            this.IsOffline = isOffline;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogF.i(TAG, "doGetMsgReq onFailure:" + e);

            // A timeout is detected from the exception text. The request still goes through the
            // normal retry path.
            if (e.toString().contains("java.net.SocketTimeoutException")) {
                LogF.e(TAG, "socket time out exception");
                mNeedNewClient = true;
            }
            FailedGetMsgRetry();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            int code = response.code();

            // The body is read once into a string; it is used for both the log and the JSON parse.
            String bodyStr = response.body().string();

            LogF.i(TAG, "doGetMsgReq back:" + bodyStr);
            try
            {
                if (code == 200) {

                    Gson gson = new Gson();

                    ReceiveMsgPageInfo receiveMsgPageInfo = gson.fromJson(bodyStr, ReceiveMsgPageInfo.class);

                    // Any 200 response resets the retry count and the refresh guard.
                    mMsgRetryTime = 0;
                    mTokenRefreshed = false;
                    if (receiveMsgPageInfo.items == null)
                    {
                        LogF.i(TAG, "doGetMsgReq : receiveMsgPageInfo.items == null");
                    }
                    else
                    {
                        String recvMsgMaxMsgid = "";
                        ArrayList<Object> offlineList = new ArrayList<>();
                        for (int i = 0; i <receiveMsgPageInfo.items.size(); i++)
                        {
                            ReceiveMsgPageInfo.MessageBean msgItem = receiveMsgPageInfo.items.get(i);
                            LogF.i(TAG, i+":deal with msg:" + msgItem.toString());
                            Object MsgInfo = null;
                            try
                            {
                                // An item sent by this client, with direction 0 or 2 and a uuid
                                // the callback recognises, confirms a send instead of being a
                                // received message. Message type 1 is a single chat and 2 is a
                                // group chat.
                                if ((msgItem.direction == 0 || msgItem.direction == 2)
                                        && mRecvMsgCb.isSelfSend(msgItem.uuid))
                                {
                                    if (msgItem.message_type == 1)
                                    {
                                        mRecvMsgCb.onSingleChatSendOk(msgItem);
                                    }
                                    else if (msgItem.message_type == 2)
                                    {
                                        mRecvMsgCb.onGroupChatSendOk(msgItem);
                                    }
                                    else
                                    {
                                        LogF.e(TAG,"recv msg type error,type =  "+ msgItem.message_type);
                                    }
                                }
                                else
                                {
                                    if (!mHasGetOffline) {
                                        // Until the offline fetch finishes, received items are
                                        // flagged offline before the callback sees them.
                                        msgItem.isOffline = true;
                                    }
                                    MsgInfo = mRecvMsgCb.onRecvMsg(msgItem);
                                }
                            }catch (Exception e){
                                String recvMsg = msgItem.toString();
                                LogF.e(TAG, "recv Message :" + recvMsg + "*******Happen Exception:" + e);
                                // An item whose handling throws is neither counted toward the max
                                // id nor added to the batch.
                                continue;
                            }
                            // After the offline fetch, each id is saved as it is handled. During
                            // the offline fetch, only the largest id is tracked and saved after
                            // the batch insert. For example, ids "0201", "0203", "0202" give
                            // "0203".
                            if (mHasGetOffline) {
                                saveMaxMessageId(msgItem.message_id);
                            }else {
                                if (recvMsgMaxMsgid.compareTo(msgItem.message_id) < 0) {
                                    recvMsgMaxMsgid = msgItem.message_id;
                                }

                                if (MsgInfo != null){
                                    offlineList.add(MsgInfo);
                                }
                            }
                        }

                        if (!mHasGetOffline) {
                            LogF.i(TAG, "insertOfflineMsg start");
                            if(offlineList.size() > 0) {
                                mRecvMsgCb.insertOfflineMsg(offlineList);
                            }
                            LogF.i(TAG, "insertOfflineMsg end");
                            // The tracked id starts as the lowest possible string, so a page where
                            // every item threw leaves the stored id unchanged.
                            saveMaxMessageId(recvMsgMaxMsgid);
                        }

                        // For example, size 100 with 37 items ends the fetch, while 100 items asks
                        // for the next page.
                        if (receiveMsgPageInfo.items.size() < receiveMsgPageInfo.size) {
                            LogF.e(TAG, "消息拉取 All msg get finished,size =" + receiveMsgPageInfo.items.size());
                            if (!mHasGetOffline) {
                                GetOfflineMsgStateCb(GET_OFFLINE_MSG_SUCCESS_STATE);
                            }
                            finishGetMsg();
                        }else {
                            LogF.e(TAG, "消息拉取 message get size =" + receiveMsgPageInfo.items.size() +",continue get now" );
                            // The running flag is cleared so the immediate next-page request is
                            // not parked.
                            getMsgEnd();
                            doGetMsgNoMsgId(false);
                        }
                    }
                } else {
                    LogF.e(TAG, "GetMsgReq failed,code =" + code);
                    if(code == 401 && !mTokenRefreshed) {
                        mTokenRefreshed = true;
                        getMsgEnd();
                        // On 401, the token is refreshed once and the request repeated with the same
                        // offline flag; the retry count is unchanged. A repeated 401 goes to the
                        // failed-fetch retry.
                        OAuth2Helper.getAccessToken(new RefreshToken(IsOffline));
                    } else {
                        // A non-401 error, or a second 401, re-arms the refresh guard and goes to
                        // the retry path.
                        mTokenRefreshed = false;
                        FailedGetMsgRetry();
                    }
                }
            }catch (Exception e){

                // A parse or processing error ends the fetch without a retry. It reports offline
                // failure only if the offline fetch has not finished.
                LogF.i(TAG, "doGetMsgReq response exception:" + e);
                if (!mHasGetOffline) {
                    GetOfflineMsgStateCb(GET_OFFLINE_MSG_FALIED_STATE);
                }
                getMsgEnd();
            }
        }
    }






}
