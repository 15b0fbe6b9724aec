package com.huawei.mcs.cloud.trans.data.pcuploadfile;

public class PcUploadFileInput {
}
