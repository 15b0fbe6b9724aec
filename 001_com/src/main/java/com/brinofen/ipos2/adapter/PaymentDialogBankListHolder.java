/*
 * Binds one row of a payment-method list in a dialog from a MinimumPayTypeVo. The payment name,
 * card type and card-number tail are copied straight from the model. An availability note shows
 * only for certain order types, and the label width depends on the row type. The trailing icon is
 * an arrow for the add-card row, a check mark for the selected method, and hidden otherwise.
 */
package com.brinofen.ipos2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.StringUtil;

public class PaymentDialogBankListHolder  {
	private ImageView showbankImg;
	private TextView showbankType;
	private TextView showbankNoLast;
	private TextView textViewPaymentType;
	private TextView canuseStr;
	private MinimumPayTypeVo payTypeVo;
	
	/**
	 * Finds views by name through Resource.getIdByName with the given context; the trailing icon
	 * uses the id showbankImg.
	 */
	public PaymentDialogBankListHolder(Context context,View convertView){
		textViewPaymentType = (TextView)convertView.findViewById(Resource.getIdByName(context, "textViewPaymentType"));
		canuseStr = (TextView)convertView.findViewById(Resource.getIdByName(context, "noCanuseStr"));
		showbankType = (TextView)convertView.findViewById(Resource.getIdByName(context, "showbankType"));
		showbankNoLast = (TextView)convertView.findViewById(Resource.getIdByName(context, "showbankNoLast"));
		showbankImg = (ImageView)convertView.findViewById(Resource.getIdByName(context, "showbankImg"));
	}
	public void setHolderView(Context context,MinimumPayTypeVo payTypeVo) {
		this.payTypeVo = payTypeVo;
		textViewPaymentType.setText(payTypeVo.getPayTypeText());
		showbankType.setText(payTypeVo.getPayBankType());
		showbankNoLast.setText(payTypeVo.getPayBankNoLast());
		// The note shows only when it is non-null, not empty and not "0", and the current order
		// type is the pay, Hejubao or pay-bank type; in every other case it is hidden.
		if(payTypeVo.getPayCanUseStr()!=null && !("".equals(payTypeVo.getPayCanUseStr()))&& !"0".equals(payTypeVo.getPayCanUseStr())
				&& (Global.CONSTANTS_ORDERTYPE_PAY.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_PAYBANK.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType()))){
			canuseStr.setVisibility(View.VISIBLE);
			canuseStr.setText(payTypeVo.getPayCanUseStr());
		}else{
			canuseStr.setVisibility(View.GONE);
		}
		// The add-card label wraps its text, while every other label gets a fixed width of 110 dp,
		// converted to pixels by StringUtil.dip2px.
		if(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(payTypeVo.getPayType())){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			textViewPaymentType.setLayoutParams(params);
		}else{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(context, 110),LinearLayout.LayoutParams.WRAP_CONTENT);
			textViewPaymentType.setLayoutParams(params);
		}
		if(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD.equals(payTypeVo.getPayType())){
			showbankImg.setVisibility(View.VISIBLE);
			showbankImg.setImageResource(Resource.getDrawableByName(context, "right_arrow"));
		}else{
			if(payTypeVo.isCanPayFlag()){
				showbankImg.setVisibility(View.VISIBLE);
				showbankImg.setImageResource(Resource.getDrawableByName(context, "gou_ico"));
			}else{
				showbankImg.setVisibility(View.GONE);
			}
		}
	}

	
	
}
