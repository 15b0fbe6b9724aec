package com.huawei.mcs.cloud.share.data;

public class DirFileID {
}
