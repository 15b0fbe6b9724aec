/*
 * Callback contract for ERP requests: a raw JSON success is mapped to type T and passed to
 * onSuccess(T), and failures go to onFail or onHttpFail. The nested abstract classes do this
 * mapping for types without @Expose marks.
 */
package com.ixvono.business.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixvono.business.model.VNetEmplpyee;

public interface IErpRequest<T>
{

	/**
	 * Forwards to IErpRequest$$CC, whose body is empty, so implementations that do not override
	 * this ignore the result.
	 */
	default void onSuccess(JsonObject result) {
		IErpRequest$$CC.onSuccess(this, result);
	}

	public abstract void onSuccess(T erpResult);

	public abstract void onFail(ErpError error);

	public abstract void onHttpFail(int code);

	abstract class ErpDisplayContentsResultRequest implements IErpRequest<ErpDisplayContentsResult>
	{
		@Override
		public void onSuccess(JsonObject result)
		{
			Gson g = new GsonBuilder().create();
			ErpDisplayContentsResult erpResult = g.fromJson(result, ErpDisplayContentsResult.class);
			onSuccess(erpResult);
		}
	}

    /**
     * Maps the JSON into VNetEmplpyee with a plain Gson, matching every field by name.
     */
    abstract class CallingColleagueInfoRequest implements IErpRequest<VNetEmplpyee>
    {
        @Override
        public void onSuccess(JsonObject result)
        {
            Gson g = new GsonBuilder().create();
            VNetEmplpyee erpResult = g.fromJson(result, VNetEmplpyee.class);
            onSuccess(erpResult);
        }
    }
}
