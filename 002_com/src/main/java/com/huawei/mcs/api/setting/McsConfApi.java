package com.huawei.mcs.api.setting;

/** The SDK's settings calls (McsApi.mcsConfApi); the sources call none of them. */
public interface McsConfApi {
}
