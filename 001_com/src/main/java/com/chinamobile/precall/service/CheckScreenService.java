/*
 * Runs as a bound and started service that keeps a 1x1 overlay view in a system window. Over the
 * ICheckScreenService binder it answers whether a full-screen window is showing and whether the
 * keyguard allows input, and it handles requests to clear RingingCallView. onCreate must run
 * first: it adds the overlay and registers the screen-state receiver, and onDestroy removes the
 * overlay and unregisters the receiver. Start intents drive the call display through the
 * RCallInfoShowManager singleton, either dismissing it or showing it for a phone number.
 */
package com.chinamobile.precall.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.chinamobile.precall.RCallInfoShowManager;
import com.chinamobile.precall.common.OnInComingCallShowListener;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.utils.PhoneUtils;
import com.chinamobile.precall.view.RingingCallView;

import java.util.List;

public class CheckScreenService extends Service{

	private static final String TAG = "CheckScreenService";
	private WindowManager windowManager;
	private View mCheckFullScreenView = null;
	@SuppressWarnings("unused")
	private boolean mIsSeenON=true;
    /**
     * Created with the service, registered in onCreate and unregistered in onDestroy.
     */
    private ScreenBroadcastReceiver mScreenReceiver1 = new ScreenBroadcastReceiver();
    public static final String STOP_SERVICE = "stop_service";

    /**
     * One stub object serves every client that binds; its methods run the checks below inside this
     * service.
     */
    private final ICheckScreenService.Stub mBinder = new ICheckScreenService.Stub() {
        @Override
        public boolean isFullScreen() {
        	return isFullscreen();
        }

		@Override
		public boolean isScreenOn() {
			// Reports true whenever the keyguard isn't restricting input, read fresh on each call
			// rather than taken from mIsSeenON.
			KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode();
			return !flag;
		}
		
		@Override
		public void setdismissView() throws RemoteException {
		    RingingCallView.getInstance(getApplicationContext()).removeAllView();
		}
    };
    

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
             if(Intent.ACTION_SCREEN_ON.equals(action)){ //开屏
            	 mIsSeenON=true;
            	 Log.e(TAG,"isSeenON:android.intent.action.SCREEN_ON");
            } else if(Intent.ACTION_SCREEN_OFF.equals(action)){  //锁屏
            	mIsSeenON=false;
            	Log.e(TAG,"isSeenON:android.intent.action.SCREEN_OFF");
            } else if(Intent.ACTION_USER_PRESENT.equals(action)){  //解锁
            	mIsSeenON=true;
            	Log.e(TAG,"isSeenON:android.intent.action.USER_PRESENT");
            }
        }
 
    }
    private void startScreenBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered at runtime because screen on and off broadcasts are delivered only to
        // receivers registered this way, not to ones declared in the manifest.
        registerReceiver(mScreenReceiver1,filter);
    }
	@Override
	public void onCreate() {
		super.onCreate();
		// Any failure here is only logged, so the service keeps running even without the overlay
		// or the receiver.
		try {
			Log.d(TAG, "-->onCreate()");
			Context context = this.getApplicationContext();
			mCheckFullScreenView = new View(context);
			mCheckFullScreenView.setBackgroundColor(Color.RED);
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// 1x1 overlay in the top-left corner; its screen position tells whether a full-screen window is shown
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
			                           WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
			                           WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			Log.d("Precall1.4", "mCheckFullScreenView.flags = " + params.flags);
			// Gravity START|TOP anchors the view so that, with nothing pushing it down or right,
			// its on-screen location is (0, 0).
			params.gravity = Gravity.START | Gravity.TOP;

			params.height = 1;
			params.width = 1;
			PhoneUtils.setWindowFloatType(context, params);
			windowManager.addView(mCheckFullScreenView, params);

			// register the screen state receiver
			startScreenBroadcastReceiver();
		} catch(Exception e) {
			Log.e(TAG, "-->onCreate()===" + e.getMessage());
		}
		Log.e(TAG, "-->onCreate()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    // Both extras are read from the same intent: a true dismiss extra hides the call view
	    // first, then a non-empty phone extra shows it again for that number.
	    boolean dismiss = intent.getBooleanExtra("dismiss", false);
	    if (dismiss) {
	        RCallInfoShowManager.getInstance(getApplicationContext()).dismissCallView();
	    }
	    if(!TextUtils.isEmpty(intent.getStringExtra("phone"))){
	        String localPhoneNumber = intent.getStringExtra("localPhone");
	        String phone = intent.getStringExtra("phone");
	        // The result callbacks are empty, so success or failure of the lookup leaves the
	        // service unchanged.
	        RCallInfoShowManager.getInstance(getApplicationContext()).showCallViewDif(phone, localPhoneNumber, new OnInComingCallShowListener(){

	            @Override
	            public void onSuccess(InComingCallInfoEntity showInfo) {

	            }

	            @Override
	            public void onFail(String result) {
	            }
	        });
	    }
	    // START_NOT_STICKY means that if the process is killed, the system does not recreate the
	    // service to replay these intents.
	    return START_NOT_STICKY;
	}
	
	 /**
     * Starts an application's launcher activity by its package name.
     */
    @SuppressWarnings("unused")
    private void doStartApplicationWithPackageName(String packagename) {
    	 // look up the package info of the app
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An uninstalled package ends the method silently after the stack trace is printed.
        if (packageinfo == null) {
            return;
        }

        // intent matching the package's ACTION_MAIN / CATEGORY_LAUNCHER activities
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // query the matching launcher activities
        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Only the first launcher activity found is started.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // package and class name of the launcher activity
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;

            // start the launcher activity in a new task
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context,
            // which has no task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	private boolean isFullscreen() {
		if (mCheckFullScreenView == null) {
			return false;
		}

		boolean result = true;
		int[] location = new int[2];
		mCheckFullScreenView.getLocationOnScreen(location);
		Log.e(TAG,"location[0]-->"+location[0]+"   location[1]--->"+location[1]);
		// Any offset from the top-left corner gives false, e.g. location (0, 72) when a bar sits
		// above the view; exactly (0, 0) gives true.
		result = (location[0] == 0) && (location[1] == 0);

		return result;
	}
	
	@Override
	public void onDestroy() {
		try {
			if (windowManager != null && mCheckFullScreenView != null) {
				// Removing the view and unregistering the receiver undo the two steps of onCreate;
				// an exception from either is logged and ends this method.
				windowManager.removeView(mCheckFullScreenView);
			}
			// unregister the screen state receiver
			unregisterReceiver(mScreenReceiver1);
			Log.e(TAG, "-->onDestroy()");
			super.onDestroy();
		} catch(Exception e) {
			Log.e(TAG, "-->onDestroy()===" + e.getMessage());
		}
	}
}
