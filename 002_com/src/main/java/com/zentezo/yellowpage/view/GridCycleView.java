/*
 * Shows services as pages of grids inside a pager. setDatas takes one inner list per page and
 * hands the lists to GridCycleViewAdapter, which builds one grid per page. The constructor reads
 * the column count, paddings, row spacing, the name-trimming flag and the default icon from XML
 * attributes into fields. Both adapters read those public fields when they build pages and cells,
 * so a value changed after setDatas only affects pages built later. The dot group is hidden and
 * the dot array is left null, so a page change only records its index.
 */
package com.zentezo.yellowpage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.yellowpage.entity.ServiceEntity;
import com.zentezo.yellowpage.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 网格Gridview
 */
@SuppressLint("NewApi")
public class GridCycleView extends LinearLayout {

	private ViewGroup mGroup;
	private ImageView mImageView = null;
	private ImageView[] mImageViews = null;
	int mImageIndex = 0;
	Context context;
	private GridCycleViewAdapter mGridCycleViewAdapter;
	private AutoNotifyViewPager mGridViewPager;
	public int columns = 4;// 列数
	public int leftPadding = 0;
	public int rightPadding = 0;
	public int topPadding = 0;
	public int bottomPadding = 0;
	int rawsPadding = 0;// 行间距
	public boolean deleteNear = false;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	int defaultIcon;//应用快捷方式默认图标

	/**
	 * Builds the view with the default attributes.
	 */
	public GridCycleView(Context context) {
		this(context, null);
	}

	public GridCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.GridCycleView);
		// Attributes fall back to 4 columns, zero paddings and spacing, names left intact and the
		// quick-service default icon; getDimension returns pixels and the int cast truncates, so
		// 7.6px becomes 7.
		columns = a.getInt(R.styleable.GridCycleView_asp_yp_columns, 4);
		leftPadding = (int) a.getDimension(R.styleable.GridCycleView_asp_yp_leftPadding, 0);
		rightPadding = (int) a.getDimension(R.styleable.GridCycleView_asp_yp_rightPadding, 0);
		topPadding = (int) a.getDimension(R.styleable.GridCycleView_asp_yp_topPadding, 0);
		bottomPadding = (int) a.getDimension(R.styleable.GridCycleView_asp_yp_bottomPadding, 0);
		rawsPadding = (int) a.getDimension(R.styleable.GridCycleView_asp_yp_rawsPadding, 0);
		deleteNear = a.getBoolean(R.styleable.GridCycleView_asp_yp_deleteNear, false);
		defaultIcon = a.getResourceId(R.styleable.GridCycleView_asp_yp_icon, R.drawable.asp_yp_quick_svc_default_icon);
		// Inflating into this view must come before the findViewById calls, which look up the
		// pager and the dot group from that layout.
		LayoutInflater.from(context).inflate(R.layout.asp_yp_view_banner_content, this);
		mGridViewPager = (AutoNotifyViewPager) findViewById(R.id.pager_banner);
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
		mGroup.setVisibility(View.GONE);
	}

	/**
	 * 更新指示点
	 * 
	 * @param index 当前页
	 */
	final void updateIndexView(int index) {
		// Requires mImageViews to hold at least index + 1 views; setDatas leaves it null, so a
		// page change here does nothing.
		if (mImageViews == null) {
			return;
		}
		mImageViews[index].setBackgroundResource(R.drawable.asp_yp_dot_focus);
		for (int i = 0; i < mImageViews.length; i++) {
			if (index != i) {
				mImageViews[i].setBackgroundResource(R.drawable.asp_yp_dot_blur);
			}
		}
	}

	public void setDatas(ArrayList<ArrayList<ServiceEntity>> mdata) {
		mGroup.removeAllViews();
		final int imageCount = mdata.size();
		mImageViews = null;
		for (int i = 0; i < imageCount; i++) {
			mImageView = new ImageView(context);
		}

		// The first call wraps mdata itself in a new adapter and attaches it to the pager; later
		// calls copy mdata into the existing adapter, which refreshes every page.
		if (mGridCycleViewAdapter != null) {
			mGridCycleViewAdapter.updateData(mdata);
		} else {
			mGridCycleViewAdapter = new GridCycleViewAdapter(this,context, mdata);
			mGridViewPager.setAdapter(mGridCycleViewAdapter);
		}
		// 设置一个监听器，当ViewPager中的页面改变时调用
		mGridViewPager.addOnPageChangeListener(new AutoNotifyViewPager.OnPageChangeListener() {
			// Fires for each page the pager settles on, whether it was reached by a swipe or set
			// in code.
			public void onPageSelected(int position) {
				// 改变标签按钮图片，position代表标签的位置，从0开始
				mImageIndex = position;
				updateIndexView(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
}
