/*
 * Shares the subscribe response shape: a public account list plus its derived count.
 */
package com.oblenix.api.bean;

public class SetAcceptStatusResponse extends AddSubscribeResponse {

}
