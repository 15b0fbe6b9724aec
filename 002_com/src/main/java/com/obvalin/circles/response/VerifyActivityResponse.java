/*
 * Response whose data list holds CommenEntityModel4TypeValue entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.CommenEntityModel4TypeValue;

public class VerifyActivityResponse extends GenericResponse<CommenEntityModel4TypeValue>{

}
