/*
 * Callback that receives a phone number on a strange call and on close.
 */
package com.chinamobile.precall.common;

public interface BuriedPointListener {
    void onStrangeCall(String phone);
    void onClose(String phone);
}
