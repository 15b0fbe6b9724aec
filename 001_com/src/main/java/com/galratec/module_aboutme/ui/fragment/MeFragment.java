/*
 * Builds the "me" tab: initViews binds the profile card, the settings rows and the service rows,
 * and inflates one of two view stubs depending on whether PhoneUtils.isNotChinaNum accepts the
 * login user name, so fields owned by the other stub stay null and later code null-checks them.
 * initDataLazy creates the MePresenter, registers it and the inner receivers against the host
 * activity, and starts the profile load. The presenter then calls back into the IView methods,
 * which hop to the UI thread to draw. onResumeLazy and onPauseLazy toggle mHide, which stops
 * profile redraws while the page is paused. onClick handles every row tap by view id, first
 * sending a tracking event when the id has a label in the static property map.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.callback.HbAuthCallback;
import com.cmcc.cmrcs.android.ui.dialogs.HbAuthDialog;
import com.cmcc.cmrcs.android.ui.dialogs.RedPaperProgressDialog;
import com.cmcc.cmrcs.android.ui.fragments.HomeFragment;
import com.cmcc.cmrcs.android.ui.utils.AdConfigRequestUtil;
import com.cmcc.cmrcs.android.ui.utils.BitmapUtils;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SmsRightsUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.ui.utils.version.VersionUpdate;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.TitleBar;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.TitleBarBuilder;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.MeContract;
import com.galratec.module_aboutme.model.MyProfileCard;
import com.galratec.module_aboutme.model.gotone.SaleInfoResponeBean;
import com.galratec.module_aboutme.presenter.MePresenter;
import com.galratec.module_aboutme.ui.activity.FavoriteActivity;
import com.galratec.module_aboutme.ui.activity.MultiCallRechargeListActivity;
import com.galratec.module_aboutme.ui.activity.MultiCallRechargeManageActivity;
import com.galratec.module_aboutme.ui.activity.SettingActivity;
import com.galratec.module_aboutme.ui.activity.UserProfileShowActivity;
import com.galratec.module_aboutme.utils.AuthenticationStateLoader;
import com.galratec.module_aboutme.utils.EventTrackHelper;
import com.galratec.module_aboutme.utils.GotoneRequestUtil;
import com.galratec.module_aboutme.utils.PointGuidelineHelper;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Setting;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecalendar.CalendarProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.fendarel.module.proxys.moduleredpager.RedpagerProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the presenter's view and as the one click listener for every row, so onClick tells
 * taps apart by view id, including ids from whichever stub was inflated.
 */
public class MeFragment extends HomeFragment implements MeContract.IView, View.OnClickListener {
    private static final String TAG = "MeFragment";
    /**
     * True from onPauseLazy until the next onResumeLazy; refreshProfileUI and refreshProfilePhoto
     * check it before and inside their posted runnables, so a paused page is not redrawn.
     */
    private boolean mHide;
    /**
     * Created in initDataLazy and also registered as a broadcast receiver; onResumeLazy calls it
     * without a null check, so it relies on initDataLazy having run first.
     */
    private MePresenter mMePresenter;
    private TitleBar mTitleBar;
    private AuthStateReceiver mAuthStateReceiver;
    private RelativeLayout mRlPerson;
    /**
     * Gets the cached circle bitmap in initDataLazy and later photos from GlidePhotoLoader in
     * refreshProfilePhoto.
     */
    ImageView mHeadPhoto;
    ImageView mHeadPhotoBg;
    TextView mName;
    TextView mPhotonum;
    TextView mSign;
    RelativeLayout mWelfare;
    RelativeLayout mRedpagerLayout;
    private RelativeLayout mVoiceCharge;
    RelativeLayout mMyRightsLayout;
    RelativeLayout mOnlineHallLayout;
    TextView mWelfareText;
    private TextView mOnlineHallText;
    RedPaperProgressDialog mRedPaperProgressDialog;
    private TextView mMyRightsText;
    TextView mWfCopywriting;
    /**
     * Non-null only when the china-number stub was inflated in initViews; the points, sign,
     * balance and service views live inside it, so it serves as the guard for that whole group.
     */
    LinearLayout mChinaNumView;
    LinearLayout mGoToSignBt;
    RelativeLayout mRlSignMultiTime;
    TextView mPoint;
    TextView mPointHint;
    View mPointNew;
    TextView mNameEmptyHint;

    //多日历入口
    RelativeLayout mCalendarRl;
    TextView mCalendarTv;

    RelativeLayout mSettingApp;//app设置

    WebView mWebView;

    TextView mSettingAppText;
    //当前移动APP新版本有提示
    ImageView mHasNewTag;

    //收藏
    RelativeLayout mCollect;
    TextView mCollectText;

    //共享云盘
    RelativeLayout mCloudDiskRl;
    TextView mCloudDiskTv;

    LinearLayout mMutilCallToRechargeLayout;//充值管理子布局
    RelativeLayout mMutilCallTimeLayout;//多人通话时长管理子布局
    TextView mMutilCallNameText;
    TextView mMutilCallTime;
    TextView mMutilCallUnit;

    TextView mMoneyNameText;
    TextView mMoneyText;
    TextView mMoneyUnit;

    TextView mReminFlowNameText;
    TextView mReminFlowText;
    TextView mLiulianngUnit;

    TextView mRedpagerText;

    ImageView mWfRedDot;

    /**
     * Minutes last read from the per-number cache by loadCacheMultiCallDuration; stays 0 when
     * nothing is cached for the login number.
     */
    long leftDuration = 0;

