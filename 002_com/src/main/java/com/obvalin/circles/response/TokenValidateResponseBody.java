/*
 * Session and account fields returned by a token check, all kept as strings.
 */
package com.obvalin.circles.response;

public class TokenValidateResponseBody {
    public String usessionid;
    public String passid;
    public String andid;
    public String msisdn;
    public String email;
    public String loginidtype;
    public String msisdntype;
    public String province;
    public String authtype;
    public String authtime;
    public String lastactivetime;
    public String relateToAndPassport;
    public String passportType;
    public String toString(){
	// Joins name:value pairs with commas and no braces; TokenValidateResponse wraps the result in
	// body:{...}. An unset field prints as "null".
	return "usessionid:"+usessionid+",passid:"+passid+",andid:"+andid+",msisdn:"+msisdn+",email:"+email+",loginidtype:"+loginidtype+",msisdntype:"+msisdntype+",province:"+province
		+",authtype:"+authtype+",authtime:"+authtime+",lastactivetime:"+lastactivetime+",relateToAndPassport:"+relateToAndPassport+",passportType:"+passportType;
    }
}
