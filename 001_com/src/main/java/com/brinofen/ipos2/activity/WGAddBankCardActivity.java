/*
 * Collects a phone number and a bank card number, looks the card up on the server and sends the
 * user to the next payment step. Requests go out through addProcess and come back in onDone, which
 * dispatches by request key; UI work is posted through runCallFunctionInHandler into call.
 * initBankInfo caches the card lookup, and querySuccessMethod uses it to choose a CVV2 key query,
 * a WCYM agreement query or an error; the agreement then leads to an SMS code request or a
 * card-details screen, and sometimes a direct payment. The visibility of bg is a mode flag:
 * findViews hides it when the order already carries a phone and a card number, and from then on
 * the screen is transparent, skips the bank list and closes at each exit. Shared state lives in
 * IPOSApplication.STORE_BEAN and Global, which this class both reads and writes.
 */
package com.brinofen.ipos2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.GateKJBankInfo;
import com.brinofen.ipos2.beans.req.GWKJPayReq;
import com.brinofen.ipos2.beans.req.GetMsgCodeForGWKJReq;
import com.brinofen.ipos2.beans.req.GetWCYMAgreementReq;
import com.brinofen.ipos2.beans.req.QueryAgreementReqBean;
import com.brinofen.ipos2.beans.req.QueryCVV2KeyReq;
import com.brinofen.ipos2.beans.req.QueryGWKJBankReqBean;
import com.brinofen.ipos2.beans.req.QuicklyOneCardReqBean;
import com.brinofen.ipos2.beans.resp.GWPayResp;
import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
import com.brinofen.ipos2.beans.resp.QueryCVV2KeyResp;
import com.brinofen.ipos2.beans.resp.QueryGWKJBankRespbean;
import com.brinofen.ipos2.beans.resp.QuicklyOneCardRespBean;
import com.brinofen.ipos2.beans.resp.WCYMAgreementRespbean;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.BNKNOWITHNAME;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.BankCardEidtText;
import com.brinofen.ipos2.view.RunTextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *输入卡号界面
 *
 */
public class WGAddBankCardActivity extends BaseActivity{
    private TextView addbankcard_bankTips;
    private LinearLayout mobile_ll;
    private EditText mobileNo;
    private BankCardEidtText bankcardNo;
    private Button nextBtn;
    private LinearLayout dropdown;
    private ImageView dropdown_img;
	private TextView depositCard;
	private TextView creditCard;
	/**
	 * Dropdown toggle. 0 means the debit and credit bank lines are hidden and 1 means they are
	 * shown; initData resets it to 0.
	 */
	private int state;/*用来记录是否展开*/
	private TextView otherBanck;//其他银行卡
	ArrayList<GateKJBankInfo> creditKJBankInfos = null;//网关快捷信用卡信息
	ArrayList<GateKJBankInfo> debitKJBankInfos = null;//网关快捷借记卡信息
	/**
	 * Full bank list from the '801220' response. getCardList sets it, and querySuccessMethod and
	 * getBanknm search it. It stays null until that response arrives, so in auto mode, where the
	 * request is skipped, querySuccessMethod builds bankInfor from the lookup instead.
	 */
	ArrayList<GateKJBankInfo> gateKJBankInfos = null;
	ArrayList<String> creditCardName = null;
	ArrayList<String> debitCardName = null;
	private String bankNo=null;//银行编号
	private String bankCardType;//0=借记,1=信用
	private String bankCardNum=null;//银行卡号
	/**
	 * Display strings built by getCardList in the bracketed ArrayList.toString form, for example
	 * "[A, B]". They are an empty string when no bank of that type passes the limit filter.
	 */
	private String deposit;
	private String credit;
	private GetMsgCodeForGWKJReq getMsgCodeForKJReq;
	private String smsJrnno="";//短信流水号
	/**
	 * Agreement data for the card. It comes from the '801222' response or is built from the WCYM
	 * agreement response, and is read by the SMS request, the payment request and the next
	 * screens, so those steps must run after an agreement step.
	 */
	private QueryAgreementRespBean bankCardInfor;
	/**
	 * Bank entry resolved in querySuccessMethod and passed as an extra to the following screens.
	 * Its name also overrides the name on the agreement response.
	 */
	private GateKJBankInfo bankInfor;
	
	/**
	 * Set true in call when a lookup is rejected or the card is unusable. After initBankInfo,
	 * onDone reads it to decide whether to continue into cardNoJudge.
	 */
	private boolean bankIsFail;
	/**
	 * Cached card lookup result, filled only by initBankInfo. The card text watcher clears it on
	 * every edit, so a result is never reused for a different number.
	 */
	private QuicklyOneCardRespBean quicklyOneCardRespBean ;
	private Button paymentchoose_return;
	/**
	 * Bank name taken from the lookup's CAPCORGNM when present. It is used when building agreement
	 * data on the WCYM path.
	 */
	private String bankName;

	/**
	 * Per-card flags computed in initBankInfo from PayWayGW characters. They are reset to false on
	 * each lookup before being set.
	 */
	private boolean supportWGKJForDebit;
	private boolean supportWGKJForCredit;
	/**
	 * Card-level flag, true when the lookup's NOMAGONLYSUP is "1". It is separate from
	 * IPOSApplication.STORE_BEAN.supportWCYM, and several branches require both to be true.
	 */
	private boolean supportWCYM;
    /**
     * Its visibility is the mode flag. GONE means the order supplied the phone and card number,
     * and the screen runs invisibly.
     */
    private View bg;
    private RelativeLayout notice_bg;
    private RunTextView notice_content;
    /**
     * Whether onResume may play the notice animation. The notice's close button sets it false, so
     * coming back to the screen does not animate it again.
     */
    private boolean isShowNotice = true;
    
