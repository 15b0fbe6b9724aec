/*
 * Keeps the logged-in user's list of subordinate numbers and which of them is in use. The list is
 * seeded from a per-user preference cache and refreshed by a token-authenticated JSON POST.
 * getAndNumsReuqest gets a token and builds the body and headers, doXCAPRequest turns them into an
 * OkHttp request, and startCall enqueues it on a shared client. The response is parsed by
 * parseAndMultiNumberInfo, stored in mAndMultiNumberModels, written to the cache under KEY plus
 * the login name, and handed to the caller's AndMultiNumberResponse. The other helpers convert
 * between plain numbers and numbers carrying the "12583" prefix plus a one-digit order taken from
 * mCurrentNumOrder, where 0 means the main number.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.model.AndMultiNumberModel;
import com.cmic.module_base.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AndMultiNumberManager {

    /**
     * Prefix of the preference key: setCache and getCache append the login user name to it.
     */
    public static final String KEY = "MultiNumber";
    public static final String ISANDMULTINUMBERON = "is_and_multi_number_on";
    public static final String ANDMULTINUMBERINFO = "and_multi_number_info";
    private static String TAG = "AndMultiNumberManager";
    /**
     * Created lazily by getInstance; clean() sets it back to null, so the next getInstance builds
     * a fresh instance and reloads the list from the cache.
     */
    private static AndMultiNumberManager mHdhManager;
    /**
     * Only set through setHasSubordinateNum, except that a fetch returning no models clears it;
     * getAndNumString and getOtherNumString return "" while it is false.
     */
    private boolean mHasSubordinateNum = false;
    /**
     * Besides selecting the label, this value is the digit inserted after the prefix in
     * getAndNumByOriginNum, and resetCurrentOrderState uses it as a list index.
     */
    private int mCurrentNumOrder = 0;// 0概念 即为主号  1，2，3 代表子号
    /**
     * Read by getCurrentNumber only while the order is non-zero; for order 0 the login number is
     * recomputed on each call instead.
     */
    private String mCurrentNumber;
    /**
     * Full list, including entries that are switched off, sorted by order after parsing.
     * getAndMultiNumberModels filters it, and a fetch result replaces it even when that result is
     * empty.
     */
    private ArrayList<AndMultiNumberModel> mAndMultiNumberModels = new ArrayList<>();

    private static final int readTimeoutSeconds = 6;
    private static final int connectTimeoutSeconds = 6;
    /**
     * Built on the first request from that request's URL and reused for every later call,
     * including the 401/403 retry.
     */
    private static OkHttpClient sOkHttpClient;

    private static boolean isSuccess = false;

    /**
     * Used both to build the request URL and as the explicit Host header value.
     */
    private static String HOST = "r.service.example:8090";


    /**
     * Seeds the current number from the login name and loads the cached response. An empty or
     * unparsable cache leaves the list empty, which isAndMultiNumberAvailable later retries.
     */
    private AndMultiNumberManager() {
        mCurrentNumber = NumberUtils.getPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
        String info = getCache(App.getAppContext(),  MainProxy.instance.getServiceInterface().getLoginUserName());
        if(!TextUtils.isEmpty(info)){
            Log.d(TAG, "getCache: " + info);
            ArrayList<AndMultiNumberModel> models = parseAndMultiNumberInfo(info);
            if(models != null && models.size() > 0){
                mAndMultiNumberModels = models;
            }
        }
    }

    public static AndMultiNumberManager getInstance() {
        if (mHdhManager == null) {
            mHdhManager = new AndMultiNumberManager();
        }
        return mHdhManager;
    }

    public void setCurrentNumOrder(int currentNumOrder) {
        this.mCurrentNumOrder = currentNumOrder;
    }

    public int getCurrentNumOrder() {
        return mCurrentNumOrder;
    }

    public boolean isHasSubordinateNum() {
        return mHasSubordinateNum;
    }

    /**
     * Order 0 always yields the current login number, so a change of login is reflected; other
     * orders return whatever setCurrentNumber last stored.
     */
    public String getCurrentNumber() {
        if(mCurrentNumOrder == 0){
            return NumberUtils.getPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
        }
        return mCurrentNumber;
    }

    public void setCurrentNumber(String currentNumber) {
        this.mCurrentNumber = currentNumber;
    }

    public void setHasSubordinateNum(boolean hasSubordinateNum) {
        this.mHasSubordinateNum = hasSubordinateNum;
    }

    /**
     * Returns a new list holding only the entries whose isOn() is true; adding to or removing from
     * it does not change the stored list.
     */
    public ArrayList<AndMultiNumberModel> getAndMultiNumberModels() {
        ArrayList<AndMultiNumberModel> multiNumberModels = new ArrayList<>();
        for(AndMultiNumberModel model : mAndMultiNumberModels){
            if(model.isOn()){
                multiNumberModels.add(model);
            }
        }
        return multiNumberModels;
    }


    /**
     * Null or empty input is ignored, so this setter can never clear the stored list; only a fetch
     * response can do that.
     */
    public void setAndMultiNumberModels(ArrayList<AndMultiNumberModel> andMultiNumberModels) {
        if (andMultiNumberModels != null && andMultiNumberModels.size() > 0) {
            this.mAndMultiNumberModels = andMultiNumberModels;
        }
    }

    public void clean() {
        mHdhManager = null;
    }

    /**
     * 判断是否有效的 1#通
     *
     * @return
     */
    public boolean isAndMultiNumberAvailable() {
        // If the list is empty, it repeats the constructor's cache load first. It then returns
        // true only if at least one entry is on: for example, three entries that are all off give
        // false, and an empty cache gives false.
        boolean isAllSubNumberShutDown =true;
        if (mAndMultiNumberModels == null || mAndMultiNumberModels.size() == 0) {
            mCurrentNumber = NumberUtils.getPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
            String info = getCache(App.getAppContext(), MainProxy.instance.getServiceInterface().getLoginUserName());
            if (!TextUtils.isEmpty(info)) {
                ArrayList<AndMultiNumberModel> models = parseAndMultiNumberInfo(info);
                if (models != null && models.size() > 0) {
                    mAndMultiNumberModels = models;
                }
            }
        }
        for(AndMultiNumberModel item : mAndMultiNumberModels){
            if(item.isOn()){
                isAllSubNumberShutDown = false;
                break;
            }
        }
        return mAndMultiNumberModels.size() > 0 && (!isAllSubNumberShutDown);

    }


    /**
     * The timeouts apply only when the client is first created; a later URL with different SSL
     * needs still gets the first client.
     */
    private OkHttpClient getOkHttpClient(String url){
        if (sOkHttpClient == null){
            sOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(url)
                    .newBuilder()
                    .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * Adds the prefix only when the order is non-zero and the first six characters lack "12583".
     * Example: with order 2, the result is "125832" followed by the second element of
     * splitPhoneAndCountryCode(originNumber). Numbers of six characters or fewer always get the
     * prefix; empty input and order 0 return the input unchanged.
     */
    public String getAndNumByOriginNum(String originNumber) {
        String andNumString = originNumber;
        if (!TextUtils.isEmpty(andNumString) && mCurrentNumOrder != 0) {
            if(andNumString.length()<=6 || !andNumString.substring(0,6).contains("12583")){
                andNumString = "12583" + mCurrentNumOrder + NumberUtils.splitPhoneAndCountryCode(originNumber)[1];
            }
        }
        return andNumString;
    }

    /**
     * Strips exactly six leading characters whenever they contain "12583", so the prefix may start
     * at position 0 or 1. Input of six characters or fewer, or without the prefix, comes back
     * unchanged.
     */
    public String getOriginNumFromAndNum(String andNumber) {
        String originNumber = andNumber;
        if (!TextUtils.isEmpty(andNumber) && andNumber.length() > 6) {
            String subIdenti = andNumber.substring(0, 6);
            originNumber = andNumber.substring(6, andNumber.length());
            if (!subIdenti.contains("12583")) {
                originNumber = andNumber;
            }
        }
        return originNumber;
    }

    /**
     * Same prefix test used by getOriginNumFromAndNum and getAndNumByOriginNum: the number must be
     * longer than six characters, and "12583" must occur within its first six.
     */
    public boolean isSubordinateNumber(String number) {
        return !TextUtils.isEmpty(number)
                && number.length() > 6
                && number.substring(0, 6).contains("12583");
    }

    /**
     * A number without the prefix maps to the login number. A prefixed number's sixth character is
     * used as a 1-based position in the full list, including entries that are off. Example:
     * "125832…" with three entries gives the second entry's subphone; any index above the list
     * size falls back to the first entry.
     */
    public String getSubNumberByCallNum(String andNumber) {
        String subNumber = "";
        if (!isSubordinateNumber(andNumber)) {
            subNumber = NumberUtils.getPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
        } else {
            int index = getSubIndexByAndNum(andNumber);
            if (index <= mAndMultiNumberModels.size()) {
                subNumber = mAndMultiNumberModels.get(index - 1).getSubphone();
            } else {
                subNumber = mAndMultiNumberModels.get(0).getSubphone();
            }

        }
        return subNumber;
    }

    public int getSubIndexByAndNum(String andNumber){
        int index = 0;
        if(isSubordinateNumber(andNumber)){
            // The character at index 5 (the sixth) holds the order digit; the method returns 0 for
            // any number that is not prefixed.
            index = Integer.parseInt(andNumber.substring(5, 6));
        }
        return index;

    }

    /**
     * Example: with subordinates present and order 3, this returns subordinate_number_order
     * formatted with 3; order 0 returns main_number.
     */
    public String getAndNumString(Context context) {
        String numString = "";
        if (mHasSubordinateNum) {
            if (mCurrentNumOrder == 0) {
                numString = context.getString(R.string.main_number);
            } else {
                numString = context.getString(R.string.subordinate_number_order, mCurrentNumOrder);
            }
        }

        return numString;
    }

    /**
     * Differs from getAndNumString only for order 0, where this returns "" instead of the
     * main-number label.
     */
    public String getOtherNumString(Context context) {
        String numString = "";
        if (mHasSubordinateNum) {
            if (mCurrentNumOrder == 0) {
                numString = "";
            } else {
                numString = context.getString(R.string.subordinate_number_order, mCurrentNumOrder);
            }
        }

        return numString;
    }


    /**
     * Uses mCurrentNumOrder directly as a 0-based index into the given list. Example: order 2 with
     * a two-entry list resets to 0 because the size is not greater than the order; with three
     * entries it checks get(2).isOn(). Order 0 stays 0 whatever the first entry's state.
     */
    public void resetCurrentOrderState(ArrayList<AndMultiNumberModel> andMultiNumberModels) {

        if (andMultiNumberModels.size() <= mCurrentNumOrder) {
            mCurrentNumOrder = 0;
        }

        if (!andMultiNumberModels.get(mCurrentNumOrder).isOn()) {
            mCurrentNumOrder = 0;
        }

    }


    /**
     * onFailure and onResponse are invoked from OkHttp's enqueue callbacks, so they arrive off the
     * main thread; isNotLogin and onGetTokenFail come from the token listener.
     */
    public interface AndMultiNumberResponse {
        void onResponse(ArrayList<AndMultiNumberModel> andMultiNumberModels);

        void onFailure(Call call, IOException exception);

        void isNotLogin();

        void onGetTokenFail();
    }


    /**
     * 1#通数据解析
     *
     * @param andMultiNumberInfo 返回的json数据
     * @return
     */
    public ArrayList<AndMultiNumberModel> parseAndMultiNumberInfo(String andMultiNumberInfo) {
        // Expects {"Header":{…},"Body":{"subphonelist":…}}. subphonelist is read with getString,
        // so a JSON array arrives as its text, and Gson then turns it into models. Any
        // JSONException, including a missing Header or Body, is caught, and the empty list is
        // returned.
        ArrayList<AndMultiNumberModel> modelArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(andMultiNumberInfo);
            // Header is never used, but getJSONObject throws if it is missing, so a response
            // without it parses to an empty list.
            JSONObject header = jsonObject.getJSONObject("Header");
            JSONObject body = jsonObject.getJSONObject("Body");
            Gson gson = new Gson();
            modelArrayList = gson.fromJson(body.getString("subphonelist"), new TypeToken<ArrayList<AndMultiNumberModel>>() {
            }.getType());

            // Sorted ascending by order, so list position matches the order values used by the
            // number helpers.
            Collections.sort(modelArrayList, new AndMultiNumberModelComparator());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelArrayList;
    }

    /**
     * Ascending by getOrder(); equal orders return 0, and because Collections.sort is stable such
     * entries keep the order in which the server sent them.
     */
    private class AndMultiNumberModelComparator implements Comparator<AndMultiNumberModel> {

        @Override
        public int compare(AndMultiNumberModel lhs, AndMultiNumberModel rhs) {

            return lhs.getOrder() > rhs.getOrder() ? 1
                    : lhs.getOrder()<rhs.getOrder()?-1:0;
        }
    }

    /**
     * 获取一号通数据并且缓存
     *
     * @param context
     * @param andMultiNumberResponse
     */
    public void getAndNumsReuqest(final Context context, final String phone, final AndMultiNumberResponse andMultiNumberResponse) {
        // The token must be obtained before the request, because it goes into the Authorization
        // header.
        AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {

            @Override
            public void onSuccess(String token) {
                LogF.e(TAG, "token received");

                Map<String, String> request_heards = new HashMap<>();
                //校验手机号码是否正确
                String phoneNum = NumberUtils.getPhone(phone);
                // An empty normalized phone is reported through isNotLogin, and no request is
                // sent.
                if (TextUtils.isEmpty(phoneNum)) {
                    andMultiNumberResponse.isNotLogin();
                    return;
                }
                String XUI;
                // Example: "+86N" gives XUI "tel:+86N" and body number "N"; "N" without the
                // country code gives the same XUI and body.
                if (phoneNum.startsWith("+86")) {
                    XUI = "tel:" + phoneNum;
                    phoneNum = phoneNum.substring(3);
                } else {
                    XUI = "tel:+86" + phoneNum;
                }
                String user_num = phoneNum;


                LogF.e(TAG, "user number:" + user_num + "," + "XUI:" + "\"" + XUI + "\"");

                String url = "https://" + HOST + "/hdh/t3open/v2.0/user/info";
                String host = HOST;

                // Produces {"Header":{},"Body":{"phonenumber":user_num}}, the same Header/Body
                // envelope that parseAndMultiNumberInfo expects back.
                JSONObject requestbody = new JSONObject();
                JSONObject header = new JSONObject();
                JSONObject body = new JSONObject();
                try {
                    body.put("phonenumber", user_num);
                    LogF.e(TAG, "body : " + body.toString());
                    requestbody.put("Header", header);
                    requestbody.put("Body", body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The English locale and GMT zone keep the day and month names and the offset in
                // HTTP Date form regardless of the device settings.
                SimpleDateFormat gmtFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date dt = new Date();
                String formatDate = gmtFormat.format(dt);
                LogF.e(TAG, "formatDate:" + formatDate);
                // Content-Length is the byte count of the same serialized JSON that is sent below.
                String contentLength = requestbody.toString().getBytes().length + "";
                LogF.e(TAG, "requestbody：" + requestbody.toString());
                request_heards.put("Host", host);
                request_heards.put("User-Agent", "XDM-client/OMA2.1 Native/15.11.05");
                request_heards.put("Date", formatDate);
                request_heards.put("X-3GPP-Intended-Identity", XUI);
                request_heards.put("Content-Type", "application/json");
                request_heards.put("Authorization", "UA token=\"" + token + "\"");
                request_heards.put("Content-Length", contentLength);


                try {
                    // An empty node selector makes doXCAPRequest use the URL exactly as built.
                    doXCAPRequest(context, url, request_heards, "POST", requestbody.toString().getBytes("UTF-8"), "", andMultiNumberResponse);
                } catch (UnsupportedEncodingException e) {
                    LogF.e(TAG, e.getMessage());
                }

            }

            @Override
            public void onSuccess(String messageAuth, String messageSign) {
            }

            @Override
            public void onFail(int i) {
                // A token failure is reported to the caller, and no request is sent.
                andMultiNumberResponse.onGetTokenFail();
            }
        });

    }

    /**
     * Each map entry becomes a header, with header() replacing any earlier value of the same name;
     * the Authorization value is masked in the log. The body is attached only for POST, when both
     * the bytes and a Content-Type are present; otherwise the builder keeps its default GET.
     */
    private void doXCAPRequest(final Context mContext, String xcap_uri, Map<String, String> request_heards, String request_method, byte[] request_body, String node_selector, final AndMultiNumberResponse andMultiNumberResponse) {
        Request.Builder builder = new Request.Builder();

        LogF.e(TAG, " request body : " + request_body);
        if (TextUtils.isEmpty(node_selector)) {
            node_selector = "";
        }
        if (!TextUtils.isEmpty(xcap_uri)) {
            builder.url(xcap_uri + node_selector);
            LogF.e(TAG, "url : " + xcap_uri + node_selector);
        }
        if (request_heards != null && !request_heards.isEmpty()) {
            for (Map.Entry<String, String> entry : request_heards.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
                LogF.e(TAG, "header : " + entry.getKey() + "   " + ("Authorization".equals(entry.getKey()) ? "***" : entry.getValue()));
            }
        }

        // The body's media type comes from the same header map, so a POST needs a Content-Type
        // entry there to carry a body.
        String mediaTypeStr = null;
        if (request_heards != null) {
            mediaTypeStr = request_heards.get("Content-Type");
        }
        MediaType mediaType = null;
        if (mediaTypeStr != null) {
            mediaType = MediaType.parse(mediaTypeStr);
        }
        if ("POST".equals(request_method)) {
            if (request_body != null && mediaType != null) {
                LogF.e(TAG, " request body length : " + request_body.length);
                RequestBody body = RequestBody.create(mediaType, request_body);
                builder.post(body);
            }else {
                LogF.e(TAG, "post请求 ， request_body为null!");
            }
        }
        // build() needs a URL, so an empty xcap_uri makes it throw instead of sending anything.
        Request request = builder.build();

        startCall(mContext, request, andMultiNumberResponse);

    }



    private void startCall(final Context mContext, final Request request,final AndMultiNumberResponse andMultiNumberResponse) {

        LogF.e(TAG, "file check request : " + request.toString());
        // Authorization is removed from the logged copy of the headers, so the token stays out of
        // the logs.
        LogF.e(TAG, "header : " + request.headers().newBuilder().removeAll("Authorization").build().toString());
        LogF.e(TAG, "body : " + request.body().toString());
        Call call = getOkHttpClient(request.url().toString()).newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                LogF.e(TAG, "XCAPRequest Failure ! Request : " + call.toString()
                        + " Exception :" + exception.toString());

                andMultiNumberResponse.onFailure(call, exception);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                int code = response.code();
                com.ixvono.common.utils.Log.e(TAG, "Code : " + code);
                // On 401 or 403, it fetches a new token once and retries with only the
                // Authorization header replaced. A second 401 or 403 is reported through
                // onFailure, with no further retry.
                if (401 == code || 403 == code){

                    AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                        @Override
                        public void onSuccess(String token) {
                            LogF.e(TAG, "getRcsAuth token received");
                            // The fresh token is stored in the TOKEN_CACHE preferences before the
                            // retry is sent.
                            SharePreferenceUtils.setParam("TOKEN_CACHE", "token", token);

                            // newBuilder keeps the URL, method, body and other headers of the
                            // failed request; only Authorization is replaced.
                            Request.Builder builder = request.newBuilder();
                            builder.header("Authorization", "UA token=\"" + token + "\"");
                            Call call = getOkHttpClient(request.url().toString()).newCall(builder.build());
                            call.enqueue(new Callback() {

                                @Override
                                public void onFailure(Call call, IOException exception) {
                                    LogF.e(TAG, "XCAPRequest Failure ! Request : " + call.toString()
                                            + " Exception :" + exception.toString());

                                    andMultiNumberResponse.onFailure(call, exception);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogF.e(TAG, "XCAPRequest  ! Request : " + call.toString()
                                            + " Exception :" + response.toString());
                                    if (!response.isSuccessful()) {
                                        response.close();
                                        andMultiNumberResponse.onFailure(call, new IOException("Unexpected code " + response.code()));
                                        return;
                                    }
                                    // The whole body is read into memory and decoded with the
                                    // platform default charset.
                                    String responseString = new String(response.body().bytes());
                                    LogF.e(TAG, "responseString : " + responseString);

                                    ArrayList<AndMultiNumberModel> models = AndMultiNumberManager.getInstance().parseAndMultiNumberInfo(responseString);
                                    // The stored list is replaced even when the parse gives an
                                    // empty list, unlike setAndMultiNumberModels, which ignores
                                    // empty input.
                                    mAndMultiNumberModels = models;
                                    if (models != null && models.size() > 0) {
                                        // The raw response text is cached so that the constructor
                                        // and isAndMultiNumberAvailable can re-parse it later.
                                        setCache(mContext, MainProxy.instance.getServiceInterface().getLoginUserName(), responseString);
                                    } else {
                                        // An empty result also clears the subordinate flag and
                                        // caches "", so later cache loads see nothing and keep the
                                        // list empty.
                                        mHasSubordinateNum = false;
                                        setCache(mContext, MainProxy.instance.getServiceInterface().getLoginUserName(), "");
                                    }

                                    andMultiNumberResponse.onResponse(models);
                                }
                            });
                        }

                        @Override
                        public void onFail(int reason) {
                            LogF.e(TAG, "mRcsAuthToken onFail:" + reason);
                            // A failure to refresh the token during the retry is reported as a
                            // token failure, not as onFailure.
                            andMultiNumberResponse.onGetTokenFail();

                        }

                        @Override
                        public void onSuccess(String s, String s1) {
                            // This listener variant only logs; it does not trigger the retry.
                            LogF.e(TAG, "mRcsAuthToken  account:" + s);
                        }
                    });
                } else {


                    LogF.e(TAG, "call : " + call.toString() + " Response :" + response.toString());
                    // Statuses other than 2xx, 401 and 403 are closed and reported as an
                    // IOException carrying the status code.
                    if (!response.isSuccessful()) {
                        response.close();
                        andMultiNumberResponse.onFailure(call, new IOException("Unexpected code " + code));
                        return;
                    }
                    String responseString = new String(response.body().bytes());
                    LogF.e("", "responseString : " + responseString);

                    ArrayList<AndMultiNumberModel> models = AndMultiNumberManager.getInstance().parseAndMultiNumberInfo(responseString);
                    // Any successful status is parsed as data, and an unparsable body ends up
                    // clearing the cache. Other statuses are reported through onFailure.
                    mAndMultiNumberModels = models;
                    if (models != null && models.size() > 0) {
                        // Same cache handling as the retry path: the raw text is stored when
                        // models were found.
                        setCache(mContext, MainProxy.instance.getServiceInterface().getLoginUserName(), responseString);
                    } else {
                        mHasSubordinateNum = false;
                        setCache(mContext, MainProxy.instance.getServiceInterface().getLoginUserName(), "");
                    }

                    andMultiNumberResponse.onResponse(models);
                }


            }
        });
    }

    /**
     * Example: login name X is stored under the key "MultiNumberX"; callers pass the login user
     * name as phone.
     */
    public void setCache(Context context, String phone, String value) {
        SharePreferenceUtils.setDBParam(context, KEY + phone, value);
    }

    public String getCache(Context context, String phone) {
        // A missing entry yields "", which callers treat as no cache.
        return (String) SharePreferenceUtils.getDBParam(context, KEY + phone, "");

    }
}
