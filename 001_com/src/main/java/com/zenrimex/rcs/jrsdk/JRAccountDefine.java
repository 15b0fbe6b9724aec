package com.zenrimex.rcs.jrsdk;

/**
 * Names of an account's configuration in the RCS SDK.
 */
public class JRAccountDefine {

    /** The configuration items that the app reads or sets. */
    public enum ConfigKey {
        /** Whether the CMCC group (CmccGrp) service is supported. */
        CmccGrpSupt
    }
}
