/*
 * Searches enterprise contacts and departments. The contact searches by phone, contact id and
 * EuserID build an ErpReqParams envelope, serialize it with Gson and POST it as JSON to
 * RequestCommon.getErpUrl() through RequestCommon's OkHttpClient. Their results arrive on OkHttp
 * background threads: the phone search goes through RequestCommon.parseJson to an ErpReqListener,
 * while the id searches pass the raw body string to an ErpRequestUtils.ICallback.
 * searchMultiByEUserId makes sure a session is cached, logging in first if needed, because the
 * search reads the session from that cache. Department search instead goes through
 * RequestCommon.add.
 */
package com.ixvono.business.netframe.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvono.business.http.ErpContactSearchParams;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpReqParams;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.http.ErpSearchDepartmentParams;
import com.ixvono.business.http.ErpSearchDepartmentResult;
import com.ixvono.business.http.ErpSearchParams;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SearchEnterpriseNetImpl {
    private static final String TAG = "SearchEnterpriseNetImpl";
    private Context context;
    /**
     * Supplies the URL, HTTP client, session cache and response parsing for every search here.
     */
    RequestCommon requestCommon;

    public SearchEnterpriseNetImpl(Context context) {
        this.context = context;
        requestCommon = new RequestCommon(context);
    }

    /**
     * 根据联系人名称搜索企业联系人
     */
    public void realSearchMultiByPhone(final ErpSearchParams erpSearchParams, final ErpReqListener listener) {
        LogF.d("SearchEnterpriseNetImplksbk","realSearchMultiByPhone: ");
        // The envelope names the endpoint in method and nests the caller's search fields under
        // params.
        ErpReqParams params = new ErpReqParams();
        params.method = EnterpriseNetContants.IO_SEARCH_MULTI;
        params.params = erpSearchParams;
        // With a null erpSearchParams no appKey is set, and Gson, which drops null fields by
        // default, sends the envelope without params.
        if (params.params != null) {
            params.params.appKey = "YOUR_APP_KEY";
        }
        Gson gson = new Gson();
        String contentStr = gson.toJson(params);
        LogF.d(TAG, "sendRequest() content=" + contentStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                contentStr);
        Request.Builder builder = new Request.Builder();
        //post方法的参数填充在请求体中 参数 post方法,requstbody请求体;
        builder.method("POST", body);
        // All hand-built searches post to this same URL. Only the method field inside the body
        // tells the server which search to run.
        String url = requestCommon.getErpUrl();
        LogF.d(TAG, "sendRequest() url=" + url);
        builder.url(url);
        Request request = builder.build();
        OkHttpClient okHttpClient = requestCommon.getOkHttpClient();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, not the caller's
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                LogF.d(TAG, "onFailure: " + e);
                // A cancelled call reports 6 and any other I/O failure reports 5, both through
                // onHttpFail, the same path used for HTTP status codes.
                if (call.isCanceled()) {
                    listener.onHttpFail(6);
                } else {
                    listener.onHttpFail(5);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                LogF.d(TAG, "onResponse: " + response);
                // Cancellation is checked again because a call can be cancelled after the response
                // arrives but before this runs.
                if (call.isCanceled()) {
                    listener.onHttpFail(6);
                } else if (response.isSuccessful()) {
                    LogF.d(TAG, "sendRequest() onResponse() arg1.isSuccessful()");
                    // isSuccessful covers statuses 200–299, and those go to parseJson with the
                    // listener. Any other status, for example 500, becomes onHttpFail(500).
                    requestCommon.parseJson(response, listener);
                } else {
                    LogF.d(TAG, "sendRequest() onResponse fail");
                    listener.onHttpFail(response.code());
                }
            }
        });
    }

    /**
     * 根据联系人id搜索企业联系人
     */
    public void realSearchMultiByContactId(String contactID, String enterpriseId, final ErpRequestUtils.ICallback callback) {
        LogF.d("SearchEnterpriseNetImplksbk","realSearchMultiByContactId: ");
        // Unlike searchMultiByEUserId, this search does not log in first. Whatever getSessionCache
        // returns is sent as qytxl_session.
        ErpReqParams params = new ErpReqParams();
        params.method = "eab/item/get";

        ErpContactSearchParams erpSearchParams = new ErpContactSearchParams();
        erpSearchParams.checkPrivilege = EnterpriseNetContants.QYTXL_TOKEN;
        erpSearchParams.client_id = EnterpriseNetContants.CLIENT_ID;
        erpSearchParams.device_id = SystemUtil.getUUID();
        erpSearchParams.from = EnterpriseNetContants.FROM;
        erpSearchParams.qytxl_session = requestCommon.getSessionCache(context);
        erpSearchParams.enterpriseId = enterpriseId;
        // The endpoint takes a list of contact ids, so the single id is wrapped in a one-element
        // list.
        ArrayList<String> list = new ArrayList<>();
        list.add(contactID);
        erpSearchParams.contactIds = list;
        params.params = erpSearchParams;

        // No null check is needed here, because params.params was assigned just above.
        params.params.appKey = "YOUR_APP_KEY";
        Gson gson = new Gson();
        String contentStr = gson.toJson(params);
        LogF.d(TAG, "sendRequest() content=" + contentStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                contentStr);
        Request.Builder builder = new Request.Builder();
        //post方法的参数填充在请求体中 参数 post方法,requstbody请求体;
        builder.method("POST", body);
        String url = requestCommon.getErpUrl();
        LogF.d(TAG, "sendRequest() url=" + url);
        builder.url(url);
        Request request = builder.build();
        OkHttpClient okHttpClient = requestCommon.getOkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                LogF.d(TAG, "onFailure: " + e);
                if (callback != null) {
                    // The message of an IOException can be null, so onFailed may receive null.
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                LogF.d(TAG, "onResponse: " + response);
                // Non-200 responses are reported through onFailed with the HTTP code.
                if (callback != null && response.code() == HttpURLConnection.HTTP_OK) {
                    // Only status 200 counts as success, so 201 or 204 go to onFailed, which is
                    // stricter than isSuccessful in the phone search. The whole body is read as a
                    // string on the callback thread, and a missing body yields "".
                    callback.onSuccess(response.body() == null ? "" : response.body().string());
                } else if (callback != null) {
                    callback.onFailed("onResponse fail: " + response.code());
                }
            }
        });
    }

    /**
     * 根据混合ID搜索企业联系人
     */
    public void searchMultiByEUserId(String eUserId, String enterpriseId, final ErpRequestUtils.ICallback callback) {
        // A session must be cached before searching, because realSearchMultiByEUserId reads the
        // session only from the cache.
        String sessionId = requestCommon.getSessionCache(context);

        if (TextUtils.isEmpty(sessionId)) {
            //没有缓存的session
            requestCommon.getAccessToken(new ErpReqListener() {
                @Override
                public void onFail(ErpError error) {
                    LogF.d("SearchEnterpriseNetImplksbk","REQUEST_TYPE_LOGIN onFail: " + (error == null ? "null" : error.toString()));

                    if (callback != null) {
                        callback.onFailed(error.getMessage());
                    }
                }

                @Override
                public void onHttpFail(int code) {
                    LogF.d("SearchEnterpriseNetImplksbk","REQUEST_TYPE_LOGIN onHttpFail: " + code);

                    if (callback != null) {
                        callback.onFailed("REQUEST_TYPE_LOGIN onHttpFail: " + code);
                    }
                }

                @Override
                public void onSuccess(ErpResult result) {
                    //缓存session
                    requestCommon.setSessionCache(context, result.qytxl_session, result.expire_time);
                    realSearchMultiByEUserId(eUserId, enterpriseId, callback);
                }
            });
        } else {
            // With a session already cached, the search runs immediately without logging in.
            realSearchMultiByEUserId(eUserId, enterpriseId, callback);
        }
    }

    /**
     * Follows the same POST and callback flow as realSearchMultiByContactId. It carries EuserID
     * instead of contactIds and calls a different method name.
     */
    private void realSearchMultiByEUserId(String eUserId, String enterpriseId, final ErpRequestUtils.ICallback callback) {
        LogF.d("SearchEnterpriseNetImplksbk","realSearchMultiByEUserId: ");
        ErpReqParams params = new ErpReqParams();
        params.method = "eab/enterprise/getListWithExtraByEuserId";
        ErpContactSearchParams erpSearchParams = new ErpContactSearchParams();
        erpSearchParams.checkPrivilege = EnterpriseNetContants.QYTXL_TOKEN;
        erpSearchParams.client_id = EnterpriseNetContants.CLIENT_ID;
        erpSearchParams.device_id = SystemUtil.getUUID();
        erpSearchParams.from = EnterpriseNetContants.FROM;
        // After a login in searchMultiByEUserId, this read returns the session cached just before.
        erpSearchParams.qytxl_session = requestCommon.getSessionCache(context);
        erpSearchParams.enterpriseId = enterpriseId;
        erpSearchParams.EuserID = eUserId;
        params.params = erpSearchParams;

        params.params.appKey = "YOUR_APP_KEY";
        Gson gson = new Gson();
        String contentStr = gson.toJson(params);
        LogF.d(TAG, "sendRequest() content=" + contentStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                contentStr);
        Request.Builder builder = new Request.Builder();
        //post方法的参数填充在请求体中 参数 post方法,requstbody请求体;
        builder.method("POST", body);
        String url = requestCommon.getErpUrl();
        LogF.d(TAG, "sendRequest() url=" + url);
        builder.url(url);
        Request request = builder.build();
        OkHttpClient okHttpClient = requestCommon.getOkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                LogF.d(TAG, "onFailure: " + e);
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                LogF.d(TAG, "onResponse: " + response);
                // As with the contact-id search, non-200 responses are reported through onFailed.
                if (callback != null && response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body() == null ? "" : response.body().string());
                } else if (callback != null) {
                    callback.onFailed("onResponse fail: " + response.code());
                }
            }
        });
    }

    /**
     * 搜索部门
     *
     * @param groupId
     * @param enterpriseId
     * @param departmentId
     * @param name
     * @param pageIndex
     * @param pageSize
     * @param listener
     */
    public void searchDepartmentRequest(String groupId, String enterpriseId, String departmentId, String name,
                                        int pageIndex, int pageSize,
                                        IErpRequest<ErpSearchDepartmentResult> listener) {
        // Uses RequestCommon.add rather than a hand-built OkHttp call, so the reply reaches the
        // typed IErpRequest listener.
        ErpSearchDepartmentParams params = new ErpSearchDepartmentParams();
        if (enterpriseId != null) {
            // enterpriseId may hold several ids separated by commas: "a,b" appends "a" and "b" to
            // params.enterpriseIds. An empty string appends nothing, because TextUtils.split
            // returns an empty array, and null leaves the list unchanged.
            Collections.addAll(params.enterpriseIds, TextUtils.split(enterpriseId, ","));
        }
        params.groupId = groupId;
        params.matchHint = name;
        // pageIndex is passed unchanged as pageNum, with no conversion between zero-based and
        // one-based numbering.
        params.pageNum = pageIndex;
        params.pageSize = pageSize;
        // departmentIds is replaced only when ids are given; the same comma rule applies, so
        // "d1,d2" becomes ["d1","d2"].
        if (departmentId != null) {
            List<String> list = new ArrayList<>();
            Collections.addAll(list, TextUtils.split(departmentId, ","));
            params.departmentIds = list;
        }
        requestCommon.add(EnterpriseNetContants.SEARCH_DEPARTMENT, params, listener);
    }



}
