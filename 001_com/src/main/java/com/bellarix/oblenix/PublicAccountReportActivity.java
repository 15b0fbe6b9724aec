/*
 * Lets the user pick one of six report reasons and file a report against a public account or one
 * of its messages. onCreate reads how the screen was entered from the intent extra "isFromWhere".
 * On the public-account path it also registers this activity as the PublicAccountUtil callback and
 * starts a factory init, whose outcome sets finishSuccess. Each tap on the list keeps a single
 * reason checked in checkMap, records it in flagSelect and enables choose_tv. Tapping choose_tv
 * runs report(), which either sends the complaint through PublicAccountUtil or saves it locally;
 * mHandler then swaps the list for the result panel, and a later tap on choose_tv leaves the
 * screen.
 */
package com.bellarix.oblenix;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.YoushuUtil;
import com.bellarix.oblenix.adapter.ReportListAdapter;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;

import java.util.HashMap;

public class PublicAccountReportActivity extends PublicAccountBaseActivity
		implements PublicAccountUtil.InitObleNixFactoryInter, PublicAccountUtil.SubStatusCallback {
	private ActionBar mActionBar;
	private ListView mReportListView;
	/** 标题栏 */
	private TextView mTitle;
	/** 返回到首页 */
	private ImageButton mBtnBack;
	/** 完成,还是取消 */
	private TextView choose_tv;
	/** 存放举报的checked符号 */
	private HashMap<Integer, Boolean> checkMap;
	/** 调用的初始化函数是否成功标志位 */
	private boolean finishSuccess = false;
	/** 包含举报玩成之后的页面 */
	private LinearLayout mResultMsg;
	/**
	 * Holds the reason list; the success branch of mHandler hides it so that mResultMsg replaces
	 * it.
	 */
	private LinearLayout mLinearlayoutReport;
	/** 举报是否结束标志位 */
	private boolean isReportFinish;
	/** 从公众号消息界面(公众号消息输入界面)进入公众号举报界面标志位 */
	public static final int FROM_PUBLIC = 1;
	/** 从公众号消息界面(信息列表界面)进入公众号举报界面标志位 */
	public static final int FROM_CONVERSATION = 2;
	/** 进入公众号举报界面的标志位 */
	private int isFromWhere;
	/** 举报原因 */
	private int[] data = new int[] { R.string.select_reportreason1, R.string.select_reportreason2,R.string.select_reportreason3, R.string.select_reportreason4, R.string.select_reportreason5,
			R.string.select_reportreason6 };
	/** 举报原因是否被选中 */
	private int[] selectData = new int[data.length];
	/**
	 * Report category passed to the local saves, derived from flagSelect in report().
	 */
	int spamType = 0;
	/**
	 * Index into data of the chosen reason, or -1 when none is chosen; choose_tv refuses to report
	 * while it is -1.
	 */
	int flagSelect = -1;
	/**
	 * Created with no Looper argument during construction, so it handles messages on the main
	 * thread where the views can be touched. It receives complaint results, and also the success
	 * message that report() posts itself.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// 举报成功
				case 10009:
					// Once this is set, the next tap on choose_tv navigates back instead of
					// reporting again.
					isReportFinish = true;
					mLinearlayoutReport.setVisibility(View.GONE);
					hideProgress();
					mResultMsg.setVisibility(View.VISIBLE);
					//点击完成之后，返回图标不可用
					mBtnBack.setVisibility(View.GONE);
					//显示举报完成
					mTitle.setText(R.string.public_thank_report_account);
					mTitle.setGravity(Gravity.CENTER);
					//解决举报完成之后，文字的显示位置不太合适
					mTitle.setPadding(PxAndDp.dip2px(PublicAccountReportActivity.this, 14.0F) + choose_tv.getWidth(), 0,
							PxAndDp.dip2px(PublicAccountReportActivity.this, 17.0F), 0);
					choose_tv.setText(getString(R.string.public_report_finish));
					// Re-enabled so that the finish text can be tapped to leave the screen.
					choose_tv.setClickable(true);
					break;
				// 举报失败
				case 20018:
					// Leaves isReportFinish false so that the user can pick a reason and submit
					// again.
					isReportFinish = false;
					ToastHelper.showToast(PublicAccountReportActivity.this, getString(R.string.report_fail_no_reason));
					hideProgress();
					break;
				// Any other message code is shown as a network error.
				default:
					ToastHelper.showToast(PublicAccountReportActivity.this, getString(R.string.network_status_error_toast));
					hideProgress();
					break;
			}
		}

	};
	
	
	
	@Override
	public void onClick(View view) {

	}

	@Override
	protected void init() {
		mReportListView = (ListView) findViewById(R.id.listview_reportreason);
		mLinearlayoutReport = (LinearLayout) findViewById(R.id.linearlayout_report);
		mResultMsg = (LinearLayout) findViewById(R.id.result_msg);

		ReportListAdapter adapter = new ReportListAdapter(this);
		adapter.setData(data);
		mReportListView.setDivider(getResources().getDrawable(R.drawable.sdk_list_divider));
		mReportListView.setAdapter(adapter);
		// Seeds one false entry for each index of data. The click handler calls get(i) for every
		// index and compares the result with a boolean, which would fail on a missing key.
		checkMap = new HashMap<Integer, Boolean>();
		for (int i = 0; i < data.length; i++) {
			checkMap.put(i, false);
		}
	}

	@Override
	protected void setListener() {
		mReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 赋值操作
				if (checkMap.get(position) == false) {
					checkMap.put(position, true);
					flagSelect = position;
					for (int i = 0; i < checkMap.size(); i++) {
						if (i != position && checkMap.get(i) == true) {
							checkMap.put(i, false);
						}
					}
				}
				// 将所有未选中的checked设置为未选中背景
				int count = 0;
				for (int i = 0; i < checkMap.size(); i++) {
					// Check images are found by a tag equal to the row index; rows that
					// findViewWithTag cannot find return null and are skipped.
					ImageView mCheckImageView = (ImageView) mReportListView.findViewWithTag(i);
					if (checkMap.get(i) == true) {
						count = count + 1;
						if (mCheckImageView != null) {
							mCheckImageView.setBackgroundResource(R.drawable.sdk_common_checkbox_selected);
						}

					} else {
						if (mCheckImageView != null) {
							mCheckImageView.setBackgroundResource(R.color.transparent);
						}
					}
				}
				//设置完成按钮可点击性
				if (count > 0) {
					choose_tv.setClickable(true);
					choose_tv.setTextColor(getResources().getColor(R.color.white));
				} else {
					choose_tv.setClickable(false);
					choose_tv.setTextColor(getResources().getColor(R.color.tv_color_enable));
				}
			}
		});
	}

	@Override
	protected void setTitleBar() {
		// 隐藏标题栏
		mTitleBarView.setVisibility(View.GONE);

		mBtnBack = ((ImageButton) findViewById(R.id.btn_back));
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onTitleBackPressed();
				YoushuUtil.onEventVersionNew(getApplicationContext(), "msg", "000386");
			}
		});
		mTitle = ((TextView) findViewById(R.id.tv_title_name));
		mTitle.setText(R.string.public_report);

		// choose_tv serves first as the submit button and, after success, as the finish button;
		// isReportFinish decides which.
		choose_tv = ((TextView) findViewById(R.id.tv_choose));
		choose_tv.setText(getString(R.string.public_report_commit));
		choose_tv.setTextColor(getResources().getColor(R.color.tv_color_enable));
		choose_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The default value 0 matches neither case, so taps then do nothing.
				switch (isFromWhere) {
					//点击进入公众号举报页面，公众号的消息界面
					case FROM_PUBLIC:
						//点击完成之后，返回到公众号输入界面
						if (isReportFinish) {
							onTitleBackPressed();
							//点击从公众号界面举报选择页面，点击完成之后返回的统计
							YoushuUtil.onEventVersionNew(getApplicationContext(), "msg", "000387");
							break;
						} else {

							// finishSuccess becomes true only through onFinishInit, so this path
							// will not report until the factory init has succeeded.
							if (finishSuccess) {
								if (flagSelect > -1) {
									showProgress();
									report();
								} else {
									ToastHelper.showToast(PublicAccountReportActivity.this,
											getString(R.string.report_fail_no_reason));
								}
							} else {
								ToastHelper.showToast(PublicAccountReportActivity.this,
										getString(R.string.network_status_error_toast));
							}
						}
						//公众号界面点击举报页面的完成按钮的统计
						YoushuUtil.onEventVersionNew(getApplicationContext(), "msg", "000385");
						break;
						//点击进入公众号举报页面，消息列表界面
					case FROM_CONVERSATION:
						if (isReportFinish) {
							onTitleBackPressed();
							//点击从消息列表页面举报选择页面，点击完成之后返回页面
							YoushuUtil.onEventVersionNew(getApplicationContext(), "msg", "000387");
						} else {
							//消息列表界面点击举报页面的完成按钮的统计
							YoushuUtil.onEventVersionNew(getApplicationContext(), "msg", "000385");
							// The conversation path checks device connectivity instead of
							// finishSuccess, because no init runs for it.
							if (!AndroidUtil.isNetworkConnected(getApplicationContext())) {
								ToastHelper.showToast(PublicAccountReportActivity.this,
										getString(R.string.network_status_error_toast));
							} else {
								if (flagSelect > -1) {
									showProgress();
									report();
								} else {
									ToastHelper.showToast(PublicAccountReportActivity.this,
											getString(R.string.report_fail_no_reason));
								}
							}
						}
						break;
				}

			}
		});
		// Disabled until a reason is chosen in the list.
		choose_tv.setClickable(false);
	}

	/**
	 * 点击完成，执行举报
	 */
	private void report() {
		StringBuffer sb = new StringBuffer();
		// The localized reason text becomes the complaint reason string.
		sb.append(getResources().getString(data[flagSelect]));
		// 将页面上面的选择的项数转换成各项选择的序号来表示
		switch (flagSelect) {
			case 0:
				spamType = 1;
				break;
			case 1:
				spamType = 2;
				break;
			case 2:
				spamType = 3;
				break;
			case 3:
				spamType = 4;
				break;
			case 4:
				spamType = 5;
				break;
			case 5:
				spamType = 9;
				break;
		}
		Log.d("cxh", "reportMsg=" + sb.toString());

		Intent intent = getIntent();
		boolean isMessage = intent.getBooleanExtra("isMessage", false);
		// 举报公众号的id
		String pa_uuid = intent.getStringExtra("pa_uuid");
		// This local string shadows the resource array field for the rest of the method; the array
		// is still reached through this.data.
		String data = intent.getStringExtra("data");
		String fromAddr = intent.getStringExtra("fromAddr");
		String address = null;
		long msgDate = 0;
		int msgType = -1;
		// The extras "person", "date" and "type" are read only when "fromAddr" is present;
		// otherwise address stays null, msgDate 0 and msgType -1.
		if (fromAddr != null) {
			address = intent.getStringExtra("person");
			msgDate = intent.getLongExtra("date", 0);
			msgType = intent.getIntExtra("type", -1);

		}

		Log.d("cxh", "data=" + this.data);
		switch (isFromWhere) {
			case FROM_PUBLIC:
				// Both complaint calls reply through mHandler; the message variant also sends the
				// message data.
				if (isMessage) {
					PublicAccountUtil.getInstance().complainPublicMessage(pa_uuid, sb.toString(), data, mHandler);
				} else {
					PublicAccountUtil.getInstance().complainPublic(pa_uuid, sb.toString(), mHandler);
				}

				break;
			case FROM_CONVERSATION:
				// With no person, the overload taking msgType is used; otherwise the person
				// address replaces msgType, and an empty address is passed as null.
				if (address == null) {
					com.bellarix.oblenix.local.LocalReportManager.getInstance().saveReport(fromAddr, pa_uuid, data,
							msgDate, msgType, spamType);
				} else {
					address = address.equals("") ? null : address;
					com.bellarix.oblenix.local.LocalReportManager.getInstance().saveReport(fromAddr, pa_uuid,
							address, data, msgDate, spamType);
				}
				// The local save gets no reply, so success is posted directly to run the
				// completion UI.
				mHandler.sendEmptyMessage(10009);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_activity_report);
		setStatusBarFeature();
		isFromWhere = getIntent().getIntExtra("isFromWhere", 0);
		if (isFromWhere == FROM_PUBLIC) {
			// Only the public path registers the callbacks and starts the init.
			PublicAccountUtil.getInstance().setSubStatusCallback(this);
			PublicAccountUtil.getInstance().initObleNixFactory(this, this);
		}
	}

	@Override
	public void setStatusBarFeature() {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Clearing the translucent-status flag and setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
		// the window paint the status bar color set below.
		layoutParams.flags &= (~bits);

		bits = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
		layoutParams.flags |= bits;
		window.setAttributes(layoutParams);

		// The stable fullscreen layout lets content extend behind the status bar.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		if (android.os.Build.VERSION.SDK_INT > 19) {
			// An alpha of 51 out of 255 gives a status bar of about 20% black.
			window.setStatusBarColor(Color.argb(51, 0, 0, 0));
		}

	}

	@Override
	public void onFinishInit() {
		// Both init callbacks only set the flag that the public submit branch checks.
		finishSuccess = true;
	}

	@Override
	public void onFailInit() {
		finishSuccess = false;
	}

	@Override
	public void callback() {
	}

}
