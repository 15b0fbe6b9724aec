/*
 * Abstract base for fragments that ties each one to a BaseActivity host and to the observer
 * registry. onCreate cannot be overridden; it caches the host and calls initData before any view
 * exists, and onCreateView hands layout to getContentView. On each resume the fragment becomes the
 * activity's callback, unless isAddActivityCallback returns false, and then calls the
 * registerObserver hook. onDestroy unregisters it from ObserverRegistry and stops the executor.
 * onKeyDownPress passes only the back key to onBackPressed, which by default does not consume it.
 */
package cn.com.prirevan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.prirevan.activity.BaseActivity;
import cn.com.prirevan.logic.observer.NotificationObserver;
import cn.com.prirevan.logic.observer.ObserverRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseFragment extends Fragment implements BaseActivity.ActivityCallback, NotificationObserver {

    public BaseActivity baseActivity;
    /**
     * Each fragment instance gets its own five-thread pool; it is shut down in onDestroy.
     */
    public ExecutorService exec = Executors.newFixedThreadPool(5);

    public abstract void initData();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragName =getClass().getSimpleName();
        Log.d(fragName,  " onCreate");
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        baseActivity = (BaseActivity) getActivity();
        
        initData();
        Log.d(fragName,  " onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        String fragName =getClass().getSimpleName();
        Log.d(fragName, " getContentView begin");
        View view = getContentView(inflater, container, savedInstanceState);
        Log.d(fragName, " getContentView end");
        return view;
    }

    public abstract View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);
    
	public boolean onKeyDownPress(int keyCode, KeyEvent keyEvent){
    	boolean result = false;
    	switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				result = onBackPressed();
				break;
			default:
				break;	
		}
    	return result;
    }
    	
    // --------------------------------------back start----------------------------------------
	public boolean onBackPressed() {
		return false;
	}
	
	// --------------------------------------back end----------------------------------------

    public void registerObserver() {

    }

    public void onReceiverNotify(int what, Object object, int error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverRegistry.getInstance().unregisterObserver(this);
        // shutdownNow interrupts running tasks and drops queued ones; the pool is never recreated,
        // so nothing can be submitted after destroy.
        exec.shutdownNow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just once, so subclass observer registrations repeat each
        // time the fragment comes back.
        if (this.isAddActivityCallback()) {
            baseActivity.setActivityCallback(this);
        }
        this.registerObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean isAddActivityCallback() {
        return true;
    }
}
