/*
 * Sends schedule create, update, delete and list requests to the schedule server as JSON POSTs,
 * carrying an access token cached in shared preferences for each logged-in user. Each public
 * request builds its body with Gson and goes through checkTokenAndRequest. When no token is
 * stored, it gets an auth token from AuthWrapper, trades it at the login endpoint for an access
 * token, saves that and retries. doPost treats respStatus 125 as a rejected token: it clears the
 * token and repeats the same path. doCall runs each request asynchronously with OkHttp and reports
 * through CallbackListener. getInstance sets the static context that the token helpers read, so it
 * must run before any request.
 */
package com.galratec.module_calendar.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.galratec.module_calendar.bean.AccessToken;
import com.galratec.module_calendar.bean.CreateScheduleRequest;
import com.galratec.module_calendar.bean.DeleteScheduleRequest;
import com.galratec.module_calendar.bean.Result;
import com.galratec.module_calendar.bean.ScheduleListRequest;
import com.galratec.module_calendar.bean.UpdateScheduleRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.model.CalendarAppEvents;
import com.ixvono.business.model.CalendarEventInstance;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 前期处理走网络的Hub
 */
public class CalendarEventNetUtils {

    /**
     * Created lazily by the double-checked locking in getInstance.
     */
    private static CalendarEventNetUtils mInstance = null;
    private String TAG = "CalendarUtil---" + getClass().getSimpleName();
    /**
     * Every endpoint is built from this base: manage/create, manage/update, manage/delete,
     * view/list and login.
     */
    private static final String baseUrl = "https://schedule-host.example/schedule/";
    /**
     * Shared by all callers; getInstance overwrites it on each call, and the preference reads and
     * writes and the AuthWrapper call use it.
     */
    private static Context mContext;


