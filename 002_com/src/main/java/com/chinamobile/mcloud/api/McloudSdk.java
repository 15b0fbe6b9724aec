package com.chinamobile.mcloud.api;

import android.content.Context;

import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.file.McloudFileSdk;
import com.chinamobile.mcloud.api.share.McloudShareApi;
import com.chinamobile.mcloud.api.share.McloudShareSdk;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransSdk;
import com.huawei.mcs.api.McsSdk;

/** The cloud drive's entry: its file, transfer and share calls over the SDK (McsSdk). */
public final class McloudSdk {
    private static McloudSdk sInstance;

    private McloudSdk() {
    }

    /**
     * Synchronized so concurrent first calls make only one instance.
     */
    public static synchronized McloudSdk getInstance() {
        if (sInstance == null) {
            sInstance = new McloudSdk();
        }
        return sInstance;
    }

    /** Starts the SDK with the application's context and loads its settings. */
    public void init(Context context) {
        McsSdk.getInstance().init(context);
    }

    /**
     * Each getter passes McsSdk.getInstance(); McloudShareSdk keeps only the api from its first
     * call.
     */
    public McloudFileApi mCloudFileApi() {
        return McloudFileSdk.getInstance(McsSdk.getInstance());
    }

    public McloudTransApi mCloudTransApi() {
        return McloudTransSdk.getInstance(McsSdk.getInstance());
    }

    public McloudShareApi mCloudShareApi() {
        return McloudShareSdk.getInstance(McsSdk.getInstance());
    }
}
