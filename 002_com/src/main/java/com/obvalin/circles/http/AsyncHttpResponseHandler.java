/*
 * A callback base with empty defaults, driven by AsyncHttpRequest; subclasses override only the
 * events they need.
 */
package com.obvalin.circles.http;

import java.io.InputStream;

import org.apache.http.Header;

public class AsyncHttpResponseHandler {	 
	 
    public void onStart() {}
  
    public void onFinish() {}
  
    public void onSuccess(String content) {}

    /**
     * The success overloads pass down to onSuccess(String), so overriding any one level still
     * receives the call.
     */
    public void onSuccess(int statusCode,Header[] headers, String content) {
        onSuccess(statusCode,content);
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }
   
    public void onFailure(Throwable error, String content) {}
    
    public void storeData(String fileName, InputStream is,long fileSize)
    {
    	
    }
    public boolean onTokenExpired(String url) {
        return false;
    }
    
}