    /**
     * Base sizes that onAppFontSizeChanged multiplies by the app font scale; e.g. a scale of 1.25
     * turns the 24 title into 30 and a 16 row text into 20.
     */
    private final float TITLE_FONT_SIZE = 24;
    private final float NAME_FONT_SIZE = 24;
    /**
     * Used in place of NAME_FONT_SIZE when the contact module reports a Sichuan enterprise,
     * matching the 18f that refreshProfileUI applies in that case.
     */
    private final float NAME_FONT_SIZE_SICHUAN = 18;
    private final float CARD_PHOTO_NUM_FONT_SIZE = 16;
    private static final float WFCOPY_WRITING_TEXT_FONT_SIZE = 14;
    private final float SETTING_ITEM_TEXT_FONT_SIZE = 16;
    private final float CHECK_USER_PROFILE_FONT_SIZE = 16;
    /**
     * Each authorisation callback in goToRedpager dismisses it only while it is showing and then
     * sets it to null, so a later callback does not dismiss it a second time.
     */
    HbAuthDialog mHbAuthDialog;
    /**
     * Maps clickable view ids to the label sent with the click tracking event; it is static and
     * filled once by the static block, and ids missing from it send no event.
     */
    private static final SparseArray<String> mPropertiesMap = new SparseArray<>();
    private ImageView mVoiceChargeRedDot;
    /**
     * Inflated instead of mChinaNumView for numbers that isNotChinaNum accepts; its root view
     * passes its own taps to onClick.
     */
    View mLayoutForMultiCall;

    /**
     * Rescales each text from its fixed base size rather than from its current size, so calling
     * again with the same scale gives the same result. Texts that live in the china-number stub
     * are skipped when that stub was not inflated, while the title, name, hint, number, settings,
     * collect, calendar and cloud disk texts are bound in initViews on both paths.
     */
    @Override
    protected void onAppFontSizeChanged(float scale) {
        super.onAppFontSizeChanged(scale);
        mTitleBar.getTitleTv().setTextSize(scale * TITLE_FONT_SIZE);
        if (ContactProxy.instance.getUiInterface().isSichuanEnterprise()) {
            mName.setTextSize(scale * NAME_FONT_SIZE_SICHUAN);
        } else {
            mName.setTextSize(scale * NAME_FONT_SIZE);
        }
        mNameEmptyHint.setTextSize(scale * CHECK_USER_PROFILE_FONT_SIZE);
        mPhotonum.setTextSize(scale * CARD_PHOTO_NUM_FONT_SIZE);
        // mChinaNumView guards both the red-packet and the welfare texts, because both are found
        // inside that stub.
        if (mChinaNumView != null) {
            mRedpagerText.setTextSize(scale * SETTING_ITEM_TEXT_FONT_SIZE);
            mWelfareText.setTextSize(scale * SETTING_ITEM_TEXT_FONT_SIZE);

        }
        if (mOnlineHallText != null) {
            mOnlineHallText.setTextSize(scale * SETTING_ITEM_TEXT_FONT_SIZE);
        }
        if (mMyRightsText != null) {
            mMyRightsText.setTextSize(scale * SETTING_ITEM_TEXT_FONT_SIZE);
        }
        if (mWfCopywriting != null) {
            mWfCopywriting.setTextSize(scale * WFCOPY_WRITING_TEXT_FONT_SIZE);
        }
        mSettingAppText.setTextSize(scale * SETTING_ITEM_TEXT_FONT_SIZE);
        mCollectText.setTextSize(scale * SETTING_ITEM_TEXT_FONT_SIZE);

        mCalendarTv.setTextSize(scale * SETTING_ITEM_TEXT_FONT_SIZE);
        mCloudDiskTv.setTextSize(scale * SETTING_ITEM_TEXT_FONT_SIZE);
    }

    //投诉专区
    RelativeLayout dComplaintRl;
    TextView dComplaintTv;

    static {
        // Labels for tracked taps; onClick looks an id up with an empty default and skips tracking
        // when that lookup comes back empty.
        mPropertiesMap.put(R.id.rl_person, "个人资料");
        mPropertiesMap.put(R.id.onlinehall, "中移飞厅");
        mPropertiesMap.put(R.id.setting, "设置");
        mPropertiesMap.put(R.id.redpager, "和包支付");
        mPropertiesMap.put(R.id.iv_right_top_bt1, "二维码");
        mPropertiesMap.put(R.id.collect, "收藏");
        mPropertiesMap.put(R.id.welfare, "福利中心");
    }

    /**
     * A fragment needs a public no-argument constructor so the system can recreate it.
     */
    public MeFragment() {
    }

    /**
     * 认证信息相关
     */
    RelativeLayout GoToAuthRY, AuthLY;
    /**
     * Rows for the profile completion state; initCompleteState returns early while any of these
     * four views is null.
     */
    LinearLayout llCardImprove, llCardNotPass;
    TextView tvCardImprove, tvNotPass;

    ImageView AuthView;
    /**
     * Static, so every instance shares it and it outlives a single fragment; initCompleteState
     * shows completion rows only when this equals 2.
     */
    private static int mAuthState = -1;
    /**
     * Last completion state delivered through refreshAuthComplete; static like mAuthState.
     */
    private static int mCompleteState = -1;


    RelativeLayout mProfilePhotoOut;

    /**
     * Created in registerPointTaskReceiver only when an activity is attached;
     * unRegisterPointTaskReceiver checks it for null before unregistering.
     */
    PointTaskReceiver mPointTaskReceiver;
    /**
     * A new helper is created each time the guide is shown; the layout listener reads this field
     * to keep the guide aligned with its row.
     */
    private PointGuidelineHelper mPointGuidelineHelper;


    /**
     * Binds the shared rows first, then inflates exactly one of two view stubs based on the login
     * user name, and last applies visibility rules read from stored switches. Because the stubs
     * exclude each other, every field set inside the china-number branch stays null on the other
     * path, which is why the refresh methods and onAppFontSizeChanged null-check them.
     */
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mTitleBar = new TitleBarBuilder(rootView).build();
        mRlPerson = (RelativeLayout) rootView.findViewById(R.id.rl_person);
        mProfilePhotoOut = (RelativeLayout) rootView.findViewById(R.id.profile_photo_out);
        mHeadPhoto = (ImageView) rootView.findViewById(R.id.card_head_photo);
        mHeadPhotoBg = (ImageView) rootView.findViewById(R.id.avatar_bg_id);
        mName = (TextView) rootView.findViewById(R.id.card_name);
        mPhotonum = (TextView) rootView.findViewById(R.id.card_photo_num);
        mHasNewTag = (ImageView) rootView.findViewById(R.id.setting_has_new_update);
        mNameEmptyHint = (TextView) rootView.findViewById(R.id.card_name_hint);
        mCalendarRl = (RelativeLayout) rootView.findViewById(R.id.calendar_rl);
        mCalendarTv = (TextView) rootView.findViewById(R.id.calendar_text1);
        mCalendarRl.setOnClickListener(this);
        mCloudDiskRl = (RelativeLayout) rootView.findViewById(R.id.clouddisk_rl);
        mCloudDiskTv = (TextView) rootView.findViewById(R.id.clouddisk_text1);
        mCloudDiskRl.setOnClickListener(this);

