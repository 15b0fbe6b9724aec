/*
 * Turns the list of business info entries into one fragment per entry, choosing the fragment class
 * from busiType, and supplies them to a ViewPager with a tab title for each type. The fragments
 * are built up front in the constructor and kept in mFragments, whose indices match the list's, so
 * getItem, getCount and getPageTitle all look up the same entry by position.
 */
package com.obvalin.onlinehall.mvp.scheduledservice;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvalin.onlinehall.http.response.bean.ScheduleServiceResponse;
import com.obvalin.onlinehall.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	@SuppressWarnings("unused")
	private final String TAG = "Online_Hall_ViewPagerAdapter";
	private Context context;
	private List<Fragment> mFragments;
	private List<ScheduleServiceResponse.BusicInfos> busiinfolist = new ArrayList<ScheduleServiceResponse.BusicInfos>();

	public ViewPagerAdapter(FragmentManager fm, Context context, List<ScheduleServiceResponse.BusicInfos> mBusiinfolist) {
		super(fm);
		this.context = context;
		this.busiinfolist = mBusiinfolist;
		mFragments = new ArrayList<Fragment>();

		int size = busiinfolist.size();
		LogF.e(TAG, "size = " + size);
		// Every branch adds exactly one fragment, so mFragments stays the same size as
		// busiinfolist. For example, entries typed "01" then "05" give a BasicServiceFragment then
		// an OtherServiceFragment.
		for (int i = 0; i < size; i++) {
			ScheduleServiceResponse.BusicInfos mBusicInfos = busiinfolist.get(i);
			String type = mBusicInfos.busiType;
			Fragment mFragment;
			if (type.equals("01")) {
				mFragment = BasicServiceFragment.newInstance("", mBusicInfos.busiInfo);
				mFragments.add(mFragment);
			} else if (type.equals("02")) {
				mFragment = AppreciationServiceFragment.newInstance("", mBusicInfos.busiInfo);
				mFragments.add(mFragment);
			} else if (type.equals("03")) {
				mFragment = FuncServiceFragment.newInstance("", mBusicInfos.busiInfo);
				mFragments.add(mFragment);
			}else if (type.equals("04")) {
				mFragment = OtherServiceFragment.newInstance("", mBusicInfos.busiInfo);
				mFragments.add(mFragment);
			}else {
				mFragment = OtherServiceFragment.newInstance("", mBusicInfos.busiInfo);
				mFragments.add(mFragment);
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		LogF.e(TAG, "getItem position = " + position);
		return mFragments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id, so the fragment manager keys each page by its index.
		return position;
	}

	@Override
	public int getCount() {
		// Counts from the source list, which matches the size of mFragments.
		return busiinfolist == null ? 0 : busiinfolist.size();
	}


	@Override
	public CharSequence getPageTitle(int position) {
		ScheduleServiceResponse.BusicInfos mBusicInfos = busiinfolist.get(position);
		// Maps "01" to "04" to their category titles. Any other type still gets a page but has an
		// empty title.
		return "01".equals(mBusicInfos.busiType) ? "套餐类" : "02".equals(mBusicInfos.busiType) ? "增值业务类"
				: "03".equals(mBusicInfos.busiType) ? "服务功能类" : "04".equals(mBusicInfos.busiType) ?"其它类" :"";
	}
}
