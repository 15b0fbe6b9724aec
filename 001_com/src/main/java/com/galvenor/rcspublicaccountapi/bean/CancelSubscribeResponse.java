/*
 * Same shape as the subscribe response, adding no fields or behaviour.
 */
package com.galvenor.rcspublicaccountapi.bean;

//取消订阅公众号
public class CancelSubscribeResponse extends AddSubscribeResponse {

    public CancelSubscribeResponse() {
        super();
    }
}
