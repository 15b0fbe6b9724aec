/*
 * Runs the startup screen of a payment session: it starts a loading animation, then either sends a
 * combined init-and-login request, sends an init-only request or reuses an init response passed in
 * its intent. Server replies arrive in onDone, which records results in the shared
 * IPOSApplication.STORE_BEAN and posts message codes that call handles. call and the routing
 * helpers then show error or update dialogs, or start the next screen and usually finish this one.
 * Routing reads permission strings by character position, compares balances with the order amount,
 * and checks registration, binding and password-status flags. STORE_BEAN.orderBean must already
 * hold the order before initData runs.
 */
package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.InitAndLoginReqBean;
import com.brinofen.ipos2.beans.req.InitReqBean;
import com.brinofen.ipos2.beans.req.JFCLLTjReq;
import com.brinofen.ipos2.beans.req.LoginReqBean;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.req.WXPayReqBean;
import com.brinofen.ipos2.beans.resp.InitAndLoginRespbean;
import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.beans.resp.WXPayRespBean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.dialog.UpdateDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.TextUtils;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.util.List;

/**
 * Each message code below takes the current value of the inherited FIRST_VALUE counter and then
 * advances it, so the codes are distinct and follow declaration order. onDone posts them through
 * runCallFunctionInHandler together with an Object[] payload, and call switches on them.
 */
public class FlashActivity extends BaseActivity {
    /**
     * Holds the most recent FlashActivity whose findViews has run; it stays null until then.
     */
    private static FlashActivity instance = null;
    /** 跳转到支付页面 */
    private static final int FLASH_GOTO_PAYMENTPAGE = FIRST_VALUE++;
    /** 跳转到银行卡列表界面 */
    private static final int FLASH_GOTO_BANDBANKLIST = FIRST_VALUE++;
    /** 跳转到线上绑卡界面 */
    private static final int FLASH_GOTO_PAYMENTACTIVITY = FIRST_VALUE++;
    /** 跳转到用户注册的页面 */
    private static final int FLASH_GOTO_REGISTER = FIRST_VALUE++;
    /** 跳转到支付方式选择的页面 */
    private static final int FLASH_GOTO_PAYMENTCHOOSE = FIRST_VALUE++;
    /** 完成用户认证 */
    private static final int FLASH_GOTO_AUTH = FIRST_VALUE++;
    /** 显示更新对话框 */
    private static final int FLASH_SHOW_UPDATE = FIRST_VALUE++;
    /** 显示更新对话框（新版初始化登录） */
    private static final int FLASH_SHOW_NEW_UPDATE = FIRST_VALUE++;
    /** 登录失败，被其他商户踢下线 */
    private static final int FLASH_LOGIN_ERROR_REMOTE = FIRST_VALUE++;
    /** 登录失败，号码不一致 */
    private static final int FLASH_LOGIN_ERROR_WRONGNUMBER = FIRST_VALUE++;
    /** 登录失败或请求失败 */
    private static final int FLASH_LOGIN_FAILD = FIRST_VALUE++;
    /** 支付密码重置直接跳转 */
    private static final int MINIPAYMENT_RESET_DIRECT = FIRST_VALUE++;
    /** 支付密码重置查询其他条件 */
    private static final int MINIPAYMENT_RESET_GET_CONDITION = FIRST_VALUE++;
    /** 重置失败提示 */
    private static final int MINIPAYMENT_REQ_WRONGTIPS = FIRST_VALUE++;
    /** 微信下单失败 */
    private static final int WXPAY_CREATE_PAYORDER_FAILD = FIRST_VALUE++;
    /** 微信下单成功 */
    private static final int WXPAY_CREATE_PAYORDER_SUCC = FIRST_VALUE++;

    /** 更新管理器 */
    private UpdateDialog updateDialog;

    /**
     * Hands out the static reference set in findViews, so callers get null if no FlashActivity has
     * built its views yet.
     */
    public static FlashActivity getInstance() {
        return instance;
    }

    @Override
    protected void findViews() {
        // The reference is stored before the layout is inflated, so getInstance returns this
        // screen from this point on.
        instance = this;
        setContentView(Resource.getResourceByName(mLayoutClass,
                "activity_flash"));
        // The progress image's drawable must be an AnimationDrawable or the cast throws
        // ClassCastException; a null drawable only skips starting the animation.
        ImageView imageView = (ImageView) findViewById(Resource
                .getResourceByName(mIdClass, "infoProgressAnim"));
        AnimationDrawable drawable = (AnimationDrawable) imageView
                .getDrawable();

        if (drawable != null)
            drawable.start();

    }

    @Override
    protected void addAction() {

    }

