/*
 * Supplies MinimumPayTypeVo entries to a list view inside HBChangePaymentActivity, one row per
 * payment type. Rows are inflated from a layout looked up by name through the activity's
 * application context. Each row keeps an HBMinimumPayTypeListHolder in its tag, so recycled rows
 * are only rebound. Every bind passes the activity along with the item to the holder.
 */
package com.brinofen.ipos2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.hb_activity.HBChangePaymentActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.List;

/**
 * 支付方式列表适配器
 * 
 */
public class HBMinimumPayTypeListAdapter extends BaseAdapter {

	private HBChangePaymentActivity minimumChangePayment;
	private List<MinimumPayTypeVo> payTypeList;
	private LayoutInflater layoutInflater;

	/**
	 * 构造函数
	 * 
	 * @param minimumChangePayment
	 * @param payTypeList
	 */
	public HBMinimumPayTypeListAdapter(HBChangePaymentActivity minimumChangePayment,
			List<MinimumPayTypeVo> payTypeList) {
		this.minimumChangePayment = minimumChangePayment;
		this.payTypeList = payTypeList;
		layoutInflater = LayoutInflater.from(minimumChangePayment);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return (payTypeList != null && payTypeList.size() > 0) ? payTypeList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise an out-of-range position throws from
		// the list's get.
		return (payTypeList != null && payTypeList.size() > 0) ? payTypeList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HBMinimumPayTypeListHolder holder = null;
		// Inflation and holder creation happen only when there is no view to recycle.
		if (null == convertView) {
			convertView = layoutInflater.inflate(Resource.getLayoutByName(
					minimumChangePayment.getApplicationContext(), 
					"item_list_paymenttype"), null);
			holder = new HBMinimumPayTypeListHolder(minimumChangePayment, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HBMinimumPayTypeListHolder) convertView.getTag();
		}

		// Rebinds on every call, so a recycled row shows the item at its new position.
		holder.setHolderView(minimumChangePayment,
				payTypeList.get(position));
		return convertView;
	}

	public List<MinimumPayTypeVo> getPayTypeList() {
		return payTypeList;
	}

	/**
	 * Replaces only the reference; the caller must call notifyDataSetChanged for the list view to
	 * redraw.
	 */
	public void setPayTypeList(List<MinimumPayTypeVo> payTypeList) {
		this.payTypeList = payTypeList;
	}
}
