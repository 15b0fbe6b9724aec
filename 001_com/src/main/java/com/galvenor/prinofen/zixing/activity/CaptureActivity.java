/*
 * Scans QR codes from the live camera preview and from a picked image, then routes the decoded
 * text to the right follow-up screen. onResume initialises CameraManager and opens the camera,
 * either at once or when the surface callback fires; onPause tears it down again. Camera results
 * arrive through handleDecode, and image results reach the main-thread mHandler from a worker
 * thread. Both paths end in parseScansResult, which returns the text to the caller, starts a
 * PC-login flow, checks a group link, or hands vCard, website and text handling to resultControl
 * on a worker thread. Several fields are shared between the UI thread and the worker threads:
 * fromPic, mReString, vcardString, tdCodeToken and isFetching.
 */
package com.galvenor.prinofen.zixing.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import cn.com.prinofen.zxing.camera.CameraManager;
import cn.com.prinofen.zxing.control.AmbientLightManager;
import cn.com.prinofen.zxing.decode.CaptureActivityHandler;
import cn.com.prinofen.zxing.decode.FinishListener;
import cn.com.prinofen.zxing.decode.InactivityTimer;
import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.observer.ContactsObserver;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.galvenor.prinofen.zixing.CaptureActivityH;
import com.galvenor.google.rcszxing.GoodFrameDrawable;
import com.galvenor.google.rcszxing.pclogin.QRLoginPcUtil;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.dialog.RCSProgressDialog;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Func1;

