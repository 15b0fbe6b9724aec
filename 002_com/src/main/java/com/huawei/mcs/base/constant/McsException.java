package com.huawei.mcs.base.constant;

import com.huawei.mcs.api.base.McsError;

/** A request that can't be made or answered: the SDK's error for it and its text (the server's code is not kept). */
public class McsException extends Exception {
    public McsError mcsError;

    public McsException(McsError mcsError, String desc, int serverCode) {
        super(desc);
        this.mcsError = mcsError;
    }
}
