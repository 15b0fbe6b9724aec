/*
 * Application subclass that, on creation, stores itself in a static field for global access and
 * then passes itself to ActionProxyManager.init.
 */
package com.example.native_friend_apk_service;

import android.app.Application;

import com.example.native_friend_apk_service.actionproxy.ActionProxyManager;

public class PrinofenApp extends Application {
	public static final String fTag = "PrinofenApp";

	public static PrinofenApp application;


	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		
		ActionProxyManager.init(PrinofenApp.this);
	}

	public static PrinofenApp getApplication() {
		return application;
	}

	
}
