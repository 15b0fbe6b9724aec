/*
 * Binds one row of a payment-method list to a MinimumPayTypeVo and handles taps on it. The
 * constructor finds the child views by resource name and attaches the click listener to the row
 * container. setHolderView then sets texts, widths, colours, icons and the enabled state from the
 * vo and from the shared IPOSApplication.STORE_BEAN state. On a tap, the listener checks account
 * and ticket balances against the required amount, and gobackToMiniPaymentActivity either blocks a
 * card whose holder does not match the login or hands the vo back to the activity. setHolderView
 * must run before any tap, because the listener reads the bound vo.
 */
package com.brinofen.ipos2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.interf.DataChangeListen;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.StringUtil;
import com.brinofen.ipos2.util.TextUtils;

public class HBMinimumPayTypeListHolder {
	/**
	 * Host activity; it is used for dip conversion, resource lookups, dialogs and toasts, and it
	 * receives the result and is finished when a method is chosen.
	 */
	private BaseActivity minimumChangePayment;
	private  RelativeLayout relativieLayoutPaymentItem;
	private  TextView textViewPaymentType;
	private  TextView canuseStr;
	private TextView showbankType;
	private TextView showbankNoLast;
	private ImageView showbankImg;
	private ImageView img_showbank;
	/**
	 * Item last bound by setHolderView; it stays null until the first bind, and the click listener
	 * reads it at tap time.
	 */
	private MinimumPayTypeVo payTypeVo;
	/**
	 * Optional callback; when set, it is called with true after cards are disabled for a name
	 * mismatch, so the owner can redraw the list.
	 */
	private DataChangeListen changeListen;
	public DataChangeListen getChangeListen() {
		return changeListen;
	}

	public void setChangeListen(DataChangeListen changeListen) {
		this.changeListen = changeListen;
	}

