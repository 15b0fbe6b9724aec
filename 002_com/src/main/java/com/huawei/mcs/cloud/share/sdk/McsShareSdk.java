package com.huawei.mcs.cloud.share.sdk;

import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.share.McsShareApi;
import com.huawei.mcs.api.share.McsShareListener;
import com.huawei.mcs.cloud.share.operation.DirectLink;

/** The share calls: each builds its operation, which runs when the caller execs it. */
public class McsShareSdk implements McsShareApi {
    @Override
    public McsOperation directLink(Object tag, McsShareListener listener, String[] filePathsOrIDs) {
        // The array is handed on as given; nothing is checked or copied here.
        return new DirectLink(tag, listener, filePathsOrIDs);
    }
}
