/*
 * Second step of a login: it asks the server to send an SMS code for the phone number and pay
 * password passed in the intent, and takes a 6-digit code from the input field. It then sends that
 * code with the pay password as a login request. An SmsObserver registered on the SMS inbox gets
 * the handler and MSG_GET_SUCCESS, and call() puts the code from that message into the field.
 * onDone routes responses by request key: a successful login stores state in IPOSApplication and
 * sends an order query, and a successful query leads to the no-argument loginSuccessMethod, which
 * picks the next payment screen from the shared STORE_BEAN. Each id posted with
 * runCallFunctionInHandler has a matching case in call(), including the resend countdown run on a
 * separate thread.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.GetMessageReq;
import com.brinofen.ipos2.beans.req.InitReqBean;
import com.brinofen.ipos2.beans.req.LoginReqBean;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.GetMessageRespbean;
import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;

import java.util.List;

public class LoginInputSmsActivity extends BaseActivity {

    
    /**
     * Each id takes the current value of the shared FIRST_VALUE counter and advances it, so these
     * eight are consecutive and distinct from one another; inserting a line shifts every later
     * value.
     */
    private static final int LOGIN_ERROR_REMOTE = FIRST_VALUE++;
    private static final int LOGIN_GOTOPAY = FIRST_VALUE++;
    private static final int LOGIN_ERROR_WRONGNUMBER = FIRST_VALUE++;
    private static final int FLASH_LOGIN_FAILD = FIRST_VALUE++;
    private static final int FLASH_GOTO_PAYMENTPAGE = FIRST_VALUE++;
    /**
     * Public because it is passed to the SmsObserver; call() treats params[0] of this message as
     * the code string.
     */
    public static final int MSG_GET_SUCCESS = FIRST_VALUE++;
    private static final int FLASH_GOTO_BANDBANKLIST = FIRST_VALUE++;
    private static final int FLASH_GOTO_PAYMENTACTIVITY = FIRST_VALUE++;
    
    
    private TextView textViewPhoneNo;
    
    private EditText editTextSmsCode;
    
    private Button buttonGetSmsCode;
    
    private Button buttonSubmit;
    
    /**
     * Both come from the launching intent in initData and are reused for every resend; the pay
     * password also goes with the login request.
     */
    private String phoneNo;
    
    private String payPswd;
    
    private Button paymentGetsms_return;
    
    private SmsObserver smsObserver;
    /**
     * Countdown value, written only by the countdown thread in runnable.
     */
    private int count;

    @Override
    protected void findViews() {
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_login_inputsms"));
        textViewPhoneNo = (TextView) findViewById(Resource.getResourceByName(mIdClass, "registerGetsms_phoneTips_text"));
        editTextSmsCode = (EditText) findViewById(Resource.getResourceByName(mIdClass, "editTextSmsCode"));
        buttonGetSmsCode = (Button) findViewById(Resource.getResourceByName(mIdClass, "buttonGetSmsCode"));
        buttonSubmit = (Button) findViewById(Resource.getResourceByName(mIdClass, "buttonSubmit"));
        paymentGetsms_return = (Button) findViewById(Resource.getResourceByName(mIdClass, "paymentGetsms_return"));

        
    }

    @Override
    protected void addAction() {
        paymentGetsms_return.setOnClickListener(new View.OnClickListener(){
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttonGetSmsCode.setOnClickListener(buttonClickListener);
        buttonSubmit.setOnClickListener(buttonClickListener);
        
        editTextSmsCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only at exactly 6 characters, so 5 or 7 leave it disabled; the
                // click handler validates the code again.
                if (editTextSmsCode.getText().toString().length() == 6) {
                    buttonSubmit.setEnabled(true);
                }else {
                    buttonSubmit.setEnabled(false);
                }
            }
        });
        
        
    }

    @Override
    protected void initData() {
        // The observer is registered before the first SMS request goes out so an incoming code can
        // be caught; onDestroy unregisters it.
        smsObserver = new SmsObserver(handler, this, CALL_FUNCTION, MSG_GET_SUCCESS);
        getContentResolver().registerContentObserver(Global.SMS_INBOX, true,
                smsObserver);
        Intent intent = getIntent();
        phoneNo = intent.getStringExtra(Global.INTENT_GOTOLOGINSMS_PHONENO);
        payPswd = intent.getStringExtra(Global.INTENT_GOTOLOGINSMS_PAYPSW);
        textViewPhoneNo.setText("请输入" + phoneNo + "收到的短信验证码");
        
        // The first code is requested as soon as the screen opens; the resend button repeats the
        // same request.
        sendGetSmsRequest();
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a destroy before initData has assigned the observer.
        if (smsObserver !=null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == buttonGetSmsCode) {
                sendGetSmsRequest();

            } else if (v == buttonSubmit) {

                // Only "ok" from checkMsgCode leads to a login request; any other result shows the
                // six-digit prompt instead.
                String msgCode = getTextFromEditText(editTextSmsCode);
                if ("ok".equals(ValidateUtil.checkMsgCode(msgCode))) {
                    sendLoginRequest(msgCode);
                }else {
                    showErrorDialog("请输入6位数短信验证码");
                }
            }
        }
    };

    private void sendGetSmsRequest() {
        showToastText("正在下发短信验证码...");
        GetMessageReq req = new GetMessageReq();
        req.setMobile(phoneNo);
        req.setPayPSW(payPswd);
        // Use type is sent as the fixed value "9"; only a toast is shown, no progress dialog, so
        // the 801300 branch of onDone has none to cancel.
        req.setUseType("9");
        addProcess(req);
    }
    
    private void sendLoginRequest(String msgCode) {
        // The login request carries the SMS code and pay password but not phoneNo; phoneNo goes
        // into STORE_BEAN only after a successful login.
        showProgressDialog("正在登录，请稍后...");
        LoginReqBean reqBean = new LoginReqBean();
        reqBean.setMsgPw(msgCode);
        reqBean.setPayPsw(payPswd);
        addProcess(reqBean);
    }


    /**
     * Runs only after a successful login and reads the order from the shared STORE_BEAN.orderBean;
     * MERC and SWT orders send the order session id with the order number, any other type only the
     * order number.
     */
    private void sendInitRequest(){
        showProgressDialog("正在查询订单信息，请稍后...");
        InitReqBean reqBean = new InitReqBean();
        reqBean.setOrderType(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
        if (Global.CONSTANTS_ORDERTYPE_MERC.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {//网购
            reqBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
            reqBean.setOrderSession(IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId());
        }else if (Global.CONSTANTS_ORDERTYPE_SWT.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())){
            reqBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
            reqBean.setOrderSession(IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId());
        }else {
            reqBean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
        }
        addProcess(reqBean);
    }
    

    @Override
    public boolean onDone(ResponseBean response) {
        // When the base class reports it handled the response, the progress dialog is closed here
        // and processing stops with false.
        if (super.onDone(response)) {
            cancelProgressDialog();
            return false;
        }

        // On "000000" MSG_SEND_SUCCESS is posted, which disables the resend button and starts the
        // countdown; on failure the server message is shown if non-empty, else a generic text, and
        // the button stays usable.
        if (response.getRequestKey().equals("801300")) {
            GetMessageRespbean respbean = (GetMessageRespbean) response;
            if (respbean.getResponseCode().equals("000000")) {
                showToastText("短信验证码已成功下发！");
                runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
            }else if (response.getResponseMsg()!=null && !"".equals(response.getResponseMsg())){
                showErrorDialog(response.getResponseMsg());
            }else {
                showErrorDialog("获取短信验证码失败！");
            }
            return false;
        }
        
        if (response.getRequestKey().equals("801200")) {
            // Success chains into loginSuccessMethod(bean) and then the order query; the two
            // listed error codes open dialogs through call(), and any other code shows the bean's
            // error message, falling back to the response message when that is null.
            cancelProgressDialog();
            if (response.getResponseCode().equals("000000")) {
                LoginRespBean beanRespBean = (LoginRespBean) response;
                loginSuccessMethod(beanRespBean);
            }else if (Global.CONSTANTS_LOGIN_ERROR_REMOTE.equals(response.getResponseCode()) ) {
                runCallFunctionInHandler(LOGIN_ERROR_REMOTE, null);
            }else if (Global.CONSTANTS_LOGIN_ERROR_WRONGNUMBER.equals(response.getResponseCode())) {
                runCallFunctionInHandler(LOGIN_ERROR_WRONGNUMBER, null);
            }else {
                LoginRespBean beanRespBean = (LoginRespBean) response;
                if (beanRespBean.getErrorMsg()!=null) {
                    showErrorDialog(beanRespBean.getErrorMsg());
                }else {
                    showErrorDialog(response.getResponseMsg());
                }
                    
            }
        return true;
        }

    
       // Only a successful order response reaches initSuccessMethod, which leads through
       // LOGIN_GOTOPAY to the no-argument loginSuccessMethod that picks the next page.
       if (response.getRequestKey().equals("700000")) {
           cancelProgressDialog();
           if (response.isOk()) {
               InitRespbean respbean = (InitRespbean) response;
               initSuccessMethod(respbean);
           }else {
               if (response.getResponseMsg()!=null && !"".equals(response.getResponseMsg())) {
                   showErrorDialog(response.getResponseMsg());
               }else {
                   showErrorDialog(getResources().getString(Resource.getStringByName(getApplicationContext(), "common_request_error_unknow")));
               }
           }
        return true;
       }
        // Responses with any other request key end here.
        return true;
    }

    private void initSuccessMethod(InitRespbean respbean) {
        // Shared state must be filled from the order response before LOGIN_GOTOPAY is handled,
        // since the routing reads STORE_BEAN.
        IPOSApplication.initSuccessVariableAssignmentsMethod(respbean);
        runCallFunctionInHandler(LOGIN_GOTOPAY, null);
        
    }

    private void loginSuccessMethod(LoginRespBean beanRespBean) {
        IPOSApplication.loginSuccessVaribleAssignmentsMethod(beanRespBean);
        // The phone number is recorded after the login state is assigned, then the order query is
        // sent.
        IPOSApplication.STORE_BEAN.MobilePhone = phoneNo;
        sendInitRequest();
        
    }
    
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // count starts at 90 and is pre-decremented, so UPDATE_COUNT is posted for 89 down to
            // 1, one second apart (about 89 seconds), then COUNT_OVER; an interrupt only prints
            // the trace and the loop goes on.
            count = 90;
            while (--count > 0) {
                runCallFunctionInHandler(UPDATE_COUNT, new Object[] { count });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            runCallFunctionInHandler(COUNT_OVER, null);
        }
    };

   @Override
   public void call(int method, Object[] params) { 
        if (method == UPDATE_COUNT) {

            Integer tmp = (Integer) params[0];
            // Values outside 1..90 leave the text unchanged, but the grey color is still applied.
            if (tmp > 0 && tmp <= 90) {
                buttonGetSmsCode.setText("("+tmp + ")重新获取");
            }
            buttonGetSmsCode.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "color_aeafaf")));
        } else if (method == COUNT_OVER) {
            buttonGetSmsCode.setEnabled(true);
            buttonGetSmsCode.setText("重新获取");
            buttonGetSmsCode.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "white")));
        } else if (method == MSG_SEND_SUCCESS){
            // The button is disabled before the countdown starts, and only COUNT_OVER enables it
            // again; each successful send starts a new thread.
            buttonGetSmsCode.setEnabled(false);
            new Thread(runnable).start();
        } else if (method == LOGIN_ERROR_REMOTE) {
            showRemoteMerloginErrorDialog();
        } else if (method == LOGIN_GOTOPAY) {
            loginSuccessMethod();
        } else if (method == LOGIN_ERROR_WRONGNUMBER) {
            showGotoLoginDialog();
        } else if (method == MSG_GET_SUCCESS) {
            // Setting the text fires the watcher, so a 6-character code enables submit.
            editTextSmsCode.setText((String)params[0]);
        } else if (method == FLASH_LOGIN_FAILD) {
            showErrorDialog((String)params[0]);
        } else if (method == FLASH_GOTO_PAYMENTPAGE) {
            gotoPaymentPage();
        } else if (method == FLASH_GOTO_BANDBANKLIST) {
            // Both routes pass zero account, ticket and card amounts and the full order amount as
            // needToAddMoney; Integer.valueOf throws NumberFormatException unless getTxnAmt is a
            // decimal string within int range.
            gotoKJBankListActivity(0, 0, "0", Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
        } else if (method == FLASH_GOTO_PAYMENTACTIVITY) {
            gotoKJAddCard(0, 0, "0", Integer.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()));
        }
    }
   
   private void gotoKJAddCard(int accountPayMoney, int ticketPayMoney, String bankCardPayMoney, int needToAddMoney) {
       
       // With ticket payment allowed and a positive ticket balance the flow goes to the password
       // page, otherwise to the add-card page tagged as coming from login.
       if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag && IPOSApplication.STORE_BEAN.ticketCanUse > 0) {
           gotoKJAddCardInputPwdActivity(accountPayMoney, ticketPayMoney, bankCardPayMoney, needToAddMoney);
       } else {
           gotoBanKListActivity(accountPayMoney, ticketPayMoney, bankCardPayMoney, needToAddMoney);
       }
   } 
   
    private void gotoBanKListActivity(int accountPayMoney,
            int ticketPayMoney, String bankCardPayMoney, int needToAddMoney) {

        // Unlike the two other builders, this one leaves STORE_BEAN.moneyNeedToAdd unchanged.
        PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
        payOrderReqBean.setMoneyUseAccount(accountPayMoney);
        payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(accountPayMoney));
        payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(bankCardPayMoney));
        payOrderReqBean.setMoneyUseTickets(ticketPayMoney);

        Intent intent = new Intent(this, KJAddBankCardActivity.class);
        intent.putExtra("payOrderReqBean", payOrderReqBean);
        intent.putExtra("fromPage", "goto_bankList_from_login");
        startActivity(intent);
        // Each route calls finish(), so this screen is not left on the back stack.
        finish();
    }
    
    private void gotoKJAddCardInputPwdActivity(int accountPayMoney,
            int ticketPayMoney, String bankCardPayMoney, int needToAddMoney) {
        Intent intent = new Intent(this, KJAddCardInputPwdActivity.class);
        PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
        payOrderReqBean.setMoneyUseAccount(accountPayMoney);
        payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(accountPayMoney));
        payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(bankCardPayMoney));
        payOrderReqBean.setMoneyUseTickets(ticketPayMoney);
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = needToAddMoney;
        intent.putExtra("payOrderReqBean", payOrderReqBean);
        intent.putExtra("isTicketChecked", true);
        intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
        startActivity(intent);
        finish();
    }

    private void gotoKJBankListActivity(int accountPayMoney, int ticketPayMoney,
            String bankCardPayMoney, int needToAddMoney) {
        Intent intent = new Intent(this, KJAddBankCardActivity.class);
        PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
        payOrderReqBean.setMoneyUseAccount(accountPayMoney);
        payOrderReqBean.setACCNYAMT(TextUtils.getMoneyAsStr(accountPayMoney));
        payOrderReqBean.setFUNDAMT(TextUtils.getMoneyAsStr(bankCardPayMoney));
        payOrderReqBean.setMoneyUseTickets(ticketPayMoney);
        IPOSApplication.STORE_BEAN.moneyNeedToAdd = needToAddMoney;
        intent.putExtra("payOrderReqBean", payOrderReqBean);
        intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
        startActivity(intent);
        finish();
    }
    
    private void gotoPaymentPage() {
        Intent intent= new Intent(this,MinimumDetailsPaymentActivity.class);
        startActivity(intent);
        finish();
    }

    private void showGotoLoginDialog() {
        MessageDialog dialog = new MessageDialog(LoginInputSmsActivity.this, getResources().getString(Resource.getStringByName(getApplicationContext(), "common_tips")), "您当前绑定的手机号和订单下单的手机号不一致，请重新登录", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK returns to the login page.
                gotoLoginPage();
                finish();
            }
        }, null);
        dialog.show();
    }
    private void showRemoteMerloginErrorDialog() {
        ConfirmDialog transDialog = new ConfirmDialog(LoginInputSmsActivity.this, getResources().getString(Resource.getStringByName(getApplicationContext(), "common_tips")), "本地远程商户不允许外省用户消费，点击确定使用其他帐号完成付款，点击取消放弃支付", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoLoginPage();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel records result "2001" in ResultManager, calls Global.exit() and closes
                // this screen; confirm opens the login page.
                ResultManager.getInstance().setResult(new ResultBean("2001"));
                Global.exit();
                finish();
            }
        });
        transDialog.show();
    }
    
    private void gotoLoginPage() {
        Intent intent = new Intent(LoginInputSmsActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 
     * 方法描述：登录接口的成功处理方法，如果用户有可用的支付方式，则进入支付方式选择页面，否则，提示用户充值
     */
    private void loginSuccessMethod() {
        // Long.parseLong throws on a non-numeric amount.
        long payMoney = Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt());
        // With no payment flag set at all, the flow fails with a message before any balance is
        // checked.
        if (!IPOSApplication.STORE_BEAN.canUseTicketPayFlag && !IPOSApplication.STORE_BEAN.canUseAccountPayFlag && !IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
            runCallFunctionInHandler(FLASH_LOGIN_FAILD, new Object[] { "无可用付款方式" });
            
        } else {
            // Any one of the three balances covering the order amount goes straight to the payment
            // page, e.g. amount 5000 with moneyInAccount 6000.
            if (IPOSApplication.STORE_BEAN.ticketCanUse >= payMoney || IPOSApplication.STORE_BEAN.moneyInAccount >=payMoney ||
                    IPOSApplication.STORE_BEAN.moneyInHeJuBao >= payMoney) {
                runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);

            }else {
                // Balances fall short: the card path is tried only when bank payment is allowed,
                // else the insufficient balance message is shown.
                if (IPOSApplication.STORE_BEAN.canUsebankPayFlag) {
                    // With no card items at all, the add-card flow is reached through
                    // FLASH_GOTO_PAYMENTACTIVITY.
                    if (IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems() == null || IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems().size() <=  0) {
                        runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY, null);
                    } else {
                        // 如果用户有可用快捷卡 那么进入快捷卡支付环节
                        boolean isBandKJCard = false;

                        List<KJRecItem> items = IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems();
                        if (items != null && items.size() > 0) {
                            int size = items.size();
                            for (int i = 0; i < size; i++) {
                                KJRecItem kjRecItem = items.get(i);
                                // Only bound cards count. For HEJUBAO orders a card also needs a
                                // non-empty DKAMTLMT and either the order amount within it or
                                // DKEFFFLG equal to the upgrade flag; amount 5000 with limit
                                // "3000" and no upgrade flag is skipped, limit "8000" qualifies.
                                // For any other order type the first bound card is enough.
                                if (Global.CONSTANTS_BANKBANDFLAG_BANDED.equals(kjRecItem.BINDFLAG)) {
                                    if (Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())){
                                        // "".equals does not throw on null, and the null check
                                        // keeps parseLong from ever receiving null.
                                        if (("").equals(kjRecItem.getDKAMTLMT()) || kjRecItem.getDKAMTLMT() == null) {
                                            continue ;
                                        }
                                        if (Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()) <= Long.parseLong(kjRecItem.getDKAMTLMT()) || Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE.equals(kjRecItem.DKEFFFLG)) {
                                            isBandKJCard = true;
                                            break;
                                        }else {
                                            continue ;
                                        }
                                    }
                                    isBandKJCard = true;
                                    break;
                                }
                            }
                        }
                        // Without a qualifying card, a non-HEJUBAO order not of type TICKETS, PAY
                        // or PAYBANK, with the usernp flag set and an amount within the usernp
                        // balance, goes to the bank list page; every other case goes to the
                        // add-card flow.
                        if (isBandKJCard) {
                            runCallFunctionInHandler(FLASH_GOTO_PAYMENTPAGE, null);
                        }else if (!Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()) && Global.CONSTANTS_USERNPFLG_YES.equals(IPOSApplication.STORE_BEAN.loginRespBean.getUsernpFlg())
                                && Long.valueOf(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()) <= Long.valueOf(IPOSApplication.STORE_BEAN.loginRespBean.getUsernpBal())
                                && !Global.CONSTANTS_ORDERTYPE_TICKETS.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()) && !Global.CONSTANTS_ORDERTYPE_PAY.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())&& !Global.CONSTANTS_ORDERTYPE_PAYBANK.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {//新快捷卡支付，普通订单。
                            // 进入新的页面
                                runCallFunctionInHandler(FLASH_GOTO_BANDBANKLIST, null);
                            }else {
                                runCallFunctionInHandler(FLASH_GOTO_PAYMENTACTIVITY, null);
                            }

                        }
                    } else {
                        runCallFunctionInHandler(FLASH_LOGIN_FAILD, new Object[] { "您的帐户余额不足，点击确认按钮前往和包客户端完成充值后再进行操作" });
                    }
            }

        }
}

}
