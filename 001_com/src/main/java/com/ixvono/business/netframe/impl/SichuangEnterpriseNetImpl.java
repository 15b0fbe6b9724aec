/*
 * Requests the organization cache data: a related-enterprise cache package, the linked enterprises
 * of one enterprise, and offline-cache data versions, each through RequestCommon.add. It also
 * downloads a cache file with a plain OkHttp GET. The download query carries the cached session,
 * app version code, device id and client constants. The caller's raw OkHttp Callback gets the
 * response, so reading and storing the file is left to it.
 */
package com.ixvono.business.netframe.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.ixvono.business.http.ErpCacheParam;
import com.ixvono.business.http.ErpEnterpriseCacheParams;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SichuangEnterpriseNetImpl {

    /**
     * Shares its log tag with EnterpriseNetImpl, so both classes' logs appear under one tag.
     */
    private static final String TAG = "EnterpriseNetImpl";
    RequestCommon requestCommon;
    private Context context;

    public SichuangEnterpriseNetImpl(Context context) {
        this.context = context;
        requestCommon = new RequestCommon(context);
    }

    /**
     * 获取关联企业的组织架构缓存包
     *
     * @param enterpriseId        企业id
     * @param relateEnterpriseIds 关联企业id
     * @param listener            回调函数
     */
    public void getRelateEnterpriseCacheRequest(String enterpriseId, String relateEnterpriseIds, ErpReqListener listener) {
        ErpEnterpriseCacheParams cacheParams = new ErpEnterpriseCacheParams();
        cacheParams.enterpriseId = enterpriseId;
        // relateEnterpriseIds is sent as one string, not split into separate ids.
        cacheParams.relatedEnterpriseId = relateEnterpriseIds;
        requestCommon.add(EnterpriseNetContants.GET_ENTERPRISE_CACHE_PKG, cacheParams, listener);
    }

    /**
     * 获取一个组织的关联组织
     * @param enterpriseId
     * @param listener
     */
    public void getLinkedEnterpriseByNetRequest(String enterpriseId, ErpReqListener listener) {
        LogF.d("EnterpriseNetImplksbk","getLinkedEnterpriseByNet: "+enterpriseId);
        ErpEnterpriseCacheParams cacheParams = new ErpEnterpriseCacheParams();
        // Reuses the cache-package parameter type with only enterpriseId set.
        cacheParams.enterpriseId = enterpriseId;
        requestCommon.add(EnterpriseNetContants.GET_LINKED_ENTERPRISE, cacheParams, listener);
    }

    /**
     * 离线缓存
     * @param dataType
     * @param listener
     */
    public void getOfflineCacheRequest(String dataType, ErpReqListener listener) {
        ErpCacheParam cacheParam = new ErpCacheParam();
        // dataType is forwarded unchanged as the only field of the request.
        cacheParam.dataType = dataType;
        requestCommon.add(EnterpriseNetContants.GET_OFFLINE_CACHE, cacheParam, listener);
    }


    /**
     * 下载离线缓存文件
     *
     * @param enterpriseId
     * @param version
     * @param enterpriseType
     * @param path             缓存文件地址
     * @param responseCallback
     */
    public void downloadCacheFile(String enterpriseId, String version, String enterpriseType, String path, Callback responseCallback) {

        // For a null or empty path nothing is sent and responseCallback is never called, so a
        // caller waiting on it gets no reply.
        if (!TextUtils.isEmpty(path)) {
            String sessionId = null;
            sessionId = requestCommon.getSessionCache(context);

            // The id parameter is the current time in milliseconds, so repeated downloads use
            // different URLs. The session is encoded once by hand and again by
            // appendQueryParameter. The decode below then undoes one level: "a+b" becomes "a%2Bb",
            // then "a%252Bb", then "a%2Bb" in the final URL, while the other values come out
            // decoded.
            Uri uri = Uri.parse(path).buildUpon()
                    .appendQueryParameter("id", Long.toString(TimeManager.currentTimeMillis()))
                    .appendQueryParameter("qytxl_session", Uri.encode(sessionId))
                    .appendQueryParameter("from", "hefeixin_android")
                    .appendQueryParameter("version", Integer.toString(AndroidUtil.getVersionCode(context)))
                    .appendQueryParameter("device_id", ApplicationUtils.getImei(context))
                    .appendQueryParameter("client_id", EnterpriseNetContants.CLIENT_ID)
                    .appendQueryParameter("appKey", "YOUR_APP_KEY")
                    .build();
            LogF.e("EnterpriseNetImplksbk", "downloadCacheFile: "+enterpriseId+"    "+ Uri.decode(uri.toString()));
            Request.Builder builder = new Request.Builder();
            // OkHttp rejects a GET that has a request body, so the body must be null.
            builder.method("GET", null);
            builder.url(Uri.decode(uri.toString()));//解码

            Request request = builder.build();
            OkHttpClient okHttpClient = requestCommon.getOkHttpClient();

            Call call = okHttpClient.newCall(request);
            // Every outcome, including failure and cancellation, is left to responseCallback,
            // which runs on an OkHttp worker thread.
            call.enqueue(responseCallback);

        }
    }
}
