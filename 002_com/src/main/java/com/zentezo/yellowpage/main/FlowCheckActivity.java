/*
 * Shows data-plan usage for one phone number, with the remaining share animated in a circular wave
 * view. onCreate reads the title and number extras, fixes type to "llcx", finds the views and
 * starts initData. initData queries on App.mExecutor behind a loading dialog, parses the JSON
 * reply into string fields plus a remaining fraction in percent, and posts a result code to
 * mHandler on the main thread. On success mHandler fills the text views and starts flowWaveAnim,
 * which steps the wave down from full to that fraction. On failure a retry button reruns initData.
 */
package com.zentezo.yellowpage.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.yellowpage.network.YellowPageApi;
import com.zentezo.yellowpage.stat.LogUploader;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.zentezo.yellowpage.view.CircularWaveProgressView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowCheckActivity extends Activity {

	LinearLayout failLayout;
	RelativeLayout feixinResultLayout;
	private LinearLayout feixinFlowResultLayout;
	private TextView  balanceFlowView, balanceFlowNameView;
	ProgressDialog progressDialog;
	String phoneNumber;
	String type;
	Button refreshView;
	CircularWaveProgressView waveProgressView;
	YellowPageApi httpUtils;
	String result;
	String  dataPackageSum, dataPackageUsed, dataPackageLeft,
			outOfPackageUsed, unit;
	private static final int GET_BANLANCE_MSG_DONE = 0;
	private static final int GET_FLOW_MSG_DONE = 1;
	private static final int GET_MSG_FAIL = 2;
	private static final String CURRENT_PAGE = "detailpage_inquiry";
	private LinearLayout backView;
	private TextView titleView;
	private Button flowPayView;
	TextView dataPackageSumView;
	TextView dataPackageUsedView;
	/**
	 * Fraction left/sum rounded to two decimals, e.g. 0.25 when a quarter is left. The worker
	 * writes it and the animation thread reads it; it stays 0 when dataPackageSum is empty.
	 */
	float percent = 0;
	private String title;
	TextView phoneNumberView;
	TextView outOfPackageUsedView;

	/**
	 * Animates the wave from full (1) down to percent on its own thread, lowering by 0.01 every 40
	 * ms. It then sets the exact final value, because repeated float subtraction of 0.01 drifts.
	 * For percent 0.25 that is about 75 steps, roughly three seconds. If percent is 1 or more the
	 * loop is skipped and only the final value is set.
	 */
	final void flowWaveAnim(final String myPercent) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				float per = 1;
				Log.i("flowcheck", percent + ":percent");
				while (per > percent) {
					Log.i("flowcheck", per + ":per");
					waveProgressView.setPercent(per, myPercent);
					per = per - 0.01F;
					try {
						Thread.sleep(40);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				waveProgressView.setPercent(percent, myPercent);

			}
		}).start();
	}

	/**
	 * The request key is the ApplicationUtils.md5 digest of a fixed prefix joined to the phone
	 * number. A missing JSON field, or a non-numeric sum or left value, posts GET_MSG_FAIL. The
	 * string fields and percent are set before the success code is posted.
	 */
	final void initData() {
		showLoadingDialog();
		App.mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				String tempKey = "SIGN_SALT_PLACEHOLDER" + phoneNumber;
				String key = ApplicationUtils.md5(tempKey);
				httpUtils = new YellowPageApi();
				// type is "llcx" only when initVar found a phone number; otherwise the worker does
				// nothing.
				if ("llcx".equals(type)) {
					result = httpUtils.getFlow(phoneNumber, key);
					if (TextUtils.isEmpty(result)) {
						mHandler.sendEmptyMessage(GET_MSG_FAIL);
					} else {
						try {
							JSONObject jsonResult = new JSONObject(result);
							JSONObject resultObj = jsonResult
									.getJSONObject("result");
							dataPackageSum = resultObj
									.getString("dataPackageSum");
							dataPackageUsed = resultObj
									.getString("dataPackageUsed");
							dataPackageLeft = resultObj
									.getString("dataPackageLeft");
							outOfPackageUsed = resultObj
									.getString("outOfPackageUsed");
							unit = resultObj.getString("unit");

							// The remaining share is left divided by sum, rounded to two decimals
							// through the ".00" pattern. For example, 123/500 = 0.246, which
							// formats as ".25", and that parses to 0.25. A zero total gives 0. A
							// non-numeric value is handled as a failed query.
							if (!TextUtils.isEmpty(dataPackageSum)) {
								float sum = Float.parseFloat(dataPackageSum);
								float left = Float.parseFloat(dataPackageLeft);
								// In float, left divided by a zero total would give infinity or
								// NaN, so a zero total is mapped to 0 instead.
								double tempPercent = sum == 0 ? 0 : left / sum;
								// Locale.US symbols fix the decimal separator to a dot, so
								// Float.parseFloat can read the formatted text back on devices
								// whose locale uses a comma.
								DecimalFormat df = new DecimalFormat(".00",
										DecimalFormatSymbols.getInstance(Locale.US));
								String tempPer = df.format(tempPercent);
								percent = Float.parseFloat(tempPer);
							}
							mHandler.sendEmptyMessage(GET_FLOW_MSG_DONE);
						} catch (JSONException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(GET_MSG_FAIL);
						} catch (NumberFormatException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(GET_MSG_FAIL);
						}
					}
				}
			}
		});
	}

	private void initVar() {
		Intent intent = getIntent();
		title = intent.getExtras().getString("title");
		phoneNumber = intent.getExtras().getString("phoneNumber");
		// finish() does not stop onCreate, so initView and initData still run afterwards with type
		// left null, and initData then skips the query.
		if (TextUtils.isEmpty(phoneNumber)) {
			finish();
		} else {
			// A leading "+86" is dropped, e.g. "+8613800000000" becomes "13800000000".
			if (phoneNumber.startsWith("+86"))
				phoneNumber = phoneNumber.substring(3, phoneNumber.length());
			type = "llcx";
		}
	}

	private void initView() {
		backView = (LinearLayout) this.findViewById(R.id.layout_back);
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refreshView = (Button) this.findViewById(R.id.bt_check_fail);
		refreshView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the failure panel and reruns the query, which opens a new loading dialog.
				failLayout.setVisibility(View.GONE);
				initData();
			}
		});

		failLayout = (LinearLayout) findViewById(R.id.layout_fail);
		feixinResultLayout = (RelativeLayout) findViewById(R.id.layout_feixin_result);
		feixinResultLayout.setVisibility(View.INVISIBLE);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(title);

		phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
		phoneNumberView.setText(this.phoneNumber);

		balanceFlowNameView = (TextView) findViewById(R.id.tv_balanceflow_name);

		feixinFlowResultLayout = (LinearLayout) findViewById(R.id.layout_feixin_flow_result);

		dataPackageSumView = (TextView) findViewById(R.id.tv_dataPackageSum);
		dataPackageUsedView = (TextView) findViewById(R.id.tv_dataPackageUsed);
		outOfPackageUsedView = (TextView) findViewById(R.id.tv_outOfPackageUsed);
		flowPayView = (Button) findViewById(R.id.bt_flow_pay);
		flowPayView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the pay button only shows a short toast saying the service is in
				// preparation.
				Toast.makeText(FlowCheckActivity.this, "服务准备中...",
						Toast.LENGTH_SHORT).show();

			}
		});
		waveProgressView = (CircularWaveProgressView) findViewById(R.id.layout_residual_flow);
		waveProgressView.setTextSize(ApplicationUtils.sp2px(this, 40));
	}

	/**
	 * Created during construction on the main thread, so it is bound to the main looper and may
	 * update views. Every message first dismisses the loading dialog, then it handles flow success
	 * or failure.
	 */
	@SuppressWarnings("deprecation")
	Handler mHandler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == GET_FLOW_MSG_DONE) {
				feixinResultLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				// The wave label is the remaining amount with "M" appended, e.g. "123M", while the
				// rows below use the unit from the reply.
				flowWaveAnim(dataPackageLeft + "M");
				phoneNumberView.setText(phoneNumber);
				dataPackageSumView.setText(dataPackageSum + unit);
				dataPackageUsedView.setText(dataPackageUsed + unit);
				outOfPackageUsedView.setText(outOfPackageUsed + unit);
			}
			if (msg.what == GET_MSG_FAIL) {
				failLayout.setVisibility(View.VISIBLE);
				feixinResultLayout.setVisibility(View.INVISIBLE);
				refreshView.setVisibility(View.VISIBLE);
			}
		};
	};

	private void showLoadingDialog() {
		// Both indeterminate and cancelable are false, so only mHandler closes the dialog.
		progressDialog = ProgressDialog.show(this, null, "正在查询中，请稍后...",
				false, false);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.asp_yp_activity_finish_in,
				R.anim.asp_yp_activity_finish_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_yp_feixin_flow_check_layout);
		// initVar must run first, because initView shows the title and number and initData needs
		// type; initData runs last because its handler writes to the views.
		initVar();
		initView();
		initData();
		LogUploader.logLoaded(CURRENT_PAGE, type, "secondpage", null);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.asp_yp_activity_start_in,
				R.anim.asp_yp_activity_start_out);
	}
}
