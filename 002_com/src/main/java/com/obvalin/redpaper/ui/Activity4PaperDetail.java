/*
 * Shows a detail screen with two tabs: a ViewPager holding two pre-built fragments, and a
 * SimpleViewPagerIndicator showing the two titles. onCreate must run initViews first, because
 * initDatas and initEvents both use the views it looks up. Tapping an indicator tab moves the
 * pager. Swiping the pager slides the indicator, and selecting a page recolors the two tab labels
 * so that only the current one has the highlight color.
 */
package com.obvalin.redpaper.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.fragment.FragmentBillRecord;
import com.obvalin.redpaper.fragment.FragmentLeftUseful;
import com.obvalin.redpaper.views.SimpleViewPagerIndicator;

/**
 * 红包详情页面
 */
public class Activity4PaperDetail extends BaseActivity {
	private FragmentPagerAdapter mAdapter;
	private SimpleViewPagerIndicator mIndicator;
	private ViewPager mViewPager;
	/**
	 * Fixed at two entries. mFragments takes its size from this array, which keeps getCount and
	 * getItem in step, while the recoloring code reads exactly two indicator children.
	 */
	private String[] mTitles = new String[2];
	private Fragment[] mFragments = new Fragment[mTitles.length];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpaper_detail);
		// initViews must run before the other two calls, or mIndicator and mViewPager are still
		// null there.
		initViews();
		initDatas();
		initEvents();//所有控件事件
		
	}
	
	private void initEvents() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			/*** position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比 offsetPixels:当前页面偏移的像素位置
			 */
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				// Passes the fractional offset so the indicator moves with the finger; for
				// example, position 0 with offset 0.5 means halfway toward the second tab.
				mIndicator.scroll(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				// Assumes the indicator's first two children are TextViews, one per title.
				TextView tv1 = (TextView) mIndicator.getChildAt(0);
				TextView tv2 = (TextView) mIndicator.getChildAt(1);
				// Any position other than 0 highlights the second tab.
				if(position==0)
				{
					tv1.setTextColor(Color.parseColor("#fd4e4e"));
					tv2.setTextColor(Color.parseColor("#222222"));
				}else{
					tv1.setTextColor(Color.parseColor("#222222"));
					tv2.setTextColor(Color.parseColor("#fd4e4e"));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	/**
	 * 初始化fragment数据
	 */
	private void initDatas() {
		mTitles[0] = getString(R.string.tab_detail_fragment_title_useful);
		mTitles[1] = getString(R.string.tab_detail_fragment_title_bill_list);

		mIndicator.setTitles(mTitles);

		mFragments[0] = FragmentLeftUseful.newInstance(mTitles[0]);
		mFragments[1] = FragmentBillRecord.newInstance(mTitles[1]);
		
		// Posted, so the initial coloring and setCurrentPosition run later on the UI thread and
		// read whatever page the pager shows at that moment.
		mIndicator.post(new Runnable() {
			@Override
			public void run() {
				TextView tv1 = (TextView) mIndicator.getChildAt(0);
				TextView tv2 = (TextView) mIndicator.getChildAt(1);
				int pos = mViewPager.getCurrentItem();
				
				if(pos==0)
				{
					tv1.setTextColor(Color.parseColor("#fd4e4e"));
					tv2.setTextColor(Color.parseColor("#222222"));
				}else{
					tv1.setTextColor(Color.parseColor("#222222"));
					tv2.setTextColor(Color.parseColor("#fd4e4e"));
				}
				
				mIndicator.setCurrentPosition(pos);
			}
		});
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				// Returns the same pre-built instance for each position instead of creating a new
				// fragment.
				return mFragments[position];
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
	}
	/**
	 * 初始化view
	 */
	private void initViews() {
		actionBarTitle.setText(R.string.activity_paper_detail);
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		
		// A tab tap only moves the pager; the recoloring then happens through the pager's
		// onPageSelected listener.
		mIndicator.setTabChangeListener(new SimpleViewPagerIndicator.ChaneTabListener() {
			@Override
			public void changeTab(int position) {
				mViewPager.setCurrentItem(position);
			}
		});
	}
}
