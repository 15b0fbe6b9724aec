/*
 * Runs the small-amount payment detail screen. It shows the merchant and the order amount, lets
 * the user apply a voucher, and picks a funding source: account balance, the
 * CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO balance, a bound quick-pay card, or adding a card. The flow
 * shares state through instance fields such as minimumPayType, payBank, amount, isTicketAll and
 * passwordsInput, and through the application-wide IPOSApplication.STORE_BEAN, whose
 * moneyNeedToAdd is rewritten on voucher changes. initData picks the starting pay type; the
 * confirm button enters judgePayment, which may detour through password entry or a card lookup
 * before payEvent and payOrder build a request through addProcess. Server replies reach onDone,
 * are posted as message codes through runCallFunctionInHandler, and call() turns each code into
 * the next step: another request, a dialog or a new screen.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.YLOrderBean;
import com.brinofen.ipos2.beans.req.GetSmsCodeForKJReq;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.QueryParameterReqBean;
import com.brinofen.ipos2.beans.req.QuicklyOneCardReqBean;
import com.brinofen.ipos2.beans.resp.GetSmsCodeForKJRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.beans.resp.QueryParameterRespBean;
import com.brinofen.ipos2.beans.resp.QuicklyOneCardRespBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：小额详情页面
 */
public class MinimumDetailsPaymentActivity extends BaseActivity implements
        View.OnClickListener {

    //消息常量
    private static final int MINIPAYMENT_REQ_WRONGTIPS = FIRST_VALUE++;
    /**
     * Each FIRST_VALUE++ reads the shared counter and then advances it, so these codes get
     * consecutive distinct values in declaration order. call() compares resultCode against them,
     * and inserting or moving one shifts the value of every code declared after it.
     */
    private static final int MIMIPAYMENT_CHECKPASSWORDS_SUCCESS = FIRST_VALUE++;
    private static final int MINIPAYMENT_PAY_SUCCESS = FIRST_VALUE++;
    private static final int MINIPAYMENT_RESET_DIRECT = FIRST_VALUE++;
    private static final int MINIPAYMENT_CKECKPWD_WRONG = FIRST_VALUE++;
    public static final int PAY_SUCCESS = FIRST_VALUE++;
    private static final int MINIPAYMENT_CKECKPWD_CLOCK = FIRST_VALUE++;
    private static final int MINIPAYMENT_RESET_GET_CONDITION = FIRST_VALUE++;
    private static final int MINIPAYMENT_WRONG_FLAG = FIRST_VALUE++;
    private static final int DATA_FAILD = FIRST_VALUE++;
    private static final int ANIMATION_TO_FINISH = FIRST_VALUE++;
    public static final int SUPPORT_K = FIRST_VALUE++;
    public static final int SUPPORT_YL_KJ = FIRST_VALUE++;
    public static final int QUERYPARAM = FIRST_VALUE++;
    //易联银不支持此卡
    private static final int YL_BANK_ENABLE = FIRST_VALUE++;
    public static final int SUPPORT_YL = FIRST_VALUE++;
    private static final int CHOOSE_OTHER_PAYMENT = FIRST_VALUE++;
    public static final int NO_SUPPORT_YL = FIRST_VALUE++;
    public static final int Risk1_Request = FIRST_VALUE++;

    //状态标志位
    private boolean animationIsShow = false;//动画是否显示过
    /**
     * Set in onDone to whether the latest payment reply carried request key 801508. On
     * MINIPAYMENT_WRONG_FLAG, call() reads it to choose payHJBfail over payFail.
     */
    private boolean hjb_Flag = false;
    private boolean isNoPWD; // 是否能够无密码支付
    /**
     * Follows the voucher checkbox. Every request builder sends it as the isRedPack flag, "1" or
     * "0", and gotoKJAddCard uses it to decide whether a password is collected before the card
     * flow.
     */
    private boolean isUseTicket;//是否使用代金券

    /**订单相关*/
    private long orderMoney;//订单总额
    private String orderMerName;//商户名称

    /**支付摘要*/
    public static String minimumPayType;//小额支付类型
    /**
     * Agreement code copied from the chosen card's BNKAGRCD each time payBank is taken from a
     * returned choice or from the default selection in refillBankInfo.
     */
    public static String payBankAGree;//银行卡协议号
    private String bindType;

    /**
     * The choice returned by MinimumChangePaymentActivity through onActivityResult. While it is
     * null, updatePayType recomputes the default source through initChooseOtherPaymentTypeEvent
     * instead of showing a user pick.
     */
    private MinimumPayTypeVo payTypeVo;//选择的支付对象

    /**
     * Kept from onDone when a successful payment reply has NCUFLG "Y", just before it is handed to
     * payMentForYL.
     */
    private PayOrderRespbean payOrderRespbeanForYL;//易联支付

    /**
     * Card parameters from a successful 801570 reply. buildSmsReq reads the phone, bank,
     * agreement, card type, holder name and ID from it, so it has to be set before buildSmsReq
     * runs.
     */
    private QueryParameterRespBean kjparams;
    /**
     * Built by buildSmsReq. getKJsms sends it, and gotoInputUserInfoActivity, gotoUploadSms and
     * gotoBankCardPayActivity forward it as an extra.
     */
    private GetSmsCodeForKJReq smsReq;


    /**布局*/
    private LinearLayout layoutView; //动画视图

    private RelativeLayout payment_return;//返回
    private RelativeLayout layout_payName;//支付名称
    private Button btn_payment_help;//常见问题
    private TextView payment_order_formTextView;//为某某某
    private TextView payment_payType;//支付方式标志
    private RelativeLayout payment_type_re;//选择支付方式布局
    private RelativeLayout payment_accountPay_re;//账户余额布局
    private TextView payment_monetary;//需要支付金额
    private TextView payment_ticketNum;//代金券金额
    private CheckBox checkBoxTicketsPay;//代金券选择check
    private Button payment_determin;//确定按钮

    /**支付相关对象*/
    private long amount = 0;//代金券金额
    /**
     * True only when the voucher covers the whole order. The pickers check !isTicketAll before
     * overwriting minimumPayType, so it stays at CONSTANTS_MINIMUM_PAYTYPE_TICKET; updatePayType
     * also greys the pay-type row and makes it unclickable.
     */
    private boolean isTicketAll = false;
    /**
     * Set by initNoPasswordsEvent. It becomes true for a card with bankPayType "1" when the order
     * amount is at most noPwdAccountFroWCYM. judgePayment then sends such a card to
     * goToUsePasswordsPayEvent, and payForYLByWG adds MSNFLG "Y" while it is true.
     */
    private boolean needPwdForWCYM; // 无磁有密是否支持免密支付
    /**
     * Defaults to true. initNoPasswordsEvent clears it when the user's no-password flag is on and
     * the order amount is within usernpBal, which lets judgePayment go to payEvent without a
     * password.
     */
    private boolean needPwdForKJ; // 快捷是否需要密码
    /**
     * The selected card. sendIsQuickParmRequest, sendBankPayRequest, the payForYLByWG builders and
     * buildSmsReq read its fields directly, so paths reaching them need it set by initData,
     * refillBankInfo or a returned choice.
     */
    private KJRecItem payBank; // 选择的快捷卡
    /**
     * SMS serial number. It is taken from an 801581 reply or from the authentication branch in
     * call(), stays empty until then, and is copied into KJSMSJrnNo of later payment requests.
     */
    private String smsJrnno = "";//短信流水号
    /**
     * The pay password. It counts as present only at exactly six characters. It is filled from
     * STORE_BEAN.usePayPsw in initData or from the InputPassWordActivity result in
     * onActivityResult.
     */
    private String passwordsInput;//支付页面密码

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    //绑定控件
    @Override
    protected void findViews() {

        // The layout and every view ID are resolved by name through Resource.getResourceByName
        // with mLayoutClass and mIdClass, so each string here has to match an existing resource
        // name.
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_details_of_payment"));

        layoutView = (LinearLayout) this.findViewById(Resource.getResourceByName(mIdClass, "layout_view_details_payment"));

        payment_return = (RelativeLayout) this.findViewById(Resource.getResourceByName(mIdClass, "btn_close_details_payment"));
        layout_payName = (RelativeLayout) this. findViewById(Resource.getResourceByName(mIdClass, "layout_text_payname_details"));
        btn_payment_help = (Button) this.findViewById(Resource.getResourceByName(mIdClass, "btn_help_details_payment"));
        payment_order_formTextView = (TextView) this.findViewById(Resource.getResourceByName(mIdClass, "text_order_details_payment"));
        payment_payType = (TextView) this.findViewById(Resource.getResourceByName(mIdClass, "text_payway_details_payment")); // 点进去的类型
        payment_type_re = (RelativeLayout) this.findViewById(Resource.getResourceByName(mIdClass, "layout_pay_amount_details_payment"));
        payment_monetary = (TextView) this.findViewById(Resource.getResourceByName(mIdClass, "text_pay_amount_details_payment"));
        checkBoxTicketsPay = (CheckBox) this.findViewById(Resource.getResourceByName(mIdClass, "check_ticket_details_payment"));
        payment_accountPay_re = (RelativeLayout) this.findViewById(Resource.getResourceByName(mIdClass, "layout_ticket_details_payment"));
        payment_ticketNum = (TextView) this.findViewById(Resource.getResourceByName(mIdClass, "text_ticket_amount_details_payment"));
        payment_determin = (Button) this.findViewById(Resource.getResourceByName(mIdClass, "btn_affirm_details_payment"));

    }

    //添加监听
    @Override
    protected void addAction() {

        //自下向上动画
        Animation animation = AnimationUtils.loadAnimation(this,
                Resource.getAnimByName(getApplicationContext(), "bottom_in_anim"));
        // Slides the content panel in from the bottom. finishForAnimation plays the matching
        // slide-out on the same panel.
        layoutView.startAnimation(animation);

        //为点击事件添加监听
        payment_return.setOnClickListener(this);
        payment_determin.setOnClickListener(this);
        payment_type_re.setOnClickListener(this);
        btn_payment_help.setOnClickListener(this);

        //代金券选择
        checkBoxTicketsPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {



                // Checking the box splits into full cover and partial cover. Unchecking resets
                // amount to 0 and restores the full order as moneyNeedToAdd. Each branch redraws
                // the amount label from moneyNeedToAdd.
                if (checked) {
                    // 记录是否使用代金券
                    isUseTicket = true;
                    // 代金券金额足以支付订单
                    if (IPOSApplication.STORE_BEAN.ticketCanUse >= orderMoney) {
                        /* 只使用代金券就可以抵消全部支付款项 */
                        minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET;
                        // Full cover: the voucher pays the order total and nothing remains.
                        // Example: ticketCanUse 1200 against order 1000 sets amount to 1000 and
                        // moneyNeedToAdd to 0, then updatePayType greys the pay-type row.
                        isTicketAll = true;
                        amount = orderMoney;
                        IPOSApplication.STORE_BEAN.moneyNeedToAdd = 0L;
                        String extMoneyStr = TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd) + "元";
                        payment_monetary.setText(extMoneyStr);
                        updatePayType();
                    } else {
                        /* 使用代金券还不够支付全款，需要支付其他形式的支付方式 */
                        isTicketAll = false;
                        // Partial cover spends the whole usable voucher and leaves the rest to
                        // another source. updatePayType is not called on this branch, so the shown
                        // pay type stays as it was.
                        amount = IPOSApplication.STORE_BEAN.ticketCanUse;
                        IPOSApplication.STORE_BEAN.moneyNeedToAdd = orderMoney - amount;
                        String extMoneyStr = TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd) + "元";
                        payment_monetary.setText(extMoneyStr);
                    }
                } else {
                    // 记录是否使用代金券
                    isUseTicket = false;
                    amount = 0L;
                    isTicketAll = false;
                    // amount was just zeroed, so this restores moneyNeedToAdd to orderMoney.
                    IPOSApplication.STORE_BEAN.moneyNeedToAdd = orderMoney - amount;
                    String extMoneyStr = TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd) + "元";
                    // Once the amount is shown, the user is asked to bind a card if the account
                    // balance is below the order and the card list is null or empty. Otherwise the
                    // default pay type is recomputed through updatePayType.
                    payment_monetary.setText(extMoneyStr);
                    /* 余额不足且没有绑定银行卡 */
                    if ((IPOSApplication.STORE_BEAN.moneyInAccount < orderMoney && IPOSApplication.STORE_BEAN.loginRespBean
                            .getKtRecItems() == null)
                            || (IPOSApplication.STORE_BEAN.moneyInAccount < orderMoney
                            && IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() != null && IPOSApplication.STORE_BEAN.loginRespBean
                            .getKtRecItems().size() < 1)) {
                        /* 弹出窗口提示是否去添加银行卡 */
                        showBindBankDialog();
                    } else {
                        /* 更新支付方式 */
                        updatePayType();
                    }
                }
            }
        });
    }

    /**支付页面数据初始化*/
    @Override
    protected void initData() {

        // 获取订单金额或者订单总额
        try {

            // A missing or non-numeric txnAmt jumps to the catch before orderMerName is read, so
            // the merchant name also stays unset and its row is hidden below.
            orderMoney = Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
                    .getTxnAmt());
            orderMerName = IPOSApplication.STORE_BEAN.orderBean.getMerName();

        } catch (Exception e) {
            Global.debug("支付页面订单金额报错：" + e);
        }

        // Takes the stored STORE_BEAN.usePayPsw when no password is held or the held one is
        // shorter than six characters. A held value of six or more characters is kept.
        if (passwordsInput == null) {
            if (IPOSApplication.STORE_BEAN.usePayPsw != null) {
                passwordsInput = IPOSApplication.STORE_BEAN.usePayPsw;
            }
        } else if (passwordsInput.length() < 6) {
            if (IPOSApplication.STORE_BEAN.usePayPsw != null) {
                passwordsInput = IPOSApplication.STORE_BEAN.usePayPsw;
            }
        }

        // 商户名称初始化
        if ((orderMerName != null) && (!("".equals(orderMerName)))) {
            // A null or empty merchant name hides the whole name row rather than showing the
            // prefix alone.
            payment_order_formTextView.setText("为" + orderMerName);
        } else {
            layout_payName.setVisibility(View.GONE);
        }

        // 订单金额初始化
        String moneyText = TextUtils.getMoneyAsStr(orderMoney) + "元";
        // The range passed is 0 to length - 1, which stops before the final unit character, so
        // only the number part gets the larger size and colour.
        TextUtils.setTextSizeAndColor(payment_monetary, moneyText, 0, moneyText.length() - 1, 1.5f, getApplicationContext(),
                Resource.getColorByName(getApplicationContext(), "color_13252e"));

        // Until a voucher is applied, the whole order is still to be paid. Voucher changes and the
        // card builders overwrite this shared value later.
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = orderMoney;


        // versionType "1" fixes the pay type from the order itself and hides the chooser row. Any
        // other value shows the chooser and lets initChoosePaymentTypeEvent pick the defaults.
        if ("1".equals(IPOSApplication.STORE_BEAN.orderBean.getVersionType())) {

            payment_type_re.setVisibility(View.GONE);

            // For CONSTANTS_PAYTYPE_2 the confirm button gets the add-card next-step text and the
            // soft keyboard is kept visible. minimumPayType is not assigned on this branch, so it
            // keeps whatever static value it already held.
            if (Global.CONSTANTS_PAYTYPE_2.equals(IPOSApplication.STORE_BEAN.orderBean
                    .getPayType())) {
                payment_determin.setText(getString(Resource.getStringByName(getApplicationContext(),
                        "addBankCard_nextBtn")));
                getWindow().setSoftInputMode(// 输入法是否显示
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                // CONSTANTS_PAYTYPE_0 maps to account payment. Every other order pay type is
                // handled as a bank-card payment.
                if (Global.CONSTANTS_PAYTYPE_0.equals(IPOSApplication.STORE_BEAN.orderBean
                        .getPayType())) {
                    minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT;
                } else {
                    minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD;
                    // 获取快捷列表
                    if ((IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() != null)
                            && (IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems().size() > 0)) {
                        minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD;
                        // The first entry of the quick-pay card list becomes the card. With an
                        // empty list, DATA_FAILD is posted, and call() shows the message and
                        // disables the confirm button.
                        payBank = IPOSApplication.STORE_BEAN.loginRespBean
                                .getKtRecItems().get(0);
                        bindType = payBank.getBINDTYPE();
                        Global.debug("payBank111" + payBank);
                        // initNoPasswordsEvent runs here for a bankPayType "1" card and again
                        // unconditionally below. It resets its flags at the start, so the second
                        // run decides the outcome.
                        if (payBank.getBankPayType() != null
                                && payBank.getBankPayType().equals("1"))
                            initNoPasswordsEvent();
                        Global.debug("bankinfo " + payBank);
                    } else {
                        runCallFunctionInHandler(DATA_FAILD,
                                new Object[]{"提交数据不合法"});
                    }
                }
                // 初始化免密支付状态
                initNoPasswordsEvent();
            }
        } else {
            /* 初始化订单设置（代金券，支付账户，切换支付方式） */
            payment_type_re.setVisibility(View.VISIBLE);
            // In chooser mode the voucher defaults and the default source are settled before the
            // password flags, because initNoPasswordsEvent reads the payBank that refillBankInfo
            // may have just chosen.
            initChoosePaymentTypeEvent();
            initNoPasswordsEvent();
        }

        Global.debug("minimumPayType----" + minimumPayType);
        if (minimumPayType != null) {
            // Writes the chosen type back to the order as a code: ACCOUNT gives "0", BANKCARD "1",
            // ADDBANKCARD "2" and HEJUBAO "3". Any other value, such as the voucher type, writes
            // null.
            String payType = null;
            if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT)) {
                payType = "0";
            } else if (minimumPayType
                    .equals(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO)) {
                payType = "3";
            } else if (minimumPayType
                    .equals(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD)) {
                payType = "1";
            } else if (minimumPayType
                    .equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD)) {
                payType = "2";
            }
            IPOSApplication.STORE_BEAN.orderBean.setPayType(payType);
        }



    }

    //点击事件监听
    @Override
    public void onClick(View V) {

        payment_return.setOnClickListener(this);
        payment_determin.setOnClickListener(this);
        payment_type_re.setOnClickListener(this);
        btn_payment_help.setOnClickListener(this);

        // Dispatches by identity against the four registered views. A click from any other view
        // does nothing.
        if (V == payment_return) {
            // 关闭
            finishForAnimation();
        } else if (V == payment_determin) {
            judgePayment();
        } else if (V == payment_type_re) {
            gotoPaytypeChoose();
        } else if (V == btn_payment_help) {
            startActivity(new Intent(this, FAQWebActivity.class));
        }
    }

    /**按键监听，点击返回动画默认点击关闭*/
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back plays the exit animation instead of finishing at once, and Home is consumed by
        // returning true. All other keys go to the base handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finishForAnimation();

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    //返回事件，先播放动画再关闭
    public void finishForAnimation() {
        // animationIsShow stops a repeated back press from restarting the slide-out. Each call
        // still starts another delayed finish.
        if (!animationIsShow) {
            animationIsShow = true;
            Animation animation = AnimationUtils.loadAnimation(this,
                    Resource.getAnimByName(getApplicationContext(), "bottom_out_anim"));
            layoutView.startAnimation(animation);
        }
        // The background thread posts ANIMATION_TO_FINISH instead of finishing the activity
        // itself, so finish() runs from call() on the handler once the 400 ms delay has passed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(400); // 停留一段时间才销毁Activity，以便显示动画效果
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runCallFunctionInHandler(ANIMATION_TO_FINISH, null);
            }
        }).start();
    }

    //页面启动响应
    protected void onResume() {
        super.onResume();
        // When another screen set INTENT_GOTOMINI_FORCHOOSEPAYMENT, this consumes the flag and
        // raises INTENT_RETURNMINI_FORCHOOSEPAYMENT, so the next successful choice in
        // onActivityResult also calls judgePayment. The voucher box is then set from the intent's
        // isUseTicket extra, which fires the voucher listener when the state changes, and the
        // chooser reopens.
        if (IPOSApplication.STORE_BEAN.INTENT_GOTOMINI_FORCHOOSEPAYMENT) {
            IPOSApplication.STORE_BEAN.INTENT_GOTOMINI_FORCHOOSEPAYMENT = false;
            IPOSApplication.STORE_BEAN.INTENT_RETURNMINI_FORCHOOSEPAYMENT = true;
            // 从支付选择页面退回时确定是否使用代金券
            if ("1".equals(getIntent().getStringExtra("isUseTicket"))) {
                checkBoxTicketsPay.setChecked(true);
            } else {
                checkBoxTicketsPay.setChecked(false);
            }
            gotoPaytypeChoose();
        }
    }

    //根据当时的交易环境更新支付方式布局
    private void updatePayType() {

        // When the voucher covers everything, no other source is needed, so the row is greyed and
        // stops taking clicks.
        if (isTicketAll) {

            payment_payType.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "mid_grey")));
            payment_type_re.setClickable(false);

        } else {

            payment_payType.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "color_13252e")));
            payment_type_re.setClickable(true);

        }

        // With a returned choice, its type wins unless the voucher covers the order. A BANKCARD
        // choice also reloads payBank and shows the card's last digits in brackets. Without a
        // choice, the default source is recomputed.
        if (payTypeVo != null) {

            if (!isTicketAll) {

                minimumPayType = payTypeVo.getPayType();

            }

            if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD)) {
                payBank = payTypeVo.getPayBank();
                payBankAGree = payBank.BNKAGRCD;
                payment_payType.setText(payTypeVo.getPayTypeText() + "("
                        + payBank.BNKNOLAST + ")");
                Global.debug("更新银行卡支付方式");
            } else {
                payment_payType.setText(payTypeVo.getPayTypeText());
                Global.debug("更新其它支付方式");
            }
        } else {
            /** 设置支付方式 */
            initChooseOtherPaymentTypeEvent();
        }
    }


    /**
     * 初始化订单支付方式。(余额-快捷-添加快捷-和聚宝)
     */
    private void initChooseOtherPaymentTypeEvent() {
        // The account balance is chosen when the account flag is on and either the balance alone
        // covers the order, or the balance is positive and balance plus usable voucher covers it.
        // Example: order 1000, balance 600 and voucher 400 qualifies; balance 0 with voucher 1000
        // does not.
        if (((IPOSApplication.STORE_BEAN.canUseAccountPayFlag) && (IPOSApplication.STORE_BEAN.moneyInAccount >= orderMoney))
                || (IPOSApplication.STORE_BEAN.moneyInAccount
                + IPOSApplication.STORE_BEAN.ticketCanUse >= orderMoney
                && IPOSApplication.STORE_BEAN.moneyInAccount > 0 && IPOSApplication.STORE_BEAN.canUseAccountPayFlag)) {
            // The label shows the whole account balance, not just the part this order would use.
            long extMoney = IPOSApplication.STORE_BEAN.moneyInAccount;
            payment_payType.setText("和包余额(" + TextUtils.getMoneyAsStr(extMoney)
                    + "元)");
            if (!isTicketAll) {
                minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT;
            }
        } else {
            // If the account does not qualify, bank cards are tried only when canUsebankPayFlag is
            // set. Otherwise the label and pay type are left unchanged.
            if (IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
                refillBankInfo();
            }
        }
    }

    /*
     * 初始化快捷支付银行卡，添加快捷默认按纽
     */
    private void refillBankInfo() {
        // Picks a default quick-pay source. It filters the login card list by the order's bank
        // limits and the payWay flags, then takes the first suitable bound card. If none fits, it
        // falls back to the HEJUBAO balance when that covers the order, and otherwise to the
        // add-card option.
        String extPayTypeStr = "添加银行卡";
        ArrayList<KJRecItem> extBankList = new ArrayList<KJRecItem>();
        List<KJRecItem> tmpBankList = IPOSApplication.STORE_BEAN.loginRespBean
                .getKtRecItems();
        // payWay is read as a flag string whose characters at index 5 and 6 allow debit and credit
        // quick-pay. A value shorter than 7 characters skips the whole selection and leaves the
        // label unchanged.
        if (("".equals(IPOSApplication.STORE_BEAN.initRespBean.getPayWay()))
                || (IPOSApplication.STORE_BEAN.initRespBean.getPayWay()
                .length() < 7)) {
            /* 支付方式配置无效时不处理 */
        } else {
            /* 是否支持借记卡(储蓄卡)快捷支付 */
            String mSupKJD = IPOSApplication.STORE_BEAN.initRespBean.getPayWay()
                    .substring(5, 6);
            /* 是否支持信用卡快捷支付 */
            String mSupKJC = IPOSApplication.STORE_BEAN.initRespBean.getPayWay()
                    .substring(6, 7);
            if ((tmpBankList != null) && (tmpBankList.size() > 0)) {
                for (int i = 0; i < tmpBankList.size(); i++) {
                    KJRecItem tmpBankItem = tmpBankList.get(i);
                    boolean isBankCanBePay = false;
                    // A non-empty limit list admits only cards whose BNKNO appears in it. A null
                    // or empty list admits every card.
                    if ((IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null)
                            && (IPOSApplication.STORE_BEAN.orderBean
                            .getLimit_Bank().length > 0)) {
                        String[] limitBanks;
                        int limitCount = (limitBanks = IPOSApplication.STORE_BEAN.orderBean
                                .getLimit_Bank()).length;
                        for (int i1 = 0; i1 < limitCount; i1++) {
                            String tmpBankNo = limitBanks[i1];
                            if (tmpBankNo.equals(tmpBankItem.BNKNO)) {
                                isBankCanBePay = true;
                                break;
                            }
                        }
                    } else {
                        isBankCanBePay = true;
                    }

                    if (isBankCanBePay) {

                        // Bound cards flagged CONSTANTS_BANKCARD_YKT pass on the payWay flags,
                        // with CRDTYPE "0" checked against the debit flag and "1" against the
                        // credit flag. Other cards with bankPayType "1" pass on the merchant's
                        // WCYM support for their card type. Cards matching neither are dropped.
                        if ((Global.CONSTANTS_BANKCARD_YKT
                                .equals(tmpBankItem.MCAKTFLAG))
                                && (Global.CONSTANTS_BANKBANDFLAG_BANDED
                                .equals(tmpBankItem.BINDFLAG))) {
                            if (("0".equals(tmpBankItem.CRDTYPE))
                                    && ("1".equals(mSupKJD))) {
                                extBankList.add(tmpBankItem);
                            } else if (("1".equals(tmpBankItem.CRDTYPE))
                                    && (mSupKJC.equals("1"))) {
                                extBankList.add(tmpBankItem);
                            }
                        } else if ("1".equals(tmpBankItem.getBankPayType())) {
                            if (("0".equals(tmpBankItem.CRDTYPE))
                                    && (IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit)) {
                                extBankList.add(tmpBankItem);
                            } else if (("1".equals(tmpBankItem.CRDTYPE))
                                    && (IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit)) {
                                extBankList.add(tmpBankItem);
                            }

                        }

                    }
                }
                /* 获取优先显示的支持快捷支付的银行卡 */
                if ((extBankList != null) && (extBankList.size() > 0)) {
                    int extBankCount = extBankList.size();

                    // Starting from the add-card default means a filtered list without a usable
                    // bound card ends on ADDBANKCARD with payBank null.
                    extPayTypeStr = "添加银行卡";
                    payBank = null;
                    if (!isTicketAll) {
                        minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD;
                    }

                    // Each pass ends in one of three ways: it breaks on a usable bound card,
                    // returns after switching to HEJUBAO, or resets to add-card and moves to the
                    // next card.
                    for (int j = 0; j < extBankCount; j++) {
                        KJRecItem tmpBankItem = extBankList.get(j);
                        // A bound card is taken at once for non-HEJUBAO orders. For HEJUBAO orders
                        // it is taken if DKAMTLMT is null or empty, or the amount is within it;
                        // failing that, only if DKEFFFLG equals the upgrade flag. Example: txnAmt
                        // 5000 against DKAMTLMT 3000 falls through to the DKEFFFLG test.
                        if (Global.CONSTANTS_BANKBANDFLAG_BANDED
                                .equals(tmpBankItem.BINDFLAG)) {
                            if (!Global.CONSTANTS_ORDERTYPE_HEJUBAO
                                    .equals(IPOSApplication.STORE_BEAN.orderBean
                                            .getOrderType())) {
                                extPayTypeStr = tmpBankItem.BANKNAME + "("
                                        + tmpBankItem.BNKNOLAST + ")";
                                payBank = tmpBankItem;
                                payBankAGree = tmpBankItem.BNKAGRCD;
                                if (!isTicketAll)
                                    minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD;
                                break;
                            }

                            if ((tmpBankItem.getDKAMTLMT() == null)
                                    || ("".equals(tmpBankItem.getDKAMTLMT()))
                                    || (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean
                                    .getTxnAmt()) <= Long
                                    .parseLong(tmpBankItem.getDKAMTLMT()))) {
                                extPayTypeStr = tmpBankItem.BANKNAME + "("
                                        + tmpBankItem.BNKNOLAST + ")";
                                payBank = tmpBankItem;
                                payBankAGree = tmpBankItem.BNKAGRCD;
                                if (!isTicketAll) {
                                    minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD;
                                }
                                break;
                            }

                            if (!Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
                                    .equals(tmpBankItem.DKEFFFLG))
                                continue;
                            extPayTypeStr = tmpBankItem.BANKNAME + "("
                                    + tmpBankItem.BNKNOLAST + ")";
                            payBank = tmpBankItem;
                            payBankAGree = tmpBankItem.BNKAGRCD;
                            if (!isTicketAll) {
                                minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD;
                            }
                            break;
                        }
                        // Reached only for a card that is not bound. The HEJUBAO balance, when
                        // allowed and at least the order total, ends the search at once.
                        if ((IPOSApplication.STORE_BEAN.canUseHejubaoPayFlag)
                                && (IPOSApplication.STORE_BEAN.moneyInHeJuBao >= orderMoney)) {
                            useHejubao();
                            return;
                        }
                        extPayTypeStr = "添加银行卡";
                        payBank = null;
                        if (!isTicketAll) {
                            minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD;
                        }
                    }

                } else {

                    if ((IPOSApplication.STORE_BEAN.canUseHejubaoPayFlag)
                            && (IPOSApplication.STORE_BEAN.moneyInHeJuBao >= orderMoney)) {
                        useHejubao();
                        return;
                    }
                    extPayTypeStr = "添加银行卡";
                    payBank = null;
                    if (!isTicketAll) {
                        minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD;
                    }
                }
            } else {
                if ((IPOSApplication.STORE_BEAN.canUseHejubaoPayFlag)
                        && (IPOSApplication.STORE_BEAN.moneyInHeJuBao >= orderMoney)) {
                    useHejubao();
                    return;
                }
                extPayTypeStr = "添加银行卡";
                payBank = null;
                if (!isTicketAll) {
                    minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD;
                }
            }
            // The label is written only on paths that did not already return through useHejubao.
            payment_payType.setText(extPayTypeStr);

            setRSKRTTextView();
        }
    }

    //使用和聚宝进行支付
    private void useHejubao() {
        // No card is used for this source, so payBank is cleared. The row shows moneyInHeJuBao,
        // and the type switches unless the voucher covers the order.
        payBank = null;
        long extMoney = IPOSApplication.STORE_BEAN.moneyInHeJuBao;
        payment_payType.setText("和聚宝余额(" + TextUtils.getMoneyAsStr(extMoney)
                + "元)");

        if (StreamsUtils.isStrNotBlank(IPOSApplication.STORE_BEAN.loginRespBean
                .getAcAblAmt())) {
            String ableMoney = TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.loginRespBean
                    .getAcAblAmt())
                    + "元";
        }
        if (!isTicketAll) {
            minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO;
        }
    }

    private void setRSKRTTextView() {
        try {
            if (payBank != null) {
                payBank.getABLAMT();
            }
        } catch (Exception e) {
            Global.error("MinimumPaymentActivity.setRSKRTTextView Exception：", e);
        }
    }


    /**
     * Both buttons re-check the voucher box, which runs the listener's checked branch and
     * reapplies the voucher. Because isUseTicket is still false when the add-card button calls
     * gotoKJAddCard, that call goes straight to gotoBankList(false) without a password.
     */
    private void showBindBankDialog() {
        new ConfirmDialog(this, "提示", getResources().getString(Resource.getStringByName(getApplicationContext(),
                "show_bind_bank")),
                "添加银行卡", new View.OnClickListener() {

            public void onClick(View v) {

                gotoKJAddCard(false);
                checkBoxTicketsPay.setChecked(true);
            }
        }, "取消", new View.OnClickListener() {

            public void onClick(View v) {
                checkBoxTicketsPay.setChecked(true);

            }
        }).show();
    }


    /**
     * With a voucher applied, a six-character password is collected first through
     * InputPassWordActivity, and its result in onActivityResult continues the payment. Without a
     * voucher, the bank-card screen opens directly. isTicketChecked is passed through to that
     * screen.
     */
    private void gotoKJAddCard(boolean isTicketChecked) {
        if (isUseTicket) {
            if (passwordsInput == null || passwordsInput.length() != 6) {
                Intent addIntent = new Intent(this, InputPassWordActivity.class);
                addIntent.putExtra("fromPage", Global.FROM_MINIPAMENT);
                startActivityForResult(addIntent,
                        Global.CONSTANTS_REQUESTCODE_GOTOCHECKPASSWORDS);
            } else {
                gotoBankList(isTicketChecked);
            }
        } else {
            gotoBankList(isTicketChecked);
        }
    }

    private void gotoKJAddCardPwdActivity(boolean isTicketChecked) {
        Intent addCardIntent = new Intent(this, KJAddCardInputPwdActivity.class);
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        ppr.setMoneyUseAccount(0L);
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = (orderMoney - amount);
        if (checkBoxTicketsPay.isChecked() && isTicketChecked) {
            addCardIntent.putExtra("isTicketChecked", true);
        } else {
            addCardIntent.putExtra("isTicketChecked", false);
        }
        addCardIntent.putExtra("payOrderReqBean", ppr);

        addCardIntent.putExtra("fromPage", "CONSTANTS_CAN_RETURN");
        startActivity(addCardIntent);
    }

    /**
     * Gives the card-adding screen a request preset to take nothing from account or fund and the
     * voucher amount from amount. It recomputes the shared remainder; for example, order 1000 with
     * amount 300 leaves 700. isTicketChecked is sent true only when the caller asked for it and
     * the box is still checked.
     */
    private void gotoBankList(boolean isTicketChecked) {
        Intent addCardIntent = new Intent(this, KJAddBankCardActivity.class);

        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        ppr.setMoneyUseAccount(0L);
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = (orderMoney - amount);
        if (checkBoxTicketsPay.isChecked() && isTicketChecked) {
            addCardIntent.putExtra("isTicketChecked", true);
        } else {
            addCardIntent.putExtra("isTicketChecked", false);
        }
        addCardIntent.putExtra("payOrderReqBean", ppr);

        addCardIntent.putExtra("fromPage", "CONSTANTS_CAN_RETURN");
        startActivity(addCardIntent);
    }

    private void gotoKJAddBankCardActivity() {
        Intent addCardIntent = new Intent(this, KJAddBankCardActivity.class);

        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        ppr.setMoneyUseAccount(0L);
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);
        ppr.setPayPwd(passwordsInput);
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        addCardIntent.putExtra("payOrderReqBean", ppr);
        addCardIntent.putExtra("fromPage", "CONSTANTS_CAN_RETURN");
        startActivity(addCardIntent);
    }

   /**
    * Passes the callback URL and the payment date, time and amount to the success screen, then
    * finishes this activity so it leaves the back stack.
    */
   private void gotoPaymentSuccessActivity(String callbackUrl, String usrPayDt, String usrPayTm, String ordAmt) {
       Intent intent = new Intent(this, MinimumPaymentSuccessActivity.class);
       intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL, callbackUrl);
       intent.putExtra("payDate", usrPayDt);
       intent.putExtra("payTime", usrPayTm);
       intent.putExtra("orderAmt", ordAmt);
       this.startActivity(intent);
       this.finish();

   }

    /**点击支付方式*/
    private void gotoPaytypeChoose() {
        if ((!Global.CONSTANTS_ORDERTYPE_HEJUBAO
                .equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()))
                && (Global.CONSTANTS_USERNPFLG_YES
                .equals(IPOSApplication.STORE_BEAN.loginRespBean.getUsernpFlg()))
                && (Long.valueOf(
                IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()).longValue() <= Long
                .valueOf(
                        IPOSApplication.STORE_BEAN.loginRespBean
                                .getUsernpBal()).longValue())) {
        }

        // Opens the chooser for a result. onActivityResult reads the returned MinimumPayTypeVo
        // under CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE.
        Intent intent = new Intent(this, MinimumChangePaymentActivity.class);
        this.startActivityForResult(intent,
                Global.CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE);
    }

    /**
     * 初始化免密支付状态
     */
    private void initNoPasswordsEvent() {

        // Both flags are reset to their defaults first. An early return on missing order or login
        // data, or on a HEJUBAO order, therefore leaves needPwdForWCYM false and needPwdForKJ
        // true.
        needPwdForWCYM = false;
        needPwdForKJ = true;
        if (IPOSApplication.STORE_BEAN.orderBean.getOrderType() == null
                || IPOSApplication.STORE_BEAN.loginRespBean.getUsernpFlg() == null
                || IPOSApplication.STORE_BEAN.loginRespBean.getUsernpBal() == null
                || IPOSApplication.STORE_BEAN.orderBean.getTxnAmt() == null
                || Global.CONSTANTS_ORDERTYPE_HEJUBAO
                .equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
            return;
        }
        if (!Global.CONSTANTS_USERNPFLG_YES
                .equals(IPOSApplication.STORE_BEAN.loginRespBean.getUsernpFlg())) {
            isNoPWD = false;
            Global.debug("没有开通小额免密");
        } else {
            isNoPWD = true;

            // A card with bankPayType "1" compares the order amount with noPwdAccountFroWCYM;
            // anything else, including a null payBank, compares it with usernpBal. Example: txnAmt
            // 500 with usernpBal 1000 clears needPwdForKJ, while txnAmt 1500 keeps it set.
            if (payBank != null && payBank.getBankPayType() != null
                    && payBank.getBankPayType().equals("1")) {
                Global.debug(Long.valueOf(IPOSApplication.STORE_BEAN.noPwdAccountFroWCYM));
                if (Long.valueOf(Long.valueOf(
                        IPOSApplication.STORE_BEAN.orderBean.getTxnAmt())
                        .longValue()) <= Long
                        .valueOf(IPOSApplication.STORE_BEAN.noPwdAccountFroWCYM)) {
                    needPwdForWCYM = true;
                }

            } else {
                if (Long.valueOf(
                        Long.valueOf(
                                IPOSApplication.STORE_BEAN.orderBean
                                        .getTxnAmt()).longValue()).longValue() <= Long
                        .valueOf(
                                IPOSApplication.STORE_BEAN.loginRespBean
                                        .getUsernpBal()).longValue()) {
                    needPwdForKJ = false;
                }
            }

        }

    }


    /**初始化代金券及支付方式*/
    private void initChoosePaymentTypeEvent() {

        // The voucher row appears only when voucher payment is allowed and the usable amount is
        // positive. It then starts checked with the whole usable amount shown as a deduction.
        if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag
                && IPOSApplication.STORE_BEAN.ticketCanUse > 0) {
            // 初始化代金券金额
            amount = IPOSApplication.STORE_BEAN.ticketCanUse;
            payment_ticketNum.setText("-" + TextUtils.getMoneyAsStr(amount)
                    + "元");
            payment_accountPay_re.setVisibility(View.VISIBLE);
            checkBoxTicketsPay.setChecked(true);
            // 如果代金券金额已经足够支付
            if (IPOSApplication.STORE_BEAN.ticketCanUse >= orderMoney) {
                /* 只使用代金券就可以抵消全部支付款项 */
                minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET;
                // Full cover settles the type on the voucher and skips choosing any other source.
                isTicketAll = true;
            } else {
                /* 使用代金券还不够支付全款-初始化待支付订单界面 */
                initChooseOtherPaymentTypeEvent();
            }
        } else {
            // 初始化完全不用代金券
            payment_accountPay_re.setVisibility(View.GONE);
            /*  初始化待支付订单界面 */
            initChooseOtherPaymentTypeEvent();
        }

    }

    /**通过密码进行相应支付*/
    private void goToUsePasswordsPayEvent() {
        // Without a six-character password, InputPassWordActivity opens and onActivityResult
        // resumes with the entered value. With one, a bankPayType "1" card is looked up through
        // sendIsQuickRequest, sending card type "0" for CRDTYPE "0" and "1" for anything else.
        // Other sources go to payEvent.
        if (passwordsInput == null || passwordsInput.length() != 6) {
            Intent addIntent = new Intent(this, InputPassWordActivity.class);
            addIntent.putExtra("fromPage", Global.FROM_MINIPAMENT);
            startActivityForResult(addIntent,
                    Global.CONSTANTS_REQUESTCODE_GOTOCHECKPASSWORDS);
        } else {
            if (payBank != null && payBank.getBankPayType() != null
                    && payBank.getBankPayType().equals("1")) {

                if (payBank != null && payBank.getCRDTYPE() != null
                        && payBank.getCRDTYPE().equals("0")) {
                    sendIsQuickRequest(payBank.getCAPCRDNO(), payBank.getBNKNO(), "0");
                } else {
                    sendIsQuickRequest(payBank.getCAPCRDNO(), payBank.getBNKNO(), "1");
                }
            } else {
                payEvent();
            }
        }
    }

    /**
     * A null type defaults to adding a card. Voucher payment goes ahead only if both ticketCanUse
     * and moneyInTickets reach the order total, and HEJUBAO only if its balance does; otherwise
     * nothing happens. BANKCARD first queries the card parameters, and the 801570 reply in onDone
     * picks the next step.
     */
    private void payEvent() {
        if (minimumPayType == null) {
            minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD;
        }
        if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET)) {
            if (IPOSApplication.STORE_BEAN.ticketCanUse >= orderMoney
                    && IPOSApplication.STORE_BEAN.moneyInTickets >= orderMoney) {
                payOrder();
            }
        } else if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT)) {
            payOrder();
        } else if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO)) {
            if (IPOSApplication.STORE_BEAN.moneyInHeJuBao >= orderMoney) {
                payOrder();
            }
        } else if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD)) {
            sendIsQuickParmRequest();
        } else if (minimumPayType
                .equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD)) {
            gotoKJAddCard(true);
        }
    }

    /**响应另一个界面回调*/
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A chooser result replaces payTypeVo and minimumPayType. It also re-enables the confirm
        // button, which an unsupported-card rejection or DATA_FAILD may have disabled.
        if (requestCode == Global.CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE
                && ACTIVITYFORRESULT_RESULT_SUCCESS == resultCode) {
            payTypeVo = (MinimumPayTypeVo) data
                    .getSerializableExtra(Global.INTENT_GOTOBACKMINIPAYMENT_PAYVO);
            minimumPayType = payTypeVo.getPayType();
            payment_determin.setEnabled(true);
            if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD)) {
                payBank = this.payTypeVo.getPayBank();
                payBankAGree = payBank.BNKAGRCD;
                payment_payType.setText(payTypeVo.getPayTypeText() + "("
                        + payBank.BNKNOLAST + ")");
            } else {
                payment_payType.setText(payTypeVo.getPayTypeText());
            }

            // Choosing add-card starts the card flow at once instead of waiting for the confirm
            // button.
            if (minimumPayType
                    .equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD)) {// 添加银行卡


                gotoKJAddCard(true);
            }
            // The return flag raised in onResume makes this choice submit the payment straight
            // away. Clearing it means only one such automatic submission follows.
            if (IPOSApplication.STORE_BEAN.INTENT_RETURNMINI_FORCHOOSEPAYMENT) {
                IPOSApplication.STORE_BEAN.INTENT_RETURNMINI_FORCHOOSEPAYMENT = false;
                judgePayment();
            }

        } else if (requestCode == Global.CONSTANTS_REQUESTCODE_GOTOCHECKPASSWORDS
                && ACTIVITYFORRESULT_RESULT_SUCCESS == resultCode) {
            // The password result resumes where it was asked for. versionType "1" with PAYTYPE_2
            // goes to the bank-card screen; otherwise a bankPayType "1" card with a known CRDTYPE
            // goes to the card lookup, and everything else to payEvent.
            passwordsInput = data
                    .getStringExtra(Global.INTENT_GOTODETAILSPAYMENT_PAYPSW);
            if ("1".equals(IPOSApplication.STORE_BEAN.orderBean
                    .getVersionType())) {
                if (Global.CONSTANTS_PAYTYPE_2
                        .equals(IPOSApplication.STORE_BEAN.orderBean
                                .getPayType())) {

                    gotoBankList(true);

                } else {
                    payEvent();
                }
            } else {
                if (payBank != null && payBank.getBankPayType() != null
                        && payBank.getBankPayType().equals("1")
                        && payBank.getCRDTYPE() != null) {
                    Global.debug(" 无磁有密校验过密码 :");
                    sendIsQuickRequest(payBank.getCAPCRDNO(), payBank.getBNKNO(),
                            payBank.getCRDTYPE());
                } else {
                    payEvent();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**最后点击支付*/
    private void judgePayment() {
        // For a BANKCARD payment with a bankPayType "1" card, the merchant's WCYM support is
        // checked first. Credit-only support rejects CRDTYPE "0", debit-only rejects "1", and no
        // support rejects every such card. A rejection posts YL_BANK_ENABLE, disables the confirm
        // button and stops.
        if ((minimumPayType != null)
                && (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD))) {
            if (payBank != null && payBank.getBankPayType() != null
                    && payBank.getBankPayType().equals("1")
                    && IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit
                    && !IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
                if (payBank.getCRDTYPE().equals("0")) {

                    runCallFunctionInHandler(YL_BANK_ENABLE,
                            new String[]{"该银行卡暂不支持当前交易，请换卡支付!"});
                    payment_determin.setEnabled(false);
                    return;
                }
            } else if (payBank != null && payBank.getBankPayType() != null
                    && payBank.getBankPayType().equals("1")
                    && !IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit
                    && IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
                if (payBank.getCRDTYPE().equals("1")) {

                    runCallFunctionInHandler(YL_BANK_ENABLE,
                            new String[]{"该银行卡暂不支持当前交易，请换卡支付!"});
                    payment_determin.setEnabled(false);
                    return;
                }
            } else if (payBank != null && payBank.getBankPayType() != null
                    && payBank.getBankPayType().equals("1")
                    && !IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit
                    && !IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {

                runCallFunctionInHandler(YL_BANK_ENABLE,
                        new String[]{"该银行卡暂不支持当前交易，请换卡支付!"});
                payment_determin.setEnabled(false);
                return;
            }

            // When the login's realFlag is "1", the card holder name has to equal the login name.
            // A mismatch is rejected the same way as an unsupported card.
            if (payBank != null && payBank.getBankPayType() != null
                    && payBank.getBankPayType().equals("1")
                    && "1".equals(IPOSApplication.STORE_BEAN.loginRespBean.getRealFlag())) {
                if (!IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm()
                        .equals(payBank.getUSRNM())) {

                    runCallFunctionInHandler(YL_BANK_ENABLE,
                            new String[]{"该银行卡暂不支持当前交易，请换卡支付!"});
                    payment_determin.setEnabled(false);
                    return;
                }
            }

            // Routes a card that passed the checks. bankPayType "1" goes through the password step
            // when needPwdForWCYM is true and straight to the card lookup otherwise. Other cards
            // use needPwdForKJ to choose between the password step and payEvent.
            if (payBank != null && payBank.getBankPayType() != null
                    && payBank.getBankPayType().equals("1") && needPwdForWCYM) {
                goToUsePasswordsPayEvent();
            } else if (payBank != null && payBank.getBankPayType() != null
                    && payBank.getBankPayType().equals("1")
                    && !needPwdForWCYM) {
                if (payBank != null && payBank.getCRDTYPE() != null
                        && payBank.getCRDTYPE().equals("0")) {
                    sendIsQuickRequest(payBank.getCAPCRDNO(), payBank.getBNKNO(), "0");
                } else {
                    sendIsQuickRequest(payBank.getCAPCRDNO(), payBank.getBNKNO(), "1");
                }
            } else if (needPwdForKJ) {

                goToUsePasswordsPayEvent();

            } else if (!needPwdForKJ) {

                payEvent();

            }
        } else if ((!IPOSApplication.STORE_BEAN.canUseTicketPayFlag)
                && (!IPOSApplication.STORE_BEAN.canUsebankPayFlag)
                && (IPOSApplication.STORE_BEAN.moneyInAccount < orderMoney)) {
            // With neither voucher nor bank payment allowed and the account below the order total,
            // result 2001 is recorded through ResultManager and Global.exit() is called.
            ResultManager.getInstance().setResult(new ResultBean("2001"));
            Global.exit();
        } else {

            // Every other case, including non-card types and a null type, goes through
            // submitPayEvent.
            submitPayEvent();

        }
    }


    private void submitPayEvent() {
        if (minimumPayType == null) {
            minimumPayType = Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD;
        }
        // versionType "1" with PAYTYPE_2 requires the password step. Any other PAYTYPE_2 order, or
        // a returned add-card choice, goes to the card flow.
        if ("1".equals(IPOSApplication.STORE_BEAN.orderBean.getVersionType())
                && Global.CONSTANTS_PAYTYPE_2
                .equals(IPOSApplication.STORE_BEAN.orderBean
                        .getPayType())) {
            goToUsePasswordsPayEvent();
        } else if (Global.CONSTANTS_PAYTYPE_2
                .equals(IPOSApplication.STORE_BEAN.orderBean
                        .getPayType())
                || (payTypeVo != null && payTypeVo.getPayType() != null && Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD
                .equals(payTypeVo.getPayType()))) {
            gotoKJAddCard(true);
        } else {


            // A user with the no-password flag skips the password only for non-HEJUBAO orders
            // within usernpBal. For example, txnAmt 800 against usernpBal 1000 goes straight to
            // payEvent, while 1200 asks for the password.
            if (Global.CONSTANTS_USERNPFLG_YES
                    .equals(IPOSApplication.STORE_BEAN.loginRespBean
                            .getUsernpFlg())) {

                /*
                 * 开通了小额免密支付
                 */
                if (Global.CONSTANTS_ORDERTYPE_HEJUBAO
                        .equals(IPOSApplication.STORE_BEAN.orderBean
                                .getOrderType())
                        || Long.valueOf(
                        IPOSApplication.STORE_BEAN.orderBean
                                .getTxnAmt()).longValue() > Long
                        .valueOf(
                                IPOSApplication.STORE_BEAN.loginRespBean
                                        .getUsernpBal()).longValue()) {

                    goToUsePasswordsPayEvent();

                } else {

                    payEvent();

                }
            } else {
                goToUsePasswordsPayEvent();
            }
        }
    }


    /**支付方法入口*/
    private void payOrder() {
        // Turns the pay type into request amounts. Full voucher sends orderMoney as voucher and 0
        // from account. Account sends amount as voucher and the rest from account, e.g. 300 and
        // 700 for order 1000. HEJUBAO sends the whole order as the fund amount text, and BANKCARD
        // first requests an SMS code.
        if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET)) {// 代金券全部支付

            sendPayRequest(orderMoney, 0L, "0");
        } else if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT)) {
            sendPayRequest(amount, orderMoney - amount, "0");
        } else if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO)) {
            sendPayRequest(0L, 0L, String.valueOf(orderMoney));
        } else if (minimumPayType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD)) {

            getKJsms();

        } else if (minimumPayType
                .equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD)) {
            gotoKJAddCard(true);
        }

    }


    /**
     * Requests card parameters for payBank, quoting the remaining amount from moneyNeedToAdd and
     * the order number and type. The reply returns to onDone under 801570.
     */
    private void sendIsQuickParmRequest() {
        showProgressDialog("查询银行卡信息中...");
        Global.debug("FDFD" + payBank);
        QueryParameterReqBean qpr = new QueryParameterReqBean();
        qpr.setBNKAGRCD(payBank.getBNKAGRCD());
        qpr.setCAPCORG(payBank.BNKNO);
        qpr.setCRDTYPE(payBank.getCRDTYPE());
        qpr.setOPRMARK("2");
        qpr.setISREDPACK(isUseTicket ? "1" : "0");
        qpr.setSPLAMT(TextUtils
                .getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
        qpr.setORDNO(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
        qpr.setORDTYP(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
        addProcess(qpr);
    }

    private void sendPayRequest() {
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        if (IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(
                Global.CONSTANTS_ORDERTYPE_HEJUBAO)) {
            ppr.KJSignFlag = "2";
            ppr.setCrdProv("");
            ppr.setCrdCity("");
            if (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()) > Long
                    .parseLong(payBank.DKAMTLMT)) {
                ppr.setLrgPayFlg("1");
            } else {
                ppr.setLrgPayFlg("0");
            }

        } else {
            ppr.KJSignFlag = payBank.SIGNFLG;
        }
        ppr.setMoneyUseAccount(0L);// 使用帐户余额
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(0L);
        ppr.setPayPwd(passwordsInput);

        ppr.KJBankArgCode = payBank.BNKAGRCD;
        ppr.KJBindType = payBank.BINDTYPE;
        ppr.KJCheckCode = "";
        ppr.KJSMSJrnNo = "";
        ppr.KJSMSType = payBank.SMSTYP;
        ppr.KJCardType = payBank.CRDTYPE;
        ppr.setSupType("KT");
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        ppr.setPAYCAPMOD("8");
        ppr.setSPLAMT(TextUtils.getMoneyAsStr(orderMoney));

        ppr.setBankNo(payBank.BNKNO);
        ppr.bnkMblNo = payBank.BNKMBLNO;
        addProcess(ppr);

        showProgressDialog("正在提交支付请求...");
    }

    /**
     * 发送支付订单请求
     */
    private void sendPayRequest(long ticketAmount, long accountAmount, String usePoint) {
        // Non-card payment request. accountAmount is sent both as a long and as formatted text,
        // usePoint is formatted as the fund amount, and the SMS serial, voucher flag, voucher
        // amount and password are attached. HEJUBAO orders also get LrgPayFlg "0".
        showProgressDialog("正在提交支付请求...");
        PayOrderReqBean ppr = new PayOrderReqBean();
        if (IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(
                Global.CONSTANTS_ORDERTYPE_HEJUBAO)) {
            ppr.setLrgPayFlg("0");
        }
        ppr.setMoneyUseAccount(accountAmount);// 使用帐户余额

        ppr.setACCNYAMT(TextUtils.getMoneyAsStr(accountAmount));// 使用帐户余额
        ppr.setFUNDAMT(TextUtils.getMoneyAsStr(usePoint));// 使用基金金额
        ppr.setPAYCAPMOD("1");
        ppr.setNEWQPFLG("1");
        ppr.KJSMSJrnNo = smsJrnno;
        ppr.setIsRedPack(isUseTicket ? "1" : "0");// 是否使用代金券
        ppr.setMoneyUseTickets(ticketAmount);// 使用代金券金额
        ppr.setPayPwd(passwordsInput);
        addProcess(ppr);
    }

    /**
     * Card payment request. HEJUBAO orders use sign flag "2" and set LrgPayFlg "1" when txnAmt
     * exceeds the card's DKAMTLMT, e.g. 5000 over 3000; other orders use the card's own SIGNFLG.
     * SPLAMT is the order minus the voucher amount, and the bank phone comes from
     * STORE_BEAN.MobilePhone.
     */
    private void sendBankPayRequest(KJRecItem payBank) {
        showProgressDialog("正在提交支付请求...");
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        if (IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(
                Global.CONSTANTS_ORDERTYPE_HEJUBAO)) {
            ppr.KJSignFlag = "2";
            ppr.setCrdProv("");
            ppr.setCrdCity("");
            if (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()) > Long
                    .parseLong(payBank.DKAMTLMT)) {
                ppr.setLrgPayFlg("1");
            } else {
                ppr.setLrgPayFlg("0");
            }

        } else {
            ppr.KJSignFlag = payBank.SIGNFLG;
        }
        ppr.setMoneyUseAccount(0L);// 使用帐户余额
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);// 使用代金券金额
        ppr.setPayPwd(passwordsInput);
        ppr.KJBankArgCode = payBank.BNKAGRCD;
        ppr.KJBindType = payBank.BINDTYPE;

        ppr.KJSMSType = payBank.SMSTYP;
        ppr.KJCardType = payBank.CRDTYPE;
        ppr.setSupType("KT");// 支持方式
        ppr.setPAYCAPMOD("8");
        ppr.setSPLAMT(TextUtils.getMoneyAsStr(orderMoney - amount));

        ppr.KJSMSJrnNo = smsJrnno;
        ppr.setBankNo(payBank.BNKNO);

        ppr.bnkMblNo = IPOSApplication.STORE_BEAN.MobilePhone;
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        addProcess(ppr);

    }

    /**
     * Looks a card up by number, bank and card type. The reply arrives in onDone under 801212 and
     * leads to SUPPORT_YL, NO_SUPPORT_YL or CHOOSE_OTHER_PAYMENT.
     */
    private void sendIsQuickRequest(String cardNo, String bnkNo, String cardType) {
        Global.debug("bnkNo" + bnkNo);
        showProgressDialog("正在查询银行卡信息，请稍候...");
        QuicklyOneCardReqBean qoc = new QuicklyOneCardReqBean();

        qoc.setBankCardNo(cardNo);
        qoc.setQuickCheckWg("4");
        qoc.setQueryQuickPra("1");

        qoc.setBNKNO(bnkNo);
        qoc.setCRDTYPE(cardType);

        addProcess(qoc);
    }

    public boolean onDone(ResponseBean bean) {
        // The progress dialog is closed before anything else. If the base onDone returns true,
        // this method returns false and does no handling of its own.
        cancelProgressDialog();
        if (super.onDone(bean)) {
            return false;
        }

        // The five keys listed here are treated as payment replies and cast to PayOrderRespbean.
        if ("801500".equals(bean.getRequestKey())
                || "801508".equals(bean
                .getRequestKey())
                || "801506".equals(bean
                .getRequestKey())
                || "801504".equals(bean
                .getRequestKey())
                || "801514".equals(bean
                .getRequestKey())) {


            // Set for every payment reply, success or failure, so a later MINIPAYMENT_WRONG_FLAG
            // chooses its dialog by the latest key.
            hjb_Flag = "801508".equals(bean
                    .getRequestKey());

            if (bean.isOk()) {

                PayOrderRespbean payOrderRespbean = (PayOrderRespbean) bean;

                // NCUFLG "Y" hands the reply straight to payMentForYL. Other successful replies go
                // through PAY_SUCCESS, where call() checks the risk flags before the success
                // screen. A failure posts the server message, or a fixed failure text when the
                // message is blank.
                if ("Y".equals(payOrderRespbean.getNCUFLG())) {
                    this.payOrderRespbeanForYL = ((PayOrderRespbean) bean);
                    payMentForYL(payOrderRespbeanForYL);
                } else {
                    runCallFunctionInHandler(PAY_SUCCESS,
                            new Object[]{bean});
                }

            } else if (StreamsUtils.isStrNotBlank(bean.getResponseMsg())) {

                runCallFunctionInHandler(MINIPAYMENT_WRONG_FLAG,
                        new Object[]{bean.getResponseMsg()});

            } else {
                runCallFunctionInHandler(MINIPAYMENT_WRONG_FLAG, new Object[]{"支付失败"});
            }
        } else if (bean.getRequestKey().equals(
                "801570")) {
            // Card-parameter reply. The BNKAGRCD from the reply replaces the card's own before any
            // branch. NCUFLG "1" leads to payForYLByWG_KJ, QUICKOPENFLG "1" rejects the card,
            // COMPLETIONFLG "0" records the card type and goes to payOrder, and anything else asks
            // for user details.
            QueryParameterRespBean qprb = (QueryParameterRespBean) bean;
            if (bean.isOk()) {

                this.kjparams = qprb;

                this.payBank.setBNKAGRCD(qprb.getBNKAGRCD());

                if (qprb.getNCUFLG().equals("1")) {

                    runCallFunctionInHandler(SUPPORT_YL_KJ,
                            new Object[]{qprb});

                } else if ("1".equals(qprb.getQUICKOPENFLG())) {//该银行卡暂不支持
                    runCallFunctionInHandler(YL_BANK_ENABLE,
                            new Object[]{"该银行卡暂不支持当前交易，请换卡支付!"});

                } else if (qprb.getCOMPLETIONFLG().equals("0")) {

                    IPOSApplication.STORE_BEAN.orderBean.setCapcrdtyp(qprb
                            .getCRDTYPE());
                    runCallFunctionInHandler(SUPPORT_K,
                            new Object[]{qprb});
                } else {

                    runCallFunctionInHandler(QUERYPARAM,
                            new Object[]{qprb});
                }
            } else {
                if ("1".equals(qprb.getQUICKOPENFLG())) {
                    runCallFunctionInHandler(YL_BANK_ENABLE,
                            new Object[]{"该银行卡暂不支持当前交易，请换卡支付!"});
                } else {

                    showMessageDialog(bean.getResponseMsg());

                }
                // An error reply either rejects the card or shows the message, then returns false
                // without reaching the base handling at the end.
                return false;
            }
        } else if (bean.getRequestKey().equals("801581")) {
            if (bean.isOk()) {
                GetSmsCodeForKJRespBean smscode = (GetSmsCodeForKJRespBean) bean;
                // The serial is stored before MSG_SEND_SUCCESS is posted, so payment requests
                // built from call() carry it.
                smsJrnno = smscode.getSMSJRNNO();
                runCallFunctionInHandler(MSG_SEND_SUCCESS,
                        new Object[]{smscode});
            } else {
                showMessageDialog(bean.getResponseMsg());
                return false;
            }
        } else if (bean.getRequestKey().equals("801204")) {
            if (bean.isOk()) {
                ResetPreCheckResp resp = (ResetPreCheckResp) bean;
                // setFlg "Y" posts MINIPAYMENT_RESET_DIRECT and "N" or "M" posts
                // MINIPAYMENT_RESET_GET_CONDITION; any other value posts nothing.
                if (resp.getSetFlg().equals("Y")) {
                    runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT,
                            new Object[]{resp});
                } else if (resp.getSetFlg().equals("N")
                        || resp.getSetFlg().equals("M")) {
                    runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION,
                            new Object[]{resp});
                }
            } else {
                if (StreamsUtils.isStrNotBlank(bean.getResponseMsg())) {
                    runCallFunctionInHandler(MINIPAYMENT_REQ_WRONGTIPS,
                            new Object[]{bean.getResponseMsg()});
                }
            }
        }else if("801212".equals(bean.getRequestKey())){
            if(bean.isOk()){
                QuicklyOneCardRespBean respBean = (QuicklyOneCardRespBean) bean;
                // NOMAGONLYUSRSUP "1" records the card type and posts SUPPORT_YL; otherwise
                // NO_SUPPORT_YL is posted. An error offers another payment method. This branch
                // returns true without calling the base onDone.
                if(respBean.getNOMAGONLYUSRSUP()!=null&&respBean.getNOMAGONLYUSRSUP().equals("1")){
                    IPOSApplication.STORE_BEAN.orderBean
                            .setCapcrdtyp(respBean.getCardType());
                    runCallFunctionInHandler(SUPPORT_YL, new Object[]{respBean});
                }else{
                    runCallFunctionInHandler(NO_SUPPORT_YL, null);
                }
            }else{
                runCallFunctionInHandler(CHOOSE_OTHER_PAYMENT, new Object[]{bean.getResponseMsg()});
            }
            return true;
        }
        // Branches that have not returned already end with the base class result.
        return super.onDone(bean);
    }

    private void payFail(String tips){
        showChooseDialog(tips);
    }

    /**
     * The first button reopens the pay-type chooser for a result, so a new choice re-enters
     * onActivityResult and re-enables the confirm button. The second button only closes the
     * dialog.
     */
    private void showChooseDialog(final String message) {

        new ConfirmDialog(this, "提示", message,
                "其他支付方式", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(MinimumDetailsPaymentActivity.this, MinimumChangePaymentActivity.class);
                startActivityForResult(intent1, Global.CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE);
            }
        }, "返回", new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    private void payHJBfail(String message) {

        if ("1".equals(IPOSApplication.STORE_BEAN.orderBean.getVersionType())) {
            new MessageDialog(this, getResources().getString(
                    Resource.getStringByName(getApplicationContext(),
                            "common_tips")), message).show();
        } else {
            new MessageDialog(this, getResources().getString(
                    Resource.getStringByName(getApplicationContext(),
                            "common_tips")), message).show();
        }
    }

    /**
     * Copies the payment reply's order, merchant, amount, signature, status and timing fields into
     * a YLOrderBean, then opens YLOrderActivity with mode "2". This screen stays open underneath.
     */
    private void payMentForYL(PayOrderRespbean payOrderRespbean) {
        YLOrderBean bean = new YLOrderBean();
        bean.setAMOUNT(payOrderRespbean.getAMOUNT());
        bean.setCallbackData(payOrderRespbean.getCallbackData());
        bean.setCallbackUrl(payOrderRespbean.getCallbackUrl());
        bean.setMBLNO(payOrderRespbean.getMBLNO());
        bean.setMERCHANTID(payOrderRespbean.getMERCHANTID());
        bean.setMERCHORDERID(payOrderRespbean.getMERCHORDERID());
        bean.setOrdAmt(payOrderRespbean.getOrdAmt());
        bean.setORDERID(payOrderRespbean.getORDERID());
        bean.setRPMORDERNO(payOrderRespbean.getRPMORDERNO());
        bean.setSIGN(payOrderRespbean.getSIGN());
        bean.setSTATUS(payOrderRespbean.getSTATUS());
        bean.setTRADETIME(payOrderRespbean.getTRADETIME());
        bean.setVERSION(payOrderRespbean.getVERSION());
        bean.setUsrPayDt(payOrderRespbean.getUsrPayDt());
        bean.setUsrPayTm(payOrderRespbean.getUsrPayTm());
        Intent intent = new Intent(this, YLOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", bean);
        bundle.putString("mode", "2");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Card payment with capture mode "K", built from payBank's bank code, holder name, ID, card
     * number and phone. MSNFLG "Y" is added only while needPwdForWCYM is true. moneyNeedToAdd is
     * reset to order minus voucher and sent as SPLAMT.
     */
    private void payForYLByWG() {
        showProgressDialog("正在支付...");
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        if(needPwdForWCYM){
            ppr.setMSNFLG("Y");//给易联送了免密标志
            Global.debug("给易联送了免密标志");
        }
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        ppr.setMoneyUseAccount(0L);// 使用帐户余额
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);// 使用代金券金额
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = (orderMoney - amount);
        ppr.setPAYCAPMOD("K");
        ppr.setBankNo(payBank.getCAPCORG());
        ppr.idNo = payBank.getBNKIDNO();
        ppr.username = payBank.getUSRNM();
        ppr.KJCardType = payBank.getCRDTYPE();
        ppr.KJBankCardNo = payBank.getCAPCRDNO();
        ppr.setSPLAMT(TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
        ppr.bnkMblNo = payBank.getBNKMBLNO();

        addProcess(ppr);
    }

    /**
     * Like payForYLByWG, but MSNFLG is always "N", and the card is identified by BNKNO and
     * agreement code instead of holder details.
     */
    private void payForYLByWG_KJ() {
        showProgressDialog("正在支付...");
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setMSNFLG("N");
        ppr.setNEWQPFLG("1");
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        ppr.setMoneyUseAccount(0L);// 使用帐户余额
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);// 使用代金券金额
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = (orderMoney - amount);
        ppr.setPAYCAPMOD("K");
        ppr.setBankNo(payBank.getBNKNO());
        ppr.KJCardType = payBank.getCRDTYPE();
        ppr.KJBankArgCode = payBank.getBNKAGRCD();
        ppr.setSPLAMT(TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
        ppr.bnkMblNo = payBank.getBNKMBLNO();

        addProcess(ppr);
    }

    /**
     * Disables each entry in the shared login card list that equals the given card, so the change
     * is visible to anything reading that list afterwards.
     */
    private void reflashBankList(KJRecItem payBank) {
        List<KJRecItem> ppl = IPOSApplication.STORE_BEAN.loginRespBean
                .getKtRecItems();
        for (KJRecItem item : ppl) {
            if (item.equals(payBank)) {
                item.setEnable(false);
            }
        }

    }


    /**
     * Builds the SMS request from kjparams first. It then builds a card payment request shaped
     * like sendBankPayRequest but without the SMS serial, and passes both, plus the card and
     * kjparams, to the user-info screen.
     */
    private void gotoInputUserInfoActivity(QueryParameterRespBean qprb) {

        Intent intent = new Intent(this, KJInputUserInfoActivityFromMinimum.class);

        intent.putExtra("params", this.kjparams);
        buildSmsReq();
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        if (IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(
                Global.CONSTANTS_ORDERTYPE_HEJUBAO)) {
            ppr.KJSignFlag = "2";
            ppr.setCrdProv("");
            ppr.setCrdCity("");
            if (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()) > Long
                    .parseLong(payBank.DKAMTLMT)) {
                ppr.setLrgPayFlg("1");
            } else {
                ppr.setLrgPayFlg("0");
            }

        } else {
            ppr.KJSignFlag = payBank.SIGNFLG;
        }
        ppr.setNEWQPFLG("1");
        ppr.setMoneyUseAccount(0L);// 使用帐户余额
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);// 使用代金券金额
        ppr.setPayPwd(passwordsInput);
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        ppr.KJBankArgCode = payBank.BNKAGRCD;
        ppr.KJBindType = payBank.BINDTYPE;

        ppr.KJSMSType = payBank.SMSTYP;
        ppr.KJCardType = payBank.CRDTYPE;
        ppr.setSupType("KT");// 支持方式
        ppr.setPAYCAPMOD("8");
        ppr.setSPLAMT(TextUtils.getMoneyAsStr(orderMoney - amount));

        ppr.setBankNo(payBank.BNKNO);
        ppr.bnkMblNo = IPOSApplication.STORE_BEAN.MobilePhone;
        intent.putExtra("smsReq", smsReq);
        intent.putExtra("payOrderReqBean", ppr);
        intent.putExtra("payBank", payBank);
        startActivity(intent);
    }

    /**
     * Takes the order number, type and date from the order, the amount from moneyNeedToAdd, and
     * the phone, bank, agreement, card type, holder name and ID from kjparams; the bind type comes
     * from payBank. In the flows shown, it runs after an 801570 reply has filled kjparams.
     */
    private void buildSmsReq() {
        smsReq = new GetSmsCodeForKJReq();
        smsReq.setORDTYP(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
        smsReq.setORDNO(IPOSApplication.STORE_BEAN.orderBean
                .getCmpayOrderId());// 付款订单
        smsReq.setCREDT(IPOSApplication.STORE_BEAN.orderBean.getOrderDate());
        smsReq.setSUPAMT(TextUtils
                .getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
        // 手机号
        smsReq.setBNKMBLNO(kjparams.getMBLNO());
        smsReq.setISREDPACK(isUseTicket ? "1" : "0");
        smsReq.setBNKNO(kjparams.getBNKNO());
        smsReq.setBNKAGRCD(kjparams.getBNKAGRCD());
        smsReq.setBINDTYPE(payBank.getBINDTYPE());
        smsReq.setOPRMARK("2");
        smsReq.setCRDTYPE(kjparams.getCRDTYPE());
        smsReq.setUSRCNM(kjparams.getUSRNM());
        smsReq.setIDNO(kjparams.getUSRID());
        smsReq.setPAGEFLG("2");
    }

    /**
     * Passes the SMS port, captcha URL and serial from the reply to the upload screen, together
     * with the card, the prepared smsReq and a voucher-aware payment request.
     */
    private void gotoUploadSms(GetSmsCodeForKJRespBean smscode) {
        Intent intent = new Intent(this, KJUploadSMSActivity.class);
        intent.putExtra("recItem", payBank);
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setMoneyUseAccount(0L);
        ppr.setNEWQPFLG("1");
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);// 使用代金券金额
        ppr.setPayPwd(passwordsInput);
        ppr.setOPRMARK("2");
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        intent.putExtra("payOrderReqBean", ppr);
        intent.putExtra("smsPort", smscode.getSMSPORT());
        intent.putExtra("imageUrl", smscode.getCAPTCHAURL());
        intent.putExtra("smsSerlno", smscode.getSMSJRNNO());
        intent.putExtra("smsReq", smsReq);
        startActivity(intent);
    }

    /**
     * Rebuilds smsReq so it carries the current moneyNeedToAdd, then sends it. The reply is
     * handled under 801581.
     */
    private void getKJsms() {
        showProgressDialog("加载中...");
        buildSmsReq();
        addProcess(smsReq);
    }

    /**
     * Forwards the current card, the SMS request, the stored serial and a voucher-aware payment
     * request to MinimumChooseBankCardActivity.
     */
    private void gotoBankCardPayActivity() {
        Intent intent = new Intent(this, MinimumChooseBankCardActivity.class);
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setMoneyUseAccount(0L);// 使用帐户余额
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setMoneyUseTickets(amount);// 使用代金券金额
        ppr.setPayPwd(passwordsInput);
        ppr.setNEWQPFLG("1");
        ppr.setOPRMARK("2");
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        KJRecItem payBank = this.payBank;
        Global.debug("payBank:" + this.payBank);
        intent.putExtra("recItem", payBank);
        intent.putExtra("smsReq", smsReq);
        intent.putExtra("payOrderReqBean", ppr);
        intent.putExtra("SMSJRNNO", smsJrnno);
        startActivity(intent);
    }

    private void gotoUpgrade() {
        KJRecItem recItem = this.payBank;
        Intent intent = new Intent(this, PayUpgradeActivity.class);
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        ppr.setMoneyUseAccount(0L);// 使用帐户余额
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        ppr.setMoneyUseTickets(0L);
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setPayPwd(passwordsInput);
        intent.putExtra("recItem", recItem);
        intent.putExtra("moneyNeedtoAdd", orderMoney);
        intent.putExtra("payOrderReqBean", ppr);
        startActivity(intent);
        finish();
    }

    private void gotoUpgradeGetSmsPay() {
        KJRecItem recItem = this.payBank;
        Intent intent = new Intent(this, WGPaymentGetSmsActivity.class);
        PayOrderReqBean ppr = new PayOrderReqBean();
        ppr.setNEWQPFLG("1");
        ppr.setMoneyUseAccount(0L);// 使用帐户余额
        ppr.setACCNYAMT("0");// 使用帐户余额
        ppr.setIsRedPack(isUseTicket ? "1" : "0");
        ppr.setMoneyUseTickets(0L);
        ppr.setFUNDAMT("0");// 使用基金金额
        ppr.setPayPwd(passwordsInput);
        ppr.setCrdProv("");
        ppr.setCrdCity("");
        intent.putExtra("bankInfor", recItem);
        intent.putExtra("payOrderReqBean", ppr);
        intent.putExtra("payType", "2");
        startActivity(intent);
    }

    private boolean checkBankBind() {
        boolean canBankCardPay = false;
        if ((IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() != null)
                && (IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems()
                .size() > 0)) {
            List<KJRecItem> tmpBankList = IPOSApplication.STORE_BEAN.loginRespBean
                    .getKtRecItems();
            if ((tmpBankList != null) && (tmpBankList.size() > 0)) {
                int extBankCount = tmpBankList.size();
                for (int i = 0; i < extBankCount; i++) {
                    KJRecItem tmpBankItem = tmpBankList.get(i);
                    if (Global.CONSTANTS_BANKBANDFLAG_BANDED
                            .equals(tmpBankItem.BINDFLAG)) {
                        if (!Global.CONSTANTS_ORDERTYPE_HEJUBAO
                                .equals(IPOSApplication.STORE_BEAN.orderBean
                                        .getOrderType())) {
                            canBankCardPay = true;
                            break;
                        }

                        if (("".equals(tmpBankItem.getDKAMTLMT()))
                                || (tmpBankItem.getDKAMTLMT() == null)
                                || ((Long
                                .parseLong(IPOSApplication.STORE_BEAN.orderBean
                                        .getTxnAmt())) > (Long
                                .parseLong(tmpBankItem.getDKAMTLMT())) && !Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
                                .equals(tmpBankItem.DKEFFFLG)))
                            continue;
                        canBankCardPay = true;
                        break;
                    }
                }
                return canBankCardPay;
            }

        }

        return canBankCardPay;
    }

/* 绑定组件刷新数据 */
    public void call(int resultCode, Object[] process) {
        // Runs on the handler for each posted code after the base call has seen it. Each branch
        // below turns one code into the next step of the flow.
        super.call(resultCode, process);
        if (resultCode == MINIPAYMENT_WRONG_FLAG) {
            String tips = (String) process[0];
            // process[0] is the message String; a failure without one passes a default text.
            if (hjb_Flag)
                payHJBfail(tips);
            else
                payFail(tips);
        } else if (resultCode == ANIMATION_TO_FINISH) {
            finish();
        } else if (resultCode == SUPPORT_YL_KJ) {
            payForYLByWG_KJ();
        } else if (resultCode == SUPPORT_K) {

            // With the card confirmed by the parameter query, payOrder runs. For BANKCARD it
            // fetches an SMS code next.
            QueryParameterRespBean qprb = (QueryParameterRespBean) process[0];
            payOrder();
        } else if (resultCode == QUERYPARAM) {

            gotoInputUserInfoActivity((QueryParameterRespBean) process[0]);

        } else if (resultCode == MSG_SEND_SUCCESS) {

            // USRAUTHTYP picks the next step: "1" uploads an SMS, "3" opens the card-choice
            // screen, "4" pays with the card at once, and "2" is split further below. Any other
            // value does nothing.
            GetSmsCodeForKJRespBean smscode = (GetSmsCodeForKJRespBean) process[0];
            if (smscode.getUSRAUTHTYP().equals("1")) {
                gotoUploadSms(smscode);
            } else if (smscode.getUSRAUTHTYP().equals("2")) {
                // For type "2", merchant WCYM support for either card type sends the card to the
                // lookup request. Otherwise RRCAUTHFLG decides.
                if (IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit
                        || IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
                    sendIsQuickRequest(payBank.getCAPCRDNO(), payBank.getBNKNO(), payBank.getCRDTYPE());
                } else if (!"4".equals(smscode.getRRCAUTHFLG()) && !"3".equals(smscode.getRRCAUTHFLG())) {
                    // An RRCAUTHFLG other than "3" or "4" shows its info text on
                    // UploadResultActivity. For "3" or "4", a bound card stores the serial and
                    // pays directly, while an unbound one goes to gotoAuth with UPLOAD_SUCCESS,
                    // which call() maps to a fresh getKJsms.
                    Intent intent = new Intent(this, UploadResultActivity.class);
                    intent.putExtra("tipContent", smscode.getRRCAUTHFLGINF());
                    startActivity(intent);
                } else {
                    if ("1".equals(smscode.getISBIND())) {
                        IPOSApplication.STORE_BEAN.isAuthentication = true;
                        smsJrnno = smscode.getSMSJRNNO();
                        sendBankPayRequest(payBank);
                    } else {
                        gotoAuth(UPLOAD_SUCCESS);
                    }
                }
            } else if (smscode.getUSRAUTHTYP().equals("3")) {
                gotoBankCardPayActivity();
            } else if (smscode.getUSRAUTHTYP().equals("4")) {
                sendBankPayRequest(payBank);
            }
        }else if(resultCode == CHOOSE_OTHER_PAYMENT){
            showChooseDialog((String) process[0]);
        }else if (resultCode == YL_BANK_ENABLE) {
            // The rejected card is disabled in the shared list before the dialog offers another
            // payment method.
            reflashBankList(this.payBank);
            showChooseDialog((String) process[0]);
        } else if (resultCode == SUPPORT_YL) {
            QuicklyOneCardRespBean respBean = (QuicklyOneCardRespBean) process[0];
            // The looked-up card takes the selected card's holder name. With realFlag "01",
            // payment goes ahead only when that name equals the login name, and a mismatch is
            // rejected as YL_BANK_ENABLE. Any other realFlag pays without the name check.
            KJRecItem payBankRec = respBean.getKjRecItem();
            payBankRec.setUSRNM(this.payBank.getUSRNM());
            Global.debug("payBankRec" + payBankRec);
            Global.debug("getRealFlag" + IPOSApplication.STORE_BEAN.loginRespBean.getRealFlag());
            Global.debug("getUsrCnm" + IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm());
            if ("01".equals(IPOSApplication.STORE_BEAN.loginRespBean.getRealFlag())) {
                if (IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm().equals(payBankRec.getUSRNM())) {
                    payForYLByWG();//易联无卡有密支付
                } else {
                    runCallFunctionInHandler(YL_BANK_ENABLE, new String[]{"支付信息与实名认证信息不符，请选择其他支付方式"});
                }
            }else if("02".equals(IPOSApplication.STORE_BEAN.loginRespBean.getRealFlag())){
                payForYLByWG();//易联无卡有密支付
            } else {
                payForYLByWG();//易联无卡有密支付
            }
        } else if (resultCode == PAY_SUCCESS) {
            // NCUFLG "Y" goes to payMentForYL. A non-null RRCAUTHFLG means more checks: "2" shows
            // the error, "3" or "4" start authentication whose Risk1_Request result resends the
            // card payment, "1" shows the info text, and other values do nothing. Only replies
            // without RRCAUTHFLG reach the success screen.
            PayOrderRespbean payOrderRespbean = (PayOrderRespbean) process[0];
            if (payOrderRespbean.getNCUFLG() != null && payOrderRespbean.getNCUFLG().equals("Y")) {
                payMentForYL(payOrderRespbean);
            } else if (payOrderRespbean.getRRCAUTHFLG() != null) {
                if (payOrderRespbean.getRRCAUTHFLG().equals("2")) {
                    showErrorDialog(payOrderRespbean.getResponseMsg());
                } else if (payOrderRespbean.getRRCAUTHFLG().equals("3") || payOrderRespbean.getRRCAUTHFLG().equals("4")) {
                    gotoAuth(Risk1_Request);
                } else if (payOrderRespbean.getRRCAUTHFLG().equals("1")) {
                    showMessageDialog(payOrderRespbean.getRRCAUTHFLGINF());
                }
            } else {
                gotoPaymentSuccessActivity(payOrderRespbean.getCallbackUrl(),
                        payOrderRespbean.getUsrPayDt(),payOrderRespbean.getUsrPayTm(),
                        payOrderRespbean.getOrdAmt());
            }

        } else if (resultCode == UPLOAD_SUCCESS) {
            // After authentication succeeds, a new SMS request is built and sent with the current
            // amounts.
            getKJsms();
        } else if (resultCode == NO_SUPPORT_YL) {
            // A card that fails the lookup goes to authentication, whose UPLOAD_SUCCESS result
            // restarts the SMS step.
            gotoAuth(UPLOAD_SUCCESS);
        } else if (resultCode == Risk1_Request) {
            sendBankPayRequest(payBank);
        } else if (resultCode == DATA_FAILD) {
            // Shows the message and disables confirm until a new choice in onActivityResult
            // enables it again.
            showMessageDialog((String) process[0]);
            payment_determin.setEnabled(false);
        }
    }
}
