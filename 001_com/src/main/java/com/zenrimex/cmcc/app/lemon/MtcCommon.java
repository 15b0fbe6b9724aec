/*
 * Exposes the shared codes INVALIDID, ZOK and ZFAILED through a class.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCommon implements MtcCommonConstants {
    
}
