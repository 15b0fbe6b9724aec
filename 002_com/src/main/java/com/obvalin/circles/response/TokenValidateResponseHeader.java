/*
 * Header fields of a token check reply, including version, result code and app id.
 */
package com.obvalin.circles.response;

public class TokenValidateResponseHeader {
    public String version;
    public String inresponseto;
    public String systemtime;
    public String resultcode;
    public String sourceid;
    public String appid;
    public String toString(){
	// Prints comma-separated name:value pairs, which TokenValidateResponse wraps in header:{...}.
	return "version:"+version+",inresponseto:"+inresponseto+",systemtime:"+systemtime+",resultcode:"+resultcode+",sourceid:"+sourceid+",appid:"+appid;
    }
}
