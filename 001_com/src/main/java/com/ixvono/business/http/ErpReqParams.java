/*
 * JSON-RPC style request envelope with id, method, version and a params body from the
 * ErpBaseParams family. It also holds a callback listener that is kept out of serialization. Two
 * envelopes count as equal when their method names match.
 */
package com.ixvono.business.http;

import com.google.gson.annotations.Expose;
import com.ixvono.business.util.SkipExclusionStrategy;
import com.ixvono.core.util.TimeManager;

public class ErpReqParams
{
	public String id;

	@Expose
	public ErpBaseParams params;

	public String method;

	public String jsonrpc;

	// don't serialize the listener and leave it null
	@SkipExclusionStrategy.SkipSerialize
	public IErpRequest listener;

	public ErpReqParams()
	{
		// The id is the millisecond time from TimeManager as text, so requests built in the same
		// millisecond share an id.
		this.id = Long.toString(TimeManager.currentTimeMillis());
		this.jsonrpc = "3.0";
	}

	/**
	 * Only method is compared: two requests with method "x" but different ids or params are equal,
	 * and a null method on this side always gives false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (null == obj || !(obj instanceof ErpReqParams)
				|| null == method) return false;

		ErpReqParams target = (ErpReqParams) obj;
		return method.equals(target.method);
	}

	@Override
	public String toString()
	{
		// Appends the params' own toString after the envelope text, or nothing when params is
		// null.
		return "ErpReqParams{" + "id='" + id + '\'' + ", method='" + method + '\'' + '}' + (null == params ? "" : params.toString());
    }

}