    @Override
    protected void initData() {
        // The build marker toast appears only when the store bean's DEBUG flag is on.
        if (IPOSApplication.STORE_BEAN.DEBUG) {
            showToastText("20170608PM");
        }
        Global.debug("=============初始化========");
        Global.debug("bpascal signature is:" + Global.getSignInfo(this));

        try {
            // The app's versionName is kept in STORE_BEAN; if the package lookup fails, the stack
            // trace is printed, the field keeps its old value and startup goes on.
            IPOSApplication.STORE_BEAN.iposVersion = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            Global.debug("verion  "
                    + IPOSApplication.STORE_BEAN.iposVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With order type "I" no request is sent from here; any other value, null included, goes
        // through judgeSign.
        if (!"I".equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
            // 发送初始化
            judgeSign();
        }
    }

    /**
     * Opens the quick-pay bank list, tagging the intent as coming from this screen, then finishes
     * this screen.
     */
    private void gotoBankList() {
        Intent intent = new Intent(this,
                KJShowAddBankListActivity.class);
        intent.putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG,
                Global.INTENT_GOTOLOGIN_FROMFLASH);
        startActivity(intent);
        finish();
    }

    /**
     * 执行init或initAndLogin方法
     *
     */
    private void judgeSign() {
        // A versionType of "1" selects the combined init-and-login request, whose reply onDone
        // handles under key 800000. Any other value, null included, takes the init-only path. If
        // this screen's intent already carries a serialized InitRespbean under "initRespBean",
        // that response is routed at once and no request is sent.
        if (IPOSApplication.STORE_BEAN.orderBean.getVersionType() != null
                && "1".equals(IPOSApplication.STORE_BEAN.orderBean
                .getVersionType())) {
            Global.debug("前置登陆");
            sendInitAndLoginRequest();
        } else {
            Global.debug("后置初始化");
            if (getIntent() != null && getIntent().getExtras() != null
                    && getIntent().getExtras().containsKey("initRespBean")) {
                this.initSuccessMethod((InitRespbean) getIntent().getExtras()
                        .getSerializable("initRespBean"));
            } else {
                sendInitRequest();
            }
        }
    }

    @Override
    public boolean onDone(ResponseBean bean) {
        // back ends up true only for the init, combined init-and-login and login replies; the
        // WeChat order and reset pre-check branches and any unknown key return false.
        boolean back = false;
        // Every reply except key 2100020 dismisses the progress dialog, and that is how the dialog
        // raised in sendResetPreCheckRequest goes away once its reply arrives.
        if (!bean.getRequestKey().equals("2100020"))
            cancelProgressDialog();
        // On success the combined reply is handled straight away on the current thread. On failure
        // FLASH_LOGIN_FAILD is posted with the server message, and call swaps a null message for a
        // stock error text.
        if (bean.getRequestKey().equals("800000")) {
            if (bean.isOk()) {
                this.initAndLoginSuccessMethod((InitAndLoginRespbean) bean);
                back = true;
            } else {
                runCallFunctionInHandler(FLASH_LOGIN_FAILD,
                        new Object[]{bean.getResponseMsg()});
                back = true;
            }
        } else if ("803101".equals(bean.getRequestKey())) {
            if (bean.isOk()) {
                runCallFunctionInHandler(WXPAY_CREATE_PAYORDER_SUCC,
                        new Object[]{bean, bean.getResponseCode()});
            } else {
                runCallFunctionInHandler(WXPAY_CREATE_PAYORDER_FAILD,
                        new Object[]{bean.getResponseMsg(),
                                bean.getResponseCode()});
            }
        } else if (bean.getRequestKey().equals("700000")) {
            // 初始化-1
            if (bean.isOk()) {
                // On success, initSuccessMethod runs inside onDone, so the next activity may be
                // started from here before the method returns.
                initSuccessMethod((InitRespbean) bean);
                Global.debug("orderBean   " + bean);
                back = true;
            } else {
                runCallFunctionInHandler(FLASH_LOGIN_FAILD,
                        new Object[]{bean.getResponseMsg()});
                back = true;
            }
        } else if (bean.getRequestKey().equals("801200")) {
            // 登陆
            if (bean.isOk()) {
                // A successful login goes on to the balance and card checks in loginSuccessMethod.
                loginSuccessMethod((LoginRespBean) bean);
            } else {
                // Failed logins split three ways: logged out by another merchant opens a dialog
                // offering the payment choice screen, a mismatched number opens a dialog leading
                // to login, and every other code shows the generic failure dialog.
                if (Global.CONSTANTS_LOGIN_ERROR_REMOTE.equals(bean
                        .getResponseCode())) {// 被其他商户踢下线
                    runCallFunctionInHandler(FLASH_LOGIN_ERROR_REMOTE, null);
                } else if (Global.CONSTANTS_LOGIN_ERROR_WRONGNUMBER
                        .equals(bean.getResponseCode())) {// 号码不一致
                    runCallFunctionInHandler(FLASH_LOGIN_ERROR_WRONGNUMBER,
                            null);
                } else {
                    runCallFunctionInHandler(FLASH_LOGIN_FAILD,
                            new Object[]{bean.getResponseMsg()});
                }
            }
            back = true;
        } else if (bean.getRequestKey().equals("801204")) {
            Global.debug("=============支付密码重置预检查=======");
            if (bean.isOk()) {
                // setFlg "Y" leads straight to the password reset screen, while "N" or "M"
                // continue with the normal login decision. Any other value posts nothing, so the
                // screen stays as it is.
                ResetPreCheckResp resp = (ResetPreCheckResp) bean;
                if (resp.getSetFlg().equals("Y")) {// 直接重置
                    Global.debug("=============直接重置=======");
                    runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT,
                            new Object[]{resp});
                } else if (resp.getSetFlg().equals("N")
                        || resp.getSetFlg().equals("M")) {
                    Global.debug("=============条件重置=======");
                    runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION,
                            new Object[]{resp});
                }
            } else {
                // A failed pre-check shows a dialog only when the server message is not blank; a
                // blank message posts nothing.
                if (StreamsUtils.isStrNotBlank(bean.getResponseMsg())) {
                    runCallFunctionInHandler(MINIPAYMENT_REQ_WRONGTIPS,
                            new Object[]{bean.getResponseMsg()});
                }
            }

        }
        return back;

    }

    @Override
    public void call(int what, Object[] objects) {
        // The base class handles the code first, and then this screen's own branches run.
        super.call(what, objects);
        Global.debug("call");
        if (what == FLASH_LOGIN_ERROR_REMOTE) {
            showRemoteMerloginErrorDialog();
        } else if (what == FLASH_LOGIN_FAILD) {
            // objects[0] is null when the server sent no message; the localized unknown-error
            // string is shown in that case.
            String stringBody = (String) objects[0];
            if (stringBody == null) {
                stringBody = getResources().getString(
                        Resource.getStringByName(
                                getApplicationContext(),
                                "common_request_error_unknow"));
            }
            // The failure dialog ends the screen with result 5001 when its button is pressed.
            showLoginErrorDialog(stringBody);
        }

        else if (what == FLASH_GOTO_PAYMENTPAGE) {
            Global.debug("跳转到支付界面");
            gotoPaymentPage();
        } else if (what == FLASH_LOGIN_ERROR_WRONGNUMBER) {
            showGotoLoginDialog();
        } else if (what == FLASH_GOTO_REGISTER) {
            gotoRegisterActivity();
        } else if (what == FLASH_GOTO_PAYMENTCHOOSE) {
            gotoPaymentChooseActivity();
        } else if (what == FLASH_GOTO_AUTH) {
            gotoAuthActivity();
        } else if (what == FLASH_SHOW_UPDATE) {
            showUpdateDialog((InitRespbean) objects[0]);
        } else if (what == FLASH_GOTO_BANDBANKLIST) {
            // Here the card-adding screen gets zero for the account, ticket and bank portions and
            // the whole order amount as the money still to add. txnAmt must parse as an int,
            // otherwise Integer.valueOf throws NumberFormatException.
            this.gotoKJBankListActivity(
                    0,
                    0,
                    String.valueOf("0"),
                    Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean
                            .getTxnAmt()));
        } else if (what == FLASH_GOTO_PAYMENTACTIVITY) {
            // In the new-version flow, an order that already names a bank is sent back through
            // runCallFunctionInHandler to the bank-list route. Otherwise the card is added here
            // with the same zero split and full amount.
            if ("1".equals(IPOSApplication.STORE_BEAN.orderBean
                    .getVersionType())
                    && IPOSApplication.STORE_BEAN.orderBean.getBnknm() != null) {
                runCallFunctionInHandler(FLASH_GOTO_BANDBANKLIST, null);
            } else {
                this.gotoKJAddCard(0, 0, String.valueOf("0"), Integer
                        .valueOf(IPOSApplication.STORE_BEAN.orderBean
                                .getTxnAmt()));
            }
        } else if (what == FLASH_SHOW_NEW_UPDATE) {
            this.showNewUpdateDialog((InitAndLoginRespbean) objects[0]);
        }else if (what == MINIPAYMENT_RESET_DIRECT) {
            // The pre-check allowed a direct reset, so the reset screen opens in its direct-reset
            // mode.
            gotoResetPasswordsActivity();

        } else if (what == MINIPAYMENT_RESET_GET_CONDITION) {
            // The pre-check asked for conditions instead, so login goes on as usual. versionType
            // chooses between the new-version and the init-only decision, using the same test as
            // judgeSign.
            if (IPOSApplication.STORE_BEAN.orderBean.getVersionType() != null
                    && "1".equals(IPOSApplication.STORE_BEAN.orderBean
                    .getVersionType())) {
                this.judgeBackgroudLoginOnNewVersion();
            } else {
                this.judgeBackgroundLogin();
            }
        } else if (what == MINIPAYMENT_REQ_WRONGTIPS) {
            // The reset failure text is shown through the base class's error dialog.
            showErrorDialog((String) objects[0]);
        } else if (what == WXPAY_CREATE_PAYORDER_FAILD) {
            String stringBody = (String) objects[0];
            if (stringBody == null) {
                stringBody = "微信下单失败";
            }
            // The WeChat failure uses the two-argument dialog, which exits the whole flow with
            // result 0001 instead of only finishing this screen; a missing message becomes a fixed
            // text.
            showLoginErrorDialog(stringBody, objects.length > 1 ? (String) objects[1]
                    : null);
        } else if (what == WXPAY_CREATE_PAYORDER_SUCC) {
            // objects[0] is the WXPayRespBean posted by onDone's success branch.
            this.wxcreateordersuccess((WXPayRespBean) objects[0]);
        }
    }
    /**
     * The button sets result 0001 and calls Global.exit without calling finish on this screen
     * first. The dialog cannot be cancelled, so the back key does not dismiss it.
     */
    private void showLoginErrorDialog(String stringBody, String code) {
        MessageDialog messageDialog = new MessageDialog(
                FlashActivity.this,
                "温馨提示",
                stringBody,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ResultManager.getInstance().setResult(
                                new ResultBean("0001"));
                        Global.exit();
                    }
                }, null);
        messageDialog.setCancelable(false);
        messageDialog.show();

    }

    /**
     * Passes the init response as a Serializable under "initRespBean", the same key judgeSign
     * reads from this screen's intent, then finishes; its steps match gotoWCYM.
     */
    private void gotoWCYMActivity(InitRespbean initRespBean) {
        Intent intent = new Intent(FlashActivity.this,
                WCYMWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRespBean", initRespBean);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Copies the init response into shared state through IPOSApplication, records its new-version
     * flag in NEW_VER_FLAG, and then routes with gotoPage.
     */
    private void initSuccessMethod(InitRespbean initRespBean) {
        IPOSApplication.initSuccessVariableAssignmentsMethod(initRespBean);
        Global.debug("initRespbean:" + initRespBean);
        IPOSApplication.STORE_BEAN.NEW_VER_FLAG = initRespBean
                .getExistnew();
        gotoPage(initRespBean);
    }

    /**
     * Opens the WeChat quick-pay web page with the init response attached under "initRespBean" and
     * finishes this screen.
     */
    private void gotoWCYM(InitRespbean initRespBean) {
        Intent intent = new Intent(FlashActivity.this,
                WCYMWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRespBean", initRespBean);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void gotoPage(InitRespbean initRespBean) {
        // The characters at indexes 18 and 19 of payWayGW are read as the debit and credit flags
        // for WeChat quick pay. The length test (more than 20, so at least 21 characters) keeps
        // both substrings in range. Example: a 21-character string with '1' at index 19 sets
        // supportWCYM to true. A null or shorter string leaves supportWCYM at whatever value it
        // held before.
        if (initRespBean != null
                && initRespBean.getPayWayGW() != null
                && initRespBean.getPayWayGW().length() > 20) {
            String wcdebitflag = initRespBean.getPayWayGW()
                    .substring(18, 19);
            String wccreditflag = initRespBean.getPayWayGW()
                    .substring(19, 20);
            if (wcdebitflag.equals("1") || wccreditflag.equals("1")) {
                IPOSApplication.STORE_BEAN.supportWCYM = true;
            } else {
                IPOSApplication.STORE_BEAN.supportWCYM = false;
            }
        }

        // Top-up orders (businessType 1 or 2) and screens started with a "from" extra skip the
        // early jump. For every other order, isSupportWGKJ refreshes the gateway flags, and if
        // WeChat quick pay is supported the WeChat page opens and routing stops there.
        if ("1".equals(IPOSApplication.STORE_BEAN.orderBean.getBusinessType())
                || "2".equals(IPOSApplication.STORE_BEAN.orderBean
                .getBusinessType())
                || (getIntent() != null && getIntent().getExtras() != null && getIntent()
                .getExtras().containsKey("from"))) {// 绑定银行卡过来
        } else {
            this.isSupportWGKJ();
            if (IPOSApplication.STORE_BEAN.supportWCYM) {
                gotoWCYM(initRespBean);
                return;
            }
        }

        if ("1".equals(IPOSApplication.STORE_BEAN.orderBean.getBusinessType())
                || "2".equals(IPOSApplication.STORE_BEAN.orderBean
                .getBusinessType())) {
            Global.debug("充流量缴话费:");
            // The top-up statistics request is queued before any navigation below, and the
            // add-card branches then finish this screen.
            this.sendJFCLLTJRequest();
            // For top-ups, pay types PAYTYPE_4 and "112" lead to the add-card page. isSupportWGKJ
            // runs first for the flags it writes, and every branch below makes the same call
            // whether or not a bank number is present.
            if (Global.CONSTANTS_PAYTYPE_4
                    .equals(IPOSApplication.STORE_BEAN.orderBean.getPayType())
                    || "112"
                    .equals(IPOSApplication.STORE_BEAN.orderBean
                            .getPayType())) {
                this.isSupportWGKJ();
                // 判断账户和快捷
                if (IPOSApplication.STORE_BEAN.orderBean.getBnkno() != null
                        && !"".equals(IPOSApplication.STORE_BEAN.orderBean
                        .getBnkno())) {
                    if (IPOSApplication.STORE_BEAN.orderBean.getPayType()
                            .equals("112")) {
                        gotoAddBankPage();
                    } else {
                        gotoAddBankPage();
                    }
                } else {
                    if (IPOSApplication.STORE_BEAN.orderBean.getPayType()
                            .equals("112")) {
                        gotoAddBankPage();
                    } else {
                        gotoAddBankPage();
                    }
                }
            } else {

                // Top-ups with any other pay type go through the init-only registration and login
                // decision.
                Global.debug("网关和账户判断-冲流量");
                noNeedUpdateMethod();
            }
        } else {// 普通类型
            // A normal order reaches this point only when it skipped or did not take the early
            // WeChat jump. Type "112" arriving from the WeChat page goes to add a card, PAYTYPE_4
            // also goes to add a card, PAYTYPE_0 goes to the registration and login decision, and
            // anything else, including a null pay type, opens the WeChat page.
            if (IPOSApplication.STORE_BEAN.orderBean.getPayType() != null
                    && IPOSApplication.STORE_BEAN.orderBean.getPayType()
                    .equals("112")
                    && getIntent() != null
                    && getIntent().getExtras() != null
                    && getIntent().getExtras().containsKey("from")
                    && getIntent().getExtras().getString("from")
                    .equals("FROM_WCYM")) {// 微信快捷-绑卡-112
                gotoAddBankPage();
            } else if (IPOSApplication.STORE_BEAN.orderBean.getPayType() != null
                    && IPOSApplication.STORE_BEAN.orderBean.getPayType()
                    .equals(Global.CONSTANTS_PAYTYPE_4)) {
                gotoAddBankPage();
            } else if (IPOSApplication.STORE_BEAN.orderBean.getPayType() != null
                    && IPOSApplication.STORE_BEAN.orderBean.getPayType()
                    .equals(Global.CONSTANTS_PAYTYPE_0)) {
                noNeedUpdateMethod();
            } else {
                // Both outcomes open the WeChat page; the call matters for the supportDebitKJ,
                // supportCreditKJ and isCanGateWayPay values it writes.
                if (this.isSupportWGKJ()) {
                    Global.debug("支持网关快捷");
                    Log.d("ipos2", "支持网关快捷");
                    gotoWCYM(initRespBean);
                } else {
                    Log.d("ipos2", "不支持网关快捷");
                    Global.debug("不支持网关快捷");
                    gotoWCYM(initRespBean);
                }
            }
        }
    }

    /**
     * 跳转到网关快捷
     */
    private void gotoGWKJActivity() {
        // Opens the same add-card screen as gotoAddBankPage, but marks where it came from with a
        // "fromPage" extra holding the registration from-flash value instead of the login flag.
        Intent intent = new Intent(FlashActivity.this,
                WGAddBankCardActivity.class);
        intent.putExtra("fromPage", Global.INTENT_GOTOREG_FROMFLASH);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到添加银行卡界面
     */
    private void gotoAddBankPage() {
        // The from-flash flag tells the add-card screen it was opened from startup; this screen
        // then finishes.
        Intent intent = new Intent(FlashActivity.this,
                WGAddBankCardActivity.class);
        intent.putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG,
                Global.INTENT_GOTOLOGIN_FROMFLASH);
        startActivity(intent);
        finish();

    }

    /**
     * 登录成功后操作方法
     *
     * @param loginRespBean
     */
    private void loginSuccessMethod(LoginRespBean loginRespBean) {
        // The login response is stored first, because the pay flags and balances read below come
        // from STORE_BEAN. txnAmt must parse as a long, otherwise NumberFormatException is thrown.
        IPOSApplication.loginSuccessVaribleAssignmentsMethod(loginRespBean);
        long txnAmt = Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
                .getTxnAmt());
        // account adds up only the enabled sources. Example: with both account and ticket pay
        // enabled, moneyInAccount 500 and ticketCanUse 300 give 800; with only tickets enabled it
        // is 300; with neither it is 0.
        long account = IPOSApplication.STORE_BEAN.canUseAccountPayFlag ? (IPOSApplication.STORE_BEAN.canUseTicketPayFlag ? IPOSApplication.STORE_BEAN.ticketCanUse
                + IPOSApplication.STORE_BEAN.moneyInAccount
                : IPOSApplication.STORE_BEAN.moneyInAccount)
                : (IPOSApplication.STORE_BEAN.canUseTicketPayFlag ? IPOSApplication.STORE_BEAN.ticketCanUse
                : 0);
        // The HEJUBAO balance counts only when that pay method is enabled, and otherwise it is 0.
        long hjb = IPOSApplication.STORE_BEAN.canUseHejubaoPayFlag ? IPOSApplication.STORE_BEAN.moneyInHeJuBao
                : 0;
        // The checks run in order: no usable method at all fails with a message. Next, both
        // account and hjb below the amount lead to the bank-card check, since the two balances are
        // compared one at a time and never added together. Otherwise the payment page opens.
        // Example: txnAmt 1000, account 800 and hjb 0 lead to the bank-card branch.
        if (!IPOSApplication.STORE_BEAN.canUseTicketPayFlag
                && !IPOSApplication.STORE_BEAN.canUseAccountPayFlag
                && !IPOSApplication.STORE_BEAN.canUsebankPayFlag) {// 票券/账户/银行卡都不可用
            runCallFunctionInHandler(FLASH_LOGIN_FAILD,
                    new Object[]{"无可用付款方式"});
        } else if (account < txnAmt && hjb < txnAmt) {// 可用余额小于付款金额，不可以使用账户支付
            if (IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
                // A non-empty list of quick-pay card records is needed to look for a usable card;
                // a null or empty list goes straight to the add-card route.
                if (IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() != null
                        && IPOSApplication.STORE_BEAN.loginRespBean
                        .getKtRecItems().size() > 0) {
                    List<KJRecItem> ktRecItems = IPOSApplication.STORE_BEAN.loginRespBean
                            .getKtRecItems();
                    boolean canUseBankCard = false;
                    if (ktRecItems != null && ktRecItems.size() > 0) {
                        int size = ktRecItems.size();
                        for (int i = 0; i < size; i++) {
                            KJRecItem kjrecItem = ktRecItems.get(i);
                            // Only bound records are considered. For HEJUBAO orders a card
                            // qualifies when its DKAMTLMT limit is present and at least txnAmt, or
                            // when its DKEFFFLG shows the upgraded value. Example: limit "2000"
                            // with txnAmt 1000 qualifies. The limit must be numeric text,
                            // otherwise Long.parseLong throws NumberFormatException.
                            if (Global.CONSTANTS_BANKBANDFLAG_BANDED
                                    .equals(kjrecItem.BINDFLAG)) {
                                if (Global.CONSTANTS_ORDERTYPE_HEJUBAO
                                        .equals(IPOSApplication.STORE_BEAN.orderBean
                                                .getOrderType())) {
                                    if (!"".equals(kjrecItem.getDKAMTLMT())
                                            && kjrecItem.getDKAMTLMT() != null
                                            && (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
                                            .getTxnAmt()) <= Long
                                            .parseLong(kjrecItem
                                                    .getDKAMTLMT()) || Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
                                            .equals(kjrecItem.DKEFFFLG))) {
                                        canUseBankCard = true;
                                        break;
                                    }
                                } else {
                                    // For other orders, CRDTYPE "0" is paired with the debit flags
                                    // and "1" with the credit flags. bankPayType "1" checks the
                                    // merchant's WeChat quick-pay flags, and any other value
                                    // checks the plain quick-pay flags.
                                    if ("1".equals(kjrecItem.getBankPayType())) {
                                        if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit
                                                && "0".equals(kjrecItem
                                                .getCRDTYPE())) {
                                            canUseBankCard = true;
                                            break;
                                        } else if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit
                                                && "1".equals(kjrecItem
                                                .getCRDTYPE())) {
                                            canUseBankCard = true;
                                            break;
                                        }
                                    } else {
                                        if (IPOSApplication.STORE_BEAN.supportKJForDebit
                                                && "0".equals(kjrecItem
                                                .getCRDTYPE())) {
                                            canUseBankCard = true;
                                            break;
                                        } else if (IPOSApplication.STORE_BEAN.supportKJForCredit
                                                && "1".equals(kjrecItem
                                                .getCRDTYPE())) {
                                            canUseBankCard = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Global.debug("是否可用银行卡支付:" + canUseBankCard);
                    // The first qualifying card ends the loop. A match opens the payment page, and
                    // no match takes the card-adding route.
                    if (canUseBankCard) {
                        runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE,
                                null);
                    } else {
                        runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY,
                                null);
                    }
                } else {
                    runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY,
                            null);
                }
            } else {
                // Without bank pay and with too little balance, the failure dialog tells the user
                // to top up, and its button ends the screen.
                runCallFunctionInHandler(
                        FLASH_LOGIN_FAILD,
                        new Object[]{"您的帐户余额不足，点击确认按钮前往和包客户端完成充值后再进行操作"});
            }
        } else {// 直接支付
            Global.debug("4");
            // Either the account total or the HEJUBAO balance covers the amount, so the payment
            // page opens directly.
            runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
        }
    }

    /**
     * 登陆后初始化返回
     *
     * @param initAndLoginRespbean
     */
    private void initAndLoginSuccessMethod(
            InitAndLoginRespbean initAndLoginRespbean) {
        // Stores the combined response in shared state before the update check, because
        // newNoNeedUpdateMethod reads it back from STORE_BEAN.initAndLoginRespbean.
        IPOSApplication
                .initAndloginSuccessVaribleAssignmentsMethod(initAndLoginRespbean);
        IPOSApplication.STORE_BEAN.NEW_VER_FLAG = initAndLoginRespbean
                .getExistNew();
        // A null, empty or "0" flag means no update, so routing goes on at once. Any other value
        // posts the update dialog with this response so that its later button can continue; the
        // dialog treats "2" as forced and "1" as optional.
        if (IPOSApplication.STORE_BEAN.NEW_VER_FLAG == null
                || "".equals(IPOSApplication.STORE_BEAN.NEW_VER_FLAG)
                || "0".equals(IPOSApplication.STORE_BEAN.NEW_VER_FLAG)) {
            newNoNeedUpdateMethod();
        } else {// existNew 不为0 且不为null 弹出更新对话框
            runCallFunctionInHandler(FLASH_SHOW_NEW_UPDATE,
                    new Object[]{initAndLoginRespbean});
        }

    }

    /**
     * 判断可用付款方式并跳转
     */
    private void gotoQZBankCardActivity() {
        // Refreshes the login bean through IPOSApplication before reading the pay flags. txnAmt
        // must parse as an int, otherwise Integer.valueOf throws NumberFormatException.
        IPOSApplication.setLoginRespBean();
        Integer orderAmount = Integer
                .valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt());
        // With neither account nor bank pay the flow fails with a message. Pay type PAYTYPE_2
        // takes the card-adding route, and every other type opens the payment page.
        if (!(IPOSApplication.STORE_BEAN.canUseAccountPayFlag)
                && !IPOSApplication.STORE_BEAN.canUsebankPayFlag) {// 账户和银行卡都不可用
            runCallFunctionInHandler(FLASH_LOGIN_FAILD,
                    new Object[]{"无可用付款方式"});
        } else if (Global.CONSTANTS_PAYTYPE_2
                .equals(IPOSApplication.STORE_BEAN.orderBean.getPayType())) {
            Global.debug("支付方式C2");
            runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY, null);
        } else {
            Global.debug("支付方式C4");
            runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
        }

    }

    /**
     * 跳转并显示快捷绑卡界面
     */
    private void gotoKJBankListActivity(int accountTextPayMoneyInt,
                                        int teketPayMoneyInt, String mBankPayItemPayMoneyInt,
                                        int money) {
        // With ticket pay enabled the password-input variant of the add-card screen opens;
        // otherwise the plain add-card screen opens.
        Intent intent = new Intent();
        if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag) {
            intent.setClass(this, KJAddCardInputPwdActivity.class);
        } else {
            intent.setClass(this, KJAddBankCardActivity.class);
        }
        // Each amount is stored both as a raw number and as text from TextUtils.getMoneyAsStr; the
        // bank portion already arrives as a String.
        PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
        payOrderReqBean.setMoneyUseAccount(accountTextPayMoneyInt);
        payOrderReqBean.setACCNYAMT(TextUtils
                .getMoneyAsStr(accountTextPayMoneyInt));
        payOrderReqBean.setFUNDAMT(TextUtils
                .getMoneyAsStr(mBankPayItemPayMoneyInt));
        payOrderReqBean.setMoneyUseTickets(teketPayMoneyInt);
        // The amount still to pay goes into shared state for the next screen rather than into the
        // intent.
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = money;
        intent.putExtra("payOrderReqBean", payOrderReqBean);
        // fromPage is the literal text "CONSTANTS_CANNOT_RETURN", not the value of a Global
        // constant.
        intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到添加银行卡界面
     */
    private void gotoKJAddCard(int accountTextPayMoneyInt,
                               int teketPayMoneyInt, String mBankPayItemPayMoneyInt, int money) {
        // Tickets count only when ticket pay is enabled and the ticket balance is above zero. A
        // zero balance takes the plain route even when the flag is on.
        boolean isUseTicket = IPOSApplication.STORE_BEAN.canUseTicketPayFlag
                && IPOSApplication.STORE_BEAN.ticketCanUse > 0;
        if (isUseTicket) {
            gotoKJAddCardInputPwdActivity(accountTextPayMoneyInt,
                    teketPayMoneyInt, mBankPayItemPayMoneyInt, money);
        } else {
            gotoBanKListActivity(accountTextPayMoneyInt, teketPayMoneyInt,
                    mBankPayItemPayMoneyInt, money);
        }

    }

    /**
     * Opens the payment detail screen with the amount split packed into a PayOrderReqBean.
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already at the top instead of stacking a
     * second one.
     */
    private void gotoBanKListActivity(int accountTextPayMoneyInt,
                                      int teketPayMoneyInt, String mBankPayItemPayMoneyInt, int money) {
        // 封装各种付款方式的金额
        PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
        payOrderReqBean.setMoneyUseAccount(accountTextPayMoneyInt);
        payOrderReqBean.setACCNYAMT(TextUtils
                .getMoneyAsStr(accountTextPayMoneyInt));
        payOrderReqBean.setFUNDAMT(TextUtils
                .getMoneyAsStr(mBankPayItemPayMoneyInt));
        payOrderReqBean.setMoneyUseTickets(teketPayMoneyInt);
        Intent intent = new Intent(FlashActivity.this,
                MinimumDetailsPaymentActivity.class);
        intent.putExtra("payOrderReqBean", payOrderReqBean);
        intent.putExtra("fromPage", Global.INTENT_GOTOLOGIN_FROMFLASH);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();

    }

    /**
     * Opens the same payment detail screen as the plain route, but with isTicketChecked true, and
     * first stores the amount still to pay in STORE_BEAN.moneyNeedToAdd.
     */
    private void gotoKJAddCardInputPwdActivity(int accountTextPayMoneyInt,
                                               int teketPayMoneyInt, String mBankPayItemPayMoneyInt, int money) {
        Intent intent = new Intent(FlashActivity.this,
                MinimumDetailsPaymentActivity.class);
        PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
        payOrderReqBean.setMoneyUseAccount(accountTextPayMoneyInt);
        payOrderReqBean.setACCNYAMT(TextUtils
                .getMoneyAsStr(accountTextPayMoneyInt));
        payOrderReqBean.setFUNDAMT(TextUtils
                .getMoneyAsStr(mBankPayItemPayMoneyInt));
        payOrderReqBean.setMoneyUseTickets(teketPayMoneyInt);
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = money;
        intent.putExtra("payOrderReqBean", payOrderReqBean);
        intent.putExtra("isTicketChecked", true);
        intent.putExtra("fromPage", Global.INTENT_GOTOLOGIN_FROMFLASH);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 新版初始化成功并且不需要更新的操作
     */
    private void newNoNeedUpdateMethod() {
        // A blank mobile number leads to the login screen. A registered user whose pay password
        // status equals the INITED constant runs the reset pre-check, and other registered users
        // go to the background-login check. An unregistered user goes to registration when canReg
        // is "1", otherwise to the cannot-register dialog.
        if (StreamsUtils.isStrNotBlank(IPOSApplication.STORE_BEAN.initAndLoginRespbean.getMblNo())) {// 手机号不为空
            if (IPOSApplication.STORE_BEAN.initAndLoginRespbean.isReg()) {
                // 已注册
                if (Global.CONSTANTS_PAYPASSWORDSSTS_INITED
                        .equals(IPOSApplication.STORE_BEAN.initAndLoginRespbean
                                .getPayPswDsts())) {
                    sendResetPreCheckRequest();
                } else {
                    // 已注册则进行是否后台登录判断
                    judgeBackgroudLoginOnNewVersion();
                }

            } else {

                if (IPOSApplication.STORE_BEAN.initAndLoginRespbean
                        .getCanReg() != null
                        && IPOSApplication.STORE_BEAN.initAndLoginRespbean
                        .getCanReg().equals("1")) {
                    runCallFunctionInHandler(FLASH_GOTO_REGISTER, null);
                } else {
                    showCanNotRegiestDialog();
                }

            }
        } else {// 如果手机号为空
            gotoLoginActivity();
        }

    }

    /**
     * 显示不能注册提示窗
     */
    private void showCanNotRegiestDialog() {
        // The dialog's button finishes this screen and exits the flow; no ResultManager result is
        // set on this path.
        MessageDialog messageDialog = new MessageDialog(
                FlashActivity.this,
                this.getResources()
                        .getString(
                                Resource.getStringByName(getApplicationContext(),
                                        "authenticationactivity_prompt")),
                this.getResources().getString(
                        Resource.getStringByName(getApplicationContext(),
                                "can_not_regiest")),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        Global.exit();
                    }
                }, null);
        messageDialog.show();
    }

    /**
     * 新版本判断是否进行后台登录
     */
    private void judgeBackgroudLoginOnNewVersion() {
        // 判断服务端返回是否需要后台登录
        if (IPOSApplication.STORE_BEAN.initAndLoginRespbean.getIsBind().equals(
                "1")) {
            // 是 进行后台登录
            gotoQZBankCardActivity();
        } else {
            // 否 进行登录界面
            gotoLoginActivity();
        }
    }

    /**
     * 初始化成功并且不需要更新的操作
     */
    public void noNeedUpdateMethod() {
        // Makes the registration and login decision for the init-only flow, reading
        // STORE_BEAN.initRespBean, which must be filled before this runs.
        Global.debug("initRespBean: "
                + IPOSApplication.STORE_BEAN.initRespBean);
        // An unregistered user who is allowed to register goes to the card-adding screen as a new
        // user. Otherwise the gateway flags decide between the payment choice screen and leaving.
        if (!IPOSApplication.STORE_BEAN.initRespBean.isReg()) {
            if (IPOSApplication.STORE_BEAN.initRespBean.getCanReg() != null
                    && IPOSApplication.STORE_BEAN.initRespBean.getCanReg()
                    .equals("1")) {
                // 未注册且允许用户注册
                Intent intent = new Intent(FlashActivity.this,
                        KJAddBankCardActivity.class);
                IPOSApplication.STORE_BEAN.isNewUser = true; // 新用户实名注册传值
                startActivity(intent);
                finish();

            } else if (IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW() != null
                    && IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW()
                    .length() >= 7) {
                // Indexes 5 and 6 hold the gateway debit and credit flags, as in isSupportWGKJ,
                // and the minimum length of 7 keeps both substrings in range. If both are "0" the
                // flow ends with result 0001; any other pair turns on gateway pay and opens
                // payment choice.
                String debitFlag = IPOSApplication.STORE_BEAN.initRespBean
                        .getPayWayGW().substring(5, 6);
                String creditFlag = IPOSApplication.STORE_BEAN.initRespBean
                        .getPayWayGW().substring(6, 7);
                if (debitFlag.equals("0") && creditFlag.equals("0")) {// 网关不可用
                    ResultManager.getInstance().setResult(
                            new ResultBean("0001"));
                    finish();
                    Global.exit();

                } else {
                    IPOSApplication.STORE_BEAN.isCanGateWayPay = true;
                    runCallFunctionInHandler(FLASH_GOTO_PAYMENTCHOOSE, null);
                }
            } else {
                // A null payWayGW or one shorter than 7 characters also ends the flow with result
                // 0001.
                ResultManager.getInstance().setResult(
                        new ResultBean("0001"));
                finish();
                Global.exit();
            }
        } else {
            // 已注册则进行是否后台登录判断
            if (IPOSApplication.STORE_BEAN.initRespBean.getPayPswdSts() != null
                    && IPOSApplication.STORE_BEAN.initRespBean.getPayPswdSts()
                    .equals(Global.CONSTANTS_PAYPASSWORDSSTS_INITED)) {
                // A registered user whose pay password status equals the INITED constant must
                // first go through the reset pre-check, whose reply comes back under key 801204.
                Global.debug("sendResetPreCheckRequest");
                sendResetPreCheckRequest();
            } else {
                Global.debug("已注册则进行是否后台登录判断");
                judgeBackgroundLogin();
            }

        }

    }

    /**
     * 登陆-判断是否后台登录
     */
    private void judgeBackgroundLogin() {
        // Entry from the WeChat quick page takes priority. Next, isBind "1" allows background
        // login, and every other case goes to the login screen. The phone number used for login is
        // chosen here in MobilePhone before the request is sent.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("from")
                && getIntent().getExtras().getString("from")
                .equals("FROM_WCYM")) {// 微信快捷,使用前台传过来的手机号
            // In this case background login uses the authenticated phone only when
            // useAccountByAuth is set; otherwise the login screen opens.
            if (IPOSApplication.STORE_BEAN.useAccountByAuth) {
                IPOSApplication.STORE_BEAN.MobilePhone = IPOSApplication.STORE_BEAN.authenticationPhone;
                sendLoginRequest();
            } else {
                gotoLoginActivity();
            }
        } else if (IPOSApplication.STORE_BEAN.initRespBean.getIsBind().equals(
                "1")) {// 由服务器判断是否需要后台登录
            // The merchant-supplied number is preferred. Without it, MobilePhone is set to the
            // authenticated number and the account chooser opens instead of logging in.
            if (IPOSApplication.STORE_BEAN.SHMobilePhone != null) {// 若商户传了手机号，进行后台登录
                Global.debug("如果已经安全认证，商户传了手机号，则后台登陆");
                IPOSApplication.STORE_BEAN.MobilePhone = IPOSApplication.STORE_BEAN.SHMobilePhone;
                sendLoginRequest();
            } else {// 若商户未传手机号，则进入账户选择界面
                Global.debug("如果已经安全认证，商户没传手机号，则需要用户选择");
                IPOSApplication.STORE_BEAN.MobilePhone = IPOSApplication.STORE_BEAN.authenticationPhone;
                gotoChooseAccountActivity();
            }
        } else {// 未开启后台登录，则进入登陆界面
            Global.debug("如果没有安全认证，则不支持后台登陆，跳转到登陆界面");
            gotoLoginActivity();

        }
    }

    /**
     * 显示登陆窗口
     */
    private void showGotoLoginDialog() {
        // Shown when the login number does not match; its button opens the login screen.
        MessageDialog messageDialog = new MessageDialog(
                FlashActivity.this,
                this.getResources().getString(
                        Resource.getStringByName(getApplicationContext(),
                                "common_tips")),
                this.getResources().getString(
                        Resource.getStringByName(getApplicationContext(),
                                "flashactivity_numinconformity")),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoLoginActivity();
                    }
                }, null);
        messageDialog.show();
    }

    /**
     * 初始化发送更新
     */
    private void showUpdateDialog() {
        // 强制升级可能需要，关闭微信和卡界面
        List listActivity = BaseActivity.getActivityList();
        // The break right after each removal means at most one matching web activity is closed per
        // call. It also means the for-each iterator is never advanced after the list has changed.
        for (Activity activity : (List<Activity>) listActivity) {
            if (activity instanceof WCYMWebActivity) {
                activity.finish();
                listActivity.remove(activity);
                break;
            }
            if (activity instanceof JFCLLWebActivity) {
                activity.finish();
                listActivity.remove(activity);
                break;
            }
        }
        // The update dialog both runs as a Runnable on a new thread and is shown. It cannot be
        // cancelled, so the back key does not close it.
        updateDialog = new UpdateDialog(FlashActivity.this,
                IPOSApplication.STORE_BEAN.UPDATE_URL);
        updateDialog.setCancelable(false);
        new Thread(updateDialog).start();
        updateDialog.show();
    }

    /**
     * 显示版本更新对话框
     */
    private void showUpdateDialog(final InitRespbean initRespBean) {
        // initRespbean 是为了点击取消使用的
        View.OnClickListener btnListener = null;
        View.OnClickListener startupdatedialog = null;

        // A non-empty newVerUrl replaces the stored update URL; a null or empty one keeps the
        // previous value.
        IPOSApplication.STORE_BEAN.UPDATE_URL = (initRespBean.getNewVerUrl() == null || "".equals(initRespBean
                .getNewVerUrl())) ? IPOSApplication.STORE_BEAN.UPDATE_URL : initRespBean
                .getNewVerUrl();
        startupdatedialog = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        };
        // prompt is compared with the text "null", not with a null reference. A real null prompt
        // is passed to the dialog unchanged.
        String prompt = initRespBean.getPrompt();
        // A forced update shows a one-button MessageDialog whose button starts the download, so
        // the user has no way to continue without updating.
        if ("2".equals(IPOSApplication.STORE_BEAN.NEW_VER_FLAG)) {// 强制更新
            prompt = "null".equals(prompt) ? ""
                    + this.getString(Resource.getStringByName(
                    getApplicationContext(), "app_name"))
                    + this.getResources().getString(
                    Resource.getStringByName(
                            getApplicationContext(),
                            "flashactivity_newversion_exit"))
                    : prompt;
            String okStr = this
                    .getResources()
                    .getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_update_ok"));
            MessageDialog messageDialog = new MessageDialog(
                    FlashActivity.this,
                    this.getResources().getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_updateprompt")), prompt,
                    startupdatedialog, okStr);
            messageDialog.show();
            // The key listener is attached after show. Because it returns true, every key event is
            // consumed, and only the first release of back (with no repeat) opens the give-up
            // dialog.
            messageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 拦截返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        showGiveupDialog();
                    }
                    return true;
                }
            });
        } else if ("1".equals(IPOSApplication.STORE_BEAN.NEW_VER_FLAG)) {// 选择更新
            prompt = "null".equals(prompt) ? this.getResources().getString(
                    Resource.getStringByName(getApplicationContext(),
                            "flashactivity_newversion_cancle")) : prompt;
            // Choosing later continues routing with the same init response, as if no update had
            // been offered.
            btnListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gotoPage(initRespBean);
                }
            };
            String holdOnStr = this
                    .getResources()
                    .getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_update_ca"));
            ConfirmDialog confirmDialog = new ConfirmDialog(
                    FlashActivity.this,
                    this.getResources().getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_updateprompt")), prompt,
                    this.getResources()
                            .getString(
                                    Resource.getStringByName(
                                            getApplicationContext(),
                                            "flashactivity_update_ok")),
                    startupdatedialog, holdOnStr, btnListener);
            confirmDialog.show();
            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 拦截返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        showGiveupDialog();
                    }
                    return true;
                }
            });
        } else {
            // For any other flag value the same confirm dialog is built, but btnListener is still
            // null, so no listener is passed for the second button.
            prompt = "null".equals(prompt) ? this.getResources().getString(
                    Resource.getStringByName(getApplicationContext(),
                            "flashactivity_newversion_cancle")) : prompt;
            String holdOnStr = this
                    .getResources()
                    .getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_update_ca"));
            ConfirmDialog confirmDialog = new ConfirmDialog(
                    FlashActivity.this,
                    this.getResources().getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_updateprompt")), prompt,
                    this.getResources()
                            .getString(
                                    Resource.getStringByName(
                                            getApplicationContext(),
                                            "flashactivity_update_ok")),
                    startupdatedialog, holdOnStr, btnListener);
            confirmDialog.show();
            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 拦截返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        showGiveupDialog();
                    }
                    return true;
                }
            });
        }

    }

    /**
     * 显示版本更新对话框（新版初始化登录）
     */
    private void showNewUpdateDialog(final InitAndLoginRespbean initAndloginRespbean) {
        // Mirrors showUpdateDialog for the combined init-and-login response, using the same flag
        // values and dialogs.
        View.OnClickListener btnListener = null;
        View.OnClickListener startupdatedialog = null;

        IPOSApplication.STORE_BEAN.UPDATE_URL = (initAndloginRespbean.getNewVerUrl() == null
                || "".equals(initAndloginRespbean
                .getNewVerUrl())) ? IPOSApplication.STORE_BEAN.UPDATE_URL : initAndloginRespbean
                .getNewVerUrl();
        startupdatedialog = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        };
        String prompt = initAndloginRespbean.getPrompt();
        if ("2".equals(IPOSApplication.STORE_BEAN.NEW_VER_FLAG)) {// 强制更新
            prompt = "null".equals(prompt) ? ""
                    + this.getString(Resource.getStringByName(
                    getApplicationContext(), "app_name"))
                    + this.getResources().getString(
                    Resource.getStringByName(
                            getApplicationContext(),
                            "flashactivity_newversion_exit"))
                    : prompt;
            String okStr = this
                    .getResources()
                    .getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_update_ok"));
            MessageDialog messageDialog = new MessageDialog(
                    FlashActivity.this,
                    this.getResources().getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_updateprompt")), prompt,
                    startupdatedialog, okStr);
            messageDialog.show();
            messageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 拦截返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        showGiveupDialog();
                    }
                    return true;
                }
            });
        } else if ("1".equals(IPOSApplication.STORE_BEAN.NEW_VER_FLAG)) {// 选择更新
            prompt = "null".equals(prompt) ? this.getResources().getString(
                    Resource.getStringByName(getApplicationContext(),
                            "flashactivity_newversion_cancle")) : prompt;
            // Here "later" goes on to newNoNeedUpdateMethod, which reads the combined response
            // this dialog came from.
            btnListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    newNoNeedUpdateMethod();
                }
            };
            String holdOnStr = this
                    .getResources()
                    .getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_update_ca"));
            ConfirmDialog confirmDialog = new ConfirmDialog(
                    FlashActivity.this,
                    this.getResources().getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_updateprompt")), prompt,
                    this.getResources()
                            .getString(
                                    Resource.getStringByName(
                                            getApplicationContext(),
                                            "flashactivity_update_ok")),
                    startupdatedialog, holdOnStr, btnListener);
            confirmDialog.show();
            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 拦截返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        showGiveupDialog();
                    }
                    return true;
                }
            });
        } else {
            // For flag values other than "1" and "2" the later button again gets a null listener.
            prompt = "null".equals(prompt) ? this.getResources().getString(
                    Resource.getStringByName(getApplicationContext(),
                            "flashactivity_newversion_cancle")) : prompt;
            String holdOnStr = this
                    .getResources()
                    .getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_update_ca"));
            ConfirmDialog confirmDialog = new ConfirmDialog(
                    FlashActivity.this,
                    this.getResources().getString(
                            Resource.getStringByName(getApplicationContext(),
                                    "flashactivity_updateprompt")), prompt,
                    this.getResources()
                            .getString(
                                    Resource.getStringByName(
                                            getApplicationContext(),
                                            "flashactivity_update_ok")),
                    startupdatedialog, holdOnStr, btnListener);
            confirmDialog.show();
            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 拦截返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        showGiveupDialog();
                    }
                    return true;
                }
            });
        }

    }

    /**
     * 获取sessionID
     */
    private void sendInitRequest() {

        // The session id is cleared before a fresh init request is sent.
        IPOSApplication.STORE_BEAN.SESSION_ID = null;

        InitReqBean initReqBean = new InitReqBean();
        initReqBean.setOrderType(IPOSApplication.STORE_BEAN.orderBean
                .getOrderType());
        // A phone number passed by the merchant becomes the active MobilePhone before init.
        if (IPOSApplication.STORE_BEAN.SHMobilePhone != null) {
            IPOSApplication.STORE_BEAN.MobilePhone = IPOSApplication.STORE_BEAN.SHMobilePhone;
        }
        // Merchant and SWT orders, and top-ups (businessType 1 or 2), also send the order session
        // id; all other orders send only the order number.
        if (Global.CONSTANTS_ORDERTYPE_MERC
                .equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
                || Global.CONSTANTS_ORDERTYPE_SWT
                .equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
                || "1".equals(IPOSApplication.STORE_BEAN.orderBean
                .getBusinessType())
                || "2".equals(IPOSApplication.STORE_BEAN.orderBean
                .getBusinessType())) {
            initReqBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
                    .getCmpayOrderId());
            initReqBean
                    .setOrderSession(IPOSApplication.STORE_BEAN.orderBean
                            .getOrderSessionId());
        } else {
            initReqBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
                    .getCmpayOrderId());
        }
        Global.debug("orderBean   " + IPOSApplication.STORE_BEAN.orderBean);
        Global.debug("store   " + initReqBean.getMblno());
        // The reply comes back through onDone, whose InitRespbean branch routes on success.
        addProcess(initReqBean);
    }

    // 账户登陆
    private void sendLoginRequest() {

        // Nothing is set on the request here; callers choose MobilePhone before calling.
        LoginReqBean loginReqBean = new LoginReqBean();

        addProcess(loginReqBean);
    }

    private void sendInitAndLoginRequest() {
        IPOSApplication.STORE_BEAN.SESSION_ID = null;

        InitAndLoginReqBean initAndLoginReqbean = new InitAndLoginReqBean();
        // Only merchant and SWT orders add the order session here; unlike sendInitRequest, the
        // business type is not checked.
        if (Global.CONSTANTS_ORDERTYPE_MERC
                .equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
                || Global.CONSTANTS_ORDERTYPE_SWT
                .equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
            initAndLoginReqbean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
                    .getCmpayOrderId());
            initAndLoginReqbean
                    .setOrderSession(IPOSApplication.STORE_BEAN.orderBean
                            .getOrderSessionId());
        } else {
            initAndLoginReqbean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean
                    .getCmpayOrderId());
        }
        // The combined request also carries the agreement number, card type, order type and order
        // date from the order.
        initAndLoginReqbean.setAgrNo(IPOSApplication.STORE_BEAN.orderBean
                .getAgrno());
        initAndLoginReqbean.setCardType(IPOSApplication.STORE_BEAN.orderBean
                .getCapcrdtyp());
        initAndLoginReqbean.setOrderType(IPOSApplication.STORE_BEAN.orderBean
                .getOrderType());
        initAndLoginReqbean.setOrderDate(IPOSApplication.STORE_BEAN.orderBean
                .getOrderDate());
        addProcess(initAndLoginReqbean);
    }

    /**
     * Reports network operator, network type and the order number taken from getOrderNum, which is
     * not the same getter as the getCmpayOrderId used by the init requests.
     */
    private void sendJFCLLTJRequest() {
        JFCLLTjReq jfcllTjReq = new JFCLLTjReq();
        jfcllTjReq.setNET_OPR(IPOSApplication.STORE_BEAN.NET_OP);
        jfcllTjReq.setNET_TYP(IPOSApplication.STORE_BEAN.NetType);
        jfcllTjReq.setORD_NO(IPOSApplication.STORE_BEAN.orderBean.getOrderNum());
        addProcess(jfcllTjReq);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the user cannot leave the screen while startup runs; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 远程登录错误，显示弹出框提示
     */
    private void showRemoteMerloginErrorDialog() {
        // The confirm button clears the phone and authentication state and sends the user to
        // payment choice. The other button sets result 2001 and exits the flow.
        ConfirmDialog confirmDialog = new ConfirmDialog(
                FlashActivity.this,
                FlashActivity.this.getResources().getString(
                        Resource.getStringByName(getApplicationContext(),
                                "common_tips")),
                FlashActivity.this.getResources().getString(
                        Resource.getStringByName(getApplicationContext(),
                                "authenticationactivity_unallowed")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IPOSApplication.STORE_BEAN.MobilePhone = null;
                        IPOSApplication.STORE_BEAN.isAuthentication = false;
                        gotoPaymentChooseActivity();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultManager.getInstance().setResult(
                        new ResultBean("2001"));
                finish();
                Global.exit();

            }
        });
        confirmDialog.show();
    }

    /**
     * Unlike the two-argument version, the button sets result 5001 and only finishes this screen
     * without calling Global.exit; the dialog cannot be cancelled.
     */
    private void showLoginErrorDialog(String stringBody) {
        MessageDialog messageDialog = new MessageDialog(
                FlashActivity.this,
                this.getResources().getString(
                        Resource.getStringByName(getApplicationContext(),
                                "common_tips")), stringBody,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ResultManager.getInstance().setResult(
                                new ResultBean("5001"));
                        finish();
                    }
                }, null);
        messageDialog.setCancelable(false);
        messageDialog.show();

    }

    /**
     * 跳转到安全认证界面
     */
    private void gotoAuthActivity() {
        Intent intent = new Intent(FlashActivity.this,
                AuthenticationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到支付方式选择界面
     */
    private void gotoPaymentChooseActivity() {
        Intent intent = new Intent(FlashActivity.this, PaymentChoose.class);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到注册界面
     */
    private void gotoRegisterActivity() {
        // REG_MOBILE carries the mobile number held in STORE_BEAN.initRespBean.
        Intent intent = new Intent(FlashActivity.this, RegisterActivity.class);
        intent.putExtra("REG_MOBILE", IPOSApplication.STORE_BEAN.initRespBean
                .getMobileNo());
        intent.putExtra(Global.INTENT_GOTOREG_FROMFLAG,
                Global.INTENT_GOTOREG_FROMFLASH);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到支付页面
     */
    private void gotoPaymentPage() {
        Intent intent = new Intent(FlashActivity.this,
                MinimumDetailsPaymentActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP keeps the payment screen from being stacked twice if it is
        // already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到登陆界面
     */
    private void gotoLoginActivity() {
        Intent intent = new Intent(FlashActivity.this, LoginActivity.class);
        intent.putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG,
                Global.INTENT_GOTOLOGIN_FROMFLASH);
        startActivity(intent);
        finish();
    }

    /**
     * 进入账户选择界面
     */
    private void gotoChooseAccountActivity() {
        Intent intent = new Intent(FlashActivity.this,
                PayAccountChooseActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 根据网关权限位判断是否支持网关快捷，并设置借贷记标志
     *
     * @return 是否可以使用网关
     */
    private boolean isSupportWGKJ() {
        // Reads STORE_BEAN.initRespBean's payWayGW, which must be filled before this runs. Index 5
        // is the debit flag and index 6 the credit flag, and any character other than "0" counts
        // as on. Example: "0000010" gives debit '1' and credit '0', so supportDebitKJ is true,
        // supportCreditKJ false, and the method returns true. A null or shorter string returns
        // false and leaves both support flags as they were.
        String creditFlag = "";
        String debitFlag = "";
        String payWayGW = "";
        payWayGW = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW();
        if (payWayGW != null && payWayGW.length() >= 7) {// 权限位数目够7位
            debitFlag = payWayGW.substring(5, 6);
            creditFlag = payWayGW.substring(6, 7);
            if (debitFlag.equals("0")) {
                IPOSApplication.STORE_BEAN.supportDebitKJ = false;
            } else {
                IPOSApplication.STORE_BEAN.supportDebitKJ = true;
            }
            if (creditFlag.equals("0")) {
                IPOSApplication.STORE_BEAN.supportCreditKJ = false;
            } else {
                IPOSApplication.STORE_BEAN.supportCreditKJ = true;
            }
            if (debitFlag.equals("0") && creditFlag.equals("0")) {// 网关借记贷记未开启
                IPOSApplication.STORE_BEAN.isCanGateWayPay = false;
                return false;
            }
            IPOSApplication.STORE_BEAN.isCanGateWayPay = true;
            return true;
        } else {
            IPOSApplication.STORE_BEAN.isCanGateWayPay = false;
            return false;
        }

    }

    /**
     * 根据新版返回的权限位判断是否有网关
     *
     * @return 是否可以使用网关
     */
    private boolean isSupportWGKJByNewVersion() {
        // Applies the same index 5 and 6 test to the combined response's getPayWay but sets only
        // isCanGateWayPay, not the separate debit and credit flags.
        String creditFlag = "";
        String debitFlag = "";
        String payWayGW = "";
        payWayGW = IPOSApplication.STORE_BEAN.initAndLoginRespbean.getPayWay();
        if (payWayGW != null && payWayGW.length() >= 7) {// 权限位数目够7位
            debitFlag = payWayGW.substring(5, 6);
            creditFlag = payWayGW.substring(6, 7);
            if (debitFlag.equals("0") && creditFlag.equals("0")) {// 网关借记贷记未开启
                IPOSApplication.STORE_BEAN.isCanGateWayPay = false;
                return false;
            }
            IPOSApplication.STORE_BEAN.isCanGateWayPay = true;
            return true;
        } else {
            IPOSApplication.STORE_BEAN.isCanGateWayPay = false;
            return false;
        }
    }

    /**
     * 重置密码预检查
     */
    private void sendResetPreCheckRequest() {
        // The progress dialog stays up until onDone receives a reply, since onDone dismisses it
        // for every key except 2100020.
        showProgressDialog("正在查询重置方式，请稍后...");
        ResetPreCheckReq req = new ResetPreCheckReq();
        req.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
        addProcess(req);
    }

    /**
     * 跳转到重置支付密码界面
     */
    private void gotoResetPasswordsActivity() {
        Intent intent = new Intent(FlashActivity.this,
                ResetPasswordsActivity.class);
        // Opens the reset screen in its direct reset mode, marked as coming from the payment page.
        intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE,
                Global.CONSTANTS_RESETTYPE_DER);
        intent.putExtra("INTENT_GOTORESETPWD_FROMFLAG",
                "INTENT_GOTORESETPWD_FROMPAYPAGE");
        startActivity(intent);
        finish();
    }

    /**
     * Builds the WeChat order request from the app id and the order session, with capture mode
     * "I"; its reply is handled in onDone under key 803101.
     */
    private void sendWxPayRequest() {
        Global.debug("发送微信支付请求");
        WXPayReqBean wxPayReqBean = new WXPayReqBean();
        wxPayReqBean.setAPPID(IPOSApplication.AppId);
        wxPayReqBean
                .setSESS_ID(IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId());
        wxPayReqBean.setPAY_CAP_MOD("I");
        addProcess(wxPayReqBean);
    }

    /**
     * 请求完成后
     *
     * @param wXPayRespBean
     */
    private void wxcreateordersuccess(WXPayRespBean wXPayRespBean) {
        Global.debug(wXPayRespBean);
        RequestMsg msg = new RequestMsg();
        // The token id is set only when the reply has a non-empty one; otherwise the message goes
        // out without it.
        if (wXPayRespBean.getTokenid() != null
                && !"".equals(wXPayRespBean.getTokenid())) {
            msg.setTokenId(wXPayRespBean.getTokenid());
        }
        msg.setTradeType(MainApplication.WX_APP_TYPE);
        msg.setAppId(IPOSApplication.AppId);
        // Hands the order to the payment plugin as a WeChat app trade and then finishes this
        // screen.
        PayPlugin.unifiedAppPay(FlashActivity.this, msg);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
