/*
 * Runs the SMS-code login screen as the view side of SmsLoginContract. It binds the layout, checks
 * the phone and code fields as the user types, and passes get-code and login requests to the
 * presenter. Results come back through handleSmsCodeResult, handleLoginAction and
 * startHomeActivity. A region flag, mCountryId (0 for +86, 1 for +852), sets the phone field's
 * length limit, the validation rules, the account string and which presenter login call is made. A
 * static consent flag puts both the get-code and login buttons behind an agreement dialog. Layout
 * listeners detect the soft keyboard and shift the content through MyHandler, and a Timer warns
 * and logs when login runs past 15 and 30 seconds.
 */
package com.cmic.module_main.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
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
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenu;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.MenuItem;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.cmic.module_main.ui.activity.AgreementActivity;
import com.cmic.module_main.ui.activity.HomeActivity;
import com.cmic.module_main.ui.activity.OneKeyLoginActivity;
import com.cmic.module_main.ui.constract.SmsLoginContract;
import com.cmic.module_main.ui.dialog.AppProtocolDialog;
import com.cmic.module_main.ui.dialog.SmsLoginRecordPop;
import com.cmic.module_main.ui.view.ZpPhoneEditText;
import com.cmic.module_main.utils.LoginUtils;
import com.cmic.module_main.utils.SmsLoginRecordUtils;
import com.galratec.module_main.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemFileShare;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginFragment extends BaseFragment implements SmsLoginContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "SmsLoginFragment";
    /**
     * Message what-codes that the global-layout listener in initView posts to MyHandler; they only
     * need to be different from each other.
     */
    private static final int KEYBOARD_SHOW = 0x00000010;
    private static final int KEYBOARD_HIDE = 0x00000020;
    /**
     * Typing exactly this number switches the screen into a special mode: the code field takes up
     * to ten characters of plain text, the get-code button is disabled, and every code change
     * turns login on.
     */
    public static final String testPhone = "19800001234";
    /**
     * SIM numbers filled in by initData. In this class they are read only by the switch control in
     * onClick, which swaps them on dual-SIM devices.
     */
    private String mAccount, mAccount2;
    private static String mPassword;
    /**
     * Written by setToken. Because the field is static, every instance of this fragment shares the
     * value for the life of the process.
     */
    private static String mToken;
    /**
     * Timer tick count that startTimer resets to 0. The TimerTask reads and increments it on the
     * Timer's own thread, not the UI thread.
     */
    private int tickTime;
    /**
     * Stays true until the first layout pass that sees the keyboard open; that pass sets
     * cancelDraw once. A later pass with the keyboard closed sets it back to true, so each opening
     * skips one frame.
     */
    private boolean isFirstLayoutShowKeyBoard = true;
    /**
     * Lets onPreDraw measure rootHeight and loginBottom on its first call only.
     */
    private boolean mGetBottom = true;
    /**
     * Static, so values measured by one instance stay in place for later instances. They are
     * written only while that instance's mGetBottom is still true.
     */
    private static int loginBottom;
    private static int rootHeight;
    private int currentSimId;

    MediumTextView mGetSmsStatus;
    ZpPhoneEditText mEtPhone;
    View mPhoneClear;
    EditText mEtCode;
    ConstraintLayout mRoot;
    View mCountyFocus;

    TextView mTvLanguage,mTvHelp;
    TextView mChangeToOneKey;
    TextView mAgreementTv;
    TextView mServiceAgreementTv;
    TextView mPrivacyAgreementTv;
    CheckBox mAgreementCb;
    LinearLayout mAgreementLl;
    TextView mBtnLogin;
    TextView mTvCountry;
    ImageView mIvCountryArrow;
    ImageView mIvRecordArrow;
    RelativeLayout mTextInputLayoutCountry;

    private AuthSimInfo mSimInfo;

    /**
     * Set through setPresenter. Most click and validation paths call it without a null check.
     */
    private SmsLoginContract.Presenter mPresenter;

    private Timer timer;
    MyHandler mHandler;
    /**
     * Set for one frame by the global-layout listener when the keyboard first opens. onPreDraw
     * consumes it and cancels that single draw.
     */
    private boolean cancelDraw = false;

    private SmsLoginRecordPop mLoginRecordPop;
    private TextView mPrivacyText;
    /**
     * 0 selects +86 and 1 selects +852. It is restored from the last successful login in initView
     * and changed by popChooseWindow.
     */
    private int mCountryId = 0;

    private UVDialog mProgressDialog;
    /**
     * Static consent flag, so agreement given on one instance carries over to later ones until a
     * successful login clears it. OneKeyLoginFragment has a flag of the same name, and that path
     * clears it too.
     */
    public static boolean isAgreeLoginAgreement = false;
    /**
     * Starts true. Some failures in handleSmsCodeResult and handleLoginAction clear it, and
     * nothing in this class sets it back.
     */
    private boolean mIsAuthSms = true;

    private AppProtocolDialog mAppProtocolDialog;

    @Override
    public boolean getUsingAuthSms() {
        // For +852 the answer is always true. Otherwise it returns mIsAuthSms.
        // showLoginAccountDialog uses the result to choose which presenter login method to call.
        if (mCountryId == 1) {
            return true;
        }
        return mIsAuthSms;
    }

    public static SmsLoginFragment newInstance() {
        return new SmsLoginFragment();
    }

    /**
     * Call this before any user input. The click handler and the validators call mPresenter
     * directly.
     */
    public void setPresenter(@NonNull SmsLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initViews(View rootView) {
        // Binds every widget this class uses. initView, initData and onClick all expect these
        // references to be set, and mRoot must be bound before onCreateView builds MyHandler
        // around it.
        super.initViews(rootView);
        mGetSmsStatus = (MediumTextView) rootView.findViewById(R.id.get_sms);
        mEtPhone = (ZpPhoneEditText) rootView.findViewById(R.id.edt_phone_number);
        mPhoneClear = rootView.findViewById(R.id.clear_phone_num);
        mTvLanguage = (TextView) rootView.findViewById(R.id.tv_language);
        mTvHelp = (TextView) rootView.findViewById(R.id.tv_help);
        mEtCode = (EditText) rootView.findViewById(R.id.edt_verify_sms);
        mChangeToOneKey = (TextView) rootView.findViewById(R.id.change_to_onekeylogin);
        mRoot = (ConstraintLayout) rootView.findViewById(R.id.root_view);
        mAgreementTv = (TextView) rootView.findViewById(R.id.agreement_tv);
        mBtnLogin = (TextView) rootView.findViewById(R.id.btnLogin);
        mTvCountry = (TextView) rootView.findViewById(R.id.tv_country_number);
        mTextInputLayoutCountry = (RelativeLayout) rootView.findViewById(R.id.textInputLayoutCountry);
        mIvCountryArrow = (ImageView) rootView.findViewById(R.id.country_arrow);
        mPrivacyText = (TextView) rootView.findViewById(R.id.privacy_text);
        mIvRecordArrow = (ImageView) rootView.findViewById(R.id.record_arrow);
        mServiceAgreementTv = (TextView) rootView.findViewById(R.id.tv_service_agreement);
        mPrivacyAgreementTv = (TextView) rootView.findViewById(R.id.tv_privacy_agreement);
        mAgreementCb = (CheckBox) rootView.findViewById(R.id.cb_agree);
        mAgreementLl = (LinearLayout) rootView.findViewById(R.id.ll_agreement);

        // Each of these routes to onClick, which branches on the view id. The two agreement links
        // in the consent row are wired separately in initLoginAgreement.
        mPrivacyText.setOnClickListener(this);
        mGetSmsStatus.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mAgreementTv.setOnClickListener(this);
        mChangeToOneKey.setOnClickListener(this);
        mTvLanguage.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);
        mTextInputLayoutCountry.setOnClickListener(this);
        mPhoneClear.setOnClickListener(this);
        mIvRecordArrow.setOnClickListener(this);

        initLoginAgreement();
    }

    private void initLoginAgreement() {
        // Opens the agreement page in the in-app browser with browser-process and token-request
        // options turned off. onClick and combineAgreementText build the same WebConfig for the
        // same keys.
        mServiceAgreementTv.setOnClickListener(v -> {
            UmengUtil.buryPointLoginAppClick("login_page", "登录页-《服务协议》");
            WebConfig config = new WebConfig.Builder()
                    .enableBrowserProcess(false)
                    .enableRequestToken(false)
                    .build(UrlHandler.getUrl(mContext, "key_service_agreement_url"));
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        });
        mPrivacyAgreementTv.setOnClickListener(v -> {
            UmengUtil.buryPointLoginAppClick("login_page", "登录页-《隐私政策》");
            WebConfig config = new WebConfig.Builder()
                    .enableBrowserProcess(false)
                    .enableRequestToken(false)
                    .build(UrlHandler.getUrl(mContext, "key_privacy_agreement_url"));
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        });
        // The checkbox starts from the static flag, so consent given earlier still shows as
        // ticked. Its listener writes every change back to the flag, and the consent dialogs in
        // onClick depend on that when they tick the box.
        mAgreementCb.setChecked(isAgreeLoginAgreement);
        mAgreementCb.setOnCheckedChangeListener((buttonView, isChecked) -> isAgreeLoginAgreement = isChecked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // MyHandler holds mRoot only weakly. initView registers listeners that post to mHandler,
        // so the handler is created first.
        mHandler = new MyHandler(mRoot);
        initView();
        return rootView;
    }

    @Override
    public void initData() {
        UmengUtil.buryPointLoginExhibition("短信登录页");
        if (mPresenter != null) {
            mPresenter.start();
        }
        showSmsCodeError("");

        // The SIM info gives three cases, chosen by SIM count and isOtherSipLogin. With two SIMs
        // and the flag set, both numbers are kept, reduced by getMinMatchNumber. With two SIMs and
        // the flag clear, the first SIM whose isSimNIsCmcc check is false supplies mAccount. With
        // one SIM, the first SIM flagged by isSimNNotCmcc supplies it. Any other count is only
        // logged.
        mSimInfo = LoginUtils.getInstance().getSimInfo(getActivity());
        if (mSimInfo.isOtherSipLogin() && mSimInfo.getSimCount() == 2) {
            if (mSimInfo.getNum1() != null && !TextUtils.isEmpty(mSimInfo.getNum1())) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum1());
            }
            if (mSimInfo.getNum2() != null && !TextUtils.isEmpty(mSimInfo.getNum2())) {
                mAccount2 = PhoneUtils.getMinMatchNumber(mSimInfo.getNum2());
            }
            if (TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mAccount)) {
                String tmp = mAccount2;
                mAccount = mAccount2;
                mAccount2 = tmp;
            }
        } else if (!mSimInfo.isOtherSipLogin() && mSimInfo.getSimCount() == 2) {
            if (!mSimInfo.isSim1IsCmcc()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum1());
            } else if (!mSimInfo.isSim2IsCmcc()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum2());
            }
        } else if (mSimInfo.getSimCount() == 1) {
            if (mSimInfo.isSim1NotCmcc()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum1());
            } else if (mSimInfo.isSim2NotCmcc()) {
                mAccount = PhoneUtils.getMinMatchNumber(mSimInfo.getNum2());
            }

        } else {
            LogF.e(TAG, "-----sim error in SmsLoginFragment----");
        }
        // The switch control shows only without isOtherSipLogin, with the default data SIM passing
        // isDefaultDataSimCmcc and with mobile data on. Otherwise it is made INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        if (!mSimInfo.isOtherSipLogin() && mSimInfo.isDefaultDataSimCmcc() && LoginUtils.isMobileDataEnabled(mContext)) {
            mChangeToOneKey.setVisibility(View.VISIBLE);
        } else {
            mChangeToOneKey.setVisibility(View.INVISIBLE);
        }

        Intent intent = getActivity().getIntent();
        boolean isChecked = intent.getBooleanExtra("isChecked", true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_smslogin;
    }

    @Override
    public void updateGetSmsStatus(String text, boolean enable) {
        // The null check covers calls that arrive before initViews has bound the button. The label
        // and the enabled state are always applied together.
        if(mGetSmsStatus != null){
            mGetSmsStatus.setMediumText(text);
            updateSmsCodeView(enable);
        }
    }

    @SuppressLint("NewApi")
    private void updateSmsCodeView(boolean enable) {
        if(mGetSmsStatus != null){
            mGetSmsStatus.setEnabled(enable);
            if (getActivity() != null) {
                if (!mPresenter.getCountTimeStatus()) {
                    mGetSmsStatus.setTextColor(getActivity().getResources().getColor(R.color.color_157CF8));
                } else {
                    mGetSmsStatus.setTextColor(getActivity().getResources().
                            getColorStateList(R.drawable.login_get_sms_code_text_color_selector));
                }
            }
        }
    }

    @Override
    public String getAccount() {
        // With mCountryId 1 and eight digits typed, the result is "+852" followed by those digits.
        // +86 numbers come back bare. The validators read getPhoneText directly, so they never see
        // the prefix.
        return mCountryId == 1 ? "+852" + mEtPhone.getPhoneText() : mEtPhone.getPhoneText();
    }

    @Override
    public String getSmsCode() {
        // Returns null only when the code field was never bound; otherwise it returns the trimmed
        // text, which may be empty.
        return mEtCode != null ? mEtCode.getText().toString().trim() : null;
    }

    @Override
    public void startHomeActivity() {
        LogF.d(TAG, "---------tigger sms login : login ok ----------");
        // Runs the cache setup through runOnUiThread, so it can be called from a background
        // thread. Nothing happens if the fragment has no activity.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Navigation waits for the conversation cache's notifyDatasetChanged callback.
                    // onLoadFinished only detaches the third cache callback and destroys the
                    // loader by ConvCache.ID.
                    ConvCache.getInstance().initCacheLoader(activity, getLoaderManager(), new ConvCache.ConvCacheFinishCallback() {
                        @Override
                        public void onLoadFinished(Cursor cursor) {
                            ConvCache.getInstance().setConvCacheFinishCallback3(null);
                            getLoaderManager().destroyLoader(ConvCache.ID);
                        }

                        @Override
                        public void notifyDatasetChanged() {
                            LogF.d(TAG, "---------tigger sms login : data load done ----------");
                            if (activity != null) {
                                // Starts HomeActivity and finishes the login activity, then
                                // requests start-up ad config and forwards any pending system
                                // share, in that order.
                                Intent it = new Intent(activity, HomeActivity.class);
                                activity.startActivity(it);
                                activity.finish();
                                AdConfigRequestUtil.getStartAdRequest(mContext.getApplicationContext());
                                systemFileShare();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 系统文件分享
     */
    private void systemFileShare() {
        // Acts only when the activity was launched with ACTION_SEND or ACTION_SEND_MULTIPLE. If
        // the SystemFileShare bundle flags share_big_file, only a toast is shown; otherwise the
        // whole bundle is passed to the contact picker.
        if (Intent.ACTION_SEND.equals(getActivity().getIntent().getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(getActivity().getIntent().getAction())) {
            SystemFileShare systemFileShare = new SystemFileShare(getActivity());
            Bundle bundle = systemFileShare.getShareBundle();
            boolean isBigFile = bundle.getBoolean("share_big_file", false);
            if (isBigFile) {
                BaseToast.makeText(mContext, R.string.max_file_length, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(getActivity());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.get_sms) {//获取验证码
            // Without consent, a dialog that cannot be cancelled asks first, with clickable
            // agreement links. Its positive button ticks the checkbox, which sets
            // isAgreeLoginAgreement through its listener, then does what the consented branch
            // does. Cancel changes nothing.
            if (!isAgreeLoginAgreement) {
                CommonDialog tipDialog = CommonDialogUtil.getDialogBuilderDef(mContext)
                                                    .setTitle("温馨提示")
                                                    .setCanceledOnTouchOutside(false)
                                                    .setIsCancelable(false)
                                                    .setContentText(combineAgreementText())
                                                    .setNegativeBtn(getString(R.string.cancel))
                                                    .setPositiveBtnAndChangeBtnColor(getString(R.string.read_and_agree), (dialog, which) -> {
                                                        mAgreementCb.setChecked(true);
                                                        UmengUtil.buryPoint(getActivity(), "SMSlogin_verify", "短信登录-获取验证码", 0);
                                                        UmengUtil.buryPointLoginAppClick("login_page", "短信登录页-获取验证码");
                                                        mPresenter.getSmsCode();
                                                        mEtCode.setText("");
                                                    }, R.color.color_main_theme)
                                                    .build();
                // LinkMovementMethod lets the ClickableSpans from combineAgreementText receive
                // taps inside the dialog's text view.
                tipDialog.getContentTv().setMovementMethod(LinkMovementMethod.getInstance());
                // 设置点击后的颜色为透明
                tipDialog.getContentTv().setHighlightColor(getResources().getColor(android.R.color.transparent));
                tipDialog.show();
            } else {
                UmengUtil.buryPoint(getActivity(), "SMSlogin_verify", "短信登录-获取验证码", 0);
                UmengUtil.buryPointLoginAppClick("login_page", "短信登录页-获取验证码");
                mPresenter.getSmsCode();
                // Clearing the code field fires its watcher. For any number other than the test
                // number the validation runs again and turns the login button off until a new code
                // is typed.
                mEtCode.setText("");
            }
        } else if (id == R.id.btnLogin) { // 登录
            // The same consent gate as the get-code branch. Once agreed, it goes on to smsLogin,
            // which opens a confirmation dialog instead of logging in straight away.
            if(!isAgreeLoginAgreement){
                CommonDialog tipDialog = CommonDialogUtil.getDialogBuilderDef(mContext)
                                                         .setTitle("温馨提示")
                                                         .setCanceledOnTouchOutside(false)
                                                         .setIsCancelable(false)
                                                         .setContentText(combineAgreementText())
                                                         .setNegativeBtn(getString(R.string.cancel))
                                                         .setPositiveBtnAndChangeBtnColor(getString(R.string.read_and_agree), (dialog, which) -> {
                                                             mAgreementCb.setChecked(true);
                                                             smsLogin();
                                                         }, R.color.color_main_theme)
                                                         .build();
                tipDialog.getContentTv().setMovementMethod(LinkMovementMethod.getInstance());
                // 设置点击后的颜色为透明
                tipDialog.getContentTv().setHighlightColor(getResources().getColor(android.R.color.transparent));
                tipDialog.show();
            }else{
                smsLogin();
            }
        } else if (id == R.id.agreement_tv) { // 条款、服务协议和隐私的政策协议
            // The same browser launch as the service-agreement link in initLoginAgreement. The
            // privacy_text branch below does the same for the privacy page.
            UmengUtil.buryPointLoginAppClick("login_page", "登录页-《服务协议》");
            WebConfig config = new WebConfig.Builder()
                    .enableBrowserProcess(false)
                    .enableRequestToken(false)
                    .build(UrlHandler.getUrl(mContext, "key_service_agreement_url"));
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        } else if (id == R.id.privacy_text) {
            UmengUtil.buryPointLoginAppClick("login_page", "登录页-《隐私政策》");
            WebConfig config = new WebConfig.Builder()
                    .enableBrowserProcess(false)
                    .enableRequestToken(false)
                    .build(UrlHandler.getUrl(mContext, "key_privacy_agreement_url"));
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
        } else if (id == R.id.change_to_onekeylogin) {//切换方式
            UmengUtil.buryPointLoginAppClick("login_page", "短信登录页-切换为一键登录");
            // On a dual-SIM device with isOtherSipLogin set, the control does not leave this
            // screen. Each tap swaps mAccount and mAccount2 and puts the new first number in the
            // phone field, locked against editing; an empty number clears and unlocks the field.
            // Without the flag it opens the one-key screen. With the flag set and one SIM, or with
            // no SIM info, nothing happens.
            if (mSimInfo != null && mSimInfo.getSimCount() == 2 && mSimInfo.isOtherSipLogin()) {
                String tmpAccount = mAccount;
                mAccount = mAccount2;
                mAccount2 = tmpAccount;

                if (mAccount != null && !TextUtils.isEmpty(mAccount)) {
                    mEtPhone.setText(mAccount);
                    mEtPhone.setEnabled(false);
                } else {
                    mEtPhone.setText("");
                    mEtPhone.setEnabled(true);
                }
            } else if (mSimInfo != null && !mSimInfo.isOtherSipLogin()) {
                changeToOneKeyLoginActivity();
            }
        } else if (id == R.id.textInputLayoutCountry) {
            // The arrow switches to its open icon here; popChooseWindow's dismiss listener
            // switches it back.
            hideKeyboard();
            popChooseWindow();
            mIvCountryArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.hfx_login_ic_more_open));
        } else if (id == R.id.tv_language) {//多语言
            Bundle bundle = new Bundle();
            bundle.putString("from", "SmsLoginActivity");
            AboutMeProxy.instance.getUiInterface().goToChangeLanguageActivity(getActivity(), bundle);
        } else if (id == R.id.tv_help) {
            UmengUtil.buryPointLoginAppClick("login_page", "登录页-帮助");
            String originalUrl = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_login_help_url");
            WebConfig webConfig = new WebConfig.Builder()
                    .enableBrowserProcess(false)
                    .enableRequestToken(false)
                    .build(originalUrl);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, webConfig);
        } else if (id == R.id.clear_phone_num) {
            // Clearing the field fires its watcher, which hides the clear button and disables both
            // the get-code and login buttons.
            mEtPhone.setText("");
        } else if (id == R.id.record_arrow) {
            showLoginRecords();
        }
    }

    private void smsLogin() {
        // getAccount supplies the number, so a +852 number appears with its prefix in the
        // confirmation title.
        UmengUtil.buryPointLoginAppClick("login_page", "短信登录页-登录");
        String phone = getAccount();
        showLoginAccountDialog(phone);
    }

    private SpannableStringBuilder combineAgreementText() {
        String text1 = "请查阅并同意";
        String text2 = "《服务协议》";
        String text3 = "《隐私政策》";
        String text4 = "后进行登录";
        String and = "和";
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(text1);
        spannableStrBuilder.append(text2);
        spannableStrBuilder.append(and);
        spannableStrBuilder.append(text3);
        spannableStrBuilder.append(text4);
        // The service span covers text2, which starts right after text1. Each of the two strings
        // has six characters, so the span runs from 6 to 12.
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
                // Overriding updateDrawState without calling super sets only the theme color, so
                // the default link underline is not drawn.
                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.color_main_theme));
            }
        },text1.length(),text1.length()+text2.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The privacy span starts at the fixed offset 13: text1 (6) plus text2 (6) plus the
        // one-character connector. It covers 13 to 19 and lines up with text3 only while those
        // three strings keep their lengths.
        spannableStrBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengUtil.buryPointLoginAppClick("login_page", "登录页-《隐私政策》");
                WebConfig config = new WebConfig.Builder()
                        .enableBrowserProcess(false)
                        .enableRequestToken(false)
                        .build(UrlHandler.getUrl(mContext, "key_privacy_agreement_url"));
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(requireActivity(), config);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.color_main_theme));
            }
        },13,text3.length()+13,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStrBuilder;
    }

    public void changeToOneKeyLoginActivity() {
        UmengUtil.buryPoint(getActivity(), "SMSlogin_changeOneKeylogin", "短信登录-切换为一键登录", 0);
        startActivityByInten();
    }

    @Override
    public void startActivityByInten() {
        // Opens OneKeyLoginActivity and finishes the current activity, so going back does not
        // return to this screen.
        Intent it = new Intent();
        it.setClass(getActivity(), OneKeyLoginActivity.class);
        getActivity().startActivity(it);
        getActivity().finish();
    }

    public void startAgreementActivity() {
        Intent it = new Intent(getActivity(), AgreementActivity.class);
        getActivity().startActivity(it);
    }

    public void initView() {
        // Treats the window root's height minus mRoot's height as the space the keyboard takes. A
        // 2340 px window with mRoot at 1500 px gives 840, which is above 300, so KEYBOARD_SHOW is
        // posted. With mRoot back at 2200 the gap of 140 posts KEYBOARD_HIDE. A message is posted
        // on every layout pass, not only when the state changes.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mRootHeight = mRoot.getRootView().getHeight();
                int mOtherHeight = mRootHeight - mRoot.getHeight();
                if (mOtherHeight > 300) { // 高度差超过300视为软键盘弹起
                    // Only the first layout after the keyboard opens sets cancelDraw, so onPreDraw
                    // drops exactly one frame for each opening.
                    if (isFirstLayoutShowKeyBoard) {
                        isFirstLayoutShowKeyBoard = false;
                        cancelDraw = true;
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(KEYBOARD_SHOW));
                } else {
                    isFirstLayoutShowKeyBoard = true;
                    mHandler.sendMessage(mHandler.obtainMessage(KEYBOARD_HIDE));
                }
            }
        });
        //新建布局刷新完成的回调接口
        mRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                boolean result = false;
                // Measured once, on the first pre-draw. loginBottom is the agreement row's bottom
                // plus half its height: a bottom of 1600 and a height of 80 give 1640.
                if (mGetBottom) {
                    rootHeight = mRoot.getHeight();
                    loginBottom = mAgreementLl.getBottom() + mAgreementLl.getHeight() / 2;
                }
                mGetBottom = false;

                // Returning false cancels the current frame. The flag is cleared as it is used, so
                // the next frame draws normally.
                if (cancelDraw) {
                    cancelDraw = false;
                } else {
                    result = true;
                }
                return result;
            }
        });


        //账号输入框的监听
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the test number, the code field becomes plain text capped at ten characters
                // and the get-code button is disabled. Any other number goes through the full
                // account-and-code check.
                if (TextUtils.equals(mEtPhone.getPhoneText(), testPhone)) {//输入测试账号
                    mEtCode.setInputType(InputType.TYPE_CLASS_TEXT);
                    mEtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    updateSmsCodeView(false);
                } else {
                    checkAccountAndSmsCode();
                }
                // The clear button shows only while the phone field has focus and holds text. The
                // focus listener below applies the same rule when focus moves.
                if(mEtPhone.hasFocus() && s.length() > 0){
                    mPhoneClear.setVisibility(View.VISIBLE);
                }else{
                    mPhoneClear.setVisibility(View.GONE);
                }
            }
        });
        //验证码输入框的监听
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For the test number, every change to the code enables login, even when the code
                // is empty. Otherwise the full check runs.
                if (TextUtils.equals(mEtPhone.getPhoneText(), testPhone)) {//输入测试账号
                    updateLoginButtonStatus(true);
                } else {
                    checkAccountAndSmsCode();
                }
            }
        });

        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.d(TAG, "mPhoneFocus得到焦点");
                    if(!TextUtils.isEmpty(mEtPhone.getPhoneText())){
                        mPhoneClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d(TAG, "mPhoneFocus失去焦点");
                    mPhoneClear.setVisibility(View.GONE);
                }
            }
        });
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.d(TAG, "mEtCode得到焦点");
                } else {
                    Log.d(TAG, "mEtCode失去焦点");
                }
            }
        });

            // Restores the region and number that handleLoginAction saved after the last
            // successful login. Region 0 turns set344Mode on and adds no length filter here.
            // Region 1 turns it off and caps input at eight characters. The record arrow shows
            // only when a saved number exists, and setting the text fires the watcher above, which
            // validates the prefilled number. Any other saved region leaves the field defaults.
            if (SmsLoginRecordUtils.getLastRecordCountry() == 0) {//中国曾输入
                mCountryId = 0;
                mTvCountry.setText("+86");
                mEtPhone.set344Mode(true);
                if (SmsLoginRecordUtils.hasChinaRecord()) {
                    mIvRecordArrow.setVisibility(View.VISIBLE);
                    mEtPhone.setText(SmsLoginRecordUtils.getChinaLastRecord());
                } else {
                    mIvRecordArrow.setVisibility(View.GONE);
                    mEtPhone.setText("");
                }
            } else if (SmsLoginRecordUtils.getLastRecordCountry() == 1) {
                mCountryId = 1;
                mTvCountry.setText("+852");
                mEtPhone.set344Mode(false);
                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                if (SmsLoginRecordUtils.hasHKRecord()) {
                    mIvRecordArrow.setVisibility(View.VISIBLE);
                    mEtPhone.setText(SmsLoginRecordUtils.getHKLastRecord());
                } else {
                    mIvRecordArrow.setVisibility(View.GONE);
                    mEtPhone.setText("");
                }
            }
    }

    /**
     * The phone must be all digits and exactly 11 long (8 for region 1), and an 11-digit number
     * must also pass NumberUtils.isChinaPhoneNumber. When the phone is valid, the get-code button
     * is re-enabled only if the presenter's count-time status is true, and this branch never
     * disables it. The login button then needs a six-digit code. Eight digits in region 0 fail the
     * length test and turn both buttons off. The method always returns true.
     */
    public boolean checkAccountAndSmsCode() {
        String phone = mEtPhone.getPhoneText();
        int maxNum = 11;
        if (mCountryId == 1) {//选择香港
            maxNum = 8;
        }
        String smsCode = mEtCode.getText().toString().trim();

        if (CommonUtils.isStringAreNumber(phone) && phone.length() == maxNum && (maxNum != 11 || NumberUtils.isChinaPhoneNumber(phone))) {
            if(mPresenter.getCountTimeStatus()){
                updateSmsCodeView(true);
            }
            if (CommonUtils.isStringAreNumber(smsCode) && smsCode.length() == 6) {//验证码正确性判断
                updateLoginButtonStatus(true);
            } else {
                updateLoginButtonStatus(false);
            }
        } else {
            updateSmsCodeView(false);
            updateLoginButtonStatus(false);
        }
        return true;
    }

    /**
     * Looser than checkAccountAndSmsCode: it checks digits and length only, skips the code and the
     * isChinaPhoneNumber rule, and touches the login button only when the account is empty. The
     * empty test uses the argument, while the format test reads the field. It returns false only
     * for an empty account with isLogin true.
     */
    public boolean checkAccount(CharSequence account, boolean isLogin) {
        showSmsCodeError("");
        if (TextUtils.isEmpty(account)) {
            updateLoginButtonStatus(false);
            updateSmsCodeView(false);
            if (isLogin) {
                return false;
            }
        } else {
            String phone = mEtPhone.getPhoneText();
            int maxNum = 11;
            if (mCountryId == 1) {//选择香港
                maxNum = 8;
            }

            if (CommonUtils.isStringAreNumber(phone) && phone.length() == maxNum) {//手机号码正确性判断
                if (mPresenter != null && mPresenter.getCountTimeStatus()) {
                    updateSmsCodeView(true);
                } else {
                    updateSmsCodeView(false);
                }
            } else {
                updateSmsCodeView(false);
            }
        }
        return true;
    }

    @Override
    public void showProgressDialog(String txt) {
        Activity attachActivity = getActivity();
        if (attachActivity != null) {
            attachActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dims the window to 0.45 alpha and reuses a single dialog instance.
                    // dismisProgressDialog restores full alpha and drops the instance, so the next
                    // call creates a new dialog. The message is written after show(), looking up
                    // the text view inside the shown dialog.
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.45f;
                    getActivity().getWindow().setAttributes(lp);
                    if (mProgressDialog == null) {
                        mProgressDialog = new UVDialog(getActivity(), R.style.light_dialog_style, R.layout.dialog_login_progress);
                    }
                    mProgressDialog.show();
                    TextView mTvContent = (TextView) mProgressDialog.findViewById(R.id.tv_content);
                    mTvContent.setText(txt);
                }
            });
        }

    }

    @Override
    public void startTipTimer() {
        startTimer();
    }

    @Override
    public void dismisProgressDialog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Does nothing when no dialog is held, so the alpha is restored only after a
                    // dialog was shown. The failure paths and onDestroy can therefore call it more
                    // than once.
                    if (null != mProgressDialog) {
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
    public void showSmsCodeError(String txt) {
    }

    @Override
    public void showStatus(String txt) {
        Log.e(TAG, "当前网络状态 " + txt);
    }

    private void updateLoginButtonStatus(boolean enable) {
        if (enable) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    private void updateGetSmsCodeButtonStatus(boolean enable) {
        if (enable) {
            mGetSmsStatus.setEnabled(true);
        } else {
            mGetSmsStatus.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking runs the full validation again; unchecking only disables login. The agreement
        // checkbox uses its own listener from initLoginAgreement to write the consent flag.
        if (isChecked) {
            checkAccountAndSmsCode();
        } else {
            updateLoginButtonStatus(false);
        }
        Log.d(TAG, ":" + buttonView + ":" + isChecked);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // dismisProgressDialog needs an attached activity, so it runs before the superclass
        // teardown. Cancelling the timer afterwards stops any pending 15- or 30-second tick.
        dismisProgressDialog();
        super.onDestroy();
        pauseTimer();
    }

    private static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 72;

        // Reads the status_bar_height dimension id by reflection on the platform's internal
        // R$dimen class, then converts it with getDimensionPixelSize. Any failure along the way,
        // such as a missing class or field, is logged and the method returns 72 pixels.
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            Log.d(TAG, "get status bar height fail");
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoginAccountDialog(final String account) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The dialog cannot be cancelled and sets no negative button. Its positive
                    // button calls smsHKLogin5gWorking when getUsingAuthSms is true, which is
                    // always the case for +852, and smsLogin5gWorking otherwise. Nothing runs if
                    // the activity is finishing.
                    CommonDialogUtil.getDialogBuilderDef(getActivity())
                            .setIsCancelable(false)
                            .setTitle(getString(R.string.use_phone_num) + account + getString(R.string.login))
                            .setContentText(getString(R.string.login_tip_))
                            .setPositiveBtn(getString(R.string.got_it),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getUsingAuthSms()) {
                                        mPresenter.smsHKLogin5gWorking();
                                    } else {
                                        mPresenter.smsLogin5gWorking();
                                    }
                                }
                            }).build().show();
                }
            }
        });
    }

    @Override
    public void setToken(String token) {
        mToken = token;
    }


    @Override
    public void handleSmsCodeResult(final int resultCode) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every result first closes the progress dialog, then reports success or failure
                // to MobileAgent when MyApplication.INCLUDE_YOUSHU is set.
                dismisProgressDialog();
                if (resultCode == 103000) {  // success
                    if (MyApplication.INCLUDE_YOUSHU) {
                        MobileAgent.onEvent(getActivity(), "SMS_code_success", String.valueOf(resultCode));
                    }
                } else {
                    if (MyApplication.INCLUDE_YOUSHU) {
                        MobileAgent.onEvent(getActivity(), "SMS_code_fail", String.valueOf(resultCode));
                    }
                }
                // Any code other than 103000 cancels the presenter's countdown, sets its
                // count-time status to true, and relabels the get-code button as send again,
                // enabled, so the user can retry at once. 103901 and unlisted codes also clear
                // mIsAuthSms, so getUsingAuthSms returns false from then on outside region 1.
                switch (resultCode) {
                    case 103000:  // success
                        BaseToast.show(getActivity(), getString(R.string.put_down_code));
                        break;
                    case 102101:  // fail network
                        BaseToast.show(getActivity(), getString(R.string.auth_code_network_102101));
                        mPresenter.cancelTimer();
                        mPresenter.setCountTimeStatus(true);
                        updateGetSmsStatus(getActivity().getString(R.string.send_again), true);
                        break;
                    // 102102 reuses the message string of 102101.
                    case 102102:  // fail network
                        BaseToast.show(getActivity(), getString(R.string.auth_code_network_102101));
                        mPresenter.cancelTimer();
                        mPresenter.setCountTimeStatus(true);
                        updateGetSmsStatus(getActivity().getString(R.string.send_again), true);
                        break;
                    case 103901:  // fail
                        BaseToast.show(getActivity(), getString(R.string.get_msg_code_fail));
                        mPresenter.cancelTimer();
                        mPresenter.setCountTimeStatus(true);
                        updateGetSmsStatus(getActivity().getString(R.string.send_again), true);
                        mIsAuthSms = false;
                        break;
                    default:
                        BaseToast.show(getActivity(), getString(R.string.get_qrcode_fail) + "(" + resultCode + ")");
                        mPresenter.cancelTimer();
                        mPresenter.setCountTimeStatus(true);
                        updateGetSmsStatus(getActivity().getString(R.string.send_again), true);
                        mIsAuthSms = false;
                        break;
                }
            }
        });
    }

    public void handleLoginAction(int action, Intent intent) {
        LogF.i(TAG, "-----handleLoginAction----- action:" + action);
        // action is a code chosen by the caller. 1001 carries the loginState and loginStateCode
        // extras, 1002 carries dmFailCode, 1003 carries authFailCode, and 9 carries no extra;
        // other actions are ignored. Each failure branch ends the same way: upload a login log
        // with the code, close the progress dialog and cancel the tip timer. All of them except 9
        // also send two analytics events.
        if (action == 1001) {
            int loginState = intent.getIntExtra("loginState", -1);
            int stateCode = intent.getIntExtra("loginStateCode", -1);
            LogF.i(TAG, "-----LOGIN_STATE_ACTION----- stateCode:" + stateCode);
            // loginState 2 is the success path and 0 is the failure path. Any other value does
            // nothing, so the dialog and timer keep running.
            if (loginState == 2) {
                KickLoginStateUtil.kickLoginStateForIos();
                startHomeActivity();
                pauseTimer();
                UmengUtil.buryPointLoginNew("短验登陆", "成功", "0", "0", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount()>1?"是":"否", PhoneUtils.localNumIsCMCC()?"移动":"其他");
                // Both screens' consent flags are reset, so the next visit to either login screen
                // asks for agreement again.
                OneKeyLoginFragment.isAgreeLoginAgreement = false;
                isAgreeLoginAgreement = false;

                //记录最后一次输入的手机号码
                SmsLoginRecordUtils.setLastRecordCountry(mCountryId);
                if (mCountryId == 0) {
                    SmsLoginRecordUtils.saveSmsLoginChinaNum(mEtPhone.getPhoneText());
                } else if (mCountryId == 1) {
                    SmsLoginRecordUtils.saveSmsLoginHKNum(mEtPhone.getPhoneText());
                }

            } else if (loginState == 0) {
                switch (stateCode){
                    // Each failure code here only chooses a message. 57616 shows nothing but still
                    // goes through the logging below, 57622 uses a tip dialog instead of a toast,
                    // and 1003400 also clears the code field.
                    case 57624:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_error_number) + "(" + stateCode+ ")，" + getString(R.string.register_error_connect_10086), Toast.LENGTH_LONG).show();
                        break;
                    case 57617:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_login_fail) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086), Toast.LENGTH_LONG).show();
                        break;
                    case 57616:
                        break;
                    case 57612:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_network_timeout) + "(" + stateCode + ")，" + getString(R.string.register_error_check_network), Toast.LENGTH_LONG).show();
                        break;
                    case 57611:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_network_timeout) + "(" + stateCode + ")，" + getString(R.string.register_error_check_network), Toast.LENGTH_LONG).show();
                        break;
                    case 57608:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_server_error) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086), Toast.LENGTH_LONG).show();
                        break;
                    case 57605:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_network_timeout) + "(" + stateCode + ")，" + getString(R.string.register_error_check_network), Toast.LENGTH_LONG).show();
                        break;
                    case 57604:
                    case 57603:
                    case 57623:
                    case 57620:
                    case 57619:
                    case 57618:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_login_fail) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086), Toast.LENGTH_LONG).show();
                        break;
                    case 57610:
                    case 57609:
                    case 57615:
                    case 57614:
                    case 57607:
                    case 57606:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_server_error) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086), Toast.LENGTH_LONG).show();
                        break;
                    case 57621:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_login_fail) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086), Toast.LENGTH_LONG).show();
                        break;
                    case 57622:
                        LoginUtils.getInstance().showSimpleTipDialog(getActivity(), getString(R.string.register_error_error_number) + "(" + stateCode + ")，" + getString(R.string.confirm_and_edit_sms));
                        break;
                    case 1003400:
                        BaseToast.makeText(getActivity(), getString(R.string.error_password) + "(" + stateCode + ")", Toast.LENGTH_LONG).show();
                        mEtCode.setText("");
                        break;
                    default:
                        BaseToast.makeText(getActivity(), getString(R.string.register_error_login_fail) + "(" + stateCode + ")，" + getString(R.string.register_error_reopen_or_connect_10086), Toast.LENGTH_LONG).show();
                        break;
                }
                LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, stateCode + "");
                dismisProgressDialog();
                pauseTimer();
                // The login-state code goes into the fourth analytics argument; the multi-SIM and
                // operator arguments come from fresh SIM and number checks.
                UmengUtil.buryPointLoginNew("短验登陆", "失败", "0", stateCode+"", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount()>1?"是":"否", PhoneUtils.localNumIsCMCC()?"移动":"其他");

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("Login_mode", "短验登陆");
                    properties.put("is_multi_card", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1);
                    properties.put("Operator_name", PhoneUtils.localNumIsCMCC() ? "CMCC" : "OTHER");
                    properties.put("is_Success", false);
                    properties.put("LR_failure_Reasons", stateCode);
                    SensorsUtils.buryPoint("LoginResults", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (action == 1002) {
            int errorCode = intent.getIntExtra("dmFailCode", -1);
            LogF.i(TAG, "-----DM_FAIL_ACTION----- errorCode:" + errorCode);
            // Only the message differs between codes, except that 57350, 57351 and 57364 use a tip
            // dialog and 57354 also calls AuthWrapper.cleanSSO(null).
            switch (errorCode) {
                case 57345:
                case 57346:
                    BaseToast.makeText(getActivity(), getString(R.string.dm_error_network_timeout) + "(" + errorCode + ")，" + getString(R.string.dm_error_check_net), Toast.LENGTH_LONG).show();
                    break;
                case 57347:
                case 57348:
                case 57349:
                    BaseToast.makeText(getActivity(),getString(R.string.dm_error_login_error)+"("+errorCode+")，" + getString(R.string.dm_error_retry_later), Toast.LENGTH_LONG).show();
                    break;
                case 57350:
                case 57351:
                    LoginUtils.getInstance().showSimpleTipDialog(getActivity(),getString(R.string.login_number_is_closed)+"("+errorCode+")，" + getString(R.string.recover_and_retry));
                    break;
                case 57354:
                    BaseToast.makeText(getActivity(), getString(R.string.dm_error_login_error) + "(" + errorCode + ")，" + getString(R.string.dm_error_retry_later), Toast.LENGTH_LONG).show();
                    AuthWrapper.getInstance(getActivity()).cleanSSO(null);
                    break;
                case 57357:
                case 57358:
                case 57359:
                    BaseToast.makeText(getActivity(), getString(R.string.dm_error_open_error) + "(" + errorCode + ")，" + getString(R.string.dm_error_connect_10086), Toast.LENGTH_LONG).show();
                    break;
                case 57360:
                    BaseToast.makeText(getActivity(), getString(R.string.dm_error_network_timeout) + "(" + errorCode + ")，" + getString(R.string.dm_error_retry_later), Toast.LENGTH_LONG).show();
                    break;
                case 57364:
                    LoginUtils.getInstance().showSimpleTipDialog(getActivity(), getString(R.string.login_number_is_abnormal)+"("+errorCode+")，"+getString(R.string.edit_sms_to_10086));
                    break;
                case 57365:
                    BaseToast.makeText(getActivity(), getString(R.string.login_number_is_abnormal)+"("+errorCode+")，" + getString(R.string.connect_10086), Toast.LENGTH_LONG).show();
                    break;
                default:
                    BaseToast.makeText(getActivity(),getString(R.string.dm_error_login_error) + "("+errorCode+")，" +getString(R.string.dm_error_retry_later), Toast.LENGTH_LONG).show();
                    break;
            }
            LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, errorCode + "");
            dismisProgressDialog();
            pauseTimer();
            UmengUtil.buryPointLoginNew("短验登陆", "失败", "0", errorCode+"", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount()>1?"是":"否", PhoneUtils.localNumIsCMCC()?"移动":"其他");

            try {
                JSONObject properties = new JSONObject();
                properties.put("Login_mode", "短验登陆");
                properties.put("is_multi_card", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1);
                properties.put("Operator_name", PhoneUtils.localNumIsCMCC() ? "CMCC" : "OTHER");
                properties.put("is_Success", false);
                properties.put("LR_failure_Reasons", errorCode);
                SensorsUtils.buryPoint("LoginResults", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action == 9) {
            // Action 9 carries no code, so the literal "9" is logged instead, and no analytics
            // event is sent.
            BaseToast.makeText(getActivity(), getString(R.string.password_change), Toast.LENGTH_LONG).show();

            LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, "9");
            dismisProgressDialog();
            pauseTimer();
        }
        //认证失败
        else if (action == 1003) {
            int errorCode = intent.getIntExtra("authFailCode", -1);
            LogF.i(TAG, "-----AUTH_FAIL_ACTION----- errorCode:" + errorCode);
            // Codes for a wrong or expired code clear the code field so a new code can be typed.
            // 103503 and unlisted codes instead clear mIsAuthSms, as in handleSmsCodeResult.
            switch (errorCode) {
                case 102101:
                    BaseToast.makeText(getActivity(), getString(R.string.auth_code_network_102101) + "(" + errorCode + ")", Toast.LENGTH_LONG).show();
                    break;
                case 102102:
                    BaseToast.makeText(getActivity(), getString(R.string.auth_code_network_102102) + "(" + errorCode + ")", Toast.LENGTH_LONG).show();
                    break;
                case 105017:
                case 105301:
                case 103203:
                case 103108:
                    BaseToast.makeText(getActivity(), getString(R.string.error_password) + "(" + errorCode + ")", Toast.LENGTH_LONG).show();
                    mEtCode.setText("");
                    break;
                case 103109:
                    BaseToast.makeText(getActivity(), getString(R.string.expired_password) + "(" + errorCode + ")", Toast.LENGTH_LONG).show();
                    mEtCode.setText("");
                    break;
                case 103503:
                    BaseToast.makeText(getActivity(), getString(R.string.error_over_time) + "(" + errorCode + ")", Toast.LENGTH_LONG).show();
                    mIsAuthSms = false;
                    break;
                default:
                    BaseToast.makeText(getActivity(), getString(R.string.unified_error_) + "(" + errorCode + ")", Toast.LENGTH_LONG).show();
                    mIsAuthSms = false;
                    break;
            }
            LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, errorCode + "");
            dismisProgressDialog();
            pauseTimer();
            // Unlike the other branches, the auth error code goes into the third analytics
            // argument and the fourth is left empty.
            UmengUtil.buryPointLoginNew("短验登陆", "失败", errorCode+"", "", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount()>1?"是":"否", PhoneUtils.localNumIsCMCC()?"移动":"其他");

            try {
                JSONObject properties = new JSONObject();
                properties.put("Login_mode", "短验登陆");
                properties.put("is_multi_card", LoginUtils.getInstance().getSimInfo(getActivity()).getSimCount() > 1);
                properties.put("Operator_name", PhoneUtils.localNumIsCMCC() ? "CMCC" : "OTHER");
                properties.put("is_Success", false);
                properties.put("LR_failure_Reasons", errorCode);
                SensorsUtils.buryPoint("LoginResults", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 启动一个定时器
     */
    public void startTimer() {
        // Cancels any previous timer and resets the tick count, so calls do not stack. A cancelled
        // Timer cannot take new tasks, so a new one is created each time.
        if (timer != null) {
            timer.cancel();
        }
        tickTime = 0;
        timer = new Timer();
        //每15秒执行一次，第一次执行延迟15S
        timer.schedule(new TimerTask() {
            public void run() {
                // The task first runs 15 s after start and then every 15 s. At 15 s (tickTime 0)
                // it posts a server-busy toast to the UI thread. At 30 s (tickTime 1) it uploads a
                // login log with code -1 and cancels itself. The success and failure paths of
                // handleLoginAction stop it earlier through pauseTimer.
                if (tickTime == 1) {
                    LoginUtils.upLoadLoginLog(getActivity(), LoginUtils.getInstance().getLoginingUserName(), 0, -1 + "");
                    timer.cancel();
                } else if (tickTime == 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseToast.show(getActivity(), getString(R.string.server_busy_wait));
                        }
                    });
                } else {
                    LogF.e(TAG, "-----ERROR TIMER---");
                }
                tickTime++;
            }
        }, 15000, 15000);
    }

    /**
     * 停止定时器
     */
    public void pauseTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void popChooseWindow() {
        // Returns early when the activity is gone or finishing, since the menu and its resources
        // need a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CommonFloatMenu floatMenu = CommonFloatMenuUtil.getBottomTxtMenuDef(getActivity())
                .setItemTvGravity(Gravity.CENTER)
                .setOnItemClickListener(new CommonFloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View v, MenuItem item, int listPosition) {
                        // Menu position 0 is the title row, disabled below; 1 selects +86 and 2
                        // selects +852. The field is cleared only when the region actually
                        // changes. Validation then runs again, and the last saved number for the
                        // chosen region, if there is one, is filled in.
                        if (listPosition == 1) {
                            mTvCountry.setText("+86");
                            if (mCountryId != 0) {
                                mEtPhone.setText("");
                            }
                            mCountryId = 0;
                            mEtPhone.set344Mode(true);
                            // An empty filter array removes any length cap, so the 11-digit length
                            // for +86 is enforced only by checkAccountAndSmsCode.
                            mEtPhone.setFilters(new InputFilter[0]);
                            checkAccountAndSmsCode();
                            // The prefill comes after the explicit check. setText fires the phone
                            // watcher, which validates again with the prefilled number.
                            if (SmsLoginRecordUtils.hasChinaRecord()) {
                                mIvRecordArrow.setVisibility(View.VISIBLE);
                                mEtPhone.setText(SmsLoginRecordUtils.getChinaLastRecord());
                            } else {
                                mIvRecordArrow.setVisibility(View.GONE);
                            }
                        } else if (listPosition == 2) {
                            mTvCountry.setText("+852");
                            if (mCountryId != 1) {
                                mEtPhone.setText("");
                            }
                            mCountryId = 1;
                            mEtPhone.set344Mode(false);
                            // Switching back to mainland removes this 8-character filter from
                            // the field.
                            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});//输入的最大字符为8

                            checkAccountAndSmsCode();
                            if (SmsLoginRecordUtils.hasHKRecord()) {
                                mIvRecordArrow.setVisibility(View.VISIBLE);
                                mEtPhone.setText(SmsLoginRecordUtils.getHKLastRecord());
                            } else {
                                mIvRecordArrow.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .build(getString(R.string.choose_country_title),getString(R.string.choose_country_china),getString(R.string.choose_country_hongkong));
        // Child 0 of the menu list is the title row. It is disabled and greyed out so that only
        // the two region rows can be picked.
        View firstItemV = floatMenu.getMenuRv().getChildAt(0);
        firstItemV.setEnabled(false);
        TextView tvItem = (TextView) firstItemV.findViewById(R.id.tv_item);
        tvItem.setTextColor(getResources().getColor(R.color.color_A1A3A6));
        CommonFloatMenuUtil.showBottomTxtMenuDef(getActivity(), floatMenu, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the closed arrow icon however the menu is dismissed, whether or not a
                // region was picked.
                mIvCountryArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.hfx_login_ic_more));
            }
        });
    }

    /**
     * Inner handler that reads the static loginBottom and rootHeight and changes the fragment's
     * mTvHelp. It holds mRoot only weakly and ignores messages once that view has been collected.
     */
    private class MyHandler extends Handler {
        private WeakReference<View> weakReference;

        public MyHandler(View root) {
            weakReference = new WeakReference<>(root);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View root = weakReference.get();
            if (root != null) {
                switch (msg.what) {
                    case KEYBOARD_SHOW://软键盘弹起，使登录键显示在最上面
                        int mRootBottom = root.getBottom();
                        // Top padding is mRoot's current bottom minus loginBottom, and bottom
                        // padding is loginBottom minus the first measured rootHeight. A bottom of
                        // 1300 with loginBottom 1640 and rootHeight 2000 gives top padding -340
                        // and bottom padding -360. KEYBOARD_HIDE clears all padding and shows the
                        // help text again.
                        root.setPadding(0, mRootBottom - loginBottom, 0, loginBottom - rootHeight);
                        mTvHelp.setVisibility(View.GONE);
                        break;
                    case KEYBOARD_HIDE:
                        root.setPadding(0, 0, 0, 0);
                        mTvHelp.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the phone field's window token, which closes the keyboard for any focused field
            // in the same window.
            imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
        }
    }

    private void showLoginRecords() {
        hideKeyboard();
        mPhoneClear.setVisibility(View.GONE);
        // The popup is built once and reused. Picking a record fills the phone field, which fires
        // its watcher and validation.
        if (mLoginRecordPop == null) {
            mLoginRecordPop = new SmsLoginRecordPop(getActivity());
            mLoginRecordPop.setOnItemClickListener(new SmsLoginRecordPop.OnItemClickListener() {
                @Override
                public void onItemClick(String num) {
                    mEtPhone.setText(num);
                }
            });

            mLoginRecordPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvRecordArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.hfx_login_ic_open));
                    // On dismiss, the arrow is hidden if the current region no longer has saved
                    // numbers, and the clear button follows the usual focus-and-text rule.
                    if (mCountryId == 0 && !SmsLoginRecordUtils.hasChinaRecord()) {
                        showRecordArrow(false);
                    } else if (mCountryId == 1 && !SmsLoginRecordUtils.hasHKRecord()) {
                        showRecordArrow(false);
                    }
                    if(mEtPhone.hasFocus() && mEtPhone.getText().length() > 0){
                        mPhoneClear.setVisibility(View.VISIBLE);
                    }else{
                        mPhoneClear.setVisibility(View.GONE);
                    }
                }
            });
        }

        mLoginRecordPop.setCountryId(mCountryId);
        // measure(0,0) uses UNSPECIFIED specs, so the content reports its natural width before the
        // popup is placed. The x offset is that width negated plus 12 dp: a 600 px list at density
        // 3 gives -600 + 36 = -564 px, anchored to the phone field with Gravity.RIGHT.
        mLoginRecordPop.getContentView().measure(0,0);
        mLoginRecordPop.show(mEtPhone, -mLoginRecordPop.getContentView().getMeasuredWidth() + AndroidUtil.dip2px(getContext(), 12), 0, Gravity.RIGHT);
        mIvRecordArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.hfx_login_ic_close));
    }

    private void showRecordArrow(boolean show) {
        mIvRecordArrow.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCountryId() {
        // The same 0 or 1 region value that drives validation, the account prefix and the
        // login-method choice in this class.
        return mCountryId;
    }
}
