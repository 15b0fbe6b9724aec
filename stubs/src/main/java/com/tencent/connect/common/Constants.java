// Stand-in for the QQ open SDK's constants (com.tencent.connect.common, not served): the request codes under
// which a QQ share's result comes back to onActivityResult.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_QQ_SHARE = 0x2777;
    public static final int REQUEST_QZONE_SHARE = 0x2778;
}
