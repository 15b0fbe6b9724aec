package com.huawei.mcs.api.base;

/** The numbers an event carries (counts, indexes, sizes); each operation says what they are. */
public class McsParam {
    /**
     * Either array may be null; each operation and event fixes what each index holds.
     */
    public int[] paramInt;
    public long[] paramLong;
}
