/*
 * Hosts the receive and send tabs of the flow red packet in a ViewPager, with a
 * SimpleViewPagerIndicator kept in step in both directions. Swiping drives the indicator's scroll
 * and tab colours, and tapping a tab moves the pager. The receive fragment gets the user name read
 * from the launching intent's "Current_login_UserName" extra. The selected tab's title is coloured
 * red and the other dark grey.
 */
package com.obvalin.redpaper.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.fragment.TabFragmentFlowReceive;
import com.obvalin.redpaper.fragment.TabFragmentFlowSend;
import com.obvalin.redpaper.views.SimpleViewPagerIndicator;

/**
 * 流量红包的收发主界面
 */
public class RPFlowReceiveSendActivity extends BaseActivity {

	private final String TAG = "RP_SDK_" + RPFlowReceiveSendActivity.class.getSimpleName();

	/**
	 * 支持tab左右滑动标题indicatior
	 */
	private SimpleViewPagerIndicator mIndicator;

	/**
	 * 支持左右滑动的tab
	 */
	private ViewPager mViewPager;
	/**
	 * tab布局对应的fragment
	 */
	private Fragment[] mFragments;
	/**
	 * 标题
	 */
	private String[] mTitles;

	/**
	 * 适配器
	 */
	private FragmentPagerAdapter mAdapter;

	/**
	 * getStringExtra returns null when the extra is absent, so this can become null before it is
	 * handed to the receive fragment.
	 */
	private String mCurrentLoginUserName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rp_activity_flow_receive_and_send);
		init();
	}

	private void init() {

		initView();
		initData();
		setWidgetListener();
	}

	private void initView() {
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

	}

	private void initData() {

		Intent intent = getIntent();
		if (intent != null) {
			mCurrentLoginUserName = intent.getStringExtra("Current_login_UserName");
		}
		actionBarTitle.setText(getString(R.string.red_sdk_flow_redpacket));

		mTitles = new String[2];
		mTitles[0] = getString(R.string.tab_fragment_title_get);
		mTitles[1] = getString(R.string.tab_fragment_title_send);

		// Sized from mTitles, so getCount and getItem cover the same positions, 0 and 1.
		mFragments = new Fragment[mTitles.length];
		//流量账单收
		mFragments[0] = TabFragmentFlowReceive.newInstance(mTitles[0], mCurrentLoginUserName);
		//流量账单发
		mFragments[1] = TabFragmentFlowSend.newInstance(mTitles[1]);
		
		// The listeners below cast the indicator's children 0 and 1 to TextView, so those two
		// children must exist once the titles are set.
		mIndicator.setTitles(mTitles);
		// getItem hands back the pre-built instances instead of creating new ones.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {

				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {

				return mFragments[position];
			}

		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
	}

	private void setWidgetListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentItem) {
				TextView tabTextLeft = (TextView) mIndicator.getChildAt(0);
				TextView tabTextRight = (TextView) mIndicator.getChildAt(1);

				// Any position other than 0 colours the right tab as selected; with two pages that
				// is position 1.
				if (currentItem == 0) {
					tabTextLeft.setTextColor(Color.parseColor("#ff635d"));
					tabTextRight.setTextColor(Color.parseColor("#222222"));
				} else {
					tabTextLeft.setTextColor(Color.parseColor("#222222"));
					tabTextRight.setTextColor(Color.parseColor("#ff635d"));
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// For example, swiping halfway from the first tab to the second passes position 0
				// with offset 0.5.
				mIndicator.scroll(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Posted to the indicator's queue, so it runs after the current setup returns and the
		// indicator's children are in place; the initial highlight uses "#fd4e4e", a slightly
		// different red from the swipe handler's.
		mIndicator.post(new Runnable() {

			@Override
			public void run() {
				TextView tabTextLeft = (TextView) mIndicator.getChildAt(0);
				TextView tabTextRight = (TextView) mIndicator.getChildAt(1);

				int currentItem = mViewPager.getCurrentItem();
				if (currentItem == 0) {
					tabTextLeft.setTextColor(Color.parseColor("#fd4e4e"));
					tabTextRight.setTextColor(Color.parseColor("#222222"));
				} else {
					tabTextLeft.setTextColor(Color.parseColor("#222222"));
					tabTextRight.setTextColor(Color.parseColor("#fd4e4e"));
				}
				// Aligns the indicator with whatever page the pager opened on.
				mIndicator.setCurrentPosition(currentItem);
			}
		});

		mIndicator.setTabChangeListener(new SimpleViewPagerIndicator.ChaneTabListener() {

			@Override
			public void changeTab(int position) {
				// Moving the pager fires onPageSelected, which recolours the tab titles.
				mViewPager.setCurrentItem(position);

			}
		});
	}

}
