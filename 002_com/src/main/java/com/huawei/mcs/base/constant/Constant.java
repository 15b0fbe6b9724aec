package com.huawei.mcs.base.constant;

/** Constants of the SDK. */
public final class Constant {
    private Constant() {
    }

    /** The steps of an operation or request that McsStateManager allows or refuses by state. */
    public enum McsOperation {
        init, start, pause, cancel, hungup
    }
}
