/*
 * Merges two result lists into one ListView: local ConvSearch matches first, then ERP Employee
 * matches. Positions below mLocalContactCount are local and the rest are ERP. getItem subtracts
 * that count for ERP rows, while getView hands the unadjusted position to
 * MgForwardSelectionSearchAdapter or EnterpriseSearchContactSelectAdapter. Setters copy data into
 * this adapter's own lists and pass the lists, the keyword and the local count on to the two child
 * adapters.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welravio.rcs.business.model.ConvSearch;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseSearchContactSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息转发，通过ERP和本地搜索联系人的结果适配器
 *
 */
public class MgForwardSearchContactSelectAdapter extends BaseAdapter {
	
	private static final String TAG = "MgForwardSearchContactSelectAdapter";
	
	// 本地联系人结果的条目布局
	private static final int VIEW_TYPE_LOCAL = 0;
	// ERP联系人结果的条目布局
	private static final int VIEW_TYPE_ERP = 1;
	
	private Context mContext;
	
	// 本地联系数量
	private int mLocalContactCount;
	
	private MgForwardSelectionSearchAdapter localSrchAdapter;
	private EnterpriseSearchContactSelectAdapter erpSrchAdapter;
	
	// 本地联系人
	private List<ConvSearch> mLocalDataSet = new ArrayList<ConvSearch>();	
	// ERP联系人
	private List<Employee> mErpDataSet = new ArrayList<Employee>();
	
	// 是否显示联系人电话号码
	private boolean isShowContactNumber;
	// 搜索关键字
	private String mkeyword;
	private boolean isShowCheckbox = false;
	
	public MgForwardSearchContactSelectAdapter(Context context) {
		localSrchAdapter = new MgForwardSelectionSearchAdapter(context);
		erpSrchAdapter = new EnterpriseSearchContactSelectAdapter(context);
	}

	public void setIsShowContactNumber(boolean isShowContactNumber) {		
		this.isShowContactNumber = isShowContactNumber;	
		localSrchAdapter.setIsShowContactNumber(isShowContactNumber);
	}
	
	/**
	 * 记录关键字
	 * 
	 * @param key
	 */
	public void setKeyWord(String key) {
		mkeyword = key;
		localSrchAdapter.setKeyword(key);
		erpSrchAdapter.setKeyWord(key);
	}
	
	/**
	 * 持有本地联系人数据
	 * 
	 * @param dataset
	 */
	public void setLocalDataSet(List<ConvSearch> dataset) {
		// Copies into the owned list, so later changes to the caller's list leave the rows alone;
		// a null dataset throws here.
		mLocalDataSet.clear();
		mLocalDataSet.addAll(dataset);
		// mLocalContactCount changes only here; getItemViewType and getItem split positions on it,
		// and the ERP adapter is given it before the local adapter gets the data.
		mLocalContactCount = mLocalDataSet.size();
		erpSrchAdapter.setLocalCount(mLocalContactCount);
		localSrchAdapter.setDataSet(mLocalDataSet);
	}
	
	/**
	 * 持有ERP数据
	 * 
	 * @param dataset
	 */
	public void setErpDataSet(List<Employee> dataset) {
		mErpDataSet.clear();
		mErpDataSet.addAll(dataset);
		erpSrchAdapter.setDataSet(mErpDataSet);
	}
	
	// 清空ERP联系人结果
	public void clearErpDataSet() {
		mErpDataSet.clear();
		erpSrchAdapter.setDataSet(mErpDataSet);
	}
	
	/**
	 * Two view types keep ListView from handing a local row's view to the ERP adapter as
	 * convertView, and the reverse.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int aPosition) {
		// With 3 local results, positions 0 to 2 are local and 3 onward are ERP.
		if (aPosition < mLocalContactCount) {
			return VIEW_TYPE_LOCAL;
		} else {
			return VIEW_TYPE_ERP;
		}
	}

	@Override
	public int getCount() {
		int localCount = 0;
		int erpCount = 0;
		if (mLocalDataSet != null) 
			localCount = mLocalDataSet.size();
		if (mErpDataSet != null)
			erpCount = mErpDataSet.size();
		return localCount + erpCount;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		switch (getItemViewType(position)) {
			case VIEW_TYPE_LOCAL:
				if (mLocalDataSet != null)
					item = mLocalDataSet.get(position);
				break;
			// Position 5 with 3 local results reads ERP index 2.
			case VIEW_TYPE_ERP:
				// ERP结果排在本地结果之后
				if (mErpDataSet != null) 
					item = mErpDataSet.get(position - mLocalContactCount);
				break;
			default:
				break;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		switch (getItemViewType(position)) {
			case VIEW_TYPE_LOCAL:
				view = localSrchAdapter.getView(position, convertView, parent);
				break;
			case VIEW_TYPE_ERP:
				// The ERP adapter gets the overall position; it was told the local count through
				// setLocalCount.
				view = erpSrchAdapter.getView(position, convertView, parent);
				break;
			default:
				break;
		}
		return view;
	}

}
