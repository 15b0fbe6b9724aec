/*
 * Acts as the loading screen that decides where a payment session goes next, storing server
 * results in the shared IPOSApplication.STORE_BEAN. initData either sends a token check or, when
 * the intent extra isFromResetPwd is "1", goes straight to checkFuncationType, which picks a page
 * or a follow-up request from the stored function type. Each request is queued with addProcess;
 * onDone sorts replies by request key and posts a message code with runCallFunctionInHandler, and
 * call() acts on that code. Pages opened for a result come back through onActivityResult, which
 * maps their outcome to a callback code and closes this screen; failures show a dialog and report
 * a callback code.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.InputPassWordActivity;
import com.brinofen.ipos2.activity.RegisterActivity;
import com.brinofen.ipos2.activity.ResetPasswordsActivity;
import com.brinofen.ipos2.activity.ResetPwdConditionActivity;
import com.brinofen.ipos2.activity.ResetPwdConditionKJBankActivity;
import com.brinofen.ipos2.beans.req.CheckTokenReq;
import com.brinofen.ipos2.beans.req.HBInitBeanReq;
import com.brinofen.ipos2.beans.req.HBQueryKJBankListReq;
import com.brinofen.ipos2.beans.req.ResetPreCheckReq;
import com.brinofen.ipos2.beans.resp.CheckTokenResp;
import com.brinofen.ipos2.beans.resp.HBInitRespBean;
import com.brinofen.ipos2.beans.resp.HBQueryKJBankListResp;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.ResetPreCheckResp;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;

import java.util.ArrayList;

public class HBFlashActivity extends BaseActivity
{

    /**
     * Each code takes the next value of the inherited FIRST_VALUE counter in declaration order, so
     * the codes in this class differ from one another; most serve as the what argument of call(),
     * while ResetPwdCode and RegisterCode are request codes for startActivityForResult.
     */
    private static final int MINIPAYMENT_RESET_GET_CONDITION = FIRST_VALUE++;
    private static final int MINIPAYMENT_RESET_DIRECT = FIRST_VALUE++;
    private static final int MINIPAYMENT_REQ_WRONGTIPS = FIRST_VALUE++;

    /**
     * 重设密码请求码
     */
    private static final int ResetPwdCode = FIRST_VALUE++;

    private static final int RegisterCode = FIRST_VALUE++;

    private static final int CheckTokenSUCC = FIRST_VALUE++;
    private static final int CheckTokenFAIL = FIRST_VALUE++;

    // 网络错误
    private static final int NET_ERR = FIRST_VALUE++;

    private static final int HBInitSucc = FIRST_VALUE++;
    private static final int HBInitFail = FIRST_VALUE++;
    private static final int QueryBankListSucc = FIRST_VALUE++;
    private static final int QueryBankListFail = FIRST_VALUE++;

    /**
     * Held in a field so the dialog's own click listener can dismiss it; each showErDialog call
     * replaces it with a new dialog.
     */
    private MessageDialog erMessageDialog;


    @Override
    protected void findViews()
    {
        // Layout and view ids are looked up by name through Resource; the progress image must
        // carry an AnimationDrawable, since any other drawable type makes the cast throw
        // ClassCastException, while a missing drawable is skipped by the null check.
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_flash"));
        ImageView imageView = (ImageView) findViewById(Resource.getResourceByName(mIdClass, "infoProgressAnim"));
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null)
            animationDrawable.start();
    }

    @Override
    protected void addAction() {

    }

    @Override
    public void call(int what, Object[] objs)
    {
        // The base class sees every code first; the branches below act only on this class's codes,
        // and a code matching none of them does nothing here.
        super.call(what, objs);
        if (what == MINIPAYMENT_RESET_DIRECT)
            gotoResetPasswordsActivity();
        else if (what == MINIPAYMENT_RESET_GET_CONDITION)
            gotoResetConditionActivity(objs);
        else if (what == MINIPAYMENT_REQ_WRONGTIPS) {
            // objs[0] is the server's reply message, which onDone posts only when it is not blank.
            showErDialog((String) objs[0]);
            setPayCallBackResult("8001");
        }else if (what == CheckTokenSUCC){
            // The reply is stored in the shared bean before any navigation, so later pages can
            // read the session id, flags and mobile type from there.
            CheckTokenResp checkTokenResp = (CheckTokenResp)objs[0];
            //USRPWDSETNOTICED未返回时默认为"0"
            if(checkTokenResp.getUSRPWDSETNOTICED() != null){
                IPOSApplication.STORE_BEAN.USRPWDSETNOTICED = checkTokenResp.getUSRPWDSETNOTICED();
            }else{
                IPOSApplication.STORE_BEAN.USRPWDSETNOTICED = "0";
            }

            IPOSApplication.STORE_BEAN.SESSION_ID = checkTokenResp.getSessionId();

            // isRELFLG is true for any relflg other than "00", including null.
            IPOSApplication.STORE_BEAN.isRELFLG = !"00".equals(checkTokenResp.getRelflg());

            IPOSApplication.STORE_BEAN.MBLTYP = checkTokenResp.getMBLTYP();

            // Routing: isreg "1" with paypswdsts "2" starts the reset pre-check; isreg "1" with
            // any other paypswdsts goes to checkFuncationType; any isreg other than "1", null
            // included, opens registration.
            if("1".equals(checkTokenResp.getIsreg())){//已注册
                //判断一下极速是否有登录密码
                if("2".equals(checkTokenResp.getPaypswdsts())){
                    sendResetPreCheckRequest();
                }else{
                    checkFuncationType();
                }
            }else{//未注册 客户去注册
                gotoRegisterActivity();
            }
        }else if(what == CheckTokenFAIL){
            // This and the other failure branches each show a dialog whose button finishes this
            // screen, and report their own callback code; the dialog text is fixed rather than
            // taken from the reply.
            ResponseBean resp = (ResponseBean) objs[0];
            showErDialog("会话校验失败");
            setPayCallBackResult("1001");
        }else if (what == NET_ERR){
            showErDialog("网络连接失败");
            setPayCallBackResult("1002");
        }else if(what == HBInitSucc){
            HBInitRespBean hbInitRespBean = (HBInitRespBean) objs[0];
            hbInitSuccessMethod(hbInitRespBean);
        }else if(what == HBInitFail){
            ResponseBean resp = (ResponseBean) objs[0];
            showErDialog("初始化失败");
            setPayCallBackResult("5001");
        }else if(what == QueryBankListSucc){
            HBQueryKJBankListResp hbQueryKJBankListResp = (HBQueryKJBankListResp)objs[0];
            queryBankListSuccessMethod(hbQueryKJBankListResp);
        }else if(what == QueryBankListFail){
            ResponseBean resp = (ResponseBean) objs[0];
            showErDialog("银行参数查询失败");
            setPayCallBackResult("0001");
        }
    }

    private void showErDialog (String message){
        try{
            // No dialog is built while the activity is finishing, and any exception from building
            // or showing it is caught and ignored, in which case no dialog appears and finish is
            // not called from here.
            if(!isFinishing()) {
            erMessageDialog = new MessageDialog(this, "提示", message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    erMessageDialog.dismiss();
                    finish();
                }
            }, "确认");
            erMessageDialog.show();
        }}catch (Exception e){

        }
    }

    /**
     * <pre>
     * 方法描述：查询银行列表请求成功
     * @param hbQueryKJBankListResp 查询银行项回复
     * </pre>
     */
    private void queryBankListSuccessMethod(HBQueryKJBankListResp hbQueryKJBankListResp) {
        //成功
        ArrayList<KJRecItem> bankInfo = hbQueryKJBankListResp.getKtRecItems();
        // With no usable cards the user can still pay if the balance RPAMT covers the order amount
        // Ordamt; for example Ordamt "5000" with RPAMT "8000" goes to the payment page, while
        // Ordamt "5000" with RPAMT "3000" goes to add a card. A non-empty list always goes to the
        // payment page.
        if (bankInfo.size()==0){
            // 没有可用卡时，若余额足以支付订单，前往极速支付页面
            try {
                // Parsed only to validate: a missing or non-numeric amount (Long.parseLong throws
                // NumberFormatException for null too) shows the exit dialog and stops here.
                Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt());
            }catch (NumberFormatException e){
                showErrDialog("未返回订单金额");
                e.printStackTrace();
                return;
            }

            try {
                Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getRPAMT());
            }catch (NumberFormatException e){
                // An unreadable balance is rewritten to "0" in the shared bean, so the comparison
                // below and later pages see zero; with Ordamt "5000" the user is then sent to add
                // a card.
                IPOSApplication.STORE_BEAN.hbInitRespBean.setRPAMT("0");
                e.printStackTrace();
            }

            if ( Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt()) <= Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getRPAMT())){
                gotoHBminimumPaymentActivity(bankInfo);
            }else{
                //没有用户可用银行卡，添加用户银行卡
                goToAddBankCard();
            }
        }else{
            gotoHBminimumPaymentActivity(bankInfo);
        }
    }

    /**
     * <pre>
     * 方法描述：跳转至添加银行卡页面
     * </pre>
     */
    private void goToAddBankCard() {
        // SPLAMT carries the order amount formatted by TextUtils.getMoneyAsStr, or "0" when no
        // init reply or amount is stored; finish() removes this screen so the back button cannot
        // return to it.
        cancelProgressDialog();
        Intent intent = new Intent(this, HBAddBankCardActivity.class);
        if (IPOSApplication.STORE_BEAN.hbInitRespBean != null &&
                IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt() != null) {
            intent.putExtra("SPLAMT", TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.hbInitRespBean.getOrdamt()));
        } else {
            intent.putExtra("SPLAMT", "0");
        }
        intent.putExtra("fromPage", "CONSTANTS_CANNOT_RETURN");
        startActivity(intent);
        finish();
    }

    /**
     * <pre>
     * 方法描述：去极速主页面
     * @param bankInfo 可用银行列表
     * </pre>
     */
    private void gotoHBminimumPaymentActivity(ArrayList<KJRecItem> bankInfo) {
        cancelProgressDialog();
        Intent intent = new Intent(this, HBMinimumPaymentActivity.class);
        // The card list travels through the shared bean, not the intent; callers in
        // hbInitSuccessMethod pass null when quick pay is not offered.
        IPOSApplication.STORE_BEAN.bankInfo = bankInfo;
        startActivity(intent);
        finish();
    }

    /**
     * <pre>
     * 方法描述：HB初始化成功
     * @param hbInitRespBean 初始化回复项：有订单金额、电子券金额、是否支持快捷支付
     * </pre>
     */
    private void hbInitSuccessMethod(HBInitRespBean hbInitRespBean) {
        //成功
        IPOSApplication.STORE_BEAN.hbInitRespBean = hbInitRespBean;
        // The init reply is stored before the flags are read, so queryBankListSuccessMethod can
        // later reread Ordamt and RPAMT from the shared bean.
        IPOSApplication.STORE_BEAN.orderBean.setCmpayOrderId(hbInitRespBean.getOrdno());

        String payway = hbInitRespBean.getPayway();

        if(payway != null){
            // payway is read as a string of one-character flags: position 21 sets supportAmt and
            // position 5 sets supportKJForDebit. The string needs at least 22 characters or
            // substring throws StringIndexOutOfBoundsException. Both flags are only ever set to
            // true here, so a true left in the shared bean from before stays true.
            if ("1".equals(payway.substring(21, 22))) {
                IPOSApplication.STORE_BEAN.supportAmt = true;
            }

            if ("1".equals(payway.substring(5, 6))) {
                IPOSApplication.STORE_BEAN.supportKJForDebit = true;
            }
        }


        String couponsflag = hbInitRespBean.getCOUPONSFLAG();
        if (couponsflag != null) {
            IPOSApplication.STORE_BEAN.canUseTicketPayFlag = true;
            // When COUPONSFLAG is present the ticket flag becomes true exactly when its first
            // character is "1"; when it is null the flag keeps its earlier value. An empty
            // COUPONSFLAG makes substring throw.
            if ("1".equals(couponsflag.substring(0, 1)))
                IPOSApplication.STORE_BEAN.canUseTicketPayFlag = true;
            else
                IPOSApplication.STORE_BEAN.canUseTicketPayFlag = false;

            String REDAMT = hbInitRespBean.getREDAMT();
            Global.debug(IPOSApplication.STORE_BEAN.canUseTicketPayFlag + "电子劵金额：" + hbInitRespBean.getREDAMT());
            if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag && REDAMT != null) {
                // REDAMT must be a numeric string here, since parseLong throws
                // NumberFormatException otherwise; when tickets are off or no amount came back,
                // all three ticket values are cleared to zero.
                IPOSApplication.STORE_BEAN.ticketCanUse = Long.parseLong(hbInitRespBean.getREDAMT());
                Global.debug("电子劵金额：" + IPOSApplication.STORE_BEAN.ticketCanUse);
            } else {
                IPOSApplication.STORE_BEAN.moneyInTickets = 0L;
                IPOSApplication.STORE_BEAN.ticketCanUseCount = 0;
                IPOSApplication.STORE_BEAN.ticketCanUse = 0L;
            }
        }

        // Quick pay wins first and triggers the bank list query, whose reply later decides the
        // page. Otherwise supportAmt goes to the payment page when Ordamt fits within RPAMT, or
        // within RPAMT plus REDAMT even if tickets are off; for example Ordamt 10000, RPAMT 6000,
        // REDAMT 5000 fails the first test but passes the second (10000 ≤ 11000). Ticket-only
        // payment needs Ordamt ≤ REDAMT. Ordamt and RPAMT must parse as numbers here.
        if (!IPOSApplication.STORE_BEAN.supportAmt && !IPOSApplication.STORE_BEAN.supportKJForDebit && !IPOSApplication.STORE_BEAN.canUseTicketPayFlag) {
            showErrDialog("用户无可用支付方式");
        } else {
            if (IPOSApplication.STORE_BEAN.supportKJForDebit) {
                sendGetKJListReq();
            } else {
                if (IPOSApplication.STORE_BEAN.supportAmt) {
                    //比较金额
                    if ( Long.parseLong(hbInitRespBean.getOrdamt()) <= Long.parseLong(hbInitRespBean.getRPAMT())){
                        gotoHBminimumPaymentActivity(null);
                    }else if ( Long.parseLong(hbInitRespBean.getOrdamt()) <=  ((hbInitRespBean.getREDAMT() == null ? 0L : Long.parseLong(hbInitRespBean.getREDAMT())) + Long.parseLong(hbInitRespBean.getRPAMT()))){
                        gotoHBminimumPaymentActivity(null);
                    }else{
                        showErrDialog("用户无可用支付方式");
                    }
                } else if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag){
                    //比较金额
                    if (  Long.parseLong(hbInitRespBean.getOrdamt()) <=  (hbInitRespBean.getREDAMT() == null ? 0L : Long.parseLong(hbInitRespBean.getREDAMT()))){
                        gotoHBminimumPaymentActivity(null);
                    }else{
                        showErrDialog("用户无可用支付方式");
                    }
                }else {
                    showErrDialog("用户无可用支付方式");
                }
            }
        }


        // isAuthentication is true only when isbind is "1"; null or any other value clears it.
        if("1".equals(hbInitRespBean.getIsbind())){
            IPOSApplication.STORE_BEAN.isAuthentication = true;
        }else{
            IPOSApplication.STORE_BEAN.isAuthentication = false;
        }

    }


    /**
     * <pre>
     * 方法描述：查询银行参数请求
     * </pre>
     */
    private void sendGetKJListReq() {
        HBQueryKJBankListReq hbQueryKJBankListReq = new HBQueryKJBankListReq();
        // The reply arrives later in onDone and is routed by its request key to the bank list
        // handlers in call().
        hbQueryKJBankListReq.setDFTAGRFLG("0");
        addProcess(hbQueryKJBankListReq);
    }


    @Override
    protected void initData() {
        // The static flag is set on every start, whichever branch follows. A null isFromResetPwd,
        // or any value other than "1", sends a token check built entirely from hbOrderBean; "1"
        // skips the check and goes straight to checkFuncationType.
        IPOSApplication.IsFromHBFlashPage = true;
        String isFromResetPwd = getIntent().getStringExtra("isFromResetPwd");
        if ( isFromResetPwd == null ){
            if (IPOSApplication.STORE_BEAN.DEBUG){
                // Shown only when STORE_BEAN.DEBUG is true; the text is a fixed marker.
                showToastText("201711071600PM");
            }
            CheckTokenReq checkTokenReq = new CheckTokenReq();
            checkTokenReq.setMercid(IPOSApplication.STORE_BEAN.hbOrderBean.getMercid());
            checkTokenReq.setToken(IPOSApplication.STORE_BEAN.hbOrderBean.getToken());
            checkTokenReq.setMblNo(IPOSApplication.STORE_BEAN.hbOrderBean.getMobilePhone());
            checkTokenReq.setFrontsign(IPOSApplication.STORE_BEAN.hbOrderBean.getFrontSign());
            checkTokenReq.setReqtime(IPOSApplication.STORE_BEAN.hbOrderBean.getReqTime());
            checkTokenReq.setSIGKEY(IPOSApplication.STORE_BEAN.hbOrderBean.getSIGKEY());
            addProcess(checkTokenReq);
        }else{
            if ( isFromResetPwd.equals("1") ){
                checkFuncationType();
            }else{
                if (IPOSApplication.STORE_BEAN.DEBUG){
                    showToastText("201711071600PM");
                }
                CheckTokenReq checkTokenReq = new CheckTokenReq();
                checkTokenReq.setMercid(IPOSApplication.STORE_BEAN.hbOrderBean.getMercid());
                checkTokenReq.setToken(IPOSApplication.STORE_BEAN.hbOrderBean.getToken());
                checkTokenReq.setMblNo(IPOSApplication.STORE_BEAN.hbOrderBean.getMobilePhone());
                checkTokenReq.setFrontsign(IPOSApplication.STORE_BEAN.hbOrderBean.getFrontSign());
                checkTokenReq.setReqtime(IPOSApplication.STORE_BEAN.hbOrderBean.getReqTime());
                checkTokenReq.setSIGKEY(IPOSApplication.STORE_BEAN.hbOrderBean.getSIGKEY());
                addProcess(checkTokenReq);
            }
        }
    }


    /**
     * <pre>
     * 方法描述：_检查业务类型，按业务类型跳转到不同页面
     * </pre>
     */
    private void checkFuncationType() {
        // payOrder, phoneBill, phoneFlow and redPacket first set the order type, which
        // gotoredPacket sends as ORDTYP; for example phoneBill sets "2", so the init request
        // carries ORDTYP "2". tiedCard and addCardSetPwd set isBindCard and an empty order type
        // before opening the add-card page; any function type not listed reports "7001" and shows
        // the finishing dialog.
        switch (IPOSApplication.STORE_BEAN.functionType) {
            case payOrder:
                IPOSApplication.STORE_BEAN.orderBean.setOrderType("0");
                gotoredPacket();
                break;
            case phoneBill:
                IPOSApplication.STORE_BEAN.orderBean.setOrderType("2");
                gotoredPacket();
                break;
            case phoneFlow:
                IPOSApplication.STORE_BEAN.orderBean.setOrderType("0");
                gotoredPacket();
                break;
            case resetPwd:
                sendResetPreCheckRequest();
                break;
            case register:
                gotoRegisterActivity();
                break;
            case recharge:
                // recharge sets "12" before the password page, while withdrawCash below reaches
                // the same page without touching the order type, so orderBean keeps whatever type
                // it already had.
                IPOSApplication.STORE_BEAN.orderBean.setOrderType("12");
                gotoCheckPwd();
                break;
            case redPacket:
                IPOSApplication.STORE_BEAN.orderBean.setOrderType("11");
                gotoredPacket();
                break;
            case tiedCard:
                IPOSApplication.STORE_BEAN.isBindCard = true;
                IPOSApplication.STORE_BEAN.orderBean.setOrderType("");
                goToAddBankCard();
                break;
            case withdrawCash:
                gotoCheckPwd();
                break;
            case setPwd:
                goToSetPwd();
                break;
            case bankCard:
                gotoBankCardList();
                break;
            case setPwdQus:
                goToSetPwd();
                break;
            case addCardSetPwd:
                IPOSApplication.STORE_BEAN.isBindCard = true;
                IPOSApplication.STORE_BEAN.orderBean.setOrderType("");
                goToAddBankCard();
                break;
            default:
                setPayCallBackResult("7001");
                showErDialog("业务类型为空");
                break;

        }
    }

    /**
     * <pre>
     * 方法描述：去快捷银行
     * </pre>
     */
    private void gotoResetKJBank() {
        cancelProgressDialog();
        Intent intent = new Intent(this, ResetPwdConditionKJBankActivity.class);
        intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD,"");
        intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO, "");
        intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME, "");
        startActivityForResult(intent, RESET_SUCCESS);
        finish();
    }

    /**
     * <pre>
     * 方法描述：去银行列表
     * </pre>
     */
    private void gotoBankCardList() {
        // Opens the bank card list with FromHBFlashActivity as fromPage and closes this screen.
        cancelProgressDialog();
        Intent intent = new Intent(this, HBBankCardListActivity.class);
        intent.putExtra("fromPage", Global.FromHBFlashActivity);
        startActivity(intent);
        finish();
    }

    /**
     * <pre>
     * 方法描述：去设置支付密码
     * </pre>
     */
    private void goToSetPwd() {
        // Opens the same page with the same extras as gotoCheckPwd, so both routes reach
        // InputPassWordActivity identically from this screen.
        cancelProgressDialog();
        Intent intent = new Intent(this, InputPassWordActivity.class);
        intent.putExtra("fromPage", Global.FromHBFlashActivity);
        startActivity(intent);
        finish();
    }

    /**
     * <pre>
     * 方法描述：_去红包
     * </pre>
     */
    private void gotoredPacket() {
        // 进收银台大页初始化
        HBInitBeanReq hbInitBeanReq = new HBInitBeanReq();
        // This only queues a request and leaves the screen open; its reply, keyed "604000", comes
        // back through onDone as an HBInitRespBean.
        hbInitBeanReq.setRPSESSID(IPOSApplication.STORE_BEAN.hbOrderBean.getOrderSessionId());
        hbInitBeanReq.setORDTYP(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
        addProcess(hbInitBeanReq);
    }

    /**
     * <pre>
     * 方法描述：先校验支付密码
     * </pre>
     */
    private void gotoCheckPwd() {
        cancelProgressDialog();
        Intent intent = new Intent(this, InputPassWordActivity.class);
        intent.putExtra("fromPage", Global.FromHBFlashActivity);
        startActivity(intent);
        finish();
    }

    /**
     * <pre>
     * 方法描述：发送预留信息查询请求
     * </pre>
     */
    private void sendResetPreCheckRequest() {
        // The mobile number is copied to the shared bean before it is sent, and isToResetPwd
        // starts false; only the conditional reset route later sets it true.
        IPOSApplication.STORE_BEAN.MobilePhone = IPOSApplication.STORE_BEAN.hbOrderBean.getMobilePhone();
        IPOSApplication.STORE_BEAN.isToResetPwd = false;

        ResetPreCheckReq resetPreCheckReq = new ResetPreCheckReq();
        resetPreCheckReq.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
        addProcess(resetPreCheckReq);
    }

    @Override
    public boolean onDone(ResponseBean resp)
    {
        // A true result from the base class is treated as a network failure: NET_ERR is posted and
        // false is returned without looking at the request key. Otherwise the reply is routed by
        // request key to a message code, and the base result is returned at the end.
        boolean hasDone = super.onDone(resp);
        if (hasDone) {
            runCallFunctionInHandler(NET_ERR, null);
            return false;
        }
        // Reset pre-check reply: the card list is stored first, then setFlg "Y" goes to direct
        // reset and "N" or "M" to conditional reset; any other setFlg posts nothing.
        if ("801204".equals(resp.getRequestKey()))
        {
            if (resp.isOk())
            {
                ResetPreCheckResp response = (ResetPreCheckResp) resp;
                IPOSApplication.STORE_BEAN.bankInfo = response.getKjlist();
                if (response.getSetFlg().equals("Y"))
                    runCallFunctionInHandler(MINIPAYMENT_RESET_DIRECT, new Object[] { response });
                else if (response.getSetFlg().equals("N") || response.getSetFlg().equals("M"))
                    runCallFunctionInHandler(MINIPAYMENT_RESET_GET_CONDITION, new Object[] { response });
            } else
            {
                // A failed reply with a blank message posts nothing, so no dialog appears.
                if (StreamsUtils.isStrNotBlank(resp.getResponseMsg()))
                    runCallFunctionInHandler(MINIPAYMENT_REQ_WRONGTIPS, new Object[] { resp.getResponseMsg() });
            }
        }else if ("601002".equals(resp.getRequestKey())) {
            if (resp.isOk()) {
                runCallFunctionInHandler(CheckTokenSUCC, new Object[]{resp});
            } else {
                runCallFunctionInHandler(CheckTokenFAIL, new Object[]{resp});
            }
        } else if ("604000".equals(resp.getRequestKey())) {
            // The cast happens before isOk is checked, so this reply must be an HBInitRespBean
            // even on failure.
            HBInitRespBean hbInitBean = (HBInitRespBean) resp;
            if (resp.isOk()) {
                runCallFunctionInHandler(HBInitSucc, new Object[]{hbInitBean});
            } else {
                runCallFunctionInHandler(HBInitFail, new Object[]{resp});
            }
        } else if ("801223".equals(resp.getRequestKey())) {
            if (resp.isOk()) {
                // Both keys share the same codes, and call() casts the success reply to
                // HBQueryKJBankListResp, so each must arrive as that type.
                runCallFunctionInHandler(QueryBankListSucc, new Object[]{resp});
            } else {
                runCallFunctionInHandler(QueryBankListFail, new Object[]{resp});
            }
        }else if ("801214".equals(resp.getRequestKey())) {
            if (resp.isOk()) {
                runCallFunctionInHandler(QueryBankListSucc, new Object[]{resp});
            } else {
                runCallFunctionInHandler(QueryBankListFail, new Object[]{resp});
            }
        }
        return super.onDone(resp);
    }

    /**
     * <pre>
     * 方法描述：重设支付密码
     * </pre>
     */
    private void gotoResetPasswordsActivity(){
        // This screen stays open so onActivityResult can receive ResetPwdCode; RESET_SUCCESS
        // reports "0000", anything else "8001", and then the screen closes.
        cancelProgressDialog();
        Intent intent = new Intent(this, ResetPasswordsActivity.class);
        intent.putExtra(Global.INTENT_GOTOCHANGEPWS_RESETTYPE, Global.CONSTANTS_RESETTYPE_DER);
        startActivityForResult(intent, ResetPwdCode);
    }

    /**
     * <pre>
     * 方法描述：重设支付密码_条件重设
     * </pre>
     */
    private void gotoResetConditionActivity(Object[] objs){
        cancelProgressDialog();
        // objs[0] is the ResetPreCheckResp posted by onDone; its Ques1, SecMbl, IdNoFlag, CardNo
        // and BnkName values are handed to the condition page.
        ResetPreCheckResp response = (ResetPreCheckResp) objs[0];
        Intent intent = new Intent(this, ResetPwdConditionActivity.class);
        intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_QUES1, response.getQues1());
        intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_SECMBL,response.getSecMbl());
        intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD,response.getIdNoFlag());
        intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO, response.getCardNo());
        intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME, response.getBnkName());
        IPOSApplication.STORE_BEAN.isToResetPwd = true;
        startActivityForResult(intent, ResetPwdCode);
    }

    /**
     * <pre>
     * 方法描述：ActivityResult_处理
     * int requestCode, int resultCode, Intent data
     * </pre>
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request codes sent from this class are handled, each setting its code and
        // closing the screen; a failed registration reports "9001". The base class still sees
        // every result afterward.
        if (requestCode == ResetPwdCode){
            if (resultCode == RESET_SUCCESS){
                setPayCallBackResult("0000");
            }else{
                setPayCallBackResult("8001");
            }
            finish();
        }else if (requestCode == RegisterCode){
            if (resultCode == RESET_SUCCESS){
                setPayCallBackResult("0000");
            }else{
                setPayCallBackResult("9001");
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * <pre>
     * 方法描述：错误弹窗，点击后退出
     * @param str 提示文字
     * </pre>
     */
    private void showErrDialog(String str) {
        // Unlike showErDialog this has no isFinishing check and keeps no reference; its button
        // reports "0001" and calls Global.exit instead of finishing only this screen.
        new MessageDialog(this, "错误", str, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPayCallBackResult("0001");
                Global.exit();
            }
        }, "退出").show();
    }

    /**
     * 方法描述：去注册页面
     */
    private void gotoRegisterActivity(){
        cancelProgressDialog();
        Intent intent = new Intent(this, RegisterActivity.class);
        // The mobile number goes to both the shared bean and the intent, and
        // INTENT_GOTOREG_FROMFLAG carries INTENT_GOTOREG_FROMFLASH as the source value.
        IPOSApplication.STORE_BEAN.MobilePhone = IPOSApplication.STORE_BEAN.hbOrderBean.getMobilePhone();
        intent.putExtra("REG_MOBILE", IPOSApplication.STORE_BEAN.MobilePhone);
        intent.putExtra(Global.INTENT_GOTOREG_FROMFLAG, Global.INTENT_GOTOREG_FROMFLASH);
        startActivityForResult(intent,RegisterCode);
        finish();
    }
}
