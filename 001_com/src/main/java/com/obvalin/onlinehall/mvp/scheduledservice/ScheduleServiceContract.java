/*
 * Pairs a view, which receives either a query result or a failure message, with a presenter whose
 * one extra action starts the business description query.
 */
package com.obvalin.onlinehall.mvp.scheduledservice;

import com.obvalin.onlinehall.base.BasePresenter;
import com.obvalin.onlinehall.base.BaseView;
import com.obvalin.onlinehall.http.response.bean.ScheduleServiceResponse;

/**
 * 业务说明
 * **/
public interface ScheduleServiceContract {
	public interface View extends BaseView<Presenter> {
		void doSuccess(ScheduleServiceResponse mQueryBusiInfo);
		void doFailue(String message);
	}

	public interface Presenter extends BasePresenter {
		void queryBusiDesc();
	}
}
