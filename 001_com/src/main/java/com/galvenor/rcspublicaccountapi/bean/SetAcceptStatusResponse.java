/*
 * Reuses the subscribe response shape: a list of entries and its count.
 */
package com.galvenor.rcspublicaccountapi.bean;

public class SetAcceptStatusResponse extends AddSubscribeResponse {

    public SetAcceptStatusResponse() {
        super();
    }
}
