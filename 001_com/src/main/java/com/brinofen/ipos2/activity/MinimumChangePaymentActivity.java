/*
 * Builds and shows the payment methods a user can switch to in the simplified payment flow,
 * reading balances, bound cards and flags from the shared IPOSApplication.STORE_BEAN. initData
 * builds one row per method through buildMinimumPayTypeVo, then sortPayTypeList puts enabled rows
 * first and starts background bank-logo downloads before the adapter renders payTypeList. Work
 * done off the UI thread, such as logo fetches and the delayed finish, passes request codes to
 * runCallFunctionInHandler, and call handles those codes. Replies for the two request keys handled
 * in onDone go to responseCallBack, and a card-removal result from another screen removes a row by
 * its list position.
 */
package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.MinimumPayTypeListAdapter;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.QueryParameterRespBean;
import com.brinofen.ipos2.beans.resp.QuicklyOneCardRespBean;
import com.brinofen.ipos2.interf.OnResponseCallBack;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Bimap;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.ImageUtil;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精简模式切换支付方式界面
 */
public class MinimumChangePaymentActivity extends BaseActivity {

	private Button change_payment_return;
	
	/**
	 * Rows the adapter shows; sortPayTypeList rebuilds it in place, so the adapter keeps the same
	 * list object and only needs notifyDataSetChanged after a change.
	 */
	private List<MinimumPayTypeVo> payTypeList;
	private ListView listViewPayType;
	private MinimumPayTypeListAdapter listViewPayTypeAdapter;
	
	private LinearLayout layoutView;
			
	/* 控制动画显示执行 */
	private boolean animationIsShow = false;
	/**
	 * Each constant takes the current FIRST_VALUE and then advances it, so the request codes
	 * declared here differ from one another.
	 */
	private static final int ANIMATION_TO_FINISH = FIRST_VALUE++;
	private static final int ANIMATION_COMEBACK_UI_THREAD = FIRST_VALUE++;
	
	/**
	 * These three codes are public, so other classes can use them with runCallFunctionInHandler or
	 * startActivityForResult against this screen.
	 */
	public static final int REFRESH_PAYMNET_LIST = FIRST_VALUE++;
	public static final int REMOVE_PAYTYPE_ITEM = FIRST_VALUE++;
	public static final int REQUEST_FOR_REMOVEBANKCARD = FIRST_VALUE++;
	
	private static final int SHOW_BANKLOGOLIST_CHANGE = FIRST_VALUE++;
	
	/**
	 * Receives the successful 801212 reply and the 801570 replies that onDone forwards; while it
	 * is null those replies are dropped without a dialog.
	 */
	public OnResponseCallBack responseCallBack;
	
	@Override
	protected void findViews() {
		// Layout and view ids are looked up by name at runtime through Resource rather than
		// through generated R constants.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_change_choosepayment"));
		layoutView = (LinearLayout) findViewById(Resource
				.getResourceByName(mIdClass, "layout_view_change_payment"));
		change_payment_return = (Button) findViewById(Resource
				.getResourceByName(mIdClass, "change_payment_return"));
		listViewPayType = (ListView) findViewById(Resource.getResourceByName(mIdClass, "listViewPayType"));
	}

