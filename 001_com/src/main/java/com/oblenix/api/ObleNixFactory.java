/*
 * Holds one process-wide session configuration: the context, token, identity, user id, realm and
 * nine per-operation endpoint URLs. init builds a fresh instance every time and points all nine
 * URLs at the same interface address, and getInstance throws until init has run. RcsHttpClient
 * reads identity and token straight from the static instance for every request header, and getAPI
 * hands out a new ObleNixImpl on each call.
 */
package com.oblenix.api;

import android.content.Context;

public class ObleNixFactory
{
	/**
	 * Package-visible so RcsHttpClient can read it directly. It stays null until init is called.
	 */
	static ObleNixFactory instance;
	Context context;
	String token, identity, userid, realm;
	String url_addsubscribe;
	String url_cancelsubscribe;
	String url_complainpublic;
	String url_getpremessage;
	String url_getpublicdetail;
	String url_getpubliclist;
	String url_getpublicmenu;
	String url_queryusersub;
	String url_setacceptstatus;

	public static ObleNixFactory getInstance()
	{
		if (instance==null)
		{
			// Fails fast with a RuntimeException instead of returning null, so any use before init
			// stops here.
			throw new RuntimeException("ObleNixFactory 需要初始化！");
		}
		return instance;
	}
	
	public static void init(Context context,String token,String identity,String userid,String realm) {
		// With no address given, this delegates using a built-in default interface URL.
		ObleNixFactory.init(context,token,identity,userid,realm,"http://203.0.113.10:8188/interface/index.php");
	}
	
	public static void init(Context context,String token,String identity,String userid,String realm,String interface_url) {
		// Replaces any earlier instance. Anyone holding the old object keeps its old values, and
		// anything set through its setters is dropped.
		instance = new ObleNixFactory();
		instance.context = context;
		instance.userid = userid;
		instance.token = token;
		instance.identity = identity;
		instance.realm = realm;
		// Every operation starts at the same URL, and each setter can later point a single
		// operation elsewhere.
		instance.setUrl_addsubscribe(interface_url);
		instance.setUrl_cancelsubscribe(interface_url);
		instance.setUrl_complainpublic(interface_url);
		instance.setUrl_getpremessage(interface_url);
		instance.setUrl_getpublicdetail(interface_url);
		instance.setUrl_getpubliclist(interface_url);
		instance.setUrl_getpublicmenu(interface_url);
		instance.setUrl_queryusersub(interface_url);
		instance.setUrl_setacceptstatus(interface_url);
	}

	public String getUrl_setacceptstatus()
	{
		return this.url_setacceptstatus;
	}

	public void setUrl_setacceptstatus(String url_setacceptstatus)
	{
		this.url_setacceptstatus = url_setacceptstatus;
	}

	public String getIdentity()
	{
		return this.identity;
	}

	public void setIdentity(String identity)
	{
		this.identity = identity;
	}
	
	
	public String getToken()
	{
		return this.token;
	}

	/**
	 * The next post uses the new token, because RcsHttpClient reads it per request.
	 */
	public void setToken(String token)
	{
		this.token = token;
	}

	public String getUserId()
	{
		return this.userid;
	}
	
	public String getRealm()
	{
		return this.realm;
	}

	public Context getContext()
	{
		return this.context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}
	


	public String getUrl_addsubscribe()
	{
		return this.url_addsubscribe;
	}

	public void setUrl_addsubscribe(String url_addsubscribe)
	{
		this.url_addsubscribe = url_addsubscribe;
	}

	public String getUrl_cancelsubscribe()
	{
		return this.url_cancelsubscribe;
	}

	public void setUrl_cancelsubscribe(String url_cancelsubscribe)
	{
		this.url_cancelsubscribe = url_cancelsubscribe;
	}

	public String getUrl_complainpublic()
	{
		return this.url_complainpublic;
	}

	public void setUrl_complainpublic(String url_complainpublic)
	{
		this.url_complainpublic = url_complainpublic;
	}

	public String getUrl_getpremessage()
	{
		return this.url_getpremessage;
	}

	public void setUrl_getpremessage(String url_getpremessage)
	{
		this.url_getpremessage = url_getpremessage;
	}

	public String getUrl_getpublicdetail()
	{
		return this.url_getpublicdetail;
	}

	public void setUrl_getpublicdetail(String url_getpublicdetail)
	{
		this.url_getpublicdetail = url_getpublicdetail;
	}

	public String getUrl_getpubliclist()
	{
		return this.url_getpubliclist;
	}

	public void setUrl_getpubliclist(String url_getpubliclist)
	{
		this.url_getpubliclist = url_getpubliclist;
	}

	public String getUrl_getpublicmenu()
	{
		return this.url_getpublicmenu;
	}

	public void setUrl_getpublicmenu(String url_getpublicmenu)
	{
		this.url_getpublicmenu = url_getpublicmenu;
	}

	public String getUrl_queryusersub()
	{
		return this.url_queryusersub;
	}

	public void setUrl_queryusersub(String url_queryusersub)
	{
		this.url_queryusersub = url_queryusersub;
	}

	/**
	 * Builds a new object on each call; nothing is cached here.
	 */
	public ObleNix getAPI() {
		return new ObleNixImpl();
	}
}
