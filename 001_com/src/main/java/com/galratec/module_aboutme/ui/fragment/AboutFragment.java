/*
 * Shows the about page: a version label, rows that open in-app browser pages or activities, and a
 * badge marking an available update. initViews binds the views and makes this fragment the click
 * listener of every row; initData builds the progress dialog, starts the presenter, and then sets
 * the badge from the stored update flag. The presenter calls back through updateVersionName and
 * toggleProgressDialog. In onClick the introduction, newbie-guide and share rows act without a
 * network check, while every later row first needs a connection and otherwise shows a toast and
 * returns.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.HttpUrl;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.ui.utils.version.VersionUpdate;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.AboutContract;
import com.galratec.module_aboutme.ui.activity.ShareApplicationActivity;
import com.galratec.module_aboutme.ui.activity.UploadLogActivity;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class AboutFragment extends BaseFragment implements AboutContract.View, View.OnClickListener {

    /**
     * Base text sizes that onAppFontSizeChanged multiplies by the capped scale: at 1.6 the version
     * label becomes 14 × 1.6 = 22.4 and the row labels 16 × 1.6 = 25.6.
     */
    private static final float APP_VERSION_FONT_SIZE = 14f;
    private static final float CHECK_UPDATE_FONT_SIZE = 16f;
    private TextView mAppVersion;
    private RelativeLayout mCheckUpLayout;
    private TextView mCheckUp;
    private ImageView mHasNewVersion;
    private RelativeLayout mNewerGuildLayout;
    private TextView mNewerGuild;
    private RelativeLayout mIntroduceLayout;
    private TextView mIntroduce;
    private RelativeLayout mShareAppLayout;
    private TextView mShareApp;
    private RelativeLayout mUploadLogLayout;
    private TextView mUploadLog;
    private RelativeLayout mCollectionInfoListRl;
    private RelativeLayout mOtherInfoShareRl;
    /**
     * Injected through setPresenter, which has to run before initData because initData calls start
     * on it without a null check.
     */
    private AboutContract.Presenter mPresenter;
    /**
     * Built only in initData, so toggleProgressDialog works only after initData has run.
     */
    private ProgressDialog mProgressDialog;
    private TextView mAgreeText;
    private RelativeLayout mAgreeLayout;
    private TextView mPrivacyText;
    private View mPrivacyLayout;
    private View mScoreLayout;
    private TextView mScoreAppText;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected void onAppFontSizeChanged(float scaledDensity) {
        super.onAppFontSizeChanged(scaledDensity);
        // The scale is capped, so a density of 2.0 gives row labels of 16 × 1.6 = 25.6 rather than
        // 32. Every view used below is bound in initViews, so this needs initViews to have run
        // first.
        if (scaledDensity > 1.6f) {
            scaledDensity = 1.6f;
        }
        mAppVersion.setTextSize(APP_VERSION_FONT_SIZE * scaledDensity);
        mCheckUp.setTextSize(CHECK_UPDATE_FONT_SIZE * scaledDensity);
        mIntroduce.setTextSize(CHECK_UPDATE_FONT_SIZE * scaledDensity);
        mNewerGuild.setTextSize(CHECK_UPDATE_FONT_SIZE * scaledDensity);
        mShareApp.setTextSize(CHECK_UPDATE_FONT_SIZE * scaledDensity);
        mUploadLog.setTextSize(CHECK_UPDATE_FONT_SIZE * scaledDensity);
        mAgreeText.setTextSize(CHECK_UPDATE_FONT_SIZE * scaledDensity);
        mPrivacyText.setTextSize(CHECK_UPDATE_FONT_SIZE * scaledDensity);
        mScoreAppText.setTextSize(CHECK_UPDATE_FONT_SIZE * scaledDensity);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mAppVersion = (TextView) rootView.findViewById(R.id.version);
        mCheckUpLayout = (RelativeLayout) rootView.findViewById(R.id.check_update_layout);
        mCheckUp = (TextView) rootView.findViewById(R.id.check_update_text);

        // 新版本标记
        mHasNewVersion = (ImageView) rootView.findViewById(R.id.check_update_has_new_update);
        mNewerGuildLayout = (RelativeLayout) rootView.findViewById(R.id.newer_guide_layout);
        mNewerGuild = (TextView) rootView.findViewById(R.id.newer_guide_text);
        mIntroduceLayout = (RelativeLayout) rootView.findViewById(R.id.introduce_layout);
        mIntroduce = (TextView) rootView.findViewById(R.id.introduce_text);
        mShareAppLayout = (RelativeLayout) rootView.findViewById(R.id.share_app_layout);
        mShareApp = (TextView) rootView.findViewById(R.id.share_app_text);
        mUploadLogLayout = (RelativeLayout) rootView.findViewById(R.id.upload_log_layout);
        mUploadLog = (TextView) rootView.findViewById(R.id.upload_log_text);
        mScoreAppText = (TextView) rootView.findViewById(R.id.score_app_text);
        mCollectionInfoListRl = (RelativeLayout) rootView.findViewById(R.id.rl_info_collection_list);
        mOtherInfoShareRl = (RelativeLayout) rootView.findViewById(R.id.rl_other_info_share_list);
        mCollectionInfoListRl.setOnClickListener(this);
        mOtherInfoShareRl.setOnClickListener(this);

        mCheckUpLayout.setOnClickListener(this);
        mNewerGuildLayout.setOnClickListener(this);
        mIntroduceLayout.setOnClickListener(this);
        mShareAppLayout.setOnClickListener(this);
        mUploadLogLayout.setOnClickListener(this);
        mAgreeText = (TextView) rootView.findViewById(R.id.agree_layout_text);
        mAgreeLayout = (RelativeLayout) rootView.findViewById(R.id.agree_layout);//itme显示时，可以点击查看
        mAgreeLayout.setOnClickListener(this);
        mPrivacyText = (TextView) rootView.findViewById(R.id.tv_privacy_text);
        mPrivacyLayout = rootView.findViewById(R.id.privacy_layout);
        mPrivacyLayout.setOnClickListener(this);
        mScoreLayout = rootView.findViewById(R.id.score_app_layout);
        mScoreLayout.setOnClickListener(this);
        // The login user name comes from the main module's service. When PhoneUtils reports it is
        // not a Chinese number, the newbie-guide row is removed from layout and cannot be tapped.
        String mLoginUserAddress = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (PhoneUtils.isNotChinaNum(mLoginUserAddress)) {//不是中国号码
            mNewerGuildLayout.setVisibility(View.GONE);
        }


    }

    public void setPresenter(@NonNull AboutContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initData() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.waitting));
        // The back key can cancel the dialog, but a touch outside it cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);
        // The presenter is started first, and then the badge is set from the stored flag that the
        // check-update tap clears.
        mPresenter.start();

        showNewVersionTag();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void updateVersionName(String versionName) {
        if (!isDebugMode(getActivity()) && versionName.contains("Beta")) {
            versionName = versionName.replace("Beta", "");
        }
        mAppVersion.setText(versionName.replace(getString(R.string.home_prinofen), ""));
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            mAppVersion.setText(versionName.replace(getString(R.string.home_prinofen), ""));
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            mAppVersion.setText(versionName.replace(getString(R.string.home_prinofen), ""));
        }
    }

    @Override
    public void toggleProgressDialog(boolean flag) {
        if (flag) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. Any exception, including the one a
     * null context causes, is caught and the method returns false.
     */
    public boolean isDebugMode(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both locals are reused across branches, and each branch that reads them assigns them
        // first.
        String url;
        boolean isOpen;

        int id = v.getId();
        // The introduction address is fixed, and HttpUrl.addLocaleParam appends the current locale
        // before the page opens.
        if (id == R.id.introduce_layout) {//功能介绍
            url = "https://help.example/introduce/page/index.html";
            String productUrl = HttpUrl.addLocaleParam(url);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(getActivity(), productUrl);
        } else if (id == R.id.newer_guide_layout) {//新手指南
            // The address and an on/off switch are both read through UrlHandler keys, and the page
            // opens only when the switch is on. The branch returns either way, so it never reaches
            // the network check below.
            url = UrlHandler.getUrl(getActivity(), "url_rcsNewbieGuide");
            isOpen = UrlHandler.getIsOpen(getActivity(), "url_rcsNewbieGuide_open");
            if (isOpen) {
                String productUrl = HttpUrl.addLocaleParam(url);
                WebConfig config = new WebConfig.Builder().errorTile(getString(R.string.guide_function)).build(productUrl);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(getActivity(), config);
            }
            return;
        } else if (R.id.share_app_layout == id) {//分享应用
            // Records a tracking event and then branches on the stored login number. A Hong Kong
            // number opens the native share activity. Any other number opens a web page whose
            // address is in the share_yunying_url resource, with token requests and the
            // activity-center option enabled. Both paths return before the network check.
            UmengUtil.buryPoint(getActivity(), "me_share", "我tab-分享客户端", 0);
            LocalManageUtil.getSelectStatus(getContext());
            String mobile = LoginDaoImpl.getInstance().queryLoginUser(mContext);
            boolean hk = NumberUtils.isHongKongPhoneNumber(mobile);
            if (hk) {
                Intent it = new Intent(getActivity(), ShareApplicationActivity.class);
                startActivity(it);
                return;
            } else {
                WebConfig config = new WebConfig.Builder().enableRequestToken(true).enableGoToActCenter(true).errorTile(getString(R.string.recommend_app)).build(getString(R.string.share_yunying_url));
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(getActivity(), config);
                return;
            }
        }
        // Every branch below needs a connection; when there is none, a toast is shown and nothing
        // else happens.
        if (!AndroidUtil.isNetworkConnected(getActivity())) {
            BaseToast.makeText(getActivity(), getActivity().getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
            return;
        }
        if (R.id.check_update_layout == id) {//检查版本
            // Starts the update check with a source tag, then clears the stored new-version flag
            // and hides the badge, so the next initData also leaves the badge hidden until that
            // flag is set again.
            VersionUpdate.getInstance().checkVersionUpdate(mContext, "from_download_direct");
            VersionUpdate.updateCheckUpdateVersionStatusToSP(false);
            showNewVersionTag(false);
        } else if (R.id.upload_log_layout == id) {//上传日志
            Intent it = new Intent(getActivity(), UploadLogActivity.class);
            startActivity(it);
        } else if (id == R.id.agree_layout) {
            // The agreement, privacy, collection-list and sharing-list rows each read an address
            // from a UrlHandler key and open it with the browser process and token requests
            // disabled. requireActivity throws IllegalStateException if the fragment is detached.
            url = UrlHandler.getUrl(mContext, "key_service_agreement_url");
            WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        } else if (id == R.id.privacy_layout) {
            url = UrlHandler.getUrl(mContext, "key_privacy_agreement_url");
            WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        } else if (id == R.id.rl_info_collection_list) {
            url = UrlHandler.getUrl(mContext, "key_url_info_collection_list");
            WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        } else if (id == R.id.rl_other_info_share_list) {
            url = UrlHandler.getUrl(mContext, "key_url_other_info_share");
            WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        } else if (id == R.id.score_app_layout) {
        }
    }

    /**
     * Opens the store details page for appPkg and returns at once when appPkg is empty. A
     * non-empty marketPkg limits the intent to that store app. Any failure to start the activity,
     * such as no app handling the market scheme, is caught and only printed.
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNewVersionTag() {
        // Reads the stored new-version flag, which the check-update tap sets to false.
        boolean show = VersionUpdate.getCheckUpdateVersionStatusToSP();
        showNewVersionTag(show);
    }

    /**
     * Shows or hides the badge. The null check makes this a no-op when it is called before
     * initViews has bound the badge.
     */
    private void showNewVersionTag(boolean show) {
        if (show) {
            if (mHasNewVersion != null) {
                mHasNewVersion.setVisibility(View.VISIBLE);
            }
        } else {
            if (mHasNewVersion != null) {
                mHasNewVersion.setVisibility(View.GONE);
            }
        }
    }
}
