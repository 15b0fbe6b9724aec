/*
 * Settings home screen: it opens each settings sub-screen, keeps one-time red-dot hints in the
 * shared "switchstate" preferences and refreshes account and remote-config state on every resume.
 * onResume shows the account-manager row from SIM info, fetching that info asynchronously when
 * none is cached. When online, it also fetches a profile config over XCAP and stores the
 * "MsgAndSMS" item as a boolean. Five title-bar taps within two seconds reveal the
 * performance-test row. A long press on the notice row starts a log upload whose result comes back
 * through the receiver set up in registerObserver and released in onDestroy.
 */
package com.welravio.rcs.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.donotdistrube.RemindSettingActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.http.XCAPRequestUtils;
import com.welravio.rcs.business.http.XCAPResponse;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.performance.test.RcsPerformanceTestActivity;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.GuideActivity;
import com.ixvono.business.service.UploadLogService;
import com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PlatformUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.io.IOException;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("ResourceAsColor")
public class Settings extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, android.view.View.OnLongClickListener {

	// 系统消息公众账号ID
	public static final String sysAccountPauuid = "1000000000000000@service.example";
	// 无新短信
	public static final String CB_NO_MESSAGE_TAG = "cb_notification";
	// 无阅读类消息
	public static final String CB_NO_CLASS_MESSAGE_TAG = "cb_notification_class_msg";
	// 无声音
	public static final String CB_NO_VOICE_TAG = "cb_voice";
	// 无震动
	public static final String CB_NO_VIBRATE_TAG = "cb_vibrate";
	// 通话记录显示
	public static final String CB_CALL_TAG = "cb_call";
	// 通讯录显示
	public static final String CB_CONTACT_TAG = "cb_contact";
	// 信息夹显示
	public static final String CB_MESSAGE_TAG = "cb_message";
	// 短信彩信在通知栏样式
	public static final String CB_NOTIFICATION_STYLE_TAG = "cb_notification_style";
	public static final String SP_KEY_SHOW_SMSMMS = "cb_show_smsmms_notify";
	// 通讯录联系人
	public static final String CHOOSE_CONTACT_LIST_RANGE_TAG = "choose_contact_list_tag";
	public static final String SP_KEY_MSG_AND_SMS = "sp_key_msg_and_sms";
	private TextView mAccountSimNum;
	private View mAccountMamagerLayout;
	private View mAccountMamagerTopLine;
	private View mZQPX;
	private String mNumber;
	// 页面切换动画 -1 左右切换动画
	public static String ACTIVITY_ANIMATION_TYPE_TAG = "ACTIVITY_ANIMATION_TYPE";
	public static int ACTIVITY_ANIMATION_LEFT_RIGHT = -1;
	private static final String TAG = "Settings";
	// 为true时表示要上传日志
	protected static final String SP_KEY_NEED_UPLOAD_LOG = "need_load_flag";
	protected static final String UPLOAD_SP_FILE = "upload_log";
	private SharedPreferences mSharedPreferences;
	// 性能测试打开按钮
	private RelativeLayout mPerformanceTestRl;
	// 性能测试SP
	public static final String PERFORMANCE_SP = "performance_sp";
	// 性能测试打开标志
	public static final String PERFORMANCE_IS_OPEN = "performance_is_open";
	public static final String SWITCHSTATE = "switchstate";
	// 通知设置
	public static final String CB_NOTIFICATION_WITH_SOUNT_KEY = "cb_notification_with_sound";
	public static final String CB_NOTIFICATION_WITH_VIBRATION_KEY = "cb_notification_with_vibration";
	public static final String CB_NOTIFICATION_WITH_IMPORT_NOTICE_TAG = "cb_notification_with_import_notice_tag";
	public static final String CB_NOTIFICATION_WITH_LOCKSCREEN_TAG = "cb_notification_with_lockscreen_tag";
	public static final String CB_NOTIFICATION_WITH_FULLSCREEN_TAG = "cb_notification_with_fullscreen_tag";
	// 通知设置下的静默开关
	public static final String CB_NOTIFICATION_QUIETLY_KEY = "cb_notification_quietly";
	// 主界面小红点
	private ImageView permissionRedIcon;
	private ImageView commonRedIcon;
	private ImageView noticeRedIcon;
	// 通讯录设置小红点
	private ImageView settingContactRedPoint;

