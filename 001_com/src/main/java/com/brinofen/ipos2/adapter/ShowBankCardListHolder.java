/*
 * Holds the views of one bank row in the add-card list and reacts to taps on it. setHolderView
 * must run before any tap, because it stores the entry and pay-order request that the click
 * listener reads, and each rebind replaces them. A tap records one of two analytics events chosen
 * by card type. It then opens KJAddBankCardActivity with both objects as extras.
 */
package com.brinofen.ipos2.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.activity.KJAddBankCardActivity;
import com.brinofen.ipos2.activity.KJShowBankCardListActivity;
import com.brinofen.ipos2.adapter.vo.AddShowBankListItemVo;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.StringUtil;
import com.brinofen.ipos2.util.UEProbAgentUtil;

//添加银行卡时的银行列表条目
public class ShowBankCardListHolder {
	private KJShowBankCardListActivity showAddBankListActivity;
	private RelativeLayout relativieLayoutPaymentItem;
	private TextView textViewshowbanknamme;
	private TextView showbankType;
	private AddShowBankListItemVo payTypeVo;
	private PayOrderReqBean payOrderReqBean;

	public ShowBankCardListHolder(KJShowBankCardListActivity showAddBankListActivity, View view) {
		this.showAddBankListActivity = showAddBankListActivity;

		// 支付条目
		relativieLayoutPaymentItem = (RelativeLayout) view.findViewById(Resource.getIdByName(showAddBankListActivity.getApplicationContext(), "relativieLayoutshowbankItem"));
		textViewshowbanknamme = (TextView) view.findViewById(Resource.getIdByName(showAddBankListActivity.getApplicationContext(), "textViewshowbanknamme"));
		showbankType = (TextView) view.findViewById(Resource.getIdByName(showAddBankListActivity.getApplicationContext(), "showbanklistType"));

		// The listener is attached once per inflated row; it reads the fields instead of a
		// captured entry, so it follows whatever entry the row was last bound to.
		relativieLayoutPaymentItem.setOnClickListener(layoutClickListener);

	}

	public void setHolderView(AddShowBankListItemVo payTypeVo, PayOrderReqBean payOrderReqBean) {
		this.payOrderReqBean = payOrderReqBean;
		this.payTypeVo = payTypeVo;
		textViewshowbanknamme.setText(payTypeVo.getPayBankName());

		if ("1".equals(payTypeVo.getPayCardType())) {
		}

		// The type text is cleared on every bind so that a recycled row shows no leftover label.
		showbankType.setText("");

		// Sets the name view's width from 185 dp through StringUtil.dip2px and lets its height
		// wrap the text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(showAddBankListActivity, 185), LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewshowbanknamme.setLayoutParams(params);

	}

	/**
	 * Initialized as a field, so it already exists when the constructor body attaches it.
	 */
	private View.OnClickListener layoutClickListener = new View.OnClickListener() {// 选中了添加银行卡

		@Override
		public void onClick(View arg0) {
			gobackToMiniPaymentActivity(payTypeVo);
		}

	};

	/**
	 * Logs the tap first: a card type of exactly "0" gives one event, and "1" or any other value
	 * gives the other.
	 */
	private void gobackToMiniPaymentActivity(AddShowBankListItemVo vo) {

		// 添卡类型点击埋点
		if (vo.getPayCardType().equals("0")) {
			UEProbAgentUtil.onEvent(showAddBankListActivity, "Andr-ips_AddCardDebit");
		} else {
			UEProbAgentUtil.onEvent(showAddBankListActivity, "Andr-ips_AddCardCredit");
		}
		Intent intent = new Intent(showAddBankListActivity, KJAddBankCardActivity.class);
		// The receiving activity must read these extras back under the same two keys.
		intent.putExtra("payOrderReqBean", payOrderReqBean);
		intent.putExtra("AddShowBankListItemVo", vo);

		// Launched from the list activity, which is not finished here and so stays open beneath
		// the add-card screen.
		showAddBankListActivity.startActivity(intent);
	}

}
