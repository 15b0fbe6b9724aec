/*
 * Feeds a list view with bank entries for adding a card. The activity passes in the entry list and
 * the pending pay-order request. Each row is inflated once from a layout looked up by name, then
 * rebound on every request through a ShowBankCardListHolder kept in the view's tag.
 */
package com.brinofen.ipos2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinofen.ipos2.activity.KJShowBankCardListActivity;
import com.brinofen.ipos2.adapter.vo.AddShowBankListItemVo;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class ShowBankCardListAdapter extends BaseAdapter {
	private KJShowBankCardListActivity showAddBankListActivity;
	private LayoutInflater layoutInflater;
	private ArrayList<AddShowBankListItemVo> payTypeList;
	/**
	 * Not read here; handed unchanged to every holder so that a tapped row can pass it on to the
	 * add-card screen.
	 */
	private PayOrderReqBean payOrderReqBean;

	public ShowBankCardListAdapter(KJShowBankCardListActivity showAddBankListActivity, ArrayList<AddShowBankListItemVo> payTypeList, PayOrderReqBean payOrderReqBean) {
		super();
		this.payOrderReqBean = payOrderReqBean;
		this.showAddBankListActivity = showAddBankListActivity;
		this.payTypeList = payTypeList;
		this.layoutInflater = LayoutInflater.from(showAddBankListActivity);
	}

	@Override
	public int getCount() {
		// Null and empty lists both give zero rows, so getView is not asked for a row that
		// payTypeList cannot supply.
		return payTypeList != null && payTypeList.size() > 0 ? payTypeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return payTypeList != null && payTypeList.size() > 0 ? payTypeList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShowBankCardListHolder holder = null;
		// A row is inflated and given a holder only when no recycled view is offered; storing the
		// holder in the tag lets reuse skip the id lookups.
		if (null == convertView) {
			convertView = layoutInflater.inflate(Resource.getLayoutByName(showAddBankListActivity.getApplicationContext(), "item_list_addshowbanklist"), null);
			holder = new ShowBankCardListHolder(showAddBankListActivity, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ShowBankCardListHolder) convertView.getTag();
		}

		AddShowBankListItemVo vo = payTypeList.get(position);
		// Rebinding on every call matters because a recycled view would otherwise show, and act on
		// when tapped, the entry it last held.
		holder.setHolderView(vo, payOrderReqBean);

		return convertView;
	}

	public ArrayList<AddShowBankListItemVo> getPayTypeList() {
		return payTypeList;
	}

	/**
	 * Only swaps the reference; the list view redraws only after the adapter is notified of the
	 * change.
	 */
	public void setPayTypeList(ArrayList<AddShowBankListItemVo> payTypeList) {
		this.payTypeList = payTypeList;
	}

}
