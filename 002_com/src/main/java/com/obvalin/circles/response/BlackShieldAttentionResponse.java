/*
 * Response whose data list holds plain Integer values.
 */
package com.obvalin.circles.response;

public class BlackShieldAttentionResponse extends GenericResponse<Integer> {

}
