/*
 * Declares the contract between the enterprise screen's presenter and its view. Presenter extends
 * BasePresenter and View extends BaseView typed on that Presenter, so each side is reached through
 * this pair of interfaces. The presenter side holds request triggers, OA selection state and
 * lifecycle hooks. The view side holds display methods for success, failure, banners, titles,
 * modules and web content. The contract does not fix which presenter call leads to which view
 * call; that is left to the implementations.
 */
package com.galratec.module_enterprise.contract;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.galratec.module_enterprise.bean.EnterpriseModuleInfoResponse;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.ui.util.EnterpriseRequestUtil;

import java.util.ArrayList;
import java.util.List;

public interface EnterpriseNativeContract {

    /**
     * The OA selection setters and getters pair up, so a value passed to setOaSelected or
     * setOaSelectedContactId is what the matching getter is expected to return.
     */
    interface Presenter extends BasePresenter {

        /**
         * Unlike the other requests, this reports its outcome through the EnterpriseRequestUtil
         * callback passed in rather than through a View method.
         */
        void exitEnterprise(String id, String enterUri, EnterpriseRequestUtil.Callback callback);

        void oaDetailRequest(String logonName, boolean showLoadingAnim, boolean isRefresh);

        void requestOaTitles();

        void onChangeEnterprise();

        boolean isShowEnterpriseModules();

        boolean isMoaEnterpriseByCurrent();

        WebConfig.MoaItem checkAndReturnMoaItem();

        void sendOpenAppLog(EnterpriseResponseModel.DetailItem item);

        void setSetDefaultTeam(boolean b);

        void sendRequest(boolean isNormal);

        void setOaSelected(String oaSelected);

        String getOaSelected();

        String getOaSelectedContactId();

        void setOaSelectedContactId(String oaSelectedContactId);

        EnterpriseResponseModel.OaTitleItem getOaSelectedOaTitleItem(String enterpriseId, String titleId);

        void onViewStart();

        void onViewDestroy();

        String getOaSelectedEnterpriseName(String enterpriseId);

        void setmIsFirstSetDefaultTeam(boolean b);
    }

    interface View extends BaseView<Presenter> {

        boolean isAttachToActivity();

        void showContent(boolean showNoNetBar, boolean isRequesting);

        void requestSuccess(boolean isRefresh);

        void requestFail();

        /**
         * Overload of requestFail that carries a message for display; callers choose which form to
         * use.
         */
        void requestFail(String message);

        void requestWebSuccess(boolean isRefresh);

        void showEnterpriseModules(ArrayList<EnterpriseModuleInfoResponse.Module> modules);

        void hideEnterPriseActionbar();

        void showBlankPager();

        void showBannerView(List<EnterpriseResponseModel.BannerItem> datas);

        void showNoNetworkView();

        void showBottomView();

        /**
         * Takes two separate lists, a main title list and a branch list, so the view can tell the
         * two groups apart.
         */
        void showTitleList(ArrayList<EnterpriseResponseModel.OaTitleItem> result, ArrayList<EnterpriseResponseModel.OaTitleItem> branchResult);

        void hideEnterpriseModules();

        void hideSpinner();

        void showApplyView(List<EnterpriseResponseModel.EnterpriseItem> datas, boolean isDefaultTeam);

        void showCustomAdvertView(List<EnterpriseResponseModel.AdvertItem> advertItems);

        boolean isInWebStatus();

        void showWorkConfigs(ArrayList<EnterpriseResponseModel.DetailItem> workConfigs);

        void showWorkBranchIconAndTitle(EnterpriseResponseModel.OaTitleItem mOaTitleItem);

        void showEmptyWebView(String url, boolean showTitleList, boolean isRefresh);

        void showSpinner();

        void hideWorkConfigs();

        /**
         * All eight parameters are Strings, so arguments passed in the wrong order still compile;
         * keep the introduce, nickname, logo, industry, size, address, phone and email order.
         */
        void showEnterImfor(String introduce, String enterpriseNickName,
                            String logoUrl, String industry, String size,
                            String enterpriseAdress, String enterpriseTelPhone,
                            String enterpriseEmail);
    }

}
