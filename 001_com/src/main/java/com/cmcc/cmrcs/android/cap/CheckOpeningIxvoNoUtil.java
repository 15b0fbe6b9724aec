/*
 * Finds out whether a phone number can use RCS by querying a profile endpoint over HTTP, and keeps
 * each number's result code in memory and in a private JSON file. Callers use checkOpeningIxvoNo,
 * which answers from the cache when it can, or checkOpeningIxvoNoSkipCache, which collects
 * listeners per number so one request serves every caller waiting on it. Each result goes through
 * handleResultCode: it updates the map, queues a full file rewrite on a background HandlerThread
 * and posts the code to the main thread, where the waiting listeners run. When the token is
 * missing or rejected, the number waits in mRestryPhones until loadToken gets a token, then it is
 * sent once more with cacheRetry false. initCache either drops the saved file once a day has
 * passed or loads it back into the map.
 */
package com.cmcc.cmrcs.android.cap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.NewMsgConst;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOpeningIxvoNoUtil {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; initCache deletes the saved file once more
     * than this has passed since the stored timestamp.
     */
    private static final long TIME_MILLS_OPEN_RCS_BUSINESS_FILE_SAVE = 24 * 60 * 60 * 1000;
    /**
     * Set before a token fetch starts and cleared in both its success and failure callbacks, so
     * only one fetch runs at a time; calls made during a fetch just return.
     */
    private static boolean isAuthing = false;
    private static CheckOpeningIxvoNoUtil mInstance;
    /**
     * Number to last result code, guarded by locking on the map itself; filled by responses and by
     * initCacheRun, read by checkOpeningIxvoNo and dumped by writeJsonFile.
     */
    private static final HashMap<String, Integer> mNumber_ResultCode = new HashMap<>();
    /**
     * Number to the listeners waiting on it; a key being present means a request for that number
     * is in flight, and executeCallback removes the key when the result arrives.
     */
    private static final HashMap<String, ArrayList<OnGetResultCodeListener>> mNumber_Listeners = new HashMap<>();
    private static final String OPEN_RCS_BUSINESS_JASON_FILE_NAME = "NUMBER_VS_OPEN_RCS_BUSINESS_RESULT_CODE.JASON";
    private static final String NUMBER = "NUMBER";
    private static final String RESULT_CODE = "RESULT_CODE";
    public static final int RESULT_CODE_NORMAL = 1;
    public static final int RESULT_CODE_NOT_RCS = 2;
    public static final int RESULT_CODE_UNKNOW = 0;
    private static final String TAG = CheckOpeningIxvoNoUtil.class.getSimpleName();
    private static Handler mWriteJasonFileHandler;
    private static Handler mUIHandler;
    /**
     * Preference key holding the time of the last cache reset, compared in initCache.
     */
    private static final String SP_KEY = "TIMEMILLIS";
    /**
     * Numbers parked until a token is available; resent and cleared by loadToken on success.
     */
    private static Set<String> mRestryPhones =
            Collections.synchronizedSet(new HashSet<String>());
    private static final String MY_TOKEN_RCS = "MYTOKENFORRCS";

    /**
     * Both handlers are created only together with the first instance, so every later result has a
     * file handler and a main-thread handler to post to.
     */
    public static CheckOpeningIxvoNoUtil getInstance() {
        if (mInstance == null) {
            synchronized (CheckOpeningIxvoNoUtil.class) {
                if (mInstance == null) {
                    mInstance = new CheckOpeningIxvoNoUtil();
                    initUIHandler();
                    initWriteJasonFileHandler();
                }
            }
        }
        return mInstance;
    }

    private static void initWriteJasonFileHandler() {
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // Runs writeJsonFile off the main thread; every message means the same thing, so the
        // message content is ignored.
        mWriteJasonFileHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                writeJsonFile();
            }
        };
    }

    private static void initUIHandler() {
        mUIHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                // The defaults only apply if the bundle lacks a key; sendMessageToUI always sets
                // both.
                executeCallback(data.getString(NUMBER, ""), data.getInt(RESULT_CODE, -1));
            }
        };
    }

    /**
     * Called from OkHttp callback threads, or from the caller's thread for the login number. The
     * cache is updated before the UI post, so a listener that calls checkOpeningIxvoNo for the
     * same number gets a cache hit.
     */
    private void handleResultCode(String number, int resultCode) {
        LogF.d(TAG, "RCS能力探测 号码：" + number + " 能力值：" + resultCode);
        updateResultCodeCache(number, resultCode);
        sendMessageToWriteJasonFile();
        sendMessageToUI(number, resultCode);
    }

    private static void sendMessageToWriteJasonFile() {
        // Each write dumps the whole map, so dropping queued writes loses nothing; a burst of
        // results then leads to fewer rewrites, and the last one sees every update.
        mWriteJasonFileHandler.removeCallbacksAndMessages(null);
        mWriteJasonFileHandler.sendEmptyMessage(0);
    }

    private static void updateResultCodeCache(String number, int resultCode) {
        synchronized (mNumber_ResultCode) {
            mNumber_ResultCode.put(number, resultCode);
        }
    }

    private static void sendMessageToUI(String number, int resultCode) {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString(NUMBER, number);
        data.putInt(RESULT_CODE, resultCode);
        message.setData(data);
        mUIHandler.sendMessage(message);
    }

    /**
     * Runs on the main thread. The entry is removed, then all listeners registered for the number
     * are called once, so a later skip-cache call for that number starts a new request.
     */
    private static void executeCallback(String number, int resultCode) {
        synchronized (mNumber_Listeners) {
            for (Map.Entry<String, ArrayList<OnGetResultCodeListener>> entry : mNumber_Listeners
                    .entrySet()) {
                if (TextUtils.equals(number, entry.getKey())) {
                    ArrayList<OnGetResultCodeListener> listeners = entry.getValue();
                    mNumber_Listeners.remove(number);
                    for (OnGetResultCodeListener listener : listeners) {
                        if (listener != null) {
                            listener.onGetResultCode(resultCode);
                        }
                    }
                    // Stops iterating right after the map was changed; only one key can match
                    // anyway.
                    break;
                }
            }
        }
    }

    /**
     * Overwrites the file with a JSON array of objects holding NUMBER and RESULT_CODE. The map
     * lock is held only while the array is built, not during the write; any error is only logged.
     */
    private static void writeJsonFile() {
        try (FileOutputStream fos = MyApplication.getAppContext()
                .openFileOutput(OPEN_RCS_BUSINESS_JASON_FILE_NAME, Context.MODE_PRIVATE)) {
            JSONArray jsonArray = new JSONArray();
            synchronized (mNumber_ResultCode) {
                for (Map.Entry<String, Integer> entry : mNumber_ResultCode.entrySet()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(NUMBER, entry.getKey()).put(RESULT_CODE, entry.getValue());
                    jsonArray.put(jsonObject);
                }
            }
            fos.write(jsonArray.toString().getBytes());
        } catch (Exception e) {
            LogF.d(TAG, e.toString());
            e.printStackTrace();
        }
    }

    private void initCacheRun() {
        String jsonFileString = getJsonFileString();
        // A missing or unreadable file gives an empty string, which leaves the current map as it
        // is.
        if (!TextUtils.isEmpty(jsonFileString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonFileString);
                synchronized (mNumber_ResultCode) {
                    // Clearing first makes the map mirror the file instead of merging into entries
                    // already present.
                    mNumber_ResultCode.clear();
                    for (int i = 0, count = jsonArray.length(); i < count; i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // The casts expect the shapes writeJsonFile stores: a string number and an
                        // integer code.
                        mNumber_ResultCode.put((String) jsonObject.get(NUMBER),
                                (int) jsonObject.get(RESULT_CODE));
                    }
                }
            } catch (JSONException e) {
                LogF.e(TAG, e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * A cache hit answers at once on the caller's thread, while a miss answers later on the main
     * thread. An empty number returns without calling the listener.
     */
    public void checkOpeningIxvoNo(String number, OnGetResultCodeListener listener) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        //check cache
        synchronized (mNumber_ResultCode) {
            // Every cached code counts as a hit, RESULT_CODE_UNKNOW included, so a failed lookup
            // is not retried here; only the skip-cache method asks again.
            if (mNumber_ResultCode.containsKey(number)) {
                //cache data available -> execute callback.
                if (listener != null) {
                    listener.onGetResultCode(mNumber_ResultCode.get(number));
                }
                return;
            }
        }
        checkOpeningIxvoNoSkipCache(number, listener);
    }

    /**
     * Example: two calls for the same number before its response arrive. The first creates the
     * list and sends the request, the second only adds its listener, and both are called once when
     * the result comes. A listener already in the list is not added twice.
     */
    public void checkOpeningIxvoNoSkipCache(String number, OnGetResultCodeListener listener) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        //register listener; only the first caller for a number starts the request
        synchronized (mNumber_Listeners) {
            boolean isChecking = mNumber_Listeners.containsKey(number);
            if (!isChecking) {
                mNumber_Listeners.put(number, new ArrayList<OnGetResultCodeListener>());
            }
            ArrayList<OnGetResultCodeListener> listeners = mNumber_Listeners.get(number);
            if (!listeners.contains(listener) && listener != null) {
                listeners.add(listener);
            }
            if (!isChecking) {
                // Even the login-number case, which answers without a request, reaches listeners
                // later through the main-thread handler, not while this lock is held.
                sendRequestNew(number,true);
            }
        }
    }

    /**
     * Reads the whole file, joining lines without separators; any exception, including a missing
     * file, gives "".
     */
    private String getJsonFileString() {
        String s = "";
        try (FileInputStream fis = MyApplication.getAppContext()
                .openFileInput(OPEN_RCS_BUSINESS_JASON_FILE_NAME);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader bufferedReader = new BufferedReader(isr)){
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            s = result.toString();
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
            s = "";
        }
        return s;
    }

    private void queryToken() {
        if (!isAuthing) {
            Log.d(TAG, "queryToken: ");
            isAuthing = true;
            AuthWrapper.getInstance(MyApplication.getAppContext()).getRcsAuth(
                    new AuthWrapper.RequestTokenListener() {

                        @Override
                        public void onFail(int error) {
                            Log.d(TAG, "onFail: ");
                            isAuthing = false;
                        }

                        @Override
                        public void onSuccess(String phoneNum, String userName) {
                        }

                        @Override
                        public void onSuccess(String token) {
                            setToken(token);
                            isAuthing = false;
                            synchronized (mRestryPhones) {
                                for (String myPhone :
                                        mRestryPhones) {
                                    sendRequestNew(myPhone, false);
                                }
                                mRestryPhones.clear();
                            }
                        }
                    });

        }
    }

    /**
     * Gets a token cache-first and stores it. On success, each parked number is resent with
     * cacheRetry false, so a second 401 ends as RESULT_CODE_UNKNOW instead of another fetch. On
     * failure the numbers stay parked, and their listeners are not called until a later fetch
     * succeeds.
     */
    public void loadToken() {
        if (!isAuthing) {
            Log.d(TAG, "queryToken: ");
            isAuthing = true;
            OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
                @Override
                public void onSuccess(String accessToken) {
                    LogF.e(TAG, "onSuccess");
                    setToken(accessToken);
                    isAuthing = false;
                    synchronized (mRestryPhones) {
                        for (String myPhone :
                                mRestryPhones) {
                            sendRequestNew(myPhone, false);
                        }
                        mRestryPhones.clear();
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    LogF.e(TAG, "get token fail "+errorCode);
                    isAuthing = false;
                }
            });
        }
    }



    private void sendRequest(String phone, boolean cacheRetry) {
        String normalPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        String loginPhone = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
        loginPhone = NumberUtils.getDialablePhoneWithCountryCode(loginPhone);
        Log.d(TAG, "sendRequest");
        String hostIpAndPort = "server.example";
        String url = String.format("http://%s/profiledata/v1/tel:%s/subscribe", hostIpAndPort,
                normalPhone);
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "UA token=" + getToken())
                .header("Host", hostIpAndPort)
                .header("Content-Type", "text/xml;charset=utf-8")
                .header("X-3GPP-Intended-Identity", "tel:" + loginPhone)
                .get()
                .build();
        SSLOkHttpClientUtils.getClientForUrl(url).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleResultCode(phone, RESULT_CODE_UNKNOW);
                Log.d(TAG, "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "onResponse code : " + (response != null ? response.code() : "-1"));
                if (response != null) {
                    if (response.code() == 200) {// ok
                        handleResultCode(phone, RESULT_CODE_NORMAL);
                    } else if (response.code() == 204) {
                        handleResultCode(phone, RESULT_CODE_NOT_RCS);
                    } else if (response.code() == 401 || response.code() == 403) {// token error
                        if (cacheRetry) {
                            mRestryPhones.add(phone);
                            queryToken();
                        } else {
                            handleResultCode(phone, RESULT_CODE_UNKNOW);
                        }
                    } else {
                        handleResultCode(phone, RESULT_CODE_UNKNOW);
                    }
                }
            }
        });
    }

    /**
     * The phone's dialable form is compared with the stored login user; if they are equal, the
     * result is RESULT_CODE_NORMAL with no request.
     */
    public void sendRequestNew(String phone, boolean cacheRetry) {
        String loginNum = LoginDaoImpl.getInstance()
                .queryLoginUser(MyApplication.getAppContext());
        String profileNum = NumberUtils.getDialablePhoneWithCountryCode(phone);
        if (profileNum.equals(loginNum)) {
            handleResultCode(phone, RESULT_CODE_NORMAL);
            return;
        }
        String token = getToken();
        // An empty token means none is stored yet, so the number waits for loadToken instead of
        // sending a request that would be rejected.
        if (TextUtils.isEmpty(token)) {
            mRestryPhones.add(phone);
            loadToken();
        } else {
            LogF.e(TAG, "sendRequest");
            final String URL_ORIGIN = NewMsgConst.BASE_URL + "/v1/origin/profile/api/contact";


            StringBuilder path = new StringBuilder(URL_ORIGIN);
            String num = phone;
            // Example: "+86123" becomes "123", the form sent as the username parameter.
            if (num.startsWith("+86")) {
                num = num.replace("+86", "").trim();
            }

            path.append("?username=").append(num);


            LogF.e(TAG, " path = " + path.toString() + " num = " + num);

            Request request =
                    new Request.Builder().header("Authorization", "Bearer " + token)
                            .url(path.toString())
                            .get()
                            .build();
            SSLOkHttpClientUtils.getClientForUrl(path.toString()).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handleResultCode(phone, RESULT_CODE_UNKNOW);
                    LogF.e(TAG, "onFailure: ");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    LogF.e(TAG, "onResponse code : " + (response != null ? response.code() : "-1"));

                    if (response != null) {
                        // Code mapping: 200 gives RESULT_CODE_NORMAL and 404 gives
                        // RESULT_CODE_NOT_RCS. A 401 fetches a new token once when cacheRetry is
                        // true, and every other code or a network failure gives
                        // RESULT_CODE_UNKNOW.
                        if (response.code() == 200) {// ok
                            handleResultCode(phone, RESULT_CODE_NORMAL);
                        } else if (response.code() == 404) {
                            handleResultCode(phone, RESULT_CODE_NOT_RCS);
                        } else if (response.code() == 401) {// token error
                            if (cacheRetry) {
                                mRestryPhones.add(phone);
                                loadToken();
                            } else {
                                handleResultCode(phone, RESULT_CODE_UNKNOW);
                            }
                        } else {
                            handleResultCode(phone, RESULT_CODE_UNKNOW);
                        }
                        // The response is closed only after the code has been read, and on every
                        // status branch.
                        response.close();
                    }
                }
            });
        }
    }
    /**
     * With no stored time, the default 0 makes the difference larger than a day, so the first run
     * stores the current time and deletes the file. A reset deletes only the file; entries already
     * in the map stay. Otherwise the file is parsed on a new thread, so results may come before
     * loading ends and be replaced by the file's values.
     */
    public void initCache() {
        long paramTimeMillis = TimeManager.currentTimeMillis();
        long dbParamTimeMillis = (long) SharePreferenceUtils.getDBParam(
                MyApplication.getAppContext(), SP_KEY, (long) 0);
        if (paramTimeMillis - dbParamTimeMillis > TIME_MILLS_OPEN_RCS_BUSINESS_FILE_SAVE) {
            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), SP_KEY, paramTimeMillis);
            MyApplication.getAppContext().deleteFile(OPEN_RCS_BUSINESS_JASON_FILE_NAME);
        } else {
            new Thread(() -> {
                initCacheRun();
            }).start();
        }
    }

    /**
     * Returns "" when no token has been stored, which sendRequestNew treats as missing.
     */
    private static String getToken() {
        return (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(),
                MY_TOKEN_RCS, "");
    }

    private static void setToken(String token) {
        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), MY_TOKEN_RCS, token);
    }

    /**
     * Gets one of RESULT_CODE_NORMAL, RESULT_CODE_NOT_RCS or RESULT_CODE_UNKNOW, from the cache on
     * the caller's thread or from a response on the main thread.
     */
    public interface OnGetResultCodeListener {
        void onGetResultCode(int resultCode);
    }
}
