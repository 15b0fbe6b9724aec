/*
 * Shows whether a PC client is logged in for the phone's account, and lets the user log in by
 * scanning a QR code, message the PC, or force the PC offline. Each server action first needs a
 * token. getAccessToken reuses a token cached in NetworkStatus, or asks SimInfoManager for a new
 * one. It then calls getPcOnlineState or getKickEndpoint, whose ContactManager results are turned
 * into handler messages that update the views or close the screen. Token problems are retried
 * once: the needRetry field guards repeated token-request failures, and the isNeedRetry argument
 * guards token errors reported by the server.
 */
package cn.com.prinofen.nfa.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.nfa.R;
import cn.com.prinofen.zxing.qrcode.activity.CaptureActivity;

import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionDeniedDialog;
import com.ixvono.business.service.RcsService;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastUtil;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.widget.view.RcsButton;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.example.native_friend_apk_service.action.contact.ContactManager;
import com.example.native_friend_apk_service.actionproxy.RequestCallback2;
import com.example.native_friend_apk_service.actionproxy.request.KickEndpointRequest;
import com.example.native_friend_apk_service.actionproxy.request.PcOnlineStatusRequest;
import com.example.native_friend_apk_service.protocol.StatusCodes;
import com.example.native_friend_apk_service.protocol.response.KickEndpointResponse;
import com.example.native_friend_apk_service.protocol.response.PcOnlineStatusResponse;
import com.example.native_friend_apk_service.session.LoginSession;
import com.example.native_friend_apk_service.util.NetworkStatus;

/**
 * The activity is the click listener for both the login button and the cancel button, and onClick
 * tells them apart by view id.
 */
