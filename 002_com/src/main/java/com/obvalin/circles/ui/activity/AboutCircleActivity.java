/*
 * Shows an about screen with the installed version name, two entries that open the feedback and
 * common-problem screens, and a row that asks the server whether a newer version exists. The
 * update check uses Utils4UpateApp with the HTTP client from ReportBroadcastManager. A loading
 * dialog stays up until the listener answers, and then the code picks a forced or an optional
 * update dialog; both dialogs share one callback that starts the download. A touch handler counts
 * two-finger taps and shows the build constant.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.ReportBroadcastManager;
import com.obvalin.circles.model.AppUpdateInfoModel;
import com.obvalin.circles.ui.utils.Utils4UpateApp;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

import java.util.List;

public class AboutCircleActivity extends BaseActivity {
	private static final String TAG = AboutCircleActivity.class.getSimpleName();

        ImageButton btn_feedback, btn_commonproblem;
	RelativeLayout feedback, commonproblem;
	RelativeLayout rlAppCheckUpdate;
	private TextView tvVersion;
	private ReportBroadcastManager manager;
	/**
	 * Both update dialogs get this callback. Choosing to update starts the download from the URL
	 * in the returned model, while choosing later does nothing and leaves the user on this screen.
	 */
	private Utils4UpateApp.CallBack4CheckCurrentAppVersion callback = new Utils4UpateApp.CallBack4CheckCurrentAppVersion() {  
        @Override  
        public void callBack4Update(final AppUpdateInfoModel appInfo) {  
            Utils4UpateApp.start2DownLoadApp(AboutCircleActivity.this, appInfo.url);  
        }  
        @Override
        public void callBack4NextTime() {
        }  
    };  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		// Only this manager's HTTP client is used here, for the version check.
		manager = CircleContext.getCircleContext().getManager(
		        ReportBroadcastManager.class);
		setContentView(R.layout.activity_about_cricle_layout);
		tvVersion = (TextView) findViewById(R.id.tv_app_name);
		// The text comes from setVersionName, which falls back to a string resource when the
		// package lookup fails.
		tvVersion.setText(setVersionName());
		feedback = (RelativeLayout) this.findViewById(R.id.feedback);
		commonproblem = (RelativeLayout) this.findViewById(R.id.commonproblem);
		
		btn_feedback = (ImageButton) this.findViewById(R.id.btn_feedback);
                btn_commonproblem = (ImageButton) this.findViewById(R.id.btn_commonproblem);
		
		// Each row and its arrow button share one listener, so tapping either one opens the same
		// screen.
		feedback.setOnClickListener(feedbackClick);
		btn_feedback.setOnClickListener(feedbackClick);
		commonproblem.setOnClickListener(commonproblemClick);
		 btn_commonproblem.setOnClickListener(commonproblemClick);
		
		rlAppCheckUpdate = (RelativeLayout) findViewById(R.id.rl_app_check_version);
		rlAppCheckUpdate.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View arg0) {
				showLoadingDialog(R.string.loading_datas);
				Utils4UpateApp.checkCurrentVersion(manager.getHttpClient(), new BaseManager.LoadDataListener<AppUpdateInfoModel>() {
					@Override
					public void onFinish(List<AppUpdateInfoModel> datas, BaseManager.LoadFrom tag) {
						dismissLoadingDialog();
						// Only the first model is read. A null or empty list means the server
						// reported nothing newer, so the user is told the current version is the
						// latest.
						if (datas != null && datas.size() > 0) {
							// An isforce value equal to 1 selects the forced dialog, and any other
							// value gets the optional one.
							if (datas.get(0).isforce.compareTo(1) == 0) {
                                LogF.d(TAG, "isForce to update");
                                Utils4UpateApp.showForceUpdateDialog(AboutCircleActivity.this, datas.get(0), callback);
                            }
                            else {
                            	LogF.d(TAG, "advice to update");
                                Utils4UpateApp.showNotForceUpdateDialog(AboutCircleActivity.this, datas.get(0), callback);
                            }
						}else {
							showToast(R.string.app_version_current_is_lasted);
						}
					}

					@Override
					public void onFailed(String errorInfo) {
						// The loading dialog is dismissed first on both paths. errorInfo is parsed
						// as an integer status code and mapped to a message, so it must hold
						// digits or parseInt throws.
						dismissLoadingDialog();
					    String errorStr = Constant.getStrByStatusCodeCommon4GetDatas(AboutCircleActivity.this, Integer.parseInt(errorInfo));
					    showToast(errorStr);
					}
				});
			}
		});
	}

	View.OnClickListener commonproblemClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(AboutCircleActivity.this, CommonProblemActivity.class);
			AboutCircleActivity.this.startActivity(intent);
		}
	};
	View.OnClickListener feedbackClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(AboutCircleActivity.this, FeedBackActivity.class);
			AboutCircleActivity.this.startActivity(intent);
		}
	};
	
	/**
	 * Reads the versionName of this app's own package. Any exception during the lookup is
	 * swallowed and the fallback resource string is returned instead.
	 */
	private String setVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return getString(R.string.modify_personal_sex_unknown);
    }
	
	private void initTitleBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getString(R.string.about_circle_activity_title));
	}
	
	/**
	 * This is tap-counting state for onTouchEvent. The CLICK_TIME_LIMIT window of milliseconds is
	 * measured from the first tap of a series, not from the previous tap.
	 */
	private long mFirstClickTime = 0;
	private static final long CLICK_TIME_LIMIT = 1000;
	private int mClickCount = 0;
	
	// Three two-finger taps within the time limit show the build version
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int fingerCount = event.getPointerCount();
		int keyEvent = event.getAction();
		if (fingerCount == 2) {
			long time = System.currentTimeMillis();
			if (keyEvent == MotionEvent.ACTION_POINTER_2_DOWN) {
				// Example: taps at 0, 400 and 900 ms count 1, 2 and 3, which shows the toast and
				// resets both fields. A tap at 1200 ms in a series that began at 0 starts over at
				// count 1.
				if (mFirstClickTime == 0 || time - mFirstClickTime > CLICK_TIME_LIMIT) {
					mClickCount = 1;
					mFirstClickTime = time;
				} else {
					mClickCount++;
				}
				if (mClickCount == 3) {
					mClickCount = 0;
					mFirstClickTime = 0;
					Toast.makeText(this, "verson = " + Constant.VERSION, Toast.LENGTH_LONG).show();
				}
			}
		}
		// The event is always passed on to the base handler, so the counting never consumes
		// touches.
		return super.onTouchEvent(event);
	}
	
}
