/*
 * Acts as the launch screen. It shows a background and, when one is cached, an opening ad. Before
 * any routing it encrypts any plain local databases, then sends the user to the splash screen on a
 * first start or lets the presenter run initialization. The presenter is created in onCreate and
 * registered there as a broadcast receiver; onStart then starts it, and later it calls back into
 * the view methods here to open login or home, show or hide the SIM and network dialogs, or exit.
 * The flags isShowAdImage and isAdClick, set by the ad code, decide whether the home screen opens
 * after a one-second delay or is not opened at all.
 */
package com.cmic.module_main.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.data.AppBrowserIntent;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.activities.TransitionActivity;
import com.cmcc.cmrcs.android.ui.bean.AdResponseConfig;
import com.cmcc.cmrcs.android.ui.dialogs.UVDialog;
import com.cmcc.cmrcs.android.ui.utils.AdConfigRequestUtil;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.DeviceUtils;
import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.osutils.AppNotificationHelper;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_main.ui.constract.StartLoadingContract;
import com.cmic.module_main.ui.presenter.StartLodingPresenterImpl;
import com.cmic.module_main.utils.LoginUtils;
import com.galratec.module_main.R;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemFileShare;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.system.MetYouActivityManager;

import greenDao.db.MyEncryptedOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * @desc 显示logo的界面
 */
public class WelcomeActivity extends BaseActivity implements StartLoadingContract.IView {
    public static final boolean NEW_VERSION_SHOW_SPLASH = true;
    /**显示提示框*/
    private CommonDialog mCanNotFindSimCardDialog;
    /**
     * Created in onCreate before onStart calls start() on it. It is also the receiver for the SDK
     * init result broadcast and is unregistered in onDestroy.
     */
    private StartLodingPresenterImpl mPresenter;
    private static final String TAG = "WelcomeActivity";

    /**
     * Filled only by enterApplication, and only for SEND or SEND_MULTIPLE launches; it stays null
     * otherwise and is read back through the public getters.
     */
    private String mSystemFileShareAction;
    private Bundle mSystemFileShareExtras;
    /**
     * Set when the user taps an ad that has a non-empty webType. From then on startHomeActivity
     * returns at once, so home never opens on top of the ad page.
     */
    private boolean isAdClick = false;
    /**
     * Becomes true only after a decoded ad bitmap is actually placed in the view; goToHomeActivity
     * then waits 1000 ms before opening home.
     */
    private boolean isShowAdImage = false;
    /**
     * Replaced by every showProgressDialog call and set back to null by dismisProgressDialog.
     */
    private ProgressDialog mProgressDialog;

    private static final int REQUEST_CODE_PERMISSION_LIST = 10001;

    /**
     * Runs the launch steps in order: push connect, duplicate-launch check, optional logout
     * cleanup, layout and ad, presenter and receiver, then the browser intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogF.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        MessageProxy.instance.getServiceInterface().HuaWeiPushConnect(this);
        // When this activity is not the task root and was started again from the launcher with
        // MAIN, it finishes at once. The running task is then brought forward instead of repeating
        // startup. This path returns before the presenter exists.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)){
                LogF.d(TAG, "onCreate finish");
                finish();
                return;
            }
        }
        //点击退出之后，需要清理一下本地数据
        boolean isLogout = getIntent().getBooleanExtra("logout",false);
        // A "logout" extra set to true clears the local cache, logs out, resets the login helper
        // and empties the conversation cache, in that order, before anything is loaded.
        if(isLogout){
            LoginUtils.getInstance().clearLocalCache();
            LoginUtils.getInstance().goLogout();
            LoginUtils.getInstance().reset();
            ConvCache.getInstance().clear();
        }
        MyApplication.APP_START_TIME = TimeManager.currentTimeMillis();
        setContentView(R.layout.activity_init_loading);
        displayBackground();
        displayOpeningAd(getApplicationContext());
        mPresenter = new StartLodingPresenterImpl(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welravio.rcs.INIT_SDK_RESULT");
        // The third argument is a broadcast permission, so only senders that hold that permission
        // can deliver the INIT_SDK_RESULT action to the presenter.
        registerReceiver(mPresenter,intentFilter, "com.welravio.rcs.permission.app",null);

        // The launch intent goes to the AppBrowserIntent singleton; onNewIntent passes later
        // intents the same way.
        handleBrowserIntent(getIntent());

        isAnalysis = false;
    }

    /**
     * Always hides iv_welcome_background. A selection status of 2 puts the _hk drawable on
     * hello_bg; any other value puts the default welcome image.
     */
    private void displayBackground() {
        final View bg = findViewById(R.id.iv_welcome_background);
        final View view = findViewById(R.id.hello_bg);
        int code = LocalManageUtil.getSelectStatus(this);
        if (bg != null) {
            bg.setVisibility(View.GONE);
        }
        if(code == 2){
            view.setBackgroundResource(R.drawable.welcome_background_image_hk);
        }else {
            view.setBackgroundResource(R.drawable.welcome_background_image);
        }
    }

