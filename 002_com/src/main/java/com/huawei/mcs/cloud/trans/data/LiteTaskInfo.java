package com.huawei.mcs.cloud.trans.data;

public class LiteTaskInfo {
}
