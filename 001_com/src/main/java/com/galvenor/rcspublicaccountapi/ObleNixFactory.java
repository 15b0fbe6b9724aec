/*
 * Holds one process-wide configuration for the public-account API: the Android context, the
 * credentials sent as request headers, the user id and realm, and one endpoint URL per operation.
 * init must run before anything reads the instance. Each call builds a fresh object and points all
 * nine endpoint URLs at the same base URL, either the one given or a built-in default. Callers
 * read the settings through getInstance, while RcsHttpClient reads the identity and token straight
 * from the static field when it builds each request. Individual URLs and credentials can be
 * changed afterwards through the setters.
 */
package com.galvenor.rcspublicaccountapi;

import android.content.Context;

public class ObleNixFactory {
	/**
	 * Null until init runs. Each init call replaces it, so values changed through setters on the
	 * previous object are lost.
	 */
	static ObleNixFactory instance;
	
	String realm;
	String token;
	String identity;
	String userid;
	Context context;

	String url_addsubscribe;
	String url_cancelsubscribe;
	String url_complainpublic;
	String url_getpremessage;
	String url_getpublicdetail;
	String url_getpubliclist;
	String url_getpublicmenu;
	String url_queryusersub;
	String url_setacceptstatus;
	
    public static ObleNixFactory getInstance() {
    	// Fails fast rather than returning null when init has not been called.
    	if(instance == null) throw new RuntimeException("ObleNixFactory 需要初始化！");
        return instance;
    }
	public static void init(Context context, String authorization, String X_3GPP_Intended_Identity, String userid, String realm) {
		// Delegates to the full overload with a fixed default base URL.
		init(context, authorization, X_3GPP_Intended_Identity, userid, realm, "http://203.0.113.78:8188/interface/index.php");
	}
	public static void init(Context context, String authorization, String X_3GPP_Intended_Identity, String userid, String realm, String spbaseurl) {
		// A new object is built on every init, so setter changes never carry over from an earlier
		// setup.
		instance = new ObleNixFactory();
		instance.context = context;
		instance.userid = userid;
		// The authorization argument is kept as the token and later sent as the Authorization
		// header; X_3GPP_Intended_Identity is sent as the X-3GPP-Intended-Identity header.
		instance.token = authorization;
		instance.identity = X_3GPP_Intended_Identity;
		instance.realm = realm;
		
		// Every endpoint receives the same spbaseurl, so all operations share one address unless a
		// setter changes one later.
		instance.setUrl_addsubscribe(spbaseurl);
		instance.setUrl_cancelsubscribe(spbaseurl);
		instance.setUrl_complainpublic(spbaseurl);
		instance.setUrl_getpremessage(spbaseurl);
		instance.setUrl_getpublicdetail(spbaseurl);
		instance.setUrl_getpubliclist(spbaseurl);
		instance.setUrl_getpublicmenu(spbaseurl);
		instance.setUrl_queryusersub(spbaseurl);
		instance.setUrl_setacceptstatus(spbaseurl);
		
	}
	
	public String getUrl_setacceptstatus() {
		return url_setacceptstatus;
	}
	public void setUrl_setacceptstatus(String url_setacceptstatus) {
		this.url_setacceptstatus = url_setacceptstatus;
	}
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUserId() {
		return userid;
	}
	public String getRealm() {
		return realm;
	}
	public Context getContext(){
		return context;
	}
	public void setContext(Context context){
		this.context = context;
	}
	public String getUrl_addsubscribe() {
		return url_addsubscribe;
	}
	public void setUrl_addsubscribe(String url_addsubscribe) {
		this.url_addsubscribe = url_addsubscribe;
	}
	public String getUrl_cancelsubscribe() {
		return url_cancelsubscribe;
	}
	public void setUrl_cancelsubscribe(String url_cancelsubscribe) {
		this.url_cancelsubscribe = url_cancelsubscribe;
	}
	public String getUrl_complainpublic() {
		return url_complainpublic;
	}
	public void setUrl_complainpublic(String url_complainpublic) {
		this.url_complainpublic = url_complainpublic;
	}
	public String getUrl_getpremessage() {
		return url_getpremessage;
	}
	public void setUrl_getpremessage(String url_getpremessage) {
		this.url_getpremessage = url_getpremessage;
	}
	public String getUrl_getpublicdetail() {
		return url_getpublicdetail;
	}
	public void setUrl_getpublicdetail(String url_getpublicdetail) {
		this.url_getpublicdetail = url_getpublicdetail;
	}
	public String getUrl_getpubliclist() {
		return url_getpubliclist;
	}
	public void setUrl_getpubliclist(String url_getpubliclist) {
		this.url_getpubliclist = url_getpubliclist;
	}
	public String getUrl_getpublicmenu() {
		return url_getpublicmenu;
	}
	public void setUrl_getpublicmenu(String url_getpublicmenu) {
		this.url_getpublicmenu = url_getpublicmenu;
	}
	public String getUrl_queryusersub() {
		return url_queryusersub;
	}
	public void setUrl_queryusersub(String url_queryusersub) {
		this.url_queryusersub = url_queryusersub;
	}
    public ObleNix getAPI() {
    	// Returns a new ObleNixImpl on every call instead of caching one.
    	return new ObleNixImpl();
    }

}
