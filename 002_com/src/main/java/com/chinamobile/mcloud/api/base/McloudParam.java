package com.chinamobile.mcloud.api.base;

import com.huawei.mcs.api.base.McsParam;

/** The numbers an event carries, copied from the SDK's. */
public class McloudParam {
    public int[] paramInt;
    public long[] paramLong;

    /**
     * A null param leaves both null; the SDK's arrays are shared, not copied.
     */
    public McloudParam(McsParam param) {
        if (param != null) {
            paramInt = param.paramInt;
            paramLong = param.paramLong;
        }
    }
}
