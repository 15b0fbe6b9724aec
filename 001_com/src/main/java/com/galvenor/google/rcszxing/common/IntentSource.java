/*
 * Four constants naming where an intent came from, with NONE as the remaining choice.
 */
package com.galvenor.google.rcszxing.common;

public enum IntentSource {

    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE
}
