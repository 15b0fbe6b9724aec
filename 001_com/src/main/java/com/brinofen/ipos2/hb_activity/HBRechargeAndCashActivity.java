/*
 * Drives a screen for topping up or withdrawing a wallet balance with a linked debit card.
 * initData sets the texts from the cashOrRecharge extra, then requests the bank list. onDone
 * routes each server reply by its request key, and successes reach call through
 * runCallFunctionInHandler, which either refreshes the card or opens the success screen. The next
 * button validates the amount and, depending on STORE_BEAN.functionType, either asks the server
 * whether an SMS code is needed before recharging or sends the withdrawal at once. bankChoose is
 * the selected card that every request builder reads, and it is null when no card is available.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.IdCardUploadActivity;
import com.brinofen.ipos2.activity.MinimumPaymentSuccessActivity;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.req.HBCashReq;
import com.brinofen.ipos2.beans.req.HBGetMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.HBQueryKJBankListReq;
import com.brinofen.ipos2.beans.req.HBRechargeReq;
import com.brinofen.ipos2.beans.resp.HBCashRespBean;
import com.brinofen.ipos2.beans.resp.HBGetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.HBQueryKJBankListResp;
import com.brinofen.ipos2.beans.resp.HBRechargeRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;

import java.util.ArrayList;

public class HBRechargeAndCashActivity extends BaseActivity {
    private TextView condition_phone_title;
    private TextView bankcard_name_num;
    private Button btn_next; // 根据充值还是提现调整不同文本
    private EditText input_paynum;
    private LinearLayout change_payment_li;
    private Button back;
    /**
     * 0 selects the recharge texts in initData and any other value selects the withdrawal texts;
     * it is read only there.
     */
    private int cashOrRecharge = 0;
    /**
     * Card that requests are built from; null means no debit card is picked, so the next button
     * leads to adding one. Its SPLAMT field also carries the entered amount.
     */
    private KJRecItem bankChoose;
    /**
     * Debit cards only, refilled by getCardList from each bank list reply and passed whole to the
     * payment type chooser.
     */
    private ArrayList<KJRecItem> debitCards = new ArrayList<KJRecItem>();

    @Override
    protected void findViews() {
        // Layout and view ids are looked up by name at runtime through Resource with mLayoutClass
        // and mIdClass.
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_hb_chongzhi"));
        condition_phone_title = (TextView) findViewById(Resource.getResourceByName(mIdClass, "condition_phone_title"));
        bankcard_name_num = (TextView) findViewById(Resource.getResourceByName(mIdClass, "bankcard_name_num"));
        btn_next = (Button) findViewById(Resource.getResourceByName(mIdClass, "btn_next"));
        input_paynum = (EditText) findViewById(Resource.getResourceByName(mIdClass, "input_paynum"));
        change_payment_li = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass, "change_payment_li"));
        back = (Button) findViewById(Resource.getResourceByName(mIdClass, "back"));
    }

    @Override
    protected void addAction() {
        // 下一步
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the amount and picks the recharge or withdrawal path; see QueryKjsms.
                QueryKjsms();

            }
        });
        // 切换银行卡
        change_payment_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chooser for a result; the pick arrives in onActivityResult.
                gotoPaytypeChoose();

            }
        });
        // 设置键盘输入类型
        input_paynum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 设置过滤
        // 限制只能输入2位小数
        input_paynum.setFilters(new InputFilter[] {
                new InputFilter() {
                    //source:要输入的字符串   start：开始位置   end：结束位置  dest：当前已显示的内容
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                            int end, Spanned dest, int dstart, int dend) {
                        //判断第一个输入是.的话，重置内容为“0.”
                        if (source.equals(".") && dest.toString().length() == 0) {
                            // A leading dot on an empty field becomes 0., so the text still parses
                            // as a number; typing . first shows 0..
                            return "0.";
                        }
                        //判断输入是否已经存在“.”如果存在，则限制长度
                        if (dest.toString().contains(".")) {
                            // Measures the dot plus the digits after it: for 12.34 the substring
                            // is .34, of length 3, so the new characters are dropped by returning
                            // an empty string.
                            int index = dest.toString().indexOf(".");
                            //保留两位小数
                            int len = dest.toString().substring(index).length();
                            if (len == 3) {
                                return "";
                            }
                        }
                        // Returning null keeps the typed characters unchanged.
                        return null;
                    }
                }
        });
        // 监听input_paynum的内容变化，控制最大长度
        input_paynum.addTextChangedListener(new TextWatcher() {
            // Last accepted text, restored when an edit makes the field too long.
            private String beforString = "";
            private boolean is8 = false;
 
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
 
            @Override
            public void afterTextChanged(Editable s) {
                String edileString = input_paynum.getText().toString();
                // Caps the field at seven characters: with 1234567 shown, an eighth character
                // restores 1234567 and puts the cursor at its end. The setText call fires this
                // watcher again, which then takes the else branch with the same text.
                if (edileString.length() >= 8) {
                    input_paynum.setText(beforString);
                    input_paynum.setSelection(beforString.length());
                } else {
                    beforString = edileString;
                }
                
                // The next button is disabled again whenever the field is cleared and enabled as
                // soon as it holds any text.
                if(!edileString.equals("")){
                    btn_next.setEnabled(true);
                }else{
                    btn_next.setEnabled(false);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports result code 2001 before closing this screen and calling Global.exit.
                ResultManager.getInstance().setResult(
                        new ResultBean("2001"));
                HBRechargeAndCashActivity.this.finish();
                Global.exit();
            }
        });

    }

    @Override
    protected void initData() {
        // Reads the mode passed by the caller; 0 means recharge.
        cashOrRecharge = getIntent().getExtras().getInt("cashOrRecharge");
        if (cashOrRecharge == 0) {
            condition_phone_title.setText("零钱充值");
            input_paynum.setHint("请输入充值金额");
            btn_next.setText("下一步");

        } else {
            condition_phone_title.setText("零钱提现");
            input_paynum.setHint("请输入提现金额");
            btn_next.setText("确认提现");
        }

        // Shows the add-card text first, since debitCards is still empty, then fetches the list
        // whose reply calls setBankCard again.
        setBankCard();
        getBankListReq();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refetching, so one successful binding triggers one reload of
        // the card list.
        if (IPOSApplication.STORE_BEAN.isBindCardSuc) {
            IPOSApplication.STORE_BEAN.isBindCardSuc = false;
            getBankListReq();
        }
    }

    /**
     * Message codes for call; each initializer reads FIRST_VALUE and advances it, so the five
     * codes are distinct successive values.
     */
    public static final int QUERYBANKLIST = FIRST_VALUE++;
    public static final int RECHARGESUC = FIRST_VALUE++;
    public static final int CASHSUC = FIRST_VALUE++;
    private static final int QueryKJSMSSucc = FIRST_VALUE++;
    private static final int QueryKJSMSFail = FIRST_VALUE++;

    @Override
    public boolean onDone(ResponseBean searchResponseBean) {
        Global.debug("ondone");
        // Closes the progress dialog the request opened before any branch runs.
        cancelProgressDialog();
        // A reply the base class handles is not processed here.
        if (super.onDone(searchResponseBean)) {
            return false;
        }
        // 查询银行卡列表
        if (searchResponseBean.getRequestKey().equals("801223")
                || searchResponseBean.getRequestKey().equals("801214")) {// 查询可绑卡列表
            if (searchResponseBean.isOk()) {
                HBQueryKJBankListResp res = (HBQueryKJBankListResp) searchResponseBean;
                getCardList(res.getKtRecItems());
                runCallFunctionInHandler(QUERYBANKLIST, null);
            } else {
                // The server message is preferred; the fixed text is only a fallback when it is
                // null.
                if (searchResponseBean.getResponseMsg() != null) {
                    showMessageDialog(searchResponseBean.getResponseMsg());
                } else {
                    showMessageDialog("查询可绑银行卡列表失败");
                }
            }
            return true;
        }
        if (searchResponseBean.getRequestKey().equals("602002")) {// 充值申请
            if (searchResponseBean.isOk()) {
                HBRechargeRespBean res = (HBRechargeRespBean) searchResponseBean;
                // The reply is passed on to call, which fills the result and opens the success
                // screen.
                runCallFunctionInHandler(RECHARGESUC, new Object[] { res });
            } else {
                if (searchResponseBean.getResponseMsg() != null) {
                    showMessageDialog(searchResponseBean.getResponseMsg());
                } else {
                    showMessageDialog("充值失败");
                }
            }
            return true;
        }
        // Success and failure both go through call; on success it reads the required verification
        // type, and on failure it shows the server message.
        if ("801581".equals(searchResponseBean.getRequestKey())) {// 查询是否需要快捷短信验证码
            if (searchResponseBean.isOk()) {
                runCallFunctionInHandler(QueryKJSMSSucc,
                        new Object[] { searchResponseBean });

            } else {
                runCallFunctionInHandler(QueryKJSMSFail, new Object[] { searchResponseBean });

            }
            return false;

        }
        // On success, call shows the amount kept in bankChoose rather than an amount from the
        // reply.
        if (searchResponseBean.getRequestKey().equals("603002")) {// 提现申请
            if (searchResponseBean.isOk()) {

                HBCashRespBean res = (HBCashRespBean) searchResponseBean;
                runCallFunctionInHandler(CASHSUC, new Object[] { res });
            } else {
                if (searchResponseBean.getResponseMsg() != null) {
                    showMessageDialog(searchResponseBean.getResponseMsg());
                } else {
                    showMessageDialog("提现失败");
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void call(int what, Object[] params) {
        // Runs the steps queued by onDone, chosen by message code.
        if (what == QUERYBANKLIST) {
            setBankCard();

        } else if (what == RECHARGESUC) {
            HBRechargeRespBean res = (HBRechargeRespBean) params[0];
            // 0000 marks success; a recharge passes ACTAMT, STBAL and DRWTOTBAl back through
            // setPayCallBackResult before leaving.
            ResultBean resultBean = new ResultBean("0000");
            resultBean.setOrdAmt(res.getACTAMT());
            resultBean.setSTBAL(res.getSTBAL());
            resultBean.setDRWTOTBAl(res.getDRWTOTBAl());
            setPayCallBackResult(resultBean);
            gotoPaymentSuccessActivity(res.getACTAMT());
        } else if (what == CASHSUC) {
            HBCashRespBean res = (HBCashRespBean) params[0];
            ResultBean resultBean = new ResultBean("0000");
            resultBean.setSTBAL(res.getSTBAL());
            resultBean.setDRWTOTBAl(res.getDRWTOTBAl());
            setPayCallBackResult(resultBean);
            // The withdrawal success screen gets the entered amount stored in bankChoose by
            // QueryKjsms, so bankChoose must still be the card used for the request.
            gotoPaymentSuccessActivity(bankChoose.getSPLAMT());
        } else if (what == QueryKJSMSSucc) {
            queryKJSMSSucc(params[0]);
        } else if (what == QueryKJSMSFail) {
            // The failure reply is cast to the SMS query response type, the only type routed with
            // QueryKJSMSFail.
            showMessageDialog(((HBGetMsgCodeForKJResp)(params[0])).getResponseMsg());
        }
    }

    // 重写onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from the chooser started by gotoPaytypeChoose is handled; other
        // results go straight to the base class.
        if (requestCode == Global.CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE
                && ACTIVITYFORRESULT_RESULT_SUCCESS == resultCode) {
            MinimumPayTypeVo payType = (MinimumPayTypeVo) data
                    .getSerializableExtra(Global.INTENT_GOTOBACKMINIPAYMENT_PAYVO);
            if (Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(payType
                    .getPayType())) {// 获取选择的银行卡
                // The chosen card replaces bankChoose, and its bank name is shown followed by the
                // last card digits in brackets, such as (1234).
                bankChoose = payType.getPayBank();
                String name = bankChoose.BANKNAME;
                String bankcardNo = "(" + bankChoose.BNKNOLAST + ")";
                bankcard_name_num.setText(name + bankcardNo);
            } else if (Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD
                    .equals(payType.getPayType())) {// 添加银行卡
                bankcard_name_num.setText("添加银行卡");
                // Cleared so QueryKjsms sends the user to add a card instead of using an old one.
                bankChoose = null;// 置空
                goToAddBankCard();
            } else {// 其他支付方式
                // Other pay types only change the label; bankChoose keeps its previous card.
                bankcard_name_num.setText(payType.getPayTypeText());

            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void gotoPaytypeChoose() {
        Intent intent = new Intent(HBRechargeAndCashActivity.this,
                HBChangePaymentActivity.class);

        // The whole debit card list is passed as the bankInfo extra for the chooser.
        intent.putExtra("bankInfo", debitCards);
        intent.putExtra("1", "2");

        startActivityForResult(intent,
                Global.CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE);

    }

    private void gotoPaymentSuccessActivity(String orderAmt) {
        Intent intent = new Intent(HBRechargeAndCashActivity.this,
                MinimumPaymentSuccessActivity.class);
        intent.putExtra("orderAmt", orderAmt);
        startActivity(intent);
        // This screen finishes once the success screen starts, so back does not return to it.
        finish();
    }

    private void setBankCard() {
        if (debitCards != null && debitCards.size() > 0) {
            // Whenever a list is applied, its first debit card becomes the selection, replacing
            // any card picked earlier.
            bankChoose = debitCards.get(0);
            bankcard_name_num.setText(bankChoose.getBANKNAME() + "(" + bankChoose.BNKNOLAST + ")");
        } else {
            bankcard_name_num.setText("添加银行卡");
            bankChoose = null;
        }
    }

    // 获取银行卡列表
    public void getBankListReq() {
        // The dialog is closed in onDone when the reply arrives.
        showProgressDialog("获取银行列表中...");
        HBQueryKJBankListReq bankListReq = new HBQueryKJBankListReq();
        bankListReq.setDFTAGRFLG("0");
        bankListReq.setPAYTYPSUB("0");// 查询快捷支付列表传0
        addProcess(bankListReq);

    }

    private void getCardList(ArrayList<KJRecItem> itemList) {

        // Clears before refilling so repeated replies do not duplicate cards; a null list leaves
        // debitCards empty.
        if (debitCards != null) {
            debitCards.clear();
        }
        if (itemList != null) {
            for (KJRecItem cardInfo : itemList) {
                // Cards of any other CRDTYPE are left out and never offered for selection.
                if ("0".equals(cardInfo.CRDTYPE)) {// 0是借记卡
                    debitCards.add(cardInfo);
                }
            }
        }

    }

    private void QueryKjsms(){//查询交易所需的信息
      
        // Spaces are stripped only for the empty test; the untrimmed text is what gets parsed.
        if(input_paynum.getText()!=null&& !input_paynum.getText().toString().replaceAll(" ", "").equals("")){//金额不能为空
            double SPLAMT = Double.parseDouble(input_paynum.getText().toString());
            // Adding 1.0 and testing <= 1.0 rejects a zero amount: 0 gives 1.0 and an error, while
            // 0.01 gives 1.01 and passes.
            SPLAMT = SPLAMT + 1.0;
            if (SPLAMT <= 1.0) {
                showErrorDialog("请输入正确金额");

            } else if (bankChoose != null) {//有银行卡

                // 查询快捷验证码只传金额
                bankChoose.setSPLAMT(input_paynum.getText().toString());
                // The path follows STORE_BEAN.functionType, not cashOrRecharge: recharge first
                // asks the server whether an SMS code is needed, withdrawal sends its request at
                // once, and other types do nothing.
                switch (IPOSApplication.STORE_BEAN.functionType) {
                    case recharge:
                        HBGetMsgCodeForKJReq req = new HBGetMsgCodeForKJReq();
                        // Fixed codes for order type, page flag and operation mark are sent as
                        // given.
                        req.setORDTYP("12");
                        req.setSUPAMT(bankChoose.getSPLAMT());
                        req.setBNKNO(bankChoose.getBNKNO());
                        req.setBNKAGRCD(bankChoose.getBNKAGRCD());
                        req.setCRDTYPE(bankChoose.getCRDTYPE());
                        req.setPAGEFLG("2");
                        req.setOPRMARK("2");
                        // The order number and date are added only when the init reply is stored.
                        if (IPOSApplication.STORE_BEAN.hbInitRespBean != null) {
                            req.setORDNO(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdno());
                            req.setCREDT(IPOSApplication.STORE_BEAN.hbInitRespBean.getCredt());
                         
                        }
                        showProgressDialog("正在查询是否需要快捷短信验证码");
                        addProcess(req);

                        break;
                    case withdrawCash:
                        sendCashReq();
                        break;
                    default:
                        break;
                }
            }else{//无银行卡
                // No card is selected, so the amount is carried to the add-card screen instead.
                goToAddBankCard();
            }

        }else{//输入金额为空
            this.showErrorDialog("请输入金额");
        }
        
    
    }
    //上传身份证
    private void showUpIdCardDailog() {
        // Confirm opens IdCardUploadActivity, and the cancel listener does nothing.
        new ConfirmDialog(
                HBRechargeAndCashActivity.this,
                getResources()
                        .getString(
                                Resource.getStringByName(
                                        getApplicationContext(),
                                        "authenticationactivity_prompt")),
                "您当前的交易存在异常 ，请上传身份证进行安全认证", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                HBRechargeAndCashActivity.this,
                                IdCardUploadActivity.class);
                        startActivity(intent);
                    }

                }, new View.OnClickListener() {// 取消

                    @Override
                    public void onClick(View v) {
                    }
                }).show();

    }
    private void queryKJSMSSucc(Object params){
        HBGetMsgCodeForKJResp res =(HBGetMsgCodeForKJResp)params;
        // USRAUTHTYP picks the next step: 3 opens the SMS screen, 4 recharges at once with this
        // reply's SMSJRNNO, 1 does nothing, and 2 checks identity status; other values are
        // ignored.
        if("3".equals(res.getUSRAUTHTYP())){//需要短信验证码
            gotoPaymentGetSms(res);
        }else if("4".equals(res.getUSRAUTHTYP())){//不需要短信验证
            sendRechargeReq(res.getSMSJRNNO());
        }else if("1".equals(res.getUSRAUTHTYP())){//不做处理
        }else if("2".equals(res.getUSRAUTHTYP())){//身份证认证
            // An RRCAUTHFLG of 3 or 4 offers the upload dialog; any other value, null included,
            // shows the waiting message.
            if(res.getRRCAUTHFLG() != null && 
                (res.getRRCAUTHFLG().equals("3") || res.getRRCAUTHFLG().equals("4"))){
                showUpIdCardDailog();
            }else{
                showErrorDialog("身份证审核中，请等待审核结果");
            }
        }
    }

    private void sendCashReq() {
        // Clears isBindCard, which goToAddBankCard sets to true.
        IPOSApplication.STORE_BEAN.isBindCard = false;
        showProgressDialog("请求处理中...");
        HBCashReq req = new HBCashReq();
        // The amount comes from the SPLAMT set by QueryKjsms, and the card number sent is
        // CAPCRDNOENC.
        req.setTXNAMT(bankChoose.getSPLAMT());
        req.setUSRNM(bankChoose.getUSRNM());
        req.setBNKNO(bankChoose.getBNKNO());
        req.setCAPCRDNO(bankChoose.CAPCRDNOENC);
        req.setHEREDPACK("1");
        addProcess(req);
    }

    // 快捷支付取短信
    private void gotoPaymentGetSms(HBGetMsgCodeForKJResp res) {
        IPOSApplication.STORE_BEAN.isBindCard = false;
        Intent intent = new Intent(HBRechargeAndCashActivity.this,
                HBPaymentGetSmsActivity.class);
        intent.putExtras(new Bundle());
        intent.putExtra("bankcardNo", bankChoose.getCAPCRDNO());
        intent.putExtra("bankInfor", bankChoose);
        intent.putExtra("SMSJRNNO", res.getSMSJRNNO());//获取短信平台返回的SMSJRNNO
        // payType is 0 for recharge and 4 for withdrawal; for other types, 7001 is set as the
        // callback result and the SMS screen still opens without a payType.
        switch (IPOSApplication.STORE_BEAN.functionType) {
            case recharge:
                intent.putExtra("payType", "0");

                break;
            case withdrawCash:
                intent.putExtra("payType", "4");

                break;
            default:
                setPayCallBackResult("7001");
                break;
        }

        intent.putExtra("bnkMblNo", bankChoose.getBNKMBLNO());// 银行预留手机号
        intent.putExtra("idNo", bankChoose.getUSRID());// 持卡人身份证号
        intent.putExtra("userName", bankChoose.getUSRNM());// 用户姓名
        intent.putExtra("SPLAMT", bankChoose.getSPLAMT());
        intent.putExtra("bnkMblNoshow", "1");// 控制手机号显示
        startActivity(intent);
    }

    private void sendRechargeReq(String SMSJRNNO) {
        IPOSApplication.STORE_BEAN.isBindCard = false;
        showProgressDialog("请求处理中...");
        HBRechargeReq req = new HBRechargeReq();
        // Card fields and the amount are copied from the current bankChoose; the reply contributes
        // only SMSJRNNO.
        req.setBINDTYPE(bankChoose.getBINDTYPE());
        req.setBNKAGRCD(bankChoose.getBNKAGRCD());
        req.setBNKCRDNO(bankChoose.getCAPCRDNO());
        req.setBNKMBLNO(bankChoose.getBNKMBLNO());
        req.setBNKNO(bankChoose.getBNKNO());
        req.setCAPCRDNOENC(bankChoose.getCAPCRDNOENC());
        req.setCRDTYPE(bankChoose.getCRDTYPE());
        req.setSIGNFLG(bankChoose.getSIGNFLG());
        req.setUSRCNM(bankChoose.getUSRNM());
        req.setIDNO(bankChoose.getUSRID());
        req.setSMSJRNNO(SMSJRNNO);
        req.setTXNAMT(bankChoose.getSPLAMT());
        req.setHEREDPACK("1");
        addProcess(req);
    }

    private void goToAddBankCard() {
        // Marks card binding as in progress; onResume reloads the list when isBindCardSuc is true
        // on return.
        IPOSApplication.STORE_BEAN.isBindCard = true;
        Intent intent = new Intent(this, HBAddBankCardActivity.class);
        // The entered amount travels along as SPLAMT and may be empty when this screen is reached
        // from onActivityResult.
        intent.putExtra("SPLAMT", input_paynum.getText().toString()); 
        startActivity(intent);
    }
}
