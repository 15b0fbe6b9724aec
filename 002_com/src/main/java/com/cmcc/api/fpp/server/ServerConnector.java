/*
 * Starts one background RecordUploader thread per instance after pointing AppConfig at a server.
 * Each start checks for the properties and initialises FppManager only when they are present. On
 * the first call it writes host, port, baseUrl, serverUrl and altUrl for the current
 * AppConfig.env, then starts a daemon uploader with the enabled flag. stop interrupts that thread
 * but leaves started true, so a later start on the same instance launches no new thread.
 */
package com.cmcc.api.fpp.server;

import android.content.Context;

import com.cmcc.api.fpp.login.AppConfig;
import com.cmcc.api.fpp.login.FppManager;
import com.cmcc.api.fpp.login.LocationUtil;
import com.cmcc.api.fpp.login.RecordUploader;

public class ServerConnector {

	private RecordUploader loginThread = null;
	private boolean started = false;
	private Context context = null;
	private static boolean enabled = false;
	
	ServerConnector(Context context){
		this.context = context;
	}
	
	public void stop(){
		if(loginThread != null)
			loginThread.interrupt();
	}
	
	public void start(){
		
		// Recomputed on every start call, even after the thread is running, so FppManager init can
		// run more than once.
		enabled = LocationUtil.hasOplProperties();
		if(enabled){
			FppManager.getInstance().init(context);
		}
		if(!started){
			// If env matches none of these cases, AppConfig keeps whatever URLs it already held.
			switch(AppConfig.env){
				case ENV_ONLINE_LCOP:{
					AppConfig.host = "203.0.113.10";
					AppConfig.port = "9018";
					AppConfig.baseUrl = "http://"+AppConfig.host;
					AppConfig.serverUrl = AppConfig.baseUrl + ":" + AppConfig.port;
					AppConfig.altUrl = "http://203.0.113.11:7008";
					break;
				}
				case ENV_CMRI:{
					AppConfig.host = "203.0.113.12";
					AppConfig.port = "18080";
					AppConfig.baseUrl = "http://"+AppConfig.host;
					AppConfig.serverUrl = AppConfig.baseUrl + ":" + AppConfig.port + "/FPP_AD/adapter";
					AppConfig.altUrl = AppConfig.baseUrl + ":" + AppConfig.port + "/FPP_AD/adapter";
					break;
				}
				case ENV_LANXUN:{
					AppConfig.host = "locator.example";
					AppConfig.port = "18080";
					AppConfig.baseUrl = "http://"+AppConfig.host;
					AppConfig.serverUrl = AppConfig.baseUrl + ":" + AppConfig.port + "/FPP_AD/adapter";
					AppConfig.altUrl = AppConfig.baseUrl + ":" + AppConfig.port + "/FPP_AD/adapter";
					break;
				}
			}
			loginThread = new RecordUploader(context, enabled);
			// Set before start, as Thread requires, so the uploader does not keep the process from
			// exiting.
			loginThread.setDaemon(true);
			loginThread.start();
			started = true;
		}
	}
}
