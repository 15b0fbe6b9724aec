/*
 * Pairs the views and presenters of the online hall home screen. View and Presenter serve
 * StartOnlineHallActivity: the activity calls login with the current time and queryLonginH5 with a
 * callback, and login results come back through doLoginSuccess or doLoginFailue. SDKView and
 * SDKPresenter cover loading of banners, menus and user info, with each result arriving through a
 * matching setter or a failure method.
 */
package com.obvalin.onlinehall.mvp.home;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.base.BasePresenter;
import com.obvalin.onlinehall.base.BaseView;
import com.obvalin.onlinehall.http.response.bean.IcmBannersResponse;
import com.obvalin.onlinehall.http.response.bean.IcmMenusResponse;
import com.obvalin.onlinehall.http.response.bean.LoginH5Response;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.response.bean.UserInfoResponse;

public interface StartOnlineHallContract {
    interface View extends BaseView<Presenter> {
        void doLoginSuccess(LoginThreeResponse response);

        void doLoginFailue(String message);
    }

    interface Presenter extends BasePresenter {
        void queryLonginH5(String string, ISource.LoadDataCallback<LoginH5Response> loadDataCallback);

        void login(long currentTime);
    }

    /**
     * Typed on the concrete LocalSDKPresenter rather than on SDKPresenter.
     */
    interface SDKView extends BaseView<LocalSDKPresenter> {

        void setViewPagerAdapter(IcmBannersResponse response);

        void setRecyclerAdapter(IcmMenusResponse response);

        void getBannersFailue(String message);

        void setUserInfo(UserInfoResponse response);

        void doLoginFailue(String message);
    }

    interface SDKPresenter extends BasePresenter {
        void getBanners();

        void getMenus();

        void queryUserInfo();
    }
}
