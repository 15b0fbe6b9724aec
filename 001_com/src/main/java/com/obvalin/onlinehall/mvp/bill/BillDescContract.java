/*
 * Defines how the bill detail screen and its presenter talk: loadBill starts the fetch, and the
 * presenter answers through the view with setLineSet and doSuccess on success, or doFailue on
 * failure.
 */
package com.obvalin.onlinehall.mvp.bill;

import com.obvalin.onlinehall.base.BasePresenter;
import com.obvalin.onlinehall.base.BaseView;
import com.obvalin.onlinehall.http.response.bean.BillResponse;
import com.obvalin.onlinehall.view.chart.model.LineSet;

import java.util.List;

/**
 * @类名: BillDescContract
 * @描述: 账单详情添加MVP
 */
public interface BillDescContract {

	interface View extends BaseView<Presenter> {
		/**
		 * 成功返回的数据
		 * @param billResponse
         */
		void doSuccess(BillResponse billResponse);

		/**
		 * 失败
		 * @param println
         */
		void doFailue(String println);

		/**
		 * 获取账单集合
		 * @param monthBills
         */
		void setLineSet(LineSet monthBills, List<BillResponse.BillRec.HistoryBillInfo> mBillList);
	}

	interface Presenter extends BasePresenter {
		/**
		 * 加载账单
		 */
		void loadBill();
	}

}
