/*
 * Loads data for the home screen by building request maps for banners, menus and user info and
 * sending each through a datasource. Each result or failure is passed back to the view. The
 * constructor takes its context from view.getActivityContext(), so the view must have one before
 * the presenter is created. The user info callback builds a welcome string from the province and
 * the account status before handing the response on.
 */
package com.obvalin.onlinehall.mvp.home;

import android.content.Context;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.datasource.LoginThreeDatasource;
import com.obvalin.onlinehall.http.datasource.QueryBannersDatasource;
import com.obvalin.onlinehall.http.datasource.QueryMenusDatasource;
import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.IcmBannersBean;
import com.obvalin.onlinehall.http.request.bean.IcmMenusBean;
import com.obvalin.onlinehall.http.request.bean.UserInfoBean;
import com.obvalin.onlinehall.http.response.bean.IcmBannersResponse;
import com.obvalin.onlinehall.http.response.bean.IcmMenusResponse;
import com.obvalin.onlinehall.http.response.bean.UserInfoResponse;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.TextUtil;

import java.util.Map;

/**
 * SDK本地调用首页的数据加载（用户信息、广告位、菜单）
 *
 */
public class LocalSDKPresenter implements StartOnlineHallContract.SDKPresenter {
    private final String TAG = "Online_Hall_LocalSDKPresenter";

    private Context context;
    private QueryBannersDatasource queryBannersDatasource;
    private QueryMenusDatasource queryMenusDatasource;
    private LoginThreeDatasource datasource;
    private StartOnlineHallContract.SDKView view;

    /**
     * Each datasource is obtained through getInstance with the view's context, which is also used
     * later to build request beans.
     */
    public LocalSDKPresenter(StartOnlineHallContract.SDKView view) {
        this.view = view;
        context = view.getActivityContext();
        queryBannersDatasource = QueryBannersDatasource.getInstance(context);
        queryMenusDatasource = QueryMenusDatasource.getInstance(context);
        datasource = LoginThreeDatasource.getInstance(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void getBanners() {
        // Every request follows the same steps: build a BusinessBean from the context, wrap it in
        // a request bean, call setRequestBean, then read the body map with getRequestBody.
        BusinessBean businessBean = CreateBusinessBean.createBusinessBean(context);
        IcmBannersBean bannersBean = new IcmBannersBean(businessBean);
        bannersBean.setRequestBean();
        Map<String, String> map = bannersBean.getRequestBody();
        queryBannersDatasource.getIcmBanners(map, new ISource.LoadDataCallback<IcmBannersResponse>() {
            @Override
            public void onResponse(IcmBannersResponse response) {
                LogF.d(TAG, "getIcmBanners response = " + response.toString());
                // The response is passed on without a null check. The view hides the carousel when
                // the list is empty.
                view.setViewPagerAdapter(response);
            }

            @Override
            public void onFailue(String message) {
                LogF.e(TAG, "getIcmBanners onFailue, message = " + message);
                view.getBannersFailue(message);
            }
        });
    }

    @Override
    public void getMenus() {
        BusinessBean businessBean = CreateBusinessBean.createBusinessBean(context);
        IcmMenusBean icmMenusBean = new IcmMenusBean(businessBean);
        icmMenusBean.setRequestBean();
        Map<String, String> map = icmMenusBean.getRequestBody();
        queryMenusDatasource.queryMenus(map, new ISource.LoadDataCallback<IcmMenusResponse>() {
            @Override
            public void onResponse(IcmMenusResponse response) {
                LogF.d(TAG, "queryMenus response = " + response.toString());
                view.setRecyclerAdapter(response);
            }

            @Override
            public void onFailue(String message) {
                LogF.e(TAG, "queryMenus onFailue, message = " + message);
                // Menu failures use the same view callback as user info failures.
                view.doLoginFailue(message);
            }
        });
    }

    @Override
    public void queryUserInfo() {
        BusinessBean businessBean = CreateBusinessBean.createBusinessBean(view.getActivityContext());
        UserInfoBean bean = new UserInfoBean(businessBean);
        bean.setRequestBean();
        Map<String, String> temp = bean.getRequestBody();
        datasource.queryUserInfo(temp, new ISource.LoadDataCallback<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse response) {
                LogF.d(TAG, "queryUserInfo response = " + response.toString());
                StringBuilder sb = new StringBuilder();
                // The welcome text is the province name from TextUtil.getProvince followed by a
                // status message. "00" and "03" give the welcome message, "01" and "02" say
                // service is stopped for arrears, "04" says it is suspended, and any other code
                // keeps the welcome default.
                sb.append(TextUtil.getProvince(response.userinfo.province));
                String status = "欢迎您！";
                if (response.userinfo.userStatus.equals("00") || response.userinfo.userStatus.equals("03")) {
                    status = "欢迎您！";
                } else if (response.userinfo.userStatus.equals("02") || response.userinfo.userStatus.equals("01")) {
                    status = "您已欠费停机！";
                } else if (response.userinfo.userStatus.equals("04")) {
                    status = "您已暂停使用！";
                }
                sb.append(status);
                // The fragment shows this text right after the phone number.
                response.userinfo.welcome = sb.toString();
                view.setUserInfo(response);
            }

            @Override
            public void onFailue(String message) {
                LogF.e(TAG, "queryUserInfo onFailue, message = " + message);
                view.doLoginFailue(message);
            }
        });
    }
}
