/*
 * Callback that turns a raw JSON result into ErpResult and passes it on to the typed onSuccess. It
 * replaces the interface's default onSuccess(JsonObject). The constants give the failure codes 1
 * to 6, matching ErpInfoReqListener.
 */
package com.ixvono.business.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * erp请求回调函数
 */
public abstract class ErpReqListener implements IErpRequest<ErpResult>
{
	public final static int UNLOGIN = 1;
	public final static int TOKEN_FAIL = 2;
	public final static int UNAVAILABLE_NET = 3;
	public final static int NO_SIM = 4;
	public final static int TIME_OUT = 5;
	public final static int TASK_CANCEL = 6;

	@Override
	public void onSuccess(JsonObject result)
	{
		// Only fields marked @Expose are read, which holds for every ErpResult field and its
		// nested classes.
		Gson g = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		ErpResult erpResult = g.fromJson(result, ErpResult.class);

		// Calls the abstract onSuccess(ErpResult) that subclasses implement.
		onSuccess(erpResult);
	}

	
}
