/*
 * Runs a QR scanner screen that decodes codes from the live camera preview or from an album
 * picture, then sends the decoded text to the right follow-up screen. Camera frames go through
 * CaptureActivityHandler, which calls handleDecode. Picture decodes run on a plain thread and
 * report back through mHandler, and both paths end in parseScansResult. Contact codes go through
 * SaveQRcodeInfoTask and resultControl, which may fetch a remote vCard with a token from getToken.
 * The fields bundle, mReString, vcardString, isFetching and tdCodeToken are shared by these steps,
 * so scans must not overlap.
 */
package cn.com.prinofen.zxing.qrcode.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.prinofen.nfa.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import cn.com.prinofen.zxing.camera.CameraManager;
import cn.com.prinofen.zxing.control.AmbientLightManager;
import cn.com.prinofen.zxing.decode.CaptureActivityHandler;
import cn.com.prinofen.zxing.decode.FinishListener;
import cn.com.prinofen.zxing.decode.InactivityTimer;
import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.QRCodeScanResultActivity;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.photoselector.SelectAlbumPicture;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.HttpGetSample;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.galvenor.prinofen.zixing.activity.ViewfinderView;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This activity opens the camera and scans QR codes, either from the camera
 * preview or from a picture picked from the album, and then dispatches the
 * scanned content.
 */
