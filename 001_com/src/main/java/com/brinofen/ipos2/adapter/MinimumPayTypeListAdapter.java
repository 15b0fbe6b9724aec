/*
 * Feeds MinimumPayTypeVo items into the payment-method list of MinimumChangePaymentActivity. Rows
 * are inflated from item_list_paymenttype, and each is paired with a MinimumPayTypeListHolder kept
 * in the view tag. Binding is left to the holder's setHolderView, which receives the activity, the
 * item and the position. setPayTypeList swaps the list without calling notifyDataSetChanged.
 */
package com.brinofen.ipos2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinofen.ipos2.activity.MinimumChangePaymentActivity;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.List;

public class MinimumPayTypeListAdapter extends BaseAdapter {
	private MinimumChangePaymentActivity minimumChangePayment;
	private List<MinimumPayTypeVo> payTypeList;
	private LayoutInflater layoutInflater;

	public MinimumPayTypeListAdapter(
			MinimumChangePaymentActivity mMinimumChangePayment,
			List<MinimumPayTypeVo> mPayTypeList) {
		this.minimumChangePayment = mMinimumChangePayment;
		this.payTypeList = mPayTypeList;

		layoutInflater = LayoutInflater.from(minimumChangePayment);
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows; otherwise the count is the list size.
		int count = 0;
		if (payTypeList != null && payTypeList.size() > 0)
			return payTypeList.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is null or empty, instead of indexing into it.
		if (payTypeList != null && payTypeList.size() > 0)
			return payTypeList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MinimumPayTypeListHolder paymentViewHolder = null;
		// A holder is built only once per inflated view, from the activity and that view; a
		// recycled row gets its holder back from the tag and is rebound to the item at the new
		// position.
		if(convertView == null){
			convertView = layoutInflater.inflate(Resource.getResourceByName(BaseActivity.mLayoutClass, "item_list_paymenttype"), null);
			paymentViewHolder = new MinimumPayTypeListHolder(minimumChangePayment, convertView);
			convertView.setTag(paymentViewHolder);
		}else{
			paymentViewHolder = (MinimumPayTypeListHolder)convertView.getTag();
		}
		paymentViewHolder.setHolderView(minimumChangePayment, payTypeList.get(position),position);
		
		return convertView;
	}

	public List<MinimumPayTypeVo> getPayTypeList() {
		return payTypeList;
	}

	public void setPayTypeList(List<MinimumPayTypeVo> payTypeList) {
		this.payTypeList = payTypeList;
	}
}
