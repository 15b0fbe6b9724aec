/*
 * Holds the views of one bank row and binds an AddShowBankListItemVo to them: the bank name, plus
 * a card-type label chosen from the item's card-type code. The constructor resolves view ids by
 * name and attaches one click listener to the row container. setHolderView must run before any
 * click, because the listener reads the item and order bean stored there. A click sets the shared
 * order bean's pay type to "2" and opens KJAddBankCardActivity with the order request and the
 * tapped item as extras.
 */
package com.brinofen.ipos2.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.KJAddBankCardActivity;
import com.brinofen.ipos2.activity.KJShowAddBankListActivity;
import com.brinofen.ipos2.adapter.vo.AddShowBankListItemVo;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.util.Resource;

public class AddShowBankListHolder {

	/**
	 * main
	 */
	private KJShowAddBankListActivity showAddBankListActivity;
	private PayOrderReqBean payOrderReqBean;
	/**
	 * data
	 */
	private AddShowBankListItemVo payTypeVo;

	private TextView textViewshowbanknamme;
	private TextView showbankType;

	/**
	 * components
	 */
	private LinearLayout showbanknamme_ll;

	/**
	 * 构造函数
	 * 
	 * @param showAddBankListActivity
	 * @param layoutView
	 */
	public AddShowBankListHolder(
			KJShowAddBankListActivity showAddBankListActivity, View layoutView) {
		this.showAddBankListActivity = showAddBankListActivity;
		this.showbanknamme_ll = (LinearLayout) layoutView
				.findViewById(Resource.getIdByName(showAddBankListActivity,
						"showbanknamme_ll"));
		this.textViewshowbanknamme = (TextView) layoutView.findViewById(Resource
				.getIdByName(showAddBankListActivity, "textViewshowbanknamme"));
		this.showbankType = (TextView) layoutView.findViewById(Resource
				.getIdByName(showAddBankListActivity, "showbanklistType"));
		// Field initializers run before the constructor body, so layoutClickListener is already
		// non-null when it is attached here.
		showbanknamme_ll.setOnClickListener(layoutClickListener);
	}

	/**
	 * 
	 * @param payTypeVo
	 * @param payOrderReqBean
	 */
	public void setHolderView(AddShowBankListItemVo payTypeVo,
			PayOrderReqBean payOrderReqBean) {
		this.payOrderReqBean = payOrderReqBean;
		// The adapter reuses holders, so these fields always describe the item most recently bound
		// to this row, and that item is the one a click sends on.
		this.payTypeVo = payTypeVo;
		textViewshowbanknamme.setText(payTypeVo.getPayBankName());
		// Only the code "1" shows the credit-card label; any other value, null included, shows the
		// debit-card label.
		String cardType = "1".equals(payTypeVo.getPayCardType()) ? "信用卡" : "储蓄卡";
		showbankType.setText(cardType);
	}

	private View.OnClickListener layoutClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			gobackToMiniPaymentActivity(payTypeVo);
		}
	};

	/**
	 * 打开添加银行卡页面
	 */
	private void gobackToMiniPaymentActivity(AddShowBankListItemVo payTypeVo) {

		// Writes to the application-wide STORE_BEAN before the next screen starts, so that screen
		// sees pay type "2".
		IPOSApplication.STORE_BEAN.orderBean.setPayType("2");
		Intent intent = new Intent(showAddBankListActivity,KJAddBankCardActivity.class);
				 intent.putExtra("payOrderReqBean",payOrderReqBean);
				 intent.putExtra("AddShowBankListItemVo",payTypeVo);
		showAddBankListActivity.startActivity(intent);
	}
}
