/*
 * Response whose data list holds plain Long values.
 */
package com.obvalin.circles.response;

public class OperVersionResponse extends GenericResponse<Long> {

}
