package com.huawei.mcs.api.share;

/** The SDK's share calls (McsApi.mcsShareApi); the sources call none of them. */
public interface McsShareApi {
}
