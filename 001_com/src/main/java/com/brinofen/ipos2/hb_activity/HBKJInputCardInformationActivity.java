/*
 * Collects the card holder's details for a quick-pay bank card described by the KJRecItem extra:
 * mobile number, ID number, name, and, for credit cards, CVV2 and expiry, plus a province and city
 * when the card's flags ask for them. initData reads the card flags to decide which rows are shown
 * and builds the expiry picker lists. The text watchers and the dialog buttons re-run
 * editTextJudge, so the next button tracks the field contents. A throttled next click checks the
 * ID format and then runs getInformationEvent, which fills payOrderReqBean and sends an SMS-code
 * request. Replies reach onDone by request key, and follow-up UI work runs in call by function
 * code, for example opening the SMS page or submitting a red-packet order.
 */
package com.brinofen.ipos2.hb_activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.KJAddCardInputPwdActivity;
import com.brinofen.ipos2.activity.KJSeeAgreementActivity;
import com.brinofen.ipos2.activity.MinimumChooseBankCardActivity;
import com.brinofen.ipos2.activity.MinimumDetailsPaymentActivity;
import com.brinofen.ipos2.activity.MinimumPaymentSuccessActivity;
import com.brinofen.ipos2.activity.WGPaymentGetSmsActivity;
import com.brinofen.ipos2.activity.YLOrderActivity;
import com.brinofen.ipos2.beans.YLOrderBean;
import com.brinofen.ipos2.beans.req.GetLargeAmtMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.GetMobileMessageReq;
import com.brinofen.ipos2.beans.req.HBGetMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.HBPayOrderBeanReq;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.GWPayResp;
import com.brinofen.ipos2.beans.resp.GetMobileMessageResp;
import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.HBGetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.PullCityXml;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.PickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 填写快捷支付银行卡信息页面
 */
public class HBKJInputCardInformationActivity extends BaseActivity {
	private TextView cardName;
	private EditText mobileNo;
	private EditText idNo;
	private EditText cvv2No;
	private TextView expdtTextView;
	private LinearLayout cvv2_ll;
	private LinearLayout signExpdt_ll;
	private ImageView explainExpdt_btn;
	private View expdtll_view;
	private View cvv2ll_view;
	private TextView agreement;
	private TextView inputKjCardInfo_agreement_he;
	private TextView inputKjCardInfo_agreement_huaxia;
	private TextView inputKjCardInfo_agreement_TS;
    private LinearLayout inputCardInfo_ll_large;
    private LinearLayout inputCardInfo_ll_huaxia;
	private Button nextBtn;
	private Button inputKjCardInfo_return;
	private LinearLayout ChooseShengShiLL;
	private TextView inputKjCardInfo_shengShi;
	private TextView inputCardInfo_large_agreement;
	private ImageView inputKjCardInfo_phone_btn;

	/**
	 * Maps a zero-padded month key such as "03" to its picker label "03月". It is filled in
	 * initData and searched in reverse whenever a label is picked.
	 */
	private HashMap<String, String> monthMap = new HashMap<String, String>();
	/**
	 * Maps a two-digit year key from "14" to "40" to the labels "2014年" to "2040年". The key, not
	 * the label, becomes yearStr.
	 */
	private HashMap<String, String> yearMap = new HashMap<String, String>();
	/**
	 * Picker labels in ascending key order, built in initData from the sorted map keys.
	 * showExpDtDialog preselects the middle entry of each list.
	 */
	ArrayList<String> monthList = new ArrayList<String>();
	ArrayList<String> yearList = new ArrayList<String>();
	/**
	 * Keys chosen in the expiry dialog, for example "07" and "27". The dialog shows them as
	 * "07/27", and getInformationEvent joins them into expDate as "0727". Both stay null until the
	 * expiry dialog has been opened.
	 */
	private String monthStr;
	private String yearStr;
	private String expDate = "";
	/**
	 * Card flag taken from bankInfor for credit cards. "0" hides the expiry row and sends an empty
	 * date, "1" requires a date sent as typed, and "2" requires a date sent RSA-encrypted.
	 */
	private String signExpdt;
	private String cvv2 = "";
	/**
	 * CVV2 flag with the same meanings as signExpdt: "0" hides and clears it, "1" requires it in
	 * plain form, "2" requires it and encrypts it with Global.CVV2_PK.
	 */
	private String signCVV;
    private String cardTypeName; // 信用卡 储蓄卡 名称
    private String smsJrnno;
    private String bankCardNo;
    private EditText inputKjCardInfo_userName;
    private String userName;
    /**
     * Mirrors the ID field on every keystroke through the idNo watcher. getLargeMsgCodeRequest
     * sends this copy rather than reading the field.
     */
    private String idNum;
    private Button user_rule;
    private String SPLAMT;
    private LinearLayout inputCardInfo_ll_KJ;
    private CheckBox inputKjCardInfo_check_YL; //银联支付方式
    private String support;        //来源标志，如“wcym”
	private KJRecItem bankInfor;
	/**
	 * Read from the intent and passed unchanged to the agreement page and both SMS pages.
	 */
	private int KJType; //判断是什么类型的快捷
	/**
	 * Request object carried across steps. It may arrive as an intent extra. Here it receives the
	 * province and city codes, CVV2, expiry and the card fields. It is then handed to the SMS
	 * pages or submitted by payOrderEvent.
	 */
	private PayOrderReqBean payOrderReqBean;
	/** 判断是必填信息是否改变---名字*/
	private boolean nameIsChanged;
	/** 判断是必填信息是否改变---身份证*/
	private boolean idNumIsChanged;
	private QueryAgreementRespBean cardInfor;
	private PullCityXml loadXml; //加载城市信息
	private Map<String, String> provMap = new HashMap<String, String>(); //所有省份列表
	private List<String> provList; //所有省份列表
	private Map<String, String> cityMap = new HashMap<String, String>(); //所有城市列表
	private List<String> cityList; //所有城市列表
	private String provName; //一级
	private String cityName; //二级
	/**
	 * Codes, meaning map keys, for the chosen province and city, looked up from provName and
	 * cityName. Only the province dialog's OK button copies them into payOrderReqBean.
	 */
	private String provinceStr;
	private String cityStr;
	private int provFlag;
	private int cityFlag;
	private String inter_Flag;
	private PayOrderRespbean payOrderRespbeanForYL;
	private GWPayResp gwPayResp;

	// activity相应码
	private static final int CHOOSE_OTHER_PAYMENT = FIRST_VALUE++;
	/**
	 * Each constant takes the next value of FIRST_VALUE, so the codes are distinct. onDone posts
	 * them through runCallFunctionInHandler, and call dispatches on them.
	 */
	private static final int PAY_FAILD = FIRST_VALUE++;
	public static final int PAY_SUCCESS = FIRST_VALUE++;
	public static final int CONTEXT_MOBPHONE_NOTSAME = FIRST_VALUE++;
	public static final int MSG_SEND_SUCCESS = FIRST_VALUE++;
	public static final int MOBILEDETAIL = FIRST_VALUE++;
	public static final int YL_TO_PAY = FIRST_VALUE++;// 银联支付走到支付页面
	private static final int PayOrderSucc = FIRST_VALUE++;
	private static final int PayOrderFail = FIRST_VALUE++;

	/**
	 * Static, so the one-second click window on the next button is shared by every instance of
	 * this page.
	 */
	private static long lasttime = 0;
	private static final int REQUEST_CODE_GPS = 124;
	
