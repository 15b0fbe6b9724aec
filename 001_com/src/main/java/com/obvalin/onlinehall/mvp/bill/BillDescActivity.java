package com.obvalin.onlinehall.mvp.bill;

import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.ArrowClickListener;
import com.obvalin.onlinehall.base.BaseActivity;
import com.obvalin.onlinehall.http.response.bean.BillListBean;
import com.obvalin.onlinehall.http.response.bean.BillResponse;
import com.obvalin.onlinehall.utils.ToastUtil;
import com.obvalin.onlinehall.view.chart.LineChartView;
import com.obvalin.onlinehall.view.chart.model.LineSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情：近几个月的账单折线图，和按月份展开的账单科目列表。
 */
public class BillDescActivity extends BaseActivity implements BillDescContract.View {
	private BillDescContract.Presenter mPresenter;
	private LineChartView mChartView;
	private ExpandableListView mBillListView;
	/**
	 * The adapter holds this same list, so setLineSet refills it in place instead of replacing it.
	 */
	private final List<BillListBean> mBillRows = new ArrayList<BillListBean>();
	private BillExpandableListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_hall_activity_bill_desc);
		setTitle(getString(R.string.online_hall_bill_title));
		mChartView = (LineChartView) findViewById(R.id.bill_line_chart);
		mBillListView = (ExpandableListView) findViewById(R.id.bill_list_view);
		mAdapter = new BillExpandableListAdapter(this, mBillRows);
		// The adapter reports the group's current state, so an expanded group is collapsed and a
		// collapsed one is expanded.
		mAdapter.setArrowClickListener(new ArrowClickListener() {
			@Override
			public void OnClickListener(int groupPosition, boolean isExpanded) {
				if (isExpanded) {
					mBillListView.collapseGroup(groupPosition);
				} else {
					mBillListView.expandGroup(groupPosition);
				}
			}
		});
		mBillListView.setAdapter(mAdapter);
		// mPresenter is assigned only by setPresenter, and loadBill on the next line needs it to
		// be set by then.
		new BillDescPresenter(this);
		mPresenter.loadBill();
	}

	@Override
	public void doSuccess(BillResponse billResponse) {
	}

	@Override
	public void doFailue(String println) {
		ToastUtil.showToast(this, println);
	}

	/** One month header row, then one row per fee category of that month. */
	@Override
	public void setLineSet(LineSet monthBills, List<BillResponse.BillRec.HistoryBillInfo> mBillList) {
		mChartView.setData(monthBills);
		// Cleared first, so calling again rebuilds the rows rather than adding to them.
		mBillRows.clear();
		// For example, two months with three and one fee categories give 1+3+1+1 = 6 rows. The
		// months stay in list order. month.billMaterial must not be null.
		for (BillResponse.BillRec.HistoryBillInfo month : mBillList) {
			BillListBean header = new BillListBean();
			header.type = 1;
			header.inBill = month.inBill;
			header.totalBill = month.totalBill;
			mBillRows.add(header);
			for (BillResponse.BillRec.HistoryBillInfo.BillMaterial material : month.billMaterial) {
				BillListBean row = new BillListBean();
				row.type = 2;
				row.billEntries = material.billEntries;
				row.billEntriesValue = material.billEntriesValue;
				row.thirdBillMaterialInfo = material.thirdBillMaterialInfo;
				mBillRows.add(row);
			}
		}
		// The chart is redrawn through setData; the list redraws only on this call.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setPresenter(BillDescContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public Context getActivityContext() {
		return this;
	}
}
