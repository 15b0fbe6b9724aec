package com.huawei.mcs.cloud.trans.data.pcdownloadfile;

public class PcDownloadFileInput {
}
