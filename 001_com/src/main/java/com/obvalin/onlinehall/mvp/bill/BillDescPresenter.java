/*
 * Loads the bill history and turns its last six monthly totals into a chart series for the view.
 * The constructor binds this presenter to the view and gets the data source from the view's
 * activity context. loadBill sends the request, and the callback fills the shared values and moths
 * arrays. It then calls setLineSet before doSuccess, or calls doFailue on failure.
 */
package com.obvalin.onlinehall.mvp.bill;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.http.datasource.QueryBillDescDatasource;
import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.BillRequestBean;
import com.obvalin.onlinehall.http.response.bean.BillResponse;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.view.chart.model.LineSet;

import java.util.Collections;
import java.util.List;

/**
 * @类名: BillDescPresenter
 * @描述: 账单详情MVP添加
 */
public class BillDescPresenter implements BillDescContract.Presenter {
	private final String TAG = "Online_Hall_BillDescPresenter";
	private BillDescContract.View view;
	private QueryBillDescDatasource datasource;
	/**
	 * Both arrays have six slots that persist across calls, so a slot not written by a load keeps
	 * what it held before, which starts as 0 and the placeholder label.
	 */
	private float[] values = new float[]{0, 0, 0, 0, 0, 0};//LineSet的集合
	private String[] moths = new String[]{"无","无","无","无","无","无"};//默认无

	private String mothUnit = "月";
	
	/**
	 * 构造器
	 * @param view
     */
	public BillDescPresenter(BillDescContract.View view) {
		this.view = view;
		view.setPresenter(this);
		datasource = QueryBillDescDatasource.getInstance(view.getActivityContext());
	}
	
	
	@Override
	public void start() {
	}

	/**
     * 设置默认数据
     * @return
     */
	private LineSet setDatas() {
		LineSet monthBills = new LineSet(moths, values);
		monthBills.setDotsColor(view.getResources().getColor(R.color.home_text_color));
		monthBills.setColor(view.getResources().getColor(R.color.home_text_color));
		monthBills.setSmooth(false);
		return monthBills;
	}

	@Override
	public void loadBill() {
		//获得默认的
		BusinessBean businessBean = CreateBusinessBean.createBusinessBean(view.getActivityContext());
		BillRequestBean billRequestBean = new BillRequestBean(businessBean, "", "");
		billRequestBean.setRequestBean();

		datasource.queryBill(billRequestBean.getRequestBody(), new ISource.LoadDataCallback<BillResponse>() {
			@Override
			public void onResponse(BillResponse response) {

				List<BillResponse.BillRec.HistoryBillInfo> mBillList =  response.billrec.historyBillInfo;
				// The response list is reversed in place, so the list later passed to setLineSet
				// is in this reversed order as well.
				Collections.reverse(mBillList);
				// Past six months, the chart keeps the newest six.
				int skip = Math.max(0, mBillList.size() - values.length);
				// With 8 bills, skip is 2 and i runs from 0 to 5, reading entries 2 to 7. With 4
				// bills, skip is 0 and only slots 0 to 3 are written.
				for(int i=0; i<mBillList.size() - skip; i++){
					BillResponse.BillRec.HistoryBillInfo historyBillInfo = mBillList.get(skip + i);

					String totBill = historyBillInfo.totalBill;
					values[i] = Float.valueOf(totBill);
					moths[i] = historyBillInfo.inBill + mothUnit;
					LogF.i(TAG,"和飞信 账单 ：月份： "+moths[i]+"账单："+values[i]);
				}

				view.setLineSet(setDatas(),mBillList);
				//成功
				view.doSuccess(response);

			}

			@Override
			public void onFailue(String println) {
				view.doFailue(println);
			}
		});
	}
}
