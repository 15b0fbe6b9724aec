/*
 * Binds one row of the payment-method list in MinimumChangePaymentActivity and turns a tap on that
 * row into a selection result. setHolderView fills the row's views from a MinimumPayTypeVo and
 * stores it with its position. The click listener checks funds, installs a response callback on
 * the activity, and then either sends one of two bank-card queries through addProcess or returns
 * the choice at once. When a query reply arrives, the callback either returns the card through
 * gobackToMiniPaymentActivity or disables it in the row model and in the login bank list, then
 * asks the activity to refresh the list. A long press on a bank card that is not selected opens
 * RemoveCardActivity for a result.
 */
package com.brinofen.ipos2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.MinimumChangePaymentActivity;
import com.brinofen.ipos2.activity.RemoveCardActivity;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.req.QueryParameterReqBean;
import com.brinofen.ipos2.beans.req.QuicklyOneCardReqBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.QueryParameterRespBean;
import com.brinofen.ipos2.beans.resp.QuicklyOneCardRespBean;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.interf.DataChangeListen;
import com.brinofen.ipos2.interf.OnResponseCallBack;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Bimap;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;

import java.util.List;

/**
 * 支付列表Item
 */
public class MinimumPayTypeListHolder {
	private ImageView showbankImg;
	private TextView showbankType;
	private TextView showbankNoLast;
	private TextView textViewPaymentType;
	private TextView noCanuseStr;
	/**
	 * Model and list index, replaced on each setHolderView call so a recycled row acts on its
	 * current item; both listeners read these fields when they fire, not when they are created.
	 */
	private MinimumPayTypeVo payTypeVo;
	private RelativeLayout relativieLayoutPaymentItem;
	private MinimumChangePaymentActivity minimumChangePayment;
	private int position;
	/**
	 * Told true after a card is rejected; every use is guarded by a null check.
	 */
	private DataChangeListen changeListen;
	private ImageView selectBankImg;
	
