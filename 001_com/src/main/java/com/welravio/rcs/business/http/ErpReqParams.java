/*
 * JSON-RPC 2.0 request envelope whose id is the creation time in milliseconds as a decimal string.
 */
package com.welravio.rcs.business.http;

public class ErpReqParams {
	public String id;
	public String method;
	public String jsonrpc ="2.0";
	public ErpBaseParams params;
	public ErpReqParams(){
    	this.id = Long.toString(System.currentTimeMillis());
    }
}
