package com.huawei.mcs.cloud.share.data.createfilelink;

public class CreateFileLinkOutput {
}
