package com.huawei.mcs.cloud.trans.data.pcuploadfilerequest;

public class PcUploadFileRequestOutput {
}
