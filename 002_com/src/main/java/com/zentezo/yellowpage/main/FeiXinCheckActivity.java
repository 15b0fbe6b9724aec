/*
 * Shows either an account balance or a data-plan usage query for one phone number, chosen by the
 * "type" extra: "yecx" means balance, anything else means data usage. onCreate reads the extras,
 * builds the action bar and views, then initData runs the HTTP query on App.mExecutor while a
 * loading dialog is up. The worker parses the JSON reply into string fields and posts a result
 * code to mHandler. mHandler runs on the main thread, dismisses the dialog and fills in the result
 * layout or shows the failure layout. The refresh button in the failure layout repeats the query.
 */
package com.zentezo.yellowpage.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.network.YellowPageApi;
import com.zentezo.yellowpage.stat.LogUploader;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.zentezo.yellowpage.view.CustomActionBar;

import org.json.JSONException;
import org.json.JSONObject;

public class FeiXinCheckActivity extends CustomActionBarActivity {

	LinearLayout failLayout;
	LinearLayout feixinResultLayout;
	private LinearLayout feixinFlowResultLayout;
	TextView phoneNumberView, balanceFlowView, balanceFlowNameView,
			balanceFlowUnitView;
	ProgressDialog progressDialog;
	String phoneNumber;
	String type;
	private String title;
	Button refreshView;
	YellowPageApi httpUtils;
	String result;
	String balance, dataPackageSum, dataPackageUsed, dataPackageLeft,
			outOfPackageUsed, unit;
	/**
	 * The worker in initData posts one of these codes after an empty reply, a parse failure or a
	 * parsed result, and mHandler branches on them.
	 */
	private static final int GET_BANLANCE_MSG_DONE = 0;
	private static final int GET_FLOW_MSG_DONE = 1;
	private static final int GET_MSG_FAIL = 2;
	private static final String CURRENT_PAGE = "detailpage_inquiry";
	private CustomActionBar mCustomActionBar;
	TextView dataPackageSumView;
	TextView dataPackageUsedView;
	TextView outOfPackageUsedView;