public class MyDeviceActivity extends BaseActivity implements
		View.OnClickListener {

	private Button loginBt;
	private Button cancleBt;
	private TextView pcStatusTv;
	/**
	 * Created lazily by getAccessToken and reused after that; every handler state message and
	 * onDestroy dismiss it only if it is showing.
	 */
	private OprationProgressDialog progressDialog;
	// 轮训通知界面更新 通知PC 是否登录状态
	private static final int NOTIFY_PCSTATE_ONLINE = 0;
	/**
	 * Handler message codes 0 to 3 are dispatched in handleMessage, and changViewStatus compares
	 * against code 0 to pick the online layout.
	 */
	private static final int NOTIFY_PCSTATE_OFFLINE = 1;
	private static final int NOTIFY_PCSTATE_HIDEDIALOG = 2;
	private static final int NOTIFY_PCSTATE_HIDEDIALOG_FINASH = 3;

	/**
	 * These values are passed to getAccessToken as statusCode, which compares against the literal
	 * 5, so any value other than 5 leads to the status query.
	 */
	private static final int TOKEN_TYPE_GET_STATE = 4;
	private static final int TOKEN_TYPE_FORCE_OFFLIE = 5;
	private static final int RETRY_GET_TOKEN = 6;

	/**
	 * Created on the main thread, so the work that onFail posts here runs on the main thread.
	 */
	private Handler mHandler = new Handler();

	private Context mContext;

	private SharedPreferences mSharedPreferences;

	private final String Tag = "MyDeviceActivity";

	/**
	 * Allows one delayed retry after a failed token request. RETRY_GET_TOKEN clears it, and it is
	 * set back to true by HIDEDIALOG, by changViewStatus, and when a second failure gives up.
	 */
	private boolean needRetry = true;

	/**
	 * Request code for the camera permission request; onRequestPermissionsResult ignores any
	 * result that carries a different code.
	 */
	private int request_code = 1024;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.native_qr_login_layout);

		setStatusBarFeature();
		// Views must be bound before the status query starts, because its results are written into
		// pcStatusTv and the buttons.
		initViews();
		// 登录时请求登录状态 TOKEN_TYPE_GET_STATE
		getAccessToken(4);

		mContext = this;
	}

	// 透明沉浸式状态栏
	public void setStatusBarFeature() {
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// The translucent flag is cleared and system-bar drawing is enabled, so that the window
		// paints the status bar colour itself.
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		winParams.flags &= ~bits;

		winParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
		window.setAttributes(winParams);
		window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		// setStatusBarColor exists from API 21, which is the first level above KITKAT_WATCH (20).
		// Alpha 0x33 is 51 out of 255, a black tint of about 20%.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
			window.setStatusBarColor(Color.argb(0x33, 0x0, 0x0, 0x0));
	}

	@Override
	public void setTitle(CharSequence title) {
		ImageView backImage = (ImageView) findViewById(R.id.native_img_action_bar_back);
		TextView titleTV = (TextView) findViewById(R.id.native_action_bar_title);
		titleTV.setText(title);

		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Any intent delivered to this existing instance closes the screen instead of refreshing
		// it.
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qr_login_bt) {
			// The login button's role depends on the status text. Only the exact offline string
			// set by changViewStatus starts a QR login, and any other text, including empty, opens
			// the PC message screen.
			if (pcStatusTv != null && !TextUtils.isEmpty(pcStatusTv.getText())
					&& pcStatusTv.getText().equals("电脑客户端未登录")) {
				YoushuUtil.onEventVersionNew(this, "set", "000075");
				// With camera permission granted, the scanner opens at once; otherwise the request
				// is made and the flow continues in onRequestPermissionsResult.
				if (PermissionChecker.checkPermission(this,
						Manifest.permission.CAMERA)) {
					Intent intent = new Intent(this, CaptureActivity.class);
					intent.putExtra("FROM_MY_DEVICE", true);
					startActivity(intent);
					// 转场动画,由小变大，横着扫出
					overridePendingTransition(
							R.anim.asp_activity_start_in,
							R.anim.asp_activity_start_out_sweep);
				} else {
					PermissionChecker.requestPermission(this,
							Manifest.permission.CAMERA, request_code);
				}
			} else {
				YoushuUtil.onEventVersionNew(this, "set", "000079");
				// 打开PC会话界面
				final Intent intent = new Intent();
				// Opens the message screen by implicit action, naming the fragment and the "@pc"
				// address in the extras.
				intent.setAction("com.bellarix.activity.MESSAGEDETAILACTIVITY");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putString("fragmentName",
						"com.welravio.rcs.ui.fragment.message.PcMessageEditFragment");
				bundle.putString("address", "@pc");
				intent.putExtras(bundle);
				intent.putExtra("ACTIVITY_ANIMATION_TYPE", 1);
				startActivity(intent);
				overridePendingTransition(
						R.anim.asp_activity_start_up_in,
						R.anim.asp_activity_start_down_out);
			}
		} else if (v.getId() == R.id.qr_cancle_bt) {
			YoushuUtil.onEventVersionNew(this, "set", "000080");
			// Runs the token flow with type 5, so it ends in getKickEndpoint instead of the status
			// query.
			getAccessToken(TOKEN_TYPE_FORCE_OFFLIE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Android delivers empty result arrays when a permission request is interrupted, so there
		// is nothing to read in that case.
		if (permissions.length == 0 || grantResults.length == 0)
			return;
		// Only the first permission in the result is examined, because just CAMERA is requested
		// with this code.
		if (requestCode != request_code
				|| !permissions[0].equals(Manifest.permission.CAMERA))
			return;

		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("FROM_MY_DEVICE", true);
			startActivity(intent);
			// 转场动画,由小变大，横着扫出
			overridePendingTransition(R.anim.asp_activity_start_in,
					R.anim.asp_activity_start_out_sweep);
		} else {
			int  permissionFlag = PermissionChecker.getPermissionFlag(this, Manifest.permission.CAMERA);
			//权限拒绝
			showPermissionDeniedMessage(getString(R.string.permission_camera),
					Manifest.permission.CAMERA, permissionFlag, 1025);


		}
	}

	//显示权限拒绝的提示框
	private void showPermissionDeniedMessage(String permissionName, String permission, final int flag, final int permissionPriority) {
		if(permissionPriority == 1026){
			ToastUtil.showToast(this, permissionName);
		} else {
			final PermissionDeniedDialog permissionDialog = new PermissionDeniedDialog(this,
					"权限申请",
					Html.fromHtml(permissionName));
			permissionDialog.setPositiveName("去设置");
			permissionDialog.setOnDeleteClickListener(new PermissionDeniedDialog.ClickListener() {
				@Override
				public void onClick() {
					permissionDialog.dismiss();
					Intent intent = new Intent();
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					// A "package:" URI naming this app selects its own details page in system
					// settings.
					intent.setData(Uri.fromParts("package", getPackageName(), null));
					startActivity(intent);
					if (permissionPriority == 1024) {
						finish();
					}
				}
			});
			permissionDialog.setOnCancelClickListener(new PermissionDeniedDialog.ClickListener() {
				@Override
				public void onClick() {
					permissionDialog.dismiss();
					if (permissionPriority == 1024) {
						stopService(new Intent(MyDeviceActivity.this, RcsService.class));
						Process.killProcess(Process.myPid());
						System.exit(1);
					}
				}
			});
			permissionDialog.show();
		}
	}

	/**
	 * Both buttons route to onClick, and setTitle here depends on the action bar views already
	 * being inflated.
	 */
	private void initViews() {
		loginBt = (Button) findViewById(R.id.qr_login_bt);
		cancleBt = (Button) findViewById(R.id.qr_cancle_bt);
		pcStatusTv = (TextView) findViewById(R.id.qr_login_pc_status_tv);
		loginBt.setOnClickListener(this);
		cancleBt.setOnClickListener(this);
		setTitle("我的电脑");
	}

	/**
	 * Created on the main thread with the default looper, so every view change and dialog
	 * dismissal requested by the async callbacks runs on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTIFY_PCSTATE_ONLINE:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// 显示在线 界面
				changViewStatus(NOTIFY_PCSTATE_ONLINE);
				break;
			case NOTIFY_PCSTATE_OFFLINE:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// 显示离线 界面
				changViewStatus(NOTIFY_PCSTATE_OFFLINE);
				break;
			case NOTIFY_PCSTATE_HIDEDIALOG:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// A failed operation re-arms the retry, so the next user action gets its own
				// single retry.
				needRetry = true;
				break;
			case NOTIFY_PCSTATE_HIDEDIALOG_FINASH:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(MyDeviceActivity.this, "已退出", Toast.LENGTH_SHORT)
						.show();
				finish();
				break;
			case RETRY_GET_TOKEN:
				// Cleared before retrying, so that a second onFail takes the give-up branch
				// instead of scheduling again.
				needRetry = false;
				getAccessToken(msg.arg1);
				break;
			// Sent by the SimInfoManager success callback, with the new token in obj and the
			// operation type in arg1.
			case 7:
				int type = msg.arg1;
				String token = (String) msg.obj;
				String accountNum = AccountManager2.getInstance()
						.getAccountNumber(MyDeviceActivity.this);

				if (TextUtils.isEmpty(token) || TextUtils.isEmpty(accountNum)) {
					Toast.makeText(getApplicationContext(),
							"未获取到账号", Toast.LENGTH_SHORT).show();
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					return;
				}
				// The country prefix is removed before the account is stored, for example
				// "+8612345678901" becomes "12345678901".
				if (accountNum.startsWith("+86")) {
					accountNum = accountNum.replace("+86", "");
				}
				LoginSession.setAccount(accountNum);
				NetworkStatus.saveAccount(getApplicationContext(), accountNum);
				// A freshly issued token is used with retry off, so a server token error after
				// this point ends the attempt instead of looping.
				if (type == 5) {// force offline
					getKickEndpoint(false);
				} else {// other type 
					getPcOnlineState(false);
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * A missing SIM stops here before the dialog is shown, while a missing network only shows a
	 * toast and the attempt continues. A cached token is tried with retry on; otherwise a new
	 * token is requested and handled through message 7.
	 */
	public void getAccessToken(final int statusCode) {
		if (!AndroidUtil.isSIMReady(this)) {
			Toast.makeText(getApplicationContext(), "请插入sim卡",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkStatus.isNetworkConnected(this)) {
			Toast.makeText(getApplicationContext(), "未连接网络，请重试...",
					Toast.LENGTH_SHORT).show();
		}
		if (progressDialog == null) {
			progressDialog = new OprationProgressDialog(this, "请稍候...");
		}
		if(!isFinishing()){
			progressDialog.show();
		}

		String token = NetworkStatus.getToken(getApplicationContext());
		if (!TextUtils.isEmpty(token)) {
			LoginSession.setToken(token);
			// The account saved by an earlier message 7 is restored alongside the cached token.
			LoginSession.setAccount(NetworkStatus.getAccount(getApplicationContext()));
			if (statusCode == 5) {
				getKickEndpoint(true);
			} else {
				getPcOnlineState(true);
			}

		} else {
			SimInfoManager.getInstance(this).requestToken(new SimInfoManager.TokenCallback() {
				@Override
				public void onSuccess(String token) {
					LogF.d(Tag, "getAccessToken() ,onSuccess()");
					NetworkStatus.saveToken(getApplicationContext(), token);
					LoginSession.setToken(token);
					Message message = new Message();
					message.what = 7;
					message.obj = token;
					message.arg1 = statusCode;
					handler.sendMessage(message);
				}

				@Override
				public void onFail(final int code) {
					// Failure is moved to the main thread before needRetry is read, so the flag is
					// only ever touched on that thread. For example, a first failure schedules a
					// retry after 1500 ms, and a second failure hides the dialog.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							LogF.d("qr_login", "getAccessToken() ,onFail() errorCode=" + code);
							if (needRetry) {
								Message message = new Message();
								message.arg1 = statusCode;
								message.what = RETRY_GET_TOKEN;
								handler.sendMessageDelayed(message, 1500);
							} else {
								needRetry = true;
								handler.sendEmptyMessage(NOTIFY_PCSTATE_HIDEDIALOG);
							}
						}
					});
				}

				@Override
				public void onSuccess(String token, String accountNum) {
				}
			});

		}
	}

	/**
	 * ContactManager is re-initialised with the current session account on every call. Codes 404
	 * and 406 mean offline and 200 means online; codes in TOKEN_ERROR_CODES clear the cached
	 * token, and any other code hides the dialog and shows a failure toast.
	 */
	private void getPcOnlineState(final boolean isNeedRetry) {
		ContactManager.getInstance().init(getApplicationContext(),
				LoginSession.getAccount());
		ContactManager.getInstance().doGetPCOnlineStatus(
				new RequestCallback2<PcOnlineStatusRequest, PcOnlineStatusResponse>() {
					@Override
					public void onActionResult(PcOnlineStatusRequest action,
							PcOnlineStatusResponse actionResult) {
						if (404 == actionResult.statusCode || 406 == actionResult.statusCode) {
							handler.sendEmptyMessage(NOTIFY_PCSTATE_OFFLINE);
						} else if (200 == actionResult.statusCode) {
							// The PC token is stored only when the response carries one, so an
							// empty value leaves the earlier one in place.
							if (!TextUtils.isEmpty(actionResult.token)) {
								String token = actionResult.token;
								LoginSession.setPcToken(token);
							}
							handler.sendEmptyMessage(NOTIFY_PCSTATE_ONLINE);
						} else if (StatusCodes.TOKEN_ERROR_CODES.contains(actionResult.statusCode)) {
							LogF.d("qr_login", "getPcOnlineState() actionResult code=" + actionResult.statusCode);
							NetworkStatus.saveToken(getApplicationContext(), "");
							// A token error with a cached token re-enters getAccessToken(0) once;
							// a freshly issued token is used with retry off, so a second
							// rejection ends here.
							if (isNeedRetry) {
								getAccessToken(0);
							} else {
								handler.sendEmptyMessage(NOTIFY_PCSTATE_HIDEDIALOG);
								Toast.makeText(getApplicationContext(),
										"操作失败，请重试！", Toast.LENGTH_SHORT).show();
							}
						} else {
							LogF.d("qr_login", "getPcOnlineState() actionResult code=" + actionResult.statusCode);
							handler.sendEmptyMessage(NOTIFY_PCSTATE_HIDEDIALOG);
							Toast.makeText(getApplicationContext(), "操作失败，请重试！",Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Code 200 shows "已退出" and finishes the screen, while codes 401, 403 and 413 are treated as
	 * token errors. For example, a cached token rejected with 401 is cleared, and
	 * getAccessToken(5) then requests a new token and calls back here with retry off.
	 */
	private void getKickEndpoint(final boolean isNeedRetry) {
		ContactManager.getInstance().init(getApplicationContext(),
				LoginSession.getAccount());
		ContactManager.getInstance().doKickEndpoint(
				new RequestCallback2<KickEndpointRequest, KickEndpointResponse>() {
					@Override
					public void onActionResult(KickEndpointRequest action,
							KickEndpointResponse actionResult) {
						if (actionResult.statusCode == 200) {
							handler.sendEmptyMessage(NOTIFY_PCSTATE_HIDEDIALOG_FINASH);
						} else if (actionResult.statusCode == 403 || actionResult.statusCode == 413 || actionResult.statusCode == 401) {
							LogF.d("qr_login", "getKickEndpoint() actionResult code=" + actionResult.statusCode);
							NetworkStatus.saveToken(getApplicationContext(), "");
							if (isNeedRetry) {
								getAccessToken(5);
							} else {
								handler.sendEmptyMessage(NOTIFY_PCSTATE_HIDEDIALOG);
								Toast.makeText(getApplicationContext(), "操作失败，请重试！", Toast.LENGTH_SHORT).show();
							}
						} else {
							LogF.d("qr_login", "getKickEndpoint() actionResult code=" + actionResult.statusCode);
							handler.sendEmptyMessage(NOTIFY_PCSTATE_HIDEDIALOG);
							Toast.makeText(getApplicationContext(), "操作失败，请重试！", Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	/**
	 * Also re-arms needRetry after a successful query. The offline text written here must stay
	 * identical to the string that onClick compares against.
	 */
	private void changViewStatus(int status) {
		needRetry = true;
		if (status == NOTIFY_PCSTATE_ONLINE) {
			pcStatusTv.setText("电脑客户端已登录");
			((RcsButton) loginBt).setRcsText("发消息到我的电脑");
			cancleBt.setVisibility(View.VISIBLE);
		} else {
			pcStatusTv.setText("电脑客户端未登录");
			((RcsButton) loginBt).setText("二维码扫描登录");
			// INVISIBLE, unlike GONE, keeps the cancel button's space so the layout does not shift
			// between states.
			cancleBt.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// A dialog left showing would stay attached to the destroyed activity's window, so it is
		// dismissed first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
