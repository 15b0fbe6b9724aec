/*
 * Service with no binding whose creation starts the call listener on the application context, so
 * starting it is what turns listening on.
 */
package com.welravio.rcs.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welravio.rcs.ui.activity.call.CallIncomingOutListener;

public class WindowScreenService extends Service {

    @Override
	public void onCreate() {
		super.onCreate();
		CallIncomingOutListener.getInstance().startListening(getApplication()); 
	}
    
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service and never bind to it.
		return null;
	}
    
}
