/*
 * Adapts a list of AddShowBankListItemVo entries into rows for a list view in
 * KJShowAddBankListActivity, inflating a row layout looked up by name and binding each row through
 * an AddShowBankListHolder. The holder is kept as the row view's tag, so a recycled row skips
 * inflation and view lookup and is only rebound. The same PayOrderReqBean goes to every row, so
 * whichever row is tapped can carry it to the next screen.
 */
package com.brinofen.ipos2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinofen.ipos2.activity.KJShowAddBankListActivity;
import com.brinofen.ipos2.adapter.vo.AddShowBankListItemVo;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class AddShowBankListAdapter extends BaseAdapter {

	private KJShowAddBankListActivity showAddBankListActivity;
	private ArrayList<AddShowBankListItemVo> payTypeList;
	private PayOrderReqBean payOrderReqBean;
	private LayoutInflater layoutInflater;

	/**
	 * 构造函数
	 * 
	 * @param showAddBankListActivity
	 * @param payTypeList
	 * @param payOrderReqBean
	 */
	public AddShowBankListAdapter(KJShowAddBankListActivity showAddBankListActivity,
			ArrayList<AddShowBankListItemVo> payTypeList,
			PayOrderReqBean payOrderReqBean) {
		this.payOrderReqBean = payOrderReqBean;
		this.showAddBankListActivity = showAddBankListActivity;
		this.payTypeList = payTypeList;
		layoutInflater = LayoutInflater.from(showAddBankListActivity);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows, so the list view never calls
		// getView in those cases.
		return (payTypeList != null && payTypeList.size() > 0) ? payTypeList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise a position outside the list throws from
		// ArrayList.get.
		return (payTypeList != null && payTypeList.size() > 0) ? payTypeList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddShowBankListHolder holder = null;
		if (null == convertView) {
			// Runs only when there is no recycled view, so inflation and the holder's id lookups
			// happen once per physical row.
			convertView = layoutInflater.inflate(Resource.getResourceByName(
					BaseActivity.mLayoutClass, "item_list_addshowbanklist"), null);
			holder = new AddShowBankListHolder(showAddBankListActivity, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AddShowBankListHolder) convertView.getTag();
		}
		// Rebinds on every call, including for recycled rows, so a reused row drops the previous
		// item's text.
		holder.setHolderView(payTypeList.get(position), payOrderReqBean);
		return convertView;
	}

	public ArrayList<AddShowBankListItemVo> getPayTypeList() {
		return payTypeList;
	}

	/**
	 * Only replaces the reference; the list view redraws only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setPayTypeList(ArrayList<AddShowBankListItemVo> payTypeList) {
		this.payTypeList = payTypeList;
	}
}
