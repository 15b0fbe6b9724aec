/*
 * Response whose data list holds plain String values.
 */
package com.obvalin.circles.response;

public class PerContactsInfoResponse extends GenericResponse<String>{

    
    
}
