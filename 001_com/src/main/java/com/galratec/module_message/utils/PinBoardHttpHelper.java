/*
 * Sends group pin-board requests (pin a message, unpin it, list a group's pinned messages) to a
 * REST service over OkHttp, and passes each outcome to a PinBoardCallBack. Each public call first
 * checks the cached bearer token. If the token is empty, or the server answers 401, the call is
 * parked through requestToken. The main-thread handler then fetches a token once and replays every
 * parked call in handleRequest, or fails them all when the fetch fails. The isGetToken flag and
 * requestArrayList are the shared state that keep a single token fetch in flight while other calls
 * wait. Successful list queries are converted to PinBoardMsg rows and stored through
 * PinBoardDBUtils.
 */
package com.galratec.module_message.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.PinBoardMsg;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.oauth.OAuth2Helper;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Process-wide singleton; the token, the pending-request list and the fetch flag live on the one
 * instance returned by getInstance.
 */
public class PinBoardHttpHelper {

    private static final String TAG = PinBoardHttpHelper.class.getSimpleName();

    private static PinBoardHttpHelper httpHelper;
    private static final String HTTP = "http://";

    /**
     * Bearer token used in every request header; empty until the first successful fetch, and never
     * cleared afterwards.
     */
    private String token;

    /**
     * Message and request codes: 1 and 2 are handler messages, while 3 to 5 tag which operation a
     * parked HandlerRequest replays.
     */
    private final int WHAT_REFRASH_TOKEN = 1;
    private final int WHAT_GET_TOKEN = 2;
    private final int WHAT_PIN_MSG = 3;
    private final int WHAT_CANCEL_PIN_MSG = 4;
    private final int WHAT_QUERY_ALL_PIN_MSG = 5;


