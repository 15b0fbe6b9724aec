/*
 * Feeds recharge history rows to a list view. setData replaces the rows, and getView inflates or
 * reuses a row view whose text views are cached in a ViewHolder tag. bindView then copies one
 * PackageModel's name, description, fee and effect date into that holder. The fields fee, name,
 * mDesCri and effectDate are scratch values that every bind overwrites, so they only hold the last
 * row bound.
 */
package com.galratec.module_aboutme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.model.PackageModel;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryAdapter extends BaseAdapter{

	private static final String TAG = "RechargeHistoryAdapter";
	private Context context;
	// List for saving history
	private List<PackageModel> mList;
	private LayoutInflater inflater;
	/**
	 * Only passed to bindView, where it is written to the log; it never changes which layout or
	 * text is used.
	 */
	int mTempItemType = -1;
	/**
	 * Scratch values refilled from the current PackageModel at the start of each bindView call.
	 */
	String fee;
	String name;
	String mDesCri;
	String payTime;
	String effectDate;

	/**
	 * The list that getCount and getView read is the adapter's own ArrayList, which starts empty,
	 * so rows appear only after setData is called.
	 */
	public RechargeHistoryAdapter(Context context, List historyList) {
		this.context = context;
		this.mList = historyList;
		this.mList = new ArrayList<PackageModel>();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Clears and then copies, so the caller's list is not shared. It does not notify, so the
	 * caller must call notifyDataSetChanged for a shown list to redraw.
	 */
	public void setData(List list) {
		this.mList.clear();
		mList.addAll(list);
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PackageModel mPackageModel = mList.get(position);
		// The item type is read only for logging; every row uses the same layout.
		int type = mPackageModel.getmItemType();
		ViewHolder holderItemOne;
		// Load View
		if (convertView == null) {
			// Only a new row inflates its layout and looks up its views once; a reused convertView
			// already carries its ViewHolder in its tag.
			holderItemOne = new ViewHolder();
			// Item layout
			convertView = inflater.inflate(R.layout.multicall_recharge_history_item, null);
			holderItemOne.packageName = (TextView) convertView.findViewById(R.id.tv_recharge_package_name);
			holderItemOne.packageScrible = (TextView) convertView.findViewById(R.id.tv_recharge_package_scrible);
			holderItemOne.packagePrice = (TextView) convertView.findViewById(R.id.tv_recharge_package_price);
			holderItemOne.packageDateName = (TextView) convertView.findViewById(R.id.tv_recharge_package_date_name);
			holderItemOne.packageOut = (TextView) convertView.findViewById(R.id.tv_recharge_package_out);
			holderItemOne.packageIn = (TextView) convertView.findViewById(R.id.tv_recharge_package_in);
			// ViewHolder Binding
			convertView.setTag(holderItemOne);

		} else {

			// Safe to cast because every view this adapter creates has its ViewHolder set as its
			// tag before it is returned.
			holderItemOne = (ViewHolder) convertView.getTag();
		}

		bindView(position, type, mTempItemType, holderItemOne, mPackageModel);
		return convertView;

	}

	private void bindView(int position, int type, int mTempItemType, ViewHolder holderItemOne,
			PackageModel mPackageModel) {
		LogF.d(TAG, "position= " + position + ", type=" + type + ",mTempItemType = " + mTempItemType);
		fee = mPackageModel.getFee();
		name = mPackageModel.getName();
		mDesCri = mPackageModel.getDescribe();
		effectDate = mPackageModel.getEffectDate();
		// Each view is null-checked because findViewById returns null when the inflated layout
		// lacks that id, and that row simply skips the field.
		if (holderItemOne.packageName != null) {
			holderItemOne.packageName.setText(name);
		}
		if (holderItemOne.packagePrice != null) {
			// The fee is shown as a deduction; a fee of "30" is displayed as "-30".
			holderItemOne.packagePrice.setText("-" + fee);
		}
		if (holderItemOne.packageScrible != null) {
			holderItemOne.packageScrible.setText(mDesCri);
		}
		if (holderItemOne.packageDateName != null) {
			holderItemOne.packageDateName.setText(effectDate);
		}
		// Joins the pay label from resources, two spaces and the fee, for example the label
		// followed by "  30".
		if (holderItemOne.packageOut != null) {
			holderItemOne.packageOut
					.setText(context.getResources().getString(R.string.multicall_recharge_pay) + "  " + fee);
		}
		if (holderItemOne.packageIn != null) {
			holderItemOne.packageIn.setText(R.string.multicall_recharge_income);
		}

		LogF.d(TAG, "name= " + name + "+fee= " + fee + "+payTime= " + payTime);
	}

	class ViewHolder {

		// Package name
		TextView packageName;
		// Package description
		TextView packageScrible;
		// Package price
		TextView packagePrice;
		// Effect date
		TextView packageDateName;
		// Package order and pay
		TextView packageOut;
		// Package income
		TextView packageIn;
	}

}
