package com.huawei.mcs.cloud.file.data.updatecontentinfo;

import com.huawei.mcs.cloud.file.data.ContentInfo;

/** The renamed file as the server now describes it. */
public class UpdateContentInfoResult extends ContentInfo {
}
