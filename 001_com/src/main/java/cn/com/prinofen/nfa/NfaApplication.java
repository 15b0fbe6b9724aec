/*
 * Runs the base application start-up and then, only in the main process (the one whose process
 * name equals the package name), initialises the service bootstrap and the login session with the
 * application context.
 */
package cn.com.prinofen.nfa;

import android.util.Log;

import com.example.native_friend_apk_service.PrinofenApp;
import com.example.native_friend_apk_service.session.LoginSession;
import com.example.native_friend_apk_service.session.ServiceBootstrap;
import com.example.native_friend_apk_service.util.NetworkStatus;

public class NfaApplication extends PrinofenApp {

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("NfaApplication", "onCreate() ");
		String process = NetworkStatus.getProcessName(this);
		if (getPackageName().equals(process)) {
			ServiceBootstrap.init(getApplicationContext());
			LoginSession.init(getApplicationContext());
		}
	}
}
