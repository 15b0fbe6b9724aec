/*
 * Runs two remote queries, one for package margins and one for the remaining balance, and hands
 * each result to the same view. The constructor fetches both data sources from the view's activity
 * context. Each query then builds a request bean from CreateBusinessBean, calls setRequestBean,
 * reads the request body and passes an anonymous callback. A success goes to doQuerySuccess with a
 * tag telling the view which query answered, and a failure goes to doQueryFailue without its
 * message.
 */
package com.obvalin.onlinehall.mvp.packagemargin;

import com.obvalin.onlinehall.Constants;
import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.datasource.QueryBalanceDatasource;
import com.obvalin.onlinehall.http.datasource.QueryPackagesMarginDatasource;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.BalanceBean;
import com.obvalin.onlinehall.http.request.bean.MarginBean;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;

/**
 * 套餐余量与余额查询的业务层
 */
public class PackageMarginPresenter implements PackageMagrinContract.Presenter {

    private PackageMagrinContract.View view;
    private QueryPackagesMarginDatasource datasource;
    private QueryBalanceDatasource balanceDatasource;

    /**
     * The view must already return a usable activity context here, because both data sources are
     * obtained from it before any query can run.
     */
    public PackageMarginPresenter(PackageMagrinContract.View view) {
        this.view = view;
        datasource = QueryPackagesMarginDatasource.getInstance(view.getActivityContext());
        balanceDatasource = QueryBalanceDatasource.getInstance(view.getActivityContext());
    }

    @Override
    public void start() {

    }

    /**
     * from is passed back unchanged in the success call, so one view can tell which of its callers
     * asked for the margins.
     */
    @Override
    public void queryMargins(final String from) {
        MarginBean bean = new MarginBean(CreateBusinessBean.createBusinessBean(view.getActivityContext()));
        bean.setRequestBean();
        datasource.queryPackagesMargin(bean.getRequestBody(), new ISource.LoadDataCallback<LoginThreeResponse>() {
            @Override
            public void onResponse(LoginThreeResponse response) {
                view.doQuerySuccess(response, from);
            }

            @Override
            public void onFailue(String msg) {
                view.doQueryFailue();
            }
        });

    }

    @Override
    public void queryRemainBalance() {
        BalanceBean bean = new BalanceBean(CreateBusinessBean.createBusinessBean(view.getActivityContext()));
        bean.setRequestBean();
        balanceDatasource.queryBalance(bean.getRequestBody(), new ISource.LoadDataCallback<LoginThreeResponse>() {
            @Override
            public void onResponse(LoginThreeResponse response) {
                // Balance results reuse doQuerySuccess, and only this constant tells them apart
                // from margin results.
                view.doQuerySuccess(response, Constants.FROM_REMAIN_BLANACE);
            }

            @Override
            public void onFailue(String msg) {
                view.doQueryFailue();
            }
        });
    }
}
