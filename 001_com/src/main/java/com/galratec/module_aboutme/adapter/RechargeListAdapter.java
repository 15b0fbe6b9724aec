/*
 * Backs a RecyclerView list of recharge packages that the user picks from. The adapter keeps its
 * own copy of the packages, and changeDataSet replaces that copy and redraws the list.
 * onBindViewHolder fills each row and shows the check mark only on the row whose position equals
 * checked. A row click is sent to the registered OnItemClickListener with the row's position; the
 * listener typically reports the choice back through setChecked.
 */
package com.galratec.module_aboutme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.http.httputil.MulticallRechargeUtil;
import com.galratec.module_aboutme.model.PackageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Multicall recharge RecyclerView list adapter
 */
public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.RechargeItemViewHolder> {
	private Context mContext;
	/**
	 * Private copy of the packages; the constructor and initListData copy elements into it, so
	 * later changes to the caller's list are not seen.
	 */
	private final ArrayList<PackageModel> mList;
	protected final LayoutInflater mFactory;
	//record the position which be clicked
	private int checked = -1; 
	private boolean isItemClick = false;

	public RechargeListAdapter(Context context, List<PackageModel> mOrderList) {
		mFactory = LayoutInflater.from(context);
		mList = new ArrayList<PackageModel>();
		mList.addAll(mOrderList);
		mContext = context;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	/**
	 * Only stores the position; rows redraw with the new mark after a notify call such as
	 * notifyDataSetChanged.
	 */
	public void setChecked(int checked) {
		isItemClick = true;
		this.checked = checked;
	}
	public void changeDataSet(List<PackageModel> list) {
		initListData(list);
		this.notifyDataSetChanged();
	}

	private void initListData(List<PackageModel> list) {
		mList.clear();
		mList.addAll(list);
	}


	/**
	 * Returns null instead of throwing when the position is at or past the end of the list.
	 */
	public Object getItem(int position) {
		return mList!=null && position<mList.size()?mList.get(position): null;
	}

	@Override
	public RechargeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = mFactory.inflate(R.layout.multicall_recharge_list_item, parent, false);
		RechargeItemViewHolder holder = new RechargeItemViewHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(final RechargeItemViewHolder viewHolder, final int position) {
		PackageModel mPackageModel = mList.get(position);
		if (mPackageModel != null) {
			String mName = mPackageModel.getName();
			String mDescribe = mPackageModel.getPackageDesc();
			String mPrice = mPackageModel.getPrice();
			//format the price for display
			String priceRegular=MulticallRechargeUtil.countPrice(mPrice);
			//The position is checked
			if (checked == position) {
				viewHolder.mIvSeletcted.setVisibility(View.VISIBLE);
			} else { 
				viewHolder.mIvSeletcted.setVisibility(View.GONE);
			}
			viewHolder.mPackageName.setText(mName);
			viewHolder.mPackageScrible.setText(mDescribe);
			// The formatted price is shown with a yuan sign in front of it.
			viewHolder.mPackagePrice.setText("¥" +priceRegular);
			//Set listener
			viewHolder.mRechargeItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(itemClickListener != null){
						itemClickListener.onItemClick(v, position);
					}
				}
			});
		}


	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return mList != null ? mList.size() : 0;
	}

	/**
	 * ViewHolder for RecyclerView
	 */
	public class RechargeItemViewHolder extends RecyclerView.ViewHolder  {

		public TextView mPackageName;
		public TextView mPackageScrible;
		public TextView mPackagePrice;
		public RelativeLayout mRechargeItem;
		public ImageView mIvSeletcted;

		private RechargeItemViewHolder(View itemView) {
			super(itemView);
			mPackageName = (TextView) itemView.findViewById(R.id.tv_recharge_package_name);
			mPackageScrible = (TextView) itemView.findViewById(R.id.tv_recharge_package_scrible);
			mPackagePrice = (TextView) itemView.findViewById(R.id.tv_recharge_package_price);
			mIvSeletcted = (ImageView) itemView.findViewById(R.id.iv_seletcted);
			mRechargeItem = (RelativeLayout) itemView.findViewById(R.id.recharge_item);
		}
	}
    private OnItemClickListener itemClickListener = null;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
