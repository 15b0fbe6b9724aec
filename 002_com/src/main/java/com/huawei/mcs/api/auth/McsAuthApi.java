package com.huawei.mcs.api.auth;

/** The SDK's sign in calls (McsApi.mcsAuthApi); the sources call none of them. */
public interface McsAuthApi {
}
