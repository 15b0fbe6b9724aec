/*
 * Shows GateKJBankInfo entries as rows, each with a bank name and a card-type label. The adapter's
 * list is created empty in the constructor. removeDatas and addDatas change that list in place,
 * while setGateKJBankInfos swaps in the caller's own list. None of these notify the list view, so
 * callers must call notifyDataSetChanged afterwards. Rows keep their TextViews in a
 * GWBankViewHolder tag so recycled views skip the id lookups.
 */
package com.brinofen.ipos2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinofen.ipos2.beans.GateKJBankInfo;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * GWKJBankListAdapter.java
 <p>
 * Description:个性化加载所有的银行卡列表样式 GWKJBankListAdapter 类实现
 */
public class GWKJBankListAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 布局装载器对象
	private Context context;

	public GWKJBankListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		 // Starting with an empty list makes getCount return zero and lets addDatas work before
		 // any list has been set.
		 gateKJBankInfos = new ArrayList<GateKJBankInfo>();
          this.context = context;

	}

	/**
	 * 动态加载其它的银行卡集合
	 */
	private ArrayList<GateKJBankInfo> gateKJBankInfos;

	
	@Override
	public int getCount() {
		// Only getCount checks for a null list, which setGateKJBankInfos(null) can create;
		// getItem, getView, removeDatas and addDatas do not check.
		return gateKJBankInfos == null ? 0 : gateKJBankInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return gateKJBankInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Concatenating and then parsing gives back the position itself; for example, 3 becomes
		// "3" and then 3L.
		return Long.parseLong("" + position);

	}

	public List<GateKJBankInfo> getGateKJBankInfos() {
		return gateKJBankInfos;
	}

	/**
	 * Stores the caller's list itself, so a later removeDatas or addDatas also changes the
	 * caller's list.
	 */
	public void setGateKJBankInfos(ArrayList<GateKJBankInfo> gateKJBankInfos) {
		this.gateKJBankInfos = gateKJBankInfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GWBankViewHolder holder = null;
	
		if (convertView == null) {
			convertView = inflater.inflate(Resource.getResourceByName(
					BaseActivity.mLayoutClass, "list_kj_bank"), null);// 装载列表项布局
			holder = new GWBankViewHolder();
			// The tag holds the holder object, so the fields assigned to it below are still
			// visible through getTag.
			convertView.setTag(holder);
			holder.bankName = (TextView) convertView
					.findViewById(Resource.getResourceByName(
							BaseActivity.mIdClass, "list_kj_bankName"));
			 holder.cardType = (TextView) convertView
			.findViewById(Resource.getResourceByName(
					BaseActivity.mIdClass, "list_kj_card_type"));
			
		} else {
			holder = (GWBankViewHolder) convertView.getTag();
			
		}
		// The "" prefix turns a null bank name into the text "null" instead of passing null to
		// setText.
		holder.bankName.setText("" + gateKJBankInfos.get(position).getBankName());
		// Only "1" shows the credit-card label; every other value shows the debit-card label.
		String cardtyp="1".equals(gateKJBankInfos.get(position).getCardType())?"信用卡":"储蓄卡";
		
        holder.cardType.setText(cardtyp);
		return convertView;
	}
	
	/**
	 * 清空原始的数据内容
	 */
	public void removeDatas(){
		gateKJBankInfos.clear();
	}
	
	/**
	 * 添加新的数据源
	 * @param gateKJBankInfos
	 */
	public void addDatas(ArrayList<GateKJBankInfo> gateKJBankInfos){
		// Appends to the existing rows; passing null makes addAll throw a NullPointerException.
		this.gateKJBankInfos.addAll(gateKJBankInfos);
	}

	/**
	 * Filled once when a row is first inflated; getView only writes bankName and cardType.
	 */
	class GWBankViewHolder {
		TextView doctorTitle;
		TextView bankName;
		TextView cardType;
		GateKJBankInfo gateKJBankInfo;

	}

}