    /**
     * Binds every view by resource name, then switches to auto mode when the order carries both a
     * non-empty phone and a non-empty card number.
     */
    protected void findViews() {
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_addbankcard"));
		mobileNo = (EditText) findViewById(Resource.getResourceByName(mIdClass,"addbankcard_mobile_edit"));
        bankcardNo = (BankCardEidtText) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_cardno_edit"));
        dropdown = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_linearlayout"));
        dropdown_img = (ImageView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_dropdown_img"));
        depositCard = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_depositCard"));
        creditCard = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_creditCard"));
        mobile_ll = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_mobile_ll"));
        nextBtn = (Button) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_next"));
        paymentchoose_return = (Button) findViewById(Resource.getResourceByName(mIdClass, "paymentchoose_return"));
        otherBanck = (TextView) findViewById(Resource.getResourceByName(mIdClass, "otherBanck"));
        addbankcard_bankTips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_bankTips"));
        bg = findViewById(Resource.getResourceByName(mIdClass, "bg"));
        notice_bg = (RelativeLayout) findMyViewById(Resource.getResourceByName(mIdClass, "notice_bg"));
        notice_content = (RunTextView) findMyViewById(notice_bg, Resource.getResourceByName(mIdClass, "notice_content"));
        // With store-level WCYM support the bank dropdown is hidden.
        if(IPOSApplication.STORE_BEAN.supportWCYM){
        	dropdown.setVisibility(View.GONE);
        }
      //判断是否快捷支付
      	if(!"".equals(IPOSApplication.STORE_BEAN.orderBean.getBnkmbl())&&!"".equals(IPOSApplication.STORE_BEAN.orderBean.getBnkcardno())){        	
      		Global.debug("自动填写信息");
      		//自动查询
      		isNextButton = true;
      		bg.setVisibility(View.GONE);
      		WindowManager.LayoutParams params = this.getWindow().getAttributes();
      		// Alpha 0 makes the whole window transparent, so in auto mode the user never sees this
      		// form, only its dialogs and the next screen.
      		params.alpha = 0.f;
      		this.getWindow().setAttributes(params);
      		mobileNo.setText(IPOSApplication.STORE_BEAN.orderBean.getBnkmbl());
      		bankcardNo.setText(IPOSApplication.STORE_BEAN.orderBean.getBnkcardno());
      		// Runs the Next flow at once. Because bg is already GONE, cardNoJudge takes the card
      		// number from the order rather than from the field.
      		cardNoJudge();
      	}else{
      		Global.isShowNotice = true;
      	}
        
    }
    
    /**
     * Shows the restricted-bank notice only when the order has a limit list. The animation is
     * posted through the handler, and call skips it when the notice is already visible; the text
     * is always refreshed.
     */
    @Override
    protected void onResume() {
        // 获取限制银行并在Notice中展示
        if(IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null) {
            if(isShowNotice) {
                runCallFunctionInHandler(SHOW_NOTICE_ANIM, null);
            }
            
            String[] limitBanks = IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank();
            String banks = BNKNOWITHNAME.getBankName(limitBanks);
            notice_content.setText(banks);
        } else {
            notice_bg.setVisibility(View.GONE);
        }
        super.onResume();
    }
    
    protected void addAction() {
        // The close button hides the notice and stops later onResume calls from animating it
        // again.
        findMyViewById(notice_bg, Resource.getResourceByName(mIdClass, "notice_cancel")).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                notice_bg.setVisibility(View.GONE);
                isShowNotice = false;
            }
        });
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Next press: the lookup result will be routed, not just cached.
			    isNextButton = true;
				// 判断银行卡号的有效性
				cardNoJudge();
			}
		});
		otherBanck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gotoBankList();
			}
		});
		
		mobileNo.addTextChangedListener(new TextWatcher() {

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
				String cardno = bankcardNo.getBankCardNo();
				String phone = mobileNo.getText().toString();
				// Next is enabled only with a non-empty card number and an 11-character phone. For
				// example, a 10-digit phone keeps it disabled. This watcher and the card watcher
				// use different rules, so the button state follows whichever field changed last.
				if(cardno.equals("") || phone.length()!=11)
				    nextBtn.setEnabled(false);
				else
				    nextBtn.setEnabled(true);
			}
		});
		
		bankcardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus changes mark the coming lookup as not from Next, so onDone only caches it
				// through initBankInfo. Leaving the field runs queryCardInfo, which sends no phone
				// number.
				isNextButton = false;
				if(!hasFocus){
					//判断银行卡有效性 
					queryCardInfo();
				}
				
			}
		});
		bankcardNo.addTextChangedListener(new TextWatcher() {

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
			        // Any edit drops the cached lookup, so the next Next press sends a fresh
			        // query.
			        quicklyOneCardRespBean = null;
				String cardno = bankcardNo.getBankCardNo();
				String phone = mobileNo.getText().toString();
				// Needs a phone and a card length of 15 to 20. For example, 14 digits fails 14 >=
				// length, 21 fails length >= 21, and 16 passes both.
				if(phone.equals("") || 14 >= cardno.length() || cardno.length() >= 21)
				    nextBtn.setEnabled(false);
				else
				    nextBtn.setEnabled(true);
			}
		});

		dropdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles both bank lines together. Any value other than 0 or 1 collapses the
				// lines and resets the state to 0.
				switch (state) {
				case 0:
					state = 1;
					depositCard.setVisibility(View.VISIBLE);
					creditCard.setVisibility(View.VISIBLE);
					break;
				case 1:
					state = 0;
					depositCard.setVisibility(View.GONE);
					creditCard.setVisibility(View.GONE);
					break;
				default:
					state = 0;
					depositCard.setVisibility(View.GONE);
					creditCard.setVisibility(View.GONE);
					break;
				}
			}
		});
		paymentchoose_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnForPayment();
				finish();
			}
		});

	}
    
    /**
     * Handler codes handled in call. Each takes the next FIRST_VALUE while the class initializes,
     * so these codes differ from one another and shift if a new one is inserted above.
     */
    public static final int QUERY_CVV2_KEY_SUCCESS = FIRST_VALUE++; // 获取银行CVV2信息成功

    public static final int GETCARDLIST_SUCCESS = FIRST_VALUE++;

    public static final int CARDBEAn_SUCCESS = FIRST_VALUE++;
    
    public static final int WCYM_QUERY_SUCCESS = FIRST_VALUE++;
    
    public static final int WCYM_QUERY_FAIL = FIRST_VALUE++;

    public static final int CARDBEAN_FAIL = FIRST_VALUE++;
    
    public static final int Query_Fail_Exit = FIRST_VALUE++;
    
    public static final int SHOW_NOTICE_ANIM = FIRST_VALUE++;
    
    @Override
    protected void initData() {
        state = 0;// 初始化为初始状态
        mobile_ll.setVisibility(View.VISIBLE);
        // The bank list is fetched only in normal mode. This relies on findViews having hidden bg
        // first in auto mode.
        if (bg.getVisibility() != View.GONE)
            getBankListReq();
        String phone = mobileNo.getText().toString();
        String cardno = bankcardNo.getBankCardNo();
        // Starts with Next disabled unless both fields already hold text; the watchers take over
        // after that.
        if ("".equals(phone) || "".equals(cardno)) {
            nextBtn.setEnabled(false);
        }
    }
    
    /***********************
     * 获取银行请求处理函数
     ***********************/
    public void getBankListReq() {
        // The answer arrives in onDone under key '801220'.
        QueryGWKJBankReqBean queryBankReq = new QueryGWKJBankReqBean();
        addProcess(queryBankReq);
    }
    
    // 查询是否由点击下一步触发
    private boolean isNextButton;
    // 按下下一步验证银行卡号
    private void cardNoJudge() {
        String phone = mobileNo.getText().toString();
        String num = bankcardNo.getBankCardNo();
        bankCardNum=num;
        Global.debug("bankCardNum:"+bankCardNum);
        Global.debug("num:"+num);
        String judgeMsg = ValidateUtil.checkPayOrderMsgForKJSavingCard(num);
        boolean isOK = ValidateUtil.checkBankCardNumInfo(num);
        // In auto mode the order's card number replaces the field value, and both card validations
        // are treated as passed.
        if(bg.getVisibility() == View.GONE){
            bankCardNum=IPOSApplication.STORE_BEAN.orderBean.getBnkcardno();
            num=IPOSApplication.STORE_BEAN.orderBean.getBnkcardno();
            judgeMsg = "ok";
            isOK = true;
        }
        // Phone checks run in order: empty, then format, then illegal characters. The first
        // failure shows its message and stops.
        if (phone == null || phone.length() == 0) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"请输入手机号码"});
            return;
        }
        if (!ValidateUtil.checkMobilePhone(phone)) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"请输入正确的11位手机号码"});
            return;
        }
        if (!ValidateUtil.checkNum(phone)) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"手机号码存在非法字符"});
            return;
        } 

        // Stored before the card checks, so a valid phone is kept even when the card is then
        // rejected.
        IPOSApplication.STORE_BEAN.MobilePhone = phone;
        // 银行卡号不能为空
        if ("".equals(num) || " ".equals(num)) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"银行卡号不能为空"});
            return;
        }
        if (!isOK) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"请您输入有效的15-20位银行卡号"});
            // Clearing the field also clears the cached lookup through the text watcher.
            bankcardNo.setText("");
            return;
        }
        
        if (!"ok".equals(judgeMsg)) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{judgeMsg});
            return;
        }

        //不需要查询或者查过
        if(!IPOSApplication.STORE_BEAN.needCheckMobile && quicklyOneCardRespBean != null) {
            querySuccessMethod(quicklyOneCardRespBean);
            return;
        }
        sendIsQuickRequest(num);
    }
    
    /**
     * 判断银行卡号的有效性
     */
    private void queryCardInfo() {
        String num = bankcardNo.getBankCardNo();
        bankCardNum=num;
        Global.debug("bankCardNum:"+bankCardNum);
        Global.debug("num:"+num);
        String judgeMsg = ValidateUtil.checkPayOrderMsgForKJSavingCard(num);
        boolean isOK = ValidateUtil.checkBankCardNumInfo(num);
        // 银行卡号不能为空
        if ("".equals(num) || " ".equals(num)) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"银行卡号不能为空"});
            return;
        }
        if (!isOK) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"请您输入有效的15-20位银行卡号"});
            bankcardNo.setText("");
            return;
        }
        if (!"ok".equals(judgeMsg)) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{judgeMsg});
            return;
        }
        queryQuickRequest(num);
    }
    
    private void queryQuickRequest(String cardno){
        Global.debug("网关快捷标志:"+IPOSApplication.STORE_BEAN.supportWCYM+IPOSApplication.STORE_BEAN.isCanGateWayPay);
        showProgressDialog("正在查询银行卡信息，请稍候...");
        QuicklyOneCardReqBean bean = new QuicklyOneCardReqBean();
        bean.setBankCardNo(cardno);
        // The check flag follows the two store flags. Both true gives "5", only supportWCYM gives
        // "2", and only isCanGateWayPay gives "1" plus the quick-query parameter. With neither
        // flag set, no check flag is sent.
        if(IPOSApplication.STORE_BEAN.supportWCYM && IPOSApplication.STORE_BEAN.isCanGateWayPay)
            bean.setQuickCheckWg("5");
        else if(IPOSApplication.STORE_BEAN.supportWCYM && !IPOSApplication.STORE_BEAN.isCanGateWayPay)
            bean.setQuickCheckWg("2");
        else if(!IPOSApplication.STORE_BEAN.supportWCYM && IPOSApplication.STORE_BEAN.isCanGateWayPay){
            bean.setQuickCheckWg("1");
            bean.setQueryQuickPra("1");
        }
        // Answered in onDone under '801212'.
        addProcess(bean);

    }

    /**
     * 查询银行卡信息请求（带手机号）
     */
    private void sendIsQuickRequest(String cardno) {

        showProgressDialog("正在查询银行卡信息，请稍候...");
        QuicklyOneCardReqBean bean = new QuicklyOneCardReqBean();
        bean.setBankCardNo(cardno);
        Global.debug("网关快捷标志:"+IPOSApplication.STORE_BEAN.supportWCYM+IPOSApplication.STORE_BEAN.isCanGateWayPay);
        if(IPOSApplication.STORE_BEAN.supportWCYM && IPOSApplication.STORE_BEAN.isCanGateWayPay)
            bean.setQuickCheckWg("5");
        else if(IPOSApplication.STORE_BEAN.supportWCYM && !IPOSApplication.STORE_BEAN.isCanGateWayPay)
            bean.setQuickCheckWg("2");
        else if(!IPOSApplication.STORE_BEAN.supportWCYM && IPOSApplication.STORE_BEAN.isCanGateWayPay){
            bean.setQuickCheckWg("1");
            bean.setQueryQuickPra("1");
        }
        // 如果需要查询
        if(IPOSApplication.STORE_BEAN.needCheckMobile){
            bean.setISBNKMBLNO("1");
        }
        bean.setBNKMBLNO(mobileNo.getText().toString());
        addProcess(bean);
    }
    
    // 查询协议
    private void agreementRequest(String bankno, String cardType) {
        showProgressDialog("正在查询协议...");
        QueryAgreementReqBean bean = new QueryAgreementReqBean();
        bean.setMobileNo(IPOSApplication.STORE_BEAN.MobilePhone);
        bean.setBankCardNo(bankCardNum);
        bean.setBankNo(bankno);
        bean.setCardType(cardType); // 卡属性
        addProcess(bean);
    }
    
    @Override
    public boolean onDone(ResponseBean bean) {
        // 取消进度对话框
        cancelProgressDialog();
        if (bean.isNetError()) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"您的网络连接可能存在问题,请检查网络设置"});
        } else if (bean.isParserError()) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"解析异常"});
        } else if (bean.isTimeOut()) {
            runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"您的网络连接可能存在问题,请检查网络设置"});
        } else { 
            // SMS code response. phoneNumIsOnly records whether the field still matches the stored
            // phone, and the journal number is kept for the payment request or the SMS screen.
            if (bean.getRequestKey().equals("801225")) {
                GetMsgCodeForKJResp resp = (GetMsgCodeForKJResp) bean;
                if (resp.isOk()) {
                    if(IPOSApplication.STORE_BEAN.MobilePhone!=null
                            && !IPOSApplication.STORE_BEAN.MobilePhone.equals(mobileNo.getText().toString()))
                        IPOSApplication.STORE_BEAN.phoneNumIsOnly=false;
                    else
                        IPOSApplication.STORE_BEAN.phoneNumIsOnly=true;

                    smsJrnno = resp.getSmsJrnNo();
                    runCallFunctionInHandler(MSG_SEND_SUCCESS, new Object[]{resp});
                } else {
                    runCallFunctionInHandler(Query_Fail_Exit, new Object[]{bean.getResponseMsg()});
                    return false;
                }
            } 
            else if("801212".equals(bean.getRequestKey())){
            	if(!bean.isOk()){
            		runCallFunctionInHandler(CARDBEAN_FAIL, new String[]{bean.getResponseMsg()});
            		return true;
            	}
            	QuicklyOneCardRespBean quicklyOneCardRespBean = (QuicklyOneCardRespBean) bean;
            	
            	boolean isSup = false;
            	// A missing or empty limit list accepts every bank. Otherwise the card's bank
            	// number must appear in the list; for example, a list with two bank numbers
            	// rejects a card from a third bank.
            	if(IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() == null || IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank().length <= 0) {
                    isSup = true;
                } else {
                    String[] limitBanks = IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank();
                    for(String limit : limitBanks) {
                        if(limit.equals(quicklyOneCardRespBean.getBankNo())) {
                            isSup = true;
                            break;
                        }
                    }
                }
            	
            	if(isSup) {
                    bankIsFail = false;

                    if(quicklyOneCardRespBean.getCAPCORGNM() != null)
                        bankName = quicklyOneCardRespBean.getCAPCORGNM();
                    if(isNextButton) {
                        // A response that arrives after the cache is filled goes straight to
                        // routing. This happens when cardNoJudge resends with the phone flag
                        // because needCheckMobile is true.
                        if(this.quicklyOneCardRespBean != null) {
                            querySuccessMethod(quicklyOneCardRespBean);
                        } else {
                            // 记录一下结果。
                            initBankInfo(quicklyOneCardRespBean);
                            if(!bankIsFail)
                                cardNoJudge();
                        }
                    } else {
                        initBankInfo(quicklyOneCardRespBean);
                    }
                } else {
                    // 限制银行列表中没有该银行
                    String json = BNKNOWITHNAME.getBankName(IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank());
                    runCallFunctionInHandler(Query_Fail_Exit, new Object[]{json});
                }
            } else if ("801222".equals(bean.getRequestKey())) {
                if (bean.isOk()) {
                    bankCardInfor = (QueryAgreementRespBean) bean;
                    // The name from the bank list replaces the one returned with the agreement.
                    if (bankInfor != null && bankInfor.getBankName() != null)
                        bankCardInfor.setBankName(bankInfor.getBankName());
                    agreementJudgeMethod(bankCardInfor);
                    return false;
                } else {
                    runCallFunctionInHandler(Query_Fail_Exit, new Object[]{bean.getResponseMsg()});
                }

            } 
            else if (bean.getRequestKey().equals("801590")) {
            	// Passed on without an isOk test here; call checks both isOk and the key.
            	QueryCVV2KeyResp resp = (QueryCVV2KeyResp) bean;
            	runCallFunctionInHandler(QUERY_CVV2_KEY_SUCCESS, new Object[]{resp});
            	return false;
            }
        		else if (bean.getRequestKey().equals("801220")) {
        			if (bean.isOk()) {
        				QueryGWKJBankRespbean resBean = (QueryGWKJBankRespbean) bean;
        				// The list is parsed before the UI update is posted, so call sees deposit
        				// and credit already filled.
        				getCardList(resBean);
        				runCallFunctionInHandler(GETCARDLIST_SUCCESS, null);
        			} else {
        				runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"获取银行列表失败！"});
        			}
        		}else if(bean.getRequestKey().equals("8020014")) {
        			if(bean.isOk()){
        				// WCYM agreement response, turned into agreement data in call.
        				WCYMAgreementRespbean respbean = (WCYMAgreementRespbean) bean;
        				runCallFunctionInHandler(WCYM_QUERY_SUCCESS, new Object[]{respbean});
        			} else{
        				runCallFunctionInHandler(WCYM_QUERY_FAIL, new Object[]{bean.getResponseMsg()});
        			}

        		}else if (bean.getRequestKey().equals("801226")) {
        			// Payment response. Success shows a toast and moves on to the result screen.
        			GWPayResp resp = (GWPayResp) bean;
        			if (resp.isOk()) {
        				showToastText("支付成功");
        				runCallFunctionInHandler(RESULT_GW_KJ_SUCCESS, new Object[]{resp});
        			
        			} else {
        				runCallFunctionInHandler(Query_Fail_Exit, new Object[]{bean.getResponseMsg()});
        				return false;
        			}

        		} else {
        			// Unknown keys return false and cause no UI work.
        			return false;
        		}
        }
        return true;
    }




    @Override
    public void call(int what, Object[] args) {
        // Server rejected the lookup: show its message, mark the failure and clear the card field.
        if (what == CARDBEAN_FAIL){
        	showErrorDia((String) args[0]);
            bankIsFail = true;
            bankcardNo.setText("");
        }else if (what == CARDBEAn_SUCCESS){ 

        	// Posted by initBankInfo and querySuccessMethod when no enabled payment path accepts
        	// this card.
        	showErrorDia("该银行卡暂不支持当前交易，请换卡支付!");
    		bankIsFail = true;
    		bankcardNo.setText("");
        	return;
        } else if(what == QUERY_CVV2_KEY_SUCCESS){
        	QueryCVV2KeyResp resp = (QueryCVV2KeyResp) args[0];
        	if(resp.isOk() && resp.getQuickPubKey() != null) {
        		// The key is stored globally for later screens. Normal mode queries the agreement
        		// next, while auto mode goes to the phone verification screen.
        		Global.CVV2_PK = resp.getQuickPubKey();
        		if(bg.getVisibility() != View.GONE)
        			agreementRequest(bankNo, bankCardType);
        		else
        			gotocheckMblNoActivity(bankNo, bankCardType);
        	} else {
        		showToastText("获取银行安全信息失败，请重试");
        	}
		} else if (what == GETCARDLIST_SUCCESS){ ;
			// An empty list from getCardList is shown as a placeholder, never as a blank line.
			if("".equals(deposit) )
				deposit = "[无可用银行]";
			if("".equals(credit) )
				credit = "[无可用银行]";
			
			String depositTemp = "借记卡："+deposit;
			SpannableStringBuilder stylersd = new SpannableStringBuilder(depositTemp);
			// The span covers the first four characters, exactly the label 借记卡：, so only the label
			// is black and the bank names keep the view's colour.
			stylersd.setSpan(new ForegroundColorSpan(Color.BLACK),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			depositCard.setText(stylersd);
			
			// For these three order types the credit line is blanked.
			if(Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()) 
					|| IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(Global.CONSTANTS_ORDERTYPE_TICKETS)
					|| IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(Global.CONSTANTS_ORDERTYPE_PAYBANK)){
				creditCard.setText("");
			}else{
				String credittemp = "信用卡："+credit;
				SpannableStringBuilder stylerc = new SpannableStringBuilder(credittemp);
				stylerc.setSpan(new ForegroundColorSpan(Color.BLACK),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				creditCard.setText(stylerc);
			}
			
		}else if(what == WCYM_QUERY_SUCCESS){
			WCYMAgreementRespbean respbean = (WCYMAgreementRespbean) args[0];
			// Agreement data built from the WCYM response, with the bank name from the lookup, the
			// card type stored by initBankInfo and the phone from the field.
			bankCardInfor = new QueryAgreementRespBean();
			bankCardInfor.setBankName(bankName);
			bankCardInfor.setIdNo(respbean.getBNKIDNO()); //证件号码
             bankCardInfor.setUserName(respbean.getUSRNM()); //用户名
             bankCardInfor.setCardType(IPOSApplication.STORE_BEAN.orderBean.getCapcrdtyp());
             bankCardInfor.setSINGFLG(respbean.getSINGFLG());//签约成功标志
			bankCardInfor.setMobile(mobileNo.getText().toString());
			bankCardInfor.setBankNo(respbean.getCAPCORG());
			
			gotoDepositInputCardInforYL();
		}else if(what == WCYM_QUERY_FAIL){
			if(bg.getVisibility() == View.GONE)
			    showErrorDia((String) args[0]);
			else
			    showErrorDia((String) args[0]);
		} else if (what == Query_Fail_Exit){
		    // With a limit list the card field is cleared, so a rejected card has to be typed
		    // again.
		    if (IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null)
		        bankcardNo.setText("");
			showErrorDia((String) args[0]);
		} else if (what == MSG_SEND_SUCCESS){// 获取短信成功
		    GetMsgCodeForKJResp resp = (GetMsgCodeForKJResp) args[0];
		    // USRAUTHTYP "4" pays at once with an empty dynamic password; any other value opens
		    // the SMS entry screen.
		    if("4".equals(resp.getUSRAUTHTYP()))
		    	sendGWKJPayRequest("");
		    else
		    	gotoPaymentGetSms();
		}else if (what == RESULT_GW_KJ_SUCCESS){// 支付成功
			gotoPaybackActivity();
		}else if(what == SHOW_NOTICE_ANIM) {
		    // Animates only while the notice is hidden, so repeated posts do not restart it.
		    if(notice_bg.getVisibility() == View.GONE || notice_bg.getVisibility() == View.INVISIBLE ) {
		        Animation animation = AnimationUtils.loadAnimation(this, Resource.getAnimByName(getApplicationContext(), "show_notice_anim"));
                notice_bg.startAnimation(animation);
                notice_bg.setVisibility(View.VISIBLE);
            }
		}
	}
	
	/**
	 * Opens the phone verification screen with the bank number, card type and bank entry, then
	 * closes this screen.
	 */
	private void gotocheckMblNoActivity(String bankNo, String cardType) {
		Global.isShowNotice = true;
		Intent intent = new Intent(WGAddBankCardActivity.this, AuthBankMblNoActivity.class);
		intent.putExtra("bankNo", bankNo);
		intent.putExtra("bankCardType", cardType);
		intent.putExtra("bankInfor", bankInfor);
        isShowNotice = true;
        startActivity(intent);
        finish();
    }
	
	private void gotoPaybackActivity() {
	    // In auto mode this screen finishes before the next one starts.
	    if(bg.getVisibility() == View.GONE)
	        finish();
        // Business type "1" becomes "8" and "2" becomes "9" before the web screen opens. Any other
        // type goes to PaybackActivity with fixed result extras.
        if(IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals("1")){
            IPOSApplication.STORE_BEAN.orderBean.setBusinessType("8");
            isShowNotice = true;
            Intent intent = new Intent(WGAddBankCardActivity.this, JFCLLWebActivity.class);
            startActivity(intent);
        } else if(IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals("2")){
            IPOSApplication.STORE_BEAN.orderBean.setBusinessType("9");
            isShowNotice = true;
            Intent intent = new Intent(WGAddBankCardActivity.this, JFCLLWebActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(WGAddBankCardActivity.this, PaybackActivity.class);
            intent.putExtra("payMethod", "888");
            intent.putExtra("payBackResult", "1");
            isShowNotice = true;
            startActivity(intent);
        }
    }

	/**
	 * Requires bankCardInfor from an agreement step. Bound cards send sign flag "2" and others
	 * "0"; CVV2 and expiry are sent empty. The answer comes under '801226'.
	 */
	private void sendGWKJPayRequest(String dynPwd) {
		showProgressDialog("正在支付...");
		GWKJPayReq req = new GWKJPayReq();
        if("1".equals(bankCardInfor.getBindFlag()))
            req.setSignFlag("2");
        else
            req.setSignFlag("0");
		req.setMorder(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		req.setBankNo(bankCardInfor.getBankNo());
		req.setCrdType(bankCardInfor.getCardType());
		req.setBnkCrdNo(bankCardNum);
		req.setBnkAgrcd(bankCardInfor.getBankAgrCd());
		req.setMblno(IPOSApplication.STORE_BEAN.MobilePhone);
		req.setUsrCnm(bankCardInfor.getUserName());
		req.setIdNo(bankCardInfor.getIdNo());
		req.setDynSms(dynPwd);
		req.setSmsJrnno(smsJrnno);//短信流水号
		req.setSmsType("2");//短信验证码标识
       
		req.setCvv2("");
		req.setCrdExpdt("");
		
		addProcess(req);
	}
	
	/**
	 * Passes the bank entry, the WCYM-built agreement data and the card number. In auto mode this
	 * screen finishes first.
	 */
	private void gotoDepositInputCardInforYL() {
		Intent intent = new Intent(WGAddBankCardActivity.this, YLInputCardInformationActivity.class);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", bankCardNum);
		if(bg.getVisibility() == View.GONE)
			finish();
		isShowNotice = true;
        startActivity(intent);
	}
	
	/**
	 * In auto mode the screen is invisible, so confirming the dialog closes the activity. Normal
	 * mode uses the base class dialog and leaves the user on the form.
	 */
	private void showErrorDia(String str){
	    if(bg.getVisibility() == View.GONE) {
	        MessageDialog dia = new MessageDialog(WGAddBankCardActivity.this, "", str, new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            }, "确认");
	        dia.show();
	    } else {
	        showMessageDialog(str);
	    }
	    
	}
	
	/**
	 * Caches the lookup and sets the per-card flags and needCheckMobile. When the card cannot be
	 * used on any enabled path, it posts the unsupported message.
	 */
	private void initBankInfo(QuicklyOneCardRespBean quicklyOneCardRespBean) {
        this.quicklyOneCardRespBean = quicklyOneCardRespBean;
        supportWCYM = false;
        // WCYM-capable cards also store their card type on the order, which is later read when
        // building the WCYM agreement data.
        if(quicklyOneCardRespBean.getNOMAGONLYSUP() != null && quicklyOneCardRespBean.getNOMAGONLYSUP().equals("1")){
            IPOSApplication.STORE_BEAN.orderBean.setCapcrdtyp(quicklyOneCardRespBean.getCardType());
            supportWCYM = true;
        } else {
            supportWCYM = false;
        }
        bankNo = quicklyOneCardRespBean.getBankNo();
        bankCardType = quicklyOneCardRespBean.getCardType();
        supportWGKJForDebit = false;
        supportWGKJForCredit = false;
        // Reset on every lookup and set true only in the branch below.
        IPOSApplication.STORE_BEAN.needCheckMobile = false;
        cancelProgressDialog();
        
        if (quicklyOneCardRespBean.getMayWg() != null &&quicklyOneCardRespBean.getMayWg().equals("1")) {
            // Characters at index 5 and 6 of PayWayGW are read as the debit and credit flags; a
            // value shorter than 7 skips this branch. For example, a value whose sixth character
            // is '1' and seventh '0' gives debit true and credit false.
            if(!"".equals(IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW()) && IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().length() >= 7){
                String supportDebit = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().substring(5, 6);
                String supportCredit = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().substring(6, 7);
                if(supportDebit.equals("1")){
                    supportWGKJForDebit = true;
                }else
                    supportWGKJForDebit = false;
                if(supportCredit.equals("1")){
                    supportWGKJForCredit = true;
                }else
                    supportWGKJForCredit = false;
                
                // A phone check is needed only when the store supports both WCYM and gateway pay,
                // the card supports WCYM, and at least one card type is enabled. With neither type
                // enabled it returns before the gateway test below.
                if(IPOSApplication.STORE_BEAN.supportWCYM && IPOSApplication.STORE_BEAN.isCanGateWayPay && supportWCYM) {
                    if(!supportWGKJForDebit && !supportWGKJForCredit) {
                        IPOSApplication.STORE_BEAN.needCheckMobile = false;
                        return;
                    }
                    IPOSApplication.STORE_BEAN.needCheckMobile = true;
                } else
                    IPOSApplication.STORE_BEAN.needCheckMobile = false;
                if(!IPOSApplication.STORE_BEAN.isCanGateWayPay){
                    runCallFunctionInHandler(CARDBEAn_SUCCESS, null);
                }
        
            }
        }else{
        	// Without gateway support on the card, it is usable only when both the store and the
        	// card support WCYM.
        	if(!IPOSApplication.STORE_BEAN.supportWCYM)
                runCallFunctionInHandler(CARDBEAn_SUCCESS, null);
            else  if(!supportWCYM)
                runCallFunctionInHandler(CARDBEAn_SUCCESS, null);
        }
    }

	/**
	 * Resolves the bank details for a lookup and sends the next request: a CVV2 key query, a WCYM
	 * agreement query, or an error.
	 */
	private void querySuccessMethod(QuicklyOneCardRespBean quicklyOneCardRespBean) {
        String phone = mobileNo.getText().toString();
        
        String num = bankcardNo.getBankCardNo();
        bankCardNum=num;
        // Auto mode uses the order's card number, matching what cardNoJudge validated.
        if(bg.getVisibility() == View.GONE) {
            bankCardNum=IPOSApplication.STORE_BEAN.orderBean.getBnkcardno();
            num=bankCardNum;
        }
        bankNo = quicklyOneCardRespBean.getBankNo();
        bankCardType = quicklyOneCardRespBean.getCardType();
        bankInfor = null;
        // 从银行列表中查找对应的银行信息
        if(gateKJBankInfos != null && gateKJBankInfos.size()>0){
            for(GateKJBankInfo gateKJBankInfo:gateKJBankInfos){
                String bankno = gateKJBankInfo.getBankNo();
                String cardtype = gateKJBankInfo.getCardType();
                if(bankno.equals(quicklyOneCardRespBean.getBankNo()) && cardtype.equals(quicklyOneCardRespBean.getCardType())){
                    bankInfor = gateKJBankInfo;
                    break;
                }

            }
        }
        if(bankInfor == null) {
            bankInfor = new GateKJBankInfo();
            bankInfor.setBankName(quicklyOneCardRespBean.getCAPCORGNM());
            bankInfor.setBankNo(quicklyOneCardRespBean.getBankNo());
            bankInfor.setCardType(quicklyOneCardRespBean.getCardType());
        }
		cancelProgressDialog();
		      if (quicklyOneCardRespBean.getMayWg() != null && quicklyOneCardRespBean.getMayWg().equals("1")){
		          if(!"".equals(IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW()) && IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().length() >= 7){
		              // A card that allows gateway pay is still rejected when the store disallows
		              // it.
		              if(!IPOSApplication.STORE_BEAN.isCanGateWayPay){
		                  runCallFunctionInHandler(CARDBEAn_SUCCESS, null);
		                  return;
		              }
		              String supportDebit = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().substring(5, 6);
		              String supportCredit = IPOSApplication.STORE_BEAN.initRespBean.getPayWayGW().substring(6, 7);
		              
		              // Phone-check path. ISBNKMBLNO "2" in the response leads to the WCYM
		              // agreement; any other value fetches the CVV2 key for either card type.
		              if(IPOSApplication.STORE_BEAN.needCheckMobile) {
		                  if(quicklyOneCardRespBean.getISBNKMBLNO() != null
		                          && quicklyOneCardRespBean.getISBNKMBLNO().equals("2")){ 
		                      getWCYMArgrement(phone, num); 
		                  } else if (bankCardType.equals("0")){
                            showProgressDialog("正在获取银行安全信息...");
                            addProcess(new QueryCVV2KeyReq(bankNo, bankCardType));
                          }else{
                            showProgressDialog("正在获取银行安全信息...");
                            addProcess(new QueryCVV2KeyReq(bankNo, bankCardType));
                        }
		                  return;
		              }
		              
		              
		              // Card type "0" checks the debit flag and any other value checks the credit
		              // flag. A disabled type falls back to WCYM when both the store and the card
		              // support it.
		              if (bankCardType.equals("0")) { //0借记 1信用
		            	  if(supportDebit.equals("1")){
		                      // 获取安全信息。
		                      showProgressDialog("正在获取银行安全信息...");
		                      addProcess(new QueryCVV2KeyReq(bankNo, bankCardType));
		            	  }
		            	  else if(IPOSApplication.STORE_BEAN.supportWCYM && supportWCYM){
		                      getWCYMArgrement(phone, num);
		            	  }else{
		            		  runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"不支持网关快捷借记卡支付"});
                              return;
		            	  }

		              } else {
		            	  if(supportCredit.equals("1")){
	                          // 获取安全信息。
	                          showProgressDialog("正在获取银行安全信息...");
	                          addProcess(new QueryCVV2KeyReq(bankNo, bankCardType));
		            	  } else if(IPOSApplication.STORE_BEAN.supportWCYM && supportWCYM){
		                      getWCYMArgrement(phone, num);		            		  
		            	  }else{
		            		  runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"不支持网关快捷信用卡支付"});
                              return;
                      
		            	  }
		              }
		          
		      }
		      }else{
				// Without gateway pay only WCYM remains, and it needs both the card flag and the
				// store flag.
				if(supportWCYM) {
	  				  if(IPOSApplication.STORE_BEAN.supportWCYM) {
	    				  getWCYMArgrement(phone, num);
	    			  } else{
		            	  runCallFunctionInHandler(CARDBEAn_SUCCESS, null);
		            	  return;
		              }

	              }else{
	            	  runCallFunctionInHandler(CARDBEAn_SUCCESS, null);
	            	  return;
	              }
	          }
    }



	/**
	 * Repeats the phone checks on the field text and stores that phone, but the request uses the
	 * phone and number passed in. The answer comes under '8020014'.
	 */
	private void getWCYMArgrement(String phone, String num) {

		String PhoneNum = mobileNo.getText().toString();
		if(PhoneNum == null || PhoneNum.length() == 0){
			runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"请输入手机号码"});
			return;
		}

		if(!ValidateUtil.checkMobilePhone(PhoneNum)){
			runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"请输入正确的11位手机号码"});
			return;
		}
		if(!ValidateUtil.checkNum(PhoneNum)){
			runCallFunctionInHandler(Query_Fail_Exit, new Object[]{"手机号码存在非法字符"});
			return;
		}
		IPOSApplication.STORE_BEAN.MobilePhone = PhoneNum;

		showProgressDialog("加载中...");
		GetWCYMAgreementReq req = new GetWCYMAgreementReq();
		req.setBNKMBLNO(phone);
		req.setCAPCRDNO(num);
		addProcess(req);
	
	}

	private void agreementJudgeMethod(QueryAgreementRespBean bankCardInfor) {
	    // BindFlag "1" sets Global.isDpay and requests an SMS code. Otherwise the card-details
	    // screen opens; both card types go to WGInputCardInformationActivity.
	    if ("1".equals(bankCardInfor.getBindFlag())) {
	        Global.isDpay = true;
	        sendGetMsgCodeForGWKJRequest(bankCardInfor);
	    } else {
	        Global.isDpay = false;
	        if ("0".equals(bankCardInfor.getCardType())){// 借记卡
	            gotoDepositInputCardInfor();
	        } else {// 信用卡
	            gotoCreditInputCardInfor();
	        }
	    }
	}
	
	/**
	 * The request is kept in a field so gotoPaymentGetSms can pass it on. It is answered under
	 * '801225'.
	 */
	private void sendGetMsgCodeForGWKJRequest(QueryAgreementRespBean bankcardInfor) {
        showProgressDialog("正在获取短信验证码...");
        
        //快捷短信验证码
        getMsgCodeForKJReq = new GetMsgCodeForGWKJReq();
        getMsgCodeForKJReq.setORDNO(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
        getMsgCodeForKJReq.setBNKNO(bankcardInfor.getBankNo());
        getMsgCodeForKJReq.setBNKAGRCD(bankcardInfor.getBankAgrCd());
        getMsgCodeForKJReq.setBNKCRDNO(bankCardNum);
        getMsgCodeForKJReq.setCVV2("");
        getMsgCodeForKJReq.setCRDEXPDT("");
        getMsgCodeForKJReq.setCRDTYPE(bankcardInfor.getCardType());
        getMsgCodeForKJReq.setUSRCNM(bankcardInfor.getUserName());
        getMsgCodeForKJReq.setIDNO(bankcardInfor.getIdNo());
        getMsgCodeForKJReq.setBNKMBLNO(mobileNo.getText().toString());
        // Follows Global.isDpay: "2" when true and "3" otherwise. agreementJudgeMethod sets it
        // true just before this call.
        getMsgCodeForKJReq.setOPRMARK(Global.isDpay?"2":"3");
        getMsgCodeForKJReq.setORDTYP(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
        
        addProcess(getMsgCodeForKJReq);
    }

	private void gotoPaymentGetSms() {
        Intent intent = new Intent(this, WGPaymentGetSmsActivity.class);
        // The field phone is written into the agreement data before it is passed on. This screen
        // finishes only in auto mode.
        bankCardInfor.setMobile(mobileNo.getText().toString());
        intent.putExtra("bankCardInfor", bankCardInfor);// 银行信息
        intent.putExtra("bankcardNo", bankCardNum);// 银行卡号
        intent.putExtra("smsJrnno", smsJrnno);// 短信流水号
        intent.putExtra("getMsgCodeForKJReq", getMsgCodeForKJReq);// 获取短信请求报文
        intent.putExtra("payType", "1");// 网关快捷标志
        isShowNotice = true;
        startActivity(intent);
        if (bg.getVisibility() == View.GONE)
            finish();
    }
	
	/**
	 * Opens the card-details screen with the bank entry, the agreement data, the card number and
	 * the phone.
	 */
	private void gotoDepositInputCardInfor() {
		Intent intent = new Intent(WGAddBankCardActivity.this, WGInputCardInformationActivity.class);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", bankCardNum);
		intent.putExtra("CARD_PHONE", mobileNo.getText().toString());
		if(bg.getVisibility() == View.GONE)
			finish();
		isShowNotice = true;
        startActivity(intent);
	}
	
	/**
	 * Same target and extras as the debit case.
	 */
	private void gotoCreditInputCardInfor() {
		Intent intent = new Intent(WGAddBankCardActivity.this, WGInputCardInformationActivity.class);
		intent.putExtra("bankCardInfor", bankCardInfor);
		intent.putExtra("bankcardNo", bankCardNum);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("CARD_PHONE", mobileNo.getText().toString());
		if(bg.getVisibility() == View.GONE)
			finish();
		isShowNotice = true;
        startActivity(intent);
	}
	
	private void getCardList(QueryGWKJBankRespbean body) {
	    // Always replaced by the response list when body is not null.
	    gateKJBankInfos = new ArrayList<GateKJBankInfo>();
        if(body!=null){
        	gateKJBankInfos = body.getGateKJBankInfos();
        
            ArrayList<String> creditNames = new ArrayList<String>();
            ArrayList<String> debitNames = new ArrayList<String>();
            for(GateKJBankInfo gateKJBankInfo:gateKJBankInfos){
                boolean mybank = true;// 是否是能用的银行
                // With a limit list, only banks whose number appears in it are shown.
                if(IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null
                	&& IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank().length > 0){
                    String[] banks = IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank();
                    boolean isSup = false;
                    for(String bank : banks) {
                        if(bank.equals(gateKJBankInfo.getBankNo())) {
                            isSup = true;
                            break;
                        }
                    }
                    if(!isSup){
                    	mybank = false;
                    }
                } 
                if(mybank){
                    // Card type "1" is credit; any other value counts as debit.
                    if("1".equals(gateKJBankInfo.getCardType())){
                        creditNames.add(gateKJBankInfo.getBankName());
                    }else{
                        debitNames.add(gateKJBankInfo.getBankName());
                    }
                }
            }
            // 去除重复的银行名称
            for(int i=0; i< creditNames.size();i++){
                for(int j = i+1;j<creditNames.size();j++){
                    if(creditNames.get(i).equals(creditNames.get(j))){
                    	creditNames.remove(j);
                    	j--;
                    }
                }
            }
            for(int i=0; i< debitNames.size();i++){
                for(int j = i+1;j<debitNames.size();j++){
                    if(debitNames.get(i).equals(debitNames.get(j))){
                    	debitNames.remove(j);
                    	j--;
                    }
                }
            }
            
            // Stored as the bracketed list string, or empty, for call to format.
            deposit = debitNames.size() == 0?"":debitNames.toString();
            credit = creditNames.size() == 0?"":creditNames.toString();
            
        }
	}
    
    /**
     * Linear search on the bankNo field. The first match wins, and it returns null when the list
     * is missing or has no match.
     */
    private String getBanknm() {
        if(gateKJBankInfos != null){
            Iterator<GateKJBankInfo> iterator = gateKJBankInfos.iterator();
            while(iterator.hasNext()){
                GateKJBankInfo gateKJBankInfo = iterator.next();
                String bankno = gateKJBankInfo.getBankNo();
                if(bankNo.equals(bankno)){
                    return gateKJBankInfo.getBankName();
                }
            }
        }
        return null;
    }
    
	/**
	 * 按返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and handled like the return button.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			returnForPayment();
			
			return true;
		}
			
		return super.onKeyDown(keyCode, event);
	}
	
	private void returnForPayment() {
		// Clears the chosen bank number on the order. Returns to PaymentChoose only when the
		// fromPage extra says this screen came from there; it always finishes.
		IPOSApplication.STORE_BEAN.orderBean.setBnkno(null);
		//当支付方式有多种时，输入银行卡号界面左上角点击返回按钮，返回到支付方式选择界面
		if(getIntent().getExtras().containsKey("fromPage") && getIntent().getExtras().getString("fromPage").equals(Global.INTENT_GOTOREG_FROMPAYCHOOSE)){
			Intent intent = new Intent(this, PaymentChoose.class);
            isShowNotice = true;
            startActivity(intent);
		}
		finish();
	}

	private void saveCardNum() {
		// Runs only in normal mode. commit writes the current card number to the "ipos2"
		// preferences under "lastBank" synchronously.
		if(bg.getVisibility() != View.GONE){
	    	SharedPreferences sp4 = getSharedPreferences("ipos2", Context.MODE_PRIVATE);
	        SharedPreferences.Editor ed4 = sp4.edit(); 
 	 	 	ed4.putString("lastBank", bankcardNo.getBankCardNo()).commit();
		}
	}

	/**
	 * Opens the bank list screen tagged as coming from this screen, then closes this one.
	 */
	private void gotoBankList() {
        Intent intent = new Intent(this, KJShowAddBankListActivity.class);
		intent.putExtra(Global.INTENT_GOTOLOGIN_FROMFLAG, Global.INTENT_GOTOLOGIN_FROMADDCARD);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        isShowNotice = true;
		startActivity(intent);
		finish();
	}
}
