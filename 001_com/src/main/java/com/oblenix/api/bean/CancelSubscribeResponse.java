/*
 * Reuses the subscribe response unchanged: a public account list and its derived count.
 */
package com.oblenix.api.bean;

public class CancelSubscribeResponse extends AddSubscribeResponse {

}
