/*
 * Fetches stored chat messages page by page over HTTP and passes each displayable one to a shared
 * receive callback, which turns it into an object for offline insertion. A public call starts an
 * asynchronous GET built from a HistoryMsgBody. The OkHttp callback parses the page, feeds
 * messages to the callback and inserts them in one batch. It then either requests the next page by
 * bumping page on the same body or reports the outcome through notifyGetHistoryMsgResult. That one
 * body carries the page counter and resultCode across every request of a pull, and a 401 triggers
 * a single token refresh and retry.
 */
package com.chinamobile.newmessage.sdklayer;

import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HistoryMsgManager {
    private static HistoryMsgManager mInstance;
    private final String TAG = "mqttsdk-HistoryMsgManager";
    /**
     * Receives each parsed message, the batch insert and the final success or failure notice; set
     * once in the constructor from ReceiveMsgCbManager.
     */
    private NewMsgCallBackInterface mRecvMsgCb;

    /**
     * Fixed endpoint; filters and paging are added as query parameters per request.
     */
    private final String URL = NewMsgConst.BASE_URL + "/v1/origin/message/storage/api/messages";

    private HistoryMsgManager() {
        mRecvMsgCb = ReceiveMsgCbManager.getInstance();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static HistoryMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (HistoryMsgManager.class) {
                if (mInstance == null) {
                    mInstance = new HistoryMsgManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts a pull with tokenRefreshed false, so one 401 may still be answered by a token
     * refresh.
     */
    public void doGetHistoryReq(HistoryMsgBody reqBody) {
        doGetHistoryReq(reqBody, false);
    }

    /**
     * tokenRefreshed is true only on the retry after a refresh, which stops a second 401 from
     * refreshing again. A null reqBody returns at once and sends no notification at all.
     */
    private void doGetHistoryReq(HistoryMsgBody reqBody, boolean tokenRefreshed) {
        if (reqBody == null) {
            LogF.e(TAG, "reqBody is null ");
            return;
        }
        Request.Builder reqBuild = new Request.Builder();
        //设置url地址
        HttpUrl.Builder urlBuilder = HttpUrl.parse(URL).newBuilder();
        // A null or empty filter adds no query parameter, so the server sees only the filters that
        // were set; size and page are always sent.
        if (!TextUtils.isEmpty(reqBody.message_type)) {
            urlBuilder.addQueryParameter("message_type", reqBody.message_type);
        }

        if (!TextUtils.isEmpty(reqBody.conversation_id)) {
            urlBuilder.addQueryParameter("conversation_id", reqBody.conversation_id);

        }

        if (!TextUtils.isEmpty(reqBody.from)) {
            urlBuilder.addQueryParameter("from", reqBody.from);
        }
        if (!TextUtils.isEmpty(reqBody.to)) {
            urlBuilder.addQueryParameter("to", reqBody.to);
        }
        urlBuilder.addQueryParameter("size", "" + reqBody.size);
        urlBuilder.addQueryParameter("page", "" + reqBody.page);
        reqBuild.url(urlBuilder.build());
        // The token is read when the request is built, so a retry after a refresh picks up
        // whatever setRefreshToken stored.
        reqBuild.addHeader("Authorization", "Bearer " + MqttManager.getInstance().getMqttAccessToken());
        Request request = reqBuild.build();
        OkHttpClient httpClient = HttpClinentManager.getInstance().getClient();
        Call call = httpClient.newCall(request);
        // Both callbacks run on an OkHttp worker thread, so the receive callback and the result
        // notification arrive there, not on the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String eMsg = e.getMessage();
                LogF.e(TAG, "get historymsg is onFailure: " + e.getMessage() + ",conversationId = " + reqBody.conversation_id);
                // resultCode -2 marks unknown-host and socket errors and cancelled calls; any
                // other IOException gives -1. Either way the listener gets an empty
                // HistoryMsgExtraInfo.
                if (e instanceof UnknownHostException || e instanceof SocketException) {
                    reqBody.resultCode = -2;
                } else if (call.isCanceled() || (!TextUtils.isEmpty(eMsg) && eMsg.equals("java.io.IOException: Canceled"))) {
                    reqBody.resultCode = -2;
                } else {
                    reqBody.resultCode = -1;
                }
                failedGetHistoryMsg(reqBody, new HistoryMsgExtraInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body is read fully before the status is checked so it can be logged for
                // non-200 codes.
                String rspbody = response.body().string();
                if (code == 200) {
                    Gson gson = new Gson();
                    ReceiveMsgPageInfo receiveMsgPageInfo;
                    try {
                        // Malformed JSON is caught here; a null result or a missing items list
                        // also fails, just below.
                        receiveMsgPageInfo = gson.fromJson(rspbody, ReceiveMsgPageInfo.class);
                    } catch (JsonParseException e) {
                        LogF.e(TAG, "doGetHistoryReq : parse rspbody failed: " + e + ",reqbody = " + reqBody.toString());
                        reqBody.resultCode = -1;
                        failedGetHistoryMsg(reqBody, new HistoryMsgExtraInfo());
                        return;
                    }
                    if (receiveMsgPageInfo == null || receiveMsgPageInfo.items == null) {
                        LogF.i(TAG, "doGetHistoryReq : receiveMsgPageInfo.items == null,reqbody = " + reqBody.toString());
                        reqBody.resultCode = -1;
                        failedGetHistoryMsg(reqBody, new HistoryMsgExtraInfo());
                        return;
                    }
                    ArrayList<Object> waitingInsertList = new ArrayList<>();
                    // Compared with each sender to set direction: 0 for messages the logged-in
                    // user sent, 1 for the rest. A null login name marks every message 1.
                    String loginNum = MainProxy.instance.getServiceInterface().getLoginUserName();
                    // minDate starts at firstTime when it is set, otherwise at now, and drops to
                    // the oldest create_time seen. For example, firstTime 5000 with items at 4200
                    // and 4800 gives msgsMinTime 4200. A create_time that Long.decode cannot
                    // parse is handled like any other failure on one message.
                    long minDate = reqBody.firstTime > 0 ? reqBody.firstTime : TimeManager.currentTimeMillis();
                    for (int i = 0; i < receiveMsgPageInfo.items.size(); i++) {
                        ReceiveMsgPageInfo.MessageBean bean = receiveMsgPageInfo.items.get(i);
                        LogF.i(TAG, "doGetHistoryReq bean：" + " " + bean.toString());
                        LogF.i(TAG, "doGetHistoryReq bean.content：" + " " + bean.content.toString());
                        // An exception on one message logs it and skips it, so the rest of the
                        // page is still handled.
                        try {
                            // minDate is lowered before the type filter, so messages of types that
                            // are not shown still move msgsMinTime.
                            if (Long.decode(bean.create_time) < minDate) {
                                minDate = Long.decode(bean.create_time);
                            }
                            // Only types accepted by isCanShowMsgType reach the callback; the
                            // others still count toward the page size.
                            if (isCanShowMsgType(bean)) {
                                bean.isOffline = true;
                                if (loginNum != null && loginNum.equals(bean.sender)) {
                                    bean.direction = 0;
                                } else {
                                    bean.direction = 1;
                                }
                                // A null return leaves the message out of the batch and out of
                                // MsgNums.
                                Object object = mRecvMsgCb.onRecvMsg(bean);
                                if (object != null) {
                                    waitingInsertList.add(object);
                                }
                            }
                        } catch (Exception e) {
                            String msgStr = bean.toString();
                            LogF.e(TAG, "recv Message :" + msgStr + "*******Happen Exception:" + e);
                        }
                    }
                    LogF.e(TAG, "recv Message waitingInsertList :" + waitingInsertList.size());
                    // Inserted once per page; an empty batch skips the insert call.
                    if (waitingInsertList.size() > 0) {
                        mRecvMsgCb.insertOfflineMsg(waitingInsertList);
                    }
                    if (reqBody.justPullFirstPage) {
                        LogF.i(TAG, "user just pull first page,history msg get " +
                                "finished,size = " + receiveMsgPageInfo.items.size());
                        HistoryMsgExtraInfo historyMsgExtraInfo = new HistoryMsgExtraInfo();
                        // hasMore is inferred from a full page: size 20 with 20 items gives true,
                        // 19 items gives false.
                        historyMsgExtraInfo.hasMore = receiveMsgPageInfo.items.size() >= reqBody.size;
                        historyMsgExtraInfo.MsgNums = waitingInsertList.size();
                        historyMsgExtraInfo.msgsMinTime = minDate;
                        finishGetHistoryMsg(reqBody, historyMsgExtraInfo);
                    } else {
                        // A full page means more may follow, so page is incremented on the shared
                        // body and the public overload runs again, resetting tokenRefreshed for
                        // the new page. No notification is sent until a short page arrives, and
                        // MsgNums and msgsMinTime then describe only that last page. For example,
                        // size 20 with pages of 20, 20 and 7 items makes three requests and one
                        // success notice with hasMore false.
                        if (receiveMsgPageInfo.items.size() >= reqBody.size) {
                            reqBody.page++;
                            LogF.i(TAG, "history msg not get complete,continue get now,size = " + receiveMsgPageInfo.items.size());
                            doGetHistoryReq(reqBody);
                        } else {
                            LogF.i(TAG, "history msg get " +
                                    "finished,size = " + receiveMsgPageInfo.items.size());
                            HistoryMsgExtraInfo historyMsgExtraInfo = new HistoryMsgExtraInfo();
                            historyMsgExtraInfo.hasMore = false;
                            historyMsgExtraInfo.MsgNums = waitingInsertList.size();
                            historyMsgExtraInfo.msgsMinTime = minDate;
                            finishGetHistoryMsg(reqBody, historyMsgExtraInfo);
                        }
                    }
                } else if (code == 401 && !tokenRefreshed) {
                    LogF.e(TAG, "get history TOKEN_INVALIED refresh now!");
                    // After a 401 the token is refreshed once and the same reqBody, with the same
                    // page, is retried; a repeated 401 fails below.
                    OAuth2Helper.getAccessToken(new GetTokenListener(reqBody));
                } else {
                    // Every other status, including a 401 after a refresh, logs the raw body and
                    // fails with resultCode -1.
                    LogF.e(TAG, "get history req failed: " + rspbody + ",code = " + code + ",reqbody = " + reqBody.toString());
                    reqBody.resultCode = -1;
                    failedGetHistoryMsg(reqBody, new HistoryMsgExtraInfo());
                }
            }
        });
    }

    /**
     * Allow-list of content types, matched exactly and case-sensitively; a null message or null
     * content_type gives false.
     */
    private boolean isCanShowMsgType(ReceiveMsgPageInfo.MessageBean message) {
        boolean result = false;

        if (message != null) {
            if ("text".equals(message.content_type)) {
                result = true;
            } else if ("image".equals(message.content_type)) {
                result = true;
            } else if ("location".equals(message.content_type)) {
                result = true;
            } else if ("audio".equals(message.content_type)) {
                result = true;
            } else if ("video".equals(message.content_type)) {
                result = true;
            } else if ("file".equals(message.content_type)) {
                result = true;
            } else if ("audio_text".equals(message.content_type)) {
                result = true;
            } else if ("template/application/at".equals(message.content_type)) {
                result = true;
            } else if ("template/application/card+xml".equals(message.content_type)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Both outcomes use one callback method, told apart by the first argument; the body passed
     * carries resultCode and the page reached.
     */
    private void failedGetHistoryMsg(HistoryMsgBody body, HistoryMsgExtraInfo historyMsgExtraInfo) {
        mRecvMsgCb.notifyGetHistoryMsgResult(false, body, historyMsgExtraInfo);
    }

    private void finishGetHistoryMsg(HistoryMsgBody body, HistoryMsgExtraInfo historyMsgExtraInfo) {
        mRecvMsgCb.notifyGetHistoryMsgResult(true, body, historyMsgExtraInfo);
    }

    /**
     * On failure every field keeps its default: false, 0 and 0.
     */
    public static class HistoryMsgExtraInfo {
        public boolean hasMore;
        public int MsgNums;
        public long msgsMinTime;
    }

    /**
     * Carries the request body across the asynchronous token refresh.
     */
    private class GetTokenListener implements OAuth2Helper.GetTokenCallBack {
        public HistoryMsgBody reqBody;

        public GetTokenListener(HistoryMsgBody body) {
            reqBody = body;
        }

        @Override
        public void onSuccess(String accessToken) {
            // Stores the new token where doGetHistoryReq reads it, then retries with true so a
            // second 401 ends the pull instead of refreshing again.
            MqttManager.getInstance().setRefreshToken(accessToken);
            doGetHistoryReq(reqBody, true);
        }

        @Override
        public void onFail(int errorCode) {
            LogF.e(TAG, "refresh token falied:" + errorCode);
            // Reports failure without setting resultCode, so the body keeps the value it had
            // before this request.
            failedGetHistoryMsg(reqBody, new HistoryMsgExtraInfo());
        }
    }
}
