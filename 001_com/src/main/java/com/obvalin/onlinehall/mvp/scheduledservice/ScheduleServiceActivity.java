/*
 * Shows the schedule service screen. On creation it builds a ScheduleServicePresenter around
 * itself, and asks it to query business descriptions only when the network is connected; otherwise
 * it shows a toast. The presenter reports back through doSuccess, which builds a ViewPagerAdapter
 * from the returned busiinfolist and binds the pager to the tab strip, so tabs appear only after a
 * successful response.
 */
package com.obvalin.onlinehall.mvp.scheduledservice;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.BaseActivity;
import com.obvalin.onlinehall.http.response.bean.ScheduleServiceResponse;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.SystemUtils;
import com.obvalin.onlinehall.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ScheduleServiceActivity extends BaseActivity implements
		ScheduleServiceContract.View {
	private PagerSlidingTabStrip mServiceTab;
	private ViewPager mServiceViewPager;
	private List<ScheduleServiceResponse.BusicInfos> list = new ArrayList<ScheduleServiceResponse.BusicInfos>();
	private ViewPagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_hall_activity_schedule_service);
		setTitle(getResources().getString(R.string.schedule_service_desc));
		// The presenter's constructor calls setPresenter, which is empty here, so this assignment
		// is what keeps the presenter reference.
		presenter = new ScheduleServicePresenter(this);
		if (SystemUtils.isNetworkConnected(this)) {
			presenter.queryBusiDesc();
		} else {
			Toast.makeText(this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
		mServiceTab = (PagerSlidingTabStrip) findViewById(R.id.service_tab);
		mServiceViewPager = (ViewPager) findViewById(R.id.service_viewpager);

	}

	@Override
	protected void onBackClicked() {
		super.onBackClicked();
		// Records a buried point with a fixed code each time the back action is handled, after the
		// base handling has run.
		SdkManager.getInstance().buriedPoint("000016");
	}

	@Override
	public void setPresenter(ScheduleServiceContract.Presenter presenter) {
	}

	@Override
	public Context getActivityContext() {
		return this;
	}

	@Override
	public void doSuccess(ScheduleServiceResponse mQueryBusiInfo) {
		// Each success builds a new adapter that replaces any earlier one. setViewPager is called
		// after setAdapter so that the tab strip can read the pages from the adapter.
		mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this,
				mQueryBusiInfo.busiinfolist);
		mServiceViewPager.setAdapter(mPagerAdapter);
		mServiceTab.setViewPager(mServiceViewPager);
		mServiceTab.setTextColor(getResources().getColor(R.color.color_black));

	}

	@Override
	public void doFailue(String message) {
	}

	private ScheduleServiceContract.Presenter presenter;
}