    /**
     * Shared path for all three operations: POST to it pins, DELETE to it plus
     * /tel:user/groupId/msgId?epid= unpins, and GET to it plus /groupId?epid= lists.
     */
    private static final String URL_PIN_MSG = "/bizv6talk/group/dingban";//置顶消息
    private static String IP_PORT = URLConst.GROUP_PIN_BOARD_BASE_NORMAL_URL;
    private static final String IP = "";
    private static final String PORT = "";
    private static String URL_QUERY_PIN_MSG = "";
    static {
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            IP_PORT = URLConst.GROUP_PIN_BOARD_BASE_TEST_URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            IP_PORT = URLConst.GROUP_PIN_BOARD_BASE_GRAY__URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            IP_PORT = URLConst.GROUP_PIN_BOARD_BASE_NORMAL_URL;
        }
    }

    /**
     * True while a token fetch is in flight; read and written only while holding the singleton's
     * lock, so a second caller queues instead of starting another fetch.
     */
    private boolean isGetToken = false;
    /**
     * Bound to the main looper, so token fetching and the replay of parked requests start on the
     * main thread whatever thread asked for them.
     */
    private MyHandler mHandler = new MyHandler(Looper.getMainLooper());
    /**
     * Requests waiting for a token, in arrival order; every access synchronizes on the list
     * itself.
     */
    private ArrayList<HandlerRequest> requestArrayList = new ArrayList<>();

    /**
     * Content type for the JSON body of the pin POST.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Drives the token flow: WHAT_GET_TOKEN parks the carried request and starts a fetch, and
     * WHAT_REFRASH_TOKEN replays everything parked once a token has arrived.
     */
    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_GET_TOKEN:
                    HandlerRequest handlerRequest = (HandlerRequest) msg.obj;
                    synchronized (requestArrayList) {
                        if (handlerRequest != null) {
                            // The request carried in msg.obj is added to the same list as requests
                            // queued while the fetch was already running, so the replay serves
                            // both.
                            requestArrayList.add(handlerRequest);
                        }
                    }
                    getToken();
                    break;
                case WHAT_REFRASH_TOKEN:
                    handleRequest();
                    break;
            }
        }

    }

    private PinBoardHttpHelper() {

    }

    /**
     * Lazily creates the instance; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static PinBoardHttpHelper getInstance() {
        if (httpHelper == null) {
            synchronized (PinBoardHttpHelper.class) {
                if (httpHelper == null) {
                    httpHelper = new PinBoardHttpHelper();
                }
                return httpHelper;
            }
        } else {
            return httpHelper;
        }
    }

    /**
     * Builds a client per URL through SSLOkHttpClientUtils; each request asks for its own client.
     */
    private static OkHttpClient getClient(String mUrl) {
        OkHttpClient mClient = SSLOkHttpClientUtils.getClientForUrl(mUrl);
        return mClient;
    }

    /**
     * Uses the cache-first OAuth helper; both outcomes reset isGetToken so that a later
     * requestToken can start a new fetch.
     */
    private void getToken() {
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                LogF.i(TAG, "pinboard get token success");
                token = accessToken;
                // Same lock as requestToken, so clearing the flag cannot interleave with a caller
                // deciding whether to queue.
                synchronized (httpHelper) {
                    isGetToken = false;
                }
                Message msg = Message.obtain();
                msg.what = WHAT_REFRASH_TOKEN;
                // The replay goes through the handler rather than running here, so handleRequest
                // runs on the main thread.
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFail(int errorCode) {
                LogF.i(TAG, "onFail:" + errorCode);
                synchronized (httpHelper) {
                    isGetToken = false;
                }
                // A failed fetch fails every parked request with reason 900 and empties the list;
                // the instanceof test also skips null callbacks.
                synchronized (requestArrayList) {
                    for (final HandlerRequest handlerRequest : requestArrayList) {
                        if(handlerRequest.callBack instanceof PinBoardCallBack){
                            PinBoardCallBack callBack = handlerRequest.callBack;
                            callBack.fail(handlerRequest.model,900);
                        }
                    }
                    requestArrayList.clear();
                }
            }
        });
    }

    /**
     * Calls each parked request's operation again now that the token is set, then clears the list
     * so nothing replays twice.
     */
    private void handleRequest() {
        synchronized (requestArrayList) {
            for (final HandlerRequest handlerRequest : requestArrayList) {
                if(handlerRequest.what == WHAT_PIN_MSG){
                    pinMsg(handlerRequest.model, handlerRequest.callBack);
                }else if (handlerRequest.what == WHAT_CANCEL_PIN_MSG) {
                    cancelPinMsg(handlerRequest.model, handlerRequest.callBack);
                }else if (handlerRequest.what == WHAT_QUERY_ALL_PIN_MSG) {
                    queryPinBoardMsg(handlerRequest.model, handlerRequest.callBack);
                }
            }
            requestArrayList.clear();
        }
    }

    /**
     * Base host chosen in the static block; every URL is this plus URL_PIN_MSG.
     */
    private String getHost() {
        return IP_PORT;
    }

    /**
     * 置顶消息
     */
    public void pinMsg(final PinBoardModel model, final PinBoardCallBack callBack) {
        // A null model fails at once with reason -100 and a null model in the callback.
        if (model == null) {
            if (callBack != null) {
                callBack.fail(null, -100);
            }
            LogF.i(TAG, "pinMsg fail ,model is null");
            return;
        }
        // Without a token the call is parked and replayed after the fetch, so the callback fires
        // later, not from this call.
        if (TextUtils.isEmpty(token)) {
            requestToken(model, callBack, WHAT_PIN_MSG);
            return;
        }
        String mUrl = getHost() + URL_PIN_MSG;
        LogF.i(TAG, "URL IS:" + mUrl);
        OkHttpClient mClient = getClient(mUrl);

        // Both URIs get a "tel:" prefix unless they already have it; for example "123" becomes
        // "tel:123", and null or empty values are left as they are.
        String groupUri = model.getFromUri();
        if (!TextUtils.isEmpty(groupUri)) {
            if (!groupUri.startsWith("tel:")) {
                groupUri = "tel:" + groupUri;
            }
        }

        String pinUri = model.getPinboardUri();
        if (!TextUtils.isEmpty(pinUri)) {
            if (!pinUri.startsWith("tel:")) {
                pinUri = "tel:" + pinUri;
            }
        }
        // The prefixed URIs are written back into the caller's model, so the callback and any
        // replay see the prefixed values and do not prefix again.
        model.setFromUri(groupUri);
        model.setPinboardUri(pinUri);
        // The whole model, with the URIs just rewritten, becomes the POST body.
        String jsonString = GsonUtil.getInstance().mapToJson(model);
        // Every request carries the same four headers: the bearer token, the login user as a tel:
        // identity, and fixed ClientType and SourceData values.
        final Request request = new Request.Builder()
                .header("Authorization", "Bearer " + token)
                .header("X-3GPP-Intended-Identity", "tel:" + MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode())
                .header("ClientType", "APP")
                .header("SourceData", "qixin")
                .url(mUrl)
                .post(RequestBody.create(JSON, jsonString))
                .build();
        Call call = mClient.newCall(request);
        // enqueue is asynchronous, so these callbacks run on an OkHttp background thread and not
        // on the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout reach the callback as
                // reason 111.
                LogF.e(TAG, "onFailure:" + e.getMessage());
                if (callBack != null) {
                    callBack.fail(model, 111);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogF.i(TAG, "response:" + response);
                int code = response.code();
                LogF.i(TAG, "pinMsg code is :" + code);
                // A 200 status only means the call arrived; the "code" field in the JSON body
                // decides success, and a 401 in either place sends the request back through the
                // token flow.
                if (code == 200) {
                    ResponseBody body = response.body();
                    String responseString = body.string();
                    try {
                        // A missing or non-numeric "code" value makes parseInt throw; the catch
                        // turns that into reason 996.
                        int responseCode = Integer.parseInt(GsonUtil.getInstance().getValue(responseString, "code"));
                        LogF.i(TAG, "pinMsg responseCode is :" + responseCode);
                        if (200 == responseCode) {
                            if (callBack != null) {
                                callBack.success(model);
                            }
                        } else if (401 == responseCode) {
                            requestToken(model, callBack, WHAT_PIN_MSG);
                        } else {
                            if (callBack != null) {
                                callBack.fail(model, responseCode);
                            }
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, "JSON FAIL:" + e.getMessage());
                        if (callBack != null) {
                            callBack.fail(model, 996);
                        }
                    }
                } else if (401 == code) {
                    requestToken(model, callBack, WHAT_PIN_MSG);
                } else if (callBack != null) {
                    // Any other HTTP status is passed through unchanged as the failure reason, for
                    // example 500 gives fail(model, 500).
                    callBack.fail(model, code);
                }
            }
        });

    }

    /**
     * Only the first caller while no fetch runs sets isGetToken and posts WHAT_GET_TOKEN; later
     * callers append to requestArrayList under both locks and return, and are replayed with the
     * rest.
     */
    private void requestToken(final PinBoardModel model, PinBoardCallBack callBack, int what) {
        synchronized (httpHelper) {
            if (isGetToken) {
                synchronized (requestArrayList) {
                    HandlerRequest request = new HandlerRequest();
                    request.what = what;
                    request.callBack = callBack;
                    request.model = model;
                    requestArrayList.add(request);
                }
                return;
            }else{
                isGetToken = true;
            }
        }

        // The first request rides in msg.obj and is added to the list on the main thread by
        // MyHandler.
        Message msg = Message.obtain();
        msg.what = WHAT_GET_TOKEN;
        HandlerRequest handlerRequest = new HandlerRequest();
        handlerRequest.model = model;
        handlerRequest.callBack = callBack;
        handlerRequest.what = what;
        msg.obj = handlerRequest;
        mHandler.sendMessage(msg);
    }

    /**
     * A parked call: the model and callback to reuse and, in what, the operation code that
     * handleRequest uses to choose the method to call again.
     */
    class HandlerRequest {
        PinBoardModel model;
        PinBoardCallBack callBack;
        int what;
    }

    /**
     * 取消置顶消息
     */
    public void cancelPinMsg(final PinBoardModel model, final PinBoardCallBack callBack) {
        // Same -100 guard and token parking as pinMsg, tagged for replay as an unpin.
        if (model == null) {
            if (callBack != null) {
                callBack.fail(null, -100);
            }
            LogF.i(TAG, "cancel pinMsg fail ,model is null");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            requestToken(model, callBack, WHAT_CANCEL_PIN_MSG);
            return;
        }
        // For example, login L, group G, message M and epid APP give host +
        // "/bizv6talk/group/dingban/tel:L/G/M?epid=APP".
        String mUrl = new StringBuilder(getHost()).append(URL_PIN_MSG)
                .append("/").append("tel:").append(MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode()).append("/").append(model.groupId).append("/").append(model.msgId)
                .append("?epid=")
                .append(model.fromEpid).toString();
        LogF.i(TAG, "URL IS:" + mUrl);
        OkHttpClient mClient = getClient(mUrl);
        final Request request = new Request.Builder()
                .header("Authorization", "Bearer " + token)
                .header("X-3GPP-Intended-Identity", "tel:" + MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode())
                .header("ClientType", "APP")
                .header("SourceData", "qixin")
                .url(mUrl)
                .delete()
                .build();
        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, "cancelPinMsg onFailure:" + e.getMessage());
                if (callBack != null) {
                    callBack.fail(model, 111);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogF.i(TAG, "cancelPinMsg response:" + response);
                int code = response.code();
                LogF.i(TAG, "cancelPinMsg code is :" + code);
                if (code == 200) {
                    ResponseBody body = response.body();
                    String responseString = body.string();

                    try {
                        int responseCode = Integer.parseInt(GsonUtil.getInstance().getValue(responseString, "code"));
                        LogF.i(TAG, "cancelPinMsg responseCode is :" + responseCode);
                        if (200 == responseCode) {
                            if (callBack != null) {
                                callBack.success(model);
                            }
                        } else if (401 == responseCode) {
                            requestToken(model, callBack, WHAT_CANCEL_PIN_MSG);
                        } else {
                            // On 404 the message's cached pinned state is set to false and its
                            // local pin-board row is deleted before the failure is reported.
                            if (404 == responseCode) {//需要删除本地数据
                                PinBoardDBUtils.setPinBoardCache(model.getMsgId(), false, null);
                                // The group is resolved first under the bfas address, then under
                                // the hhas form; if neither finds a group getAddress throws, which
                                // the catch below reports as 996.
                                String numAddress = "sip:1252000199" + model.getGroupId() + "@bfas1axm.gc.rcs2.chinamobile.com";
                                GroupInfo groupInfoByID = GroupInfoUtils.getInstance().getGroupInfoByID(numAddress);
                                if(groupInfoByID == null || TextUtils.isEmpty(groupInfoByID.getAddress())){//查询hhas
                                    numAddress = "sip:1252000199" + model.getGroupId() + "@hhas1axm.gc.rcs2.chinamobile.com";
                                    groupInfoByID = GroupInfoUtils.getInstance().getGroupInfoByID(numAddress);
                                }
                                // The row is deleted by message id together with the resolved
                                // group address.
                                PinBoardDBUtils.deletePinBoardMsg(MyApplication.getAppContext(),model.getMsgId(), groupInfoByID.getAddress());
                            }
                            // The 404 still reaches the caller as a failure after the local
                            // cleanup.
                            if (callBack != null) {
                                callBack.fail(model, responseCode);
                            }
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, "cancelPinMsg JSON FAIL:" + e.getMessage());
                        if (callBack != null) {
                            callBack.fail(model, 996);
                        }
                    }
                } else if (401 == code) {
                    requestToken(model, callBack, WHAT_CANCEL_PIN_MSG);
                } else if (callBack != null) {
                    callBack.fail(model, code);
                }
            }
        });

    }

    /**
     * 查询置顶消息列表
     */
    public void queryPinBoardMsg(final PinBoardModel model, final PinBoardCallBack callBack) {
        // Same -100 guard and token parking as the other two operations, tagged for replay as a
        // list query.
        if (model == null) {
            if (callBack != null) {
                callBack.fail(null, -100);
            }
            LogF.i(TAG, "queryPinBoardMsg fail ,model is null");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            requestToken(model, callBack, WHAT_QUERY_ALL_PIN_MSG);
            return;
        }
        // Only the group id and epid go into the URL; for example group G gives host +
        // "/bizv6talk/group/dingban/G?epid=APP".
        String mUrl = new StringBuilder(getHost()).append(URL_PIN_MSG)
                .append("/").append(model.groupId)
                .append("?epid=")
                .append(model.fromEpid).toString();
        LogF.i(TAG, "URL IS:" + mUrl);
        OkHttpClient mClient = getClient(mUrl);
        final Request request = new Request.Builder()
                .header("Authorization", "Bearer " + token)
                .header("X-3GPP-Intended-Identity", "tel:" + MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode())
                .header("ClientType", "APP")
                .header("SourceData", "qixin")
                .url(mUrl)
                .get()
                .build();
        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, "queryPinBoardMsg onFailure:" + e.getMessage());
                if (callBack != null) {
                    callBack.fail(model, 111);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogF.i(TAG, "queryPinBoardMsg response:" + response);
                int code = response.code();
                LogF.i(TAG, "queryPinBoardMsg code is :" + code);
                if (code == 200) {
                    ResponseBody body = response.body();
                    String responseString = body.string();
                    LogF.i(TAG, "queryPinBoardMsg:" + responseString);
                    try {
                        int responseCode = Integer.parseInt(GsonUtil.getInstance().getValue(responseString, "code"));
                        LogF.i(TAG, "queryPinBoardMsg responseCode is :" + responseCode);
                        if (200 == responseCode) {
                            // "results" is parsed with a plain Gson, so PinBoardModel field names
                            // must match the server's keys; if "results" is absent, fromJson
                            // yields null and the size check below throws, which ends as 996.
                            String resultsJson = GsonUtil.getInstance().getValue(responseString, "results");
                            Gson gson = new Gson();
                            ArrayList<PinBoardModel> models = gson.fromJson(resultsJson, new TypeToken<ArrayList<PinBoardModel>>() {
                            }.getType());
                            ArrayList<PinBoardMsg> listPinBoardMsg = new ArrayList<PinBoardMsg>();
                            // An empty list is reported as reason 999, and nothing is written to
                            // the database.
                            if (models.size() > 0) {
                                // The group is looked up once, from the first entry's group id,
                                // and that address is applied to every message in the list.
                                PinBoardModel pinBoardModel = models.get(0);
                                String numAddress = "sip:1252000199" + pinBoardModel.getGroupId() + "@bfas1axm.gc.rcs2.chinamobile.com";
                                GroupInfo groupInfoByID = GroupInfoUtils.getInstance().getGroupInfoByID(numAddress);
                                if(groupInfoByID == null || TextUtils.isEmpty(groupInfoByID.getAddress())){//查询hhas
                                    numAddress = "sip:1252000199" + pinBoardModel.getGroupId() + "@hhas1axm.gc.rcs2.chinamobile.com";
                                    groupInfoByID = GroupInfoUtils.getInstance().getGroupInfoByID(numAddress);
                                }
                                for (PinBoardModel tmpModel : models) {
                                    PinBoardMsg msg = new PinBoardMsg();
                                    // If neither lookup found a group with an address, the group
                                    // id is left unset on every row.
                                    if (groupInfoByID != null && !TextUtils.isEmpty(groupInfoByID.getAddress())) {
                                        msg.setGroupId(groupInfoByID.getAddress());
                                    }
                                    msg.setPinTime(tmpModel.getCreateTimeStamp());
                                    // Skips "tel" and the character after it, then keeps at most
                                    // 14 characters; "tel:+1234567890123456" gives
                                    // "+1234567890123"; without "tel", indexOf's -1 drops the
                                    // first three characters.
                                    String senderAddress = tmpModel.getFromUri().substring(tmpModel.getFromUri().indexOf("tel") + 4);
                                    if (senderAddress.length() > 14) {
                                        senderAddress = senderAddress.substring(0, 14);
                                    }
                                    msg.setSendAddress(senderAddress);
                                    msg.setSendTime(tmpModel.getTimeStamp());
                                    msg.setBody(tmpModel.getContentBuffer());
                                    // The pinner URI is cut the same way as the sender URI.
                                    String pinerAddress = tmpModel.getPinboardUri().substring(tmpModel.getPinboardUri().indexOf("tel") + 4);
                                    if (pinerAddress.length() > 14) {
                                        pinerAddress = pinerAddress.substring(0, 14);
                                    }
                                    msg.setPinAddress(pinerAddress);
                                    msg.setMsgId(tmpModel.getMsgId());
                                    msg.setPinerNickName(tmpModel.pinboardNickName);
                                    msg.setSenderNickName(tmpModel.fromNickname);
                                    listPinBoardMsg.add(msg);
                                }
                                //处理数据
                                PinBoardDBUtils.insertPinBoardMsgs(MyApplication.getAppContext(), listPinBoardMsg);
                                if (callBack != null) {
                                    callBack.success(model);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.fail(model, 999);
                                }
                            }
                        } else if (401 == responseCode) {
                            requestToken(model, callBack, WHAT_QUERY_ALL_PIN_MSG);
                        } else {
                            if (callBack != null) {
                                callBack.fail(model, responseCode);
                            }
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, "queryPinBoardMsg JSON FAIL:" + e.getMessage());
                        if (callBack != null) {
                            callBack.fail(model, 996);
                        }
                    }
                } else if (401 == code) {
                    requestToken(model, callBack, WHAT_QUERY_ALL_PIN_MSG);
                } else if (callBack != null) {
                    callBack.fail(model, code);
                }
            }
        });

    }

    /**
     * A null message gives an empty model, while a missing group, or a group with status -1 or 9
     * (kicked, as the log reads), gives null, so callers must handle both.
     */
    public static PinBoardModel buildModel(com.ixvono.business.model.Message msg) {
        PinBoardModel mPinBoardModel = null;
        if (msg == null) {
            LogF.i(TAG, "buildModel msg is null");
            return new PinBoardModel();
        }
        String loginUserName = MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode();
        // Nickname lookups are scoped to the conversation address; an empty result falls back to
        // the raw login or sender number.
        String myName = NickNameUtils.getNickName(MyApplication.getAppContext(), loginUserName, msg.getAddress());
        if (TextUtils.isEmpty(myName)) {
            myName = loginUserName;
        }
        String senderName = NickNameUtils.getNickName(MyApplication.getAppContext(), msg.getSendAddress(), msg.getAddress());
        if (TextUtils.isEmpty(senderName)) {
            senderName = msg.getSendAddress();
        }
        mPinBoardModel = new PinBoardModel();
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(msg.getAddress());
        if (groupInfo == null || groupInfo.getStatus() == -1 || groupInfo.getStatus() == 9) {
            LogF.e(TAG, "groupInfo is null or is be kicked");
            return null;
        }
        // the group id sits between a fixed 14-character prefix and the '@'
        String groupId = groupInfo.getIdentify().substring(14, groupInfo.getIdentify().indexOf("@"));
        mPinBoardModel.setGroupId(groupId);
        mPinBoardModel.setMsgId(msg.getMsgId());
        mPinBoardModel.setContentBuffer(msg.getBody());
        // "APP" becomes the epid query parameter when the model is later used for cancelPinMsg or
        // queryPinBoardMsg.
        mPinBoardModel.setFromEpid("APP");
        mPinBoardModel.setFromNickName(senderName);
        mPinBoardModel.setFromUri(msg.getSendAddress());
        // The logged-in user is always recorded as the pinner, with the bare number; pinMsg adds
        // "tel:" later.
        mPinBoardModel.setPinboardUri(loginUserName);
        mPinBoardModel.setPinboardNickName(myName);
        // isOwn is 1 only when the sender string equals the login name exactly; any difference in
        // format gives 0.
        if (loginUserName.equals(msg.getSendAddress())) {
            mPinBoardModel.setIsOwn(1);
        } else {
            mPinBoardModel.setIsOwn(0);
        }
        // timeStamp is the message's own date, while createTimeStamp comes only from server
        // results and is stored as the pin time.
        mPinBoardModel.setTimeStamp(msg.getDate());
        return mPinBoardModel;
    }

    /**
     * Wire format for both directions: serialized whole as the pin body and parsed from query
     * results, so renaming public fields changes the JSON.
     */
    public static class PinBoardModel {
        public String groupId;
        public String msgId;
        public String fromUri;
        public String fromEpid;
        public String fromNickname;
        public String pinboardUri;
        public String pinboardNickName;
        public String contentBuffer;
        public long timeStamp;
        /**
         * 1 when the pinned message was sent by the logged-in user, otherwise 0.
         */
        public int isOwn;
        public long createTimeStamp;

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getFromUri() {
            return fromUri;
        }

        public void setFromUri(String mFromUri) {
            fromUri = mFromUri;
        }

        public String getFromEpid() {
            return fromEpid;
        }

        public void setFromEpid(String mFromEpid) {
            fromEpid = mFromEpid;
        }

        public String getFromNickName() {
            return fromNickname;
        }

        public void setFromNickName(String mFromNickName) {
            fromNickname = mFromNickName;
        }

        public int getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(int mIsOwn) {
            isOwn = mIsOwn;
        }

        public String getPinboardUri() {
            return pinboardUri;
        }

        public void setPinboardUri(String pinboardUri) {
            this.pinboardUri = pinboardUri;
        }

        public String getPinboardNickName() {
            return pinboardNickName;
        }

        public void setPinboardNickName(String pinboardNickName) {
            this.pinboardNickName = pinboardNickName;
        }

        public String getContentBuffer() {
            return contentBuffer;
        }

        public void setContentBuffer(String contentBuffer) {
            this.contentBuffer = contentBuffer;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public long getCreateTimeStamp() {
            return createTimeStamp;
        }

        public void setCreateTimeStamp(long createTimeStamp) {
            this.createTimeStamp = createTimeStamp;
        }
    }

    /**
     * fail receives an HTTP status, the body's "code", or a local value: -100 null model, 111
     * transport error, 900 token fetch failed, 996 parse or processing error, 999 empty list;
     * network results arrive on OkHttp threads.
     */
    public interface PinBoardCallBack {
        void success(PinBoardModel model);

        void fail(PinBoardModel model, int reason);
    }

}