	@Override
	protected void addAction() {
		// Plays the slide-in animation on the panel each time the actions are attached; the
		// matching slide-out is started from call.
		Animation slide = AnimationUtils.loadAnimation(this,
				Resource.getAnimByName(getApplicationContext(),
						"right_in_anim"));
		layoutView.startAnimation(slide);

		change_payment_return.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == change_payment_return) {
				finishForAnimation();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == event.KEYCODE_BACK) {
			finishForAnimation();
		} else if (keyCode == event.KEYCODE_HOME) {
			// HOME键不做处理
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void initData() {
		// Every balance method is compared with this amount, so a balance below it gives a
		// disabled row, for example 3000 in the account against 5000 needed.
		long payAmount  = IPOSApplication.STORE_BEAN.moneyNeedToAdd;
		
		payTypeList = new ArrayList<MinimumPayTypeVo>();
		
		/** 和包账户 */
		if (IPOSApplication.STORE_BEAN.canUseAccountPayFlag && IPOSApplication.STORE_BEAN.moneyInAccount >= payAmount) {// 余额支付
			// The account row is added either way; only its enabled flag depends on the pay flag
			// and the balance.
			MinimumPayTypeVo payTypeVo = buildMinimumPayTypeVo(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT, IPOSApplication.STORE_BEAN.moneyInAccount, null);
			payTypeVo.setIsEnable(true);
			payTypeList.add(payTypeVo);
		} else {
			MinimumPayTypeVo payTypeVo = buildMinimumPayTypeVo(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT, IPOSApplication.STORE_BEAN.moneyInAccount, null);
			payTypeVo.setIsEnable(false);
			payTypeList.add(payTypeVo);
		}
		
		// Bank-card rows are added only when the login reply has cards and the pay-way string
		// holds at least seven characters.
		List<KJRecItem> kjRecItems = IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems();
		if (kjRecItems != null && kjRecItems.size() > 0) {
			int kjRecCount = kjRecItems.size();
			
			/** 支付渠道******************************/
			String payWay = IPOSApplication.STORE_BEAN.initRespBean.getPayWay();
			if (!"".equals(payWay) && payWay.length() >= 7) {
			
				// Characters at index 5 and 6 of the pay-way string act as flags, where "1" allows
				// debit or credit cards; for "0000011" both are allowed.
				String wechatForDebit = IPOSApplication.STORE_BEAN.initRespBean.getPayWay().substring(5, 6);//储蓄卡是否支持
				String wechatForCredit = IPOSApplication.STORE_BEAN.initRespBean.getPayWay().substring(6, 7);//信用卡是否支持
				/***************************************************/
				
				for (int i=0;i<kjRecCount;i++) {//得到银行卡列表，返回的数组支持的银行卡
					KJRecItem kjRecItem = kjRecItems.get(i);
					boolean supportBankCard = false;
					// With no bank limit on the order every card passes this check; otherwise the
					// card's bank number must be in the limit list.
					if (IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null && IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank().length > 0) {
						String bankIds[] = IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank();
						for (String bankid : bankIds) {//银行卡的银行代码包含在orderBean.getLimit_Bank()里面
							if (bankid.equals(kjRecItem.BNKNO)) {
								supportBankCard = true;
								break;
							}
						}
					} else {
						supportBankCard = true;
					}
					
					// Only cards carrying the YKT flag and the bound flag become rows; others are
					// skipped without a disabled entry.
					if(Global.CONSTANTS_BANKCARD_YKT.equals(kjRecItem.MCAKTFLAG) && Global.CONSTANTS_BANKBANDFLAG_BANDED.equals(kjRecItem.BINDFLAG)){//MCAKTFLAG:是否卡通标记
					
						MinimumPayTypeVo payTypeVo = buildMinimumPayTypeVo(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD, 0, kjRecItem);
						
						if(supportBankCard){
							// A bank pay type of "1" uses the merchant's WCYM debit or credit
							// support; any other value uses the pay-way flags read above.
							if ("1".equals(kjRecItem.getBankPayType())) {
								//当该银行卡是储蓄卡，并且该商户支持储蓄卡WCYM支付
								if ("0".equals(kjRecItem.CRDTYPE) && IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit) {
									payTypeVo.setIsEnable(true);
								//当该银行卡是信用卡，并且该商户支持信用卡WCYM支付
								} else if ("1".equals(kjRecItem.CRDTYPE) && IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit) {
									payTypeVo.setIsEnable(true);
								} else {
									payTypeVo.setIsEnable(false);
								}
							//其他情况，根据卡类型来判断是否在支付渠道支持范围内
							} else {
								if ("0".equals(kjRecItem.CRDTYPE) && wechatForDebit.equals("1")) {
									payTypeVo.setIsEnable(true);
								} else if ("1".equals(kjRecItem.CRDTYPE) && wechatForCredit.equals("1")) {
									payTypeVo.setIsEnable(true);
								} else {
									payTypeVo.setIsEnable(false);
								}
							}
							// A card that is itself marked disabled stays disabled even when the
							// channel rules allowed it.
							if(!kjRecItem.isEnable()){
								payTypeVo.setIsEnable(false);
							}
						} else {
							payTypeVo.setIsEnable(false);
						}
						payTypeList.add(payTypeVo);
					}
				}
			}
		}

		/** 和聚宝 */
		if (IPOSApplication.STORE_BEAN.canUseHejubaoPayFlag && IPOSApplication.STORE_BEAN.moneyInHeJuBao >= payAmount) {// 余额支付
			// The Hejubao row follows the same balance rule as the account row and is always
			// added.
			MinimumPayTypeVo payTypeVo = buildMinimumPayTypeVo(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO, IPOSApplication.STORE_BEAN.moneyInHeJuBao, null);
			payTypeVo.setIsEnable(true);
			payTypeList.add(payTypeVo);
		} else {
			MinimumPayTypeVo payTypeVo = buildMinimumPayTypeVo(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO, IPOSApplication.STORE_BEAN.moneyInHeJuBao, null);
			payTypeVo.setIsEnable(false);
			payTypeList.add(payTypeVo);
		}
		
		/** 添加新卡 */
		if (IPOSApplication.STORE_BEAN.canUsebankPayFlag) {// 新卡支付
			// The add-new-card row enters the list only when new-card payment is allowed.
			MinimumPayTypeVo payTypeVo = buildMinimumPayTypeVo(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD, 0, null);
			payTypeVo.setIsEnable(true);
			payTypeList.add(payTypeVo);
		} else {
			MinimumPayTypeVo payTypeVo = buildMinimumPayTypeVo(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD, 0, null);
			payTypeVo.setIsEnable(false);
		}
		
		Global.debug(payTypeList.size());
		
		// Sorting also starts the logo downloads, so it must run before the adapter is created to
		// cover the first display.
		sortPayTypeList();
		listViewPayTypeAdapter = new MinimumPayTypeListAdapter(this, payTypeList);
		
		listViewPayType.setAdapter(listViewPayTypeAdapter);
	}
	
	/**
	 *  可用的支付方式排在前面，不可用的排在后面（不支持的支付方式不显示）
	 */
	private void sortPayTypeList() {
		// A stable partition: enabled rows keep their relative order ahead of disabled rows.
		List<MinimumPayTypeVo> trueList = new ArrayList<MinimumPayTypeVo>();
		List<MinimumPayTypeVo> falseList = new ArrayList<MinimumPayTypeVo>();
		for (MinimumPayTypeVo payType : payTypeList) {
			if (payType.isEnable()) {
				trueList.add(payType);
			} else {
				// Disabled rows whose pay type is CONSTANTS_NOSUPPORT_PAYWAY are dropped from the
				// list entirely.
				if(!Global.CONSTANTS_NOSUPPORT_PAYWAY.equals(payType.getPayType()))
				falseList.add(payType);
			}
		}
		
		payTypeList.clear();
		payTypeList.addAll(trueList);
		payTypeList.addAll(falseList);
		
		// Called after every sort so rows still lacking a logo get a download; rows that already
		// have one are skipped inside setImage.
		setImage();
	}
	
	
	/**
	 * Fills the display text, bank fields and the usable amount string for one method, and marks
	 * it as the current choice when it matches the method chosen on the details screen.
	 */
	private MinimumPayTypeVo buildMinimumPayTypeVo(String payTypeStatic, long amount, KJRecItem kjRecItem) {
		MinimumPayTypeVo payTypeVo =  new MinimumPayTypeVo();
		payTypeVo.setPayType(payTypeStatic);
		payTypeVo.setAmount(amount);
		
		// The method already chosen on the details screen; at most one of the four flags below is
		// set from it.
		String minimumPayType = MinimumDetailsPaymentActivity.minimumPayType;
		
		boolean canPayTicket = false;
		boolean canPayAccount = false;
		boolean canPaHejubao = false;
		boolean canPayBankcard = false;
		if (Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(minimumPayType)) {
			canPayTicket = true;
		} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(minimumPayType)) {
			canPayAccount = true;
		} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO.equals(minimumPayType)) {
			canPaHejubao = true;
		} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(minimumPayType)) {
			if (Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(payTypeStatic)) {
				// For bank cards the current-choice mark also needs the card's agreement number to
				// equal the one stored by the details screen.
				if(kjRecItem!=null && kjRecItem.BNKAGRCD.equals(MinimumDetailsPaymentActivity.payBankAGree)){
					canPayBankcard = true;
				}
			}
		}
		if (Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(payTypeStatic)) {
			payTypeVo.setPayTypeText("电子劵余额" + "(" + TextUtils.getMoneyAsStr(amount) + "元)");
			payTypeVo.setPayBankType("");
			payTypeVo.setPayBankNoLast("");
			payTypeVo.setCanPayFlag(canPayTicket);
			
			if(StreamsUtils.isStrNotBlank(IPOSApplication.STORE_BEAN.loginRespBean.getUseOrderRat())){
					try {
						// Usable coupon amount is the order amount times the rate, capped at the
						// available amount: 100 times 2 is 200, capped to 150 when the available
						// amount is 150. A parse error leaves the usable string unset.
						Long no = Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()) * Long.parseLong(IPOSApplication.STORE_BEAN.loginRespBean.getUseOrderRat());
						if(no >= Long.parseLong(IPOSApplication.STORE_BEAN.loginRespBean.getAcAblAmt())){
							no = Long.parseLong(IPOSApplication.STORE_BEAN.loginRespBean.getAcAblAmt());
						}
						payTypeVo.setPayCanUseStr(String.valueOf(no));
					} catch (Exception e) {}
			}
			
		} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(payTypeStatic)) {
			payTypeVo.setPayTypeText("和包余额" + "(" + TextUtils.getMoneyAsStr(amount) + "元)");
			payTypeVo.setPayBankType("");
			payTypeVo.setPayBankNoLast("");
			payTypeVo.setCanPayFlag(canPayAccount);
			if(StreamsUtils.isStrNotBlank(IPOSApplication.STORE_BEAN.loginRespBean.getAcAblAmt())){
				if(StreamsUtils.isStrNotBlank(IPOSApplication.STORE_BEAN.loginRespBean.getAcAblAmt())){
					Long no = Long.parseLong(IPOSApplication.STORE_BEAN.loginRespBean.getAcAblAmt());
					// Usable balance is the available amount capped at this row's balance: 8000
					// available with 5000 in the account gives "5000".
					if(no > amount){
						no = amount;
					}
					payTypeVo.setPayCanUseStr(String.valueOf(no));
				}
			}
		} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO.equals(payTypeStatic)) {
			payTypeVo.setPayTypeText("和聚宝余额" + "(" + TextUtils.getMoneyAsStr(amount) + "元)");
			if(StreamsUtils.isStrNotBlank(IPOSApplication.STORE_BEAN.loginRespBean.getAcAblAmt())){
			
				// Same capping as the account row, using the Hejubao balance as the ceiling.
				Long no = Long.parseLong(IPOSApplication.STORE_BEAN.loginRespBean.getAcAblAmt());
				if(no > amount){
					no = amount;
				}
				payTypeVo.setPayCanUseStr(String.valueOf(no));
			}
			payTypeVo.setPayBankType("");
			payTypeVo.setPayBankNoLast("");
			payTypeVo.setCanPayFlag(canPaHejubao);
		} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(payTypeStatic)) {
			if(kjRecItem!=null){
				payTypeVo.setPayBank(kjRecItem);
				// Any card type other than the debit constant is labelled as a credit card.
				String payBankType ="信用卡";
				if(Global.CONSTANTS_BANKCARD_CARDTYPE_DEBIT.equals(kjRecItem.CRDTYPE)){
					payBankType = "储蓄卡";
				} 
				payTypeVo.setPayTypeText(kjRecItem.BANKNAME);
				payTypeVo.setPayBankType(payBankType);
				payTypeVo.setPayBankNoLast("(尾号" + kjRecItem.BNKNOLAST + ")");
				// The card's usable amount is copied only when it is not blank; otherwise the row
				// keeps no usable amount.
				if(StreamsUtils.isStrNotBlank(kjRecItem.ABLAMT)){
					payTypeVo.setPayCanUseStr(kjRecItem.ABLAMT);
				}
				payTypeVo.setCanPayFlag(canPayBankcard);
			}
			
		} else if (Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(payTypeStatic)) {
			// No current-choice flag is set for this row, whatever method is chosen on the details
			// screen.
			payTypeVo.setPayTypeText("使用新卡付款");
			payTypeVo.setPayBankType("");
			payTypeVo.setPayBankNoLast("");
		} 
		return payTypeVo;
	}
	
	@Override
	public boolean onDone(ResponseBean obj) {
		cancelProgressDialog();
		boolean handled;
		// A reply the base class already handled returns false here; the two request keys below
		// always return true.
		if (super.onDone(obj)) {
			handled = false;
		} else if ("801212".equals(obj.getRequestKey())) {
			if (obj.isOk()) {
				QuicklyOneCardRespBean quicklyOneCardRespBean = (QuicklyOneCardRespBean) obj;
				if(responseCallBack != null){
					responseCallBack.onCallBack(quicklyOneCardRespBean);
				}
			} else {
				showErrorDialog(obj.getResponseMsg());
			}
			handled = true;
		} else if (obj.getRequestKey().equals("801570")) {
			if (obj.isOk()) {
				if(responseCallBack != null){
					responseCallBack.onCallBack(obj);
				}
			} else {
				QueryParameterRespBean queryParameterRespBean = (QueryParameterRespBean) obj;
				if("1".equals(queryParameterRespBean.getQUICKOPENFLG())){//通道开启了
					if(responseCallBack != null){
						responseCallBack.onCallBack(obj);
					}
				} else {
					showErrorDialog(obj.getResponseMsg());
				}
			}
			handled = true;
		} else {
			handled = super.onDone(obj);
		}
		return handled;
	}
	
	private void removePayType(int position) {
		// Position indexes the sorted payTypeList, and the row's card is also removed from the
		// login reply's card list so later rebuilds omit it.
		IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems().remove(payTypeList.get(position).getPayBank());
		payTypeList.remove(payTypeList.get(position));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FOR_REMOVEBANKCARD) {
			if (resultCode == Activity.RESULT_OK) {
				// The removed row's position comes back in the "position" extra and defaults to 0
				// when absent; the removal itself runs through the handler.
				runCallFunctionInHandler(REMOVE_PAYTYPE_ITEM,new Object[] { data.getIntExtra("position", 0) });
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void call(int requestCode, Object[] args) {
		// The base class sees every code first; the branches below act only on this screen's
		// codes.
		super.call(requestCode, args);
		if (requestCode == REFRESH_PAYMNET_LIST) {
			Global.debug("刷新银行卡列表");
			sortPayTypeList();
			listViewPayTypeAdapter.notifyDataSetChanged();
		} else if (requestCode == REMOVE_PAYTYPE_ITEM) {
			removePayType((Integer) args[0]);
			sortPayTypeList();
			listViewPayTypeAdapter.notifyDataSetChanged();
		} else if (requestCode == SHOW_BANKLOGOLIST_CHANGE) {
			listViewPayTypeAdapter.notifyDataSetChanged();
		} else if (requestCode == ANIMATION_TO_FINISH) {
			finish();
		} else if (requestCode == ANIMATION_COMEBACK_UI_THREAD) {
			// The flag lets the slide-out animation start only once, even if the animated finish
			// is requested repeatedly.
			if (!animationIsShow) {
				animationIsShow = true;
				Animation slide = AnimationUtils.loadAnimation(this,
						Resource.getAnimByName(getApplicationContext(),
								"right_out_anim"));
				layoutView.startAnimation(slide);
			}
		}
	}
	
	private void setImage() {
		// Walks every row by index; only bank-card rows without a logo start a download.
		for (int i = 0; i < payTypeList.size(); i++) {
			setImage(i);
		}
	}
	
	private void setImage(final int position) {
		if (Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(payTypeList.get(
				position).getPayType())) {
			// Only a row with no logo and a non-null bank number starts a fetch, so a row whose
			// fetch has finished is not fetched again on later sorts.
			if (payTypeList.get(position).getBankLogo() == null){
				if (payTypeList.get(position).getPayBank().getBNKNO() != null) {
					final MinimumPayTypeVo payTypeVo = payTypeList.get(position);
					new Thread(new Runnable() {
						Bitmap bitmap;
						@Override
						public void run() {
							// The row was taken on the UI thread before the fetch started, so a
							// later reorder of the list does not move the logo to another row.
							String imgUrl = getImgUrlForBankLogo(payTypeVo.getPayBank().getBNKNO());
							try {
								// Asks once for the bank logo; with none, the row keeps no logo.
								bitmap = ImageUtil.getThumbImage(imgUrl, MinimumChangePaymentActivity.this);
								if (null == bitmap) {
									return;
								}
								new Bimap();
								// The logo is kept as bytes on the row, then a handler message
								// refreshes the list so the adapter shows it.
								payTypeVo.setBankLogo(Bimap.bitmap2Byte(bitmap));
								runCallFunctionInHandler(SHOW_BANKLOGOLIST_CHANGE,null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			} 
		}
	}
	
	private String getImgUrlForBankLogo(String bankId) {
		// The logo address is the bank number followed by ".png" under a fixed image path.
		return "https://mca.wallet.example/ccaweb/images/bankicon/" + bankId + ".png";
	}
	
	public void finishForAnimation() {
		// Starts the slide-out through the handler, then a background thread waits 400 ms, about
		// the animation length, before asking the handler to finish.
		runCallFunctionInHandler(ANIMATION_COMEBACK_UI_THREAD, null);

		// 等待退出动画播放完再关闭界面
		new Thread(new Runnable() {
			public void run() {
				try {
					// If the wait is interrupted the stack trace is printed and finish is still
					// requested straight away.
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runCallFunctionInHandler(ANIMATION_TO_FINISH, null);
			}
		}).start();
	}
}
