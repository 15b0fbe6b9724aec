package com.huawei.mcs.api.mcloud;

/** The SDK's China Mobile cloud calls (McsApi.mcsMcloudApi); the sources call none of them. */
public interface McsMcloudApi {
}