	/**
	 * Each child view is resolved by id name through Resource.getIdByName, so the inflated layout
	 * must contain those names; the credit label uses the id name "noCanuseStr".
	 */
	public HBMinimumPayTypeListHolder(BaseActivity mMinimumPayActivity, View view){
		this.minimumChangePayment = mMinimumPayActivity;
		
		relativieLayoutPaymentItem = (RelativeLayout)view.findViewById(
				Resource.getIdByName(mMinimumPayActivity.getApplicationContext(),"relativieLayoutPaymentItem"));
		
		textViewPaymentType = (TextView)view.findViewById(
				Resource.getIdByName(mMinimumPayActivity.getApplicationContext(),"textViewPaymentType"));
		canuseStr = (TextView)view.findViewById(
				Resource.getIdByName(mMinimumPayActivity.getApplicationContext(),"noCanuseStr"));
		showbankType = (TextView)view.findViewById(
				Resource.getIdByName(mMinimumPayActivity.getApplicationContext(),"showbankType"));
		showbankNoLast = (TextView)view.findViewById(
				Resource.getIdByName(mMinimumPayActivity.getApplicationContext(),"showbankNoLast"));
		showbankImg = (ImageView)view.findViewById(
				Resource.getIdByName(mMinimumPayActivity.getApplicationContext(),"img_select_bank"));
		
		img_showbank = (ImageView)view.findViewById(Resource.getIdByName(mMinimumPayActivity.getApplicationContext(), "img_showbank"));
		
		// The listener is attached only once, but it reads payTypeVo when clicked, so a recycled
		// row acts on whichever item was bound last.
		relativieLayoutPaymentItem.setOnClickListener(layoutClickListener);
	}
	
	
	public void setHolderView(Context context, final MinimumPayTypeVo payTypeVo){
		this.payTypeVo = payTypeVo;
		textViewPaymentType.setText(payTypeVo.getPayTypeText());
		showbankType.setText(payTypeVo.getPayBankType());
		showbankNoLast.setText(payTypeVo.getPayBankNoLast());
		
		// The remaining-credit line shows only when the credit string is non-empty and the current
		// order type is one of the two pay order types; otherwise it is hidden.
		if(payTypeVo.getPayCanUseStr() != null && !"".equals(payTypeVo.getPayCanUseStr())
				&& (Global.CONSTANTS_ORDERTYPE_PAY.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()) 
						|| Global.CONSTANTS_ORDERTYPE_PAYBANK.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()))){
				canuseStr.setVisibility(View.VISIBLE);
				canuseStr.setText("剩余可用额度："+ TextUtils.getMoneyAsStr(payTypeVo.getPayCanUseStr())+ "元");
		}else{
			canuseStr.setVisibility(View.GONE);
		}
		
		// Rows whose type is not ticket, account, HEJUBAO or add-card get a fixed 140dp label
		// width; those four types get wrap-content.
		if( !Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(payTypeVo.getPayType())
			&& !Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(payTypeVo.getPayType())
			&& !Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO.equals(payTypeVo.getPayType())
			&& !Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(payTypeVo.getPayType())){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(minimumChangePayment, 140.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
			textViewPaymentType.setLayoutParams(params);
		}else{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textViewPaymentType.setLayoutParams(params);
		}
		
		long moneyNeedToAdd = IPOSApplication.STORE_BEAN.moneyNeedToAdd;
		// Only ticket, account and HEJUBAO rows are greyed and made unclickable when their amount
		// is below STORE_BEAN.moneyNeedToAdd. For example, an account row with amount 500 and a
		// need of 1000 is disabled, while a bank card row with the same amount stays enabled.
		if (payTypeVo.getAmount() < moneyNeedToAdd
				&& (Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(payTypeVo.getPayType())
				|| Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(payTypeVo.getPayType())
				|| Global.CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO.equals(payTypeVo.getPayType()))){
			textViewPaymentType.setTextColor(context.getResources().getColor(Resource.getColorByName(minimumChangePayment.getApplicationContext(), "lighter_grey")));
			canuseStr.setTextColor(context.getResources().getColor(Resource.getColorByName(minimumChangePayment.getApplicationContext(), "lighter_grey")));
			relativieLayoutPaymentItem.setClickable(false); 
			relativieLayoutPaymentItem.setEnabled(false); 
		}else{
			textViewPaymentType.setTextColor(context.getResources().getColor(Resource.getColorByName(minimumChangePayment.getApplicationContext(), "mid_grey")));
			canuseStr.setTextColor(context.getResources().getColor(Resource.getColorByName(minimumChangePayment.getApplicationContext(), "content_grey")));
			relativieLayoutPaymentItem.setClickable(true); 
			relativieLayoutPaymentItem.setEnabled(true); 
		}
		// Add-card rows show an arrow, rows flagged by isCanPayFlag show a tick, and all other
		// rows hide this marker.
		if(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(payTypeVo.getPayType())){
			showbankImg.setVisibility(View.VISIBLE);
			showbankImg.setImageResource(Resource.getDrawableByName(minimumChangePayment.getApplicationContext(),"pop_right_arrow"));
		}else if (payTypeVo.isCanPayFlag()){
			showbankImg.setVisibility(View.VISIBLE);
			showbankImg.setImageResource(Resource.getDrawableByName(minimumChangePayment.getApplicationContext(),"gou_ico"));
		}else{
			showbankImg.setVisibility(View.GONE);
		}
		
		// Bank rows use a drawable named after the lower-cased BNKNO; when the lookup returns -1,
		// the image already in the view is kept. Account rows use the account_balance image, and
		// add-card rows hide the bank icon.
		if (payTypeVo.getPayBank() != null) {
			if (Resource.getDrawableByName(minimumChangePayment.getApplicationContext(),payTypeVo.getPayBank().BNKNO.toLowerCase()) != -1) {
				img_showbank.setImageResource(Resource.getDrawableByName(minimumChangePayment.getApplicationContext(),payTypeVo.getPayBank().BNKNO.toLowerCase()));
			}
		}else if (payTypeVo.getPayType().equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT)){
			img_showbank.setImageResource(Resource.getDrawableByName(minimumChangePayment.getApplicationContext(),"account_balance"));
		}else if (payTypeVo.getPayType().equals(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD)) {
			img_showbank.setVisibility(View.INVISIBLE);
		}
		// 不可用的银行卡则屏蔽
		if (payTypeVo.getPayBank() != null && !payTypeVo.getPayBank().isEnable()) {
			Global.debug("支付方式信息"+payTypeVo.toString());
			relativieLayoutPaymentItem.setClickable(false);
			relativieLayoutPaymentItem.setEnabled(false);
			
			textViewPaymentType.setTextColor(context.getResources().getColor(Resource.getColorByName(minimumChangePayment.getApplicationContext(), "lighter_grey")));
			
			canuseStr.setTextColor(context.getResources().getColor(Resource.getColorByName(minimumChangePayment.getApplicationContext(), "lighter_grey")));
			showbankNoLast.setTextColor(context.getResources().getColor(Resource.getColorByName(minimumChangePayment.getApplicationContext(), "lighter_grey")));
			showbankType.setTextColor(context.getResources().getColor(Resource.getColorByName(minimumChangePayment.getApplicationContext(), "lighter_grey")));
			
		}
	}
	
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// For redPacket and payOrder, the required amount comes from hbInitRespBean RPAMT
			// parsed as a long, and a non-numeric value throws NumberFormatException; other
			// function types use STORE_BEAN.moneyNeedToAdd. For example, with RPAMT "2000" and a
			// ticket amount of 1500, the insufficient-funds dialog appears and nothing is returned
			// to the caller.
			switch (IPOSApplication.STORE_BEAN.functionType){
			case redPacket:{
				long moneyNeedToAdd =Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getRPAMT());
				if (Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(payTypeVo.getPayType()) 
					|| Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(payTypeVo.getPayType())) {
						Global.debug(IPOSApplication.STORE_BEAN.moneyNeedToAdd + "==moneyNeedToAdd==" + payTypeVo.getAmount());
					if (payTypeVo.getAmount() < moneyNeedToAdd) {
						MessageDialog mMMessageDialog = new MessageDialog(minimumChangePayment, null, "您选择的付款方式资金不足，请选择其他付款方式");
						mMMessageDialog.show();
						return;
					}
				} 
				break;
			}
			case payOrder:{
				long moneyNeedToAdd =Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean.getRPAMT());
				if (Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(payTypeVo.getPayType()) 
					|| Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(payTypeVo.getPayType())) {
						Global.debug(IPOSApplication.STORE_BEAN.moneyNeedToAdd + "==moneyNeedToAdd==" + payTypeVo.getAmount());
					if (payTypeVo.getAmount() < moneyNeedToAdd) {
						MessageDialog mMMessageDialog = new MessageDialog(minimumChangePayment, null, "您选择的付款方式资金不足，请选择其他付款方式");
						mMMessageDialog.show();
						return;
					}
				} 
				break;
			}
			default:{
				long moneyNeedToAdd = IPOSApplication.STORE_BEAN.moneyNeedToAdd;
				if (Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT.equals(payTypeVo.getPayType()) 
					|| Global.CONSTANTS_MINIMUM_PAYTYPE_TICKET.equals(payTypeVo.getPayType())) {
						Global.debug(IPOSApplication.STORE_BEAN.moneyNeedToAdd + "==moneyNeedToAdd==" + payTypeVo.getAmount());
					if (payTypeVo.getAmount() < moneyNeedToAdd) {
						MessageDialog mMMessageDialog = new MessageDialog(minimumChangePayment, null, "您选择的付款方式资金不足，请选择其他付款方式");
						mMMessageDialog.show();
						return;
					}
				} 
				break;
			}
		}
			// This line is reached only when no balance check returned early; bank card and other
			// non-balance types always get here.
			gobackToMiniPaymentActivity(payTypeVo);
		};
	};
	
	
	/**
	 * A selection is refused when the card's bank pay type is "1", the login is real-name verified
	 * (RealFlag "1") and the login name differs from the card's USRNM. In that case every login
	 * card whose BNKNOLAST matches the last four characters of CAPCRDNO is disabled, a mismatch
	 * toast is shown and changeListen is notified; on the next bind the row shows greyed out.
	 * Otherwise the vo is returned to the caller.
	 */
	private void gobackToMiniPaymentActivity(MinimumPayTypeVo payTypeVo){
		KJRecItem kjRecItem = payTypeVo.getPayBank();
		if( kjRecItem != null && kjRecItem.getBankPayType() != null &&  kjRecItem.getBankPayType().equals("1")
				&& "1".equals(IPOSApplication.STORE_BEAN.loginRespBean.getRealFlag())
				&& !IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm().equals(kjRecItem.getUSRNM())){
			for (KJRecItem bankItem: IPOSApplication.STORE_BEAN.loginRespBean.getKtRecItems()) {
				String capBankNoStr = kjRecItem.getCAPCRDNO();
				// For a CAPCRDNO of "6222021234567890", the last four characters compared are
				// "7890"; a value shorter than four characters makes substring throw.
				if (bankItem.getBNKNOLAST() != null && bankItem.getBNKNOLAST().equals(capBankNoStr.substring(capBankNoStr.length() - 4,capBankNoStr.length()))) {
					bankItem.setEnable(false);
				}
			}
			minimumChangePayment.showToastText("支付信息与实名认证信息不符，请选择其他支付方式!");
			if (changeListen != null) {
				changeListen.noticeDatachange(true);
			}
		}else{
			payTypeVo.getPayType();
			Intent intent = new Intent();
			// The vo travels as an intent extra under INTENT_GOTOBACKMINIPAYMENT_PAYVO, and the
			// activity ends with ACTIVITYFORRESULT_RESULT_SUCCESS, so the starting screen reads
			// the choice from its result.
			intent.putExtra(Global.INTENT_GOTOBACKMINIPAYMENT_PAYVO, payTypeVo);
			minimumChangePayment.setResult(BaseActivity.ACTIVITYFORRESULT_RESULT_SUCCESS, intent);
			minimumChangePayment.finish();
		}
	}
}
