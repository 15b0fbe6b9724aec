/*
 * Feeds an expandable bill list in which each BillListBean is a group row and its
 * thirdBillMaterialInfo entries are the child rows. A group of type 1 shows the month and total
 * bill. Any other group shows a fee category, its amount, and an arrow that is visible only when
 * the group has child items. Arrow clicks pass the group position and the expanded state captured
 * at bind time to the ArrowClickListener, which decides whether to expand or collapse. Both row
 * layouts live in one inflated view and are toggled, so any recycled group view can show either
 * kind.
 */
package com.obvalin.onlinehall.mvp.bill;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.ArrowClickListener;
import com.obvalin.onlinehall.http.response.bean.BillListBean;
import com.obvalin.onlinehall.http.response.bean.BillResponse;
import com.obvalin.onlinehall.utils.TextUtil;

import java.util.List;

/**
 * @类名: BillExpandableListAdapter
 * @描述: 可展开的适配器 或者子项
 */
public class BillExpandableListAdapter extends BaseExpandableListAdapter {

	private final String TAG = "Online_Hall_BillExpandableListAdapter";
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<BillListBean> list = null;

	private ArrowClickListener mArrowClickListener;

	public BillExpandableListAdapter(Context context, List<BillListBean> mList) {
		this.mContext = context;
		this.list = mList;
		mInflater = LayoutInflater.from(context);
	}

	public void setArrowClickListener(ArrowClickListener arrowClickListener){
		this.mArrowClickListener = arrowClickListener;
	}
	