/**
 * This activity opens the camera and scans QR codes through a viewfinder. It can also decode a
 * QR code from a picture picked by the user.
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener,
        CaptureActivityHandler.Scanner {

    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    public static final int SCAN_NEW_PC_QR_REQUESTCODE = 101;
    /**
     * Decode-loop handler built by initCamera. It is quit and set to null in onPause and
     * closeCamera, so null means no preview is running; decodeOrStoreSavedBitmap keeps a result
     * aside while it is null.
     */
    private CaptureActivityH handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to open
     * the camera at once or wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * decodeFormats and characterSet are reset to null on every resume before a new decode handler
     * is built. decodeHints is never assigned here, so it stays null.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private AmbientLightManager ambientLightManager;
    private Context mContext;
    private TextView mMyQrcode;
    private TextView mQrWarnInfo;
    private ImageView mScanAnimView;
    private GoodFrameDrawable mScanDrawable;

    /**
     * A decode result waiting for a decode handler to exist. It is cleared as soon as it has been
     * sent.
     */
    private Result savedResultToShow;

    /**
     * Cached top and bottom edges of the framing rectangle. Both zero means they have not been
     * captured yet, and drawViewfinder fills them only once.
     */
    private int top;
    private int bottom;
    private int height;
    ProgressDialog waittingDialog;
    /**
     * These defaults are overwritten from string resources in onCreate, before any dialog or toast
     * can use them.
     */
    private String title = "将二维码放入扫描框内,即可自动扫描";
    private String error = "抱歉，Android相机出现问题。您可能需要重启设备。";
    private String scan_error = "图片中未发现二维码";
    private String ok = "确认";
    private String scan_error_ok = "确定";
    private String alertmsg_title = "提示";
    private String scanning_title = "正在保存...";

    Vibrator vibrator;

    /**
     * Bundle key and type values read by QRCodeScanResultActivity. resultControl puts the website
     * or text value under TYPE.
     */
    private String TYPE = "type";
    private String CODE_VCARD = "vcard_contact";
    private String CODE_WEBSITE = "website";
    private String CODE_TEXT = "text";
    private final int TYPE_CREATE_CONTACT = 2;
    private static final int SELECT_IMG_QR_REQUESTCODE = 100;

    private static final String PATH_DOCUMENT = "document";
    /**
     * Stays empty until getToken succeeds with a non-empty value. While it is empty, onResume
     * requests a token. resultControl uses it to fetch a remote vCard, and the group-link check
     * receives it as passed.
     */
    private String tdCodeToken = "";
    private final String FILESCHEME = "file:///";
    /**
     * Set when the waiting dialog for a scanned result is shown and reset on every resume. While
     * it is true, the delayed no-result toast stays silent.
     */
    private boolean isSaving;
    private boolean comeH5 = false; // 标识是否通过rcs h5进入的扫描页面

    private static final int PHOTO_PICK_UP_WITH_DATA = 3034;
    private static final int CAMERA_WITH_DATA = 3024;
    private static final int PHOTO_CROPED = 3021;
    private static File mCurrentPhotoFile;
    private String mReString;

    private final int SCAN_NO_RESULT_TIME = 10 * 1000;

    /**
     * True while a picked image is being decoded and until its failure dialog is dismissed.
     * handleDecode ignores camera results meanwhile, so a live frame cannot overtake the image
     * result. Every onActivityResult clears it first.
     */
    private boolean fromPic = false;
    private final String TAG = "CaptureActivity";
    public static final String COME_H5 = "come_h5";
    /**
     * A result with this request code always finishes the activity, whatever its result code.
     */
    private final int REQUEST_CODE_BROWSER = 9821;
    /**
     * Message codes that carry an image-decode outcome from the worker thread to mHandler.
     */
    private final int SCAN_SUCCESS = 1;
    private final int SCAN_FAIL = 2;

    /**
     * Created on the thread that builds the activity, so its messages run on the main thread. A
     * success message carries the decoded text under "Result" and passes it to parseScansResult. A
     * failure shows a dialog instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCAN_SUCCESS:
                    LogF.d(TAG, "scan SCAN_SUCCESS");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String result = bundle.getString("Result");
                        parseScansResult(result);
                    }
                    break;
                case SCAN_FAIL:
                    LogF.d(TAG, "scan fail");
                    // The positive button cancels the dialog, which also fires the dismiss
                    // listener below. Pressing the button and pressing back therefore take the
                    // same path.
                    CommonDialog sureDialog = CommonDialogUtil.getDialogBuilderDef(CaptureActivity.this).setContentText(scan_error).setPositiveBtn(scan_error_ok, (dialog, which) -> {
                        dialog.cancel();
                    }).build();
                    // On dismissal, camera results are accepted again and the decode handler is
                    // asked to restart the preview, if one exists.
                    sureDialog.setOnDismissListener(dialog -> {
                        fromPic = false;
                        if (handler != null) {
                            handler.sendEmptyMessage(R.id.restart_preview);
                        }
                    });
                    sureDialog.show();
                    break;
            }
        }
    };

    /**
     * Posted 10 seconds after restartCamera. It shows the cannot-recognise toast only when no
     * result is being saved and isTopActivity reports this screen as the top activity.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isSaving && isTopActivity()) {
                Toast toast = BaseToast.makeText(
                        CaptureActivity.this, getResources().getString(R.string.can_not_distinguish_QR_code), 1000);
                toast.show();
            }
        }
    };

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns the camera decode handler, not mHandler. It is null while the activity is paused or
     * before the camera opens.
     */
    public Handler getHandler() {
        return handler;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Loads localized texts in place of the hard-coded defaults used by dialogs and toasts.
        title = getResources().getString(R.string.zxing_title);
        error = getResources().getString(R.string.zxing_camera_error);
        scan_error = getResources().getString(R.string.zxing_scan_error);
        ok = getResources().getString(R.string.confirm);
        scan_error_ok = getResources().getString(R.string.sure);
        alertmsg_title = getResources().getString(R.string.hint);
        scanning_title = getResources().getString(R.string.is_saving);
        // Full-screen setup for one specific device model. requestWindowFeature must run before
        // setContentView, which is why this block comes before the layout is set.
        if (Build.MODEL.equals("HUAWEI P6-T00")) {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        Window window = getWindow();
        //保持屏幕常亮，防止扫描屏幕二维码时，屏幕自动变黑
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.asp_activity_capture);
        mContext = this;
        hasSurface = false;
        // Resumed and paused together with the camera, and shut down only in onDestroy.
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightManager(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        comeH5 = getIntent().getBooleanExtra(COME_H5, false);
        mMyQrcode = (TextView) findViewById(R.id.my_qrcode);
        mQrWarnInfo = (TextView) findViewById(R.id.qrcode_warn_info);
        mMyQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activity that the about-me proxy returns for code 4002.
                startActivity(AboutMeProxy.instance.getServiceInterface().getIntentToActivity(CaptureActivity.this, 4002));
            }
        });
        mSelectPicBtn = findViewById(R.id.btn_topbar_more);
        mSelectPicBtn.setOnClickListener(this);
        mScanAnimView = (ImageView) findViewById(R.id.qrcode_scan_anim);
        mScanDrawable = GoodFrameDrawable.getDrawable(this, R.drawable.scan_qrcode_frame_anim);
        // Caps the frame animation at 10000 repeats. It is started in onResume and drawViewfinder,
        // and stopped when a PC-login code is handled.
        mScanDrawable.setMaxRepeatTimes(10000);
    }

    /**
     * Places the hint text a fixed distance below the scan frame. The frame is assumed to be
     * vertically centred in the space left after the status bar and the 54dp toolbar. For example,
     * at density 3 on a 1920px-high screen with a 60px status bar and a 735px frame: (1920 - 60 -
     * 162 - 735) / 2 = 481, so topMargin = 481 + 735 + 255 = 1471. It needs CameraManager's
     * framing rectangle, so it runs from drawViewfinder after the camera is open.
     */
    private void initQrWarnInfoLayout() {
        int framSize = CameraManager.get().getFramingRect().bottom - CameraManager.get().getFramingRect().top;
        int statusBarHeight = SystemUtil.getStartBarHeight();
        int toolBarHeight = SystemUtil.dip2px(54.0F);
        int qrTopMargin = (AndroidUtil.getScreenHeight(this) - statusBarHeight - toolBarHeight - framSize) / 2;
        if (mQrWarnInfo != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mQrWarnInfo.getLayoutParams();
            layoutParams.topMargin = qrTopMargin + framSize + SystemUtil.dip2px(85.0F);
            mQrWarnInfo.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Button erweimasao = (Button) findViewById(R.id.btn_topbar_more);
        // Attaches the same picture-picker listener that onCreate set.
        erweimasao.setOnClickListener(this);

        // CameraManager must be initialised before any CameraManager.get() call below, including
        // initCamera and the ambient light manager.
        CameraManager.init(getApplicationContext());

        viewfinderView = (ViewfinderView) findViewById(R.id.finderView);
        // Any previous decode handler was already quit in onPause. Clearing it here makes
        // initCamera build a fresh one.
        handler = null;
        resetStatusView();
        mScanDrawable.start();
        // Hides a PC-login progress dialog that may be left from an earlier scan.
        if (mNewPcLoginDialog != null) {
            mNewPcLoginDialog.hide();
        }
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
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
            // Older platform versions need this surface type for camera preview; later ones ignore
            // the call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Stopped again in onPause, after the decode handler has been quit.
        ambientLightManager.start(CameraManager.get());
        inactivityTimer.onResume();

        decodeFormats = null;
        characterSet = null;
        isSaving = false;

        // Prefetches a token with an empty URL, so the callback only stores the token and does not
        // fetch any vCard.
        if (TextUtils.isEmpty(tdCodeToken)) {
            getToken("");
        }

    }

    /**
     * Stops the decode handler before the camera driver is closed, in the same order as onPause. A
     * failure in the inactivity timer is logged so that the driver is still closed.
     */
    void closeCamera() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        try {
            inactivityTimer.onPause();
        } catch (Exception ex) {
            LogF.e(TAG, "closeCamera() ex = " + ex.getMessage());
        }
        CameraManager.get().closeDriver();
    }

    /**
     * Reopens the camera on the existing surface and arms the 10-second no-result toast.
     */
    private void restartCamera() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        initCamera(surfaceHolder);
        inactivityTimer.onResume();
        if (mHandler != null) {
            mHandler.postDelayed(runnable, 10 * 1000);
        }
    }

    /**
     * Reads the top activity of the first of at most two running tasks and compares its class name
     * with the fixed string below.
     */
    private boolean isTopActivity() {
        String cmpNameTemp = null;

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(2);

        ComponentName cn = runningTaskInfos.get(0).topActivity;

        if (null != cn) {

            cmpNameTemp = cn.getClassName();
        }

        if ("cn.com.prinofen.zxing.qrcode.activity.CaptureActivity".equals(cmpNameTemp)) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Sends a view click through the normal back handling.
     */
    public void close(View v) {
        onBackPressed();
    }

    /**
     * Reused by showProgressDialog and dismissProgressDialog; a new instance is created only when
     * none is showing.
     */
    private RCSProgressDialog mProgressDialog = null;

    @Override
    protected void onPause() {
        // Quits the decode handler first. Pending image-decode messages are then dropped, so
        // parseScansResult cannot run or show a dialog after the pause.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(SCAN_FAIL);
            mHandler.removeMessages(SCAN_SUCCESS);
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        CameraManager.get().closeDriver();
        // If the surface was never created, the callback added in onResume is removed, so a late
        // surfaceCreated cannot open the camera while paused. If the surface exists, the callback
        // stays so that surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the inactivity timer for good. Pause and resume only suspend it.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consuming the camera key keeps the system from acting on it while the scanner is
            // open.
            case KeyEvent.KEYCODE_CAMERA:
                // Consume the camera key
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The bitmap is not used. With no decode handler, the result is stored for later. With a
     * handler, the new result, or the one stored earlier, is sent as decode_succeeded and the slot
     * is emptied. initCamera calls this with two nulls, so a stored result is delivered once a
     * handler exists and nothing is sent otherwise.
     */
    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        if (handler == null) {
            savedResultToShow = result;
        } else {
            if (result != null) {
                savedResultToShow = result;
            }
            if (savedResultToShow != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, savedResultToShow);
                handler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    /**
     * Because of the flag guard, the camera is opened only once per created surface.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Only clears the flag; the camera itself is closed in onPause.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult   The contents of the barcode.
     * @param barcode     A greyscale bitmap of the camera data which was decoded.
     * @param scaleFactor amount by which thumbnail was scaled
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Camera results are ignored while a picked image is being handled, so the two paths
        // cannot both reach parseScansResult.
        if (!fromPic) {
            // Resets the inactivity countdown because a decode just happened.
            inactivityTimer.onActivity();
            String result = rawResult.getText();
            if (!TextUtils.isEmpty(result)) {
                parseScansResult(result);
            } else {
                Toast toast = BaseToast.makeText(
                        CaptureActivity.this, getResources().getString(R.string.can_not_distinguish_QR_code), 1000);
                toast.show();
                // Sets a canceled result but leaves the activity open for further scanning.
                setResult(RESULT_CANCELED);
            }
        }
    }

    /**
     * Created on the first PC-login code and reused afterwards. It is hidden on resume and
     * whenever a PC-login result comes back.
     */
    ProgressDialog mNewPcLoginDialog;

    /**
     * Requests a token and, on success, stores it in tdCodeToken. With an empty URL it does
     * nothing more. With a URL, it fetches the vCard from that URL on a worker thread and falls
     * back to the vCard embedded in mReString. It then clears isFetching, dismisses the waiting
     * dialog on the UI thread and shows the vCard.
     */
    private void getToken(final String url) {
        AuthWrapper mAuth = AuthWrapper.getInstance(this);
        mAuth.getRcsAuth(new AuthWrapper.RequestTokenListener() {

            @Override
            public void onFail(int arg0) {
                com.ixvono.common.utils.LogF.d(TAG, "getRcsAuth onFail arg0:" + arg0);

                // Without a token, the embedded vCard is used directly. Adding 9, the length of
                // "END:VCARD", keeps the end marker inside the substring.
                if (!TextUtils.isEmpty(url)) {
                    vcardString = mReString.substring(mReString.indexOf("BEGIN:VCARD"),
                            mReString.indexOf("END:VCARD") + 9);
                    isFetching = false;
                    if (waittingDialog != null) {
                        waittingDialog.setCancelable(true);
                        waittingDialog.dismiss();
                    }
                    showVcardUI(vcardString);
                }
            }

            @Override
            public void onSuccess(final String arg0) {
                com.ixvono.common.utils.LogF.d(TAG, "getRcsAuth onSuccess arg0:" + arg0);
                // An empty token is not stored, so tdCodeToken stays empty and the next resume
                // asks again.
                if (arg0 != null && arg0.length() > 0) {
                    tdCodeToken = arg0;

                    if (!TextUtils.isEmpty(url)) {
                        RxAsyncHelper rxAsyncHelper = new RxAsyncHelper<>("");
                        rxAsyncHelper.runInThread(new Func1() {
                            @Override
                            public Object call(Object o) {
                                vcardString = QueryQRCodeUtil.getRemoteData(mContext, url, arg0);
                                if (TextUtils.isEmpty(vcardString)) {
                                    vcardString = mReString.substring(mReString.indexOf("BEGIN:VCARD"),
                                            mReString.indexOf("END:VCARD") + 9);
                                }
                                // Clearing this lets the final step of parseScansResult skip the
                                // dialog. The dialog is dismissed here instead.
                                isFetching = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (waittingDialog != null) {
                                            waittingDialog.setCancelable(true);
                                            waittingDialog.dismiss();
                                        }
                                        showVcardUI(vcardString);
                                    }
                                });
                                return null;
                            }
                        }).subscribe();
                    }
                }
            }

            // The two-argument success only logs; the token is not stored.
            @Override
            public void onSuccess(String arg0, String arg1) {
                LogF.d(TAG, "getRcsAuth onSuccess arg0:" + arg0 + ";arg1" + arg1);
            }
        });
    }

    private void resultControl() {
        Pattern pattern = Pattern
                .compile("^(http|https|ftp)\\://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
        LogF.e("CaptureActivity", "开始时间：=" + (new Date()).getTime());
        // The bundle is a field shared across scans. The result text is always written, and the
        // type key is added only in the second branch.
        bundle.putString("result", mReString);
        Matcher matcher = pattern.matcher(mReString);
        LogF.e("CaptureActivity", "resultControl-result:" + mReString);
        // The static flag is true only when the vCard text also contains a link that matches the
        // pattern.
        if (mReString.contains("BEGIN:VCARD") && mReString.contains("END:VCARD")) {
            if (matcher.find()) {
                VcardContactUtils.isChinaSoftQRCode = true;
            } else {
                VcardContactUtils.isChinaSoftQRCode = false;
            }
            int index = mReString.indexOf("BEGIN:VCARD") - 1;
            // Text before the vCard is the link it is fetched from; a plain vCard has none.
            final String url = index > 0 ? mReString.substring(0, index) : "";
            LogF.e("CaptureActivity", "====url======>>>" + url);

            // Offline: no remote fetch is attempted, and the embedded vCard is shown.
            if (!AndroidUtil.isNetworkConnected(mContext)) {
                vcardString = mReString.substring(
                        mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
            } else {
                // No token yet: the work moves to the UI thread. With a URL, isFetching is set and
                // getToken does the fetch and display later. Without one, the embedded vCard is
                // shown at once. The return skips the shared showVcardUI call below.
                if (TextUtils.isEmpty(tdCodeToken)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(url)) {
                                isFetching = true;
                                getToken(url);
                            } else {
                                vcardString = mReString.substring(
                                        mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
                                showVcardUI(vcardString);
                            }
                        }
                    });
                    return;
                } else if (!TextUtils.isEmpty(url)) {
                    // A token is present: the remote fetch runs synchronously on this worker
                    // thread, and the embedded vCard is used when the fetch returns empty.
                    vcardString = QueryQRCodeUtil.getRemoteData(mContext, url, tdCodeToken);
                    LogF.e("CaptureActivity", "capture:===url--result:" + vcardString);
                    if (TextUtils.isEmpty(vcardString)) {
                        vcardString = mReString.substring(
                                mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
                    }
                } else {
                    vcardString = mReString.substring(
                            mReString.indexOf("BEGIN:VCARD"), mReString.indexOf("END:VCARD") + 9);
                }
            }
            showVcardUI(vcardString);
        } else if (!mReString.startsWith("http://") && !mReString.startsWith("https://")) {

            Intent intent;
            if (matcher.find()) {
                bundle.putString(TYPE, CODE_WEBSITE);
                intent = new Intent(CaptureActivity.this, QRCodeScanResultActivity.class);
            } else {
                bundle.putString(TYPE, CODE_TEXT);
                intent = new Intent(CaptureActivity.this, QRCodeScanResultActivity.class);
            }

            LogF.e("CaptureActivity", "结束时间：=" + (new Date()).getTime());

            intent.putExtras(bundle);
            startActivityForResult(intent, 2);
        } else {

            // http and https links open the in-app browser for a result. When it returns,
            // onActivityResult finishes this activity.
            Bundle mBundle = new Bundle();
            mBundle.putInt("bundle.key.qr.code", 1);
            WebConfig config = new WebConfig.Builder().setFromDescription("for_qr_login").forResult(REQUEST_CODE_BROWSER, mBundle).build(mReString);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowserForResult(CaptureActivity.this, config, null);

        }

    }

    /**
     * Builds the extras for the vCard screen (code 4001) and parses the vCard into a RawContact.
     * For each phone of type 2, a leading "+86" is stripped, for example "+86123" becomes "123",
     * and the number goes into "num"; the last such phone wins. Phones of type 5 are changed to
     * type 4 on the parsed object only. The bundle still carries the unmodified vCard text.
     */
    private void showVcardUI(String vcardString) {
        Intent intent = AboutMeProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4001);

        Bundle bundle = new Bundle();
        bundle.putString("type", "vcard_contact");
        bundle.putString("vcard", vcardString);
        bundle.putString("title", getResources().getString(R.string.ac_title_qr_code_vcard));
        bundle.putString("fragment", AboutMeProxy.instance.getUiInterface().getFragmentClassName(5001));

        String num = null;
        RawContact rawContact = ReadVCardAndAddContacts.createdVcardStringToContact(this, vcardString);
        if (rawContact != null) {
            List<PhoneKind> phones = rawContact.getPhones();
            int phoneSize = phones.size();
            for (int ph = 0; ph < phoneSize; ph++) {
                if (phones.get(ph).getType() == 2) {
                    num = phones.get(ph).getNumber();
                    if (num.startsWith("+86")) {
                        num = num.substring("+86".length(), num.length());
                    }
                    phones.get(ph).setNumber(num);

                    bundle.putString("num", num);
                } else if (phones.get(ph).getType() == 5) {
                    phones.get(ph).setType(4);
                }
            }
        }
        // If the number matches a cached contact, that contact's detail screen opens in place of
        // the vCard screen, and this activity finishes.
        if (!TextUtils.isEmpty(num)) {
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(num);
            if (contact != null) {
                ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(this, contact, 0);
                this.finish();
                return;
            }
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * True while a token request and remote vCard fetch from resultControl are pending. It keeps
     * parseScansResult's final step from dismissing the waiting dialog, because getToken's
     * callbacks dismiss it instead.
     */
    boolean isFetching;

    /**
     * A new dialog is created only when none is showing, so repeated calls do not stack dialogs.
     */
    private void showProgressDialog(String msg) {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new RCSProgressDialog(this);
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }

    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private View mSelectPicBtn;

    /**
     * Opens the picture selector with SELECT_IMG_QR_REQUESTCODE and "select_picture_from" set to
     * 1. The chosen path comes back in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_topbar_more) {
            Bundle bundle = new Bundle();
            bundle.putInt("select_picture_from", 1);
            AboutMeProxy.instance.getUiInterface().goToSelectActivityForResult(this, SELECT_IMG_QR_REQUESTCODE, bundle);
        }
    }

    /**
     * Only shows the saving progress dialog.
     */
    private void scanPic() {
        showProgressDialog(scanning_title);
    }

    private String imgPath = null;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before anything else, so camera results are accepted again unless a picked image
        // is about to be decoded below.
        fromPic = false;
        // A return from the browser finishes this activity even when no data or result code came
        // back.
        if (requestCode == REQUEST_CODE_BROWSER) {
            finish();
            return;
        }

        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case SELECT_IMG_QR_REQUESTCODE:
                imgPath = null;
                if (data != null && data.getExtras() != null) {
                    fromPic = true;
                    imgPath = data.getExtras().getString("path");
                    if (TextUtils.isEmpty(imgPath)) {
                        imgPath = data.getExtras().getString("path");
                    }
                    if (!TextUtils.isEmpty(imgPath)) {
                        if (imgPath.startsWith(FILESCHEME)) {
                            int begin = imgPath.indexOf(FILESCHEME) + FILESCHEME.length();
                            int end = imgPath.length();
                            imgPath = imgPath.substring(begin, end);
                        } else if (!imgPath.startsWith("/storage")) {
                            imgPath = getImagePathFromDdtabase(this, Uri.parse(imgPath));
                        }
                    }
                }

                // Decoding runs on a worker thread. Any exception counts as no result. The outcome
                // goes to mHandler as SCAN_SUCCESS, carrying the text under "Result", or as
                // SCAN_FAIL.
                if (!TextUtils.isEmpty(imgPath)) {
                    // 这是耗时操作，所以必须放在线程中运行
                    new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
                        @Override
                        public Object call(String s) {
                            String url = null;
                            try {
                                url = QRCodeUtil.decodeQRCode(imgPath);
                            } catch (Exception e) {
                                LogF.e(TAG, "run :error=" + e.getMessage());
                            }
                            Message msg = new Message();
                            if (TextUtils.isEmpty(url)) {
                                msg.what = SCAN_FAIL;
                            } else {
                                msg.what = SCAN_SUCCESS;
                                Bundle bundle = new Bundle();
                                bundle.putString("Result", url);
                                msg.setData(bundle);
                            }
                            mHandler.sendMessage(msg);
                            return null;
                        }
                    }).subscribe();
                } else {
                    // No usable path: the failure dialog is shown straight away through mHandler.
                    mHandler.sendEmptyMessage(SCAN_FAIL);
                }

                break;
            // Every known login status hides the PC-login dialog, and backToHostApp and
            // loginState1 also finish the activity. Any other status is ignored.
            case SCAN_NEW_PC_QR_REQUESTCODE:
                String loginStatusMessage = data.getStringExtra("login_pc_result");
                if ("rescanQRCode".equals(loginStatusMessage)) {
                    if (mNewPcLoginDialog != null) {
                        mNewPcLoginDialog.hide();
                    }
                } else if ("backToHostApp".equals(loginStatusMessage)) {
                    if (mNewPcLoginDialog != null) {
                        mNewPcLoginDialog.hide();
                    }
                    finish();
                } else if ("loginState1".equals(loginStatusMessage)) {
                    if (mNewPcLoginDialog != null) {
                        mNewPcLoginDialog.hide();
                    }
                    finish();

                } else if ("loginState0".equals(loginStatusMessage)) {

                    if (mNewPcLoginDialog != null) {
                        mNewPcLoginDialog.hide();
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * 从系统相册选取图片后，根据uri从contentProvider中获取相应图片路径
     */
    private String getImagePathFromDdtabase(Context context, Uri uri) {
        String data = null;
        Cursor cursor = null;

        try {
            // 如果是document类型的uri, 则通过document id来process
            if (isDocumentUri(context, uri)) {
                String docId = getDocumentId(uri);
                String[] split = docId.split(":");
                String id = split[1];

                String[] Column = {MediaStore.Images.ImageColumns.DATA};
                String selection = MediaStore.MediaColumns._ID + "=?";
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Column,
                        selection, new String[]{id}, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(Column[0]);
                    data = cursor.getString(column_index);
                }
            } else {

                String[] proj = {MediaStore.Images.ImageColumns.DATA};

                cursor = getContentResolver().query(uri, proj, null, null, null);

                if (cursor != null && !cursor.isClosed() && cursor.moveToNext()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        data = cursor.getString(index);
                    }
                }
            }
        } catch (Exception e) {
            // 权限不允许，读取失败
            LogF.e(TAG, e.getMessage());
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Requires path segments of the form "document"/<id> and throws otherwise. For example,
     * "/document/image:42" returns "image:42".
     */
    private static String getDocumentId(Uri documentUri) {
        List<String> paths = documentUri.getPathSegments();
        if (paths.size() < 2) {
            throw new IllegalArgumentException("Not a document: " + documentUri);
        }
        if (!PATH_DOCUMENT.equals(paths.get(0))) {
            throw new IllegalArgumentException("Not a document: " + documentUri);
        }
        return paths.get(1);
    }

    /**
     * True only when the path has the document shape and the authority is the media documents
     * provider.
     */
    private static boolean isDocumentUri(Context context, Uri uri) {
        List<String> paths = uri.getPathSegments();
        if (paths.size() >= 2 && PATH_DOCUMENT.equals(paths.get(0))) {
            return isMediaDocument(uri);
        }
        return false;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * When the screen was opened with come_h5, the raw text is always returned to the caller under
     * "scansResult". Otherwise the text is dispatched by content. A "scan/verifyqrcode" substring
     * is checked before the prefix tests, so it wins even when the text also starts with
     * "sessionid:".
     */
    private void parseScansResult(String result) {
        LogF.d(TAG, " parseScansResult " + result);
        if (comeH5) {
            // 扫码成功后返回第三方接口，返回值标识扫码的结果
            Intent returnIntent = new Intent();
            returnIntent.putExtra("scansResult", result);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {

            if (result.contains("scan/verifyqrcode")) {
                if (mNewPcLoginDialog == null) {
                    mNewPcLoginDialog = new ProgressDialog(this);
                    mNewPcLoginDialog.setMessage(getResources().getString(R.string.wait_please));
                }
                mNewPcLoginDialog.show();
                mScanDrawable.stop();
                QRLoginPcUtil.ParseCodeAnddoPcLogin(CaptureActivity.this, result);
            } else if (result.startsWith("sessionid:")) {
                // Example: "sessionid:abc" gives the token "abc".
                String qrcode_pc_token = result.substring("sessionid:".length(),
                        result.length());
                Intent com = getIntent();
                boolean fromMyDevice = false;
                if (com != null) {
                    fromMyDevice = com.getBooleanExtra("FROM_MY_DEVICE", false);
                }
                Intent intent = new Intent(CaptureActivity.this,
                        QRLoginPCActivity.class);
                intent.putExtra("FROM_MY_DEVICE", fromMyDevice);
                intent.putExtra("qrcode_pc_token", qrcode_pc_token);
                startActivity(intent);
                finish();
            } else if (result.startsWith("circle")) {

            } else if (result.startsWith("/public-group/global/")) {
                // Group links go to QRCodeManager together with the current token, which may still
                // be empty.
                QRCodeManager.getInstance().checkGroupQrResult(mContext, result, tdCodeToken);
                LogF.e(TAG, "request into group");
            } else {
                // Default path: vibrate for 200ms and store the text for resultControl. Three
                // steps are then chained: on the main thread, show a non-cancelable waiting dialog
                // and mark saving; on a worker thread, run resultControl; back on the main thread,
                // dismiss the dialog unless a token fetch still owns it.
                vibrator.vibrate(200);

                LogF.e(TAG, "vcardString=" + result);
                mReString = result;

                RxAsyncHelper rxAsyncHelper = new RxAsyncHelper<>("");
                rxAsyncHelper.runOnMainThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        waittingDialog = new ProgressDialog(CaptureActivity.this);
                        waittingDialog.setMessage(getResources().getString(R.string.wait_please));
                        ContactsObserver.init(getApplicationContext());
                        try {
                            waittingDialog.setCancelable(false);
                            if (!waittingDialog.isShowing()) {
                                waittingDialog.show();
                                isSaving = true;
                            }
                        } catch (Exception e) {

                        }
                        return null;
                    }
                }).runInThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        resultControl();
                        return null;
                    }
                }).runOnMainThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        if (!isFetching && waittingDialog != null) {
                            waittingDialog.setCancelable(true);
                            waittingDialog.dismiss();
                        }
                        // Shows the retry toast once and clears the flag.
                        if (scan_fail) {
                            scan_fail = false;
                            Toast toastFail = BaseToast.makeText(CaptureActivity.this,
                                    getResources().getString(R.string.can_not_distinguish_QR_code_pls_retry), 1000);
                            toastFail.show();
                        }
                        return null;
                    }
                }).subscribe();
            }
        }
    }

    /**
     * Read and reset by the final step of parseScansResult.
     */
    boolean scan_fail = false;

    /**
     * vcardString is written by worker threads in resultControl and getToken and read on the UI
     * thread. The bundle is reused across scans.
     */
    Bundle bundle = new Bundle();
    String vcardString = "";

    /**
     * Does nothing for a null holder or an already open camera, so repeated calls from onResume,
     * surfaceCreated and restartCamera open it once. The framing rectangle is set to a 245dp
     * square only when that fits both screen dimensions. For example, at density 3 that is 735px,
     * which fits 1080x1920. An IOException shows the exit dialog, while a RuntimeException is only
     * logged and may leave handler null.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            return;
        }
        if (CameraManager.get().isOpen()) {
            return;
        }

        int value = AndroidUtil.dip2px(this, 245.0F);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if(value < metrics.heightPixels && value < metrics.widthPixels) {
            CameraManager.get().setManualFramingRect(value, value);
        }
        try {
            CameraManager.get().openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityH(this, decodeFormats, decodeHints,
                        characterSet, CameraManager.get());
            }
            // Delivers a result that was stored while no decode handler existed.
            decodeOrStoreSavedBitmap(null, null);
        } catch (IOException ioe) {
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    /**
     * Both the OK button and cancel run FinishListener, so the dialog leads to leaving the scanner
     * either way.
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
     * Asks the decode handler to restart the preview after the delay and makes the viewfinder
     * visible again. Without a handler, only the viewfinder is shown.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the overlay and sizes the scan animation to exactly cover the framing rectangle,
     * then places the hint text below it. The top and bottom edges are captured only on the first
     * call that finds them both zero.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
        Rect rect = CameraManager.get().getFramingRect();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mScanAnimView.getLayoutParams();
        layoutParams.height = rect.bottom - rect.top;
        layoutParams.width = rect.right - rect.left;
        layoutParams.topMargin = rect.top;
        layoutParams.leftMargin = rect.left;
        mScanAnimView.setLayoutParams(layoutParams);
        mScanAnimView.setImageDrawable(mScanDrawable);
        mScanDrawable.start();
        initQrWarnInfoLayout();

        if (top == 0 && bottom == 0) {
            top = CameraManager.get().getFramingRect().top;
            bottom = CameraManager.get().getFramingRect().bottom;
            if (top > 0 && bottom > 0) {
                mHandler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * The base class hooks are left empty; all view setup happens in onCreate.
     */
    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {

    }
}