        // Numbers that NumberUtils.isHKLoginNum accepts get no cloud disk entry.
        if (NumberUtils.isHKLoginNum(mContext)) {
            mCloudDiskRl.setVisibility(View.GONE);
        }

        mRlPerson.setOnClickListener(this);

        mCollect = (RelativeLayout) rootView.findViewById(R.id.collect);
        mCollect.setOnClickListener(this);
        mCollectText = (TextView) rootView.findViewById(R.id.collect_text);
        mSettingApp = (RelativeLayout) rootView.findViewById(R.id.setting);
        mSettingApp.setOnClickListener(this);
        mSettingAppText = (TextView) rootView.findViewById(R.id.setting_app_text);
        //投诉专区
        dComplaintRl = (RelativeLayout) rootView.findViewById(R.id.rl_complaint);
        dComplaintTv = (TextView) rootView.findViewById(R.id.tv_complaint);
        dComplaintRl.setOnClickListener(this);

        // The login user name picks the stub: the multi-call layout when isNotChinaNum accepts it,
        // otherwise the china-number layout with points, balance, flow and service rows.
        String mLoginUserAddress = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (PhoneUtils.isNotChinaNum(mLoginUserAddress)) {
            ViewStub mViewStub = (ViewStub) rootView.findViewById(R.id.multi_call_view_stub);
            // ViewStub.inflate swaps the stub out of the hierarchy, so looking the stub id up
            // again afterwards finds nothing; each stub can be inflated only once per content
            // view.
            mLayoutForMultiCall = mViewStub.inflate();
            if (null != mLayoutForMultiCall) {
                mLayoutForMultiCall.setOnClickListener(this);
            }
        } else {
            ViewStub mViewStub = (ViewStub) rootView.findViewById(R.id.china_num_view_stub);
            mChinaNumView = (LinearLayout) mViewStub.inflate();
            if (null != mChinaNumView) {
                mRlSignMultiTime = (RelativeLayout) mChinaNumView.findViewById(R.id.rl_sign_multi_call_time);
                mGoToSignBt = (LinearLayout) mChinaNumView.findViewById(R.id.go_to_sign_bt);
                mPoint = (TextView) mChinaNumView.findViewById(R.id.point);
                mPointHint = (TextView) mChinaNumView.findViewById(R.id.sign_duration_text);
                // A configured hint replaces the layout's default points text only when it is
                // non-empty.
                String pointText = UrlHandler.getUrl(MyApplication.getAppContext(), "key_point_text_hint");
                if (!TextUtils.isEmpty(pointText)) {
                    mPointHint.setText(pointText);
                }


                mSign = (TextView) mChinaNumView.findViewById(R.id.txt_sign);
                mPointNew = mChinaNumView.findViewById(R.id.point_new_hint);
                // The badge key defaults to true, so the badge stays visible until a sign-in tap
                // stores false; comparing the boxed result with equals keeps an unset key showing
                // the badge.
                if (SharePreferenceUtils.getParam(MyApplication.getAppContext(), "key_point_new_show", true).equals(false)) {
                    mPointNew.setVisibility(View.GONE);
                }

                mMutilCallTimeLayout = (RelativeLayout) mChinaNumView.findViewById(R.id.internet_mutil_call_layout_id);
                mMutilCallToRechargeLayout = (LinearLayout) mChinaNumView.findViewById(R.id.internet_mutil_call_to_recharge_layout_id);
                mMutilCallNameText = (TextView) mChinaNumView.findViewById(R.id.mutil_call_name_text);
                mMutilCallTime = (TextView) mChinaNumView.findViewById(R.id.mutil_call_number_text);
                mMutilCallUnit = (TextView) mChinaNumView.findViewById(R.id.mutil_call_unit);

                mMoneyNameText = (TextView) mChinaNumView.findViewById(R.id.money_name_text);
                mMoneyText = (TextView) mChinaNumView.findViewById(R.id.money_number_text);
                mMoneyUnit = (TextView) mChinaNumView.findViewById(R.id.money_unit);

                mReminFlowNameText = (TextView) mChinaNumView.findViewById(R.id.liuliang_name_text);
                mReminFlowText = (TextView) mChinaNumView.findViewById(R.id.liuliang_number_text);
                mLiulianngUnit = (TextView) mChinaNumView.findViewById(R.id.liuliang_unit);


                mRedpagerLayout = (RelativeLayout) mChinaNumView.findViewById(R.id.redpager);

                mOnlineHallLayout = (RelativeLayout) mChinaNumView.findViewById(R.id.onlinehall);
                mMyRightsLayout = (RelativeLayout) mChinaNumView.findViewById(R.id.my_rights);
                mOnlineHallText = (TextView) mChinaNumView.findViewById(R.id.onlinehall_text);
                mMyRightsText = (TextView) mChinaNumView.findViewById(R.id.my_rights_text);
                mRedpagerText = (TextView) mChinaNumView.findViewById(R.id.repager_text);
                mWelfare = (RelativeLayout) mChinaNumView.findViewById(R.id.welfare);
                mWelfareText = (TextView) mChinaNumView.findViewById(R.id.welfare_text);
                mWfRedDot = (ImageView) mChinaNumView.findViewById(R.id.wfRedDot);
                mWfCopywriting = (TextView) mChinaNumView.findViewById(R.id.wfCopywriting);
                mVoiceCharge = (RelativeLayout) mChinaNumView.findViewById(R.id.voice_charge);
                mVoiceChargeRedDot = (ImageView) mChinaNumView.findViewById(R.id.voice_charge_reddot);
                mWelfare.setOnClickListener(this);
                mRedpagerLayout.setOnClickListener(this);
                mOnlineHallLayout.setOnClickListener(this);

                mMyRightsLayout.setOnClickListener(this);
                mMutilCallTimeLayout.setOnClickListener(this);
                mMutilCallToRechargeLayout.setOnClickListener(this);
                // The balance and flow rows are wired to onClick, which only records a tracking
                // point for them.
                mChinaNumView.findViewById(R.id.user_money).setOnClickListener(this);
                mChinaNumView.findViewById(R.id.layout_flow).setOnClickListener(this);
                mRlSignMultiTime.setOnClickListener(this);
                mGoToSignBt.setOnClickListener(this);

                mVoiceCharge.setOnClickListener(this);

            }
        }
        // These refreshers run after both branches; each one that depends on a stub view checks it
        // for null, so on the multi-call path they leave the screen unchanged.
        showOnlineHall();

