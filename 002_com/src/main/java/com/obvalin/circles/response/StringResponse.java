/*
 * Response whose data list holds plain String values.
 */
package com.obvalin.circles.response;

public class StringResponse extends GenericResponse<String> {

}
