/*
 * Response envelope whose result stays a raw JsonObject, the type taken by
 * IErpRequest.onSuccess(JsonObject).
 */
package com.ixvono.business.http;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

public class ErpRspParams
{


	@Expose public String id;

	@Expose public String jsonrpc;

	@Expose public ErpError error;

	@Expose public JsonObject result;

    public int reqType;

	public ErpRspParams()
	{

    }
    
}
