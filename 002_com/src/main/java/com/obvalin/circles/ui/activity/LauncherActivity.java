/*
 * Runs the launch screen. It shows a loading animation, then either logs in to get a token
 * (online) or relies on an earlier login (offline), and starts CircleService in both cases.
 * Navigation only happens when an "init_finish_action" broadcast reaches mReceiver: onInitFinish
 * then opens AllBroadcastListActivity and closes this screen. Login failures either open the
 * manual login and forgot-password dialogs or clear shared state and finish.
 * isUnRegisterReceiverFlag records whether mReceiver is registered, so clearCache and onInitFinish
 * can share the job of unregistering it.
 */
package com.obvalin.circles.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;

import com.b.a.a.a_2;
import com.obvalin.circles.R;
import com.obvalin.circles.http.CircleHttpClient;
import com.obvalin.circles.manager.BaseLoginManager;
import com.obvalin.circles.manager.BaseLoginManager.LoginType;
import com.obvalin.circles.manager.CacheLoginManager;
import com.obvalin.circles.manager.CircleService;
import com.obvalin.circles.manager.LoginAssist;
import com.obvalin.circles.manager.LoginManager;
import com.obvalin.circles.model.AppUpdateInfoModel;
import com.obvalin.circles.ui.utils.Utils4UpateApp;
import com.obvalin.circles.ui.utils.Utils4UpateApp.CallBack4CheckCurrentAppVersion;
import com.obvalin.circles.ui.view.ForgetPwdDialog;
import com.obvalin.circles.ui.view.LoginUiDialog;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

public class LauncherActivity extends BaseActivity {
    private static final String TAG = LauncherActivity.class.getSimpleName();
    /**
     * Set by the token handler's onSuccess and read later by onInitFinish, so it only matters on
     * the online path.
     */
    private boolean mIsFirstLogin;
    private BaseLoginManager mLoginManager;
    private ImageView mImageLoading;
    private CircleHttpClient httpclient;
    private LoginAssist mLoginAssist;

    /**
     * True exactly while mReceiver is registered by this class. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so every unregister checks
     * this flag first and resets it.
     */
    private boolean isUnRegisterReceiverFlag = false;

    /**
     * The dialogs are kept as fields so a later successful login can dismiss them, and so a
     * repeated failure does not open a second login dialog over the first.
     */
    private LoginUiDialog dialogLogin = null;
    private ForgetPwdDialog dialog4Forget = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        BehaviorUtils.init(this);

        mImageLoading = (ImageView) this.findViewById(R.id.image_loading);

        Constant.isSDK = true;
        httpclient = new CircleHttpClient();
        // Static account and login state is set here before any login starts. LoginAssist.clear
        // runs before getInstance, and clearCache calls the same clear when the screen exits.
        Account.setToken("test111");
        LoginAssist.clear();
        mLoginAssist = LoginAssist.getInstance(this);

        final ConnectivityManager mConnectivity =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // comes before isConnected.
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();

