package com.huawei.mcs.api.msg;

/** The SDK's message calls (McsApi.mcsMsgApi); the sources call none of them. */
public interface McsMsgApi {
}
