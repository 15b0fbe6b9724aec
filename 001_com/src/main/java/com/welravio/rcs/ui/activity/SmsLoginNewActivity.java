/*
 * Runs a login screen that signs in with a phone number and an SMS verification code through
 * SimInfoManager. The user first asks for a code, which starts a 60-second countdown that locks
 * the get-code button, and then submits the number and the code. SDK callbacks never touch the UI
 * directly: they post Messages to mHandler, which closes the progress dialog and then shows a
 * toast or finishes the activity. getSmsCode and login both rely on authWrapper and getSmsCount,
 * which are created in initData.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.cmcc.sso.sdk.auth.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK免密登录
 */
public class SmsLoginNewActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "SmsLoginNewActivity";

    //倒计时总时长
    private static int COUNT_TIMES = 60000;
    //是否倒计时结束
    private boolean isCountTimeFinished = true;
    // sdk管理对象
    private SimInfoManager authWrapper;
    // 弹出dialog
    private ProgressDialog mProgressDialog;
    // 设置错误次数
    private int wrongCode;
    private TextView theWrongCode; // 显示错误次数
    /**
     * Created once in initData and restarted by each code request. CountDownTimer.start restarts
     * from the full duration.
     */
    private SmsCountDownTimer getSmsCount; // 设置获取短信倒计时定时器
    private String mAccount; // 账号
    private String mPassword; // 密码
    /**
     * Counts ticks since the countdown started. onTick shows 60 minus this count, and onFinish
     * resets it to 0 so the next countdown starts again from 59.
     */
    private int tickTimes;  //记录获取验证码剩余时间

    private Button btnGetSms; // 获取短信按钮
    private EditText etPhone;
    private EditText etCode;
    private Button btnLogin;
    private ImageView btnDelete;
    /**
     * These what codes tell mHandler which SDK callback posted the message.
     */
    private static final int VERIFY_FAIL = 0;
    private static final int VERIFY_SUCCESS = 1;
    private static final int VERIFY_CODE = 2;
    /**
     * This Handler is built during field initialisation on the main thread, so handleMessage runs
     * on the UI thread whatever thread the SDK callbacks use.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends a request that opened the progress dialog, so the dialog is
            // closed before any branch runs.
            dismisProgressDialog();
            switch (msg.what) {
                case VERIFY_FAIL:
                    // arg1 holds the error code passed to the login onFail callback.
                    LoginUtil.showErrorTip(
                            getApplicationContext(), msg.arg1);
                    break;
                case VERIFY_SUCCESS:
                    finish();
                    break;
                case VERIFY_CODE:
                    // arg1 is the resultCode read from the SDK's JSON. For example, 102000 shows
                    // the "code sent" toast, 102101 shows "network unavailable", and any other
                    // value shows the generic failure toast.
                    switch (msg.arg1) { //返回码判断
                        case 102000:
                            LoginUtil.showBaseToast(SmsLoginNewActivity.this, "验证码已下发");
                            break;
                        case 102101:
                            LoginUtil.showBaseToast(SmsLoginNewActivity.this,
                                    "网络不可用");
                            break;
                        default:
                            LoginUtil.showBaseToast(SmsLoginNewActivity.this,
                                    "验证码获得失败");
                            break;
                    }
                default:
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar((Activity) this);
        authWrapper = SimInfoManager.getInstance(this); // 初始化SDK
        // A total of 60000 ms with a 1000 ms interval gives about one onTick per second.
        getSmsCount = new SmsCountDownTimer(COUNT_TIMES, 1000); // 初始化获取短信倒计时定时器对象
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_smslogin;
    }

    @Override
    public void initView() {

        // If the caller passed no "wrong_code" extra, the value defaults to 0, and it is shown as
        // text in tv_wrongcode.
        wrongCode = getIntent().getIntExtra("wrong_code", 0); // 得到错误次数

        btnGetSms = (Button) findViewById(R.id.get_sms);// 获取短信按钮
        btnGetSms.setOnClickListener(this);

        etPhone = (EditText) findViewById(R.id.etUsername);
        etCode = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        btnDelete = (ImageView) findViewById(R.id.delete_phone);
        btnDelete.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_wrongcode)).setText("" + wrongCode);
    }

    @Override
    public void initTitle() {
        mActionBar = getActionBar();
        // When the window has a system ActionBar, the custom bar layout is installed there.
        // Otherwise the bar already in the content layout is made visible. Both paths wire the
        // same back behaviour and set the same title.
        if (mActionBar != null) {
            //初始化自定义ActionBar
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setCustomView(R.layout.action_bar_base);
            View actionBar = mActionBar.getCustomView();

            actionBar.findViewById(R.id.btn_action_bar_base_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller receives RESULT_CANCELED, which tells it the login was abandoned.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            ((TextView) actionBar.findViewById(R.id.textview_action_bar_title)).setText("登录");
        } else {
            View actionBar = findViewById(R.id.actiont_bar_duration);
            actionBar.setVisibility(View.VISIBLE);
            actionBar.findViewById(R.id.btn_action_bar_base_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            ((TextView) actionBar.findViewById(R.id.textview_action_bar_title)).setText("登录");
        }
    }

    /**
     * Left empty: this screen registers no observers and ignores notifications.
     */
    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int event, Object data, int result) {

    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons and dispatches on the view id.
        switch (v.getId()) {
            case R.id.delete_phone:
                etPhone.setText("");
                break;
            case R.id.get_sms: // 获取验证码
                getSmsCode();
                break;
            case R.id.btnLogin:
                login();
                break;
        }
    }

    /**
     * 短信登录
     */
    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        // The phone number is checked before the code, so at most one validation toast appears and
        // no request is sent unless both checks pass.
        if (LoginUtil.isPhoneNumber(phone)) {
            if (LoginUtil.isStringAreNumber(code)) {
                showProgressDialog("正在登录，请稍候...");
                // The dialog opened here is closed by mHandler once onFail or the token onSuccess
                // posts its message.
                authWrapper.loginWithSmsCode(phone, code, new SimInfoManager.TokenCallback() {
                    @Override
                    public void onFail(int ret) {
                        LogF.e(TAG, "短验登录错误码：" + ret);
                        Message msg = new Message();
                        msg.what = VERIFY_FAIL;
                        msg.arg1 = ret;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String token) {
                        // mAccount and mPassword hold whatever the two-argument onSuccess last
                        // stored, and they are null if it never ran.
                        LogF.eSecureLog(TAG, "临时密码登录 account:" + mAccount);
                        mHandler.sendEmptyMessage(VERIFY_SUCCESS);
                        // Setting the package limits the "dmlogin" broadcast to receivers inside
                        // this app.
                        Intent intent = new Intent("dmlogin");
                        intent.setPackage(getPackageName());
                        intent.putExtra("username", mAccount);
                        intent.putExtra("password", mPassword);
                        intent.putExtra("isSmsLogin", true);
                        intent.putExtra("token", token);

                        sendBroadcast(intent);
                    }

                    @Override
                    public void onSuccess(String uname, String tmpPwd) {
                        // This callback only records the account and temporary password. The
                        // broadcast that carries them is sent from the token callback.
                        mAccount = uname;
                        mPassword = tmpPwd;
                    }
                });
            } else
                LoginUtil.showBaseToast(this, "请输入正确的验证码");
        } else
            LoginUtil.showBaseToast(this, "请输入正确的手机号码");
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        String phone = etPhone.getText().toString().trim();
        // 判定网络
        if (AndroidUtil.isNetworkConnected(this)) {
            if (LoginUtil.isPhoneNumber(phone)) {
                // 获取短信功能
                getSmsCount.start(); // 获取短信时开启定时器
                btnGetSms.setTextColor(Color.parseColor("#FFaaaaaa"));
                btnGetSms.setEnabled(false);
                showProgressDialog("正在发送，请稍候...");
                // The argument "3" is passed to the SDK as it stands.
                authWrapper.requestSmsCode(phone, "3", new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject result) {
                        LogF.e(TAG, "get smscode result:" + String.valueOf(result));
                        // Only a result with a readable integer resultCode reaches the handler. A
                        // null result or a JSONException posts nothing.
                        if (result != null) {
                            try {
                                int resultCode = result.getInt("resultCode");
                                Message msg = Message.obtain();
                                msg.arg1 = resultCode;
                                msg.what = VERIFY_CODE;
                                mHandler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else
                LoginUtil.showBaseToast(this, "请输入正确的手机号码");
        } else {
            LoginUtil.showBaseToast(this, "网络连接失败,请检查网络设置");
        }
    }

    /**
     * 显示进度框
     *
     * @param msg 进度框消息内容
     */
    private void showProgressDialog(String msg) {
        // Each call builds a new dialog and overwrites mProgressDialog, so the dismiss method only
        // closes the most recent one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        // The back key can cancel the dialog, but touches outside it cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dismisProgressDialog() {
        // The null check, together with clearing the field, makes extra dismiss calls harmless
        // when several messages arrive.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    // 计时器设置获取短信时间
    class SmsCountDownTimer extends CountDownTimer {
        /**
         * The callbacks run on the thread that created the timer, so the button can be updated
         * directly.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This restores the idle state: the button is enabled again, with its label and accent
            // colour back, and the tick count is reset for the next countdown.
            btnGetSms.setEnabled(true);
            btnGetSms.setText("获取验证码");
            btnGetSms.setTextColor(Color.parseColor("#FF16C281"));
            tickTimes = 0;
            isCountTimeFinished = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The subtraction is evaluated before the string concatenation. On the first tick,
            // tickTimes becomes 1 and the label reads "59秒后重试", and each later tick shows one
            // second less.
            btnGetSms.setText(60 - ++tickTimes + "秒后重试");
            isCountTimeFinished = false;
        }
    }
}
