package com.ixvono.business.netframe.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvono.business.http.ErpBaseParams;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpLoginParams;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpReqParams;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.util.SkipExclusionStrategy;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The client of the enterprise address book server (ERP): JSON-RPC requests ({@link ErpReqParams}) posted to
 * {@link #getErpUrl()}, one at a time: a request is queued by {@link #add} and the next goes out when the one before
 * has been answered or has ended ({@link #setRequestEnd}, or message 1 to {@link #getHandler()}). The server's session
 * (qytxl_session) is kept in the settings until its expiry time; without one, {@link #getAccessToken} logs in with
 * the user's RCS token first. The queue and the session are shared by every instance.
 */
public class RequestCommon {

    private static final String TAG = "RequestCommon";

    private static final String KEY_SESSION = "erp_qytxl_session";

    private static final String KEY_SESSION_EXPIRE = "erp_qytxl_session_expire_time";

    private static final int MSG_REQUEST_END = 1;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by every instance. The lock on QUEUE guards both the queue and running.
     */
    private static final LinkedList<ErpReqParams> QUEUE = new LinkedList<>();

    /**
     * The request that is out now, or null. next sends only while this is null, which keeps one
     * request at a time.
     */
    private static ErpReqParams running;

    private static OkHttpClient okHttpClient;

    private static Handler handler;

    private final Context context;

    public RequestCommon(Context context) {
        // The application context is kept so that an instance does not hold an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Message 1 ends the running request, which starts the next one. */
    public Handler getHandler() {
        synchronized (RequestCommon.class) {
            if (handler == null) {
                // Bound to the main looper, so message 1 runs setRequestEnd on the main thread
                // whichever thread sends it.
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == MSG_REQUEST_END) {
                            setRequestEnd();
                        }
                    }
                };
            }
            return handler;
        }
    }

    public OkHttpClient getOkHttpClient() {
        synchronized (RequestCommon.class) {
            if (okHttpClient == null) {
                // One client for all instances. A connect or read that passes 30 s ends in
                // onFailure and is reported as TIME_OUT.
                okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS).build();
            }
            return okHttpClient;
        }
    }

    public String getErpUrl() {
        return EnterpriseNetContants.URL_RELEASE;
    }

    /** The cached session, or "" when there is none or it has expired. */
    public String getSessionCache(Context context) {
        String session = (String) SharePreferenceUtils.getDBParam(context, KEY_SESSION, "");
        String expire = (String) SharePreferenceUtils.getDBParam(context, KEY_SESSION_EXPIRE, "");
        if (TextUtils.isEmpty(session)) {
            return "";
        }
        try {
            // The session has expired once now reaches the expiry time. An empty expiry never
            // expires, and an unreadable one is logged while the session is still used.
            if (!TextUtils.isEmpty(expire) && Long.parseLong(expire) <= TimeManager.currentTimeMillis()) {
                return "";
            }
        } catch (NumberFormatException e) {
            LogF.e(TAG, "bad session expiry " + expire);
        }
        return session;
    }

    /** Keeps the session until expireTime (epoch milliseconds; none means until it is cleared). */
    public void setSessionCache(Context context, String session, String expireTime) {
        SharePreferenceUtils.setDBParam(context, KEY_SESSION, session == null ? "" : session);
        SharePreferenceUtils.setDBParam(context, KEY_SESSION_EXPIRE, expireTime == null ? "" : expireTime);
    }

    public void clearSessionCache(Context context) {
        // Clearing the session also drops every waiting request. The running request is left to
        // finish.
        setSessionCache(context, "", "");
        synchronized (QUEUE) {
            QUEUE.clear();
        }
    }

    /** Fills the fields that every request carries: app key, client, device, version and the session. */
    public void buildPara(ErpBaseParams params) {
        params.appKey = ErpBaseParams.APP_KEY;
        params.from = EnterpriseNetContants.FROM;
        params.client_id = EnterpriseNetContants.CLIENT_ID;
        params.device_id = SystemUtil.getUUID();
        params.version = ApplicationUtils.getVersionName(context);
        params.qytxl_session = getSessionCache(context);
    }

    /** Logs in to the ERP with the user's RCS token; the answer holds qytxl_session and expire_time. */
    public void getAccessToken(final ErpReqListener listener) {
        AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListenerAdapter() {
            @Override
            public void onSuccess(String token) {
                ErpLoginParams login = new ErpLoginParams();
                buildPara(login);
                login.qytxl_token = "withVnet";
                login.token = token;
                login.token_type = EnterpriseNetContants.TOKEN_TYPE;
                login.sourceid = EnterpriseNetContants.CLIENT_TYPE_ID;
                // The login is posted directly, not queued, because the queued request that needs
                // it is the running one; a queued login would wait behind it forever.
                ErpReqParams req = request(EnterpriseNetContants.AUTH_TOKEN_LOGIN, login, listener);
                post(req, listener);
            }

            @Override
            public void onFail(int errorCode) {
                LogF.e(TAG, "getAccessToken: no RCS token " + errorCode);
                if (listener != null) {
                    listener.onFail(new ErpError(String.valueOf(ErpReqListener.TOKEN_FAIL), "token " + errorCode));
                }
            }
        });
    }

    private static ErpReqParams request(String method, ErpBaseParams params, IErpRequest listener) {
        ErpReqParams req = new ErpReqParams();
        req.method = method;
        req.params = params;
        req.listener = listener;
        return req;
    }

    /** Queues a request; it goes out when the requests before it have ended. */
    public void add(String method, ErpBaseParams params, IErpRequest listener) {
        enqueue(request(method, params, listener), false);
    }

    /** Like {@link #add}, but a request of the same method still waiting is dropped for this one. */
    public void addSingle(String method, ErpBaseParams params, IErpRequest listener) {
        enqueue(request(method, params, listener), true);
    }

    private void enqueue(ErpReqParams req, boolean single) {
        synchronized (QUEUE) {
            if (single) {
                for (Iterator<ErpReqParams> it = QUEUE.iterator(); it.hasNext(); ) {
                    // Which waiting requests are dropped is decided by ErpReqParams.equals. The
                    // running request is out of the queue, so it is never dropped.
                    if (req.equals(it.next())) {
                        it.remove();
                    }
                }
            }
            QUEUE.add(req);
        }
        // Called after the lock is released, so sending never happens while QUEUE is held.
        next();
    }

    /** The running request has ended: the next one in the queue goes out. */
    public void setRequestEnd() {
        synchronized (QUEUE) {
            running = null;
        }
        next();
    }

    private void next() {
        ErpReqParams req;
        synchronized (QUEUE) {
            if (running != null || QUEUE.isEmpty()) {
                return;
            }
            // Taking the head and marking it running under one lock stops two threads from sending
            // two requests at once.
            req = QUEUE.poll();
            running = req;
        }
        send(req);
    }

    /** Sends a queued request with the session, logging in first when there is none. */
    private void send(final ErpReqParams req) {
        // The session is read when the request goes out, not when it was added. A request queued
        // before a login therefore uses the session that login stored.
        String session = getSessionCache(context);
        if (!TextUtils.isEmpty(session)) {
            if (req.params != null) {
                req.params.qytxl_session = session;
            }
            post(req, req.listener);
            return;
        }
        getAccessToken(new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                // Stored before posting so the following requests reuse it. A null session is
                // stored as "", which makes the next request log in again.
                setSessionCache(context, result.qytxl_session, result.expire_time);
                if (req.params != null) {
                    req.params.qytxl_session = result.qytxl_session;
                }
                post(req, req.listener);
            }

            @Override
            public void onFail(ErpError error) {
                if (req.listener != null) {
                    req.listener.onFail(error);
                }
                // A failed login still ends the request; without this the queue would stall.
                setRequestEnd();
            }

            @Override
            public void onHttpFail(int code) {
                if (req.listener != null) {
                    req.listener.onHttpFail(code);
                }
                setRequestEnd();
            }
        });
    }

    /** A queued request has been answered: the next one goes out (a login request is not queued). */
    private void answered(ErpReqParams req) {
        synchronized (QUEUE) {
            // Ignores answers for anything but the running request: the login post, whose request
            // was never queued, and a request already ended through message 1.
            if (running != req) {
                return;
            }
        }
        setRequestEnd();
    }

    private void post(final ErpReqParams req, final IErpRequest listener) {
        Gson gson = new GsonBuilder().setExclusionStrategies(new SkipExclusionStrategy()).create();
        String content = gson.toJson(req);
        LogF.d(TAG, "post " + req.method);
        Request request = new Request.Builder().url(getErpUrl()).post(RequestBody.create(JSON, content)).build();
        // The callbacks run on OkHttp's worker thread, not the main thread, so listeners are
        // called off the main thread.
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, "post failed: " + e);
                if (listener != null) {
                    // Any I/O failure that is not a cancel is reported as TIME_OUT.
                    listener.onHttpFail(call.isCanceled() ? ErpReqListener.TASK_CANCEL : ErpReqListener.TIME_OUT);
                }
                answered(req);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        if (listener != null) {
                            listener.onHttpFail(response.code());
                        }
                        // Closed here because parseJson, which closes the body otherwise, is not
                        // reached.
                        response.close();
                        return;
                    }
                    parseJson(response, listener);
                } finally {
                    answered(req);
                }
            }
        });
    }

    /**
     * Hands a JSON-RPC answer on: its "error" to onFail, its "result" object to onSuccess; a body that is neither
     * goes to onHttpFail with the HTTP code.
     */
    public void parseJson(Response response, IErpRequest listener) throws IOException {
        String body;
        try {
            // The body is read in full and the response closed before any listener runs. The
            // response is closed even when there is no listener.
            body = response.body() == null ? "" : response.body().string();
        } finally {
            response.close();
        }
        if (listener == null) {
            return;
        }
        JsonObject answer;
        try {
            JsonElement e = JsonParser.parseString(body);
            answer = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            answer = null;
        }
        // "error" is checked first, so an answer holding both "error" and "result" goes to onFail.
        if (answer != null && answer.has("error") && answer.get("error").isJsonObject()) {
            listener.onFail(new Gson().fromJson(answer.get("error"), ErpError.class));
        } else if (answer != null && answer.has("result") && answer.get("result").isJsonObject()) {
            listener.onSuccess(answer.getAsJsonObject("result"));
        } else {
            LogF.e(TAG, "parseJson: not an answer: " + body);
            listener.onHttpFail(response.code());
        }
    }
}