	/**
	 * Observers are not kept, so this adapter never notifies the list of data changes.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public int getGroupCount() {
		// When no list was given there are zero groups.
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		if (list != null) {
			List<BillResponse.BillRec.HistoryBillInfo.BillMaterial.ThirdBillMaterialInfo> thirdBillMaterialInfos = list.get(groupPosition).thirdBillMaterialInfo;
			// A group with no child list has zero children.
			count = thirdBillMaterialInfos == null ? 0 : thirdBillMaterialInfos.size();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// When there is no list, the Integer 0 is returned instead of a bean.
		Object object = list == null ? 0 : list.get(groupPosition);
		return object;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object object = null;
		if (list != null) {
			List<BillResponse.BillRec.HistoryBillInfo.BillMaterial.ThirdBillMaterialInfo> thirdBillMaterialInfos = list.get(groupPosition).thirdBillMaterialInfo;
			// When the group has no child list, the Integer 0 is returned instead of an item.
			object = thirdBillMaterialInfos == null ? 0 : thirdBillMaterialInfos.get(childPosition);
		}
		return object;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is only the child position, so the same id repeats in every group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		// The holder is stored as the view's tag when the view is inflated and read back on reuse,
		// which avoids repeating the findViewById lookups.
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.online_hall_item_bill_bean_layout, parent, false);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		BillListBean billListBean = list.get(groupPosition);
		// Type 1 marks the row that shows the month header; every other type is shown as a fee
		// row.
		if (billListBean.type == 1) {//设置第一个Item
			holder.mLayoutFirst.setVisibility(View.VISIBLE);
			holder.mLayoutSecond.setVisibility(View.GONE);
			holder.mMonthNameTv.setText(billListBean.inBill);
			
			// The span bounds passed to setTwoColor are 5 and the length minus 2, so a
			// 12-character string gives 5 and 10.
			String strBillNum = String.format(mContext.getResources().getString(R.string.total_bill_num), billListBean.totalBill);
			holder.mTotalNumTV.setText(TextUtil.setTwoColor(strBillNum, 5, strBillNum.length() - 2,
						mContext.getResources().getColor(R.color.home_text_color), (int)mContext.getResources().getDimension(R.dimen.sp20)));
		}else{//设置其他item
			holder.mLayoutFirst.setVisibility(View.GONE);
			holder.mLayoutSecond.setVisibility(View.VISIBLE);
			// billEntries must be non-null, because equals is called on it.
			String billName = billListBean.billEntries;
			
			Resources resources = mContext.getResources();
			// Only codes 01 to 06 and 09 set a label; any other code leaves whatever text the
			// recycled holder already showed.
			if (billName.equals("01")) {//固定费用
				holder.mBillMaterialTv.setText(resources.getString(R.string.fixed_charge));;
			}else if (billName.equals("02")) {//移动总费用
				holder.mBillMaterialTv.setText(resources.getString(R.string.mobile_charge));;
			}else if (billName.equals("03")) {//流量费用
				holder.mBillMaterialTv.setText(resources.getString(R.string.internet_charge));;
			}else if (billName.equals("04")) {//短信费用
				holder.mBillMaterialTv.setText(resources.getString(R.string.message_charge));;
			}else if (billName.equals("05")) {//增值业务费
				holder.mBillMaterialTv.setText(resources.getString(R.string.value_added_service_charge));;
			}else if (billName.equals("06")) {//代收费费用
				holder.mBillMaterialTv.setText(resources.getString(R.string.generation_of_charge));;
			}else if (billName.equals("09")) {//其他费用
				holder.mBillMaterialTv.setText(resources.getString(R.string.other_charge));;
			}
			
			holder.mBillMaterialNum.setText(billListBean.billEntriesValue);
			
			List<BillResponse.BillRec.HistoryBillInfo.BillMaterial.ThirdBillMaterialInfo> thirdBillMaterialInfos = billListBean.thirdBillMaterialInfo;
			if (thirdBillMaterialInfos != null && thirdBillMaterialInfos.size() >0) {
				holder.mBillLayoutDescArrow.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the arrow's space in the row.
				holder.mBillLayoutDescArrow.setVisibility(View.INVISIBLE);
			}
			
			// The arrow image and the divider line follow the expanded state that the list passes
			// in.
			if (isExpanded) {
				holder.mBillDescArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.online_hall_pack_up));
				holder.mViewLine.setVisibility(View.VISIBLE);
			}else{
				holder.mBillDescArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.online_hall_arraw));
				holder.mViewLine.setVisibility(View.GONE);
			}
			
			//点击箭头响应的事件
			holder.mBillLayoutDescArrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mArrowClickListener.OnClickListener(groupPosition, isExpanded);
				}
			});
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null ) {
			convertView = mInflater.inflate(R.layout.online_hall_item_third_bill_layout, parent, false);
			childViewHolder = new ChildViewHolder(convertView);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		
		BillListBean billListBean = list.get(groupPosition);
		// The child list is read here without a null check. The list asks for children only when
		// getChildrenCount returned more than zero, which requires a non-null list.
		BillResponse.BillRec.HistoryBillInfo.BillMaterial.ThirdBillMaterialInfo thirdBillMaterialInfo = billListBean.thirdBillMaterialInfo.get(childPosition);
		childViewHolder.mThirdBillName.setText(thirdBillMaterialInfo.thirdItemsName);
		childViewHolder.mThirdBillNum.setText(thirdBillMaterialInfo.thirdItemsValue);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Reports not empty even when there are zero groups.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}
	
	/**
	 * Every child and every group gets the combined id 0.
	 */
	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}
	
	/**
	 * Caches the views of both group layouts, the month header and the fee row, looking them up
	 * once per inflated view.
	 */
	public class GroupViewHolder {
		//layout First
		public LinearLayout mLayoutFirst;
		public TextView mMonthNameTv;
		public TextView mTotalNumTV;
		
		//layout Second
		public LinearLayout mLayoutSecond;
		public TextView mBillMaterialTv;
		public TextView mBillMaterialNum;
		public LinearLayout mBillLayoutDescArrow;
		public ImageView mBillDescArrow;
		public View mViewLine;

		public GroupViewHolder(View convertView) {
			//layout First
			mLayoutFirst = (LinearLayout) convertView.findViewById(R.id
					.layout_first_view);
			mMonthNameTv = (TextView) convertView.findViewById(R.id.month_name);
			mTotalNumTV = (TextView) convertView.findViewById(R.id
					.total_bill_num);
			
			//layout Second
			mLayoutSecond = (LinearLayout) convertView.findViewById(R.id
					.layout_second_view);
			mBillMaterialTv = (TextView) convertView.findViewById(R.id.bill_material_name);
			mBillMaterialNum = (TextView) convertView.findViewById(R.id
					.bill_material_num);
			mBillLayoutDescArrow = (LinearLayout)convertView.findViewById(R.id
					.expandable_desc_layout_arrow);//箭头布局
			mBillDescArrow = (ImageView)convertView.findViewById(R.id
					.expandable_desc_arrow);//箭头
			mViewLine = convertView.findViewById(R.id.second_bill_line_view);
		}
	}
	
	/**
	 * Caches the name and amount views of a child row so the row can be reused.
	 */
	public class ChildViewHolder {
		//第三方账单item名称和资费
		public TextView mThirdBillName;
		public TextView mThirdBillNum;
		
		public ChildViewHolder(View convertView){
			//第三方项目
			mThirdBillName = (TextView)convertView.findViewById(R.id
					.third_bill_material_name);
			mThirdBillNum = (TextView)convertView.findViewById(R.id
					.third_bill_material_num);
		}
		
	}
	
}
