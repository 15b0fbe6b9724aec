/*
 * Token check result: a header and a body nested in the raw generic envelope.
 */
package com.obvalin.circles.response;

public class TokenValidateResponse extends GenericResponse{
    public TokenValidateResponseHeader header;
    public TokenValidateResponseBody body;
    public String toString(){
	// Both header and body must be non-null, or this throws NullPointerException.
	return "{header:{"+header.toString()+"},body:{"+body.toString()+"}}";
    }

}
