/*
 * Talks to the profile service over HTTPS through OkHttp. It can fetch a user's PCC XML profile,
 * replace that profile, and upload a status icon, each as one asynchronous request addressed by a
 * "tel:" URI built on the shared host. Each public request method checks its inputs, writes the
 * request URL into a shared field, gets a client from SSLOkHttpClientUtils for that URL and
 * enqueues the call. Results come back through ProfileCallBack or AvatarCallBack, where null
 * stands for bad input, a transport failure, a non-200 status or an unparsable body. On success
 * the response's Etag header is copied into the returned model. The single instance comes from
 * getInstance, whose constructor resolves the host before any request can be built.
 */
package com.ixvono.business.logic;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.common.profilejar.model.AvatarModel;
import com.ixvono.common.profilejar.model.ProfileModel;
import com.ixvono.common.profilejar.model.QueryAvatarResult;
import com.ixvono.common.profilejar.model.QueryProfileResult;
import com.ixvono.common.profilejar.util.Utils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BusinessPersonalProfileLogic {
    private static final int REQUEST_TIME_OUT = 15 * 1000;

    /**
     * Created lazily by getInstance; the context passed by the first caller is the one kept, and
     * later contexts are ignored.
     */
    private static BusinessPersonalProfileLogic mProfileLogic = null;
    private static String TAG = BusinessPersonalProfileLogic.class.getSimpleName();
    /**
     * Prefix of every request URL; all three endpoints are built as this scheme, then mHost, then
     * the endpoint path.
     */
    private static String mHttpsHead = "https://";
    public Context mContext;

    private String mHost = null;
    /**
     * Overwritten by every profile read and write, so it only holds the URL of the request most
     * recently built.
     */
    private String mPersonalProfileAllUrl = null;
    private String mPersonalAvatarUrl = null;
    /**
     * Set when getProfileAll starts and cleared on each of its exits, so a second read issued
     * before the first finishes is dropped.
     */
    private boolean mLoadingProfile = false;

    private OkHttpClient okHttpClient = null;

    private BusinessPersonalProfileLogic(Context context) {
        mContext = context;
        getServiceAddress();
    }

    /**
     * The host finally stored depends only on the environment check: the test host when EnvUtils
     * reports the profile test environment, the regular host otherwise.
     */
    private void getServiceAddress() {
        mHost = (String) SharePreferenceUtils.getDBParam(mContext, "profileServiceAddres", "profile.service.example");
        if (EnvUtils.isProfileTestEnvironment()) {
            mHost = "test.service.example";
        } else {
            mHost = "service.example";
        }
        LogF.i(TAG, "---mHost:" + mHost);
    }

    /**
     * Asks SSLOkHttpClientUtils for a client suited to this URL on each request and stores it in
     * okHttpClient, replacing whatever client was kept before.
     */
    private OkHttpClient getHttpClient(final String url) {
        okHttpClient = SSLOkHttpClientUtils.getClientForUrl(url,true);
        return okHttpClient;
    }

    /**
     * The number is first normalized by NumberUtils.getDialablePhoneWithCountryCode, whereas
     * setProfileAll and setAvatarPart put num into the URL exactly as given.
     */
    public void getProfileAll(String num, String token, final ProfileCallBack callBack) {
        // A call arriving while another read is in flight returns here without invoking callBack
        // at all, so callers must not wait on a reply.
        if (mLoadingProfile) {
            LogF.e(TAG, "getProfileAll repeat request");
            return;
        }

        mLoadingProfile = true;

        // The flag is already set at this point, so this early exit must clear it again or every
        // later read would be rejected.
        if (num == null || token == null) {
            LogF.e(TAG, "getProfileAll invalid param");
            callBack.onProfileResponse(null);
            mLoadingProfile = false;
            return;
        }
        String profileNum = NumberUtils.getDialablePhoneWithCountryCode(num);
        mPersonalProfileAllUrl = mHttpsHead + mHost + "/gateway/aggregation-proxy/profiledata/v1/" + "tel:" + profileNum + "/PCC.xml";
        LogF.d(TAG, " path = " + mPersonalProfileAllUrl + " num = " + profileNum);


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Authorization", "Bearer " + token);
        requestBuilder.url(mPersonalProfileAllUrl);
        OkHttpClient httpClient = getHttpClient(mPersonalProfileAllUrl);

        Call call = httpClient.newCall(requestBuilder.build());
        // OkHttp runs these callbacks on its own worker thread, so callBack is invoked off the
        // caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "getProfileAll onFailure : e = " + e.getMessage());
                callBack.onProfileResponse(null);
                // Clearing the flag on every terminal path (failure, non-200, parsed or unparsed
                // body) is what lets the next getProfileAll through.
                mLoadingProfile = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogF.d(TAG, "getProfileAll code = " + code);
                // Only exactly 200 counts as success; for example 204 or a 304 also ends in a null
                // result.
                if (code != 200) {
                    callBack.onProfileResponse(null);
                    mLoadingProfile = false;
                } else {
                    InputStream is = response.body().byteStream();
                    // A null from the XML parser is reported the same way as a network failure, as
                    // a null result.
                    ProfileModel profileModel = Utils.stream2Profile(is);
                    LogF.d(TAG, "getProfileAll profile = " + profileModel);
                    if (profileModel != null) {
                        QueryProfileResult queryProfileResult = new QueryProfileResult();
                        queryProfileResult.setSuccess(true);
                        // The Etag header value, which is null when the server omits the header,
                        // is stored on the model handed back to the caller.
                        profileModel.seteTag(response.header("Etag"));
                        queryProfileResult.setProfileModel(profileModel);
                        callBack.onProfileResponse(queryProfileResult);
                    } else {
                        callBack.onProfileResponse(null);
                    }
                    mLoadingProfile = false;
                }
            }
        });
    }

    /**
     * Replaces the whole profile with an HTTP PUT of profileModel serialized as PCC XML. Unlike
     * getProfileAll it never touches mLoadingProfile, so concurrent writes are not filtered.
     */
    public void setProfileAll(String num, final ProfileModel profileModel, String token, final ProfileCallBack callBack) {
        if (num == null || token == null || profileModel == null) {
            LogF.e(TAG, "setProfileAll invalid param");
            callBack.onProfileResponse(null);
            return;
        }
        mPersonalProfileAllUrl = mHttpsHead + mHost + "/gateway/aggregation-proxy/profiledata/v1/" + "tel:" + num + "/PCC.xml";
        LogF.d(TAG, " path = " + mPersonalProfileAllUrl + " num = " + num);


        final String strXml;
        try {
            // A serialization exception and an empty XML string both end in a null callback before
            // any request is made.
            strXml = Utils.profileModel2Xml(profileModel, false, null);
            LogF.e(TAG, "body = strXml =" + strXml);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
            callBack.onProfileResponse(null);
            return;
        }
        if (TextUtils.isEmpty(strXml)) {
            LogF.e(TAG, "xmlByte == null");
            callBack.onProfileResponse(null);
            return;
        }
        // The charset parameter on this media type decides how strXml is encoded into the request
        // bytes.
        MediaType xmlType = MediaType.parse("application/vnd.oma.cab-pcc+xml; charset=utf-8");
        RequestBody xmlBody = RequestBody.create(xmlType, strXml);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Content-Type", "application/vnd.oma.cab-pcc+xml");
        requestBuilder.addHeader("Authorization", "Bearer " + token);
        requestBuilder.put(xmlBody);
        requestBuilder.url(mPersonalProfileAllUrl);
        OkHttpClient httpClient = getHttpClient(mPersonalProfileAllUrl);

        Request request = requestBuilder.build();
        LogF.e(TAG, "request : " + request.method() + " " + request.url());
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "setProfileAll onFailure : e = " + e.getMessage());
                callBack.onProfileResponse(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogF.d(TAG, "setProfileAll code = " + code);
                if (code != 200) {
                    callBack.onProfileResponse(null);
                } else {
                    // The response body is not read; the result carries a fresh ProfileModel that
                    // holds only the new Etag, not the profile just sent.
                    QueryProfileResult queryProfileResult = new QueryProfileResult();
                    queryProfileResult.setSuccess(true);
                    ProfileModel tempProfileModel = new ProfileModel();
                    tempProfileModel.seteTag(response.header("Etag"));
                    queryProfileResult.setProfileModel(tempProfileModel);
                    callBack.onProfileResponse(queryProfileResult);
                }
            }
        });
    }


    /**
     * Uploads avatarModel, converted to a presence-content XML document, to the status-icon path
     * of num with a PUT request.
     */
    public void setAvatarPart(String num, final AvatarModel avatarModel, String token, final AvatarCallBack callBack) {
        if (num == null || token == null || avatarModel == null) {
            LogF.e(TAG, "setAvatarPart invalid param");
            callBack.onAvatarResponse(null);
            return;
        }
        final String strXml;
        strXml = Utils.byteArray2xml(avatarModel);
        if (TextUtils.isEmpty(strXml)) {
            LogF.e(TAG, "strXml == null");
            callBack.onAvatarResponse(null);
            return;
        } else {
            // The URL is built only after the XML conversion succeeded; when the XML is empty,
            // mPersonalAvatarUrl keeps its previous value.
            mPersonalAvatarUrl = mHttpsHead + mHost + "/gateway/aggregation-proxy/profiledata/v1/" + "tel:" + num + "/oma_status-icon/rcs_status_icon";
            LogF.d(TAG, " path = " + mPersonalAvatarUrl + " num = " + num);
        }


        MediaType xmlType = MediaType.parse("application/vnd.oma.pres-content+xml; charset=utf-8");
        RequestBody xmlBody = RequestBody.create(xmlType, strXml);


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Content-Type", "application/vnd.oma.pres-content+xml;charset=utf-8");
        requestBuilder.addHeader("Authorization", "Bearer " + token);
        requestBuilder.put(xmlBody);
        requestBuilder.url(mPersonalAvatarUrl);
        OkHttpClient httpClient = getHttpClient(mPersonalAvatarUrl);

        Call call = httpClient.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "setAvatarPart onFailure : e = " + e.getMessage());
                callBack.onAvatarResponse(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogF.d(TAG, "setAvatarPart code = " + code);
                if (code != 200) {
                    callBack.onAvatarResponse(null);
                } else {
                    // As in setProfileAll, success returns a new AvatarModel that contains only
                    // the Etag from the response.
                    QueryAvatarResult queryAvatarResult = new QueryAvatarResult();
                    queryAvatarResult.setSuccess(true);
                    AvatarModel model = new AvatarModel();
                    model.seteTag(response.header("Etag"));
                    queryAvatarResult.setAvatarModel(model);
                    callBack.onAvatarResponse(queryAvatarResult);
                }
            }
        });
    }

    /**
     * Creates the instance on first use with the given context; later calls return that same
     * instance and ignore their argument.
     */
    public static BusinessPersonalProfileLogic getInstance(Context context) {
        if (mProfileLogic == null) {
            mProfileLogic = new BusinessPersonalProfileLogic(context);
        }
        return mProfileLogic;
    }

    /**
     * Receives null for any failure, or otherwise a result whose success flag is true.
     */
    public interface ProfileCallBack {
        void onProfileResponse(QueryProfileResult result);
    }

    public interface AvatarCallBack {
        void onAvatarResponse(QueryAvatarResult result);
    }
}
