/*
 * Decides, when the start screen loads, whether to resume a cached login or send the user to a
 * login screen, and logs the SDK initialisation results it receives as a broadcast receiver. The
 * constructor stores the view and fills the static mContext, which initLogin and
 * titleWithSDKResult read, so an instance must exist before either runs. initialize registers the
 * agreement receiver, initialises LoginUtils and calls checkLoginMode. With no refresh token,
 * initLogin picks OneKeyLoginActivity or SmsLoginActivity from the SIM information and hands the
 * resulting intent to the view through startActivityByInten.
 */
package com.cmic.module_main.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.chinamobile.app.utils.CommonUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_main.ui.activity.OneKeyLoginActivity;
import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.cmic.module_main.ui.activity.WelcomeActivity;
import com.cmic.module_main.ui.constract.StartLoadingContract;
import com.cmic.module_main.utils.AgreementUtil;
import com.cmic.module_main.utils.LoginUtils;
import com.galratec.module_main.R;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.oauth.OAuth2;

public class StartLodingPresenterImpl extends BroadcastReceiver implements StartLoadingContract.IPresenter {

    private static final String TAG = "StartLodingPresenterImpl";
    private StartLoadingContract.IView mView;
    /**
     * Static, so it is shared by every instance and by the static initLogin; it is set from the
     * application context each time a presenter is constructed.
     */
    private static Context mContext;
    private static AuthSimInfo mSimInfo;

    public boolean isGettingSimInfoFromNetReOK = false;

    public StartLodingPresenterImpl(StartLoadingContract.IView view){
        mView=view;
        mContext= MyApplication.getAppContext();
    }
    @Override
    public void start() {
        LogF.e(TAG,"presenter start");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive=" + intent.getAction());
        // Only the SDK init result action is inspected; any other action is just logged as an
        // error.
        if ("com.welravio.rcs.INIT_SDK_RESULT".equals(intent.getAction())) {
            // A missing INIT_RESULT extra reads as 0, which is not 901, so it is logged through
            // the default branch as the sdk_not_initialized text followed by ",result=0". A value
            // of 901 is not logged here at all.
            if (intent.getIntExtra("INIT_RESULT",
                    0) != 901) {
                String sdkResultMsg = titleWithSDKResult(intent.getIntExtra("INIT_RESULT",
                        0));
                LogF.e(TAG, "********* " + sdkResultMsg);
            }
        } else {
            Log.e(TAG, "********* " + intent.getAction());
        }

    }
    /**
     * 根据SDK初始化结果获取提示文案
     */
    private String titleWithSDKResult(int result) {
        String sdkResultMsg;
        // Each listed code maps to one string resource; any other code, for example 123, yields
        // the sdk_not_initialized text plus ",result=123".
        switch (result) {
            case 901:
                sdkResultMsg = mContext.getString(R.string.sdk_success);
                break;
            case -901:
                sdkResultMsg = mContext.getString(R.string.cpu_not_support);
                break;
            case -902:
                sdkResultMsg = mContext.getString(R.string.license_overdue);
                break;
            case -903:
                sdkResultMsg = mContext.getString(R.string.create_sdk_fail);
                break;
            case -904:
                sdkResultMsg = mContext.getString(R.string.error_so);
                break;
            case -905:
                sdkResultMsg = mContext.getString(R.string.sdk_fail);
                break;
            case -906:
                sdkResultMsg = mContext.getString(R.string.license_download_fail);
                break;
            case -907:
                sdkResultMsg = mContext.getString(R.string.get_Device_fail);
                break;
            default:
                sdkResultMsg = mContext.getString(R.string.sdk_not_initialized) + ",result=" + result;
                break;
        }
        LogF.d(TAG, sdkResultMsg);
        return sdkResultMsg;
    }

    private synchronized void getSimInfo(){

    }