public final class CaptureActivity extends ICloudActivity implements
		SurfaceHolder.Callback, View.OnClickListener, CaptureActivityHandler.Scanner {

	private static final String TAG = "CaptureActivity";
	/**
	 * Intent extra key; when the boolean extra is true, parseScansResult only returns the scanned
	 * text to the caller as "scansResult" and finishes.
	 */
	public static final String COME_H5 = "come_h5";

	/**
	 * Set to null in onResume and onPause, and created again in initCamera once the camera driver
	 * is open; null means no preview decoding is running.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Tracks whether surfaceCreated has run and surfaceDestroyed has not, so onResume knows
	 * whether to start the camera now or wait for the callback.
	 */
	private boolean hasSurface;
	private Collection<BarcodeFormat> decodeFormats;
	private Map<DecodeHintType, ?> decodeHints;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private AmbientLightManager ambientLightManager;
	/**
	 * Holds a decode result that arrived while handler was null; decodeOrStoreSavedBitmap sends it
	 * once a handler exists.
	 */
	private Result savedResultToShow;
	Vibrator vibrator;
	RCSProgressDialog waittingDialog;
	private PopupWindow popwindow;
	/**
	 * True while the saving dialog is up or a contact screen is pending, which stops the
	 * ten-second "cannot recognise" toast in runnable.
	 */
	private boolean isSaving;
	private boolean comeH5 = false;
	private int height;

	/**
	 * Empty until getToken's success callback stores a non-empty token; resultControl and the
	 * group-code branch both read it.
	 */
	private String tdCodeToken = "";
	private Context mContext;
	/**
	 * Raw scanned text kept for resultControl and for the token callbacks, which fall back to the
	 * vCard embedded in it.
	 */
	private String mReString;

	private static final String PATH_DOCUMENT = "document";
	private final int SELECT_IMG_QR_REQUESTCODE = 100;
	private final String FILESCHEME = "file:///";
	/**
	 * True while a picture chosen from the album is being decoded; handleDecode ignores camera
	 * results until it is cleared.
	 */
	private boolean fromPic = false;
	/**
	 * What codes for mHandler; the empty message sent from drawViewfinder has what 0, so it
	 * matches neither code and falls to default.
	 */
	private final int SCAN_SUCCESS = 1;
	private final int SCAN_FAIL = 2;

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Only this one device model is switched to full screen with the navigation bar hidden;
		// every other model keeps the normal window.
		if (Build.MODEL.equals("HUAWEI P6-T00")) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		// Keeps the display on for as long as this window shows, so the preview is not cut off by
		// screen timeout during a scan.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(com.welravio.rcs.business.R.layout.asp_activity_capture);
		mContext = this;

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		ambientLightManager = new AmbientLightManager(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		comeH5 = getIntent().getBooleanExtra(COME_H5, false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isNeedPrintLog) {
			ChinasoftInterface.getInstance().onPerformanceLog("asp_capture", 1);
		}
		((Button) findViewById(com.welravio.rcs.business.R.id.btn_topbar_more)).setOnClickListener(this);
		// CameraManager must be initialised before initCamera, the ambient light manager or
		// drawViewfinder call CameraManager.get().
		CameraManager.init(this);

		viewfinderView = (ViewfinderView) findViewById(com.welravio.rcs.business.R.id.finderView);
		// Dropping the handler here makes initCamera build a fresh CaptureActivityHandler, because
		// onPause has already quit the old one.
		handler = null;
		resetStatusView();

		SurfaceView surfaceView = (SurfaceView) findViewById(com.welravio.rcs.business.R.id.surfaceView);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are what the camera preview draws into on older platform
			// versions; later versions ignore this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		ambientLightManager.start(CameraManager.get());
		inactivityTimer.onResume();

		decodeFormats = null;
		characterSet = null;
		getIcloudActionBar().setVisibility(View.GONE, false);
		isSaving = false;
		// With an empty url, getToken only stores the token, so the first scan that needs one
		// finds it ready.
		if (TextUtils.isEmpty(tdCodeToken)) {
			getToken("");
		}
	}

	/**
	 * Tears down decoding like onPause but leaves the ambient light manager and surface callback
	 * alone; the handler is quit before the driver is closed.
	 */
	void closeCamera() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		try {
			inactivityTimer.onPause();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(TAG, "closeCamera() ex = " + e.toString());
		}

		CameraManager.get().closeDriver();
	}

	/**
	 * Reopens the camera on the existing surface and posts runnable to fire after
	 * SCAN_NO_RESULT_TIME, which is 10000 ms, so the toast shows if nothing is decoded within ten
	 * seconds.
	 */
	private void restartCamera() {

		SurfaceView surfaceView = (SurfaceView) findViewById(com.welravio.rcs.business.R.id.surfaceView);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		initCamera(surfaceHolder);

		inactivityTimer.onResume();
		if (mHandler != null) {
			// 10秒内没有扫描结果则提示无法识别
			mHandler.postDelayed(runnable, SCAN_NO_RESULT_TIME);
		}

	}

	/**
	 * 判断CaptureActivity是否在栈顶
	 */
	private boolean isTopActivity() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Asks for the two most recent tasks and compares the top activity's class name of the
		// first one with this class.
		ComponentName cn = activityManager.getRunningTasks(2).get(0).topActivity;
		if (cn != null
				&& CaptureActivity.class.getName().equals(cn.getClassName())) {
			return true;
		}
		return false;
	}

	public void close(View view) {
		onBackPressed();
	}

	@Override
	protected void onPause() {

		ChinasoftInterface.getInstance().setShowGroupQR(false);

		// The decode handler is quit before the camera driver is closed, so no decode thread keeps
		// using the camera after it is released.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		// Pending picture-scan results are dropped so no dialog or follow-up screen appears after
		// the activity has left the foreground.
		if (mHandler != null) {
			mHandler.removeMessages(SCAN_FAIL);
			mHandler.removeMessages(SCAN_SUCCESS);
		}

		inactivityTimer.onPause();
		ambientLightManager.stop();
		CameraManager.get().closeDriver();
		// The callback was only added in onResume when no surface existed, so it is only removed
		// in that same case.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(com.welravio.rcs.business.R.id.surfaceView);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (popwindow != null) {
			popwindow.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the hardware camera key, so the default key handling never runs
		// while this screen is shown.
		switch (keyCode) {
		case android.view.KeyEvent.KEYCODE_CAMERA:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * With no handler the result is only stored. With a handler, a new non-null result replaces
	 * the stored one, whatever is stored is sent as decode_succeeded, and then the store is
	 * cleared. initCamera calls this with two nulls just to flush a stored result.
	 */
	private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
		if (handler == null) {
			savedResultToShow = result;
		} else {
			if (result != null) {
				savedResultToShow = result;
			}
			if (savedResultToShow != null) {
				Message message = Message.obtain(handler,
						com.welravio.rcs.business.R.id.decode_succeeded, savedResultToShow);
				handler.sendMessage(message);
			}
			savedResultToShow = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera twice; initCamera also
		// returns early when the camera is already open.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * A valid barcode has been found, so handle its contents.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Camera results are dropped while a picture decode is pending; an empty text sets
		// RESULT_CANCELED and starts nothing.
		if (!fromPic) {
			inactivityTimer.onActivity();
			String resultString = rawResult.getText();
			if (!TextUtils.isEmpty(resultString)) {
				parseScansResult(resultString);
			} else {
				setResult(RESULT_CANCELED);
			}
		}
	}

	/** 被扫的码的类型 */
	private static String TYPE = "type";// type
	private static String CODE_VCARD = "vcard_contact";
	private static String CODE_WEBSITE = "website";
	private static String CODE_TEXT = "text";

	private static final String VCARD_BEGIN = "BEGIN:VCARD";
	private static final String VCARD_END = "END:VCARD";
	/**
	 * Length of "END:VCARD", so indexOf(VCARD_END) + 9 is the end of the vCard. For
	 * "xBEGIN:VCARD...END:VCARD" the substring runs from index 1 up to and including the final
	 * "D".
	 */
	private static final int VCARD_END_LENGTH = 9;

	/**
	 * True while getToken is fetching a token for a pending remote vCard; onPostExecute then
	 * leaves the dialog open for the token callback to dismiss.
	 */
	boolean isFetching = false;

	/**
	 * Asks SimInfoManager for an auth token. With an empty url only the token is stored. With a
	 * url, the remote vCard is fetched and the contact screen is opened from the callback, because
	 * resultControl returned early without starting it.
	 */
	private void getToken(final String url) {
		SimInfoManager simInfoManager = SimInfoManager.getInstance(this);
		simInfoManager.getRcsAuth(new SimInfoManager.TokenCallback() {

			@Override
			public void onSuccess(String token, String arg1) {
				LogUtils.d(TAG, "getRcsAuth onSuccess");
			}

			@Override
			public void onSuccess(final String token) {
				LogUtils.d(TAG, "getRcsAuth onSuccess");
				// A null or empty token counts as a failure and goes to onFail(0), so the url path
				// still opens the contact screen from the embedded vCard.
				if (token != null && token.length() > 0) {
					tdCodeToken = token;
					if (!TextUtils.isEmpty(url)) {
						// The network fetch runs on the shared executor, and only the intent start
						// and dialog dismissal are posted back with runOnUiThread.
						MainActivity.mExecutor.execute(new Runnable() {

							@Override
							public void run() {
								vcardString = HttpGetSample.getRemoteData(
										mContext, url, token);
								if (TextUtils.isEmpty(vcardString)) {
									vcardString = mReString.substring(mReString
											.indexOf(VCARD_BEGIN),
											mReString.indexOf(VCARD_END)
													+ VCARD_END_LENGTH);
								}
								isFetching = false;
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Intent intent = compareWithLocalContacts(
												bundle, vcardString);
										intent.putExtras(bundle);
										startActivityForResult(intent,
												TYPE_CREATE_CONTACT);
										if (waittingDialog != null) {
											waittingDialog
													.setCancelable(true);
											waittingDialog
													.dismiss();
										}
									}
								});

							}
						});
					}

				} else {
					onFail(0);
				}
			}

			// Without a token the remote fetch is skipped: the vCard between BEGIN:VCARD and
			// END:VCARD in mReString is used directly and the contact screen opens at once.
			public void onFail(int arg0) {
				LogUtils.d(TAG, "getRcsAuth onFail arg0:"
						+ arg0);
				if (!TextUtils.isEmpty(url)) {
					vcardString = mReString.substring(
							mReString.indexOf(VCARD_BEGIN),
							mReString.indexOf(VCARD_END) + VCARD_END_LENGTH);
					isFetching = false;
					Intent intent = compareWithLocalContacts(bundle,
							vcardString);
					intent.putExtras(bundle);
					startActivityForResult(intent, TYPE_CREATE_CONTACT);
					if (waittingDialog != null) {
						waittingDialog.setCancelable(true);
						waittingDialog.dismiss();
					}
				}
			}
		});
	}

	/**
	 * Sorts the scan into a vCard contact, a website or plain text, fills the shared bundle, and
	 * starts the follow-up screen for TYPE_CREATE_CONTACT. It is called from
	 * SaveQRcodeInfoTask.doInBackground. For a vCard, the text before it is treated as a url that
	 * may supply the vCard instead.
	 */
	private void resultControl() {
		final String resultString = mReString;
		Pattern p = Pattern
				.compile("^(http|https|ftp)\\://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
		long start = new Date().getTime();
		LogUtils.e(TAG, "开始时间：=" + start);
		bundle.putString("result", resultString);
		Matcher m = p.matcher(resultString);
		LogUtils.e(TAG, "resultControl-result:" + resultString);
		Intent intent = null;
		// Both markers must be present; END:VCARD before BEGIN:VCARD would give a negative
		// substring range in the extraction below.
		if (resultString.contains(VCARD_BEGIN)
				&& resultString.contains(VCARD_END)) {
			final int VCardIndex = resultString.indexOf(VCARD_BEGIN);

			if (m.find()) {
				VcardContactUtils.isChinaSoftQRCode = true;
			} else {
				VcardContactUtils.isChinaSoftQRCode = false;
			}
			String url = null;
			if (VCardIndex - 1 > 0) {
				url = resultString.substring(0, VCardIndex - 1);
			}
			LogUtils.e(TAG, "====url======>>>" + url);

			// Offline, the embedded vCard is used without trying the url at all.
			if (ApplicationUtils.isNetworkAvailable(mContext)) {
				if (!TextUtils.isEmpty(tdCodeToken)) {
					if (!TextUtils.isEmpty(url)) {
						vcardString = HttpGetSample.getRemoteData(mContext, url,
								tdCodeToken);
						LogUtils.e(TAG, "capture:===url--result:"
								+ vcardString);
						if (TextUtils.isEmpty(vcardString)) {
							vcardString = resultString.substring(
									resultString.indexOf(VCARD_BEGIN),
									resultString.indexOf(VCARD_END)
											+ VCARD_END_LENGTH);
						}
					} else {
						vcardString = resultString.substring(
								resultString.indexOf(VCARD_BEGIN),
								resultString.indexOf(VCARD_END)
										+ VCARD_END_LENGTH);
					}

				} else {
					// With no token yet, the work moves to the UI thread. A url triggers getToken,
					// which later opens the contact screen itself; with no url the embedded vCard
					// is shown at once.
					final String url1 = url;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (!TextUtils.isEmpty(url1)) {
								isFetching = true;
								getToken(url1);
							} else {
								vcardString = resultString.substring(
										resultString.indexOf(VCARD_BEGIN),
										resultString.indexOf(VCARD_END)
												+ VCARD_END_LENGTH);
								Intent intent = compareWithLocalContacts(
										bundle, vcardString);
								intent.putExtras(bundle);
								startActivityForResult(intent,
										TYPE_CREATE_CONTACT);
							}
						}
					});
					// Returning here skips the startActivityForResult at the end, so the getToken
					// callback or the posted runnable is the only one to start the contact screen.
					return;
				}
			} else {
				vcardString = resultString.substring(
						resultString.indexOf(VCARD_BEGIN),
						resultString.indexOf(VCARD_END) + VCARD_END_LENGTH);
			}
			intent = compareWithLocalContacts(bundle, vcardString);
		} else {
			// Any text that is not a vCard goes to QRCodeScanResultActivity, typed as website when
			// the url pattern matches at the start and as text otherwise.
			if (m.find()) {
				bundle.putString(TYPE, CODE_WEBSITE);
				intent = new Intent(CaptureActivity.this,
						QRCodeScanResultActivity.class);

			} else {
				bundle.putString(TYPE, CODE_TEXT);
				intent = new Intent(CaptureActivity.this,
						QRCodeScanResultActivity.class);
			}
		}
		long end = new Date().getTime();
		LogUtils.e(TAG, "结束时间：=" + end);
		intent.putExtras(bundle);
		startActivityForResult(intent, TYPE_CREATE_CONTACT);
	}

	/**
	 * Shared across scans and never cleared, so keys from an earlier scan remain unless
	 * overwritten; "result" and TYPE are written on every scan.
	 */
	Bundle bundle = new Bundle();
	String vcardString = "";
	/**
	 * Only read and cleared in onPostExecute, where true shows the "cannot recognise" toast.
	 */
	boolean scan_fail = false;

	/**
	 * Shows a non-cancelable saving dialog in onPreExecute, runs resultControl, and then dismisses
	 * the dialog unless a token fetch still owns it.
	 */
	private final class SaveQRcodeInfoTask extends AsyncTaskEx {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			waittingDialog = new RCSProgressDialog(CaptureActivity.this,
					scanning_title);
			ContactsObserver.init(getApplicationContext());
			try {
				waittingDialog.setCancelable(false);
				if (!waittingDialog.isShowing()) {
					waittingDialog.show();
					isSaving = true;
				}
			} catch (Exception e) {

			}
		}

		@Override
		protected Object doInBackground() {
			// resultControl starts the follow-up activity itself; the return value of this task is
			// not used.
			resultControl();
			return super.doInBackground();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// When isFetching is true, getToken's callback dismisses waittingDialog after the
			// remote vCard is handled.
			if (!isFetching && waittingDialog != null) {
				waittingDialog.setCancelable(true);
				waittingDialog.dismiss();
			}
			if (scan_fail) {
				scan_fail = false;
				BaseToast.makeText(CaptureActivity.this, "无法识别二维码", 1000)
						.show();
			}
		}
	}

	private static final int TYPE_CREATE_CONTACT = 2;

	/**
	 * Parses the vCard into a RawContact and normalises its phones. It then opens
	 * EditContactActivity to create a new contact when no match is found, or the detail screen for
	 * a match. Returns null when the vCard cannot be parsed.
	 */
	private Intent compareWithLocalContacts(Bundle b, String vcardstring) {

		RawContact rawContact = ReadVCardAndAddContacts
				.createdVcardStringToContact(CaptureActivity.this,
						vcardstring);
		Intent intent = null;
		if (rawContact == null) {
			intent = null;
		} else {
			List<PhoneKind> phones = rawContact.getPhones();
			int size = phones.size();
			for (int i = 0; i < size; i++) {
				// Type 2 numbers lose a leading "+86", so "+86123" is stored as "123"; type 5 is
				// renamed to type 4. The list is changed in place before the match test.
				if (phones.get(i).getType() == 2) {
					String number = phones.get(i).getNumber();
					String phoneNumber = number;
					if (phoneNumber.startsWith("+86")) {
						phoneNumber = phoneNumber.substring(3);
					}
					phones.get(i).setNumber(phoneNumber);
				} else if (phones.get(i).getType() == 5) {
					phones.get(i).setType(4);
				}

			}
			if (rawContact != null) {
				// 0 means no local contact matches; any other value is passed to
				// ContactDetailNoCallLogActivity.createIntent to show the matching contact.
				int isContain = ContactUtils.equalsRawContact(rawContact);
				if (isContain == 0) {
					b.putString(TYPE, CODE_VCARD);
					b.putString("vcardString", vcardstring);
					intent = EditContactActivity.createIntent(CaptureActivity.this);
					intent.setAction(Intent.ACTION_EDIT);
				} else {
					b.putString(TYPE, CODE_VCARD);
					intent = ContactDetailNoCallLogActivity
							.createIntent(CaptureActivity.this, isContain);
				}
			} else {
				b.putString(TYPE, CODE_TEXT);
				intent = new Intent(CaptureActivity.this,
						QRCodeScanResultActivity.class);
			}
		}
		return intent;
	}

	/**
	 * Created on the thread that builds the activity, so messages from the picture-decode thread
	 * are handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The decoded text travels under the "Result" key set in onActivityResult and goes
			// through the same dispatch as camera results.
			case SCAN_SUCCESS:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					parseScansResult(bundle.getString("Result"));
				}
				break;
			// Confirming cancels the dialog, and its dismiss listener clears fromPic and restarts
			// the camera preview so camera decoding resumes.
			case SCAN_FAIL:
				final SureDialog sureDialog = new SureDialog(
						CaptureActivity.this, scan_error, scan_error_ok);
				sureDialog
						.setOnSureClickListener(new SureDialog.OnSureClickListener() {

							@Override
							public void onClick() {
								sureDialog.cancel();
							}
						});
				sureDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								fromPic = false;
								if (handler != null) {
									handler.sendEmptyMessage(com.welravio.rcs.business.R.id.restart_preview);
								}
							}
						});
				// The dialog is only shown while this activity is on top and not finishing, so a
				// late result never opens it over another screen.
				if (CaptureActivity.this != null && isTopActivity()
						&& !CaptureActivity.this.isFinishing()) {
					sureDialog.show();
				}
				break;
			default:
				break;
			}
		};

	};

	private RCSProgressDialog mProgressDialog = null;

	private void showProgressDialog(String text) {
		// A new dialog is created only when none exists or the last one is hidden, so repeated
		// calls never stack dialogs.
		if (!isFinishing() && (mProgressDialog == null || !mProgressDialog.isShowing())) {
			mProgressDialog = new RCSProgressDialog(this);
			mProgressDialog.setMessage(text);
			mProgressDialog.show();
		}
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void scanPic() {
		showProgressDialog(scanning_title);
	}

	private static final int CAMERA_WITH_DATA = 3024;
	private static final int PHOTO_CROPED = 3021;
	private static final int PHOTO_PICK_UP_WITH_DATA = 3034;
	private static File mCurrentPhotoFile;
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every result so a cancelled album pick never leaves camera decoding switched
		// off.
		fromPic = false;
		// A cancelled result or a missing intent ends here for every request code, including the
		// album picker.
		if (data == null || resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TYPE_CREATE_CONTACT:
			int id = data.getIntExtra("_id", -1);
			// An id of -1 means the contact screen returned none; otherwise the contact is opened
			// and this scanner closes.
			if (id != -1) {
				Intent intent = new Intent(this,
						ContactDetailNoCallLogActivity.class);
				intent.putExtra("_id", id);
				startActivity(intent);
				isSaving = false;
				onBackPressed();
			}
			break;
		// 扫描图片调系统相册选取
		case SELECT_IMG_QR_REQUESTCODE:
			// The album activity returns the picture as a "path" extra, which may be a file URI, a
			// plain storage path or a content URI.
			imgPath = null;
			if (data != null && data.getExtras() != null) {
				fromPic = true;
				imgPath = data.getExtras().getString("path");
				if (TextUtils.isEmpty(imgPath)) {
					imgPath = data.getExtras().getString("path");
				}
				if (!TextUtils.isEmpty(imgPath)) {
					if (TextUtils.isEmpty(imgPath)) {
						return;
					}
					if (imgPath.startsWith(FILESCHEME)) {
						int index = imgPath.indexOf(FILESCHEME)
								+ FILESCHEME.length();
						imgPath = imgPath.substring(index, imgPath.length());
					} else if (imgPath.startsWith("/storage")) {
					} else {
						// Any other form is treated as a content URI and looked up in MediaStore
						// to get its file path, which may come back null.
						Uri uri = Uri.parse(imgPath);
						imgPath = getImagePathFromDdtabase(this, uri);
					}
				}
			}
			if (!TextUtils.isEmpty(imgPath)) {
				// Decoding runs on its own thread so the UI is not blocked; exceptions are only
				// logged, and an empty result is reported as SCAN_FAIL.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = null;
						try {
							result = QRCodeUtil.decodeQRCode(imgPath);
						} catch (Exception e) {
							LogF.e("CaptureActivity", "run :error="
									+ e.getMessage());
						}
						Message msg = new Message();
						if (TextUtils.isEmpty(result)) {
							msg.what = SCAN_FAIL;
						} else {
							msg.what = SCAN_SUCCESS;
							Bundle bundle = new Bundle();
							bundle.putString("Result", result);
							msg.setData(bundle);
						}
						mHandler.sendMessage(msg);
					}
				}).start();
			} else {
				// No usable path means there is nothing to decode, so the failure dialog is shown
				// straight away.
				fromPic = false;
				mHandler.sendEmptyMessage(SCAN_FAIL);
			}
		default:
			break;
		}
	}

	/**
	 * Looks up the file path in the MediaStore DATA column. For a media-documents URI it queries
	 * external images by the number after ":" in the document id; otherwise it queries the URI
	 * directly. Returns null when no row is found or an exception is caught.
	 */
	private String getImagePathFromDdtabase(Context context, Uri uri) {
		Cursor cursor = null;
		String filePath = null;
		try {
			if (isDocumentUri(context, uri)) { // DocumentProvider
				String id = getDocumentId(uri);
				String[] projection = { MediaStore.Images.Media.DATA };
				// 选中公共存储卡中数据
				cursor = context.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection,
						MediaStore.Images.Media._ID + "=?",
						new String[] { id.split(":")[1] }, null);
				if (cursor != null && cursor.moveToFirst()) {
					filePath = cursor.getString(cursor
							.getColumnIndex(projection[0]));
				}
			} else {// MediaStore (and general)
				String[] projection = { MediaStore.Images.Media.DATA };
				cursor = getContentResolver().query(uri, projection, null,
						null, null);
				if (cursor != null && !cursor.isClosed()) {
					if (cursor.moveToNext()) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (column_index >= 0) {
							filePath = cursor.getString(column_index);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		} finally {
			// The cursor is closed on every path; the catch block has already nulled it when it
			// closed it early.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return filePath;
	}

	/**
	 * Returns the second path segment when the first is "document". For ".../document/image:42" it
	 * returns "image:42", and the caller takes "42" after the colon.
	 */
	private static String getDocumentId(Uri documentUri) {
		final List<String> paths = documentUri.getPathSegments();
		if (paths.size() < 2) {
			throw new IllegalArgumentException("Not a document: " + documentUri);
		}
		if (!PATH_DOCUMENT.equals(paths.get(0))) {
			throw new IllegalArgumentException("Not a document: " + documentUri);
		}
		return paths.get(1);
	}

	/**
	 * True only for a path of the form document/<id> whose authority is the media documents
	 * provider.
	 */
	private static boolean isDocumentUri(Context context, Uri uri) {
		final List<String> paths = uri.getPathSegments();
		if (paths.size() < 2) {
			return false;
		}
		if (!PATH_DOCUMENT.equals(paths.get(0))) {
			return false;
		}

		return isMediaDocument(uri);
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	private static String scan_error_ok = "确定";

	/**
	 * Sends the scanned text to one handler in order of priority: returning it to the web caller,
	 * a "sessionid:" login, a payment code, a public-account link, a group code, or otherwise the
	 * contact or text flow in SaveQRcodeInfoTask.
	 */
	private void parseScansResult(String strScanResult) {
		if (comeH5) {
			Intent intent = new Intent();
			intent.putExtra("scansResult", strScanResult);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// The text after the prefix is the session id, so "sessionid:abc" gives "abc"; the
			// FROM_MY_DEVICE extra is passed on with it.
			if (strScanResult.startsWith("sessionid:")) {
				String SITE = "sessionid:";
				String uuid = strScanResult.substring(SITE.length(),
						strScanResult.length());
				Intent intent1 = getIntent();
				boolean fromMyDevice = false;
				if (intent1 != null) {
					fromMyDevice = intent1.getBooleanExtra(
							"FROM_MY_DEVICE", false);
				}
				ChinasoftInterface.getInstance().startLoginQRActivity(
						CaptureActivity.this, uuid, fromMyDevice);
				finish();
			} else if (strScanResult.contains("MERC_ID")
					&& strScanResult.contains("USR_OPR_NO")) {
				LogUtils.e(TAG, "扫码支付内容 = " + strScanResult);
				// Shows a loading popup of 185 by 30 dp; the payment callback dismisses it on
				// success or failure.
				popwindow = new PopupWindow(dip2px(CaptureActivity.this, 185),
						dip2px(CaptureActivity.this, 30));
				// 启动界面 loding 页面

				View payloding = View
						.inflate(this, com.welravio.rcs.business.R.layout.payment_loding, null);
				popwindow.setContentView(payloding);
				popwindow.showAtLocation(getWindow().getDecorView(),
						Gravity.CENTER, 0, 0);

				if (popwindow.isShowing()) {
					LogUtils.e(TAG, "展示加载框");
				}

				// The first "=" to the first "&" gives merc_id, and the last "=" to the end gives
				// usr_opr_no. For "MERC_ID=123&USR_OPR_NO=456" that is "123" and "456".
				int start = strScanResult.indexOf("=");
				int end = strScanResult.indexOf("&");
				int lastIndex = strScanResult.lastIndexOf("=");

				String merc_id = strScanResult.substring(start + 1, end);
				String usr_opr_no = strScanResult.substring(lastIndex + 1);
				LogUtils.e(TAG, "merc_id = " + merc_id + "  usr_opr_no = "
						+ usr_opr_no);
				ChinasoftInterface.getInstance().payingByScanQRCode(
						CaptureActivity.this,
						new ChinasoftInterface.PayingByScanQRCodeCallBack() {

							@Override
							public void payingSuccess() {
								if (popwindow != null) {
									popwindow.dismiss();
								}
								LogUtils.e(TAG, "扫码成功");
								CaptureActivity.this.finish();
							}

							@Override
							public void payingFail(int errCode, String content) {
								if (popwindow != null) {
									popwindow.dismiss();
								}
								Intent intent = new Intent(
										CaptureActivity.this,
										PaymentFailActivity.class);
								CaptureActivity.this.startActivity(intent);
							}
						}, merc_id, usr_opr_no);
			} else if (strScanResult
					.startsWith("http://203.0.113.10")
					|| strScanResult.startsWith("http://pa.example")) {
				// The public account id is the text after the last "/".
				String id = strScanResult.substring(strScanResult
						.lastIndexOf("/") + 1);
				LogUtils.e(TAG, "公众账号id:" + id);
				ChinasoftInterface.getInstance().enterPublicAccount(mContext, id);
			} else if (strScanResult.startsWith("/public-group/global/")) {
			    /**
			     * 群 二维码
			     */
				ChinasoftInterface.getInstance().setShowGroupQR(true);
				// The group flag is set before the check and cleared again in onPause.
				ChinasoftInterface.getInstance().checkGroupQrResult(mContext,
						strScanResult, tdCodeToken);
				LogUtils.e(TAG, "request into group");
			} else {
				ChinasoftInterface.getInstance().onPerformanceLog(
						"asp_succeed_to_capture", 0);
				/**
				 * 兼容直接包含名片的二维码
				 */
				vibrator.vibrate(200);
				LogUtils.e(TAG, "vcardString=" + strScanResult);
				// Stored for resultControl and getToken, which read the raw text after the task
				// starts.
				mReString = strScanResult;
				new SaveQRcodeInfoTask().execute();
			}
		}
	}

	/**
	 * Initializes the camera and starts the handler to begin previewing.
	 * 
	 * @param surfaceHolder
	 *            The surface object which the camera will draw preview frames
	 *            into.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// A null holder or an already open camera leaves everything unchanged, so repeated calls
		// from surfaceCreated and onResume are harmless.
		if (surfaceHolder == null) {
			return;
		}
		if (CameraManager.get().isOpen()) {
			return;
		}
		try {
			CameraManager.get().openDriver(surfaceHolder);
			// The handler is only created once the driver has opened, because it is built with
			// CameraManager.get().
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats,
						decodeHints, characterSet, CameraManager.get());
			}
			decodeOrStoreSavedBitmap(null, null);
		} catch (IOException ioe) {
			// An IOException from opening the driver shows a dialog whose button or cancel
			// finishes the activity; other runtime errors are only printed.
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds to the nearest pixel: at density 2.0, 185 dp gives 185 * 2 + 0.5 = 370.5, which
	 * truncates to 370.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * The inverse rounding: 30 px at density 1.5 gives 30 / 1.5 + 0.5 = 20.5, which truncates to
	 * 20 dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static String title = "将二维码放入扫描框内,即可自动扫描";
	public static String error = "抱歉，Android相机出现问题。您可能需要重启设备。";
	public static String scan_error = "图片中未发现二维码";
	public static String ok = "确认";

	public static String alertmsg_title = "提示";
	private static String scanning_title = "正在保存...";

	private static final int SCAN_NO_RESULT_TIME = 10000;

	/**
	 * Shows the camera error dialog; confirming or cancelling it finishes the
	 * activity.
	 */
	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(alertmsg_title);
		builder.setMessage(error);
		builder.setPositiveButton(ok, new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	/**
	 * Queues restart_preview on the decode handler after the delay and makes the viewfinder
	 * visible at once; with no handler only the view is reset.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(com.welravio.rcs.business.R.id.restart_preview, delayMS);
		}
		resetStatusView();
	}

	private void resetStatusView() {
		viewfinderView.setVisibility(View.VISIBLE);
	}

	private String imgPath = null;

	private int top;
	private int bottom;

	/**
	 * Redraws the viewfinder and, the first time the camera's framing rectangle is known, caches
	 * its top and bottom. While both are 0 the rectangle is read again on each call.
	 */
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
		if (top == 0 && bottom == 0) {
			top = CameraManager.get().getFramingRect().top;
			bottom = CameraManager.get().getFramingRect().bottom;
			// The cached values are kept only when both edges are positive; the message sent has
			// what 0, so mHandler ignores it.
			if ((top > 0 && bottom > 0)) {
				// 发送消息到Handler
				mHandler.obtainMessage().sendToTarget();
			}
		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The toast only appears when no save is under way and this activity is still on top.
			if (!isSaving && isTopActivity()) {
				BaseToast.makeText(CaptureActivity.this, "无法识别二维码", 1000).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.welravio.rcs.business.R.id.btn_topbar_more) {
			if (getIntent().getBooleanExtra("FROM_MY_DEVICE", false)) {
				YoushuUtil.onEventVersionNew(mContext, "set", "000076");
			} else {
				YoushuUtil.onEventVersionNew(mContext, "set", "000069");
			}
			Intent intent = new Intent(mContext, SelectAlbumPicture.class);
			intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
					ACTIVITY_ANIMATION_UP_DOWN);
			// The album picker is asked not to crop, and its result returns under
			// SELECT_IMG_QR_REQUESTCODE to onActivityResult.
			intent.putExtra("NotCropPhoto", true);
			intent.putExtra("FROM_FLAG", 1);
			startActivityForResult(intent, SELECT_IMG_QR_REQUESTCODE);
		}
	}

}
