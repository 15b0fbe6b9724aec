package com.huawei.mcs.cloud.trans.data.downloadrequest;

public class DownloadRequestOutput {
}
