/*
 * Base for the app's fragments. The final onCreate runs the subclass's initData, logs how long it
 * took, and then calls registerObserver, while onCreateView delegates to getContentView and logs
 * its time. onResume registers the fragment as its activity's callback unless
 * isAddActivityCallback returns false, and onDestroy removes it from ObserverRegistry and shuts
 * down its thread pool.
 */
package com.welravio.rcs.ui.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseFragment extends Fragment implements BaseActivity.BackPressedCallback, ReceiverNotifyListener {

	public BaseActivity baseActivity;
	/**
	 * Every instance creates its own five-thread pool. It is shut down in onDestroy.
	 */
	public ExecutorService exec = Executors.newFixedThreadPool(5);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long start = SystemClock.uptimeMillis();
		// Casts the host activity, so a fragment attached to an activity that is not a
		// BaseActivity throws ClassCastException here.
		baseActivity = (BaseActivity) this.getActivity();
		initData();
		long end = SystemClock.uptimeMillis();
		Log.d(getClass().getSimpleName(), " onCreate use time:" + (end - start) + " ms");
		// Runs after initData, so observers a subclass registers can rely on data set up there.
		registerObserver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		long start = SystemClock.uptimeMillis();
		View view = getContentView(inflater, container, savedInstanceState);
		long end = SystemClock.uptimeMillis();
		Log.d(getClass().getSimpleName(), " getContentView use time:" + (end - start) + " ms");
		return view;
	}

	public boolean onKeyDownPress(int keyCode, KeyEvent event) {
		// Common key handle process
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the back key is routed, to onBackPressed; every other key returns false.
			return onBackPressed();
		}
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public void registerObserver() {
		// register others data change observer

	}

	@Override
	public void onReceiverNotify(int what, Object object, int arg) {
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ObserverRegistry.getInstance().removeObserver(this);
		// After shutdown the pool accepts no new tasks, though tasks already queued still run.
		exec.shutdown();
	}

	public boolean isAddActivityCallback() {
		return true;
	}

	public abstract void initData();

	public abstract View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onResume() {
		super.onResume();
		if (isAddActivityCallback()) {
			baseActivity.setActivityCallback(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
