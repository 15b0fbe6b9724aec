/*
 * Handles the incoming-call settings screen's two switches: Wi-Fi calling and call show. The
 * presenter holds its view weakly and checks it before every UI call. For Wi-Fi calling, the
 * stored flag under "def_setting_info"/"wifi_call" is the source of truth: reads only show it,
 * while a change first checks network and login, then sends one encrypted request and flips the
 * flag only when the server reply's result is "0". Call show is toggled locally through
 * CallShowManager and a per-account preference, with no request.
 */
package com.galratec.module_aboutme.presenter;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.precall.CallShowManager;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.interfaces.IntersCallback;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.galratec.module_aboutme.contract.IncomingTelegramContract;
import com.galratec.module_aboutme.model.xml.VVM;
import com.galratec.module_aboutme.requestinterface.API;
import com.galratec.module_aboutme.ui.activity.IncomingTelegramSettingActivity;
import com.galratec.module_aboutme.utils.AESCrypt;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.ObjectUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 来电设置（WiFi通话、通话秀）
 */


public class IncomingTelegramPresenter<V extends IncomingTelegramContract.IView> implements IncomingTelegramContract.IPresenter {

    private static final String TAG = "IncomingTelegramPresenter";

    /**
     * Weak so the presenter never keeps the view alive; it becomes null after detachView, and
     * get() returns null once the view is collected.
     */
    private WeakReference<V> mViewRef;

    /**
     * The view is attached right away, so getView can return it before any presenter call.
     */
    public IncomingTelegramPresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    /**
     * With retainInstance true the reference is kept, so the same view stays reachable.
     */
    public void detachView(boolean retainInstance) {
        if (null != mViewRef && !retainInstance) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * True only when a reference is held and its view has not been collected.
     */
    private boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * Returns null both after detach and after collection, so every caller checks the result
     * before each use.
     */
    private V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }


    /**
     * Built from the shared SSL client with 5-second read and connect timeouts, once per presenter
     * instance.
     */
    OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(null).newBuilder()
            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
            .build();


    /**
     * Responses are parsed from XML into types such as VVM, and calls return RxJava Observables.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://voicemail.example:8020/")
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(client)
            .build();


    /**
     * Returns an empty string when no login account is stored.
     */
    private String phone() {
        //用户号码
        String account = (String) SharePreferenceUtils.getDBParam("login_info", MyApplication.getApplication(), "login_account", "");
        return account;
    }

    /**
     * Only reads the local flag and makes no request; every path ends by showing the stored value,
     * after a no-network or not-logged-in message when those checks fail.
     */
    @Override
    public void getWifiCallStatus() {
        LogF.d(TAG, "getWifiCallStatus");
        boolean onOrOff = (Boolean) SharePreferenceUtils.getDBParam("def_setting_info", MyApplication.getApplication(), "wifi_call", false);

        //1. 判断网络
        if (!AndroidUtil.isNetworkConnected(MyApplication.getApplication())) {
            if (ObjectUtils.isNotNull(getView())) {
                getView().showNoNetwork();
                getView().updateUIWifiCallSwitchStatus(onOrOff);
            }
            return;
        }

        //2. 判断用户登录状态
        if (!isUserLogined()) {
            if (ObjectUtils.isNotNull(getView())) {
                getView().showUserNotLogined();
                getView().updateUIWifiCallSwitchStatus(onOrOff);
            }
            return;
        }

        if (ObjectUtils.isNotNull(getView())) {
            getView().updateUIWifiCallSwitchStatus(onOrOff);
        }
    }

