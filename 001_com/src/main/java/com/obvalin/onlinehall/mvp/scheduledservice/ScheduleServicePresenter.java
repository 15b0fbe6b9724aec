/*
 * Fetches business descriptions for the view. The constructor registers the presenter with the
 * view and takes the QueryBusiDatasource instance for the view's context. queryBusiDesc builds a
 * request from a business bean, sends it, and passes the outcome to doSuccess or doFailue.
 */
package com.obvalin.onlinehall.mvp.scheduledservice;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.datasource.QueryBusiDatasource;
import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.ScheduleServiceRequestBean;
import com.obvalin.onlinehall.http.response.bean.ScheduleServiceResponse;

/**
 * 业务说明的业务逻辑实现类
 **/
public class ScheduleServicePresenter implements ScheduleServiceContract.Presenter {

	public ScheduleServicePresenter(ScheduleServiceContract.View view) {
		this.view = view;
		// The context for the datasource lookup comes from the view, so the view must be able to
		// supply its context while the presenter is being constructed.
		this.view.setPresenter(this);
		datasource = QueryBusiDatasource.getInstance(view.getActivityContext());
	}

	@Override
	public void start() {

	}

	@Override
	public void queryBusiDesc() {
		BusinessBean businessBean = CreateBusinessBean.createBusinessBean(view.getActivityContext());
		ScheduleServiceRequestBean ScheduleServiceRequestBean = new ScheduleServiceRequestBean(businessBean);
		ScheduleServiceRequestBean.setRequestBean();
		// Each query gets a fresh callback that keeps no state and forwards the response or the
		// message unchanged to the view.
		datasource.queryBusiInfo(ScheduleServiceRequestBean.getRequestBody(), new ISource.LoadDataCallback<ScheduleServiceResponse>() {
			@Override
			public void onResponse(ScheduleServiceResponse mQueryBusiInfo) {
				view.doSuccess(mQueryBusiInfo);
			}

			@Override
			public void onFailue(String message) {
				view.doFailue(message);
			}
		});
	}

	private ScheduleServiceContract.View view;
	private QueryBusiDatasource datasource;
}
