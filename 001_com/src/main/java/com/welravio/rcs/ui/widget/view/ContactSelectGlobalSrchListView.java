/*
 * Search-result list for contact selection that shows local matches and, when ERP search is
 * enabled, employee results, both through one MgForwardSearchContactSelectAdapter. Local results
 * arrive synchronously through setSrchDataSet, which starts the ERP search. The erpSrchData
 * callbacks then update the adapter and switch the list footer between loading, "not found" and
 * hidden. Views are bound in onFinishInflate, so the widget must be inflated from XML before its
 * setters run. setKeyword should be called before setSrchDataSet, because the ERP search uses the
 * stored keyword.
 */
package com.welravio.rcs.ui.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.ConvSearch;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.ui.adapter.message.MgForwardSearchContactSelectAdapter;
import com.welravio.rcs.util.ErpSrchData;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectGlobalSrchListView extends LinearLayout implements
		AdapterView.OnItemClickListener {

	private static final String TAG = "ContactSelectGroupSrchListView";
	private Context mContext;
	private ListView mSrchListView;
	private MgForwardSearchContactSelectAdapter mSearchAdapter;
	private View mContactEmptyView;
	private View mFooterView;
	private View mErpContactLoadingView;
	private View mErpContactEmptyView;
	/**
	 * Held by reference to the caller's list and changed in place: checkStranger removes from it
	 * and notityNoData adds back to it.
	 */
	private List<ConvSearch> localSrchList = null;
	/**
	 * Stays null until the first notifySrchResult callback, then holds a fresh list on each
	 * result.
	 */
	private List<Employee> erpSrchList;
	private AbsListView.OnScrollListener mScrollListener;
	private boolean isShowErpNoDataView = false; // 当ERP搜索不到结果时，是否显示"找不到结果"
	/**
	 * When false, setSrchDataSet shows only local results, hides the footer and starts no ERP
	 * search.
	 */
	private boolean isEnableSrchErp = false;
	/**
	 * Both are set only by checkStranger; mStrangeNum is non-null while an unsaved-number entry is
	 * held aside from the local list.
	 */
	private String mStrangeNum;
	private ConvSearch mStranger;
	private String keyword;

	/**
	 * Each callback posts its work with runOnUiThread, so mContext must be an Activity for the
	 * cast to succeed.
	 */
	private ErpSrchData erpSrchData = new ErpSrchData() { // erp搜索回调

		@Override
		protected void notityNoData() {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mSearchAdapter.clearErpDataSet();

					// If an entry was held aside, it is put back as the only local result, so the
					// user can still pick the number when ERP finds nothing.
					if (mStrangeNum != null) {
						localSrchList.add(mStranger);
						mSearchAdapter.setLocalDataSet(localSrchList);
						mSearchAdapter.notifyDataSetChanged();
						showErpEmptyView(); // 当ERP搜索不到结果时，显示"找不到结果"
					} else if (localSrchList == null
							|| localSrchList.isEmpty()) {
						mSearchAdapter.notifyDataSetChanged();
						showEmptyView();
					} else {
						mSearchAdapter.notifyDataSetChanged();
						showErpEmptyView(); // 当ERP搜索不到结果时，显示"找不到结果"
					}
				}
			});
		}

		@Override
		protected void notifySrchResult(final List<Employee> result) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ArrayList<Employee> tmpList = new ArrayList<Employee>();

					// The footer stays visible with "not found" only when ERP found nothing, local
					// results exist and the caller enabled the no-data view. Otherwise the footer
					// is hidden.
					if ((result == null || result.isEmpty())
							&& localSrchList != null
							&& !localSrchList.isEmpty() && isShowErpNoDataView) {
						showErpEmptyView(); // 当ERP搜索不到结果时，显示"找不到结果"
						mFooterView.setVisibility(View.VISIBLE);
					} else {
						mFooterView.setVisibility(View.GONE);

						if (result != null) {
							tmpList.addAll(result);
						}
					}

					// tmpList is empty when there are no results, so the adapter never receives
					// null here.
					erpSrchList = tmpList;
					mSearchAdapter.setErpDataSet(tmpList);
					mSearchAdapter.notifyDataSetChanged();
				}
			});
		}
	};

	public ContactSelectGlobalSrchListView(Context context) {
		super(context);
		inflateView(context);
	}

	public ContactSelectGlobalSrchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	@SuppressLint("NewApi")
	public ContactSelectGlobalSrchListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflateView(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initView();
		initData();
	}

	private void inflateView(Context context) {
		mContext = context;

		LayoutInflater.from(context).inflate(
				R.layout.contact_select_global_search_list_view, this);
		// Inflated with no parent, so the footer is not attached here; initView adds it to the
		// list as a footer.
		mFooterView = LayoutInflater
				.from(context)
				.inflate(
						R.layout.contact_select_global_search_list_footerview,
						null);

	}

	/**
	 * Runs only from onFinishInflate; until then mSearchAdapter and the view fields are null.
	 */
	private void initView() {
		mSrchListView = (ListView) findViewById(R.id.contact_search_listview);
		mContactEmptyView = findViewById(R.id.contact_empty_view);
		mErpContactLoadingView = mFooterView
				.findViewById(R.id.erp_contact_loading);
		mErpContactEmptyView = mFooterView
				.findViewById(R.id.erp_contact_empty_view);

		// A failure loading or starting the animation is only logged, and list setup continues
		// without it.
		try {
			AnimationDrawable erpLoadingAnimation = (AnimationDrawable) getResources()
					.getDrawable(R.drawable.loading_chick_animation);
			ImageView loadingImageView = (ImageView) mErpContactLoadingView
					.findViewById(R.id.img_loading);

			loadingImageView.setImageDrawable(erpLoadingAnimation);
			erpLoadingAnimation.start();
		} catch (Exception e) {
			LogF.e(TAG, e.toString());
		}

		mSearchAdapter = new MgForwardSearchContactSelectAdapter(mContext);

		// The footer is added before setAdapter, which older ListView versions require.
		mSrchListView.addFooterView(mFooterView);
		mSrchListView.setAdapter(mSearchAdapter);
		addListener();
	}

	private void initSrchView() {
		mSrchListView.setVisibility(View.VISIBLE);
		mContactEmptyView.setVisibility(View.GONE);
	}

	private void showEmptyView() {
		mSrchListView.setVisibility(View.GONE);
		mContactEmptyView.setVisibility(View.VISIBLE);
	}

	private void showErpEmptyView() {
		mErpContactLoadingView.setVisibility(View.GONE);
		mErpContactEmptyView.setVisibility(View.VISIBLE);
	}

	private void showErpLoadingView() {
		mErpContactEmptyView.setVisibility(View.GONE);
		mErpContactLoadingView.setVisibility(View.VISIBLE);
	}

	private void initData() {
	}

	private void addListener() {
		mFooterView.setOnClickListener(new OnClickListener() { // Erp加载按钮

					@Override
					public void onClick(View v) {
					}

				});

		mSrchListView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Scroll events are forwarded only when a listener was set through
						// setOnScollListener.
						if (mScrollListener != null) {
							mScrollListener.onScrollStateChanged(view, scrollState);
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
	}

	public void setIsShowErpNoDataView(boolean isShow) {
		isShowErpNoDataView = isShow;
	}

	public void setIsShowContactNumber(boolean isShow) {
		mSearchAdapter.setIsShowContactNumber(isShow);
	}

	/**
	 * Order matters here. The unsaved-number entry is pulled out before the adapter gets the list,
	 * stale ERP rows are cleared, and only then is the ERP search started with the stored keyword
	 * and the loading footer shown.
	 */
	public void setSrchDataSet(List<ConvSearch> convRecords) {
		this.initSrchView();
		this.localSrchList = convRecords;

		if (isEnableSrchErp) {
			checkStranger();
		}

		mSearchAdapter.clearErpDataSet();
		mSearchAdapter.setLocalDataSet(localSrchList);
		mSearchAdapter.notifyDataSetChanged();

		if (isEnableSrchErp) {
			erpSrchData.startErpSrch(keyword); // 开始搜索ERP
			showErpLoadingView();
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	// A single result of this type holds an unsaved number; keep it aside until the ERP search ends
	private void checkStranger() {
		// Reset on each search, so an entry from an earlier search is not restored later.
		mStrangeNum = null;

		// For example, a list holding exactly one entry of this type becomes empty, and
		// mStrangeNum gets the min-match form of that entry's address. A list of two entries is
		// left unchanged.
		if (localSrchList.size() == 1
				&& localSrchList.get(0).type == 66048) {
			mStrangeNum = PhoneNumUtilsEx
					.getMinMatchNumber(localSrchList.get(0).address);
			mStranger = localSrchList.remove(0);
		}
	}

	/**
	 * The keyword is stored for the next ERP search started by setSrchDataSet and is also passed
	 * to the adapter.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		mSearchAdapter.setKeyWord(keyword);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		mSrchListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Only scroll-state changes reach this listener; onScroll calls are not forwarded.
	 */
	public void setOnScollListener(AbsListView.OnScrollListener listener) {
		mScrollListener = listener;
	}

	public List<Employee> getErpSrchList() {
		return erpSrchList;
	}

	/**
	 * The count excludes an entry that checkStranger has removed and not yet put back.
	 */
	public int getLocalSrchCount() {
		return localSrchList.size();
	}

	public void setIsEnableSrchErp(boolean isEnableSrchErp) {
		this.isEnableSrchErp = isEnableSrchErp;
	}

}
