/*
 * Supplies the pages of a GridCycleView's pager. Each entry of the outer list becomes one grid
 * page, and a GridViewAdapter fills that page's cells from the entry's services. The grid layout
 * is read from the owning view's fields each time a page is built.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentezo.yellowpage.entity.ServiceEntity;

import java.util.ArrayList;

/**
 * 网格适配器
 */
class GridCycleViewAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<ArrayList<ServiceEntity>> infoList;
	final GridCycleView cycleView;
	/**
	 * info is kept by reference, not copied, so updateData later clears and refills the caller's
	 * own list.
	 */
	public GridCycleViewAdapter(GridCycleView cycleView,Context context, ArrayList info) {
		this.cycleView = cycleView;
		this.mContext = context;
		this.infoList = info;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		// The object is the CustomGridView returned by instantiateItem, so the cast holds.
		view.removeView((CustomGridView) object);
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CustomGridView gridView = new CustomGridView(mContext);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(cycleView.columns);
		gridView.setPadding(cycleView.leftPadding, cycleView.topPadding, cycleView.rightPadding, cycleView.bottomPadding);
		gridView.setVerticalSpacing(cycleView.rawsPadding);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		ArrayList<ServiceEntity> listadv = infoList.get(position);
		GridViewAdapter gridViewAdapter = new GridViewAdapter(cycleView,mContext, listadv);
		gridView.setAdapter(gridViewAdapter);
		gridView.setGravity(Gravity.CENTER);
		container.addView(gridView);
		return gridView;
	}

	/**
	 * 判断页卡，官方推荐写法
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		//必须重写此方法，防止Item添加、删除后对应position位置的view不会更新（刷新）
		//默认返回的是POSITION_UNCHANGED，表示数据没改变
		return POSITION_NONE;
	}

	/**
	 * The held list is cleared before copying, so mdata must be a different list object; passing
	 * the held list itself would leave no pages. POSITION_NONE then makes the pager rebuild every
	 * page.
	 */
	public void updateData(ArrayList<ArrayList<ServiceEntity>> mdata) {
		infoList.clear();
		infoList.addAll(mdata);
		notifyDataSetChanged();
	}
}
