/*
 * Shows the one-tap login screen: it picks which SIM card's number to offer, masks and displays
 * it, requires the user to accept three linked agreements, and then starts login for the chosen
 * SIM id. initData fills a primary slot (number, IMSI, SIM id) and a spare slot, falling back
 * first to a per-IMSI preference cache and then to an asynchronous lookup; the change-number click
 * swaps the two slots. Starting a login shows a dimming progress dialog and a 15-second watchdog
 * timer, and handleLoginAction later turns result codes into toasts, tip dialogs, log uploads and
 * analytics, stopping the timer once a result is known. On success the conversation cache is
 * loaded before the home screen opens, and a pending system share is forwarded to a contact
 * picker. The agreement flag is static, so it survives across instances until a successful login
 * clears it.
 */
package com.cmic.module_main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.dialogs.UVDialog;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.AdConfigRequestUtil;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.KickLoginStateUtil;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.cmic.module_main.ui.activity.AgreementActivity;
import com.cmic.module_main.ui.activity.HomeActivity;
import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.cmic.module_main.ui.constract.OneKeyLoginContract;
import com.cmic.module_main.ui.dialog.AppProtocolDialog;
import com.cmic.module_main.utils.LoginUtils;
import com.galratec.module_main.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemFileShare;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the contract view so the presenter can push account, token, progress and navigation
 * into this screen, and receives its own view clicks through onClick.
 */