    /**
     * Static because it only uses its arguments and the static mContext. Each branch hands the one
     * intent built here to view.startActivityByInten, either directly or from the prefetch
     * callback.
     */
    private static void initLogin(final AuthSimInfo simInfo, final StartLoadingContract.IView view){
        final Intent it = new Intent();
        //判断登录肯避免中间页面的数据保存丢失
        if (view instanceof WelcomeActivity){
            WelcomeActivity mWelcomeActivity = (WelcomeActivity) view;
            String action = mWelcomeActivity.getSystemFileShareAction();
            if ((action != null && Intent.ACTION_SEND.equals(action)) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                it.setAction(action);
                it.putExtras(mWelcomeActivity.getSystemFileShareExtras());
            }
        }

        // With at least one SIM known the choice is made synchronously; with none, the number is
        // fetched through AuthWrapper and the choice is made in its callback.
        if (simInfo.getSimCount() > 0){
            if (LoginUtils.isMobileDataEnabled(mContext)) {
                LogF.i(TAG, "\u662f\u5426\u5f00\u542f\u79fb\u52a8\u6570\u636e\u7f51\u7edc true");
                // Types 1 and 4 go to one-key login, while 3, 5 and any unknown type go to SMS
                // login. Type 2 depends on isDefaultDataSimCmcc of a freshly fetched AuthSimInfo
                // rather than on the simInfo argument.
                switch (simInfo.simType()){
                    case 1:
                        // 本网卡登录
                        LogF.i(TAG,"两张卡都是本网");
                        it.setClass(mContext, OneKeyLoginActivity.class);
                        break;
                    case 2:
                        LogF.i(TAG, "两张卡,一张本网一张异网..");
                        AuthSimInfo authSimInfo = LoginUtils.getInstance().getSimInfo(mContext);
                        if (authSimInfo.isDefaultDataSimCmcc()){
                            LogF.i(TAG,"默认流量卡为本网卡");
                            it.setClass(mContext, OneKeyLoginActivity.class);
                        }else {
                            LogF.i(TAG,"默认流量卡为异网卡");
                            it.setClass(mContext, SmsLoginActivity.class);
                        }
                        break;
                    case 3:
                        // 短信登录
                        Log.e(TAG,"两张卡,两张异网..");
                        it.setClass(mContext, SmsLoginActivity.class);

                        break;
                    case 4:
                        // 本网卡登录
                        LogF.i(TAG,"一张,移动i本网single sim cmcc login..");
                        it.setClass(mContext, OneKeyLoginActivity.class);

                        break;
                    case 5:
                        // 短信登录
                        LogF.i(TAG,"一张,异网(电信/联通)single sim other login..");
                        it.setClass(mContext, SmsLoginActivity.class);
                        break;
                    default:
                        Log.e(TAG,"simType default 跳短验登录");
                        it.setClass(mContext, SmsLoginActivity.class);
                        break;
                }
            } else {
                LogF.i(TAG, "是否开启移动数据网络 false");
                it.setClass(mContext, SmsLoginActivity.class);
            }
            view.startActivityByInten(it);
        }else {
            try {
                AuthWrapper.getInstance(mContext)
                        .prefetchNumber(new AuthWrapper.PrefetchNumberCallback() {
                            @Override
                            public void onSuccess(final String phone, final String type) {
                                LogF.i(TAG, "prefetchNumber: phone is " + phone + "; Type is " + type);
                                // Type "1" fills the passed simInfo with the returned phone, a SIM
                                // count of 1 and operator "CMCC" before opening one-key login; any
                                // other type opens SMS login.
                                if ("1".equals(type)) {
                                    simInfo.setNum1(
                                            phone);
                                    simInfo.setSimCount(1);
                                    simInfo.setOperator1("CMCC");
                                    it.setClass(mContext, OneKeyLoginActivity.class);
                                } else {
                                    it.setClass(mContext, SmsLoginActivity.class);
                                }
                                view.startActivityByInten(it);
                            }

                            @Override
                            public void onFail(final int error, final String description) {
                                LogF.i(TAG, "prefetchNumber: fail msg is " + error + "; desc is " + description);
                                it.setClass(mContext, SmsLoginActivity.class);
                                view.startActivityByInten(it);
                            }
                        });
            } catch (final Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "prefetchNumber error: " + e.getMessage());
                it.setClass(mContext, SmsLoginActivity.class);
                view.startActivityByInten(it);
        }
    }
}

    /**
     * Must run after construction, since checkLoginMode and the device log use mContext. The
     * device summary (brand, model, OS release and app version, one per line) is logged only after
     * the login decision has been made.
     */
    public void initialize() {
        //协议接受广播注册
        AgreementUtil.registerReceiver();
        LoginUtils.getInstance().init();
        checkLoginMode();

        StringBuilder builder = new StringBuilder();
        builder.append(mContext.getString(R.string.brand)).append(Build.BRAND).append("\n");
        builder.append(mContext.getString(R.string.model)).append(Build.MODEL).append("\n");
        builder.append(mContext.getString(R.string.edition)).append(Build.VERSION.RELEASE).append("\n");
        builder.append(mContext.getString(R.string.app_v)).append(CommonUtils.getVersionName(mContext)).append("\n");
        LogF.i(TAG, builder.toString());

    }

    private void checkLoginMode(){
        // The SIM info is read up front but is only used on the manual-login branch.
        AuthSimInfo simInfo = LoginUtils.getInstance().getSimInfo(mContext);
        String refreshToken = OAuth2.getInstance().getRefreshToken();
        // A non-empty refresh token means the previous session is resumed without a login screen.
        // Otherwise the local cache is cleared before routing to login, so nothing from an old
        // session carries over.
        if (!TextUtils.isEmpty(refreshToken)){
            LogF.i(TAG,"----进行缓存自动登录----");
            // 跳5G工作首页
            LoginUtils.getInstance().goLogin5gWorkingByCache();
            mView.loadCacheAndGoToHomePage();
        }else {
            LogF.i(TAG,"----需要手动登录----");
            LoginUtils.getInstance().clearLocalCache();
            initLogin(simInfo, mView);
        }
    }

}
