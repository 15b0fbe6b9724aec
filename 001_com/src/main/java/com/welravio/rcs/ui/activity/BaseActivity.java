package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.welravio.base.PermissionActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;

/**
 * Base of the older client's screens. onCreate runs initData (before the view: it may set the "title" extra,
 * which becomes the screen's title), then the content view of getContentViewId, initView, initTitle (the title
 * bars show what initView read) and registerObserver; the screen leaves ObserverRegistry when it is destroyed. The extra "ACTIVITY_ANIMATION_TYPE"
 * (0 up-down, -1 left-right) picks the animation of finish. Fragments open in ShowDetailActivity
 * (action com.bellarix.activity.SHOWDETAILACTIVITY, extra "fragmentName").
 */
public abstract class BaseActivity extends PermissionActivity implements ReceiverNotifyListener {

	private static final String ACTION_SHOW_DETAIL = "com.bellarix.activity.SHOWDETAILACTIVITY";
	private static final String ANIMATION_TYPE = "ACTIVITY_ANIMATION_TYPE";
	private static final int ANIMATION_UP_DOWN = 0;
	private static final int ANIMATION_LEFT_RIGHT = -1;

	/** Told of the back key by the fragment that the screen shows. */
	public interface BackPressedCallback {
		boolean onBackPressed();
	}

	/**
	 * Left-right when there is no extra. Any value other than 0 and -1 gives finish no custom
	 * animation.
	 */
	protected int mAnimationType = ANIMATION_LEFT_RIGHT;

	protected ActionBar mActionBar;

	private BackPressedCallback activityCallback;

	private Intent intentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAnimationType = getIntent().getIntExtra(ANIMATION_TYPE, ANIMATION_LEFT_RIGHT);
		// Runs before the title is read, so it can still put the "title" extra. The title is set
		// before the content view.
		initData(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		setContentView(getContentViewId());
		// Runs after the content view is set, so it can find its views.
		initView();
		initTitle();
		// Last, so the screen hears no events before its views exist.
		registerObserver();
	}

	public abstract void initData(Bundle savedInstanceState);

	public abstract int getContentViewId();

	public void initTitle() {
	}

	public abstract void initView();

	public abstract void registerObserver();

	@Override
	protected void onDestroy() {
		// Before super.onDestroy, so nothing is told to a screen being torn down.
		ObserverRegistry.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Set after super.finish(), where the transition applies to the closing screen.
		super.finish();
		if (mAnimationType == ANIMATION_UP_DOWN) {
			overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
		} else if (mAnimationType == ANIMATION_LEFT_RIGHT) {
			overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
		}
	}

	public void setmAnimationType(int animationType) {
		mAnimationType = animationType;
	}

	public void setActivityCallback(BackPressedCallback callback) {
		activityCallback = callback;
	}

	public BackPressedCallback getActivityCallback() {
		return activityCallback;
	}

	/** The intent that the screen shows: the last one given to setIntentInfo, else the starting one. */
	public Intent getInfoByIntent() {
		// setIntentInfo(null) goes back to the starting intent.
		return intentInfo != null ? intentInfo : getIntent();
	}

	public void setIntentInfo(Intent intent) {
		intentInfo = intent;
	}

	public SharedPreferences getBaseSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	/** Dims the screen behind a pop-up (1 shows it plain). */
	public void backgroundAlpha(float alpha) {
		// Window alpha runs from 0 (clear) to 1. The caller sets 1 again when the pop-up closes,
		// as resetBackgroundAlpha does.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	public void resetBackgroundAlpha() {
		backgroundAlpha(1f);
	}

	private Intent fragmentIntent(String fragmentName, Bundle args) {
		Intent intent = new Intent(ACTION_SHOW_DETAIL);
		// setPackage keeps the action to this app's own ShowDetailActivity.
		intent.setPackage(getPackageName());
		if (args != null) {
			intent.putExtras(args);
		}
		// Put after the args, so an args key named "fragmentName" is overwritten.
		intent.putExtra("fragmentName", fragmentName);
		return intent;
	}

	public void startFragment(String fragmentName, Bundle args) {
		startActivity(fragmentIntent(fragmentName, args));
		overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
	}

	/** A job that needs the login, asked for before the login is done: the "logging in" page titled by the job. */
	public void startLoginingActivity(android.content.Context context, String title) {
		// The extra is "TITLE", not the "title" that onCreate reads.
		Intent intent = new Intent(context, com.cmcc.cmrcs.android.ui.activities.LoadingActivity.class);
		intent.putExtra("TITLE", title);
		context.startActivity(intent);
	}

	public void startMessageFragment(String fragmentName, Bundle args) {
		startFragment(fragmentName, args);
	}

	/** Opens the fragment for a result, which comes back to the fragment from. */
	public void startFragmentForResult(String fragmentName, Bundle args, int requestCode, Fragment from) {
		// Started from the fragment, so onActivityResult reaches the fragment and not this screen.
		from.startActivityForResult(fragmentIntent(fragmentName, args), requestCode);
		overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
	}

	/** Starts the screen for a result, which comes back to the fragment from. */
	public void startActivityForResult(Intent intent, int requestCode, Fragment from) {
		from.startActivityForResult(intent, requestCode);
	}

	public void checkPermissionStatus(String permission, String rationale, int hint, PermissionCallback2 callback) {
		// One entry in each array, matched index by index.
		checkPermissionStatus(new String[] { permission }, new String[] { rationale }, new int[] { hint }, callback);
	}

	/**
	 * Asks for the permissions one by one; the callback hears onPermissionGranted where all were held already,
	 * onPermissionGrantedByUser where the user granted them now.
	 */
	public void checkPermissionStatus(String[] permissions, String[] rationales, int[] hints,
			final PermissionCallback2 callback) {
		// Maps the base class's callback: onAllGranted to onPermissionGranted, and onFinished to
		// onPermissionGrantedByUser.
		checkPermissionStatus(permissions, rationales, hints, new PermissionCallback() {
			@Override
			public void onAllGranted() {
				callback.onPermissionGranted();
			}

			@Override
			public void onFinished() {
				callback.onPermissionGrantedByUser();
			}
		});
	}
}
