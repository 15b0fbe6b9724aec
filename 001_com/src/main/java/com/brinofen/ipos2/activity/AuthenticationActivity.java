/*
 * Runs an SMS-based device authentication step inside a payment flow, then sends the user to
 * login, registration, password setup or a payment screen. On entry, initData requests the
 * authentication phone numbers. Tapping the auth button sends an SMS with device identifiers to
 * Global.CMCC, waits ten seconds on a background thread, and then asks the server whether the
 * device is bound. Server replies arrive in onDone, keyed by request code. onDone updates the
 * shared IPOSApplication.STORE_BEAN and Global fields and queues screen changes as ids through
 * runCallFunctionInHandler, which call() acts on. Init, password-check and login replies chain
 * into each other through initSuccessMethod and loginSuccessMethod.
 */
package com.brinofen.ipos2.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.AuthenticationReq;
import com.brinofen.ipos2.beans.req.GetAuthenticaTelReq;
import com.brinofen.ipos2.beans.req.InitReqBean;
import com.brinofen.ipos2.beans.req.LoginReqBean;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.resp.AuthenticationResp;
import com.brinofen.ipos2.beans.resp.GetAuthenticaTelResp;
import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.TextUtils;

import java.util.List;

/**
 * 短信安全认证界面
 */
public class AuthenticationActivity extends BaseActivity {
    /**
     * Each id takes the next value of the inherited FIRST_VALUE counter as the class initializes,
     * so the twelve ids differ from each other. They are the only ids call() checks for.
     */
    private final static int AUTH_GOTO_PAYMENTACTIVITY = FIRST_VALUE++;
    private final static int AUTH_GOTO_PAYMENTPAGE = FIRST_VALUE++;
    private final static int AUTH_GOTO_BANDBANKLIST = FIRST_VALUE++;
    private final static int AUTH_LOGIN_ERROR_REMOTE = FIRST_VALUE++;
    private final static int AUTH_LOGIN_ERROR_GOTOCHOOSEPAYMENT = FIRST_VALUE++;
    private final static int AUTH_INIT_PASSRESETPASSWORDS = FIRST_VALUE++;
    private final static int AUTH_LOGIN_FAILD = FIRST_VALUE++;
    private final static int AUTH_GOTO_REGISTER = FIRST_VALUE++;
    private final static int AUTH_GOTO_PAYMENTCHOOSE = FIRST_VALUE++;
    private final static int AUTH_CANNOTREG_DIALOG = FIRST_VALUE++;
    private final static int AUTH_GOTO_RESULT = FIRST_VALUE++;
    private final static int AUTH_SELECT_RESULT = FIRST_VALUE++;
    private TextView textUseOtherAccount;
    private TextView textRegister;
    private Button buttonAuth;
    private Button buttonCanel;
    private Button back;
    /**
     * Mobile number taken from the init reply. It is reused by the password pre-check request, the
     * set-password screen, and as ICCIDMobilePhone before each login. It stays null until
     * initSuccessMethod sees a non-blank number.
     */
    private String mblNoStr;
    /**
     * Set on every tap of the auth button. messages holds the SMS parts produced by divideMessage,
     * and the send loop walks all of them.
     */
    SmsManager sms;
    List<String> messages;
    TelephonyManager telephonyManager;
    /**
     * Copied from the launching intent in initData and only passed on unchanged to
     * AuthenticationResultActivity once binding is confirmed.
     */
    private String payDate;
    private String payTime;
    private String orderAmt;
    private String callBackUrl;


    @Override
    protected void findViews() {
        // Layout and view ids are looked up by name through Resource with mLayoutClass and
        // mIdClass. No compile-time R constants are used, so these strings must match the resource
        // names exactly.
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_authentication"));
        textUseOtherAccount = (TextView) findViewById(Resource.getResourceByName(mIdClass,
                "authentication_use_other_btn"));
        textRegister = (TextView) findViewById(Resource.getResourceByName(mIdClass, "authentication_register_btn"));
        buttonAuth = (Button) findViewById(Resource.getResourceByName(mIdClass, "authentication_btn"));
        back = (Button) findViewById(Resource.getResourceByName(mIdClass, "authentication_return"));
        buttonCanel = (Button) findViewById(Resource.getResourceByName(mIdClass, "authentication_canel_btn"));
    }

