/*
 * Bound service that exposes IHttpService: post hands each request to one DownloadInvoke and close
 * forwards to its colseTask.
 */
package com.obnofen.internal.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.obnofen.internal.mapcore.KHttpData;

public class HttpService extends Service {
	private HttpServiceImpl hsi_bind;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Created once in onCreate, so every bind gets the same binder and the same
		// DownloadInvoke.
		hsi_bind = new HttpServiceImpl();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return hsi_bind;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private class HttpServiceImpl extends IHttpService.Stub {
		private DownloadInvoke download;
		
		public HttpServiceImpl(){
			if(download==null){
				download = new DownloadInvoke();		
			}
		}

		@Override
		public void post(KHttpData data)
				throws RemoteException {
			if(download!=null){
				download.invoke(data);
			}
		}

		@Override
		public void close(KHttpData data) throws RemoteException {
			if(download!=null){
				download.colseTask(data);
			}
 		}
	}
		
}