	/**
	 * Looks up each child view by name through Resource and BaseActivity.mIdClass, and attaches
	 * both listeners once; they stay for the holder's life while the bound model changes.
	 */
	public MinimumPayTypeListHolder(final MinimumChangePaymentActivity minimumChangePayment,View convertView){
		this.minimumChangePayment = minimumChangePayment;
		relativieLayoutPaymentItem =(RelativeLayout)convertView.findViewById(Resource.getResourceByName(
				BaseActivity.mIdClass, "relativieLayoutPaymentItem"));
		textViewPaymentType = (TextView)convertView.findViewById(Resource.getResourceByName(
				BaseActivity.mIdClass, "textViewPaymentType"));
		noCanuseStr = (TextView)convertView.findViewById(Resource.getResourceByName(
				BaseActivity.mIdClass, "noCanuseStr"));
		showbankType = (TextView)convertView.findViewById(Resource.getResourceByName(
				BaseActivity.mIdClass, "showbankType"));
		showbankNoLast = (TextView)convertView.findViewById(Resource.getResourceByName(
				BaseActivity.mIdClass, "showbankNoLast"));
		showbankImg = (ImageView)convertView.findViewById(Resource.getResourceByName(
				BaseActivity.mIdClass, "img_showbank"));
		selectBankImg = (ImageView)convertView.findViewById(Resource.getResourceByName(
				BaseActivity.mIdClass, "img_select_bank"));//选中后的箭头
		relativieLayoutPaymentItem.setOnClickListener(layoutClickListener);
		// Only bank-card rows react. The selected card, whose canPayFlag is true, cannot be
		// removed; other cards open RemoveCardActivity with the model and row position as extras,
		// and the result comes back to the activity under REQUEST_FOR_REMOVEBANKCARD.
		relativieLayoutPaymentItem.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//长按删除该银行卡
				if(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(payTypeVo.getPayType())){
					if(payTypeVo.isCanPayFlag()){
						minimumChangePayment.showMessageDialog("不能删除选中的卡");
					}else{
						//跳到删除卡
						Intent intent = new Intent(minimumChangePayment, RemoveCardActivity.class);
						intent.putExtra("payTypeVo", payTypeVo);
						intent.putExtra("position", position);
						minimumChangePayment.startActivityForResult(intent, MinimumChangePaymentActivity.REQUEST_FOR_REMOVEBANKCARD);
					}
				}
				// Returns true on every long press, even on rows that are not cards, so the event
				// is consumed and no click follows it.
				return true;
			}
		});
	}

	
	/**
	 * Builds a parameter query from the card's agreement code, bank number and card type, plus the
	 * current order number, the order type and the amount still to pay, formatted by
	 * TextUtils.getMoneyAsStr. addProcess sends it, and the callback handles its reply as a
	 * QueryParameterRespBean.
	 */
	private void sendIsQuickParmRequest(KJRecItem payBank)
	{
		minimumChangePayment.showProgressDialog("查询银行卡信息中...");
		Global.debug("FDFD" + payBank);
		QueryParameterReqBean queryParameterReqBean = new QueryParameterReqBean();
		queryParameterReqBean.setBNKAGRCD(payBank.getBNKAGRCD());
		queryParameterReqBean.setCAPCORG(payBank.BNKNO);
		queryParameterReqBean.setCRDTYPE(payBank.getCRDTYPE());
		queryParameterReqBean.setOPRMARK("2");
		queryParameterReqBean.setSPLAMT(TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
		queryParameterReqBean.setORDNO(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		queryParameterReqBean.setORDTYP(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
		minimumChangePayment.addProcess(queryParameterReqBean);
	}
    /**
     * Disabled rows ignore taps. An account or ticket row must hold at least moneyNeedToAdd: an
     * amount of 500 against 800 needed shows the insufficient-funds dialog and stops. The callback
     * is installed before any request is sent, so the reply finds this row's handler. A card whose
     * bankPayType is "1" gets the quick-card query, any other card with an agreement code gets the
     * parameter query, and everything else is returned at once.
     */
    private View.OnClickListener layoutClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(payTypeVo.isEnable()){
					long moneyNeedToAdd = IPOSApplication.STORE_BEAN.moneyNeedToAdd;
					if(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(payTypeVo.getPayType())||Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(payTypeVo.getPayType())){
						if(payTypeVo.getAmount()<moneyNeedToAdd){
							new MessageDialog(minimumChangePayment, null, "您选择的付款方式资金不足，请选择其他付款方式").show();
							return;
						}
					}
					//点击回调初始化
					onCallback(payTypeVo);
					KJRecItem payBank = payTypeVo.getPayBank();
					if(null!=payBank&&null!=payBank.getBankPayType()&&payBank.getBankPayType().equals("1")){
						sendIsQuickRequest(payTypeVo);
					}else{
						if(payBank!=null && payBank.BNKAGRCD!=null)
						{
							sendIsQuickParmRequest(payBank);
						}
						else
						{
							gobackToMiniPaymentActivity(payTypeVo);
						}
					}
				}
			
		}//onClick
	};//layoutClickListener
	
	
	
	/**
	 * Replaces the activity's single responseCallBack, so the row tapped last handles every later
	 * reply; the handler uses the captured payTypeVo parameter rather than the field.
	 */
	private void onCallback(final MinimumPayTypeVo payTypeVo){
		minimumChangePayment.responseCallBack = new OnResponseCallBack() {
			@Override
	    	public void onCallBack(ResponseBean response) {
	    		// For the quick-card reply, the card is accepted only when NOMAGONLYUSRSUP is "1"
	    		// and the card's USRNM equals loginRespBean.getUsrCnm(); the returned card type is
	    		// then stored on the order before returning.
	    		if("801212".equals(response.getRequestKey())){
	    			QuicklyOneCardRespBean quicklyOneCardRespBean = (QuicklyOneCardRespBean)response;
					if(null!=quicklyOneCardRespBean.getNOMAGONLYUSRSUP()&& quicklyOneCardRespBean.getNOMAGONLYUSRSUP().equals("1")){
						MinimumPayTypeVo vo = payTypeVo;
						if(null != vo.getPayBank() && null !=vo.getPayBank().getUSRNM() && IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm() != null && IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm().equals(vo.getPayBank().getUSRNM())){
							IPOSApplication.STORE_BEAN.orderBean.setCapcrdtyp(quicklyOneCardRespBean.getCardType());
							gobackToMiniPaymentActivity(vo);
						}else{
							minimumChangePayment.showToastText("该银行卡暂不支持当前交易，请换卡支付!");
							// On rejection, the card is disabled and changeListen is notified so
							// the list can show it as unusable.
							reflashBankList(payTypeVo);
							if(null!=changeListen){
								changeListen.noticeDatachange(true);
							}
						}
				}else{
					reflashBankList(payTypeVo);
					minimumChangePayment.showToastText("该银行卡暂不支持当前交易，请换卡支付!");
					if(null!=changeListen){
						changeListen.noticeDatachange(true);
					}
				}
			}
	    		
	    		else if(response.getRequestKey().equals("801570"))
	    		{
    			QueryParameterRespBean bean = (QueryParameterRespBean)response;
    			String splitamt = bean.getNCUFLG();
    			if("1".equals(splitamt))
    			{
    				gobackToMiniPaymentActivity(payTypeVo);
    			}
    			else if("1".equals(bean.getQUICKOPENFLG()))
    			{
    				reflashBankList(payTypeVo);
    				minimumChangePayment.showToastText("该银行卡暂不支持当前交易，请换卡支付!");
    			}
    			else
    			{
    				gobackToMiniPaymentActivity(payTypeVo);
    			}
    		}
	    		// Runs after either reply, including on acceptance, and asks the activity through
	    		// its handler to redraw the payment list.
	    		minimumChangePayment.runCallFunctionInHandler(MinimumChangePaymentActivity.REFRESH_PAYMNET_LIST, null);
	    	}//onCallBack
		};//responseCallBack
	}//onCallback
	
	/**
	 * Sends the card's full number with the flag values as given; the click listener has already
	 * checked that the row has a pay bank.
	 */
	private void sendIsQuickRequest(MinimumPayTypeVo payTypeVo){
		minimumChangePayment.showProgressDialog("正在查询银行卡信息，请稍候...");
		QuicklyOneCardReqBean quicklyReq = new QuicklyOneCardReqBean();
			quicklyReq.setBankCardNo(payTypeVo.getPayBank().getCAPCRDNO());
			quicklyReq.setQuickCheckWg("3");
			quicklyReq.setQueryQuickPra("1");
			minimumChangePayment.addProcess(quicklyReq);
	}
	/**
	 * Marks the row model disabled, and also every entry in the login response's bank list that
	 * equals the row's card, so the shared list also shows it as disabled.
	 */
	private void reflashBankList(MinimumPayTypeVo payTypeVo){
		payTypeVo.setIsEnable(false);
		List<KJRecItem> bankLists = IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems();
		for(KJRecItem vo:bankLists){
			if(vo.equals(payTypeVo.getPayBank())){
				vo.setEnable(false);
			}
		}
	}
	
	/**
	 * ListView控件赋值
	 */
	public void setHolderView(Context context,MinimumPayTypeVo payTypeVo,int position) {
		// Stored first because both listeners read these fields; the rest sets views by pay type,
		// then applies the disabled styling, then sets the selection mark.
		this.payTypeVo = payTypeVo;
		this.position = position;
		// Account and ticket rows share the balance layout. The reason text depends on
		// canUseAccountPayFlag and is only shown when the row is disabled.
		if(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(this.payTypeVo.getPayType())||Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(this.payTypeVo.getPayType())){
			showbankImg.setVisibility(View.VISIBLE);
			showbankNoLast.setVisibility(View.GONE);
			showbankType.setVisibility(View.GONE);
			showbankImg.setImageResource(Resource.getDrawableByName(context, "img_account_balance"));//账户余额
			selectBankImg.setImageResource(Resource.getDrawableByName(context, "img_select_bank"));
			textViewPaymentType.setText("账户余额");//账户余额
			if(IPOSApplication.STORE_BEAN.canUseAccountPayFlag){
				noCanuseStr.setText("余额不足");
			}else{
				noCanuseStr.setText("不支持当前交易");
			}
		}
		else if(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO.equals(this.payTypeVo.getPayType())){
			showbankImg.setVisibility(View.VISIBLE);
			showbankImg.setImageResource(Resource.getDrawableByName(context, "img_logo_hejubao"));
			showbankNoLast.setVisibility(View.GONE);
			showbankType.setVisibility(View.GONE);
			textViewPaymentType.setText("和聚宝");
			if(IPOSApplication.STORE_BEAN.canUseHejubaoPayFlag){
				noCanuseStr.setText("余额不足");
			}else{
				noCanuseStr.setText("不支持当前交易");
			}
		}
		else if(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(this.payTypeVo.getPayType())){
			showbankImg.setVisibility(View.VISIBLE);
			showbankNoLast.setVisibility(View.VISIBLE);
			showbankType.setVisibility(View.VISIBLE);
			textViewPaymentType.setText(this.payTypeVo.getPayTypeText());
			showbankType.setText(this.payTypeVo.getPayBankType());
			// Shows an opening parenthesis and the last five characters, so "6222001234" becomes
			// "(01234"; a null or empty value hides the view.
			String text = this.payTypeVo.getPayBankNoLast();
			if(null!=text&&text.length()>0){
				showbankNoLast.setText("("+text.subSequence(text.length()-5,text.length()));
			}else{
				showbankNoLast.setVisibility(View.GONE);
			}
			// Uses the card's logo bytes decoded by Bimap when present, otherwise the default card
			// drawable.
			if(null!=this.payTypeVo.getBankLogo()){
				Bimap bimap = new Bimap();
				showbankImg.setImageBitmap(bimap.byte2Bitmap(this.payTypeVo.getBankLogo()));
			}else{
				showbankImg.setImageResource(Resource.getDrawableByName(context, "carddefault"));
			}
			// Set for every card but visible only when the row is disabled.
			noCanuseStr.setText("不支持当前交易");
		} else if(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(this.payTypeVo.getPayType())){
			showbankImg.setVisibility(View.GONE);
			showbankNoLast.setVisibility(View.GONE);
			showbankType.setVisibility(View.GONE);
			selectBankImg.setVisibility(View.VISIBLE);
			selectBankImg.setImageResource(Resource.getDrawableByName(context, "right_arrow"));
			textViewPaymentType.setText("使用新卡支付");
		}
		
		// Disabled rows show the reason, hide the card type, fade the icon to 60% opacity and grey
		// the texts. The card-number tail is made visible again, except on Hejubao and account
		// rows.
		if(!payTypeVo.isEnable()){
			noCanuseStr.setVisibility(View.VISIBLE);
			showbankType.setVisibility(View.GONE);
			showbankImg.setAlpha(0.6f);//褪色处理
			if(!(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO.equals(this.payTypeVo.getPayType()) || Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(this.payTypeVo.getPayType()))){
				showbankNoLast.setVisibility(View.VISIBLE);
				showbankNoLast.setTextColor(context.getResources().getColor(Resource.getColorByName(context, "color_888888")));
			}
			textViewPaymentType.setTextColor(context.getResources().getColor(Resource.getColorByName(context, "color_888888")));
			noCanuseStr.setTextColor(context.getResources().getColor(Resource.getColorByName(context, "color_888888")));
		}
		else{
			noCanuseStr.setVisibility(View.GONE);
			textViewPaymentType.setTextColor(context.getResources().getColor(Resource.getColorByName(context, "color_13252e")));
			// Rows are made clickable and enabled here, and the disabled branch leaves these
			// settings alone, so taps on disabled rows are filtered by the isEnable check in the
			// click listener.
			relativieLayoutPaymentItem.setClickable(true);
			relativieLayoutPaymentItem.setEnabled(true);
		}
		
		// The check mark shows for the selected row. The add-card row keeps the arrow set above.
		// Every other row hides the mark with INVISIBLE, which keeps its space.
		if(payTypeVo.isCanPayFlag()||Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(payTypeVo.getPayType())){
			
			if(payTypeVo.isCanPayFlag()){
				selectBankImg.setVisibility(View.VISIBLE);
				selectBankImg.setImageResource(Resource.getDrawableByName(context, "img_select_bank"));
			}
		}else{
			selectBankImg.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 将选中的支付方式返回给上一界面
	 * @param minimumPayTypeVo
	 */
	private void gobackToMiniPaymentActivity(MinimumPayTypeVo minimumPayTypeVo){
		// Maps the row type to the order's pay-type code: account "0", Hejubao "3", bank card "1";
		// any other type, such as the add-card row, stores null.
		String payType = minimumPayTypeVo.getPayType();
		String paymentTypeStr = null;
		if(payType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT)){
			paymentTypeStr = "0";
		}else if(payType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO)){
			paymentTypeStr = "3";
		}else if(payType.equals(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD)){
			paymentTypeStr = "1";
		}
		IPOSApplication.STORE_BEAN.orderBean.setPayType(paymentTypeStr);
		if(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(minimumPayTypeVo.getPayType())){
			
		}else if(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD.equals(minimumPayTypeVo.getPayType())){
			
		} else if(Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO.equals(minimumPayTypeVo.getPayType())){
			
		} else if(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(minimumPayTypeVo.getPayType())){
			
		}
		// Returns the whole model as an extra with the success result code, then calls
		// finishForAnimation, so the caller reads the choice in its result handler.
		Intent intent = new Intent();
		intent.putExtra(Global.INTENT_GOTOBACKMINIPAYMENT_PAYVO, minimumPayTypeVo);
		minimumChangePayment.setResult(BaseActivity.ACTIVITYFORRESULT_RESULT_SUCCESS,intent);
		minimumChangePayment.finishForAnimation();
	}
}
