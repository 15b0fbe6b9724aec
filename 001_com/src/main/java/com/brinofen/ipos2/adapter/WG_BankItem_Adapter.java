/*
 * Builds the list of payment choices, one row per BindBankBean, and picks each row's look by the
 * bean's TYPE. TYPE 4 inflates the footer layout. Every other type inflates the payment row, which
 * setView then fills. Type 1 is a bound bank card, greyed out when not enabled. Types 2 and 3 show
 * the carrier's own payment product, and type 2 also shows the suggestion view. Type 0 is the
 * card-payment option. A fresh view is inflated for every position and convertView is never
 * reused.
 */
package com.brinofen.ipos2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.beans.BindBankBean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.List;

public class WG_BankItem_Adapter extends BaseAdapter {
	/**
	 * Held by reference. getCount reads its size on every call, so it must not be null.
	 */
	private List<BindBankBean> bankList = null;
	private Context context = null;

	public WG_BankItem_Adapter(List<BindBankBean> bankList, Context context) {
		this.bankList = bankList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Because each call inflates a new view for its type, footer and payment rows never share
		// a recycled view.
		if (bankList.get(position).getTYPE() == 4) {// 说明是到达最后一行
			view = LayoutInflater.from(context).inflate(
					Resource.getResourceByName(BaseActivity.mLayoutClass,
							"item_wg_footview"), null);
			view.setVisibility(View.VISIBLE);
		} else {
			view = LayoutInflater.from(context).inflate(
					Resource.getResourceByName(BaseActivity.mLayoutClass,
							"item_wg_choosen_payment"), null);
			setView(position, view, parent);
		}
		return view;
	}

	private void setView(int position, View view, ViewGroup parent) {
		// The card type text stays empty when getCrdtype is null. "0" gives 储蓄卡 and any other
		// non-null value gives 信用卡, so "1" shows 信用卡.
		String cardType = "";
		if (null != bankList.get(position).getCrdtype())
			if (bankList.get(position).getCrdtype().equals("0"))
				cardType = "储蓄卡";
			else
				cardType = "信用卡";

		// These ids exist in item_wg_choosen_payment, which is why setView is only reached for
		// non-footer rows.
		TextView bank_name = (TextView) view.findViewById(Resource
				.getResourceByName(BaseActivity.mIdClass, "bank_name"));
		TextView suggestion = (TextView) view.findViewById(Resource
				.getResourceByName(BaseActivity.mIdClass, "suggestion"));
		TextView bank_tips = (TextView) view.findViewById(Resource
				.getResourceByName(BaseActivity.mIdClass, "bank_tips"));
		ImageView bank_img = (ImageView) view.findViewById(Resource
				.getResourceByName(BaseActivity.mIdClass, "bank_img"));

		if (bankList.get(position).getTYPE() == 1) {// 说明是绑定的卡
			// The label joins the bank name, the card type and the last four digits. A savings
			// card ending in 1234 reads as the bank name, then 储蓄卡, then " 尾号1234".
			bank_name.setText(bankList.get(position).getBankname() + cardType
					+ " 尾号" + bankList.get(position).getBanklast4num());

			// Both branches set the text colours and tip, so the row's look depends only on
			// isEnable.
			if (!bankList.get(position).isEnable()) {
				// 不支持当前交易
				bank_name.setTextColor(context.getResources().getColor(
						Resource.getColorByName(context, "color_888888")));
				bank_tips.setTextColor(context.getResources().getColor(
						Resource.getColorByName(context, "color_888888")));
				bank_tips.setText("已绑定银行卡,但不支持当前交易");
			} else {
				// 正常
				bank_name.setTextColor(context.getResources().getColor(
						Resource.getColorByName(context, "black")));
				bank_tips.setTextColor(context.getResources().getColor(
						Resource.getColorByName(context, "color_5a6164")));
				bank_tips.setText("已绑定银行卡,可直接支付");
			}

			suggestion.setVisibility(View.GONE);
			// When the bean carries no bitmap, the carddefault drawable is shown instead.
			if (null != bankList.get(position).getImage())
				bank_img.setImageBitmap(bankList.get(position).getImage());
			else
				bank_img.setImageDrawable(context.getResources().getDrawable(
						Resource.getDrawableByName(context, "carddefault")));
		} else if (bankList.get(position).getTYPE() == 2) {
			// Types 2 and 3 fill the row the same way, except for whether the suggestion view is
			// visible.
			suggestion.setVisibility(View.VISIBLE);
			bank_name.setText(bankList.get(position).getBankname());
			bank_tips.setText("中国移动自有支付产品");

			bank_name.setTextColor(context.getResources().getColor(
					Resource.getColorByName(context, "black")));

			bank_img.setImageDrawable(context.getResources().getDrawable(
					Resource.getDrawableByName(context, "ic_launcher")));

		} else if (bankList.get(position).getTYPE() == 3) {
			// Type 3 hides the suggestion view; the rest matches type 2.
			suggestion.setVisibility(View.GONE);
			bank_name.setText(bankList.get(position).getBankname());
			bank_tips.setText("中国移动自有支付产品");

			bank_name.setTextColor(context.getResources().getColor(
					Resource.getColorByName(context, "black")));

			bank_img.setImageDrawable(context.getResources().getDrawable(
					Resource.getDrawableByName(context, "ic_launcher")));
		} else if (bankList.get(position).getTYPE() == 0) {
			// Type 0 uses the cardpay2x image and its own tip. A TYPE outside 0 to 4 leaves the
			// inflated row with its layout defaults.
			suggestion.setVisibility(View.GONE);
			bank_name.setText(bankList.get(position).getBankname());
			bank_tips.setText("安全极速支付，无需开通网银");

			bank_name.setTextColor(context.getResources().getColor(
					Resource.getColorByName(context, "black")));

			bank_img.setImageDrawable(context.getResources().getDrawable(
					Resource.getDrawableByName(context, "cardpay2x")));
		}
	}
}
