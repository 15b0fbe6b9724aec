package com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo;

public class SyncUploadTaskInfoOutput {
}