public class OneKeyLoginFragment extends BaseFragment implements OneKeyLoginContract.View,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "OneKeyLoginFragment";
    /**
     * Request code checked in onActivityResult; a RESULT_OK answer for it goes straight on to
     * agreeProtocolAndLogin.
     */
    public static final int REQUEST_CODE_AGREE_PROTOCOL = 100;
    /**
     * Number of the primary (current) SIM, shown on screen. It comes from SIM info, the preference
     * cache, the async lookup or setAccountAndPassword, and may be null or empty.
     */
    private String mAccount;
    /**
     * Static, so the value set by setAccountAndPassword is shared by every instance and outlives
     * this fragment.
     */
    private static String mPassword;
    private static String mToken;
    private boolean isGuangDongYiDong = true;
    private TextView mPrivacyText;
    TextView mLoginAgreementTv;
    private Timer timer;
    /**
     * Counts watchdog firings since the last startTimer: 0 at the first firing, 1 at the second.
     */
    private int tickTime;
    /**
     * Null until initData runs; the change-number handler checks for null before using it.
     */
    private AuthSimInfo mSimInfo;
    /**
     * IMSI of the primary SIM, used as the preference key for its cached number.
     */
    private String mImsi;
    /**
     * SIM id that login5gWorking passes to the login call; it changes when the user swaps numbers.
     */
    private int currentSimId;
    /**
     * IMSI, SIM id and number of the spare SIM. The change-number handler swaps all three with the
     * primary fields at once.
     */
    private String mImsi2;
    private int spareSimId;
    private String mAccount2;
    /**
     * Created lazily in showProgressDialog and set back to null on dismiss, so a dismissed dialog
     * is never shown again.
     */
    private UVDialog mProgressDialog;
    private AppProtocolDialog mAppProtocolDialog;
    /**
     * Tap counter and time window for the hidden avatar gesture in onClick; start and end are
     * timestamps from TimeManager.
     */
    int count = 0;
    long start = 0;
    long end = 0;

    private OneKeyLoginContract.Presenter mPresenter;

    TextView mChangeOneKeyLoginNum;

    public static OneKeyLoginFragment newInstance() {
        OneKeyLoginFragment fragment = new OneKeyLoginFragment();
        return fragment;
    }

    /**
     * Must be called before initData, which calls mPresenter.start() without a null check.
     */
    @Override
    public void setPresenter(@NonNull OneKeyLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    TextView mOneKeyLogin;
    MediumTextView mMessageTV;
    TextView mAgreementText;
    TextView mChangeToSmslogin;
    ImageView mProfilePhoto;
    CheckBox mAgreementCb;
    TextView mTvLanguage;
    TextView mTvHelp;

    /**
     * Binds the views and routes eight of them through onClick. initLoginAgreement runs last
     * because it needs mLoginAgreementTv and mAgreementCb already bound.
     */
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mOneKeyLogin = rootView.findViewById(R.id.one_key_login);
        mMessageTV = rootView.findViewById(R.id.tv_content);
        mAgreementText = rootView.findViewById(R.id.agreement_text);
        mChangeToSmslogin = rootView.findViewById(R.id.change_to_smslogin);
        mChangeOneKeyLoginNum = rootView.findViewById(R.id.change_onekey_login_num);
        mProfilePhoto = rootView.findViewById(R.id.login_iron);
        mAgreementCb = rootView.findViewById(R.id.cb_agree);
        mTvLanguage = rootView.findViewById(R.id.tv_language);
        mTvHelp = rootView.findViewById(R.id.tv_help);
        mPrivacyText = rootView.findViewById(R.id.privacy_text);
        mLoginAgreementTv = rootView.findViewById(R.id.tv_login_agreement);
        mOneKeyLogin.setOnClickListener(this);
        mAgreementText.setOnClickListener(this);
        mChangeToSmslogin.setOnClickListener(this);
        mChangeOneKeyLoginNum.setOnClickListener(this);
        mTvLanguage.setOnClickListener(this);
        mProfilePhoto.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);
        mPrivacyText.setOnClickListener(this);

        initLoginAgreement();
    }

    /**
     * Static and public, so every instance and other screens see the same agreement state;
     * handleLoginAction resets it after a successful login.
     */
    public static boolean isAgreeLoginAgreement = false;

    /**
     * Turns the agreement resource string into three clickable links on fixed character ranges: 5
     * to 11, 12 to 18, and 19 to the end. The ranges assume the exact layout of that resource
     * text, so editing or translating it shifts the links. Each link logs an analytics click and
     * opens its URL key in the in-app browser, with the separate browser process and the token
     * request both turned off.
     */
    private void initLoginAgreement() {
        SpannableString spannableString = new SpannableString(getString(R.string.des_login_agreement));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengUtil.buryPointLoginAppClick("login_page", "登录页-《服务协议》");
                String url = UrlHandler.getUrl(mContext, "key_service_agreement_url");
                WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除链接的下划线
                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.color_main_theme));
            }
        }, 5, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengUtil.buryPointLoginAppClick("login_page", "登录页-《隐私政策》");
                String url = UrlHandler.getUrl(mContext, "key_privacy_agreement_url");
                WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除链接的下划线
                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.color_main_theme));
            }
        }, 12, 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengUtil.buryPointLoginAppClick("login_page", "登录页-《中国移动认证服务协议》");
                String url = UrlHandler.getUrl(mContext, "key_auth_service_agreement_url");
                WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(url);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除链接的下划线
                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.color_main_theme));
            }
        }, 19, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mLoginAgreementTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans; the
        // transparent highlight hides the tap highlight on the link.
        mLoginAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        mLoginAgreementTv.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // Restores the checkbox from the static flag, so a recreated screen keeps an earlier
        // agreement. The listener keeps the flag in step, also when setChecked(true) is called
        // from the agreement dialog.
        mAgreementCb.setChecked(isAgreeLoginAgreement);
        mAgreementCb.setOnCheckedChangeListener((buttonView, isChecked) -> isAgreeLoginAgreement = isChecked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setMessageTVText("", -1);
        return rootView;
    }

    @Override
    public void initData() {
        UmengUtil.buryPointLoginExhibition("一键登录页");
        mPresenter.start();
        mSimInfo = LoginUtils.getInstance().getSimInfo(getActivity());
        // When both SIMs qualify, the default data SIM becomes primary. For example, if
        // getDefaultDataSimId() equals getSimId2(), slot 2 is primary and slot 1 is spare; any
        // other value makes slot 1 primary.
        if (mSimInfo.isDoubleSimCMCC()) {
            int defaultDataSimId = mSimInfo.getDefaultDataSimId();
            if (defaultDataSimId == mSimInfo.getSimId2()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum2());
                mImsi = mSimInfo.getImsi2();
                currentSimId = mSimInfo.getSimId2();

                mAccount2 = PhoneUtils.getMinMatchNumber(mSimInfo.getNum1());
                mImsi2 = mSimInfo.getImsi1();
                spareSimId = mSimInfo.getSimId1();
            } else {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum1());
                mImsi = mSimInfo.getImsi1();
                currentSimId = mSimInfo.getSimId1();

                mAccount2 = PhoneUtils.getMinMatchNumber(mSimInfo.getNum2());
                mImsi2 = mSimInfo.getImsi2();
                spareSimId = mSimInfo.getSimId2();
            }
        } else if (mSimInfo.getSimCount() == 2) {
            if (mSimInfo.isSim1IsCmcc()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum1());
                mImsi = mSimInfo.getImsi1();
                currentSimId = mSimInfo.getSimId1();

                mAccount2 = PhoneUtils.getMinMatchNumber(mSimInfo.getNum2());
                mImsi2 = mSimInfo.getImsi2();
                spareSimId = mSimInfo.getSimId2();
            } else if (mSimInfo.isSim2IsCmcc()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum2());
                mImsi = mSimInfo.getImsi2();
                currentSimId = mSimInfo.getSimId2();

                mAccount2 = PhoneUtils.getMinMatchNumber(mSimInfo.getNum1());
                mImsi2 = mSimInfo.getImsi1();
                spareSimId = mSimInfo.getSimId1();
            }
        } else if (mSimInfo.getSimCount() == 1) {
            if (mSimInfo.isSim1IsCmcc()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum1());
                mImsi = mSimInfo.getImsi1();
                currentSimId = mSimInfo.getSimId1();
            } else if (mSimInfo.isSim2IsCmcc()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum2());
                mImsi = mSimInfo.getImsi2();
                currentSimId = mSimInfo.getSimId2();
            }
        } else {
            // No usable SIM: mAccount stays null and currentSimId stays 0, so the screen shows the
            // simId 0 text unless the cache lookup below finds a number.
            LogF.e(TAG, "-----sim error in onekeyfragment----");
        }

        // Hidden on every path here, whatever the SIM count.
        mChangeOneKeyLoginNum.setVisibility(View.GONE);

        //拿缓存账号
        if (TextUtils.isEmpty(mAccount)) {
            mAccount = (String) SharePreferenceUtils.getDBParam("sp_sim_num", getActivity(), mImsi, "");
            if (TextUtils.isEmpty(mAccount)) {
                // The callback can arrive off the UI thread and after the user has swapped
                // numbers, so it hops to the UI thread and does nothing if the fragment is
                // detached.
                LoginUtils.getInstance().getAppPasswordBySimId(getActivity(), currentSimId, new LoginUtils.INumCallback() {
                    @Override
                    public void onSuccess(final String account, final int simId) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // Compares with currentSimId at callback time. If the user
                                    // swapped in the meantime, the number belongs to what is now
                                    // the spare slot, so it is cached under mImsi2 (which then
                                    // holds that SIM's IMSI) and the display is left alone.
                                    if (simId == currentSimId) {
                                        SharePreferenceUtils.setDBParam("sp_sim_num", getActivity(), mImsi, account);
                                        setMessageTVText(account, currentSimId);
                                    } else {
                                        // 返回的是另一张卡的号码
                                        SharePreferenceUtils.setDBParam("sp_sim_num", getActivity(), mImsi2, account);
                                    }
                                }
                            });
                        }

                    }
                });
            }
        }

        // Shows what is known right away; a later async result replaces it through the callback
        // above.
        setMessageTVText(mAccount, currentSimId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_key_login;
    }

    @Override
    public void setMessageTVText(String account, int simId) {
        if (TextUtils.isEmpty(account)) {
            String showMsg = getString(R.string.used_card) + simId + getString(R.string.login);
            if (simId == 0) {
                showMsg = getString(R.string.login_in_this_num);
            }
            mMessageTV.setMediumText(showMsg);
            mProfilePhoto.setImageResource(R.drawable.hfx_login_avatar);
        } else {
            StringBuffer sb = new StringBuffer(account);
            // Masks only numbers longer than 8 characters: replace(3, 7) covers indexes 3 to 6, so
            // "12345678901" becomes "123****8901". A number of 8 characters or fewer is shown as
            // it is.
            if (sb.length() > 8) {
                sb.replace(3, 7, "****");
            }
            mMessageTV.setMediumText(sb);
            GlidePhotoLoader.getInstance(getContext()).loadPhoto(getContext(), mProfilePhoto, account);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.one_key_login) {
            // Without agreement, it shows a modal dialog that cannot be dismissed by back or by
            // tapping outside; its text holds the same three links, and only the positive button
            // goes on to log in.
            if (!isAgreeLoginAgreement) {
                CommonDialog tipDialog = CommonDialogUtil.getDialogBuilderDef(mContext)
                        .setTitle("温馨提示")
                        .setCanceledOnTouchOutside(false)
                        .setIsCancelable(false)
                        .setContentText(combineAgreementText())
                        .setNegativeBtn(getString(R.string.cancel))
                        .setPositiveBtnAndChangeBtnColor(getString(R.string.read_and_agree),
                                (dialog, which) -> {
                                    // setChecked(true) fires the checkbox listener, which sets the
                                    // static flag before the login starts.
                                    mAgreementCb.setChecked(true);
                                    oneKeyLogin();

                                }, R.color.color_main_theme)
                        .build();
                // The dialog body needs LinkMovementMethod as well, or its agreement links would
                // not respond to taps.
                tipDialog.getContentTv().setMovementMethod(LinkMovementMethod.getInstance());
                tipDialog.getContentTv().setHighlightColor(getResources().getColor(android.R.color.transparent));
                tipDialog.show();
            } else {
                oneKeyLogin();
            }
        } else if (id == R.id.agreement_text) {
            UmengUtil.buryPointLoginAppClick("login_page", "登录页-《服务协议》");
            WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(UrlHandler.getUrl(mContext, "key_service_agreement_url"));
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        } else if (id == R.id.privacy_text) {
            UmengUtil.buryPointLoginAppClick("login_page", "登录页-《隐私政策》");
            WebConfig privacyConfig = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(UrlHandler.getUrl(mContext, "key_privacy_agreement_url"));
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), privacyConfig);
        } else if (id == R.id.change_onekey_login_num) {
            LogF.d(TAG, "当前SIM卡id：" + currentSimId);
            LogF.d(TAG, "当前账号：" + mAccount);
            // Nothing happens without SIM info or with zero SIMs, and the swap below only runs
            // when both SIMs qualify.
            if (mSimInfo == null || mSimInfo.getSimCount() <= 0) {
                //do nothing
            } else {
                if (mSimInfo.isDoubleSimCMCC()) {
                    UmengUtil.buryPoint(getActivity(), "OneKeylogin_changenumber", "一键登录-切换另一手机号码登录", 0);
                    // Swaps all three primary and spare fields, so a second tap restores the
                    // original order; currentSimId, and so the SIM used for login, follows the
                    // swap.
                    String tmpAccount = mAccount;
                    String tmpImsi = mImsi;
                    int tmpSimId = currentSimId;

                    mAccount = mAccount2;
                    mImsi = mImsi2;
                    currentSimId = spareSimId;

                    mAccount2 = tmpAccount;
                    mImsi2 = tmpImsi;
                    spareSimId = tmpSimId;

                    // Same cache-then-async fallback as in initData, now for the newly selected
                    // IMSI and SIM id.
                    if (TextUtils.isEmpty(mAccount)) {
                        LogF.i(TAG, "--------mAccount: " + mAccount + " mImsi: " + mImsi + "---------");
                        mAccount = (String) SharePreferenceUtils.getDBParam("sp_sim_num", getActivity(), mImsi, "");

                        if (TextUtils.isEmpty(mAccount)) {
                            LoginUtils.getInstance().getAppPasswordBySimId(getActivity(), currentSimId, new LoginUtils.INumCallback() {
                                @Override
                                public void onSuccess(final String account, final int simId) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (simId == currentSimId) {
                                                    SharePreferenceUtils.setDBParam("sp_sim_num", getActivity(), mImsi, account);
                                                    setMessageTVText(account, currentSimId);
                                                } else {
                                                    // 返回的是另一张卡的号码
                                                    SharePreferenceUtils.setDBParam("sp_sim_num", getActivity(), mImsi2, account);
                                                }
                                            }
                                        });

                                    }

                                }
                            });
                        }
                    }

                    // Refreshes the display right away with whatever the swap produced.
                    setMessageTVText(mAccount, currentSimId);
                } else {
                    //do nothing
                }
            }
        } else if (id == R.id.change_to_smslogin) {
            LogF.d(TAG, "当前SIM卡id：" + currentSimId);
            LogF.d(TAG, "当前账号：" + mAccount);
            UmengUtil.buryPointLoginAppClick("login_page", "一键登录页-切换为短信登录");
            changeToSmsloginActivity();
        } else if (id == R.id.login_iron) {
            // Hidden gesture: six taps on the avatar switch to SMS login. The first tap records
            // start; the sixth records end and checks the span.
            count++;
            if (count == 1) {
                start = TimeManager.currentTimeMillis();
                System.out.println("====start====" + start);
            }
            if (count == 6) {
                end = TimeManager.currentTimeMillis();
                System.out.println("====end====" + end);
            }
            if (count >= 6) {
                // For example, six taps over 1200 ms give end - start = 1200 < 1400, so SMS login
                // opens; over 1500 ms they do not. Either way the count restarts.
                if ((end - start) < (1000 + 400)) {
                    System.out.println("start intent");
                    changeToSmsloginActivity();
                }
                System.out.println("====end-start====" + (end - start));
                count = 0;
            }

            // A tap more than 1600 ms after start resets both the counter and the window, so slow
            // taps never reach six.
            if ((TimeManager.currentTimeMillis() - start) > 1000 + 600) {
                count = 0;
                start = TimeManager.currentTimeMillis();
                System.out.println("====超过1000ms=====");
            }
        } else if (id == R.id.tv_language) {
            // The "from" extra tells the language screen which page opened it.
            Bundle bundle = new Bundle();
            bundle.putString("from",
                    "OneKeyLoginActivity");
            AboutMeProxy.instance.getUiInterface().goToChangeLanguageActivity(getActivity(), bundle);
        } else if (id == R.id.tv_help) {
            // Help uses the application context to resolve its URL and opens it with mContext
            // instead of the host activity.
            UmengUtil.buryPointLoginAppClick("login_page", "登录页-帮助");
            String originalUrl = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_login_help_url");
            WebConfig webConfig = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(originalUrl);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, webConfig);
        }
    }

    /**
     * Builds the dialog text from seven pieces: lengths 6, 6, 1, 6, 1, 12 and 5, for a total of 37
     * characters. The spans are placed by adding up these lengths, so the offsets stay right only
     * while the pieces and joiners are the ones shown.
     */
    private SpannableStringBuilder combineAgreementText() {
        String text1 = "请查阅并同意";
        String text2 = "《服务协议》";
        String text3 = "《隐私政策》";
        String text4 = "《中国移动认证服务协议》";
        String text5 = "后进行登录";
        String and = "和";
        // 单独设置一部分文本的点击事件
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(text1);
        spannableStrBuilder.append(text2);
        spannableStrBuilder.append(and);
        spannableStrBuilder.append(text3);
        spannableStrBuilder.append(and);
        spannableStrBuilder.append(text4);
        spannableStrBuilder.append(text5);

        spannableStrBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengUtil.buryPointLoginAppClick("login_page", "登录页-《服务协议》");
                WebConfig config = new WebConfig.Builder()
                        .enableBrowserProcess(false)
                        .enableRequestToken(false)
                        .build(UrlHandler.getUrl(mContext, "key_service_agreement_url"));
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除链接的下划线
                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.color_main_theme));
            }
        }, text1.length(), text1.length() + text2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStrBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengUtil.buryPointLoginAppClick("login_page", "登录页-《隐私政策》");
                WebConfig config = new WebConfig.Builder().enableBrowserProcess(false).enableRequestToken(false).build(UrlHandler.getUrl(mContext, "key_privacy_agreement_url"));
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除链接的下划线
                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.color_main_theme));
            }
        }, text1.length() + text2.length() + 1, text1.length() + text2.length() + text3.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStrBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengUtil.buryPointLoginAppClick("login_page", "登录页-《中国移动认证服务协议》");
                WebConfig config = new WebConfig.Builder()
                        .enableBrowserProcess(false)
                        .enableRequestToken(false)
                        .build(UrlHandler.getUrl(mContext, "key_auth_service_agreement_url"));
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除链接的下划线
                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.color_main_theme));
            }
        }, text1.length() + text2.length() + 1 + text3.length() + 1, text1.length() + text2.length() + text3.length() + text4.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableStrBuilder;
    }

    private void oneKeyLogin() {
        // Logs the click, then stops with a toast when there is no network. Otherwise it shows the
        // progress dialog and the watchdog before starting the login, so both are up before any
        // result can arrive.
        UmengUtil.buryPointLoginAppClick("login_page", "一键登录页-一键登录");
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            BaseToast.makeText(mContext, R.string.current_no_network_tip, Toast.LENGTH_LONG).show();
        } else {
            showProgressDialog(getString(R.string.logged_in));
            startTimer();
            // The extra login-start event is only sent when MyApplication.INCLUDE_YOUSHU is set.
            if (MyApplication.INCLUDE_YOUSHU) {
                MobileAgent.onEvent(getActivity(), "One-click_login_Initiate");
            }
            login5gWorking();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateLoginBtnState(isChecked);
        Log.d(TAG, ":" + buttonView + ":" + isChecked);
    }

    /**
     * 启动首页
     */
    @Override
    public void startHomeActivity() {
        LogF.d(TAG, "---------tigger onekey login : login ok ----------");
        final Activity attachActivity = getActivity();
        if (attachActivity != null) {
            attachActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ConvCache.getInstance().initCacheLoader(OneKeyLoginFragment.this.getActivity(),
                            OneKeyLoginFragment.this.getLoaderManager(), new ConvCache.ConvCacheFinishCallback() {
                                @Override
                                public void onLoadFinished(Cursor cursor) {
                                    // Clears the cache callback and destroys the loader once
                                    // loading ends; getLoaderManager needs the fragment attached,
                                    // hence the getActivity check.
                                    ConvCache.getInstance().setConvCacheFinishCallback3(null);
                                    if (getActivity() != null) {
                                        getLoaderManager().destroyLoader(ConvCache.ID);
                                    }
                                }

                                @Override
                                public void notifyDatasetChanged() {
                                    LogF.d(TAG, "---------tigger onekey login : data load done ----------");
                                    if (OneKeyLoginFragment.this.getActivity() != null) {
                                        Intent it = new Intent(getActivity(), HomeActivity.class);
                                        getActivity().startActivity(it);
                                        getActivity().finish();
                                        AdConfigRequestUtil.getStartAdRequest(mContext.getApplicationContext());
                                        // finish() only schedules teardown, so the host activity
                                        // and its launch intent are still readable when
                                        // systemFileShare runs.
                                        systemFileShare();
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Acts only when the host was launched by ACTION_SEND or ACTION_SEND_MULTIPLE. It wraps the
     * shared content into a bundle and, after login, opens the contact picker with it.
     */
    private void systemFileShare() {
        if (Intent.ACTION_SEND.equals(getActivity().getIntent().getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(getActivity().getIntent().getAction())) {
            //接住系统分享过来的文件或文本，并包装成bundle
            SystemFileShare systemFileShare = new SystemFileShare(getActivity());
            Bundle bundle = systemFileShare.getShareBundle();
            //如果是分享的大文件，则用恰当的方式提示用户
            boolean isBigFile = bundle.getBoolean("share_big_file", false);
            // A share flagged as too big only gets a toast and is not forwarded.
            if (isBigFile) {
                BaseToast.makeText(mContext, R.string.max_file_length, Toast.LENGTH_SHORT).show();
            } else {
                //在登录成功之后，跳转到转发的页面
                Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(getActivity());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    public void startAgreementActivity() {
        Intent it = new Intent(getActivity(), AgreementActivity.class);
        getActivity().startActivity(it);
    }

    @Override
    public void changeToSmsloginActivity() {
        UmengUtil.buryPoint(getActivity(), "OneKeylogin_changeSMSlogin", "一键登录-切换验证码登录", 0);
        Intent it = new Intent(getActivity(), SmsLoginActivity.class);
        final Activity attachActivity = getActivity();
        if (attachActivity != null) {
            attachActivity.startActivity(it);
            attachActivity.finish();
        }
    }

    @Override
    public void updateLoginBtnState(final boolean enable) {
        final Activity attachActivity = getActivity();
        if (attachActivity != null) {
            attachActivity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
    }

    @Override
    public void showProgressDialog(final String txt) {
        final Activity attachActivity = getActivity();
        if (attachActivity != null) {
            attachActivity.runOnUiThread(new Runnable() {
                public void run() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.45f;
                    getActivity().getWindow().setAttributes(lp);
                    // Reuses a dialog that is still showing and only creates a new one after
                    // dismisProgressDialog has set it to null.
                    if (mProgressDialog == null) {
                        mProgressDialog = new UVDialog(getActivity(), R.style.light_dialog_style, R.layout.dialog_login_progress, new int[0]);
                    }
                    mProgressDialog.show();
                    TextView tv = mProgressDialog.findViewById(R.id.tv_content);
                    tv.setText(txt);
                }
            });
        }
    }

    @Override
    public void dismisProgressDialog() {
        final Activity attachActivity = getActivity();
        if (attachActivity != null) {
            attachActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (mProgressDialog != null) {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
        }
    }

    @Override
    public void promptStatus(String txt) {
        LogF.e(TAG, "当前网络状态 " + txt);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        dismisProgressDialog();
        super.onDestroy();
        pauseTimer();
    }

    @Override
    public void setAccountAndPassword(String account, String password) {
        mAccount = account;
        mPassword = password;
    }

    @Override
    public void setToken(String token) {
        mToken = token;
    }

    /**
     * 处理登录结果的广播事件
     */
    public void handleLoginAction(int action, Intent intent) {
        LogF.i(TAG, "-----handleLoginAction----- action:" + action);
        if (action == 1001) {
            int loginState = intent.getIntExtra("loginState", -1);
            int stateCode = intent.getIntExtra("loginStateCode", -1);
            LogF.i(TAG, "-----LOGIN_STATE_ACTION----- stateCode:" + stateCode + " loginState:" + loginState);
            // State 2 means success. Both screens' static agreement flags are cleared so the next
            // login must be agreed again; the watchdog is stopped after the home navigation has
            // been queued.
            if (loginState == 2) {
                SmsLoginFragment.isAgreeLoginAgreement = false;
                isAgreeLoginAgreement = false;
                //登录成功
                KickLoginStateUtil.kickLoginStateForIos();
                this.startHomeActivity();
                pauseTimer();
                UmengUtil.buryPointLoginNew("一键登录", "成功", "0", "0", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1 ? "是" : "否", "移动");
            } else if (loginState == 0) {
                String errorMsg;
                switch (stateCode) {
                    case 57603:
                    case 57604:
                        errorMsg = getString(R.string.register_error_login_fail) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086);
                        BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                        break;
                    case 57605:
                    case 57611:
                    case 57612:
                        errorMsg = getString(R.string.register_error_network_timeout) + "(" + stateCode + ")，" + getString(R.string.register_error_check_network);
                        BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                        break;
                    case 57606:
                    case 57607:
                    case 57608:
                    case 57609:
                    case 57610:
                    case 57614:
                    case 57615:
                        errorMsg = getString(R.string.register_error_server_error) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086);
                        BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                        break;
                    case 57616:
                        // 57616 shows no message but still goes through the log, dismiss and
                        // analytics steps below.
                        break;
                    case 57617:
                    case 57618:
                    case 57619:
                    case 57620:
                    case 57621:
                    case 57623:
                        errorMsg = getString(R.string.register_error_login_fail) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086);
                        BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                        break;
                    case 57622:
                        // 57622 uses a tip dialog instead of a toast, so the user has to
                        // acknowledge it.
                        LoginUtils.getInstance().showSimpleTipDialog(getActivity(), getString(R.string.register_error_error_number) + "(" + stateCode + ")，" + getString(R.string.confirm_and_edit_sms));
                        break;
                    case 57624:
                        errorMsg = getString(R.string.register_error_error_number) + "(" + stateCode + ")，" + getString(R.string.register_error_connect_10086);
                        BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                        break;
                    // 1005400 clears the auth cache and then falls through into default, which
                    // also shows the generic failure and switches to SMS login.
                    case 1005400:  //清除缓存
                        AuthWrapper.getInstance(getActivity()).cleanCache();
                    default:
                        errorMsg = getString(R.string.onekey_login_failed) + "(" + stateCode + ")";
                        BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                        this.changeToSmsloginActivity();
                        break;
                }
                // Runs for every failure code: uploads the login log with the code as text,
                // dismisses the dialog, stops the watchdog and sends both analytics events.
                // is_multi_card is true when the SIM count is above 1.
                LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, stateCode + "");
                dismisProgressDialog();
                pauseTimer();
                UmengUtil.buryPointLoginNew("一键登录", "失败", "0", stateCode + "", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1 ? "是" : "否", "移动");
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("Login_mode", "一键登录");
                    properties.put("is_multi_card", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1);
                    properties.put("Operator_name", "CMCC");
                    properties.put("is_Success", false);
                    properties.put("LR_failure_Reasons", stateCode);
                    SensorsUtils.buryPoint("LoginResults", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (action == 9) {
            // A password change gets a toast, a log upload with code "9", and the same cleanup,
            // but no analytics events.
            BaseToast.makeText(getActivity(), getString(R.string.password_change), Toast.LENGTH_LONG).show();
            LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, "9");
            dismisProgressDialog();
            pauseTimer();
        } else if (action == 1002) {
            String errorMsg;
            int errorCode = intent.getIntExtra("dmFailCode", -1);
            LogF.i(TAG, "-----DM_FAIL_ACTION----- errorCode:" + errorCode);
            // Maps the failure code to a toast or tip dialog. Unlike the 1001 branch, no code here
            // switches to SMS login, so the user stays on this screen.
            switch (errorCode) {
                case 57345:
                case 57346:
                    errorMsg = getString(R.string.dm_error_network_timeout) + "(" + errorCode + ")，" + getString(R.string.dm_error_check_net);
                    BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                    break;
                case 57347:
                case 57348:
                case 57349:
                    errorMsg = getString(R.string.dm_error_login_error) + "(" + errorCode + ")，" + getString(R.string.dm_error_retry_later);
                    BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                    break;
                case 57350:
                case 57351:
                    LoginUtils.getInstance().showSimpleTipDialog(getActivity(), getString(R.string.login_number_is_closed) + "(" + errorCode + ")，" + getString(R.string.recover_and_retry));
                    break;
                case 57354:
                    errorMsg = getString(R.string.dm_error_login_error) + "(" + errorCode + ")，" + getString(R.string.dm_error_retry_later);
                    BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                    // 57354 also clears the SSO state after the toast.
                    AuthWrapper.getInstance(getActivity()).cleanSSO(null);
                    break;
                case 57357:
                case 57358:
                case 57359:
                    errorMsg = getString(R.string.dm_error_open_error) + "(" + errorCode + ")，" + getString(R.string.dm_error_connect_10086);
                    BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                    break;
                case 57360:
                    errorMsg = getString(R.string.dm_error_network_timeout) + "(" + errorCode + ")，" + getString(R.string.dm_error_retry_later);
                    BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                    break;
                case 57364:
                    LoginUtils.getInstance().showSimpleTipDialog(getActivity(), getString(R.string.login_number_is_abnormal) + "(" + errorCode + ")，" + getString(R.string.edit_sms_to_10086));
                    break;
                case 57365:
                    errorMsg = getString(R.string.login_number_is_abnormal) + "(" + errorCode + ")，" + getString(R.string.connect_10086);
                    BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                    break;
                default:
                    errorMsg = getString(R.string.dm_error_login_error) + "(" + errorCode + ")，" + getString(R.string.dm_error_retry_later);
                    BaseToast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                    break;
            }
            LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, errorCode + "");
            dismisProgressDialog();
            pauseTimer();
            UmengUtil.buryPointLoginNew("一键登录", "失败", "0", errorCode + "", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1 ? "是" : "否", "移动");
            try {
                JSONObject properties = new JSONObject();
                properties.put("Login_mode", "一键登录");
                properties.put("is_multi_card", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1);
                properties.put("Operator_name", "CMCC");
                properties.put("is_Success", false);
                properties.put("LR_failure_Reasons", errorCode);
                SensorsUtils.buryPoint("LoginResults", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action == 1003) {
            int errorCode = intent.getIntExtra("authFailCode", -1);
            LogF.i(TAG, "-----AUTH_FAIL_ACTION----- errorCode:" + errorCode);
            switch (errorCode) {
                // -100 only stops the watchdog: no message, no log upload, and the progress dialog
                // stays up.
                case -100:
                    pauseTimer();
                    break;
                default:
                    // Any other code shows the generic failure, moves to SMS login (finishing the
                    // host), then uploads the log and cleans up.
                    BaseToast.makeText(getActivity(), getString(R.string.onekey_login_failed), Toast.LENGTH_LONG).show();
                    this.changeToSmsloginActivity();
                    LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, errorCode + "");
                    dismisProgressDialog();
                    pauseTimer();
                    if (errorCode != -100) {
                        UmengUtil.buryPointLoginNew("一键登录", "失败", errorCode + "", "", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1 ? "是" : "否", "移动");
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("Login_mode", "一键登录");
                            properties.put("is_multi_card", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1);
                            properties.put("Operator_name", "CMCC");
                            properties.put("is_Success", false);
                            properties.put("LR_failure_Reasons", errorCode);
                            SensorsUtils.buryPoint("LoginResults", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        tickTime = 0;
        timer = new Timer();//计时器对象
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // tickTime is read and then incremented on the timer thread, so the 0 and 1 cases
                // each run at most once per startTimer.
                if (tickTime == 1) {
                    LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, "-1");
                    timer.cancel();
                } else if (tickTime == 0) {
                    // The toast needs the UI thread, while TimerTask.run runs on the timer's own
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            BaseToast.show(getActivity(), getString(R.string.server_busy_wait));
                        }
                    });
                } else {
                    LogF.e(TAG, "-----ERROR TIMER---");
                }
                tickTime++;
            }
        }, 15 * 1000, 15 * 1000);
    }

    /**
     * 停止定时器
     */
    public void pauseTimer() {
        // Cancels without dropping the reference; Timer.cancel may be called more than once, so
        // repeated pauses are harmless, and startTimer builds a fresh timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_AGREE_PROTOCOL:
                // 处理开始登录事件
                if (resultCode == Activity.RESULT_OK) {
                    agreeProtocolAndLogin();
                }
                break;
            default:
                break;
        }

    }

    private void agreeProtocolAndLogin() {
        // Records that the service agreement was read, then starts login like oneKeyLogin but
        // without the network check or the click event.
        SharePreferenceUtils.setDBParam("login_info", getActivity(), "has_read_service_agreement", true);
        showProgressDialog(getString(R.string.logged_in));
        startTimer();
        if (MyApplication.INCLUDE_YOUSHU) {
            MobileAgent.onEvent(getActivity(), "One-click_login_Initiate");
        }
        login5gWorking();
    }

    private void login5gWorking() {
        // Uses currentSimId at call time, so the SIM shown after any swap is the one that logs in;
        // the outcome is handled in handleLoginAction.
        LoginUtils.getInstance().goLogin5gWorkingBySimId(getActivity(), currentSimId);
    }

}