    //单例调用前必调
    public static CalendarEventNetUtils getInstance(Context context) {
        // Stores the application context rather than the caller's, so a passed Activity is not
        // what gets held statically.
        mContext = context.getApplicationContext();
        if (mInstance == null) {
            synchronized (CalendarEventNetUtils.class) {
                if (mInstance == null) {
                    mInstance = new CalendarEventNetUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads the cached token from the "sp_calendar_key" preferences under "accessToken" plus the
     * login user name, so each account keeps its own token. Falls back to the empty default when
     * none is stored.
     */
    private String getAccessToken() {
        String mObjectUri = MainProxy.instance.getServiceInterface().getLoginUserName();

        String accessToken = (String) SharePreferenceUtils.getParam("sp_calendar_key"
                , mContext, "accessToken" + mObjectUri, "");
        return accessToken;
    }

    /**
     * Used by every request here. The token path may call onSuccess with a null call and null
     * body. onFailure may get a null call and response when the error did not come from OkHttp.
     */
    public interface CallbackListener {
        /**
         * 请求成功
         *
         * @param responseStr 请求响应字符串
         * @param call        请求对应的call
         */
        void onSuccess(Call call, String responseStr) throws IOException;

        /**
         * 请求失败。主要和 okhttp 相关
         *
         * @param response   okhttp 的 response
         * @param throwable okhttp 的异常信息
         */
        void onFailure(Call call, Response response, IOException throwable);
    }
    /**
     * Builds a CreateScheduleRequest from the event: species by the all-day flag, fixed query
     * range and repeat type, and reminders parsed from notifyDates. The logged-in user is the only
     * participant, and the location goes in as its own JSON string.
     */
    public void createSchedule(CalendarAppEvents event, final CallbackListener callback) {
        final CreateScheduleRequest schedule = new CreateScheduleRequest();

        //企业名称 默认为""
        schedule.setEnterpriseName("");
        //日程类型
        if (event.getAllDay() == 0){
            //非全天
            schedule.setSpecies(1);
        }else {
            //全天
            schedule.setSpecies(3);
        }
        //查询范围 默认：2
        schedule.setQueryRange(2);
        //重复类型 默认：0
        schedule.setRepeatType(0);
        //主题
        schedule.setTitle(event.getTitle());
        //内容
        schedule.setContent(event.getDescription());

        // notifyDates format: "times;species", each half comma-separated, e.g. "900,1800;1,2"
        // gives times [900, 1800] and species [1, 2]. Empty items are skipped. A missing species
        // part, as in "900" or "900;", gives no species, and non-numeric items throw
        // NumberFormatException.
        String notifyStr = event.getNotifyDates();
        // An empty notifyDates sets no reminder lists at all, unlike updateSchedule, which sends
        // empty lists instead.
        if (!TextUtils.isEmpty(notifyStr)) {
            String[] notifys = notifyStr.split(";");
            // This check is needed because split drops trailing empty parts: ";" yields zero
            // parts, so no reminder lists are set.
            if (notifys.length > 0) {
                String notifyTimeStr = notifys[0];
                String[] notifyTimes = notifyTimeStr.split(",");
                // 开始提醒时间列表
                ArrayList<Long> starTimes = new ArrayList<>();
                if (notifyTimes.length > 0)
                    for (int i = 0; i < notifyTimes.length; i++) {
                        if (!TextUtils.isEmpty(notifyTimes[i])) {
                            starTimes.add(Long.parseLong(notifyTimes[i]));
                        }
                    }
                schedule.setStartRemindTimes(starTimes);

                String notifySpeciesStr = notifys.length > 1 ? notifys[1] : "";
                // 开始提醒类别列表，多个用逗号(,)分开
                String[] notifySpeciesz = notifySpeciesStr.split(",");
                ArrayList<Integer> notifySpeciess = new ArrayList<>();
                if (notifySpeciesz.length > 0)
                    for (int i = 0; i < notifySpeciesz.length; i++) {
                        if (!TextUtils.isEmpty(notifySpeciesz[i])) {
                            notifySpeciess.add(Integer.parseInt(notifySpeciesz[i]));
                        }
                    }
                schedule.setRemindSpecies(notifySpeciess);
            }
        }

        // Start and end are passed through unchanged from the event.
        schedule.setStartDate(event.getDtStart());

        schedule.setEndDate(event.getDtEnd());

        ArrayList<CreateScheduleRequest.AddBean> users = new ArrayList<>();

        // The participant's name and mobile number are both the login user name.
        CreateScheduleRequest.AddBean user = new CreateScheduleRequest.AddBean();
        String mobileNumber = MainProxy.instance.getServiceInterface().getLoginUserName();
        user.setName(mobileNumber);
        user.setMobileNumber(mobileNumber);
        users.add(user);
        schedule.setAdd(users);

        //备注 默认为""
        schedule.setRemarks("");

        //标签 默认为""
        schedule.setLabel("");

        /**
         * 地址信息
         */
        CreateScheduleRequest.Location location = new CreateScheduleRequest.Location();
        location.setLocationName(event.getEventLocation());
        location.setLongitude(event.getEventLocation());
        location.setLatitude(event.getEventLocation());

        Gson gson = new Gson();
        // The location is serialized on its own and set as a string, so the outer body carries it
        // as a JSON string value rather than a nested object.
        String locationStr = gson.toJson(location);

        schedule.setLocation(locationStr);

        String jsonSchedule = gson.toJson(schedule);
        String createShceduleUrl = baseUrl + "manage/create";
        // The result arrives later on callback, from an OkHttp background thread.
        checkTokenAndRequest(createShceduleUrl, jsonSchedule, callback);


    }

    /**
     * Deletes by the instance id, sending fixed repeatOperate and type values of 1.
     */
    public void deleteSchedule(CalendarEventInstance eventInstance, final CallbackListener callback) {


        DeleteScheduleRequest deleteScheduleRequest = new DeleteScheduleRequest();
        deleteScheduleRequest.setId(eventInstance.getId());
        deleteScheduleRequest.setRepeatOperate(1);
        deleteScheduleRequest.setType(1);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(deleteScheduleRequest);

        String deleteScheduleUrl = baseUrl + "manage/delete";
        checkTokenAndRequest(deleteScheduleUrl, jsonStr, callback);


    }

    /**
     * Mirrors createSchedule, but adds the server id as a string and repeatOperate 1, and sets no
     * enterprise name or participants.
     */
    public void updateSchedule(CalendarEventInstance event, final CallbackListener callback) {

        final UpdateScheduleRequest schedule = new UpdateScheduleRequest();
        // The id is converted to a string here, while deleteSchedule passes it to its request
        // unchanged.
        String serviceId = String.valueOf(event.getId());
        schedule.setId(serviceId);
        schedule.setRepeatOperate(1);
        //日程类型
        if (event.getAllDay() == 0){
            //非全天
            schedule.setSpecies(1);
        }else {
            //全天
            schedule.setSpecies(3);
        }
        //查询范围 默认：2
        schedule.setQueryRange(2);
        //重复类型 默认：0
        schedule.setRepeatType(0);
        //主题
        schedule.setTitle(event.getTitle());

        //内容
        schedule.setContent(event.getDescription());

        schedule.setStartDate(event.getDtStart());

        schedule.setEndDate(event.getDtEnd());

        // Same "times;species" parsing as createSchedule. A missing species part gives no species.
        String notifyStr = event.getNotifyDates();
        if (!TextUtils.isEmpty(notifyStr)) {
            String[] notifys = notifyStr.split(";");
            if (notifys.length > 0) {
                String notifyTimeStr = notifys[0];
                String[] notifyTimes = notifyTimeStr.split(",");
                // 开始提醒时间列表
                ArrayList<Long> starTimes = new ArrayList<>();
                if (notifyTimes.length > 0)
                    for (int i = 0; i < notifyTimes.length; i++) {
                        if (!TextUtils.isEmpty(notifyTimes[i])) {
                            starTimes.add(Long.parseLong(notifyTimes[i]));
                        }
                    }
                schedule.setStartRemindTimes(starTimes);

                String notifySpeciesStr = notifys.length > 1 ? notifys[1] : "";
                // 开始提醒类别列表，多个用逗号(,)分开
                String[] notifySpeciesz = notifySpeciesStr.split(",");
                ArrayList<Integer> notifySpeciess = new ArrayList<>();
                if (notifySpeciesz.length > 0)
                    for (int i = 0; i < notifySpeciesz.length; i++) {
                        if (!TextUtils.isEmpty(notifySpeciesz[i])) {
                            notifySpeciess.add(Integer.parseInt(notifySpeciesz[i]));
                        }
                    }
                schedule.setRemindSpecies(notifySpeciess);
            }
        }else {
            //如果没有提醒则新建两个空array，清空之前的提醒
            ArrayList<Long> startTimes = new ArrayList<>();
            schedule.setStartRemindTimes(startTimes);
            ArrayList<Integer> species = new ArrayList<>();
            schedule.setRemindSpecies(species);
        }

        //备注 默认为""
        schedule.setRemarks("");

        //标签 默认为""
        schedule.setLabel("");

        /**
         * 地址信息
         */
        UpdateScheduleRequest.Location location = new UpdateScheduleRequest.Location();
        location.setLocationName(event.getEventLocation());
        location.setLongitude(event.getEventLocation());
        location.setLatitude(event.getEventLocation());

        Gson gson = new Gson();
        String locationStr = gson.toJson(location);

        schedule.setLocation(locationStr);

        String jsonSchedule = gson.toJson(schedule);

        String createShceduleUrl = baseUrl + "manage/update";
        checkTokenAndRequest(createShceduleUrl, jsonSchedule, callback);
    }

    /**
     * The body is fixed (type 1, dataType 1, empty participants), so every call sends the same
     * JSON.
     */
    public void getScheduleFromServer(final CallbackListener callback) {
        ScheduleListRequest request = new ScheduleListRequest();
        request.setType(1);
        request.setDataType(1);

        List<Integer> participants = new ArrayList<>();
        request.setParticipants(participants);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(request);

        String createShceduleUrl = baseUrl + "view/list";
        checkTokenAndRequest(createShceduleUrl, jsonStr, callback);
    }

    /**
     * 先检查有没有accessToken，有的话直接请求，没有就先获取，然后再次调用checkTokenAndRequest（recusion）
     */
    public void checkTokenAndRequest(final String url, final String bodyJson, final CallbackListener callback) {

        // With an empty token, one is fetched and stored, then this method runs again, finds it
        // and posts. If the fetch fails, the caller's onFailure is called and the request is never
        // sent.
        String accessToken = getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            LogF.i(TAG, "checkTokenAndRequest accessToken = null");
            getAccessToken(new CallbackListener() {
                @Override
                public void onSuccess(Call call, String responseStr) throws IOException {
                    LogF.i(TAG, "createSchedule onSuccess 获取口令成功");
                    //请求日程相关url
                    checkTokenAndRequest(url, bodyJson, callback);
                }

                @Override
                public void onFailure(Call call, Response response, IOException throwable) {
                    LogF.e(TAG, "createSchedule onFailure e = " + throwable.toString());
                    callback.onFailure(call, response, throwable);

                }
            });
        } else {
            LogF.i(TAG, "checkTokenAndRequest accessToken present");
            // These entries become request headers in doPost, after the fixed JSON headers;
            // enterpriseId is always "0".
            HashMap<String, String> map = new HashMap<>();
            map.put("accessToken", accessToken);
            map.put("enterpriseId", "0");
            doPost(url, map, bodyJson, callback);
        }
    }


    /**
     * 调用接口获取accessToken并保存，完成后回调 callback
     */
    private void getAccessToken(final CallbackListener callback) {

        // Two steps: getToken gets an auth token, then the login GET trades it for an access
        // token. That token is stored under the same per-user key the no-argument getAccessToken
        // reads.
        getToken(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int errorCode) {
                callback.onFailure(null, null, new IOException("获取token失败"));
            }

            @Override
            public void onSuccess(String account, String password) {

            }

            @Override
            public void onSuccess(String token) {
                // The auth token travels in the query string, with enterDeptId fixed at 0.
                String url = baseUrl + "login?token=" + token + "&enterDeptId=0";
                doGet(url, new CallbackListener() {
                    @Override
                    public void onSuccess(Call call, String responseStr) throws IOException {
                        LogF.i(TAG, "getAccessToken onSuccess 获取口令成功");
                        Gson gson = new Gson();
                        if (TextUtils.isEmpty(responseStr)) {
                            return;
                        }
                        LogF.i(TAG, "json length = " + responseStr.length());
                        try {
                            Result<AccessToken> baseData = gson.fromJson(responseStr
                                    , new TypeToken<Result<AccessToken>>() {
                                    }.getType()
                            );
                            // Only respStatus 0 counts as success. Any other status, or a parse
                            // error such as malformed JSON or missing data, reaches
                            // callback.onFailure as an IOException.
                            if (baseData.getRespStatus() == 0) {
                                String accessToken = baseData.getData().getAccessToken();
                                String mObjectUri = MainProxy.instance.getServiceInterface().getLoginUserName();

                                SharePreferenceUtils.setParam("sp_calendar_key"
                                        , mContext, "accessToken" + mObjectUri, accessToken);
                                // Called with a null call and body; it only signals that a token
                                // is now stored.
                                callback.onSuccess(null,null);
                            } else {
                                callback.onFailure(null,null,
                                        new IOException("respStatus = " + baseData.getRespStatus()));
                            }
                        } catch (Exception e) {
                            LogF.e(TAG, e.toString());
                            callback.onFailure(null,null,new IOException(e));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Response response, IOException throwable) {
                        LogF.e(TAG, "getAccessToken onFailure e = " + throwable.toString());
                        callback.onFailure(null, null, throwable);
                    }
                });
            }
        });

    }


    /**
     * Goes through doCall like POST, but without the token headers or the 125 check.
     */
    private void doGet(String url, final CallbackListener callback) {
        // 不记录查询参数，其中可能含有口令
        LogF.i(TAG, "  doGet url = " + url.split("\\?")[0]);

        Request request = new Request.Builder().url(url).get().build();
        doCall(request, callback);
    }

    /**
     * The headers map is added after the three fixed headers; a null or empty map adds nothing.
     */
    private void doPost(String url, HashMap<String, String> headers, String jsonStr, final CallbackListener callback) {
        LogF.i(TAG, " url = " + url + "  doPost jsonStr = " + jsonStr);
        Headers.Builder builderHeader = new Headers.Builder();
        FormBody.Builder builder = new FormBody.Builder();

        builderHeader
                .add("Content-Type", "application/json; charset=UTF-8")
                .add("Connection", "keep-alive")
                .add("Accept", "application/json")
        ;
        if (headers != null && headers.size() > 0) {
            Set<Map.Entry<String, String>> entrys = headers.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                builderHeader.add(entry.getKey(), entry.getValue());
            }
        }
        Headers headerBuilds = builderHeader.build();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");


        // The body is the raw JSON string with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(JSON, jsonStr);

        Request request = new Request.Builder().url(url).headers(headerBuilds).post(body).build();

        // Wraps callback so a non-empty successful response is first parsed as a Result to check
        // respStatus before reaching the caller.
        doCall(request, new CallbackListener() {
            @Override
            public void onSuccess(Call call, String responseStr) throws IOException {
                if (!TextUtils.isEmpty(responseStr)) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(responseStr, Result.class);
                    // Status 125 means the stored token was rejected. It is cleared to the empty
                    // value and checkTokenAndRequest runs again, which fetches a new token and
                    // resends the same url and body. The caller's callback is only called by that
                    // later attempt.
                    if(result.getRespStatus() == 125){
                        LogF.i("CalendarUtil","respStatus = 125 AccessToken校验错误");
                        String mObjectUri = MainProxy.instance.getServiceInterface().getLoginUserName();
                        SharePreferenceUtils.setParam("sp_calendar_key" , mContext,
                                "accessToken" + mObjectUri, "");

                        checkTokenAndRequest(url,jsonStr,callback);
                    }else {
                        callback.onSuccess(call,responseStr);
                    }

                }else {
                    // An empty body is passed on as success without a status check.
                    callback.onSuccess(call,responseStr);
                }

            }

            @Override
            public void onFailure(Call call, Response response, IOException throwable) {
                callback.onFailure(call, response, throwable);
            }
        });
    }