	/**
	 * Runs the query off the main thread. The request key is the ApplicationUtils.md5 digest of a
	 * fixed prefix joined to the stripped phone number, so it differs per number. An empty reply,
	 * or a reply missing "result" or any expected field (getString throws JSONException), posts
	 * GET_MSG_FAIL. Otherwise the parsed strings are stored in fields before the success code is
	 * posted, so mHandler reads values that are already set.
	 */
	final void initData() {
		showLoadingDialog();
		App.mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				String tempKey = "SIGN_SALT_PLACEHOLDER" + phoneNumber;
				String key = ApplicationUtils.md5(tempKey);

				httpUtils = new YellowPageApi();
				// Only the exact string "yecx" selects the balance query; a null or any other type
				// falls through to the data-usage query.
				if ("yecx".equals(type)) {

					result = httpUtils.getBalance(phoneNumber, key);
					if (TextUtils.isEmpty(result)) {
						mHandler.sendEmptyMessage(GET_MSG_FAIL);
					} else {
						try {
							JSONObject jsonResult = new JSONObject(result);
							JSONObject resultObj = jsonResult
									.getJSONObject("result");
							balance = resultObj.getString("balance");

							mHandler.sendEmptyMessage(GET_BANLANCE_MSG_DONE);
						} catch (JSONException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(GET_MSG_FAIL);
						}
					}
				} else {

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
							mHandler.sendEmptyMessage(GET_FLOW_MSG_DONE);
						} catch (JSONException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(GET_MSG_FAIL);
						}
					}
					
				}
			}
		});
	}

	private void initCustomActionBar() {
		mCustomActionBar = getCustomActionBar();
		mCustomActionBar.setTextTitle(title);
		mCustomActionBar.setBackListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	/**
	 * Strips a leading "+86" so the query and the display use the bare number, e.g.
	 * "+8613800000000" becomes "13800000000". This must run before initView and initData, which
	 * read type and phoneNumber.
	 */
	private void initVar() {
		Intent intent = getIntent();

		title = intent.getExtras().getString("title");
		phoneNumber = intent.getExtras().getString("phoneNumber");
		if (phoneNumber.startsWith("+86"))
			phoneNumber = phoneNumber.substring(3, phoneNumber.length());
		type = intent.getExtras().getString("type");

	}

	private void initView() {
		refreshView = (Button) this.findViewById(R.id.bt_check_fail);
		refreshView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the failure panel and reruns the whole query, which opens a new loading
				// dialog.
				failLayout.setVisibility(View.GONE);
				initData();

			}
		});

		failLayout = (LinearLayout) findViewById(R.id.layout_fail);
		feixinResultLayout = (LinearLayout) findViewById(R.id.layout_feixin_result);
		feixinResultLayout.setVisibility(View.INVISIBLE);
		phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
		balanceFlowView = (TextView) findViewById(R.id.tv_balanceflow);
		balanceFlowNameView = (TextView) findViewById(R.id.tv_balanceflow_name);
		balanceFlowUnitView = (TextView) findViewById(R.id.tv_balanceflow_unit);

		feixinFlowResultLayout = (LinearLayout) findViewById(R.id.layout_feixin_flow_result);
		// A balance query has no package breakdown, so the flow rows are hidden; INVISIBLE keeps
		// their space in the layout.
		if ("yecx".equals(type)) {
			feixinFlowResultLayout.setVisibility(View.INVISIBLE);
		}

		dataPackageSumView = (TextView) findViewById(R.id.tv_dataPackageSum);
		dataPackageUsedView = (TextView) findViewById(R.id.tv_dataPackageUsed);
		outOfPackageUsedView = (TextView) findViewById(R.id.tv_outOfPackageUsed);

	}

	/**
	 * Created during construction on the main thread, so it is bound to the main looper and
	 * handleMessage may touch views. Every message first dismisses the loading dialog, then at
	 * most one branch updates the views.
	 */
	@SuppressWarnings("deprecation")
	Handler mHandler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == GET_BANLANCE_MSG_DONE) {
				feixinResultLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				phoneNumberView.setText(phoneNumber);
				balanceFlowView.setText(balance);
				// A balance is shown with the yuan unit and the account-balance label.
				balanceFlowUnitView.setText("元");
				balanceFlowNameView.setText("账户余额");
			}
			if (msg.what == GET_FLOW_MSG_DONE) {
				feixinResultLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				phoneNumberView.setText(phoneNumber);
				// Each plan figure gets the unit from the reply appended, e.g. sum "500" with unit
				// "M" shows "500M". The remaining amount fills the large figure, with its unit in
				// the separate unit view.
				dataPackageSumView.setText(dataPackageSum + unit);
				dataPackageUsedView.setText(dataPackageUsed + unit);
				balanceFlowView.setText(dataPackageLeft);
				outOfPackageUsedView.setText(outOfPackageUsed + unit);
				balanceFlowUnitView.setText(unit);
				balanceFlowNameView.setText("本期套餐剩余流量");
			}	
			if (msg.what == GET_MSG_FAIL) {
				// On failure the result panel is hidden and the refresh button is shown so the
				// user can retry.
				failLayout.setVisibility(View.VISIBLE);
				feixinResultLayout.setVisibility(View.INVISIBLE);
				refreshView.setVisibility(View.VISIBLE);
			}
		};
	};

	/**
	 * Both indeterminate and cancelable are false, so the user cannot close the dialog; only
	 * mHandler dismisses it.
	 */
	private void showLoadingDialog() {
		progressDialog = ProgressDialog.show(this, null, "正在查询中，请稍后...",
				false, false);
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition must follow finish() directly to replace the default exit
		// animation.
		overridePendingTransition(R.anim.asp_yp_activity_finish_in,
				R.anim.asp_yp_activity_finish_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_yp_feixin_check_layout);
		// Order matters: initVar supplies title and type to the action bar and views, and initData
		// comes last because its handler writes to the views found in initView.
		initVar();
		initCustomActionBar();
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