	/**
	 * Each resume redoes three things: account-row visibility, the contacts red dot, and the
	 * remote MsgAndSMS switch. A value changed on a sub-screen therefore shows up when the user
	 * returns here. It relies on init having already looked up settingContactRedPoint.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SimInfo acctSimInfo = AccountManager2.getInstance().getAuthSimInfo(
				getApplicationContext());
		if (acctSimInfo == null) {
			LogF.d(TAG, "AuthSimInfo对象为null !!!");
			// With no cached SIM info the row is decided later by the asynchronous callback.
			// onSuccess hops to the UI thread because setAccountManagerLayout touches views.
			// onFail does nothing, so the row keeps whatever visibility it already has.
			SimInfoManager.getInstance(getApplicationContext()).requestSimInfo(
					new SimInfoManager.SimInfoCallback() {
						@Override
						public void onSuccess(final SimInfo simInfo) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									setAccountManagerLayout(simInfo);
								}
							});
						}

						@Override
						public void onFail(int errorCode) {

						}
					});
		} else {
			LogF.d(TAG, "sim卡信息：数量=" + acctSimInfo.getSimCount());
			setAccountManagerLayout(acctSimInfo);
		}
		/** 获取我的账号 用于读取是否有小红点 */
		String mAccountId = AccountManager2.getInstance().getAccountNumber(this);
		// The contacts red dot shows only when the per-account value
		// "import_prinofen_contact"+account is exactly 1. A missing value reads as 0, which hides
		// it.
		int mPrinofenState = getBaseSharedPreferences().getInt(
				"import_prinofen_contact" + mAccountId, 0);
		if (mPrinofenState == 1) {
			settingContactRedPoint.setVisibility(View.VISIBLE);
		}else {
			settingContactRedPoint.setVisibility(View.GONE);
		}
		// 查询云端参数配置
		if (AndroidUtil.isNetworkConnected(this)
				&& AndroidUtil.isCMCCMobileByNumber(mAccountId)) {
			// 开关状态 SP
			final SharedPreferences switchState = getSharedPreferences(
					SWITCHSTATE, Context.MODE_PRIVATE);
			// 这里采用异步请求,请求参数配置
			XCAPRequestUtils.getProfileConfigRequest(this,
					22, null, null,
					new XCAPRequestUtils.OnXCAPResponse() {
						@Override
						public void onXCAPResponse(XCAPResponse response) {
							// Only an HTTP 200 whose body reports a positive content length gets
							// parsed. Any other code, or an empty body, leaves SP_KEY_MSG_AND_SMS
							// at its last stored value.
							if (response != null && response.getCode() == 200) {
								if (response.getBody() != null
										&& response.getBody().contentLength() > 0) {
									try {
										Document document = Jsoup
												.parse(response.getBodyString());
										// The select picks every item element nested under an
										// items element. Only items whose id attribute is exactly
										// "MsgAndSMS" are used, and if several match, each one
										// writes and the last wins.
										Elements elements = document.select(
												"items").select("item");
										for (Element element : elements) {
											String attr = element.attr("id");
											if ("MsgAndSMS"
													.equals(attr)) {
												String value = element.select(
														"value").text();
												// Only the exact text "true" stores true. Anything
												// else stores false, including "True" or the empty
												// text produced when the item has no value child.
												// Example: <value>true</value> gives true,
												// <value>1</value> gives false.
												if (value != null
														&& value.equals("true")) {
													// 更新SP为true
													switchState
															.edit()
															.putBoolean(
																	SP_KEY_MSG_AND_SMS,
																	true)
															.commit();
												} else {
													// 更新SP为false
													switchState
															.edit()
															.putBoolean(
																	SP_KEY_MSG_AND_SMS,
																	false)
															.commit();
												}
												LogF.d(TAG,
														"onXCAPResponse() MsgAndSMS value :"
																+ value);
											}
										}
									} catch (Exception e) {
										// A parse failure is only logged; the preference keeps its
										// previous value.
										LogF.d(TAG,
												"onResume() response.getBody().byteStream() e:"
														+ e.toString());
									}
								} else {
									LogF.d(TAG, " onResume() response.getBody() is null");
								}
							}
						}

						// A network failure is only logged; the stored switch is left unchanged.
						@Override
						public void onXCAPFailure(Call call, IOException ioException) {
							LogF.d(TAG, "onCheckedChanged() onXCAPFailure() ioException："
									+ ioException.toString());
						}
					});
		} else {
			LogF.d(TAG, "Settings onResume() not is NetworkConnect");
		}
	}

	/**
	 * The row is made visible only when more than one SIM is present and either slot's carrier
	 * equals the tested string. A single-SIM device never gets it from here. Nothing here sets it
	 * back to GONE, so once shown it stays for the life of the activity. The number label is
	 * filled only when the trimmed account number is non-empty.
	 */
	private void setAccountManagerLayout(SimInfo simInfo) {
		if (simInfo.getSimCount() > 1) {
			LogF.d(TAG, "sim卡信息：1归属地：" + simInfo.getFirstSimCarrier() + " /---/ 2归属地："
					+ simInfo.getSecondSimCarrier());

			if ("CMCC".equals(simInfo.getFirstSimCarrier()) || "CMCC".equals(simInfo.getSecondSimCarrier())) {
				mAccountMamagerTopLine.setVisibility(View.VISIBLE);
				mAccountMamagerLayout.setVisibility(View.VISIBLE);
				String number = AccountManager2.getInstance().getAccountNumber(
						Settings.this);
				if (!TextUtils.isEmpty(number.trim())) {
					mAccountSimNum.setText(number.trim());
				}

			}
		}
	}

	// 连续点击标题栏5次（2秒内）打开性能测试入口
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Counts taps in one series. The first tap stores the start time and only the fifth
			// tap is checked. Example: taps at 0, 400, 900, 1300 and 1800 ms give a span of 1800,
			// which is within 2000, so the entry opens. A span of 2500 resets all three counters,
			// and the next tap starts a new series.
			serialClickCount++;
			if (serialClickCount == 1) {
				startClickTime = SystemClock.uptimeMillis();
			} else if (serialClickCount == 5) {
				stopClickTime = SystemClock.uptimeMillis();
				long mSpaceTime = stopClickTime - startClickTime;
				if (mSpaceTime > 0) {
					if (mSpaceTime <= 2000) {
						// debug 模式设置为true
						mPerformanceTestRl.setVisibility(View.VISIBLE);
						// debugMode is static, so init on later creations of this screen shows the
						// row from it. The preference records the opening across processes under
						// PERFORMANCE_IS_OPEN.
						RcsApplication.debugMode = true;
						getSharedPreferences(PERFORMANCE_SP,
								Context.MODE_MULTI_PROCESS).edit()
								.putBoolean(PERFORMANCE_IS_OPEN, true).commit();
					} else {
						startClickTime = 0;
						stopClickTime = 0;
						// After a successful series the counter is not reset, so later taps go
						// past 5 and do nothing further.
						serialClickCount = 0;
					}
				}
			}
		}
	};

	@Override
	public void initView() {
		init();
	}

	@Override
	public void initTitle() {
		super.initTitle();
		// The tap counter is attached to the base title bar. This has to happen after
		// super.initTitle.
		findViewById(R.id.action_bar_base).setOnClickListener(listener);
	}

	/**
	 * Looks up the rows and routes their clicks to onClick. The notice row also gets a long-click
	 * handler. Each red dot stays visible until its "*_red_click" flag in "switchstate" is true. A
	 * missing flag reads false, so every dot shows on first use, and onClick sets the flag when
	 * its row is opened. The contacts dot is decided in onResume from a different preference.
	 */
	private void init() {

		// 账号管理
		mAccountMamagerTopLine = findViewById(R.id.settings_AccountManager_topline);
		mAccountMamagerLayout = findViewById(R.id.settings_AccountManager);
		mAccountMamagerLayout.setOnClickListener(this);
		mAccountSimNum = (TextView) findViewById(R.id.settings_AccountManager_simnumber);
		// 呼叫设置
		findViewById(R.id.settings_call).setOnClickListener(this);
		/** 通讯录设置 和小红点 */
		findViewById(R.id.settings_contact).setOnClickListener(this);
		settingContactRedPoint = (ImageView) findViewById(R.id.iv_settings_contact_red_icon);
		// 通知管理设置
		findViewById(R.id.settings_notice).setOnClickListener(this);
		findViewById(R.id.settings_notice).setOnLongClickListener(this);
		// 权限管理
		findViewById(R.id.setting_permission).setOnClickListener(this);
		// 通用设置
		findViewById(R.id.settings_common).setOnClickListener(this);
		// 小红点
		commonRedIcon = (ImageView) findViewById(R.id.iv_common_red_icon);
		permissionRedIcon = (ImageView) findViewById(R.id.iv_permission_red_icon);
		noticeRedIcon = (ImageView) findViewById(R.id.iv_settings_notice_red_icon);
		// 根据保存的值来显示 通用设置的红点是否显示
		SharedPreferences permision_SP = getSharedPreferences(SWITCHSTATE,
				Context.MODE_MULTI_PROCESS);

		if (!(permision_SP.getBoolean("common_red_click", false))) {
			commonRedIcon.setVisibility(View.VISIBLE);
		} else {
			commonRedIcon.setVisibility(View.GONE);
		}
		// 权限管理 展示小红点
		if (!(permision_SP.getBoolean("permission_red_click", false))) {
			permissionRedIcon.setVisibility(View.VISIBLE);
		} else {
			permissionRedIcon.setVisibility(View.GONE);
		}

		// 根据保存的值来显示 通知管理的红点是否显示
		if (!(permision_SP.getBoolean("notice_red_click", false))) {
			noticeRedIcon.setVisibility(View.VISIBLE);
		} else {
			noticeRedIcon.setVisibility(View.GONE);
		}

		mZQPX = findViewById(R.id.settings_zqpx);
		mZQPX.setOnClickListener(this);

		// 号码
		mNumber = getIntent().getStringExtra("LoginNumber");
		if (!TextUtils.isEmpty(mNumber)) {

		}
		// 骚扰拦截
		findViewById(R.id.settings_intercept).setOnClickListener(this);
		// 字体大小
		findViewById(R.id.settings_fontSize).setOnClickListener(this);
		// 插件中心
		findViewById(R.id.setting_plug_center).setOnClickListener(this);
		// 使用帮助
		findViewById(R.id.guide).setOnClickListener(this);
		// 联系客服
		findViewById(R.id.about_feedback).setOnClickListener(this);
		// 关于云通话
		findViewById(R.id.aboutus).setOnClickListener(this);
		// 页面设置添加默认页设置
		findViewById(R.id.settings_mdefaultPage).setOnClickListener(this);
		mPerformanceTestRl = (RelativeLayout) findViewById(R.id.performance_test);
		mPerformanceTestRl.setOnClickListener(this);
		// The row's visibility follows the static debugMode flag, which the five-tap listener sets
		// to true.
		if (RcsApplication.debugMode) {
			// 性能测试
			mPerformanceTestRl.setVisibility(View.VISIBLE);
		} else {
			mPerformanceTestRl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The view's tag is used directly as the preference key, so each toggle must carry a
		// non-null tag naming its "switchstate" entry.
		String tag = buttonView.getTag().toString();

		Log.d(TAG, isChecked + " onCheckedChanged " + tag);
		// 0 is SoundEffectConstants.CLICK, the standard click sound.
		buttonView.playSoundEffect(0);
		if (!TextUtils.isEmpty(tag)) {
			// The preferences object is fetched lazily on the first toggle and reused afterwards.
			if (mSharedPreferences == null) {
				mSharedPreferences = getSharedPreferences(SWITCHSTATE,
						Context.MODE_MULTI_PROCESS);
			}
			mSharedPreferences.edit().putBoolean(tag, isChecked).commit();
			triggerHijack();
		}
	}

	private void triggerPrinofen() {
	}

	public static void triggerHijack(Context context) {

	}

	private void triggerHijack() {

	}

	// 长按时，上传日志
	@Override
	public boolean onLongClick(View v) {
		// Returns true only for the notice row. That consumes the long press, so the normal click
		// that opens SettingNotice does not also fire. Other views return false and keep default
		// handling.
		boolean isLongClick = true;
		switch (v.getId()) {
		case R.id.settings_notice:
			if (AndroidUtil.isNetworkConnected(Settings.this)) {
				// When online, the upload service starts at once. The dialog is built on the first
				// long press and reused, with dim amount 0 so the screen behind is not darkened.
				startService(UploadLogService.getUploadIntent(Settings.this, true));
				if (uploadLogdialog == null) {
					uploadLogdialog = new Dialog(Settings.this,
							R.style.dialog_upload_log);
					uploadLogdialog.getWindow().setDimAmount(0);
					uploadLogdialog.setContentView(R.layout.dialog_upload_log);
				}
				// Showing a dialog on a finishing activity fails with a window token error, so it
				// is shown only while the activity is alive and the dialog is not already up.
				if (!isFinishing() && !uploadLogdialog.isShowing()) {
					uploadLogdialog.show();
				}
			} else {
				// When offline, no upload starts; only the need_load_flag entry in upload_log is
				// set to true.
				getSharedPreferences(UPLOAD_SP_FILE, Context.MODE_MULTI_PROCESS)
						.edit().putBoolean(SP_KEY_NEED_UPLOAD_LOG, true)
						.commit();
			}
			break;
		default:
			isLongClick = false;
			break;
		}
		return isLongClick;
	}

	/**
	 * Created on the first online long press on the notice row and dismissed by uploadLogReceiver
	 * when the result arrives.
	 */
	private Dialog uploadLogdialog;

	/**
	 * Single dispatcher for every row, keyed by view id, with a fresh Intent per click. For the
	 * notice, permission and common rows the red dot is hidden straight away. Their "*_red_click"
	 * flag is committed too, so init keeps the dot hidden on later creations.
	 */
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent();
		Log.d(TAG, "onClick " + v.getId());
		switch (v.getId()) {
		case R.id.settings_AccountManager:
			// 账号管理
			intent.setClass(this, SettingAccountManager.class);
			startActivity(intent);
			break;
		case R.id.settings_call:
			// 呼叫设置
			YoushuUtil.onEventVersionNew(this, "set", "000082");
			intent.setClass(this, SettingNumpad.class);
			startActivity(intent);
			break;

		case R.id.settings_zqpx:
			intent.setClass(this, SettingZqpxActivity.class);
			startActivity(intent);
			break;
		case R.id.settings_contact:
			// 通讯录设置
			YoushuUtil.onEventVersionNew(this, "set", "000083");
			intent.setClass(this, SettingsContact.class);
			intent.putExtra("isFromSetting", true);
			startActivity(intent);
			break;
		case R.id.settings_notice:
			// 通知设置
			YoushuUtil.onEventVersionNew(this, "set", "000084");
			intent.setClass(this, SettingNotice.class);
			startActivity(intent);
			// 保存记录，查看后，隐藏小红点
			getSharedPreferences(SWITCHSTATE,
					Context.MODE_MULTI_PROCESS).edit()
					.putBoolean("notice_red_click", true).commit();
			noticeRedIcon.setVisibility(View.GONE);
			break;
		case R.id.setting_permission:
			// 权限管理
			intent.setClass(this, SettingPermission.class);
			startActivity(intent);
			// 设置小红点不显示
			getSharedPreferences(SWITCHSTATE,
					Context.MODE_MULTI_PROCESS).edit()
					.putBoolean("permission_red_click", true).commit();
			permissionRedIcon.setVisibility(View.GONE);
			YoushuUtil.onEventVersionNew(this, "set", "000337");
			break;
		case R.id.settings_common:
			// 通用设置
			YoushuUtil.onEventVersionNew(this, "set", "000085");
			// 点击就跳转，并将共享参数设置为已点击，以后点击都不显示小红点
			// 隐藏小红点
			commonRedIcon.setVisibility(View.GONE);
			intent.setClass(this, SettingCommon.class);
			startActivity(intent);
			// 保存记录，查看后，隐藏小红点
			getSharedPreferences(SWITCHSTATE,
					Context.MODE_MULTI_PROCESS).edit()
					.putBoolean("common_red_click", true).commit();
			break;
		case R.id.settings_intercept:
			// 骚扰拦截
			YoushuUtil.onEventVersionNew(this, "set", "000086");
			intent.setClass(this, RemindSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.settings_mdefaultPage:
			// 默认页设置
			YoushuUtil.onEventVersionNew(this, "set", "000299");
			intent.setClass(this, SettingDefaultPage.class);
			startActivity(intent);
			break;
		case R.id.settings_fontSize:
			// 字体大小
			YoushuUtil.onEventVersionNew(this, "set", "000302");
			intent.setClass(this, SettingFontSizeActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_plug_center: {
			// 插件中心
			intent.setClass(this, SettingPlugCenterActivity.class);
			startActivity(intent);

		}
			break;
		case R.id.guide:
			// 使用帮助
			YoushuUtil.onEventVersionNew(this, "set", "000087");
			intent.setClass(this, GuideActivity.class);
			startActivity(intent);
			break;
		case R.id.about_feedback: {
			YoushuUtil.onEventVersionNew(this, "set", "000284");
			// Opens the message editor fragment for the system public account only when online and
			// logged in. If either check fails, the same network-error toast is shown, even when
			// the device is online but not logged in.
			if (AndroidUtil.isNetworkConnected(this) && UILoginLogic.isLogined()) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isCreate", false);
				bundle.putBoolean("platform", true);
				bundle.putString("address", sysAccountPauuid);
				// The bundle carries the system account address, its platform icon path and the
				// flags the editor fragment reads.
				bundle.putInt("accounttype", 5);
				bundle.putString(
						"iconpath",
						PlatformUtils.getPlatformIcon(this, sysAccountPauuid));
				startFragment(PublicAccountMessageEditorFrament.class.getName(),
						bundle);

			} else {
				Toast.makeText(this, R.string.network_status_error_toast,
						Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case R.id.aboutus: {
			YoushuUtil.onEventVersionNew(this, "set", "000089");
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.performance_test: {
			// 性能测试
			intent.setClass(this, RcsPerformanceTestActivity.class);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		RcsApplication.setTransparentStatusBar(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Stores the screen title in the launching intent's extras, where later readers of
		// getIntent() find it under "title".
		getIntent().putExtra("title", "设置");
	}

	@Override
	public int getContentViewId() {
		return R.layout.settings;
	}

	@Override
	public void onReceiverNotify(int action, Object obj, int flag) {

	}

	/**
	 * Tap-series state for the title-bar listener. Each value is reset only when a five-tap series
	 * takes longer than 2000 ms.
	 */
	private int serialClickCount = 0;
	private long startClickTime = 0;
	private long stopClickTime = 0;

	/**
	 * The dialog is dismissed before the intent is checked, so even a null intent closes it. A
	 * null intent then returns without a toast. A missing UP_RESULT extra reads as false and shows
	 * the failure message.
	 */
	BroadcastReceiver uploadLogReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = "";
			if (uploadLogdialog != null && uploadLogdialog.isShowing()) {
				uploadLogdialog.dismiss();
			}
			if (intent == null) {
				return;
			} else {
				boolean result = intent.getBooleanExtra("UP_RESULT", false);
				if (result) {
					msg = "上传成功";
				} else {
					msg = "上传失败";
				}
			}
			Toast.makeText(Settings.this, msg, Toast.LENGTH_SHORT).show();
		};
	};

	@Override
	public void registerObserver() {
		// The receiver listens only for this action string, which the upload side must broadcast
		// to report its result.
		IntentFilter filter = new IntentFilter("com.welravio.rcs.ui.activity.message.UPLOADLOG");
		registerReceiver(uploadLogReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// The field is set to null after unregistering, so a repeated onDestroy does not
		// unregister the same receiver twice.
		if (uploadLogReceiver != null) {
			unregisterReceiver(uploadLogReceiver);
			uploadLogReceiver = null;
		}
		super.onDestroy();
	}

}