    @Override
    public void setWifiCallStatus() {              //设置WiFi通话Switch状态
        LogF.d(TAG, "setWifiCallStatus");
        // The stored value before the change; it is final so the callbacks below can restore the
        // switch to it on any failure.
        final boolean onOrOff = (Boolean) SharePreferenceUtils.getDBParam("def_setting_info", MyApplication.getApplication(), "wifi_call", false);

        //1. 判断网络
        if (!AndroidUtil.isNetworkConnected(MyApplication.getApplication())) {
            if (ObjectUtils.isNotNull(getView())) {
                getView().showNoNetwork();
                getView().updateUIWifiCallSwitchStatus(onOrOff);
            }
            return;
        }

        //2. 判断用户登录状态
        if (!isUserLogined()) {
            if (ObjectUtils.isNotNull(getView())) {
                getView().showUserNotLogined();
                getView().updateUIWifiCallSwitchStatus(onOrOff);
            }
            return;
        }

        LogF.d(TAG, "Presenter thread name = "+Thread.currentThread().getName());

        {
            // On doWithLoginInfo, args[0] is the passid and args[1] the token, so at least two
            // arguments are needed.
            new IntersCallback() {
                @Override
                public void doWithLoginInfo(String... args) {//String... 可以理解为String[]
                    //args[0]为passid，args[1]为token

                    API request = retrofit.create(API.class);

                    // This log leaves out passid and token.
                    LogF.d(TAG, String.format("phone=%s&&os=25&chn=5100&state=%s&appid=app_id_placeholder", phone(), onOrOff ? "0" : "1"));

                    // Example: phone "123", flag false, passid P, token T gives
                    // "phone=123&&os=25&chn=5100&state=1&appid=app_id_placeholder&passid=P&token=T";
                    // with the flag true, state is "0".
                    String temp = String.format("phone=%s&&os=25&chn=5100&state=%s&appid=app_id_placeholder&passid=%s&token=%s", phone(), onOrOff ? "0" : "1", args[0], args[1]);

                    // The whole query goes as one hex-encoded encrypted parameter to setCall.
                    String vvm_value = AESCrypt.EncrypttoHex(temp, "AES_KEY_PLACEHOLDER");
                    LogF.d(TAG, "vvm_value: " + vvm_value);
                    Observable<VVM> call = request.setCall(vvm_value);
                    // The request runs on the io scheduler and its results arrive on the main
                    // thread.
                    call = call.subscribeOn(Schedulers.io());
                    call = call.observeOn(AndroidSchedulers.mainThread());
                    call.subscribe(new Subscriber<VVM>() {
                        @Override
                        public void onCompleted() {
                            LogF.d(TAG, "onCompleted");
                        }

                        // A transport or parsing error leaves the stored flag unchanged and resets
                        // the switch to it. The cast means the view must be an
                        // IncomingTelegramSettingActivity.
                        @Override
                        public void onError(Throwable e) {
                            LogF.d(TAG, "onError:" + e.toString());
                            if (ObjectUtils.isNotNull(getView())) {
                                ((IncomingTelegramSettingActivity) getView()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the view can be detached or
                                        // collected before the Runnable runs.
                                        if (ObjectUtils.isNotNull(getView())) {
                                            getView().showSetWifiCallError();
                                            getView().updateUIWifiCallSwitchStatus(onOrOff);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(final VVM vvm) {
                            LogF.d(TAG, "onNext thread name = "+Thread.currentThread().getName());

                            LogF.d(TAG, vvm.toString());
                            // The reply's result text decides the outcome: only "0" counts as
                            // success, and every other value takes the error path.
                            switch (vvm.result.text) {
                                case "0":

                                    // The flag is written before any UI work, so a later
                                    // getWifiCallStatus shows the new state even if the view is
                                    // already gone.
                                    final boolean status = !onOrOff;
                                    SharePreferenceUtils.setDBParam("def_setting_info", MyApplication.getApplication(), "wifi_call", (status));

                                    if (ObjectUtils.isNotNull(getView())) {
                                        ((IncomingTelegramSettingActivity) getView()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ObjectUtils.isNotNull(getView())) {
                                                    getView().updateUIWifiCallSwitchStatus(status);
                                                    // Shows the server's own message from reslutMsg.
                                                    getView().showSetWifiCallSuccess(vvm.reslutMsg.text);
                                                }
                                            }
                                        });
                                    }

                                  break;

                                // The stored flag stays as it was and the switch goes back to it.
                                default:
                                    if (ObjectUtils.isNotNull(getView())) {
                                        ((IncomingTelegramSettingActivity) getView()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ObjectUtils.isNotNull(getView())) {
                                                    getView().showSetWifiCallError();
                                                    getView().updateUIWifiCallSwitchStatus(onOrOff);
                                                }
                                            }
                                        });
                                    }

                                    break;

                            }
                        }
                    });

                }

                // A failure to get login info is handled like a request error: error message, and
                // the switch reset to the stored value.
                @Override
                public void onFail() {
                    if (ObjectUtils.isNotNull(getView())) {
                        ((IncomingTelegramSettingActivity) getView()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ObjectUtils.isNotNull(getView())) {
                                    getView().showSetWifiCallError();
                                    getView().updateUIWifiCallSwitchStatus(onOrOff);
                                }
                            }
                        });
                    }
                }
            };
        }

    }

    /**
     * 用户登录状态判断
     */
    private boolean isUserLogined() {
        // The login state comes from the main module's service interface.
        return MainProxy.instance.getServiceInterface().isLogined();
    }

    @Override
    public boolean getIncomeCallShowSwitchStatus() {
        // Read straight from CallShowManager; nothing is cached here.
        return CallShowManager.getInstance(MyApplication.getApplication()).getIncomeCallShowSwitch();
    }

    @Override
    public void setIncomeCallShowSwitchStatus() {
        //1.把原有值取出来
        boolean status = CallShowManager.getInstance(MyApplication.getApplication()).getIncomeCallShowSwitch();
        LogF.d(TAG, "通话秀-setIncomeCallShowSwitchStatus:设置之前" + status);
        //2.设置新值
        String mobile = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
        // The key appends the logged-in mobile, so each account keeps its own call-show setting.
        SharePreferenceUtils.setDBParam(MyApplication.getApplication(), "key_sp_switch_income_call_show" + mobile, !status);
        CallShowManager.getInstance(MyApplication.getApplication()).setIncomeCallShowSwitch(!status);
        LogF.d(TAG, "通话秀-setIncomeCallShowSwitchStatus:设置之后" + CallShowManager.getInstance(MyApplication.getApplication()).getIncomeCallShowSwitch());
        //3.更新UI
        if (ObjectUtils.isNotNull(getView())) {
            // The view gets the computed value and not a fresh read from CallShowManager.
            getView().updateUIPrecallSwitchStatus(!status);
        }
    }
}