    // 所有按钮的点击事件
    @Override
    protected void addAction() {
        // Cancel behaves exactly like the hardware back key: both post AUTH_GOTO_RESULT.
        buttonCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationActivity.this.runCallFunctionInHandler(AUTH_GOTO_RESULT, null);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides whether back returns to a payment choice or asks the user to give up,
                // using per-character flags in payWayGW. The length check of at least 7 guarantees
                // that both substrings below exist.
                if (IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW() != null
                        && IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().length() >= 7) {
                    // The characters at index 5 and 6 are read as the bankPay and quickPay flags.
                    // For example, a value whose sixth and seventh characters are both "0"
                    // disables both and leads to the give-up dialog.
                    String bankPay = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().substring(5, 6);
                    String quickPay = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().substring(6, 7);
                    if (bankPay.equals("0") && quickPay.equals("0")) {
                        AuthenticationActivity.this.showGiveupDialog();
                    } else if (!Global.CONSTANTS_ORDERTYPE_MERC.equals(IPOSApplication.STORE_BEAN.orderBean
                            .getOrderType())
                            && !Global.CONSTANTS_ORDERTYPE_SWT.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
                        // Reached when at least one of the two flags is not "0" but the order type
                        // is neither MERC nor SWT.
                        AuthenticationActivity.this.showGiveupDialog();
                    } else {
                        // Only MERC or SWT orders with bank or quick pay enabled go back to a
                        // choice screen. This one targets PaymentChoose, not the
                        // PaymentChooseActivity opened by gotoPaymentChooseActivity.
                        Intent intent = new Intent(AuthenticationActivity.this, PaymentChoose.class);
                        AuthenticationActivity.this.startActivity(intent);
                        AuthenticationActivity.this.finish();
                    }

                } else {
                    // A null payWayGW, or one shorter than 7 characters, always gives the give-up
                    // dialog.
                    AuthenticationActivity.this.showGiveupDialog();
                }
            }
        });
        textRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links replace this screen instead of stacking on it, so going back from
                // register or login does not return here.
                Intent goFormRegisterToRegisterIntent = new Intent(AuthenticationActivity.this, RegisterActivity.class);
                AuthenticationActivity.this.startActivity(goFormRegisterToRegisterIntent);
                AuthenticationActivity.this.finish();
            }
        });
        textUseOtherAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goFormRegisterToLoginIntent = new Intent(AuthenticationActivity.this, LoginActivity.class);
                AuthenticationActivity.this.startActivity(goFormRegisterToLoginIntent);
                AuthenticationActivity.this.finish();
            }
        });
        buttonAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SmsManager is fetched fresh on each tap, so tapping again retries the whole
                // send.
                sms = SmsManager.getDefault();
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // A blank MAC in STORE_BEAN skips sending and shows the send-failure message.
                if (StreamsUtils.isStrNotBlank(IPOSApplication.STORE_BEAN.MAC)) {
                    try {
                        // The body is VERSION, MAC, IMEI and IMSI joined by commas, ending with a
                        // trailing comma. divideMessage splits it into as many parts as needed
                        // when it exceeds one SMS.
                        messages = sms.divideMessage(
                                IPOSApplication.STORE_BEAN.VERSION + "," +
                                        IPOSApplication.STORE_BEAN.MAC + "," +
                                        IPOSApplication.STORE_BEAN.IMEI + "," +
                                        IPOSApplication.STORE_BEAN.IMSI + "," +
                                        "");

                        // The destination is the CMCC number stored by the 701001 reply in onDone.
                        // If the user taps before that reply, whatever Global.CMCC already holds
                        // is used, and null shows the failure message.
                        String mobile = Global.CMCC;
                        Global.debug("messages===========" + messages);
                        Global.debug("mobile===========" + mobile);
                        if (mobile != null) {
                            // Every part goes to the same number with no sent or delivery intents,
                            // so delivery is never confirmed here. The server check after the wait
                            // is the only signal of success.
                            for (String s : messages) {
                                sms.sendTextMessage(mobile, null, s, null, null);
                            }
                            // The check runs on a new thread because the runnable sleeps ten
                            // seconds, which would otherwise block the UI thread.
                            new Thread(waitAuthRunnable).start();

                        } else {
                            showMessageDialog(getResources().getString(Resource.getStringByName(getApplicationContext(),
                                    "authenticationactivity_sendsmsfail")));
                        }

                    } catch (Exception e) {
                        // Any exception while dividing or sending, including a SecurityException
                        // when SEND_SMS is not granted, ends with the same failure message.
                        e.printStackTrace();
                        showMessageDialog(getResources().getString(Resource.getStringByName(getApplicationContext(),
                                "authenticationactivity_sendsmsfail")));
                    }
                } else {//发送短信请求失败
                    showMessageDialog(getResources().getString(Resource.getStringByName(getApplicationContext(),
                            "authenticationactivity_sendsmsfail")));
                }
            }
        });

    }

    @Override
    protected void initData() {

        // Payment details and the callback URL are only stored here. They are forwarded to the
        // result screen after a successful bind check.
        payDate = getIntent().getStringExtra("payDate");
        payTime = getIntent().getStringExtra("payTime");
        orderAmt = getIntent().getStringExtra("orderAmt");
        callBackUrl = getIntent().getStringExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL);// 路由的URL
        // Authentication starts false each time this screen opens. Later branches set it true only
        // on the way to a login request.
        IPOSApplication.STORE_BEAN.isAuthentication = false;
        // The progress dialog is dismissed by cancelProgressDialog at the start of onDone, so it
        // stays up until the authentication-number reply or an error arrives.
        showProgressDialog("加载中，请稍候...");
        // 刚开始进来的时候先去访问安全认证的电话号码
        addProcess(new GetAuthenticaTelReq());
        try {
            // SEND_SMS is a runtime permission from Android M, so older versions skip the check.
            // The request is asynchronous, and its result is not awaited before the user can tap
            // auth.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 1);
                }
            }
        } catch (NoSuchMethodError e) {

        }

    }

    // 等待短信送达后查询认证结果
    private Runnable waitAuthRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the sending-message progress dialog, which is cancelled when the 801243 reply
            // reaches onDone.
            showProgressDialog(getResources().getString(Resource.getStringByName(getApplicationContext(),
                    "authenticationactivity_sendmessage")));
            try {
                // A fixed ten-second wait (10000 ms) gives the SMS time to arrive before the bind
                // status is requested.
                Thread.sleep(10000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Placed in finally so the bind check is sent even when the sleep is interrupted.
                AuthenticationReq req = new AuthenticationReq();
                addProcess(req);
            }
        }
    };

    @Override
    public void call(final int id, final Object[] params) {

        // Every screen change decided in onDone or the helpers arrives here as one of the AUTH_
        // ids. params is null except for AUTH_LOGIN_FAILD, which carries the message as its single
        // element.
        if (id == AUTH_GOTO_REGISTER) {
            gotoRegisterActivity();
        } else if (id == AUTH_GOTO_PAYMENTCHOOSE) {
            gotoPaymentChooseActivity();
        } else if (id == AUTH_LOGIN_ERROR_REMOTE) {
            showRemoteMerLoginErrorDialog();
        } else if (id == AUTH_LOGIN_FAILD) {
            // A null message, such as from a reply with no responseMsg, falls back to the generic
            // unknown-error string.
            String message = (String) params[0];
            // 有可能是密码错误，用户锁定等
            if (message == null) {
                message = getResources().getString(Resource.getStringByName(getApplicationContext(),
                        "common_request_error_unknow"));
            }
            showLoginErrorDialog(message);
        } else if (id == AUTH_GOTO_PAYMENTPAGE) {// 跳转至主支付页面
            gotoPaymentPage();
        } else if (id == AUTH_GOTO_PAYMENTACTIVITY) {// 跳转直输支付密码界面
            // Opens card entry with zero from account and tickets and an actual amount of "0", so
            // the whole txnAmt is stored as moneyNeedToAdd. txnAmt must be an integer string for
            // Integer.valueOf.
            gotoKJAddCardInputPwdActivity(0, 0,
                    "0", Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
        } else if (id == AUTH_INIT_PASSRESETPASSWORDS) {// 直接重置密码
            gotoResetPasswordsPage();
        } else if (id == AUTH_CANNOTREG_DIALOG) {
            showCannotRegDialog();
        } else if (id == AUTH_LOGIN_ERROR_GOTOCHOOSEPAYMENT) {
            showGotoLoginDialog();
        } else if (id == AUTH_GOTO_BANDBANKLIST) {// 跳转银行卡并列页面
            // Uses the same zero account and ticket split as AUTH_GOTO_PAYMENTACTIVITY, but the
            // target also receives fromPage CONSTANTS_CANNOT_RETURN.
            gotoKJBankListActivity(0, 0,
                    "0", Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
        } else if (id == AUTH_GOTO_RESULT) {
            // Business type "1" is rewritten to "8", and "2" to "9", before opening
            // JFCLLWebActivity. Any other type calls Global.exit. In the first two cases this
            // activity is not finished.
            if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals("1")) {
                IPOSApplication.STORE_BEAN.orderBean.setBusinessType("8");
                startActivity(new Intent(this, JFCLLWebActivity.class));
            } else if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals("2")) {
                IPOSApplication.STORE_BEAN.orderBean.setBusinessType("9");
                startActivity(new Intent(this, JFCLLWebActivity.class));
            } else {
                Global.debug("支付结果返回成功");
                Global.exit();
            }
        } else if (id == AUTH_SELECT_RESULT) {
            Global.debug("安全认证失败");
            // The failure dialog lists the likely causes and offers a single retry-later button,
            // which calls Global.exit.
            MessageDialog dialog = new MessageDialog(AuthenticationActivity.this, "安全认证失败!",
                    "失败的原因可能是：\n1、登录手机号的sim卡未放到手机卡槽1\n2、关闭了支付插件的短信发送权限\n3、认证短信发送失败\n4、认证短信发送成功，但短信接收延迟\n5、认证短信被安全软件拦截",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Global.exit();
                        }
                    }, "下次再试,退出");
            // Left gravity keeps the multi-line numbered list readable.
            dialog.setGravity(Gravity.LEFT);
            dialog.setTitle1("安全认证失败!");
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it never closes this activity directly. It goes through the
        // same AUTH_GOTO_RESULT path as cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            runCallFunctionInHandler(AUTH_GOTO_RESULT, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onDone(ResponseBean responseBean) {
        // Dismisses whichever progress dialog the last request showed, before any branching, so
        // every reply clears it, even one ignored below.
        this.cancelProgressDialog();
        // responseIsOk mirrors the latest reply's isOk in STORE_BEAN before any other check, even
        // if this activity has already finished.
        if (!responseBean.isOk()) {
            IPOSApplication.STORE_BEAN.responseIsOk = false;
        } else {
            IPOSApplication.STORE_BEAN.responseIsOk = true;
        }
        // Once the activity is finished, replies only clear the dialog and set responseIsOk;
        // everything else is dropped.
        if (activityIsFinish) {
            return true;
        }
        // Network, parser and timeout errors are checked in that order. Each one stops handling
        // before the request key is read.
        if (responseBean.isNetError()) {
            showMessageDialog("您的网络连接可能存在问题,请检查网络设置");
            return true;
        }
        if (responseBean.isParserError()) {
            showMessageDialog("解析异常");
            return true;
        }
        if (responseBean.isTimeOut()) {
            sendMessageToHanler(CALL_ID_TIME_OUT);
            return true;
        }
        // 获取安全认证电话号码
        if (responseBean.getRequestKey().equals("701001")) {
            if (responseBean.isOk()) {
                // On success, the three carrier numbers are copied into Global, and only CMCC is
                // read by the auth button here. A failed reply is only logged, leaving Global
                // unchanged.
                GetAuthenticaTelResp getAuthenticaTelResp = (GetAuthenticaTelResp) responseBean;
                Global.getAuthenticaTel = getAuthenticaTelResp.toString();
                Global.TELECOM = getAuthenticaTelResp.getTELECOM();
                Global.UNICOM = getAuthenticaTelResp.getUNICOM();
                Global.CMCC = getAuthenticaTelResp.getCMCC();
            } else {
                Global.debug(getResources().getString(Resource.getStringByName(getApplicationContext(),
                        "flashactivity_smsnumfail")));
            }

            return true;
        } else if (responseBean.getRequestKey().equals("700000")) {
            if (responseBean.isOk()) {//初始化成功
                // A successful reply to key 700000 goes to initSuccessMethod. A failure clears the
                // phone number and authentication flag and sends the user to payment choice.
                InitRespbean respBean = (InitRespbean) responseBean;
                initSuccessMethod(respBean);
            } else {// 初始化失败时不阻止用户操作
                IPOSApplication.STORE_BEAN.ICCIDMobilePhone = "";
                IPOSApplication.STORE_BEAN.isAuthentication = false;
                runCallFunctionInHandler(AUTH_GOTO_PAYMENTCHOOSE, null);
            }
            return true;
        }
        // 密码重置检查的回调
        else if (responseBean.getRequestKey().equals("801204")) {
            if (responseBean.isOk()) {
                ResetPreCheckResp resp = (ResetPreCheckResp) responseBean;
                // "Y" means the password must be set first. Login then resumes in onActivityResult
                // once the set-password screen returns result 1.
                if ("Y".equals(resp.getSetFlg())) {// 需要设置密码
                    runCallFunctionInHandler(AUTH_INIT_PASSRESETPASSWORDS, null);
                } else {// 无需设置密码，直接走登录逻辑
                    // Every path that logs in (here, below and in onActivityResult) sets
                    // isAuthentication and ICCIDMobilePhone before calling sendLoginRequest.
                    IPOSApplication.STORE_BEAN.isAuthentication = true;
                    IPOSApplication.STORE_BEAN.ICCIDMobilePhone = mblNoStr;
                    sendLoginRequest();
                }
            } else {// 检查失败时同样直接走登录逻辑
                IPOSApplication.STORE_BEAN.isAuthentication = true;
                IPOSApplication.STORE_BEAN.ICCIDMobilePhone = mblNoStr;
                sendLoginRequest();
            }

        } else if (responseBean.getRequestKey().equals("801200")) {// 登录请求的回调
            if (responseBean.isOk()) {
                loginSuccessMethod((LoginRespBean) responseBean);
            } else {
                // Two login error codes get dedicated dialogs: the remote error offers payment
                // choice or exit, and the wrong-number error offers login. Any other code shows
                // the server message and exits on confirm.
                if (Global.CONSTANTS_LOGIN_ERROR_REMOTE.equals(responseBean.getResponseCode())) {
                    runCallFunctionInHandler(AUTH_LOGIN_ERROR_REMOTE, null);
                } else if (Global.CONSTANTS_LOGIN_ERROR_WRONGNUMBER.equals(responseBean.getResponseCode())) {// 登录短信找不到该号码
                    runCallFunctionInHandler(AUTH_LOGIN_ERROR_GOTOCHOOSEPAYMENT, null);
                } else {
                    runCallFunctionInHandler(AUTH_LOGIN_FAILD, new Object[]{responseBean.getResponseMsg()});
                }

            }
            return true;
        } else if ("801243".equals(responseBean.getRequestKey())) {
            // The cast happens before isOk is checked, so a 801243 reply must always arrive as an
            // AuthenticationResp. ISBIND "1" is the only success; any other value, or a failed
            // reply, shows the failure dialog.
            AuthenticationResp authenticationResp = (AuthenticationResp) responseBean;
            if (responseBean.isOk()) {
                if ("1".equals(authenticationResp.getISBIND())) {
                    gotoAuthenticationResultActivity(true);
                } else {
                    runCallFunctionInHandler(AUTH_SELECT_RESULT, null);
                }
            } else {
                runCallFunctionInHandler(AUTH_SELECT_RESULT, null);
            }
        }
        // Replies to 801204 and 801243, and unknown keys, reach this return false. The other
        // handled keys return true above.
        return false;
    }

    /**
     * 初始化成功后的方法
     */
    private void initSuccessMethod(InitRespbean respBean) {
        // Init values are assigned through IPOSApplication before respBean is checked for null.
        IPOSApplication.initSuccessVariableAssignmentsMethod(respBean);
        // With no mobile number there is nothing to authenticate, so both flags are cleared and
        // the user goes to payment choice.
        if (respBean == null || StreamsUtils.isStrBlank(respBean.getMobileNo())) {
            IPOSApplication.STORE_BEAN.ICCIDMobilePhone = "";
            IPOSApplication.STORE_BEAN.isAuthentication = false;
            runCallFunctionInHandler(AUTH_GOTO_PAYMENTCHOOSE, null);
        } else {
            this.mblNoStr = respBean.getMobileNo();
            IPOSApplication.STORE_BEAN.ICCIDMobilePhone = mblNoStr;
            IPOSApplication.STORE_BEAN.MobilePhone = mblNoStr;
            // An initialized password status triggers the 801204 reset pre-check first. Any other
            // status decides between login and registration from initRespBean.
            if (Global.CONSTANTS_PAYPASSWORDSSTS_INITED.equals(respBean.getPayPswdSts())) {// 已经初始化过密码重置 验证是否需要重置密码
                sendPasswordsResetPreCheckRequest();
            } else { // 没有初始化 走登录逻辑
                if (IPOSApplication.STORE_BEAN.initRespBean.isReg()) {
                    IPOSApplication.STORE_BEAN.isAuthentication = true;
                    sendLoginRequest();
                } else {// 根据返回的cancreg字段判断
                    IPOSApplication.STORE_BEAN.isAuthentication = false;
                    // Registration opens only when canReg is exactly "1"; null or any other value
                    // shows the cannot-register dialog.
                    if (IPOSApplication.STORE_BEAN.initRespBean.getCanReg() != null
                            && "1".equals(IPOSApplication.STORE_BEAN.initRespBean.getCanReg())) {
                        runCallFunctionInHandler(AUTH_GOTO_REGISTER, null);
                    } else {
                        runCallFunctionInHandler(AUTH_CANNOTREG_DIALOG, null);
                    }
                }
                // 当前逻辑 返回cancreg为1 并且ifreg为0 跳转注册
            }
        }
    }

    /**
     * 用户登录成功后的方法
     */
    private void loginSuccessMethod(LoginRespBean respBean) {
        IPOSApplication.loginSuccessVaribleAssignmentsMethod(respBean);
        // txnAmt is parsed as a long. For example, txnAmt "1000" with ticketCanUse 300 and
        // moneyInAccount 500 takes the bank-card branch, while moneyInAccount 1200 goes straight
        // to the payment page.
        long orderMoney = Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt());
        // When none of ticket, account or bank payment is allowed, login counts as failed with the
        // no-payment-method message.
        if (!IPOSApplication.STORE_BEAN.canUseTicketPayFlag && !IPOSApplication.STORE_BEAN.canUseAccountPayFlag
                && !IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
            runCallFunctionInHandler(AUTH_LOGIN_FAILD,
                    new Object[]{"无可用付款方式"});// 登录失败
        } else if ((IPOSApplication.STORE_BEAN.ticketCanUse < orderMoney)// 礼券和账户完全无法满足支付
                && (IPOSApplication.STORE_BEAN.moneyInAccount < orderMoney)) {
            // This branch requires tickets and account each to fall short on their own; their sum
            // is never compared with the amount.
            if (IPOSApplication.STORE_BEAN.canUsebankPayFlag) {// 可用银行卡支付
                // No card records at all means no bound card, so the card entry screen opens
                // directly.
                if (IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() == null
                        || IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems().size() <= 0) {// 未绑卡
                    runCallFunctionInHandler(AUTH_GOTO_PAYMENTACTIVITY, null);// 直接跳输密码界面
                } else {
                    // Scans for the first record whose BINDFLAG equals the bound constant. One
                    // bound card is enough to use the payment page.
                    boolean bandedFlg = false;
                    List<KJRecItem> kjRecItems = IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems();
                    if (kjRecItems != null && kjRecItems.size() > 0) {
                        for (KJRecItem kjRecItem : kjRecItems) {
                            if (Global.CONSTANTS_BANKBANDFLAG_BANDED.equals(kjRecItem.BINDFLAG)) {
                                bandedFlg = true;
                                break;
                            }
                        }
                    }

                    if (bandedFlg) {// 有已绑定的银行卡
                        runCallFunctionInHandler(AUTH_GOTO_PAYMENTPAGE, null);
                    } else {// 没有已绑定的银行卡
                        // TICKETS, HEJUBAO and PAYBANK orders without a bound card always go to
                        // card entry.
                        if (Global.CONSTANTS_ORDERTYPE_TICKETS.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
                                || Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean
                                .getOrderType())
                                || Global.CONSTANTS_ORDERTYPE_PAYBANK.equals(IPOSApplication.STORE_BEAN.orderBean
                                .getOrderType())) {
                            runCallFunctionInHandler(AUTH_GOTO_PAYMENTACTIVITY, null);// 直输密码界面
                        } else if (Global.CONSTANTS_USERNPFLG_YES.equals(IPOSApplication.STORE_BEAN.loginRespBean
                                .getUsernpFlg())
                                && (Long.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()) <= Long
                                .valueOf(IPOSApplication.STORE_BEAN.loginRespBean.getUsernpBal()))
                                && !Global.CONSTANTS_ORDERTYPE_TICKETS.equals(IPOSApplication.STORE_BEAN.orderBean
                                .getOrderType())
                                && !Global.CONSTANTS_ORDERTYPE_PAY.equals(IPOSApplication.STORE_BEAN.orderBean
                                .getOrderType())
                                && !Global.CONSTANTS_ORDERTYPE_PAYBANK.equals(IPOSApplication.STORE_BEAN.orderBean
                                .getOrderType())) {// 非礼券支付情况下予以并列显示
                            // The card list is used only when the usernp flag is yes, txnAmt is at
                            // most usernpBal (for example 1000 ≤ 2000), and the order type is not
                            // TICKETS, PAY or PAYBANK. Otherwise card entry opens.
                            runCallFunctionInHandler(AUTH_GOTO_BANDBANKLIST, null);
                        } else {
                            runCallFunctionInHandler(AUTH_GOTO_PAYMENTACTIVITY, null);
                        }
                    }
                }
            } else {// 不可用银行卡支付
                // Neither tickets nor account cover the amount and bank payment is off, so login
                // is reported as failed with a top-up message.
                runCallFunctionInHandler(AUTH_LOGIN_FAILD, new Object[]{"您的帐户余额不足，点击确认按钮前往和包客户端完成充值后再进行操作"});// 登录失败
            }
        } else {// 账户余额和礼券余额二者中有一个满足条件
            // Reached when either the ticket balance or the account balance alone is at least
            // orderMoney, and some payment method is allowed.
            runCallFunctionInHandler(AUTH_GOTO_PAYMENTPAGE, null);
        }
    }

    /**
     * 跳转至设置密码页面
     */
    private void gotoResetPasswordsPage() {
        // Started for result so onActivityResult can continue to login once the password is set.
        Intent intent = new Intent(this, SetPasswordsActivity.class);
        intent.putExtra(Global.INTENT_GOTOCHANGEPWS_PHONENO, this.mblNoStr);
        this.startActivityForResult(intent, Global.CONSTANTS_REQUESTCODE_GOTOSETPASSWORDS);
    }

    /**
     * 跳转至注册
     */
    private void gotoRegisterActivity() {
        Intent goFormRegisterToRegisterIntent = new Intent(this, RegisterActivity.class);
        // The registration screen receives the init mobile number as REG_MOBILE, unlike the
        // register link in addAction, which passes nothing.
        goFormRegisterToRegisterIntent.putExtra("REG_MOBILE", IPOSApplication.STORE_BEAN.initRespBean.getMobileNo());
        this.startActivity(goFormRegisterToRegisterIntent);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 from the set-password screen resumes login. Any other result leaves
        // the user here with no request sent.
        if (requestCode == Global.CONSTANTS_REQUESTCODE_GOTOSETPASSWORDS && resultCode == 1) {
            IPOSApplication.STORE_BEAN.isAuthentication = true;
            IPOSApplication.STORE_BEAN.ICCIDMobilePhone = mblNoStr;
            sendLoginRequest();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录返回远程错误时的弹窗
     */
    private void showRemoteMerLoginErrorDialog() {
        // Confirm clears MobilePhone and the authentication flag and continues to payment choice.
        // Cancel records result 2001 with ResultManager, then finishes and exits.
        ConfirmDialog dialog = new ConfirmDialog(
                this,
                getResources().getString(Resource.getStringByName(getApplicationContext(), "common_tips")),
                getResources().getString(
                        Resource.getStringByName(getApplicationContext(), "authenticationactivity_unallowed")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IPOSApplication.STORE_BEAN.MobilePhone = null;
                        IPOSApplication.STORE_BEAN.isAuthentication = false;
                        gotoPaymentChooseActivity();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultManager.getInstance().setResult(new ResultBean("2001"));

                finish();
                Global.exit();
            }
        });
        dialog.show();
    }

    // 弹窗 登录手机号与当前号码不符
    private void showGotoLoginDialog() {
        // A single-button dialog; confirming replaces this screen with LoginActivity.
        MessageDialog dialog = new MessageDialog(
                this,
                getResources().getString(Resource.getStringByName(getApplicationContext(), "common_tips")),
                getResources().getString(
                        Resource.getStringByName(getApplicationContext(), "flashactivity_numinconformity")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoLoginPage();
                    }
                }, null
        );
        dialog.show();
    }

    private void gotoLoginPage() {
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    private void showCannotRegDialog() {
        // Offers the same two choices as the remote-error dialog: continue unauthenticated to
        // payment choice, or record 2001 and exit.
        ConfirmDialog dialog = new ConfirmDialog(
                this,
                getResources().getString(Resource.getStringByName(getApplicationContext(), "common_tips")),
                getResources()
                        .getString(Resource.getStringByName(getApplicationContext(), "authenticationactivity_cannotreg")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IPOSApplication.STORE_BEAN.MobilePhone = null;
                        IPOSApplication.STORE_BEAN.isAuthentication = false;
                        gotoPaymentChooseActivity();
                    }
                }, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ResultManager.getInstance().setResult(new ResultBean("2001"));

                finish();
                Global.exit();

            }
        });
        dialog.show();
    }

    /**
     * 弹出登录错误弹出框
     */
    private void showLoginErrorDialog(String message) {
        MessageDialog dialog = new MessageDialog(
                this,
                getResources().getString(Resource.getStringByName(getApplicationContext(), "common_tips")),
                message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming records result 0001, finishes this screen and calls Global.exit, so
                // every login failure routed here leaves the flow.
                ResultManager.getInstance().setResult(new ResultBean("0001"));
                finish();
                Global.exit();
            }
        }, null);
        dialog.show();
    }

    /**
     * 跳转至金额选择支付页面
     */
    private void gotoPaymentPage() {
        // Used when a balance covers the amount or a bound card exists; it replaces this screen.
        Intent intent = new Intent(this, MinimumDetailsPaymentActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * 跳转至支付方式选择页面
     */
    private void gotoPaymentChooseActivity() {
        Intent intent = new Intent(this, PaymentChooseActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * 跳转至银行卡并列页面 *
     */
    private void gotoKJBankListActivity(int usedAccount, int usedTicket, String actualAmt, int needToAdd) {
        // Builds the pay order from the given account and ticket amounts, formats money with
        // TextUtils.getMoneyAsStr, and stores needToAdd in STORE_BEAN before starting
        // KJAddBankCardActivity.
        Intent intent = new Intent(this, KJAddBankCardActivity.class);
        PayOrderReqBean paybean = new PayOrderReqBean();
        paybean.setMoneyUseAccount(usedAccount);
        paybean.setACCNYAMT(TextUtils.getMoneyAsStr(usedAccount));
        paybean.setMoneyUseTickets(usedTicket);
        paybean.setFUNDAMT(TextUtils.getMoneyAsStr(actualAmt));
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = needToAdd;
        intent.putExtra("payOrderReqBean", paybean);
        // The fromPage extra is the only difference from gotoKJAddCardInputPwdActivity; both open
        // KJAddBankCardActivity.
        intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
        this.startActivity(intent);
        this.finish();
    }

    /**
     * 跳转至银行卡输入支付密码界面
     */
    private void gotoKJAddCardInputPwdActivity(int usedAccount, int usedTicket, String actualAmt, int needToAdd) {
        Intent intent = new Intent(this, KJAddBankCardActivity.class);
        PayOrderReqBean paybean = new PayOrderReqBean();
        paybean.setMoneyUseAccount(usedAccount);
        paybean.setACCNYAMT(TextUtils.getMoneyAsStr(usedAccount));
        paybean.setFUNDAMT(TextUtils.getMoneyAsStr(actualAmt));
        paybean.setMoneyUseTickets(usedTicket);
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = needToAdd;
        intent.putExtra("payOrderReqBean", paybean);
        this.startActivity(intent);
        this.finish();
    }

    // 跳转结果界面
    private void gotoAuthenticationResultActivity(boolean authFlg) {
        // Forwards the payment details from the launching intent unchanged. auFlag is true from
        // the only caller, the ISBIND "1" path.
        Intent intent = new Intent(this, AuthenticationResultActivity.class);
        intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL, this.callBackUrl);
        intent.putExtra("payDate", payDate);
        intent.putExtra("payTime", payTime);
        intent.putExtra("orderAmt", orderAmt);
        intent.putExtra("auFlag", authFlg);
        this.startActivity(intent);
        this.finish();
    }

    private void sendLoginRequest() {
        // The progress dialog stays up until onDone handles the 801200 reply.
        this.showProgressDialog(getResources().getString(
                Resource.getStringByName(getApplicationContext(), "authenticationactivity_logging")));
        LoginReqBean reqBean = new LoginReqBean();
        addProcess(reqBean);
    }

    private void sendPasswordsResetPreCheckRequest() {
        // The pre-check carries mblNoStr, so initSuccessMethod must have set it before this runs.
        this.showProgressDialog(getResources().getString(
                Resource.getStringByName(getApplicationContext(), "authenticationactivity_checkpassword")));
        ResetPreCheckReq req = new ResetPreCheckReq();
        req.setMobileNo(mblNoStr);
        addProcess(req);
    }

    /**
     * 手动初始化
     */
    private void sendInitRequest() {
        // The order number is always cmpayOrderId; MERC and SWT orders also send the session id.
        // The reply comes back through onDone like every other request.
        InitReqBean initReqbean = new InitReqBean();
        initReqbean.setOrderType(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
        if (Global.CONSTANTS_ORDERTYPE_MERC.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
                || Global.CONSTANTS_ORDERTYPE_SWT.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
            initReqbean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
            initReqbean.setOrderSession(IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId());
        } else {
            initReqbean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
        }

        addProcess(initReqbean);
    }

}