    /**
     * 显示开屏广告图片
     */
    private void displayOpeningAd(final Context context) {
        // The ad is shown only when all four checks pass: the status is 0, data is present, the
        // picture URL is non-empty and the advert time is valid. Otherwise the plain background
        // stays and isShowAdImage stays false.
        int openingAdStatus = AdConfigRequestUtil.getOpeningAdStatus(context);
        final AdResponseConfig.AdvertDataBean advertData = AdConfigRequestUtil.getOpeningAdData(this);
        //开屏广告不为0或者数据为空或者图片地址为空则显示默认图片
        if(openingAdStatus != 0 || advertData == null || TextUtils.isEmpty(advertData.adPictureUrl)
        || !AdConfigRequestUtil.validAdvertTime(advertData)){
            LogF.d(TAG+"-----","不显示广告图片");
            return;
        }
        // The cached image is looked up under the parent path plus the MD5 of the picture URL. A
        // file stored under any other name is not found, and no ad is shown.
        File adImageFile = new File(AdConfigRequestUtil.START_AD_PARENT_PATH + MD5Util.getMD5(advertData.adPictureUrl));
        final Bitmap bitmap = BitmapFactory.decodeFile(adImageFile.getAbsolutePath());
        // A missing file or a file that cannot be decoded returns quietly, with the ad view left
        // in its layout state.
        if(!adImageFile.exists() || bitmap == null){
            LogF.e(TAG+"-----","获取到的广告图为空");
            return;
        }
        ImageView adImageView = (ImageView) findViewById(R.id.iv_welcome);
        if(adImageView == null){
            return;
        }
        isShowAdImage = true;
        adImageView.setVisibility(View.VISIBLE);
        setAdImageViewLayout(adImageView);
        adImageView.setImageBitmap(bitmap);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty webType makes the tap do nothing and leaves isAdClick false. A webType
                // of "fyp" only logs, yet still sets isAdClick, so home will not open.
                if(!TextUtils.isEmpty(advertData.webType)){
                    isAdClick = true;
                    if("fyp".equals(advertData.webType)){
                        LogF.d(TAG+"-----","没有打开负一屏的操作");
                    }else {
                        //打开网页
                        if(!TextUtils.isEmpty(advertData.adShowUrl)){
                            // Any other webType opens adShowUrl in the enterprise H5 page with
                            // token request, a share item, the activity-centre option and the
                            // from-welcome flag. If adShowUrl is empty, nothing opens, but
                            // isAdClick is already true.
                            WebConfig webConfig = new WebConfig.Builder()
                                    .enableRequestToken(true)
                                    .shareItem(new WebConfig.ShareItem())
                                    .enableGoToActCenter(true)
                                    .enableFromWelcomeActivity(true)
                                    .build(advertData.adShowUrl);
                            EnterPriseProxy.instance.getUiInterface().gotoEnterpriseH5Activity(WelcomeActivity.this, webConfig);
                        }
                    }
                }
            }
        });
        LogF.d(TAG+"-----","显示获取到的广告图片");
    }

    /**
     * 设置高度为屏幕的4/5
     * @param adImageView
     */
    private void setAdImageViewLayout(ImageView adImageView) {
        // The height is the display height minus the navigation bar when one is present, times
        // four fifths. It multiplies before dividing so integer division truncates only once.
        // Example: 2000 minus 120 gives 1880, then 1880*4/5 = 1504 px. Any exception is printed
        // and the layout is left unchanged.
        try {
            int displayHeight = ApplicationUtils.getDisplayHeight(mContext);
            boolean checkDeviceHasNavigationBar = ApplicationUtils.checkDeviceHasNavigationBar(this,displayHeight);

            if(checkDeviceHasNavigationBar){//有虚拟栏
                //获取虚拟栏的高度
                int navigationBarHeight = ApplicationUtils.getNavigationBarHeight(mContext);
                displayHeight =  displayHeight-navigationBarHeight;
            }

            ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = displayHeight * 4 / 5;
            LogF.d(TAG+"-----","设置广告图片高度："+layoutParams.height);
            adImageView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is empty, so this screen applies no status bar colour.
     */
    @Override
    public void setStateBarColor() {
    }

    @Override
    protected void findViews() {
        LogF.d(TAG, "findViews");
    }

    @Override
    protected void init() {
        // Clearing HomeActivity.isLoadGroup makes the home screen run its group loading again
        // after passing through here.
        LogF.d(TAG, "init()");
        //重置标记，让必处理的流程重新处理
        HomeActivity.isLoadGroup = false;
    }

    /**
     * The presenter is started on every onStart, not only the first one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.start();
        LogF.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        LogF.d("tigger-for-performance", "-----WELCOME-----" + TimeManager.currentTimeMillis());
        super.onResume();
        LogF.d(TAG, "onResume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LogF.d("tigger-for-performance", "-----welcome activity onWindowFocusChanged-----" + TimeManager.currentTimeMillis());
        }
        // The status bar height is recorded on every focus change, whether focus is gained or
        // lost.
        SystemUtil.initStartBarHeight(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogF.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogF.d(TAG, "onStop");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //加密提示框
        final UVDialog progressDialog = new UVDialog(WelcomeActivity.this,R.style.light_dialog_style,R.layout.dialog_enc_progress);
        // The chain has three stages: a main-thread check that may show a blocking dialog,
        // worker-thread database migration and set-up, then main-thread dismissal and routing.
        // subscribe() starts it.
        new RxAsyncHelper<>("").runOnMainThread(o -> {
            //2.判断数据库是否是加密
            boolean isEnc = true;
            // A database counts as plain when its name starts with "andHe-" and ends with "db";
            // journal files end differently and are skipped. "andHeEncrypted-..." never matches
            // "andHe-" because of the E. Example: "andHe-1-user-sqlite.db" is treated as encrypted
            // only if "andHeEncrypted-1-user-sqlite.db" also exists. The first plain file without
            // such a twin stops the scan with isEnc false.
            String[] databaseList = databaseList();
            LogF.e(TAG,"onAttachedToWindow start");
            for(String dataName:databaseList){
                if(dataName.startsWith("andHe-")&&dataName.endsWith("db")){
                    LogF.e(TAG,"andHe- dataDbName : "+dataName);
                    isEnc = false;
                    //3.判断加密数据库是否存在
                    for(String dn:databaseList){
                        if(dn.startsWith("andHeEncrypted-")){
                            LogF.e(TAG,"andHeEncrypted- dataDbName : "+dn);
                            String enc = dn.replaceAll("andHeEncrypted","andHe");
                            if(enc.equals(dataName)){
                                isEnc = true;
                            }
                        }
                    }
                    if(!isEnc){
                        break;
                    }
                }
            }
            if(!isEnc){
                LogF.e(TAG,"isEnc false");
                //4.没有加密，需要显示提示语
                progressDialog.setCancelable(false);
                // The dialog cannot be cancelled, so the user cannot leave it while migration runs
                // on the worker thread.
                progressDialog.show();
                ((TextView)progressDialog.findViewById(R.id.tv_content)).setText("数据库加密中，请勿退出！");
            }
            return null;
        }).runInThread(o -> {
            // Every plain database is handed to encrypt. Those that already have an encrypted twin
            // are skipped inside encrypt, so running this again is a no-op for them.
            String[] databaseList = databaseList();
            for(String dataName:databaseList){
                if(dataName.startsWith("andHe-")&&dataName.endsWith("db")){
                    LogF.e(TAG,"encrypt start dbName : "+dataName);
                    WelcomeActivity.encrypt(this,dataName, MyEncryptedOpenHelper.DBPASSWORD);
                }
            }
            //5.将无用的db删除
            File newDb = getDatabasePath("preferencehelper.db");
            // deleteOnExit only marks the file for removal when the VM exits; it is not deleted
            // here.
            if(newDb.exists()){
                newDb.deleteOnExit();
            }
            //6.总要的初始化
            MessageUtils.refreshMessage(this);
            //上传图片到云空间
            HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").post(()->{
                // The upload is posted to a named handler thread, so the chain goes on to the
                // routing stage without waiting for it.
                FavoriteUtil.uploadOldFavoriteFileToCloud(this);// 上传旧版本文件
            });
            return null;
        }).runOnMainThread(o -> {
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            LogF.d(TAG, "onAttachedToWindow");
            // Both first-start flags default to true, so a missing key counts as a first start.
            // The version key is the base key plus the version code; for example, version 120
            // reads "APP_FIRST_START120".
            boolean isFirst = (boolean) SharePreferenceUtils.getDBParam(getApplicationContext(),"APP_FIRST_START", true);
            AppNotificationHelper.getInstance().setFirstOpen(isFirst);
            boolean isFirstCurVersion = (boolean) SharePreferenceUtils.getDBParam(getApplicationContext(), "APP_FIRST_START" + AndroidUtil.getVersionCode(mContext),true);
            // Either flag being true opens the splash screen. Otherwise enterApplication runs
            // after a 50 ms delay on a new main-looper Handler.
            if(isFirst || isFirstCurVersion){
                //第一次登陆，进入启动页面
                startToSplashActivity();
            }else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //直接进入初始化检查
                        enterApplication();
                    }
                }, 50);
            }
            return null;
        }).subscribe();
    }

    /**
     * sqlite加密
     * 加密的标记是dbname增加了前缀andHe
     * 加密后的db名字是andHeEncrypted-xxxx-user-sqlite.db
     * @param context context
     * @param dataName 需要加密的数据库名称，非加密的数据库名称
     * @param passphrase 密码
     */
    public static void encrypt(Context context,String dataName,String passphrase) {
        // replaceAll changes every occurrence of "andHe"; for example, "andHe-1-user-sqlite.db"
        // becomes "andHeEncrypted-1-user-sqlite.db".
        File originalFile = context.getDatabasePath(dataName);
        String newDbName = dataName.replaceAll("andHe","andHeEncrypted");
        File newDb = context.getDatabasePath(newDbName);
        try {
            // Work happens only when the source exists and the target does not, so a finished
            // migration is never redone. The plain original is left in place.
            if (originalFile.exists() && !newDb.exists()) {
                LogF.e("WelcomeActivity","encrypt originalFile : "+dataName+",newDbName : "+newDbName);
                long startTime = System.currentTimeMillis();
                // The native SQLCipher libraries must be loaded before any SQLiteDatabase call in
                // this method.
                SQLiteDatabase.loadLibs(context);
                // The export is written to a temp file in the cache directory and renamed only at
                // the end. A run that stops part-way never leaves a file under the encrypted name.
                File newFile = File.createTempFile("sqlcipherutils", "tmp", context.getCacheDir());
                SQLiteDatabase db = SQLiteDatabase.openDatabase(originalFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
                db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';", newFile.getAbsolutePath(), passphrase));
                // sqlcipher_export copies the schema and data of the open database into the
                // attached, keyed database.
                db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
                db.rawExecSQL("DETACH DATABASE encrypted;");
                // The version is read from the source and written into the new file with the
                // passphrase, so the schema version carries over to the encrypted copy.
                int version = db.getVersion();
                db.close();
                db = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), passphrase, null, SQLiteDatabase.OPEN_READWRITE);
                db.setVersion(version);
                db.close();
                newFile.renameTo(newDb);
                long endTime = System.currentTimeMillis() - startTime;
                // The duration is truncated to whole seconds for the log; for example, 2500 ms is
                // logged as 2.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(endTime);
                LogF.e("WelcomeActivity","encrypt db name : "+dataName+",encrypt finish time : "+String.valueOf(seconds));
            }
        }catch (Exception e){
            // Failures are only logged. The routing in onAttachedToWindow continues whether or not
            // the copy was made.
            LogF.e("WelcomeActivity","encrypt Exception e : "+e);
        }
    }

    /**
     * Finishing after starting the target keeps the welcome screen out of the back stack; the
     * splash and SMS login routes below do the same.
     */
    @Override
    public void startActivityByInten(Intent it) {
        startActivity(it);
        finish();
    }

    @Override
    public void startToSplashActivity() {
        //原生splash展示
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void changeToSmsLogin() {
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, SmsLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void goToHomeActivity() {
        // When an ad image is on screen, it gets one extra second before home opens.
        if(isShowAdImage){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startHomeActivity();
                }
            }, 1000);
        }else {
            startHomeActivity();
        }
    }


    /**
     * For a plain launch, the original launch intent is reused with its class set to HomeActivity,
     * so its action and extras reach home. For share launches, the path depends on whether a
     * HomeActivity already exists.
     */
    private void startHomeActivity(){
        if(isAdClick){
            return;
        }
        LogF.d("tigger-for-performance", "-----goToHomeActivity2-----" + TimeManager.currentTimeMillis());
        DeviceUtils.getModel();
        Intent intent = getIntent();
        if ("android.intent.action.SEND".equals(getIntent().getAction()) || "android.intent.action.SEND_MULTIPLE".equals(getIntent().getAction())) {
            boolean isHomeExist = false;
            ArrayList<Activity> activitys =  MetYouActivityManager.getInstance().getAllActivitys();
            LogF.d(TAG, "activitys size = " + activitys.size());
            for (Activity activity : activitys) {
                if (activity.getClass().equals(HomeActivity.class)) {
                    isHomeExist = true;
                }
            }
            LogF.d(TAG, "isHomeExist = " + isHomeExist);
            // With home already running, a fresh home intent is started and the share bundle goes
            // to the contact picker through systemFileShare.
            if (isHomeExist) {
                intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                systemFileShare();
                finish();
            } else {
                SystemFileShare systemFileShare = new SystemFileShare(WelcomeActivity.this);
                Bundle bundle = systemFileShare.getShareBundle();
                // Without a running home, the share bundle rides on the launch intent unless it is
                // flagged as too large. In that case only a toast is shown and home opens without
                // it.
                boolean isBigFile = bundle.getBoolean("share_big_file", false);
                if (isBigFile) {
                    BaseToast.makeText(mContext, R.string.max_file_length, Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtras(bundle);
                }
                intent.setClass(WelcomeActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Starts and binds the main service and initializes the application only when the SDK is not
     * yet initialized or the service is disconnected. It then keeps any share data and asks the
     * presenter to initialize.
     */
    private void enterApplication(){
        //开始加载配置初始化平台
        MyApplication application = (MyApplication)getApplication();
        //启动mainservice
        if (!application.hasInitSdk || IPCUtils.getInstance().isServiceDisconnected()) {
            IPCUtils.getInstance().startService("WelcomeActivity start");
            IPCUtils.getInstance().bindAidlService();
            application.init();
        }
        //获取分享信息，并存储
        if ("android.intent.action.SEND".equals(getIntent().getAction()) || "android.intent.action.SEND_MULTIPLE".equals(getIntent().getAction())) {
            // Captures the share action and extras so they can be read back later through the
            // getters.
            mSystemFileShareAction = getIntent().getAction();
            mSystemFileShareExtras = getIntent().getExtras();
        }
        //初始化环境
        mPresenter.initialize();
    }

    /**
     * Inserts the contacts on a new thread, and only when WRITE_CONTACTS is already granted;
     * otherwise it does nothing.
     */
    private void checkNeedAddPrinofenNumber()
    {
        if (ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PureContactAccessor.getInstance().insert12560Numbers();
                }
            }).start();
        }
    }

    @Override
    public void showCanNotFindSimCardDialog(){
        // Posts to the UI thread, so the presenter may call this from any thread. When there is no
        // network, any progress dialog is closed first, and a new SIM dialog is built on each
        // call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!AndroidUtil.isNetworkConnected(WelcomeActivity.this)){
                    dismisProgressDialog();
                }
                mCanNotFindSimCardDialog = CommonDialogUtil.getDialogBuilderDef(WelcomeActivity.this)
                        .setTitle(getResources().getString(R.string.no_sim))
                        .setContentText(getResources().getString(R.string.check_sim))
                        .build();
                mCanNotFindSimCardDialog.show();
            }
        });

    }

    @Override
    public void dismisCanNotFindSimCardDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After the SIM dialog closes, a missing network leads straight to the network
                // progress dialog. Its non-empty title also sets the presenter flag in
                // showProgressDialog.
                if (mCanNotFindSimCardDialog != null) {
                    //获取到SIM，取消弹框
                    mCanNotFindSimCardDialog.dismiss();
                    mCanNotFindSimCardDialog = null;
                }
                if(!AndroidUtil.isNetworkConnected(WelcomeActivity.this)){
                    showProgressDialog(getResources().getString(R.string.network_cannot_use_title), getResources().getString(R.string.narmal_no_network_tip));
                }
            }
        });

    }

    @Override
    public void showProgressDialog(final String title,final String txt){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new dialog and replaces the stored reference. A non-empty
                // title sets isGettingSimInfoFromNetReOK on the presenter, and the dialog is shown
                // only while the activity is not finishing.
                mProgressDialog = new ProgressDialog(WelcomeActivity.this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if(!TextUtils.isEmpty(title)){
                    mPresenter.isGettingSimInfoFromNetReOK = true;
                    mProgressDialog.setTitle(title);
                }
                mProgressDialog.setMessage(txt);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(false);
                if(!WelcomeActivity.this.isFinishing()){
                    mProgressDialog.show();
                }
            }
        });
    }

    @Override
    public void dismisProgressDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes and forgets the current progress dialog. It does nothing if none is
                // stored.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }
    /**
     * 确认对话框
     * @param context 上下文
     * @param message 信息
     * @param listener 监听事件类型
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // The message is passed through Html.fromHtml, so markup in it is rendered. The cancel
        // button has a null listener, which only closes the dialog.
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton(context.getString(R.string.btn_sure), listener);
        builder.setNegativeButton(context.getString(R.string.btn_cancel), null);
        return builder;

    }
    public static AlertDialog.Builder getDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        return builder;
    }
    /**
     * Confirming the error dialog kills the process; cancelling only closes the dialog and leaves
     * this screen open.
     */
    @Override
    public void initErrorExit(String msg){
        //搞个对话框
        getConfirmDialog(WelcomeActivity.this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                systemExit();
            }
        }).show();
    }

    @Override
    public void loadCacheAndGoToHomePage() {
        LogF.d("tigger-for-performance", "-----loadCacheAndGoToHomePage-----" + TimeManager.currentTimeMillis());
        // When loading finishes, the callback is cleared and the loader destroyed. When the data
        // set changes, home opens unless TransitionActivity handles the launch intent itself.
        ConvCache.getInstance().initCacheLoader(this, getSupportLoaderManager(), new ConvCache.ConvCacheFinishCallback() {
            @Override
            public void onLoadFinished(Cursor cursor) {
                ConvCache.getInstance().setConvCacheFinishCallback3(null);//清理一下临时变量
                getSupportLoaderManager().destroyLoader(ConvCache.ID);
            }

            @Override
            public void notifyDatasetChanged() {
                LogF.d("tigger-for-performance", "-----goToHomeActivity-----" + TimeManager.currentTimeMillis());
                //进入首页
                if(!TransitionActivity.handleByIntent(WelcomeActivity.this, getIntent())){
                    goToHomeActivity();
                }
            }
        });
    }

    @Override
    public void systemExit() {
        MetYouActivityManager.getInstance().killSelfProcess();
    }

    /**
     * Unregistering is wrapped because the receiver may never have been registered, as on the
     * early-finish path in onCreate. Unregistering an unknown receiver throws
     * IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fixInputMethodManagerLeak(this);
        try {
            unregisterReceiver(mPresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogF.d(TAG, "onDestroy");
    }

    /**
     * 转发获取系统分享文件，并且发送到联系人选择界面
     */
    private void systemFileShare()
    {
        // For share launches, a file flagged as too large or empty gets a toast only. Any other
        // file opens the contact picker with the share bundle attached.
        if ("android.intent.action.SEND".equals(getIntent().getAction()) || "android.intent.action.SEND_MULTIPLE".equals(getIntent().getAction())) {
            SystemFileShare systemFileShare = new SystemFileShare(WelcomeActivity.this);
            Bundle bundle = systemFileShare.getShareBundle();
           boolean isBigFile = bundle.getBoolean("share_big_file", false);
            boolean isEmptyFile = bundle.getBoolean("share_empty_file", false);
            if (isBigFile) {
                BaseToast.makeText(mContext, R.string.max_file_length, Toast.LENGTH_SHORT).show();
            } else if (isEmptyFile) {
                BaseToast.show("空文件不支持发送");
            } else {
                Intent intent1 = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(WelcomeActivity.this);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        }
    }

    /**
     * Returns null unless enterApplication ran for a share launch.
     */
    public String getSystemFileShareAction(){
       return mSystemFileShareAction;
    }

    public Bundle getSystemFileShareExtras(){
       return mSystemFileShareExtras;
    }
    /**
     * getIntent() is not replaced here, so the share checks elsewhere still read the first launch
     * intent; only AppBrowserIntent receives the new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //替换新的intent
        handleBrowserIntent(intent);
    }

    private void handleBrowserIntent(Intent intent){
        LogF.d(TAG, "handleBrowserIntent - " + (intent == null ? "" : intent.toString()));
        AppBrowserIntent.getInstance().setIntent(intent);
    }

    /**
     * Only logs an empty message.
     */
    @Override
    public void getGroupPasswrod() {
        LogF.d(TAG, "");
    }
}