	@Override
	protected void findViews() {
		// Views are resolved through Resource by name strings. addAction and initData dereference
		// these fields and rely on this lookup having run first.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_inputkjcardinfor"));
		cardName = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"inputkjCardInfo_cardName"));
		mobileNo = (EditText) findViewById(Resource.getResourceByName(mIdClass,
				"inputKjCardInfo_mobile"));
		idNo = (EditText) findViewById(Resource.getResourceByName(mIdClass,
				"inputKjCardInfo_idCard"));
		cvv2No = (EditText) findViewById(Resource.getResourceByName(mIdClass,
				"inputKjCardInfo_cvv2_edit"));
		expdtTextView = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "inputKjCardInfo_signExpdt"));
		cvv2_ll = (LinearLayout) findViewById(Resource.getResourceByName(
				mIdClass, "inputKjCardInfo_cvv2ll"));
		signExpdt_ll = (LinearLayout) findViewById(Resource.getResourceByName(
				mIdClass, "inputKjCardInfo_expdtll"));
		explainExpdt_btn = (ImageView) findViewById(Resource.getResourceByName(
				mIdClass, "inputKjCardInfo_explainExpdt_btn"));
		expdtll_view = findViewById(Resource.getResourceByName(mIdClass,
				"inputKjCardInfo_expdtll_view"));
		cvv2ll_view = findViewById(Resource.getResourceByName(mIdClass,
				"inputKjCardInfo_cvv2ll_view"));
		agreement = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"inputKjCardInfo_agreement"));
		inputKjCardInfo_agreement_he = (TextView) findViewById(Resource
				.getResourceByName(mIdClass,"inputKjCardInfo_agreement_he"));
		inputKjCardInfo_agreement_huaxia = (TextView) findViewById(Resource.getResourceByName(mIdClass,"inputKjCardInfo_agreement_huaxia"));
		inputKjCardInfo_agreement_TS = (TextView) findViewById(Resource.getResourceByName(mIdClass,"inputKjCardInfo_agreement_TS"));
		inputCardInfo_ll_huaxia = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass,"inputCardInfo_ll_huaxia"));
		nextBtn = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"inputKjCardInfo_nextBtn"));
		inputKjCardInfo_return = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"inputKjCardInfo_return"));
		ChooseShengShiLL = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass,"ChooseShengShiLL"));
		inputKjCardInfo_shengShi = (TextView) findViewById(Resource.getResourceByName(mIdClass,"inputKjCardInfo_shengShi"));
		inputCardInfo_large_agreement = (TextView) findViewById(Resource.getResourceByName(mIdClass,"inputCardInfo_large_agreement"));
		inputCardInfo_ll_large = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass,"inputCardInfo_ll_large"));
		inputKjCardInfo_phone_btn = (ImageView) findViewById(Resource
				.getResourceByName(mIdClass, "inputKjCardInfo_phone_btn"));
		inputKjCardInfo_userName = (EditText) findViewById(Resource.getResourceByName(mIdClass,
				"addbankcard_userName_edit")); // 输入持卡人
		user_rule = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"addbankcard_name_img")); // /输入持卡人的帮助信息
		inputCardInfo_ll_KJ = (LinearLayout) findViewById(Resource.getResourceByName(mIdClass,"inputCardInfo_ll_KJ")); // 嵌在layout中的一些输入信息
		inputKjCardInfo_check_YL = (CheckBox) findViewById(Resource.getResourceByName(mIdClass,"inputKjCardInfo_check_YL")); // 银联支付
	}

	@Override
	protected void addAction() {
		user_rule.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Explains that only the card holder's own card may be added, which is why the
				// name and ID must be the holder's.
				ExplainInformationDialog dialog = new ExplainInformationDialog(HBKJInputCardInformationActivity.this, "持卡人说明", "为了您的账户资金安全，只能添加持卡人的银行卡");
				dialog.show();
			}
		});
		inputCardInfo_large_agreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the agreement page with KJType fixed at 1. The plain agreement link below
				// passes the page's current KJType instead.
				Intent intent = new Intent(HBKJInputCardInformationActivity.this,KJSeeAgreementActivity.class);
				intent.putExtra("KJType", 1);
				startActivity(intent);
			}
		});
		//省市
		inputKjCardInfo_shengShi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShengShiDialog();
			}
		});
		//返回
		inputKjCardInfo_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//下一步
		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks less than 1000 ms after the last accepted click are dropped. For example,
				// if a click is accepted at t=5000, a tap at 5600 is ignored and a tap at 6100
				// goes through and becomes the new lasttime.
				long currentTime = System.currentTimeMillis();
				long interval = currentTime-lasttime;
				if(interval<1000){
					return;
				}else{
					lasttime = currentTime;
				}
				String number = getTextFromEditText(idNo);
				// Accepts exactly 15 characters (14 digits then a digit or letter) or exactly 18
				// characters (17 digits then one more), for example "12345678901234567X". An empty
				// field skips this check and is reported later by getInformationEvent.
				String IDRegEx = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
				Pattern pattern_ID = Pattern.compile(IDRegEx);
				Matcher matcher_ID = pattern_ID.matcher(number);
				if (number != null && number.length() > 0 && !matcher_ID.matches()) {
					showErrorDialog("请输入正确的身份证号！");
				} else {
					getInformationEvent();
				}
			}
		});
	
		// Each watcher calls editTextJudge after the text changes, so enabling the next button
		// always reflects the current CVV2, phone and ID text.
		cvv2No.addTextChangedListener(new TextWatcher() {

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
				editTextJudge();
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
				editTextJudge();
			}
		});
		idNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// idNum is refreshed here, before afterTextChanged runs editTextJudge, so any code
				// reading idNum sees the new text.
				idNum = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editTextJudge();
			}
		});
		agreement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HBKJInputCardInformationActivity.this,KJSeeAgreementActivity.class);
				// Forwards the page's own KJType, so the agreement shown depends on the quick-pay
				// type passed in.
				intent.putExtra("KJType", KJType);
				startActivity(intent);
			}
		});

		inputKjCardInfo_agreement_huaxia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HBKJInputCardInformationActivity.this,KJSeeAgreementActivity.class);
				// Opens the agreement page with KJType fixed at 8, whatever the page's own KJType
				// is.
				intent.putExtra("KJType", 8);
				startActivity(intent);
			}
		});
		explainExpdt_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ExplainInformationDialog dialog = new ExplainInformationDialog(
						HBKJInputCardInformationActivity.this, "有效期",
						"有效期是打印在信用卡正面卡号下方，标准格式为月份在前，年份在后的一串数字，如03/17。");
				dialog.show();
			}
		});
		inputKjCardInfo_phone_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Asks the server for the bank's note on the reserved phone number. The reply is
				// handled in onDone under request key 801215, which ends in showRemindDialog.
				sendGetPhoneExplan();
			}
		});

		expdtTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The expiry dialog reads monthList and yearList, which initData fills, so it
				// needs initData to have run.
				showExpDtDialog();

			}
		});
	}
   
	protected void gotoPwdActivity(){
		// Clears the shared checkPwd flag before starting the password page for a result.
		// onActivityResult here only calls the base class, so this page does not read that result
		// itself.
		IPOSApplication.STORE_BEAN.checkPwd = false;
		Intent intent = new Intent(this,KJAddCardInputPwdActivity.class);
		intent.putExtra("fromPage", "inputBankInfo");
		intent.putExtra("isTicketChecked", false);
		this.startActivityForResult(intent, 100001);
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void gotoBankCardPayActivity(KJRecItem bankInfor) {
		Intent intent = new Intent(this,MinimumChooseBankCardActivity.class);
		// Sends a fresh request with no account balance and zero account and fund amounts, not the
		// payOrderReqBean field. The parameter bankInfor hides the field of the same name.
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean();
		payOrderReqBean.setMoneyUseAccount(0);// 不使用余额
		payOrderReqBean.setACCNYAMT("0");
		payOrderReqBean.setFUNDAMT("0");
		Global.debug("payBank:" + bankInfor);
		intent.putExtra("recItem", bankInfor);
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		startActivity(intent);
	}
	 
	private void initLocData() {
			// Builds provList in ascending key order by sorting the province map's keys and
			// appending each key's name. loadXml is kept because showShengShiDialog fetches cities
			// through it.
			loadXml = new PullCityXml(HBKJInputCardInformationActivity.this);
			Global.debug("loadXml");
			provList = new ArrayList<String>();
			provMap = loadXml.getProv();
			// With an empty province map, provList stays empty. showShengShiDialog needs at least
			// one entry because it reads the middle one.
			if (provMap.size() > 0){
				Object key[] = provMap.keySet().toArray();
				Global.debug("key:" + key);
				Arrays.sort(key);
				List<Object> keylist = new ArrayList<Object>();
				Global.debug("keylength:" + key.length);
				for (int i = 0; i < key.length; i++) {
					Global.debug("key:" + key[i]);
					keylist.add(key[i]);
				}
				Global.debug("keylist:" + keylist);
				for (int i = 0; i < keylist.size(); i++) {
					Global.debug("provMap1:" + provMap.get(keylist.get(i)));
					provList.add(provMap.get(keylist.get(i)));
				}
			}
	}
	
	private void showShengShiDialog(){
        // Reuses the expiry picker layout: the month picker lists provinces and the year picker
        // lists the cities of the chosen province. Display names go to provName and cityName, and
        // their codes to provinceStr and cityStr. Only the OK button writes the codes into
        // payOrderReqBean.
        final AlertDialog  expdtDialog = new AlertDialog.Builder(HBKJInputCardInformationActivity.this).create();
        expdtDialog.setCanceledOnTouchOutside(false);
        expdtDialog.show();
        Window window = expdtDialog.getWindow();
        window.setContentView(Resource.getResourceByName(mLayoutClass,"dialog_date_picker"));
        final PickerView month_pv = (PickerView) window.findViewById(Resource.getResourceByName(mIdClass,"month_pv"));
        final PickerView cityPicker = (PickerView) window.findViewById(Resource.getResourceByName(mIdClass, "year_pv"));
        TextView dialog_explain_titleText = (TextView) window.findViewById(Resource.getResourceByName(mIdClass, "dialog_explain_titleText"));
        Button okBtn = (Button) window.findViewById(Resource.getResourceByName(mIdClass, "dialogExpdt_ok_button"));
        Button cancelBtn = (Button) window.findViewById(Resource.getResourceByName(mIdClass, "dialogExpdt_cancel_button"));
        dialog_explain_titleText.setText("选择省市");
        //省份
    	month_pv.setData(provList);
    	// Preselects the middle province at index size/2. With 31 provinces that is index 15. The
    	// scan below then finds its code.
    	provName = provList.get(provList.size() / 2);
    	Global.debug("provName="+provName);
    	Set<String> provMapkey = provMap.keySet();
    	// Every pass of the outer loop repeats the same scan. provinceStr ends as the last key, in
    	// key-set order, whose name equals provName.
    	for (int i = 0; i < provMap.size(); i++) {
    		for (String key : provMapkey) {
    			if (provMap.get(key).equals(provName)) {
    				provinceStr = key;
    			}
    		}
    	}
    	cityList = new ArrayList<String>();
    	// Cities are ordered by sorted key in the same way as provinces, so the city picker
    	// follows code order.
    	cityMap = loadXml.getCity(provName);
    	Global.debug("cityMap="+cityMap);
    	if(cityMap!=null && cityMap.size()>0){
        	cityPicker.setEnabled(true);
        	Object key[] = cityMap.keySet().toArray();
        	Arrays.sort(key);
        	List<Object> keylist = new ArrayList<Object>();
        	for (int i = 0; i < key.length; i++) {
        		keylist.add(key[i]);
        	}
        	for (int i = 0; i < keylist.size(); i++) {   
        		cityList.add(cityMap.get(keylist.get(i)));
        	}
        	cityPicker.setData(cityList);
    	}else{
        	// When the province has no cities, the city picker is hidden and disabled. cityList is
        	// empty in that case, so no city is seeded below.
        	cityPicker.setEnabled(false);
        	cityPicker.setData(null);
        	cityPicker.setVisibility(View.INVISIBLE);
    	}
		// Resetting cityName means a province without cities leaves it null. getInformationEvent
		// treats a null cityName as no city chosen when CRDCITYTYP is "1".
		cityName = null;
		if (cityMap != null && cityList.size() > 0) {
			cityName = cityList.get(cityList.size() / 2);
			Set<String> cityMapkey = cityMap.keySet();
			// cityMap is read here only when the branch above found cities.
			for (int i = 0; i < cityMap.size(); i++) {
				for (String key : cityMapkey) {
					if(cityMap.get(key).equals(cityName)){
						cityStr = key;
					}
				}
			}
		}
    
        // A new province reloads its cities and preselects the middle one. When the province has
        // cities, cityName and cityStr therefore name a city of that province.
        month_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				Set<String> provMapkey = provMap.keySet();
				provName = text;
				Global.debug("选择的省="+provName);
				for (int i = 0; i < provMap.size(); i++) {
					for (String key : provMapkey) {
						if (provMap.get(key).equals(text)) {
							provinceStr = key;
						}
					}
				}
				cityList = new ArrayList<String>();
		    	cityMap = loadXml.getCity(provName);
		    	if(cityMap!=null && cityMap.size()>0){
		    		cityPicker.setEnabled(true);
			    	Object key[] = cityMap.keySet().toArray();
			    	Arrays.sort(key);
			    	List<Object> keylist = new ArrayList<Object>();
			    	for (int i = 0; i < key.length; i++) {
			    		keylist.add(key[i]);
			    	}
			    	for (int i = 0; i < keylist.size(); i++) {   
			    		cityList.add(cityMap.get(keylist.get(i)));
			    	}
			    	cityName = cityList.get(cityList.size() / 2);
					Set<String> cityMapkey = cityMap.keySet();
					for (int i = 0; i < cityMap.size(); i++) {
						for (String key1 : cityMapkey) {
							if(cityMap.get(key1).equals(cityName)){
								cityStr = key1;
							}
						}
					}
					Global.debug("选择的市="+cityName);
			        cityPicker.setData(cityList);
		    	}else{
		        	cityPicker.setEnabled(false);
		        	cityPicker.setData(null);
		        	cityPicker.setVisibility(View.INVISIBLE);
		    	}
			}
		});
        cityPicker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// cityMap is whatever the last province load produced, so the lookup matches the
				// names currently on the city picker.
				Set<String> cityMapkey = cityMap.keySet();
				cityName = text;
				for (int i = 0; i < cityMap.size(); i++) {
					for (String key : cityMapkey) {
						if(cityMap.get(key).equals(text)){
							cityStr = key;
						}
					}
				}
				
			}
		});
        okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With both names set, the field shows them joined by "-" and both codes go into
				// payOrderReqBean. With only a province, the field shows the province but no codes
				// are written. editTextJudge then re-evaluates the next button, which needs this
				// text when needProAndCity is set.
				if(StreamsUtils.isStrNotBlank(provName)){
					if(StreamsUtils.isStrNotBlank(cityName)){
						inputKjCardInfo_shengShi.setText(provName+"-"+cityName);
						payOrderReqBean.setCrdProv(provinceStr);
						payOrderReqBean.setCrdCity(cityStr);
					} else {
						inputKjCardInfo_shengShi.setText(provName);
					}
				}else{
					inputKjCardInfo_shengShi.setHint("选择银行卡的开户省市");
				}
				expdtDialog.dismiss();
				editTextJudge();
			}
		});
        cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A hint still equal to the placeholder is taken to mean no place was chosen, so
				// the next button is disabled. The editTextJudge call right after re-checks every
				// field and can change that state.
				if(inputKjCardInfo_shengShi.getHint().toString().trim().equals("选择银行卡的开户省市")){
					nextBtn.setEnabled(false);
				}else{
					nextBtn.setEnabled(true);
				}
				expdtDialog.dismiss();
				editTextJudge();
			}
		});

	}

	private void showExpDtDialog() {
		final AlertDialog expdtDialog = new AlertDialog.Builder(
				HBKJInputCardInformationActivity.this).create();
		expdtDialog.setCanceledOnTouchOutside(false);
		expdtDialog.show();
		Window window = expdtDialog.getWindow();
		window.setContentView(Resource.getResourceByName(mLayoutClass,
				"dialog_date_picker"));
		PickerView month_pv = (PickerView) window.findViewById(Resource
				.getResourceByName(mIdClass, "month_pv"));
		PickerView year_pv = (PickerView) window.findViewById(Resource
				.getResourceByName(mIdClass, "year_pv"));
		// The pickers show labels, not keys. The reverse lookups below turn a label back into its
		// zero-padded key.
		month_pv.setData(monthList);
		year_pv.setData(yearList);
		// Preselects the middle entries. Month index 12/2 = 6 gives "07月" (key "07"), and year
		// index 27/2 = 13 gives "2027年" (key "27"). Pressing OK without scrolling therefore shows
		// "07/27".
		String monthCustomerStr = monthList.get(monthList.size() / 2);
		String yearCustomerStr = yearList.get(yearList.size() / 2);
		Set<String> monthset = monthMap.keySet();
		for (int i = 0; i < monthMap.size(); i++) {
			for (String key : monthset) {
				if (monthMap.get(key).equals(monthCustomerStr)) {
					monthStr = key;
				}
			}
		}
		Set<String> yearset = yearMap.keySet();
		for (int i = 0; i < yearMap.size(); i++) {
			for (String key : yearset) {
				if (yearMap.get(key).equals(yearCustomerStr)) {
					yearStr = key;
				}
			}
		}
		month_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// Selecting a month stores its key at once, for example "11月" gives monthStr "11".
				// The stored value holds even if the dialog is later cancelled.
				Set<String> keyset = monthMap.keySet();
				for (int i = 0; i < monthMap.size(); i++) {
					for (String key : keyset) {
						if (monthMap.get(key).equals(text)) {
							monthStr = key;
						}
					}
				}
			}
		});
		year_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				for (int i = 0; i < yearMap.size(); i++) {
					for (String key : yearMap.keySet()) {
						if (yearMap.get(key).equals(text)) {
							yearStr = key;
						}
					}
				}
			}
		});
		Button okBtn = (Button) window.findViewById(Resource
				.getResourceByName(mIdClass, "dialogExpdt_ok_button"));
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only OK writes the text view. Cancel keeps the old text, although monthStr and
				// yearStr already hold the defaults or the last selection, and getInformationEvent
				// builds expDate from them.
				expdtTextView.setText(monthStr + "/" + yearStr);
				expdtDialog.dismiss();
			}
		});
		Button cancelBtn = (Button) window.findViewById(Resource
				.getResourceByName(mIdClass, "dialogExpdt_cancel_button"));
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				expdtDialog.dismiss();
			}
		});

	}

	@Override
	protected void initData() {
		// Requires an extras bundle holding a KJRecItem under "bankInfor"; its fields decide which
		// rows are shown and how the next button is labelled. When no "payOrderReqBean" extra is
		// supplied, an empty request is created so later steps always have one.
		idNum = "";
		bankCardNo = getIntent().getExtras().getString("bankcardNo");
		SPLAMT = getIntent().getExtras().getString("SPLAMT");
		userName = getIntent().getExtras().getString("userName");
		payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra("payOrderReqBean");
		if(payOrderReqBean == null ){
			payOrderReqBean = new PayOrderReqBean();
		}
		Global.debug("订单对象"+payOrderReqBean.toString());
		// Bundle.getInt returns 0 when "KJType" is absent.
		KJType = getIntent().getExtras().getInt("KJType");//快捷类型
		bankInfor = (KJRecItem) getIntent().getExtras().get("bankInfor");
		if(getIntent().getExtras().containsKey("support")){
			support = getIntent().getExtras().getString("support");
		}
		//信用卡 储蓄卡 名称
		if("1".equals(bankInfor.CRDTYPE)){
			cardTypeName ="信用卡";
		}else{
			cardTypeName ="储蓄卡";
		}
		//华夏专用
	 if(bankInfor.getBNKNO() !=null && bankInfor.getBNKNO().equals("HXB")){
		 inputKjCardInfo_agreement_he.setVisibility(View.VISIBLE);
		 inputCardInfo_ll_huaxia .setVisibility(View.VISIBLE);
		}else{
			inputCardInfo_ll_huaxia .setVisibility(View.GONE);
		}

		// Label example: the bank name, two spaces, then "信用卡" (credit card) or "储蓄卡" (debit
		// card). A blank bank name leaves the label untouched.
		if (bankInfor.getBANKNAME() != null && !bankInfor.getBANKNAME().trim().equals("") && bankInfor.getBANKNAME().trim().length() > 0) {
			cardName.setText(bankInfor.getBANKNAME()+"  "+ cardTypeName);
		}
		if (IPOSApplication.STORE_BEAN.MobilePhone != null) {
			mobileNo.setText(IPOSApplication.STORE_BEAN.MobilePhone);
		} else {
			mobileNo.setText("");
		}
		
		
		
		// The label reads "确认支付" (confirm payment) when SMSTYP is "0", or when it is "1" and the
		// user is authenticated. Otherwise it reads "下一步" (next).
		if ("0".equals(bankInfor.SMSTYP)) {
			nextBtn.setText("确认支付");
		} else if ("1".equals(bankInfor.SMSTYP)
				&& IPOSApplication.STORE_BEAN.isAuthentication) {
			nextBtn.setText("确认支付");
		} else {
			nextBtn.setText("下一步");
		}
		// With isRELFLG set, a non-empty ID and name from bankInfor are filled in and locked. A
		// missing ID leaves the field empty and editable, and a missing name leaves the name field
		// as it was.
		if (IPOSApplication.STORE_BEAN.isRELFLG) {
			if (bankInfor.getUSRID() != null && !"".equals(bankInfor.getUSRID())) {
				idNo.setText(bankInfor.getUSRID());
				idNo.setEnabled(false);
			} else {
				idNo.setText("");
				idNo.setEnabled(true);
			}

			if (bankInfor.getUSRNM() != null && !"".equals(bankInfor.getUSRNM())) {

				inputKjCardInfo_userName.setText(bankInfor.getUSRNM());
				inputKjCardInfo_userName.setEnabled(false);
			}

		} else {
			// Without isRELFLG, the ID field is cleared and made editable, and the name field is
			// not touched.
			if (!IPOSApplication.STORE_BEAN.isRELFLG) {

				idNo.setText("");
				idNo.setEnabled(true);

			} else {
				if (bankInfor.getUSRNM() != null && !"".equals(bankInfor.getUSRNM())) {
					inputKjCardInfo_userName.setText(bankInfor.getUSRNM());
				}
				if (bankInfor.getUSRID() != null && !"".equals(bankInfor.getUSRID())) {
					idNo.setText(bankInfor.getUSRID());
				} else {
					idNo.setText("");
				}
				idNo.setEnabled(true);
			}
		}
		// First enabling pass using the prefilled values. It only checks for empty fields; the
		// editTextJudge call at the end applies the length rules.
		String mobile = mobileNo.getText().toString();
		String cvv2 = cvv2No.getText().toString();
		String id = idNo.getText().toString();
		if ("1".equals(bankInfor.CRDTYPE)) {
			signCVV = bankInfor.getSIGNCVV();
			signExpdt = bankInfor.getSIGNEXPDT();
			cvv2_ll.setVisibility(View.VISIBLE);
			expdtll_view.setVisibility(View.VISIBLE);
			cvv2ll_view.setVisibility(View.VISIBLE);
			signExpdt_ll.setVisibility(View.VISIBLE);
			// Expiry flag "0" hides the expiry row and its divider. Any other value, null
			// included, shows them.
			if (signExpdt != null && signExpdt.equals("0")) {
				signExpdt_ll.setVisibility(View.GONE);
				expdtll_view.setVisibility(View.GONE);
			} else {
				signExpdt_ll.setVisibility(View.VISIBLE);
				expdtll_view.setVisibility(View.VISIBLE);
			}
			// CVV flag "0" hides the CVV row and drops CVV2 from this first check. Otherwise CVV2
			// must also be non-empty.
			if (signCVV != null && signCVV.equals("0")) {
				cvv2_ll.setVisibility(View.GONE);
				if (!"".equals(mobile) && !"".equals(id)) {
					nextBtn.setEnabled(true);
				} else {
					nextBtn.setEnabled(false);
				}
			} else {
				cvv2_ll.setVisibility(View.VISIBLE);
				cvv2ll_view.setVisibility(View.VISIBLE);
				if (!"".equals(mobile) && !"".equals(id) && !"".equals(cvv2)) {
					nextBtn.setEnabled(true);
				} else {
					nextBtn.setEnabled(false);
				}
			}
		} else {
			// Debit cards never show the CVV2 or expiry rows, and only phone and ID count here.
			cvv2_ll.setVisibility(View.GONE);
			expdtll_view.setVisibility(View.GONE);
			signExpdt_ll.setVisibility(View.GONE);
			if (!"".equals(mobile) && !"".equals(id)) {
				nextBtn.setEnabled(true);
			} else {
				nextBtn.setEnabled(false);
			}
		}
		// Keys are zero-padded so that string sorting matches calendar order: "01" < "02" < ... <
		// "09" < "10" < "11" < "12".
		for (int i = 1; i <= 12; i++) {
			if (i > 9) {
				monthMap.put(String.valueOf(i), i + "月");
			} else {
				monthMap.put("0" + i, "0" + i + "月");
			}
		}
		// Years 14 to 40 give 27 entries, from "2014年" to "2040年".
		for (int i = 14; i < 41; i++) {
			yearMap.put(String.valueOf(i), "20" + i + "年");
		}
		// 对月份map进行排序
		Object key[] = monthMap.keySet().toArray();
		Arrays.sort(key);
		for (int i = 0; i < key.length; i++) {
			monthList.add(monthMap.get(key[i]));
		}
		// 对年份Map进行排序
		Object key2[] = yearMap.keySet().toArray();
		Arrays.sort(key2);
		for (int i = 0; i < key2.length; i++) {
			yearList.add(yearMap.get(key2[i]));
		}
	

		ChooseShengShiLL.setVisibility(View.GONE);//默认 不显示， 底层返回哪个标志位不为0 则显示哪个位置
    	Global.debug("省市信息"+bankInfor.getCRDCITYTYP()+"--"+bankInfor.getCRDPROVTYP());
		inputCardInfo_ll_large.setVisibility(View.VISIBLE);
		// If either CRDCITYTYP or CRDPROVTYP is non-null and not "0", the place row is shown,
		// provinces are loaded and needProAndCity is set. From then on editTextJudge refuses to
		// enable the next button until a place is shown.
		if (bankInfor.getCRDCITYTYP() != null && !"0".equals(bankInfor.getCRDCITYTYP())) {
			Global.debug("需要省市信息");
			needProAndCity = true;
			ChooseShengShiLL.setVisibility(View.VISIBLE);
			initLocData();
		} else if(bankInfor.getCRDPROVTYP() !=null && !"0".equals(bankInfor.getCRDPROVTYP())){
			Global.debug("需要省市信息");
			needProAndCity = true;
			ChooseShengShiLL.setVisibility(View.VISIBLE);
			initLocData();
		}else{
			Global.debug("不需要省市信息");
			needProAndCity = false;
			ChooseShengShiLL.setVisibility(View.GONE);
		}
		// Final pass that applies the full rules, including the place requirement just decided.
		editTextJudge();

	}

	/**
	 * 初始化wcym的数据
	 */
	private void initWCYMData(){
		// For the "wcym" source, the card-detail rows and the embedded quick-pay inputs are hidden
		// and identity fields are filled from the login response. realFlag "01" fills and locks
		// the name and the ID, each only when present. "00" clears both. Any other non-null value
		// clears both and hides the return button. A null realFlag leaves everything as it was.
		cvv2_ll.setVisibility(View.GONE);
		expdtll_view.setVisibility(View.GONE);
		cvv2ll_view.setVisibility(View.GONE);
		signExpdt_ll.setVisibility(View.GONE);
		inputCardInfo_ll_KJ.setVisibility(View.GONE);
		if (IPOSApplication.STORE_BEAN.MobilePhone != null) {
			mobileNo.setText(IPOSApplication.STORE_BEAN.MobilePhone);
		}
		if (IPOSApplication.STORE_BEAN.loginRespBean.getRealFlag() != null) {
			if ("01".equals(IPOSApplication.STORE_BEAN.loginRespBean.getRealFlag())) {
				if (IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm() != null && IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm().length() > 0) {
					inputKjCardInfo_userName.setText(IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm());
					inputKjCardInfo_userName.setEnabled(false);
				}
				if (IPOSApplication.STORE_BEAN.loginRespBean.getIdNo() != null) {
					idNo.setText(IPOSApplication.STORE_BEAN.loginRespBean.getIdNo());
					idNo.setEnabled(false);
				}
			} else if ("00".equals(IPOSApplication.STORE_BEAN.loginRespBean.getRealFlag())) {
				inputKjCardInfo_userName.setText("");
				idNo.setText("");
			} else {
				inputKjCardInfo_userName.setText("");
				idNo.setText("");
				inputKjCardInfo_return.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		// The progress dialog is closed first for every reply. The method returns false when
		// super.onDone handled the reply, on a network error, and on the failure branches that
		// return explicitly. Every other path returns true.
		cancelProgressDialog();
		if (super.onDone(responseBean)) {
			cancelProgressDialog();
			return false;
		} else if (responseBean.isNetError()) {
			// A network error shows the check-network string in a tips dialog through PAY_FAILD.
			runCallFunctionInHandler(PAY_FAILD,
					new Object[] { getResources().getString(
							Resource.getResourceByName(mStringClass,
									"flashactivity_checknet")) });
			return false;
		} else if ("801500"
				.equals(responseBean.getRequestKey()) || "801508"
				.equals(responseBean.getRequestKey()) || "801506"
				.equals(responseBean.getRequestKey()) || "801504"
				.equals(responseBean.getRequestKey()) || "801514"
				.equals(responseBean.getRequestKey())) {
			// All five pay-order request keys arrive as PayOrderRespbean. For the "wcym" source,
			// success clears both change flags and continues through YL_TO_PAY, and failure shows
			// the message. Otherwise success posts PAY_SUCCESS. On failure, the exact message is
			// shown when the stored order's versionType is "1" (or a fixed text if the message is
			// null); with any other versionType the user is offered other payment methods.
			PayOrderRespbean resp = (PayOrderRespbean) responseBean;
			if(support !=null && support.equals("wcym")){
				payOrderRespbeanForYL = (PayOrderRespbean) responseBean;
				if (payOrderRespbeanForYL.isOk()) {
					nameIsChanged = false;
					idNumIsChanged = false;
					runCallFunctionInHandler(YL_TO_PAY,new Object[] { payOrderRespbeanForYL });
				} else {
					showErrorDialog(payOrderRespbeanForYL.getResponseMsg());
					return false;
				}
			}else{
				if (resp.isOk()) {
					runCallFunctionInHandler(PAY_SUCCESS,
							new Object[] { resp });
				} else {
					if (IPOSApplication.STORE_BEAN.orderBean.getVersionType() != null
							&& "1".equals(IPOSApplication.STORE_BEAN.orderBean.getVersionType())) {// 显示具体错误信息
						if (responseBean.getResponseMsg() != null) {
							showErrorDialog(responseBean.getResponseMsg());
						} else {
							showErrorDialog("出现未知错误，请重新操作");
						}

					} else {
						runCallFunctionInHandler(CHOOSE_OTHER_PAYMENT,
							new Object[] {responseBean.getResponseMsg() });
					}
				}
			}
		} else if (responseBean.getRequestKey().equals("801581")) {
			// On failure, code PWM13003 leads to a dialog whose OK closes this page. Other
			// failures only show the message, and the method returns false.
			if (!responseBean.isOk()) {
				if ("PWM13003".equals(responseBean.getResponseCode())) {
					runCallFunctionInHandler(CONTEXT_MOBPHONE_NOTSAME,
							new Object[] { responseBean.getResponseMsg() });
				} else {
					showMessageDialog(responseBean.getResponseMsg());
				}
				return false;
			}
			HBGetMsgCodeForKJResp resp = (HBGetMsgCodeForKJResp) responseBean;
			runCallFunctionInHandler(MSG_SEND_SUCCESS, new Object[] { resp });
		}else if (responseBean.getRequestKey().equals("801582")) {
			// A non-null SMS journal number counts as success. The bank agreement code from the
			// reply is stored on bankInfor, so buildPayOrder and later requests send it.
			GetMsgCodeForKJResp resp = (GetMsgCodeForKJResp) responseBean;
			if(resp.getSmsJrnNo() !=null){
				bankInfor.BNKAGRCD = resp.getBankAgrCd();
				runCallFunctionInHandler(MSG_SEND_SUCCESS, new Object[] { resp });
			}else{
				showErrorDialog(resp.getResponseMsg());
				return false;
			}
		} else if (responseBean.getRequestKey().equals("801215")) {
			if(responseBean.isOk()){
				// The bank's phone-rule text goes to MOBILEDETAIL. If the request fails, a fixed
				// "could not get the note" message is shown instead.
				GetMobileMessageResp resp = (GetMobileMessageResp) responseBean;
				runCallFunctionInHandler(MOBILEDETAIL, new Object[] { resp.getCapcorgDetail() });
			}else{
				showMessageDialog("获取快捷银行预留手机号说明失败");
			}
		}else if("604002".equals(responseBean.getRequestKey())){
			// The pay-order reply is routed to PayOrderSucc or PayOrderFail according to isOk.
			if(responseBean.isOk()){
				runCallFunctionInHandler(PayOrderSucc, new Object[]{responseBean});
			}else{
				runCallFunctionInHandler(PayOrderFail, new Object[]{responseBean});
			}
		}
		return true;
	}

	@Override
	public void call(int function, Object[] args) {
		if (function == PAY_FAILD) {
			String responseMsg = (String) args[0];
			MessageDialog dialog = new MessageDialog(HBKJInputCardInformationActivity.this,
					getResources().getString(
							Resource.getResourceByName(mStringClass,
									"common_tips")), responseMsg, null, null);
			// The failure dialog cannot be dismissed with the back key and has no button actions.
			dialog.setCancelable(false);
			dialog.show();
		}
		else if (function == PAY_SUCCESS) {

		} else if (function == CHOOSE_OTHER_PAYMENT) {
			showChooseDialog((String) args[0]);
		} else if (function == CONTEXT_MOBPHONE_NOTSAME) {
			// Phone mismatch: the message is shown with an empty title, and confirming closes this
			// page.
			String errMsg = (String) args[0];
			MessageDialog dialog = null;
			dialog = new MessageDialog(HBKJInputCardInformationActivity.this, "", errMsg,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}, null);
			dialog.show();
		}else if (function == MSG_SEND_SUCCESS) {
			// USRAUTHTYP "3" opens the SMS page with the current phone and ID. "4" continues
			// through goToNext. "1" and "2" lead to no further step here.
			HBGetMsgCodeForKJResp gmrr = (HBGetMsgCodeForKJResp) args[0];
			if(!gmrr.getUSRAUTHTYP().equals("1")){
				if(gmrr.getUSRAUTHTYP().equals("3")){
					gotoWGPaymentGetSmsForAddDeposit(mobileNo.getText().toString().trim(), idNo.getText().toString(), gmrr);
				}else if(gmrr.getUSRAUTHTYP().equals("2")){
				}else if(gmrr.getUSRAUTHTYP().equals("4")){
					goToNext();
			}
			}
		}else if(function ==MOBILEDETAIL){
			String msg = "";
			String msgpropety = (String) args[0];			
			if(msgpropety !=null && msgpropety.length()>0){
				// Several notes arrive joined by the full-width "；" and are put on separate lines.
				// For example, "A；B" becomes "A\nB\n" before it is shown.
				if(msgpropety.contains("；")){// 传递过来多条手机号信息时需要客户端拆分
					String[] moreMsg = msgpropety.split("；");
					Global.debug("moreMsg"+moreMsg);
					for(int i=0;i<moreMsg.length;i++){
						msg = msg + moreMsg[i] + "\n";
					}
					showRemindDialog(msg);
				}else{
					showRemindDialog(msgpropety);
				}
			}else{
				// When the server sends no text, a fixed explanation is shown: the phone number
				// must be the one left at the bank counter when the account was opened.
				showRemindDialog("校验手机号为银行卡开户时在柜台预留的手机号");
			}
		}
		else if (function == PayOrderSucc) {// 快捷支付订单提交成功
			// Opens the success page with no extras.
			Intent intent = new Intent(HBKJInputCardInformationActivity.this,MinimumPaymentSuccessActivity.class);
			startActivity(intent);
		}else if (function == PayOrderFail){
		}else if(function == YL_TO_PAY){
			// Moves to the YL payment page using the reply saved in onDone.
			payMentForYL((PayOrderRespbean) args[0]);
		}
	}

	private void goToNext() {
		// The branch depends on the shared functionType. Only redPacket starts a request here. Any
		// value without a case reports result "7001" through setPayCallBackResult.
		switch (IPOSApplication.STORE_BEAN.functionType) {
			case payOrder:
				break;
			case recharge:
				break;
			case withdrawCash:
				break;
			case tiedCard:
				break;
			case redPacket:
				gotoredPacket();
				break;
			default:
				setPayCallBackResult("7001");
				break;
		}

	}
    // 红包支付
	private void gotoredPacket(){
		// Builds the red-packet order request, shows a progress dialog that onDone closes, and
		// queues the request. Its reply comes back through onDone.
		HBPayOrderBeanReq reqBean = buildPayOrder();
		showProgressDialog("正在支付,请稍候...");
		addProcess(reqBean);
	}
	/**
	 * 红包直连-订单支付
	 */
	private HBPayOrderBeanReq buildPayOrder(){

		// The order number comes from the stored red-packet order, and every bank field comes from
		// bankInfor, including a BNKAGRCD that a 801582 reply may have replaced.
		HBPayOrderBeanReq req = new HBPayOrderBeanReq();
		req.setOrdtype("11");
		req.setOrdno(IPOSApplication.STORE_BEAN.hbOrderBean.getOrderNo());
		req.setUsebal("2");
		req.setSuptype("KT");
		req.setBnkno(bankInfor.getBNKNO());
		req.setBnkagrcd(bankInfor.getBNKAGRCD());
		req.setBindtype(bankInfor.getBINDTYPE());
		req.setSignflg(bankInfor.getSIGNFLG());
		req.setCrdtype(bankInfor.getCRDTYPE());

		return req;
	}

	private void payMentForYL(PayOrderRespbean resp){
		// Copies the pay-order reply into a YLOrderBean field by field. It then opens
		// YLOrderActivity with mode "2" and the "IsAddBankCard" marker in a bundle.
		YLOrderBean orderBean = new YLOrderBean();
		orderBean.setAMOUNT(resp.getAMOUNT());
		orderBean.setCallbackData(resp.getCallbackData());
		orderBean.setCallbackUrl(resp.getCallbackUrl());
		orderBean.setMBLNO(resp.getMBLNO());
		orderBean.setMERCHANTID(resp.getMERCHANTID());
		orderBean.setMERCHORDERID(resp.getMERCHORDERID());
		orderBean.setOrdAmt(resp.getOrdAmt());
		orderBean.setORDERID(resp.getORDERID());
		orderBean.setRPMORDERNO(resp.getRPMORDERNO());
		orderBean.setSIGN(resp.getSIGN());
		orderBean.setSTATUS(resp.getSTATUS());
		orderBean.setTRADETIME(resp.getTRADETIME());
		orderBean.setVERSION(resp.getVERSION());
		orderBean.setUsrPayDt(resp.getUsrPayDt());
		orderBean.setUsrPayTm(resp.getUsrPayTm());
		Intent intent = new Intent(HBKJInputCardInformationActivity.this, YLOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderBean", orderBean);
		bundle.putString("mode", "2");
		bundle.putString("IsAddBankCard", "IsAddBankCard");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void showRemindDialog(String msgpropety) {
		// A null or blank bank name leaves bankName empty, so the heading starts directly with the
		// fixed text.
		String bankName = "";
		if (bankInfor.getBANKNAME() != null && !bankInfor.getBANKNAME().trim().equals("") && bankInfor.getBANKNAME().trim().length() > 0) {
			bankName = bankInfor.getBANKNAME();
		}
		SpannableString promptMsg = new SpannableString(bankName + "快捷签约手机号校验规则" + "\n\n" + msgpropety);
		// The fixed heading "快捷签约手机号校验规则" is 11 characters, so the bold and black spans cover
		// exactly the bank name plus that heading. For example, a 4-character bank name gives
		// spans over indexes 0 to 15.
		promptMsg.setSpan(new StyleSpan(Typeface.BOLD), 0, bankName.length() + 11,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 加粗
		promptMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, bankName.length() + 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		// The dialog shows promptMsg with its bold and colour spans (MessageDialog keeps the title
		// it is given off screen).
		MessageDialog dialog = new MessageDialog(this,getResources().getString(Resource.getResourceByName(mStringClass,"common_tips")),promptMsg);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void gotoLargeSms(GetMsgCodeForKJResp resp, KJRecItem rec) {
	}



	private void gotoPayBackPage(String orderTime, String tranTime,
			String orderAmt, String nowBal) {
		Intent intent = new Intent(HBKJInputCardInformationActivity.this,
				MinimumPaymentSuccessActivity.class);
		intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL, orderTime);
		intent.putExtra("payDate", tranTime);
		intent.putExtra("payTime", orderAmt);
		intent.putExtra("orderAmt", nowBal);
		startActivity(intent);
	}

	private boolean needProAndCity = false;
	/**
	 * Decides whether the next button is enabled, and on failure recomputes its label. Every card
	 * type needs an 11-character phone, a 15- or 18-character ID and a non-empty name. Credit
	 * cards also need a 3-character CVV2 unless the source is "wcym" or signCVV is "0". For
	 * example, phone "13800000000", an 18-character ID, a name and no CVV enables the button only
	 * when the CVV is not required.
	 */
	private void editTextJudge(){
		if(needProAndCity){
			// When a place is required and none is shown, the button is disabled and the remaining
			// checks are skipped.
			if (inputKjCardInfo_shengShi.getText() == null || inputKjCardInfo_shengShi.getText().toString().trim().length() <= 0) {
				nextBtn.setEnabled(false);
				return;
			}else{
				nextBtn.setEnabled(true);
			}
		}
		String mobile = mobileNo.getText().toString();
		String cvv2 = cvv2No.getText().toString();
		String id = idNo.getText().toString();
		String expdt = expdtTextView.getText().toString();
        userName = inputKjCardInfo_userName.getText().toString();
		if ("1".equals(bankInfor.CRDTYPE)) {// 信用卡
			if((support !=null && support.equals("wcym"))||(signCVV != null && signCVV.equals("0"))){
				if (!"".equals(mobile) && !"".equals(id) && mobile.length() == 11 && (id.length() == 18||id.length() == 15) && (userName.length() > 0) ) {
					nextBtn.setEnabled(true);
				} else {
					nextBtn.setEnabled(false);
					// On failure the label follows the initData rule when the typed phone equals
					// the stored MobilePhone, and is "下一步" otherwise. A passing check leaves the
					// label as it was.
					if (mobile.equals(IPOSApplication.STORE_BEAN.MobilePhone)) {
						if ("0".equals(bankInfor.SMSTYP)) {
							nextBtn.setText("确认支付");
						} else if ("1".equals(bankInfor.SMSTYP)
								&& IPOSApplication.STORE_BEAN.isAuthentication) {
							nextBtn.setText("确认支付");
						} else {
							nextBtn.setText("下一步");
						}
					} else {
						nextBtn.setText("下一步");
					}
				}
			}else{
				// In this branch CVV2 must be exactly 3 characters.
				if (!"".equals(mobile) && !"".equals(cvv2) && cvv2.length() == 3
					&& !"".equals(id) && mobile.length() == 11 && (id.length() == 18||id.length() == 15)&& (userName.length() > 0)) {
				nextBtn.setEnabled(true);
			} else {
				nextBtn.setEnabled(false);
					if (mobile.equals(IPOSApplication.STORE_BEAN.MobilePhone)) {
						if ("0".equals(bankInfor.SMSTYP)) {
							nextBtn.setText("确认支付");
						} else if ("1".equals(bankInfor.SMSTYP)
								&& IPOSApplication.STORE_BEAN.isAuthentication) {
							nextBtn.setText("确认支付");
						} else {
							nextBtn.setText("下一步");
						}
					} else {
						nextBtn.setText("下一步");
					}
				}
		}
		} else {// 储蓄卡
			// Debit cards use the same phone, ID and name rules without CVV2.
			if (!"".equals(mobile)&& !"".equals(id) && mobile.length() == 11 && (id.length() == 18||id.length() == 15)&& (userName.length() > 0)) {
				nextBtn.setEnabled(true);	
			} else {
				nextBtn.setEnabled(false);
				if (mobile.equals(IPOSApplication.STORE_BEAN.MobilePhone)) {
					if ("0".equals(bankInfor.SMSTYP)) {
						nextBtn.setText("确认支付");
					} else if ("1".equals(bankInfor.SMSTYP)
							&& IPOSApplication.STORE_BEAN.isAuthentication) {
						nextBtn.setText("确认支付");
					} else {
						nextBtn.setText("下一步");
					}
				} else {
					nextBtn.setText("下一步");
				}
			}
		
		}

	}

	private void getInformationEvent() {
		// Checks run in a fixed order and stop at the first failure with a toast: phone present,
		// phone format, phone digits only, ID present, then credit-card extras, then place. Only a
		// full pass reaches gotoDepositPay.
		userName = inputKjCardInfo_userName.getText().toString();
		String mobile = mobileNo.getText().toString();
		String id = idNo.getText().toString();
		if (mobile == null || mobile.length() == 0) {
			showToastText("请输入手机号码");
		} else {
			if (!ValidateUtil.checkMobilePhone(mobile)) {
				showToastText("请输入正确的11位手机号码");
			} else {
				if (!ValidateUtil.checkNum(mobile)) {
					showToastText("手机号码存在非法字符");
				} else {
					if (!StreamsUtils.isStrNotBlank(getTextFromEditText(idNo))) {
						showToastText("请输入身份证号码");
					} else {
						// Debit cards need no extra fields and go straight to the place check.
						if (!"1".equals(bankInfor.CRDTYPE)) {// 储蓄卡

						} else {
							// CVV and expiry are collected for every source except "wcym",
							// including a missing one.
							if(!"wcym".equals(support)){
								cvv2 = cvv2No.getText().toString();
								String expdtText = expdtTextView.getText()
										.toString();
								// Built from the dialog keys, for example "07" and "27" give
								// "0727".
								expDate = monthStr + yearStr;

								// "2" requires CVV2 and replaces it with its RSA encryption under
								// Global.CVV2_PK. "1" requires it and keeps the plain text. "0"
								// clears it. With null or any other flag, the typed text is kept
								// as it is.
								if (signCVV != null && signCVV.equals("2")) {
									if ("".equals(cvv2) || " ".equals(cvv2)
											|| cvv2 == null) {
										showToastText("请输入CVV2");
										return;
									} else {
										cvv2 = Global.BRINOFEN_RSA.encrypt(cvv2,
												Global.CVV2_PK);
									}
								} else if (signCVV != null
										&& signCVV.equals("1")) {
									if ("".equals(cvv2) || " ".equals(cvv2)
											|| cvv2 == null) {
										showToastText("请输入CVV2");
										return;
									}
								} else if (signCVV != null
										&& signCVV.equals("0")) {
									cvv2 = "";
								}
								payOrderReqBean.KJCVV2 = cvv2;
								// 信用卡有效期
								if (signExpdt != null && signExpdt.equals("2")) {
									if ("".equals(expdtText)
											|| " ".equals(expdtText)
											|| expdtText == null) {
										showToastText("请选择有效期");
										return;
									} else {
										expDate = Global.BRINOFEN_RSA.encrypt(
												expDate, Global.CVV2_PK);
									}
								} else if (signExpdt != null
										&& signExpdt.equals("1")) {
									if ("".equals(expdtText)
											|| " ".equals(expdtText)
											|| expdtText == null) {
										showToastText("请选择有效期");
										return;
									}
								} else if (signExpdt != null
										&& signExpdt.equals("0")) {
									expDate = "";
								}
								payOrderReqBean.KJCardExpDate = expDate;
							}
						}
						// Only the flag value "1" makes a place mandatory here, while any value
						// other than "0" shows the row. The checks look at the chosen names, not
						// the codes.
						if (bankInfor.getCRDPROVTYP() != null && bankInfor.getCRDPROVTYP().equals("1") && provName == null) {
							showToastText("请选择省市信息");
						} else if(bankInfor.getCRDCITYTYP() != null && bankInfor.getCRDCITYTYP().equals("1") && cityName == null){
							showToastText("请选择省市信息");
						}else{
							// Both card types continue through gotoDepositPay, which sends the
							// SMS-code request.
							gotoDepositPay(mobile, id);
						}
					}
				}
			}
		}

	}

	/**
	 * 大额交易短信验证码请求
	 */
	private void getLargeMsgCodeRequest() {
		showProgressDialog("正在获取验证方式...");
		// Province and city codes are sent only when the matching type flag is not "0". A null
		// flag also counts as not "0".
		String crdProv = null;
		if(!"0".equals(bankInfor.CRDPROVTYP)){
			crdProv = payOrderReqBean.getCrdProv();
		}
		
		String crdCity = null;
		if(!"0".equals(bankInfor.CRDCITYTYP)){
			crdCity = payOrderReqBean.getCrdCity();
		}
		// The current phone is written into bankInfor.BNKMBLNO before sending, so the card object
		// carries it afterwards. The ID is idNum from the watcher, and the name comes from the
		// login response, not the name field.
		bankInfor.BNKMBLNO = mobileNo.getText().toString();
		String bnkMblno =bankInfor.BNKMBLNO;
		String crdNo = bankInfor.getCRDNO();
		String crdt = bankInfor.CRDTYPE;
		String id = idNum;
		String name = IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm();
		String signCVVflag ="";
		String signexpdtflag = "";
		// CVV and expiry flags are sent only for credit cards; other cards send empty strings.
		if("1".equals(bankInfor.CRDTYPE)){
			signCVVflag =bankInfor.SIGNCVV;
			signexpdtflag = bankInfor.SIGNEXPDT;
		}
		// BINDFLAG "0" sends the stored agreement code with an empty string in the preceding slot.
		// Any other value sends "0" there and no agreement code.
		if ("0".equals(bankInfor.BINDFLAG)) {
			GetLargeAmtMsgCodeForKJReq big = new GetLargeAmtMsgCodeForKJReq(
					IPOSApplication.STORE_BEAN.moneyNeedToAdd + "",
					bankInfor.BNKNO, bankInfor.BINDTYPE, "", bankInfor.getCRDNO(),
					signCVVflag, signexpdtflag, crdt, name, id, bankInfor.SMSTYP,
					bankInfor.BNKAGRCD,bnkMblno,crdProv,crdCity,"1");
			addProcess(big);
		} else {
			GetLargeAmtMsgCodeForKJReq small = new GetLargeAmtMsgCodeForKJReq(
					IPOSApplication.STORE_BEAN.moneyNeedToAdd + "",
					bankInfor.BNKNO, bankInfor.BINDTYPE, "0",
					crdNo, signCVVflag, signexpdtflag,
					crdt, name, id, bankInfor.SMSTYP,
					null,bnkMblno,crdProv,crdCity,"1");
			addProcess(small);
		}
	}

	/**
	 * 快捷支付订单提交
	 */
	private void payOrderEvent() {
		if (payOrderReqBean != null) {
			// For HEJUBAO orders, the sign flag is "2" when BINDFLAG is "0" and "0" otherwise.
			// Other order types copy SIGNFLG from the card.
			if (IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(Global.CONSTANTS_ORDERTYPE_HEJUBAO)) {
				if ("0".equals(bankInfor.BINDFLAG)) {
					payOrderReqBean.KJSignFlag = "2";
				} else {
					payOrderReqBean.KJSignFlag = "0";
				}
				try {
					// The large-payment flag is "1" when the amount to add exceeds DKAMTLMT. For
					// example, 50000 against "20000" gives "1", and 20000 against "20000" gives
					// "0". An unparsable limit leaves the flag as it was.
					if (IPOSApplication.STORE_BEAN.moneyNeedToAdd > Long.parseLong(bankInfor.DKAMTLMT)) {
						payOrderReqBean.setLrgPayFlg("1");
					} else {
						payOrderReqBean.setLrgPayFlg("0");
					}
				} catch (Exception e) {
					// 限额无法解析时不设置大额标志
				}
			} else {
				payOrderReqBean.KJSignFlag = bankInfor.SIGNFLG;
			}
			payOrderReqBean.KJBankCardNo = bankCardNo;
			payOrderReqBean.setBankNo(bankInfor.BNKNO);
			payOrderReqBean.KJBindType = bankInfor.BINDTYPE;
			payOrderReqBean.KJCardType = bankInfor.CRDTYPE;
			payOrderReqBean.KJSMSType = bankInfor.SMSTYP;
			// The check code and SMS journal are sent empty. The amount is moneyNeedToAdd
			// formatted by TextUtils.getMoneyAsStr, and the request is queued behind a progress
			// dialog.
			payOrderReqBean.KJCheckCode = "";
			payOrderReqBean.KJSMSJrnNo = "";
			payOrderReqBean.KJBankArgCode = bankInfor.BNKAGRCD;
			payOrderReqBean.setSupType("KT");
			payOrderReqBean.setPAYCAPMOD("8");
			payOrderReqBean.setSPLAMT(TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
			payOrderReqBean.username = userName;
			showProgressDialog("正在提交支付请求...");
			addProcess(payOrderReqBean);
		}
	}
	
	/**
	 * 跳转到储蓄卡支付
	 */
	private void gotoDepositPay(String phone,String id) {
		// The CVV and expiry arguments are empty because sendGetMsgCodeKJRequest does not send
		// them.
		sendGetMsgCodeKJRequest(bankInfor, "", userName, id, phone, "", bankCardNo, "0");
   }

	/**
	 * 储蓄卡--跳转到短信验证页面
	 */
	private void gotoWGPaymentGetSmsForAddDeposit(String phone,String id,HBGetMsgCodeForKJResp gmrr) {
		// The phone extra is bankInfor's BNKMBLNO, not the phone argument. payOrderReqBean goes
		// along with any CVV2 and expiry set in getInformationEvent.
		Intent intent = new Intent(this, HBPaymentGetSmsActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		intent.putExtra("bankcardNo", bankCardNo);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("payType", "0");
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("bnkMblNo", bankInfor.getBNKMBLNO());
		intent.putExtra("idNo", id);
		intent.putExtra("userName", userName);
		intent.putExtra("KJType", KJType);// 快捷类型
		intent.putExtra("SMSJRNNO", smsJrnno);
		intent.putExtra("SPLAMT", SPLAMT);
		intent.putExtra("VIEW_FROM_INPUT_BANKINFO", "VIEW_FROM_INPUT_BANKINFO");
		startActivity(intent);
	}

	/**
	 * 跳转到信用卡支付
	 */
	private void gotoCreditPay(String cvv,String expdt,String phone,String id) {
		sendGetMsgCodeKJRequest(bankInfor, cvv, userName, id, phone,  expdt, bankCardNo, "0");
	}
	/**
	 * 信用卡--跳转到短信验证页面
	 */
	private void gotoWGPaymentGetSmsForAddCredit(String cvv,String expdt,String phone,String id,GetMsgCodeForKJResp gmrr) {
		// Unlike the debit variant, this passes the phone argument as bnkMblNo and adds CVV2 and
		// expDate. It sends no SPLAMT or page marker.
		Intent intent = new Intent(HBKJInputCardInformationActivity.this,WGPaymentGetSmsActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		intent.putExtra("bankcardNo", bankCardNo);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("payType", "0");
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("CVV2", cvv);
		intent.putExtra("expDate", expdt);
 		intent.putExtra("bnkMblNo", phone);
		intent.putExtra("idNo", id);
		intent.putExtra("userName", userName);
		intent.putExtra("KJType", KJType);// 快捷类型
		intent.putExtra("SMSJRNNO", smsJrnno);
		startActivity(intent);
	}
	
	//获取预留手机号说明
	private void sendGetPhoneExplan(){
		// The bank number is sent as capcOrg, and the reply is handled under key 801215.
		showProgressDialog("获取预留手机号说明中...");
		GetMobileMessageReq req = new GetMobileMessageReq();
		req.setCapcOrg(bankInfor.getBNKNO());
		addProcess(req);
	}
	
	/**
	 * 发送获取短信验证码请求
	 */
	private void sendGetMsgCodeKJRequest(KJRecItem rec, String cvv, String name, String id, String phone, String expiredate, String crdNo2, String flag) {
		
		// The progress dialog opened here is closed at the start of onDone whatever the reply.
		showProgressDialog("加载中...");
		// The phone, name and ID come from the parameters; the other card fields come from rec
		// and crdNo2, and the amount is the SPLAMT extra.
		HBGetMsgCodeForKJReq reqBean = new HBGetMsgCodeForKJReq("11","","",SPLAMT,phone, rec.getBNKNO(),
				rec.getBNKAGRCD(), rec.getBINDTYPE(), crdNo2, "","",
				rec.getCRDTYPE(), name, id,"2");
		this.addProcess(reqBean);
	}

	/**
	 * 选择是否去其他支付方式 弹出框
	 */
	private void showChooseDialog(String msg) {
		ConfirmDialog dialog = new ConfirmDialog(HBKJInputCardInformationActivity.this,
				"提示", msg, "其他支付方式", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The shared INTENT_GOTOMINI_FORCHOOSEPAYMENT flag is set before the
						// existing payment page is brought to the front.
						IPOSApplication.STORE_BEAN.INTENT_GOTOMINI_FORCHOOSEPAYMENT = true;
						Intent intent = new Intent(
								HBKJInputCardInformationActivity.this,
								MinimumDetailsPaymentActivity.class);

						// 添加标志位，回到已存在的支付页面并清除其上的页面
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}, "返回", new OnClickListener() {
					@Override
					public void onClick(View arg0) {

					}
				});
		dialog.show();
	}

}
