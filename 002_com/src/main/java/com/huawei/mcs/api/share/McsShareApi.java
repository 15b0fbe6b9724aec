package com.huawei.mcs.api.share;

import com.huawei.mcs.api.base.McsOperation;

/** The SDK's share calls (McsApi.mcsShareApi): each makes an operation that its caller runs. */
public interface McsShareApi {
    /** A download link for each file (by remote path or id). */
    McsOperation directLink(Object tag, McsShareListener listener, String[] filePathsOrIDs);
}