        LogF.d(TAG, "before check version: " + System.currentTimeMillis());
        if (info != null && info.isConnected()) {
            showLoadingAnimation();
            start2LoginCircle();
        } else {
            // Offline, the user gets in only if the login manager reports an earlier login. The
            // receiver is registered inline, the same way registerBroadcast4InitFinish does it,
            // and the service is started without calling login.
            mLoginManager = BaseLoginManager.getLoginManager(this);
            if (mLoginManager.isLogined()) {
                showLoadingAnimation();
                LogF.d(TAG, "没有网络情况下， 进行缓存登陆到主界面");
                IntentFilter filter = new IntentFilter("init_finish_action");
                this.registerReceiver(mReceiver, filter);
                isUnRegisterReceiverFlag = true;
                LogF.i(TAG, "token>>>>  not first-----but current no net work  ,has login before , let him in");
                this.startService(new Intent(this, CircleService.class));
            } else {
                LogF.d(TAG, "onFailed ：no network~~");
                showToast(R.string.launcher_activity_no_network);
                // The Handler is bound to the main looper because onCreate runs there. The 2500 ms
                // delay keeps the no-network toast visible before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2500);
            }
        }
    }

    /**
     * Walks every installed package with its signatures and logs the first signature of this app's
     * own package. Indexing signatures[0] needs at least one signature.
     */
    private void getSign(Context context) {
        PackageInfo packageInfo;
        List<PackageInfo> packageInfos =
                context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (Iterator iterator = packageInfos.iterator(); iterator.hasNext();) {
            packageInfo = (PackageInfo) iterator.next();
            if (packageInfo.packageName.equals(context.getPackageName())) {
                LogF.d(TAG, "包签名  ：" + packageInfo.signatures[0].toCharsString());
            }
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * The dialog cancel paths also route through here, so leaving from a dialog still runs
     * clearCache and unregisters the receiver.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        clearCache();
        finish();
    }

    @Override
    protected void onDestroy() {
        LogF.d("launcherActivity###", " launcherActivity  销毁了 execute destroy  clearCache");
        super.onDestroy();
    }

    /**
     * The receiver is registered before login starts, so the init-finish broadcast cannot arrive
     * before anything is listening for it. The login result comes back through
     * mTokenResponseHandler.
     */
    private void start2LoginCircle() {
        registerBroadcast4InitFinish();
        mLoginManager = BaseLoginManager.getLoginManager(LauncherActivity.this);
        System.out.println("################mLoginManager.isLogined() = " +
                mLoginManager.isLogined());
        LogF.i(TAG, "token>>>>   first----- first use App ");
        mLoginManager.login(mTokenResponseHandler);
    }

    /**
     * Unregisters mReceiver only if the flag says it is registered. It then clears the three
     * static managers and shuts down the HTTP client created in onCreate.
     */
    public void clearCache() {
        if (isUnRegisterReceiverFlag) {
            this.unregisterReceiver(mReceiver);
            isUnRegisterReceiverFlag = false;
        }
        LoginManager.clear();
        CacheLoginManager.clear();
        LoginAssist.clear();
        httpclient.onDestory();
    }

    /**
     * Both branches open AllBroadcastListActivity with is_cache_login_flag set to true. The
     * first-login branch also passes FLAG_FIRST_USING_APP, which is always true there. finish
     * removes this screen from the back stack.
     */
    private void onInitFinish() {
        LogF.d(TAG, "onInitFinish in activity....");
        if (isUnRegisterReceiverFlag) {
            this.unregisterReceiver(mReceiver);
            isUnRegisterReceiverFlag = false;
        }
        if (mIsFirstLogin) {
            Intent intent = new Intent(LauncherActivity.this, AllBroadcastListActivity.class);
            intent.putExtra("is_cache_login_flag", true);
            intent.putExtra("FLAG_FIRST_USING_APP", mIsFirstLogin);
            startActivity(intent);
            finish();
        } else {
            LogF.d(TAG, "缓存登陆进去，先不走登陸获取token 流程，先用之前的旧token   ，cache login");
            Intent intent = new Intent(LauncherActivity.this, AllBroadcastListActivity.class);
            intent.putExtra("is_cache_login_flag", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread and onInitFinish can
     * start activities directly.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onInitFinish();
        };
    };

    private void registerBroadcast4InitFinish() {
        IntentFilter filter = new IntentFilter("init_finish_action");
        this.registerReceiver(mReceiver, filter);
        isUnRegisterReceiverFlag = true;
    }

    /**
     * The loading_anim resource is set as the background and cast to AnimationDrawable. The cast
     * only works if that resource is an animation list.
     */
    private void showLoadingAnimation() {
        mImageLoading.setBackgroundResource(R.anim.loading_anim);
        AnimationDrawable animDrawable = (AnimationDrawable) mImageLoading.getBackground();
        animDrawable.start();
    }

    private BaseLoginManager.TokenResponseHandler mTokenResponseHandler =
            new BaseLoginManager.TokenResponseHandler() {
        @Override
        public void onSuccess(boolean firstLogin) {
            if (dialogLogin != null && dialogLogin.isShowing()) {
                dialogLogin.dismiss();
            }
            if (dialog4Forget != null && dialog4Forget.isShowing()) {
                dialog4Forget.dismiss();
            }
            mIsFirstLogin = firstLogin;
            LauncherActivity.this.startService(new Intent(LauncherActivity.this,
                    CircleService.class));
        }

        @Override
        public void onFail(final int errorCode, String message) {
            LauncherActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Code 102301 clears state and closes the screen at once, with no message.
                    if (102301 == errorCode) {
                        clearCache();
                        LauncherActivity.this.finish();
                    } else if (errorCode == 102201) {
                        if (dialogLogin != null && dialogLogin.isShowing()) {

                        } else {
                            // 登陆对话框
                            dialogLogin = new LoginUiDialog(LauncherActivity.this);

                            dialogLogin
                                    .setListener(new LoginUiDialog.onClickListener4Bussiness() {
                                @Override
                                public void onLoginEvetn(String phoneNumber, String pwd) {
                                    // Manual login reuses mTokenResponseHandler, so its success
                                    // dismisses the dialogs and its failure re-enters this same
                                    // branch logic.
                                    mLoginManager.login4Manual(
                                            LoginType.AUTHN_ACCOUNT_PASSWORD,
                                            mTokenResponseHandler, phoneNumber, pwd);

                                }

                                @Override
                                public void onCancelButtonClickEvent() {
                                    dialogLogin.dismiss();
                                    // onBackPressed is called after dismiss so the exit path runs
                                    // clearCache.
                                    LauncherActivity.this.onBackPressed();
                                }

                                @Override
                                public void onForgetEvent() {
                                    // The login dialog is replaced by the forgot-password dialog.
                                    // Its SMS-code login also reports through
                                    // mTokenResponseHandler.
                                    dialogLogin.dismiss();
                                    // 忘记密码对话框
                                    dialog4Forget = new ForgetPwdDialog(LauncherActivity.this);

                                    dialog4Forget
                                            .setListener(new ForgetPwdDialog.OnclickLitener4Forget() {
                                        @Override
                                        public void onLoginEvetn(String phoneNumber, String smsCode) {
                                            // 点击登陆按钮触发的事件
                                            mLoginManager.login4Manual(
                                                    LoginType.AUTHN_ACCOUNT_SMSCODE,
                                                    mTokenResponseHandler, phoneNumber, smsCode);
                                        }

                                        @Override
                                        public void onSendSmsEvetn(String phoneNumber,
                                                EditText edit2VerifyCode) {
                                            // 触发发送验证码事件
                                            mLoginManager.sendAuthnSMScode(phoneNumber);
                                        }

                                        @Override
                                        public void onLoginCancelEvent() {
                                            // 点击登陆取消按钮时触发的事件
                                            dialog4Forget.dismiss();
                                            LauncherActivity.this.onBackPressed();
                                        };
                                    });
                                    // Tapping outside the dialog cancels it, and that path also
                                    // ends in onBackPressed and clearCache.
                                    dialog4Forget.setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            // 点击dialog以外区域，取消dialog
                                            LauncherActivity.this.onBackPressed();
                                        }
                                    });
                                    dialog4Forget.show();
                                }
                            });

                            dialogLogin.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    LauncherActivity.this.onBackPressed();
                                }
                            });
                            dialogLogin.show();
                        }
                    } else {
                        // Any other code shows the message looked up for it. State is cleared and
                        // the screen closes 1000 ms later on the main looper, which leaves time
                        // for the toast to appear.
                        String errorName = Constant.getLoginCallBackTips(LauncherActivity.this,
                                errorCode);
                        showToast(errorName);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearCache();
                                LauncherActivity.this.finish();
                            }
                        }, 1000);
                    }
                }
            });
        }
    };

    /**
     * When an update is reported, the app is downloaded from info.url. When the user chooses next
     * time, the normal login flow continues through start2LoginCircle.
     */
    private CallBack4CheckCurrentAppVersion callback = new CallBack4CheckCurrentAppVersion() {
        @Override
        public void callBack4Update(AppUpdateInfoModel info) {
            Utils4UpateApp.start2DownLoadApp(LauncherActivity.this, info.url);
        }

        @Override
        public void callBack4NextTime() {
            start2LoginCircle();
        };
    };

    /** 日志采集初始化 */
    private void initLogCollector() {
        a_2.a(false);
        com.b.a.a.b.a_2 circleLogCollector = new com.b.a.a.b.a_2();
        circleLogCollector.a(a_2.a, Account.getUserId());
        circleLogCollector.a(a_2.b, Constant.VERSION);
        circleLogCollector.a(a_2.c, Account.getMobileno());
        a_2.a(getApplicationContext(), "http://203.0.113.2:80/circles/app/logging", circleLogCollector);
    }
}
