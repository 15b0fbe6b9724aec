/*
 * Asks the server whether a stored login is still valid, sending the btid and sqn that LoginInfo
 * saved for the given user. The server's resultCode is passed straight to callback.
 */
package com.cmcc.sso.auth;

import android.content.Context;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.LogUtil;

import java.util.Map;

/**
 * 
 * 查询鉴权状态的请求类
 *
 * 
 */
public class QueryKsHttp extends BaseSSO {

	/**
	 * 查询登录：只提供uname和appid
	 * @param context
	 * @param uname
	 * @param appid
	 */
    public QueryKsHttp(Context context, String uname, String appid) {
    	super(context, "LT", Host.getKsQueryPath(), "query", appid);
    	mUname = uname;
    }

	@Override
	protected void doPrepareParams() {
		// An empty mUname reads the master account's shared btid/sqn entry in LoginInfo.
		mParams.put("btid", LoginInfo.readBtid(mContext, mUname));
		mParams.put("sqn", LoginInfo.readSqn(mContext, mUname));
	}

	@Override
	protected void doResponse(Map<String, String> map) {
        if(!map.containsKey("resultCode")) {
            // A response with no resultCode reports 102222. Otherwise the value is parsed with
            // Integer.parseInt, which throws on non-numeric text.
            callback(102222);
        } else {
            int resultCode = Integer.parseInt(map.get("resultCode"));
            LogUtil.info("resultCode="+resultCode);
            callback(resultCode);
        }
		
	}

	@Override
	protected boolean makeKs(String uname, String nonce, long keLifeTime,
			String btid, String mac, long sqn, String message, String digest) {
		// A query produces no key material, so this always returns false.
		return false;
	}

}
