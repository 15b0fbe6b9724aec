package com.huawei.mcs.base.request;

import com.huawei.mcs.base.constant.McsException;

/** A request's input: packs itself into the XML body sent to the server. */
public abstract class McsInput {
    /**
     * Throws McsException, carrying the SDK error to report, when the input can't form a request.
     */
    public abstract String pack() throws McsException;
}