        showHasNewTag(getActivity());
        showCopywriting(getActivity());
        showUpdateMark(getActivity());
        showVoiceCharge();
        showComplaintCenter();

    }

    /**
     * Reads the switch and the entry text from the DB-backed preferences; an off or unset switch
     * hides the row, and the built-in label is used when no text is stored.
     */
    private void showComplaintCenter() {
        boolean isOpen = (boolean) SharePreferenceUtils.getDBParam(mContext, "key_complaint_center_is_open", false);
        if (isOpen) {
            String entryTxt = (String) SharePreferenceUtils.getDBParam(mContext, "key_complaint_center_txt", "投诉专区");
            dComplaintTv.setText(entryTxt);
            dComplaintRl.setVisibility(View.VISIBLE);

        } else {
            dComplaintRl.setVisibility(View.GONE);
        }

    }

    /**
     * Only ever hides the row: always for non-CMCC numbers, and for CMCC numbers only when the
     * stored switch is explicitly false. An unset switch leaves the row as the layout placed it,
     * and nothing happens on the multi-call path, where the row is null.
     */
    private void showOnlineHall() {
        if (mOnlineHallLayout != null) {
            if (PhoneUtils.localNumIsCMCC()) {
                boolean onlineOpen = (boolean) SharePreferenceUtils.getDBParam(mContext, "key_get_online_url_open", true);
                if (!onlineOpen) {
                    mOnlineHallLayout.setVisibility(View.GONE);
                }
            } else {
                mOnlineHallLayout.setVisibility(View.GONE);
            }
        }

    }

    //语音充值入口是否显示,语音充值开关关了之后，我的TAB页'语音充值'的入口不展示
    public static boolean isShowVoiceCharge(Context context) {
        // Static so callers can ask without a fragment; a non-CMCC number gets false without
        // touching preferences, and a CMCC number gets false unless the switch was stored as true.
        boolean isCMCC = PhoneUtils.localNumIsCMCC();
        if (!isCMCC) {
            return false;
        }

        return (boolean) SharePreferenceUtils.getDBParam(context, "key_get_voice_charge_switch_open", false);
    }

    /**
     * The row is null on the multi-call path, where the stub holding it was never inflated.
     */
    private void showVoiceCharge() {
        if (mVoiceCharge != null) {
            if (isShowVoiceCharge(mContext)) {
                mVoiceCharge.setVisibility(View.VISIBLE);
            } else {
                mVoiceCharge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on every resume; the default is true, so the dot shows until a tap on the voice charge
     * row stores false for the key.
     */
    private void showVoiceChargeReddot() {
        if (mVoiceChargeRedDot != null) {
            boolean isShow = (boolean) SharePreferenceUtils.getDBParam(mContext, "key_get_show_voice_charge_switch_reddot", true);
            if (isShow) {
                mVoiceChargeRedDot.setVisibility(View.VISIBLE);
            } else {
                mVoiceChargeRedDot.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Unregisters inside a try block because unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered, and getActivity may be null by now. The presenter
     * null check skips both the presenter and the point receivers when initDataLazy never ran; any
     * exception is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(mAuthStateReceiver);
            if (mMePresenter != null) {
                getActivity().unregisterReceiver(mMePresenter);
                unRegisterPointTaskReceiver();
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    /**
     * Clears mHide first so profile callbacks set off by the reload below are allowed to draw.
     * Until the presenter reports a first profile refresh, each resume reloads the profile and the
     * sale info; after that, resumes only requery the multi-call time, and not for numbers that
     * isHKLoginNum accepts.
     */
    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        mHide = false;
        mMePresenter.updateDataIfNeed();
        if (!mMePresenter.hasFirstRefreshProfile()) {
            Log.d(TAG, "onresume reloadprofile");
            mMePresenter.loadProfile();
            loadNumSaleInfo();
        } else {
            if (!NumberUtils.isHKLoginNum(mContext)) {
                mMePresenter.requeryMutilTime();
            }
        }

        // The flag set when the payment entry was opened triggers the payment return task; the
        // branches exclude each other, so only one task fires per resume.
        if (isFromHeBao) {
            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_he_bao_pay_quit");
        } else if (isFromWangTing) {
            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_cmcc_hall_quit");
        }

        // Points and sign text exist only on the china-number path; reading them from the bonus
        // points service on every resume shows a sign-in made elsewhere once the tab comes back.
        if (mChinaNumView != null) {
            mPoint.setText(BonusPointsProxy.instance.getServiceInterface().getLoginUserTotalPoints());
            if (BonusPointsProxy.instance.getServiceInterface().hasSign()) {
                mSign.setText(getResources().getString(R.string.tip_already_sign));
            } else {
                mSign.setText(getResources().getString(R.string.tip_to_sign));
            }
        }

        showVoiceChargeReddot();

    }

    /**
     * Shows the points guide only while the setting flag is true and clears the flag when the
     * guide is dismissed, so it appears once. The work is posted 100 ms later on the calling
     * thread's looper, and nothing happens when the sign row was not bound.
     */
    private void checkIfShowIntegralGuide() {
        if (Setting.getInstance().isIntegralGuideShowed()) {
            if (mRlSignMultiTime != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //填入引导视图
                        ViewGroup parent = (ViewGroup) getContentView().findViewById(R.id.sub_inflated_id);
                        if (parent == null) {
                            ViewStub viewStub = (ViewStub) getContentView().findViewById(R.id.pop_view_stub);
                            if (viewStub == null) {
                                parent = null;
                            } else {
                                parent = (ViewGroup) viewStub.inflate();
                            }
                        }
                        if (parent != null) {
                            mPointGuidelineHelper = new PointGuidelineHelper();
                            mPointGuidelineHelper.setOnDismissListener(new PointGuidelineHelper.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    Setting.getInstance().setIntegralGuideShowed(false);
                                }
                            });
                            // Tapping the guide opens the points page and hides the guide.
                            mPointGuidelineHelper.show(mRlSignMultiTime, parent, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    navigateToPointPage();
                                    mPointGuidelineHelper.hide();
                                }
                            });

                            // After each layout pass the guide is moved to follow the sign row,
                            // but only while the helper exists and reports that it is showing.
                            mRlSignMultiTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (null != mPointGuidelineHelper && mPointGuidelineHelper.isShowing()) {
                                        mPointGuidelineHelper.onAnchorLocationChange(mRlSignMultiTime);
                                    }
                                }
                            });
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * 前去签到或领时长页面
     */
    private void navigateToPointPage() {
        // Opens the points H5 page with a request token and triggers the get-user-point task, the
        // same task PointTaskReceiver triggers on a task update broadcast.
        String url = UrlHandler.getUrl(getActivity(), "key_get_point_task_h5_url");
        WebConfig config = new WebConfig.Builder().enableRequestToken(true).build(url);
        EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, config);
        BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_get_user_point");
    }

    /**
     * Each time the tab becomes visible, the cached multi-call minutes are shown one second later
     * on the main handler; loadCacheMultiCallDuration checks the activity and isAdded itself
     * because the fragment may have detached by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //获取本地缓存的剩余时长
            HandlerThreadFactory.getMainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCacheMultiCallDuration();
                }
            }, 1000);

        }
    }

    /**
     * Order matters: the presenter must exist before it is registered as a receiver and before
     * loadProfile, and onResumeLazy calls it later. The presenter listens for the login success
     * action and SIM state changes, the auth receiver for auth state updates.
     */
    @Override
    public void initDataLazy() {
        mMePresenter = new MePresenter(getActivity(), this);
        mMePresenter.start();
        IntentFilter mIntentFilter = new IntentFilter("com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.loginSuccessState");
        mIntentFilter.addAction(Intent.ACTION_SIM_STATE_CHANGED);
        getActivity().registerReceiver(mMePresenter, mIntentFilter);

        IntentFilter mAuthFilter = new IntentFilter("android.action.cmcc.auth.state.update");
        mAuthStateReceiver = new AuthStateReceiver();
        getActivity().registerReceiver(mAuthStateReceiver, mAuthFilter);
        mMePresenter.loadProfile();

        registerPointTaskReceiver();
        // Shows the cached circle bitmap at once when it exists; a recycled bitmap cannot be
        // drawn, so it is skipped.
        if (BitmapUtils.mCacheCircleBitmap != null && !BitmapUtils.mCacheCircleBitmap.isRecycled()) {
            mHeadPhoto.setImageBitmap(BitmapUtils.mCacheCircleBitmap);
        }
    }

    @Override
    public void loadNumSaleInfo() {
        GotoneRequestUtil.getInstance().requestNumSaleInfo(new GotoneRequestUtil.CallBack() {
            @Override
            public void onSuccess(final SaleInfoResponeBean.body bean) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String num = LoginDaoImpl.getInstance().queryLoginUser(mContext);
                            // The level is stored only when the customer type string is C001 and
                            // the level is non-empty; any other response, including a null bean,
                            // stores "0". E.g. login number "123" with level "3" writes
                            // "123key_gotone_level" = "3".
                            if (bean != null && "C001".equals(bean.custType) && !TextUtils.isEmpty(bean.userLevel)) {
                                SharePreferenceUtils.setParam(mContext, num + "key_gotone_level", bean.userLevel);
                            } else {
                                SharePreferenceUtils.setParam(mContext, num + "key_gotone_level", "0");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String message) {
                LogF.e(TAG, "loadNumSaleInfo e = " + message);
            }
        });
    }

    @Override
    protected int getPageIndex() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Set when the payment entry is tapped; onResumeLazy reads it to trigger the payment return
     * task.
     */
    private boolean isFromHeBao = false;
    private boolean isFromWangTing = false;

    /**
     * Tracks first, then dispatches: only ids listed in mPropertiesMap send the me_click event,
     * and the rest of the method picks the action by id. Ids from both stubs arrive here, since
     * every row registers this fragment as its listener.
     */
    @Override
    public void onClick(View view) {
        LogF.d("EnterpriseH5Activity", "onClick");
        HashMap<String, String> map = new HashMap<>();
        int i = view.getId();
        if (!TextUtils.isEmpty(mPropertiesMap.get(i, ""))) {
            map.put("me_click", mPropertiesMap.get(i));
            EventTrackHelper.sendMeClickEvent(map);
        }

        if (i == R.id.rl_person) {
            Intent it = new Intent(getActivity(), UserProfileShowActivity.class);
            startActivity(it);
        } else if (i == R.id.setting) {
            Intent it = new Intent(getActivity(), SettingActivity.class);
            startActivity(it);
            // Opening settings clears the stored new-version hint and status and hides the dot at
            // once, so it stays hidden when the user returns.
            VersionUpdate.clearSettingVersionStatusHintToSP();
            VersionUpdate.updateSettingVersionStatusToSP(false);
            showHasNewTag(false);
        } else if (i == R.id.redpager) {//和包
            // The progress dialog calls goToRedpager only on success and shows a toast on failure;
            // the return flag and the payment task are set right away, before the dialog finishes.
            mRedPaperProgressDialog = RedPaperProgressDialog.getInstance(mContext);
            mRedPaperProgressDialog.setRedPaperProgressListener(new RedPaperProgressDialog.RedPaperProgressListener() {
                @Override
                public void onSuccess() {
                    goToRedpager();
                }

                @Override
                public void onFail() {
                    BaseToast.show(R.string.onFailed_err);
                }

                @Override
                public void onDisappear() {

                }
            });
            mRedPaperProgressDialog.show();
            mRedPaperProgressDialog.loading();
            isFromHeBao = true;
            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_he_bao_pay");
        } else if (i == R.id.onlinehall) {
            // Non-CMCC numbers get a toast instead of the browser; showOnlineHall also hides this
            // row for them when the view is set up.
            boolean mIsCMCCNum = PhoneUtils.localNumIsCMCC();
            if (!mIsCMCCNum) {
                BaseToast.makeText(getActivity(), getActivity().getString(R.string.is_chinaMobile_num), Toast.LENGTH_SHORT).show();
            } else {
                String url = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_online_url");
                WebConfig webConfig = new WebConfig.Builder().enableRequestToken(true).errorTile(getString(R.string.onlinehall_text)).
                        build(url);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, webConfig);
            }
        } else if (i == R.id.my_rights) {//我的权益
            SmsRightsUtils.goToMyRightsH5(getActivity());
        } else if (i == R.id.internet_mutil_call_layout_id) {//多人通话
            Intent mIntent = new Intent(getActivity(), MultiCallRechargeManageActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        } else if (i == R.id.internet_mutil_call_to_recharge_layout_id) {
            Intent mIntent = new Intent(getActivity(), MultiCallRechargeListActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        } else if (i == R.id.user_money || i == R.id.layout_flow) {
            if (i == R.id.user_money) {
                UmengUtil.buryPoint(getActivity(), "me_balance", "我tab-账户余额", 0);
            } else {
                UmengUtil.buryPoint(getActivity(), "me_data", "我tab-可用流量", 0);
            }

        } else if (i == R.id.collect) {
            mContext.startActivity(new Intent(getActivity(), FavoriteActivity.class));
        } else if (i == R.id.welfare) {
            // Falls back to the string resource URL when no equity center URL is stored.
            String url = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_get_equity_center_url",
                    getString(R.string.Fuli_center_default_url));

            WebConfig webConfig = new WebConfig.Builder().enableRequestToken(true).errorTile(getString(R.string.welfare_center)).
                    build(url);

            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, webConfig);

        } else if (i == R.id.voice_charge) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("pay_start_Modular", "我-充值中心");
            UmengUtil.buryPoint(getActivity(), "pay_Prinofen", map1);

            // Storing false here hides the red dot the next time showVoiceChargeReddot runs, which
            // happens on resume.
            SharePreferenceUtils.setDBParam(mContext, "key_get_show_voice_charge_switch_reddot", false);

            String url = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_voice_charge_switch_url");//语音充值url
            WebConfig webConfig = new WebConfig.Builder().enableRequestToken(true).
                    build(url);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, webConfig);

        } else if (i == R.id.layout_multi_call) {
            //点击多人通话充值管理
            Intent mIntent = new Intent(getActivity(), MultiCallRechargeManageActivity.class);
            // Opens the same management screen as the internet multi-call row, also as a new task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        } else if (i == R.id.rl_sign_multi_call_time) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("action", "我_签到领时长");
            MobclickAgent.onEvent(mContext, "Sign_in", map1);

            // Both sign-in entries store false for the badge key and hide the badge, so initViews
            // keeps it hidden on later launches.
            SharePreferenceUtils.setParam(MyApplication.getAppContext(), "key_point_new_show", false);
            mPointNew.setVisibility(View.GONE);
            navigateToPointPage();
        } else if (i == R.id.go_to_sign_bt) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("action", "我_去签到");
            MobclickAgent.onEvent(mContext, "Sign_in", map1);

            SharePreferenceUtils.setParam(MyApplication.getAppContext(), "key_point_new_show", false);
            mPointNew.setVisibility(View.GONE);

            navigateToPointPage();
        } else if (i == R.id.calendar_rl) {
            CalendarProxy.instance.getUiInterface().startCalendarActivity(getActivity());
        } else if (i == R.id.clouddisk_rl) {
            MessageProxy.instance.getServiceInterface().goCloudDisk(getActivity());
        } else if (i == R.id.rl_complaint) {
            //投诉专区
            String defUrl = "https://portal.example/h5/HBG/textproject/complaint.html";
            // When the login environment type is 0 the default URL switches to the test host; a
            // stored complaint URL overrides either default.
            if (EnvUtils.getLoginTestEnvironmentType() == 0) {
                defUrl = "https://test.portal.example/yidongbangong/textproject/complaint.html";
            }
            String url = (String) SharePreferenceUtils.getDBParam(mContext, "key_complaint_center_url", defUrl);//投诉专区url
            WebConfig webConfig = new WebConfig.Builder().enableRequestToken(true).
                    build(url);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, webConfig);
        }
    }

    /**
     * 和包服务相关
     */
    private void goToRedpager() {
        LogF.i(TAG, "goToRedpager--->进入钱包业务");
        // On a granted authorisation the dialog, if showing, is dismissed and cleared, then the
        // payment manager opens with the family and given names joined, or with the formatted
        // login user name when that join is empty.
        HbAuthCallback callback = new HbAuthCallback() {
            @Override
            public void onGrantedAuthSuccess() {
                if (mHbAuthDialog != null && mHbAuthDialog.isShowing()) {
                    LogF.i(TAG, "goToRedpager--->onGrantedAuthSuccess--->授权成功");
                    mHbAuthDialog.dismiss();
                    mHbAuthDialog = null;
                    BaseToast.show(R.string.addHbAuth_onSuccess);
                }
                if (getActivity() != null) {
                    String myName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(getActivity()) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(getActivity());
                    if (TextUtils.isEmpty(myName)) {
                        myName = NumberUtils.formatPerson(MainProxy.instance.getServiceInterface().getLoginUserName());
                    }
                    RedpagerProxy.instance.getUiInterface().showRedpagerManager(getActivity(), myName);
                }
            }

            @Override
            public void onGrantedAuthFailed() {
                LogF.i(TAG, "goToRedpager--->onGrantedAuthFailed--->授权失败");
                if (mHbAuthDialog != null && mHbAuthDialog.isShowing()) {
                    mHbAuthDialog.dismiss();
                    mHbAuthDialog = null;
                    BaseToast.show(com.cmic.module_base.R.string.addHbAuth_onFailed);
                }
            }

            @Override
            public void onDeniedAuth() {
                LogF.i(TAG, "goToRedpager--->onDeniedAuth--->暂不授权");
                if (mHbAuthDialog != null && mHbAuthDialog.isShowing()) {
                    mHbAuthDialog.dismiss();
                    mHbAuthDialog = null;
                }
            }
        };
    }

    /**
     * Loads directly when already on the main thread and otherwise posts the load to the UI
     * thread; both paths skip it while mHide is set. The current drawable is cast to
     * BitmapDrawable, so the head image must hold a bitmap drawable or null, or the cast throws.
     */
    @Override
    public void refreshProfilePhoto(final String loginNum) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (!mHide) {
                GlidePhotoLoader.getInstance(getContext()).loadPhoto(mHeadPhoto, loginNum, (BitmapDrawable) mHeadPhoto.getDrawable());
                GlidePhotoLoader.getInstance(getContext()).preLoadPhoto(loginNum, false, false, true, null);
            }
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mHide) {
                        GlidePhotoLoader.getInstance(getContext()).loadPhoto(mHeadPhoto, loginNum, (BitmapDrawable) mHeadPhoto.getDrawable());
                        GlidePhotoLoader.getInstance(getContext()).preLoadPhoto(loginNum, false, false, true, null);
                    }
                }
            });
        }
    }

    @Override
    public void refreshAuthStatus(final int state, final String url) {
    }

    /**
     * Checks mHide and the activity before posting and checks mHide again inside the runnable,
     * since the page can pause in between. An empty name shows the hint and puts the number below
     * it; otherwise the name shows, the number goes below it, and size and right margin are 18f
     * and 14dp or 24f and 28dp by the enterprise check. The card's update flag is cleared once
     * drawn.
     */
    @Override
    public void refreshProfileUI(final MyProfileCard data) {
        LogF.i(TAG, "refreshProfileUI--->MyProfileCard:" + data);
        if (!mHide) {
            Activity activity = getActivity();
            if (activity == null) {
                LogF.e(TAG, "refreshProfileUI, getActivity null");
                return;
            } else if (activity.isDestroyed()) {
                LogF.e(TAG, "refreshProfileUI, activity is Deostroyed!");
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mHide) {
                        RelativeLayout.LayoutParams mPhotoNumRL = (RelativeLayout.LayoutParams) mPhotonum.getLayoutParams();
                        ViewGroup.MarginLayoutParams nameMarginParams = (ViewGroup.MarginLayoutParams) mName.getLayoutParams();
                        if(TextUtils.isEmpty(data.getName())){
                            // addRule replaces the earlier BELOW anchor, so switching between the
                            // empty and named cases never leaves a stale rule.
                            mPhotoNumRL.addRule(RelativeLayout.BELOW, R.id.card_name_hint);
                            mPhotonum.setLayoutParams(mPhotoNumRL);
                            mNameEmptyHint.setVisibility(View.VISIBLE);
                            mName.setVisibility(View.GONE);
                        }else{
                            mName.setText(data.getName());
                            mPhotoNumRL.addRule(RelativeLayout.BELOW, R.id.card_name);
                            mPhotonum.setLayoutParams(mPhotoNumRL);
                            if (ContactProxy.instance.getUiInterface().isSichuanEnterprise()) {
                                mName.setTextSize(18f);
                                nameMarginParams.setMargins(0, 0, AndroidUtil.dip2px(getActivity(), 14f), 0);
                            } else {
                                mName.setTextSize(24f);
                                nameMarginParams.setMargins(0, 0, AndroidUtil.dip2px(getActivity(), 28f), 0);
                            }
                            mName.setLayoutParams(nameMarginParams);
                            mName.setVisibility(View.VISIBLE);
                            mNameEmptyHint.setVisibility(View.GONE);
                        }
                        mPhotonum.setText(data.getPhoneNum());
                        Log.i(TAG, "setUpdate false");
                        data.setUpdate(false);
                    }
                }
            });
        }
    }

    /**
     * Reads the stored version status and forwards it to the boolean overload.
     */
    private void showHasNewTag(Context context) {
        boolean show = VersionUpdate.getSettingVersionStatusToSP();
        showHasNewTag(show);
    }

    private void showUpdateMark(Context context) {
        // The update_mark value from the config preference file drives the welfare red dot, false
        // when unset.
        boolean show = (boolean) SharePreferenceUtils.getParam("config", "update_mark", false);
        showUpdateMark(show);
    }

    /**
     * Shows the welfare copywriting only when it is non-empty and hides it otherwise; nothing
     * happens on the multi-call path.
     */
    public void showCopywriting(Context context) {
        if (mWfCopywriting != null) {
            String copywriting = AdConfigRequestUtil.getCopywriting(context);
            if (!TextUtils.isEmpty(copywriting)) {
                mWfCopywriting.setVisibility(View.VISIBLE);
                mWfCopywriting.setText(copywriting);
            } else {
                mWfCopywriting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示主页Tab上的tip
     */
    public void showFuliTip() {
        boolean isshow = Setting.getInstance().isFuliTipShowed();
        if (isshow) {
            View yview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_point_guide_line_pop2, null, false);
            final PopupWindow popupWindow = new PopupWindow(yview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //文案
            String copywriting = AdConfigRequestUtil.getCopywriting(getActivity());
            if (mWfCopywriting != null) {
                if (!TextUtils.isEmpty(copywriting)) {
                    mWfCopywriting.setVisibility(View.VISIBLE);
                    mWfCopywriting.setText(copywriting);
                } else {
                    mWfCopywriting.setVisibility(View.VISIBLE);
                    copywriting = "";
                    mWfCopywriting.setText(copywriting);
                }
                popupWindow.showAsDropDown(mWfCopywriting, 0, 0, 5);

                //3秒后消失
                HandlerThreadFactory.getMainThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                        Setting.getInstance().setFuliTipShowed(false);
                    }
                }, 3000L);
            }
        }

    }

    public void showHasNewTag(boolean show) {
        if (show) {
            if (mHasNewTag != null) {
                mHasNewTag.setVisibility(View.VISIBLE);
            }
        } else {
            if (mHasNewTag != null) {
                mHasNewTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing happens when the welfare red dot was not bound, as on the multi-call path.
     */
    public void showUpdateMark(boolean show) {
        if (mWfRedDot != null) {
            if (show) {
                mWfRedDot.setVisibility(View.VISIBLE);
            } else {
                mWfRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the state under the loader's complete key, redraws the completion rows and keeps the
     * value in mCompleteState, all on the UI thread.
     */
    @Override
    public void refreshAuthComplete(final int completeState) {
        Log.d(TAG, "refreshAuthComplete: " + completeState);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharePreferenceUtils.setParam(getContext(), AuthenticationStateLoader.getCompleteKey(), completeState);
                initCompleteState(completeState);
                mCompleteState = completeState;
            }
        });
    }

    /**
     * Both rows hide when the scComplete switch is off or mAuthState is not 2. With auth state 2,
     * states 0, 1 and 2 show the improve row with the unfinished, in-progress and success texts, 3
     * shows the not-passed row, -1 hides both, and any other value leaves the rows as they were.
     */
    private void initCompleteState(int completeState) {
        Log.d(TAG, "completeState " + completeState);
        if (llCardImprove == null || llCardNotPass == null || tvCardImprove == null || tvNotPass == null) {
            return;
        }
        if (!UrlHandler.getIsOpen(getContext(), "url_scComplete_open")) {
            llCardImprove.setVisibility(View.GONE);
            llCardNotPass.setVisibility(View.GONE);
        } else if (mAuthState == 2) {
            switch (completeState) {
                case -1:
                    llCardImprove.setVisibility(View.GONE);
                    llCardNotPass.setVisibility(View.GONE);
                    break;
                case 0:
                    llCardImprove.setVisibility(View.VISIBLE);
                    llCardNotPass.setVisibility(View.GONE);
                    tvCardImprove.setText(getResources().getString(R.string.auth_complete_unfinish));
                    break;
                case 1:
                    llCardImprove.setVisibility(View.VISIBLE);
                    llCardNotPass.setVisibility(View.GONE);
                    tvCardImprove.setText(getResources().getString(R.string.auth_complete_authing));
                    break;
                case 2:
                    llCardImprove.setVisibility(View.VISIBLE);
                    llCardNotPass.setVisibility(View.GONE);
                    tvCardImprove.setText(getResources().getString(R.string.auth_complete_success));
                    break;
                case 3:
                    llCardImprove.setVisibility(View.GONE);
                    llCardNotPass.setVisibility(View.VISIBLE);
                    tvNotPass.setText(getResources().getString(R.string.auth_complete_fail));
                    break;
                default:
                    break;
            }
        } else {
            llCardImprove.setVisibility(View.GONE);
            llCardNotPass.setVisibility(View.GONE);
        }
    }

    private void initAuthState(int state) {
    }

    /**
     * Registered in initDataLazy for the auth state update action and unregistered in onDestroy;
     * on receipt it only logs.
     */
    class AuthStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "update auth state");
        }
    }

    /**
     * Listens for point task updates and total point updates; nothing is registered when no
     * activity is attached, and the unregister method's null check covers that case.
     */
    private void registerPointTaskReceiver() {
        Activity mActivity = getActivity();
        if (null != mActivity) {
            mPointTaskReceiver = new PointTaskReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.welravio.rcs.action.point.task.update");
            filter.addAction("com.welravio.rcs.action.user.total.point.update");
            mActivity.registerReceiver(mPointTaskReceiver, filter);
        }
    }

    private void unRegisterPointTaskReceiver() {
        Activity mActivity = getActivity();
        if (mPointTaskReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(mPointTaskReceiver);
        }
    }

    private class PointTaskReceiver extends BroadcastReceiver {

        /**
         * A task update only triggers the get-user-point task, whose result comes back as a total
         * point update that redraws points and sign text. Dynamically registered receivers run on
         * the main thread by default, so views are touched directly; the null checks cover the
         * multi-call path.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogF.i(TAG, "PointTaskReceiver,action:" + action);
            if ("com.welravio.rcs.action.point.task.update".equals(action)) {
                // 有更新
                BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_get_user_point");
            } else if ("com.welravio.rcs.action.user.total.point.update".equals(action)) {
                if (null != mChinaNumView && null != mPoint && null != mSign) {
                    mPoint.setText(BonusPointsProxy.instance.getServiceInterface().getLoginUserTotalPoints());
                    if (BonusPointsProxy.instance.getServiceInterface().hasSign()) {
                        mSign.setText(getResources().getString(R.string.tip_already_sign));
                    } else {
                        mSign.setText(getResources().getString(R.string.tip_to_sign));
                    }
                }


            }
        }
    }

    /**
     * Sets mHide so profile and photo callbacks that arrive while paused are skipped until the
     * next resume.
     */
    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        mHide = true;
    }

    /**
     * Writes the minutes as plain digits, e.g. 125 shows "125"; the activity is checked before
     * posting and again inside the runnable because it may detach in between.
     */
    @Override
    public void updateMultiTime(final long duration) {
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mMutilCallTime && null != getActivity()) {
                        mMutilCallTime.setText(duration + "");
                    }
                }
            });
        }
    }

    /**
     * 获取本地缓存的多人通话剩余时长
     */
    private void loadCacheMultiCallDuration() {
        Activity mActivity = (Activity) getActivity();
        if (null != mActivity) {
            String loginNum = LoginDaoImpl.getInstance().queryLoginUser(mActivity);
            if (!TextUtils.isEmpty(loginNum)) {
                leftDuration = (long) SharePreferenceUtils.getParam(mActivity, loginNum + "prinofen_call_duration", 0L);
                if (isAdded()) {
                    LogF.i(TAG, "从缓存中获取飞信电话通话时长" + leftDuration);
                    if (null != mMutilCallTime) {
                        mMutilCallTime.setText("" + leftDuration);
                    }
                    if (null != mMutilCallUnit) {
                        mMutilCallUnit.setText(getString(R.string.minute));
                    }
                }
            }
        }
    }
}