    private void doCall(Request request, final CallbackListener callback) {
        // The OkHttp client is chosen per URL by SSLOkHttpClientUtils.
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(request.url().toString());

        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's background threads, so every callback fired from here
        // is off the main thread.
        call.enqueue(new Callback() {
                         @Override
                         public void onFailure(@NonNull Call call, @NonNull IOException e) {
                             callback.onFailure(call, null, e);
                         }

                         @Override
                         public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                             // A non-2xx reply becomes a failure whose message holds the code and
                             // body, e.g. " Response code:500 Response Body: ..." with the body
                             // text.
                             if (!response.isSuccessful()) {
                                 StringBuilder failMessage = new StringBuilder();
                                 failMessage.append(" Response code:").append(response.code());
                                 String body = response.body() == null ? "" : response.body().string();
                                 failMessage.append(" Response Body: ").append(body);
                                 callback.onFailure(call, response, new IOException(failMessage.toString()));
                             } else {
                                 if (response.body() != null) {
                                     String responseStr = response.body().string();
                                     callback.onSuccess(call, responseStr);
                                 } else {
                                     // A 2xx reply without a body is reported as success with an
                                     // empty string.
                                     callback.onSuccess(call, "");
                                 }
                             }
                         }
                     }
        );
    }

    /**
     * Adapts AuthWrapper.getRcsAuth, logging each outcome and forwarding it to listener when
     * listener is not null.
     */
    private void getToken(final AuthWrapper.RequestTokenListener listener) {
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int errorCode) {
                LogF.e(TAG, "onFail: " + errorCode);
                if (listener != null)
                    listener.onFail(errorCode);
            }

            @Override
            public void onSuccess(String account, String password) {
                LogF.d(TAG, "onSuccess: account - " + account);
                if (listener != null)
                    listener.onSuccess(account, password);
            }

            @Override
            public void onSuccess(String token) {
                LogF.i(TAG, "onSuccess: token received");
                if (listener != null)
                    listener.onSuccess(token);
            }
        });
    }
}
