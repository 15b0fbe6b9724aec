/*
 * Extends WebView so that, when built with a path and identifier, it turns on JavaScript and asks
 * the shared or a given optimize manager to track conversions through the view's own
 * WTWebViewClient. shouldStartLoadWithRequest tells "wtapp" URLs, whose query holds JSON cookie
 * data that is saved to the optimize store, apart from ordinary URLs that may load.
 */
package com.calnenix.mobile.analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.net.URLDecoder;

import org.json.JSONObject;

public class WTOptWebView extends WebView {
	
	/**
	 * One client per view, created with a null Context and handed to the manager for conversion
	 * tracking.
	 */
	private final WTWebViewClient client = new WTWebViewClient((Context) null);

	
	/**
	 * Turns JavaScript on, then registers this view's client with the shared manager for the given
	 * path and identifier.
	 */
	private void enableTrackConversion(String path, String identifier) {
		WTOptWebView.super.getSettings().setJavaScriptEnabled(true);
		if (client != null)
			WTOptimizeManager.sharedManager().enableTrackConversionInWebView(client, path, identifier);
	}
		
	public WTOptWebView(Context context) {
		super(context);
		
	}

	public WTOptWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Returns false for "wtapp" URLs, whose query carries cookie data, and true for all others.
	 */
	public boolean shouldStartLoadWithRequest(String url) {
        boolean startLoadWithRequest = false;
        JSONObject obj;
        Uri uri = Uri.parse(url);
        // Any scheme other than "wtapp" goes to the else branch and may load.
        if(uri.getScheme().equals("wtapp")){
        	if(!TextUtils.isEmpty(uri.getQuery()) && uri.getQuery().length()>0){
        		 try {
        			 // Decodes the query and removes every "data=" substring, so
        			 // "data=%7B%22a%22%3A1%7D" becomes {"a":1}; a failure to decode or parse is
        			 // logged and returns false.
        			 String stringObj = URLDecoder.decode(uri.getQuery(), "UTF-8").replace("data=","");
        			 if(stringObj != null){
        				 obj = new JSONObject(stringObj);  
        			 } else {
        				 return startLoadWithRequest;
        			 }  			 
		         } catch (Exception e){
		        	 WTCoreLog.e("Error Parsing JSON from embedded webview: " + url);
		        	 return startLoadWithRequest;
		         }
		         readCookies(obj);
        	} else {
        		// A wtapp URL without a query is only logged, and the method still returns false.
        		WTCoreLog.e("Error finding query string in embedded webview: " + url);

        	}
        } else {
        	startLoadWithRequest = true;
        }
            	
        return startLoadWithRequest;
    }
		
	/**
	 * Saves the cookies stored in a JSONObject under the "jsonCookies" key of the store.
	 */
	private void readCookies(JSONObject cookieDict){
		WTOptStore store = WTOptimizeManager.sharedManager().getStore();
		try {
			store.saveCookies(cookieDict, "jsonCookies");

		} catch (Exception e) {
			WTCoreLog.e("Error reading cookies  from JSONObject ", e);
		}
	}
	
	/**
	 * Uses the supplied manager rather than the shared one, and passes no AttributeSet.
	 */
	protected WTOptWebView(WTOptimizeManager mgr, Context context,String path, String identifier) {
		super(context,null);
		WTOptWebView.super.getSettings().setJavaScriptEnabled(true);
		if (client != null)
			mgr.enableTrackConversionInWebView(client, path, identifier);
	}
	
	/**
	 * Delegates with null attributes to the constructor below.
	 */
	protected WTOptWebView(Context context, String path, String identifier) {
		this(context, null, path, identifier);
	}

	protected WTOptWebView(Context context, AttributeSet attrs, String path, String identifier) {
		super(context, attrs);
		enableTrackConversion(path, identifier);
	}

	protected WTOptWebView(Context context, AttributeSet attrs, int defStyle, String path, String identifier) {
		super(context, attrs, defStyle);
		enableTrackConversion(path, identifier);

	}

	@Deprecated
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) // api 11
	protected WTOptWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing, String path, String identifier) {
		
		super(context, attrs, defStyle, privateBrowsing);
		enableTrackConversion(path, identifier);
	}
}
