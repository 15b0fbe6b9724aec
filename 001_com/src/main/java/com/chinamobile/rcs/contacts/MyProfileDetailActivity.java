/*
 * Shows the signed-in user's own profile: name, photo, company, job, short number, phone rows,
 * email, addresses, birthday, remaining data and call allowance, plus entries for editing,
 * sharing, the 2D code, login and the business hall. Data flows in one direction: getRemoteData
 * fetches a token on a background thread, getData queries the profile, and the result is posted to
 * mHandler on the UI thread. The handler saves the model locally and calls refreshUI, which reads
 * it back and hands it to bindView. The broadcast receiver, onResume and onActivityResult also
 * call refreshUI, so every screen update goes through the same local read. progressImageView's
 * visibility doubles as a busy flag that blocks several click actions while a fetch is running.
 */
package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.e;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.ProfilePhotoListener;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.MyBaseKind;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.chinamobile.rcs.contacts.view.VcardExportDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopAdapter;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.chinamobile.rcs.contacts.view.actionbar.SelectContactContentAdapter;
import com.chinamobile.rcs.contacts.view.widget.AspScrollFade;
import com.chinamobile.rcs.contacts.view.widget.AspSubScrollView;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.service.ProfileQueryService;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.QueryProfileResult;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyProfileDetailActivity extends ICloudActivity implements View.OnClickListener, View.OnLongClickListener,
        ChinasoftInterface.CallBack, RcsCapQueryUtil.RcsCallback, IcloudActionBarPopNavi.OnPopNaviItemClickListener,
        AspScrollFade.OnScrollChangeListener, AspSubScrollView.AspScrollListener {

    /**
     * Request code that onActivityResult expects for a result carrying the BaseContact list to
     * share the user's vCard with.
     */
    private static final int SHARE_VCARD_CONTACT = 100;

    /**
     * What values mHandler handles: MESSAGE_GET_ALL carries a QueryProfileResult (or null) from
     * getData or getRemoteData; MESSAGE_REFRESH_UI carries nothing and only triggers refreshUI.
     */
    private static final int MESSAGE_GET_ALL = 0;
    private static final int MESSAGE_REFRESH_UI = 1;
    /**
     * Used as the startActivityForResult request code for the edit screen, and not as a handler
     * message; onActivityResult refreshes only when the editor returns 200.
     */
    private static final int MESSAGE_EDIT_PROFILE = 105;
    private static final int REQUSET_GET_TWODIMENSIONCODE_FIRST = 130;
    /**
     * When mHandler receives this value it hides activateMonitorDisplay.
     */
    private static final int MESSAGE_HAS_MONITOR_DISPALY = 111;

    private String TAG = "MyProfileDetailActivity";
    private ImageView back_imageView, mImgContactPhoto,
            iv_vipid;
    private Context mContext;
    private TextView sex, company, title, school, homeAddress, workAddress,
            birthday, zodiac_sign, blood_type, constellation, age,
            email, phone, remainflow, remaincall, localNumber, hometown;
    private TextView btn_left;
    private LinearLayout left_tag;
    private TextView moreInfoText;
    private IcloudActionBar mActionBar;
    private SelectContactContentAdapter mAdapter;
    private VcardExportDialog mDialog;
    /**
     * Menu labels for the top-bar popups. The list is cleared and refilled from
     * R.array.ia_myprofile_detail_more each time, so the label positions line up with the indexes
     * OnPopNaviClick switches on.
     */
    private ArrayList<String> moreList = new ArrayList<String>();
    private ImageButton btn_setting;
    private TextView remainflowtv, remaincalltv;
    private LinearLayout moreInfoLayout, phoneLayout, sexLayout, ageLayout, emailLayout, zodiacLayout,
            schoolLayout, homeAddressLayout, workAddressLayout, birthdayLayout, loginLayout, vNumberLayout,
            businessHallLayout, nameLayout, constellationLayout, bloodtypeLayout, hometownLayout,
            remainlayout, myTwoDimensionCodeLayout;
    private ImageView progressImageView;
    private ImageView headbganimation;
    private ImageButton btn_more;
    private LinearLayout mMyProfileCompanyLayout, mMyProfileJobLayout;
    private RelativeLayout localPhoneLayout, moreInfoBtnLayout;
    private View mLocalPhoneDivider;

    private String remain_flow, remain_call;
    private MyProfileModel myProfileModel;
    private Button activateBusinessBtn, activateMonitorDisplay;
    /**
     * hideProgressLayout resets isCancelWaitingDialog to false and onDestroy sets it to true; the
     * MESSAGE_GET_ALL handler reads it to decide whether to act on a fetch result.
     */
    private boolean isAutoDismiss, isCancelWaitingDialog;
    private ImageView iv_viplevel, rcsTag, local_black_Icon;
    private BlackListCache blackCache; // 黑名单缓存对象
    private DisplayMetrics dm;
    /**
     * A cached pool runs the network and vNumber lookups, so each call to getRemoteData or
     * queryEnterpriseVNumber may run on its own thread; results reach the UI only through
     * mHandler.
     */
    private ExecutorService mExecutor = Executors.newCachedThreadPool();
    private View mTitleBar, mHeaderLayoutView;
    /**
     * Short number shown in its own row. Background threads in getData and queryEnterpriseVNumber
     * write it, and refreshUI overwrites it on the UI thread just before bindView reads it.
     */
    private String mVNumber;
    /**
     * Time of the last accepted email-row click, used to drop taps that come less than 500 ms
     * after it.
     */
    private long lastClickTime;

    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.e("LOGIN", "check change === ");
        }
    };

    // 切换条目的选中状态，只要有一项选中就允许点击确认按钮
    private AdapterView.OnItemClickListener mLister = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            boolean hasChecked = false;
            // mapCheck must hold an entry for the tapped position and for every index below
            // mList.size(), because each get() result is unboxed to boolean and a missing key
            // would throw. For example, with mList of 3 and map {0:false,1:true,2:false}, tapping
            // 1 flips it to false, the scan finds nothing checked, and the confirm button is
            // disabled.
            if (mapCheck.get(String.valueOf(position))) {
                mapCheck.put(String.valueOf(position), false);
            } else {
                mapCheck.put(String.valueOf(position), true);
            }
            // The scan stops at the first checked index, so its cost depends only on how far the
            // first true entry is from 0.
            for (int i = 0; i < mList.size(); i++) {
                if (mapCheck.get(String.valueOf(i))) {
                    hasChecked = true;
                    break;
                }
            }
            mDialog.setClickableButton(hasChecked);
            mAdapter.setIsCheckMap(mapCheck);
            mAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Keys are String forms of list positions ("0", "1", ...), not ints, so all lookups must use
     * String.valueOf.
     */
    private Map<String, Boolean> mapCheck = new HashMap<String, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application config is refreshed only when GlobalConfig.NOT_AGREEMENT is false, which
        // happens before any view or data work starts.
        if (!GlobalConfig.NOT_AGREEMENT) {
            ApplicationUtils.updateConfig(this);
        }
        mContext = this;
        setContentView(R.layout.asp_myprofile_detail_activity);

        // Screen metrics are read before initView, which sizes the header from dm.widthPixels.
        blackCache = BlackListCache.getInstance();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The order is required: initView must bind progressImageView and the other views before
        // initVar, because initVar can call getRemoteData, which makes progressImageView visible
        // straight away.
        initActionBar();
        initView();
        initVar();
        // The receiver is registered here and unregistered in onDestroy. Until then its callbacks
        // can refetch (on login success) or re-read local data (on user-info refresh or a push
        // reload) while the activity is alive.
        receiver = new MyprofileReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sdk.circles.refresh.user.info");
        filter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.ZenrimexDelegate.ServiceAddressFinish");
        filter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.ZenrimexDelegate.RcsLoginFinish");
        filter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState");
        filter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginFailedState");
        filter.addAction(Intent.ACTION_SIM_STATE_CHANGED);
        filter.addAction("com.welravio.rcs.receive.pushmsg.reloadprofile");
        registerReceiver(receiver, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground re-reads the locally saved profile, so results from the
        // editor or other screens appear without another network request.
        refreshUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onAspUp(null, 0);
        ((AspScrollFade) findViewById(R.id.edit_contact_scrollview)).animation();
    }

    /**
     * 初始化测试用的号码
     */
    public static String testPhone = "13000000001";

    public static void initTestPhone() {
        String str = ApplicationUtils.getMobileModel();
        if (str != null && str.length() % 3 == 2)
            testPhone = "13000000003";
        else if (str != null && str.length() % 3 == 1)
            testPhone = "13000000002";

        testPhone = "13000000003";
    }

    @SuppressLint("NewApi")
    private void initView() {
        mActionBar = getIcloudActionBar();
        mActionBar.setVisibility(View.GONE, false);
        // The photo is both a tap target (it opens the enlarged-photo dialog in onClick) and a
        // press-feedback target (the touch listener below).
        mImgContactPhoto = (ImageView) findViewById(R.id.contact_detail_header_icon);
        mImgContactPhoto.setOnClickListener(this);

        View.OnTouchListener onTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On press, the photo is multiplied by light grey (0xffcccccc) so it
                        // darkens a little. Lifting or cancelling clears the filter and restores
                        // the normal colours.
                        mImgContactPhoto.setColorFilter(0xffcccccc, PorterDuff.Mode.MULTIPLY);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mImgContactPhoto.clearColorFilter();
                        break;
                }
                // Returning false leaves the event unconsumed, so the normal click still reaches
                // onClick after the tint is applied.
                return false;
            }
        };
        mImgContactPhoto.setOnTouchListener(onTouch);

        // The rotate animation is given a LinearInterpolator so it turns at a constant speed and
        // does not ease in or out.
        bganimation = AnimationUtils.loadAnimation(this, R.anim.asp_contact_detail_bg_rotate_left);
        LinearInterpolator lin = new LinearInterpolator();
        bganimation.setInterpolator(lin);
        localNumber = (TextView) findViewById(R.id.myprofile_detail_localPhone);
        local_black_Icon = (ImageView) findViewById(R.id.black_icon);
        iv_vipid = (ImageView) findViewById(R.id.iv_vipid);
        iv_viplevel = (ImageView) findViewById(R.id.iv_viplevel);
        mMyProfileCompanyLayout = (LinearLayout) findViewById(R.id.myProfile_detail_companyLayout);
        mMyProfileJobLayout = (LinearLayout) findViewById(R.id.myProfile_detail_jobLayout);

        company = (TextView) findViewById(R.id.myprofile_detail_company);
        title = (TextView) findViewById(R.id.myprofile_detail_job);
        phone = (TextView) findViewById(R.id.myprofile_detail_phone);
        email = (TextView) findViewById(R.id.myprofile_detail_email);
        homeAddress = (TextView) findViewById(R.id.myprofile_detail_homeaddress);
        workAddress = (TextView) findViewById(R.id.myprofile_detail_workaddress);
        birthday = (TextView) findViewById(R.id.myprofile_detail_birthday);
        progressImageView = (ImageView) findViewById(R.id.progress_imageview);
        localPhoneLayout = (RelativeLayout) findViewById(R.id.localPhoneLayout);
        phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
        vNumberLayout = (LinearLayout) findViewById(R.id.vNumberLayout);
        emailLayout = (LinearLayout) findViewById(R.id.emailLayout);
        emailLayout.setOnClickListener(this);
        emailLayout.setOnLongClickListener(this);

        homeAddressLayout = (LinearLayout) findViewById(R.id.homeAddressLayout);
        workAddressLayout = (LinearLayout) findViewById(R.id.workAddressLayout);
        birthdayLayout = (LinearLayout) findViewById(R.id.birthdayLayout);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        loginLayout.setOnClickListener(this);

        businessHallLayout = (LinearLayout) findViewById(R.id.businessHallLayout);
        businessHallLayout.setOnClickListener(this);
        myTwoDimensionCodeLayout = (LinearLayout) findViewById(R.id.my_two_dimensioncode);
        myTwoDimensionCodeLayout.setOnClickListener(this);
        moreInfoText = (TextView) findViewById(R.id.btn_contact_detail_more);
        moreInfoLayout = (LinearLayout) findViewById(R.id.myprofile_more_info_layout);
        activateBusinessBtn = (Button) findViewById(R.id.activate_rcs_business);
        activateBusinessBtn.setOnClickListener(this);
        activateMonitorDisplay = (Button) findViewById(R.id.activate_monitor_display);
        activateMonitorDisplay.setOnClickListener(this);
        btn_left = (TextView) findViewById(R.id.contact_detail_center_name);
        left_tag = (LinearLayout) findViewById(R.id.left_tag);
        back_imageView = (ImageView) findViewById(R.id.back_imageview);
        back_imageView.setOnClickListener(this);
        btn_more = (ImageButton) findViewById(R.id.btn_topbar_more);
        btn_more.setOnClickListener(this);
        btn_setting = (ImageButton) findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(this);
        rcsTag = (ImageView) findViewById(R.id.contact_rcs_icon);

        mTitleBar = findViewById(R.id.top_bar_title);
        mHeaderLayoutView = findViewById(R.id.edit_contact_header_icon_layout);
        // The default image height equals the screen width in pixels, so the header starts as a
        // square; for example, on a 1080-pixel-wide screen the value is 1080.
        mDefaultImageHeight = dm.widthPixels;
        mDefaultViewHeight = getResources().getDimensionPixelSize(R.dimen.asp_contact_icon_height);
        // The scroll step is 10 on screens at least 1024 px wide and 6 otherwise; for example,
        // 1080 px gives 10 and 720 px gives 6.
        mUpdatViewDistance = dm.widthPixels >= 1024 ? 10 : 6;
        remainlayout = (LinearLayout) findViewById(R.id.res_remain_info);
        // The remaining-allowance block and all four of its text views start visible, and onResult
        // fills in the values later.
        remainlayout.setVisibility(View.VISIBLE);
        remainflow = (TextView) findViewById(R.id.res_remain_flow);
        remainflowtv = (TextView) findViewById(R.id.res_remain_flow_text);
        remaincall = (TextView) findViewById(R.id.res_remain_call);
        remaincalltv = (TextView) findViewById(R.id.res_remain_call_text);
        remainflow.setVisibility(View.VISIBLE);
        remainflowtv.setVisibility(View.VISIBLE);
        remaincalltv.setVisibility(View.VISIBLE);
        remaincall.setVisibility(View.VISIBLE);
        ImageView img = (ImageView) findViewById(R.id.contact_detail_tob_animotion);
        e options = new e().b(h.c).a(Integer.MIN_VALUE, Integer.MIN_VALUE).h();
        // The wave animation drawable for the header is bound to img once here; refreshUI does not
        // touch it.
        c_2.b(mContext).a(Integer.valueOf(R.drawable.asp_contact_detail_wave_animation)).a(options).a(img);
        mLocalPhoneDivider = findViewById(R.id.local_phone_divider);
    }

    private void initVar() {
        // Chooses how data is first obtained. Without a SIM, and with a SIM but no network, only
        // the short number is queried and a toast explains why. A full profile fetch runs only
        // when the SIM is ready and the network is available. Either branch ends with a refreshUI
        // posted through mHandler.
        String loginNum = AccountManager2.getInstance().getLoginNumber(mContext);
        LogUtils.e(TAG, "loginNum:" + loginNum);

        if (!AndroidUtil.isSIMReady(mContext)) {
            queryEnterpriseVNumber();
            BaseToast.makeText(mContext, "请插入sim卡", Toast.LENGTH_SHORT).show();
        } else {
            if (ApplicationUtils.isNetworkAvailable(mContext)) {
                getRemoteData();
            } else {
                queryEnterpriseVNumber();
                BaseToast.makeText(mContext,
                        "网络连接失败，请检查网络设置", 1000).show();
            }
        }
    }

    /**
     * Reports whether the profile cache file can be opened: a successful open is closed at once
     * and gives true. A missing file, or any IOException, is printed and gives false.
     */
    private boolean isMyProfileFileExist() {
        FileInputStream in = null;
        try {
            in = mContext.openFileInput(MyProfileUtils.getProfileCachePath(mContext));
            if (in != null) {
                in.close();
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Created on the UI thread as part of activity construction, so this Handler uses the main
     * looper. Background threads reach the views only by posting to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_HAS_MONITOR_DISPALY:
                    activateMonitorDisplay.setVisibility(View.GONE);
                    break;
                case MESSAGE_GET_ALL:
                    // The cancel flag must be read before hideProgressLayout, because that method
                    // resets isCancelWaitingDialog to false. Reading it afterwards would always
                    // see false, and a result arriving after onDestroy would still open the editor
                    // or show toasts.
                    boolean cancelled = isCancelWaitingDialog;
                    hideProgressLayout();
                    if (!cancelled) {
                        QueryProfileResult result = (QueryProfileResult) msg.obj;
                        // A null result, or a successful result with no ProfileModel, is treated
                        // as an empty profile: a flag marking empty data is saved and the editor
                        // opens so the user can type the profile by hand.
                        if (result == null) {
                            BaseToast.makeText(mContext, "网络数据为空，请手动编辑", 1000).show();
                            MyProfileSP.saveProfileDataEmpty(mContext, true);
                            startEditMyProfileActivity();
                        } else if (result.success) {
                            ProfileModel profileModel = result.getProfileModel();
                            if (profileModel == null) {
                                BaseToast.makeText(mContext, "网络数据为空，请手动编辑", 1000).show();
                                MyProfileSP.saveProfileDataEmpty(mContext, true);
                                startEditMyProfileActivity();
                            } else {
                                // The network model is converted and saved locally before
                                // refreshUI. refreshUI reads from local storage, so skipping
                                // saveToLocal would make the screen show the previous copy.
                                myProfileModel = MyProfileUtils.toMyProfileModel(mContext,
                                        profileModel);
                                LogUtils.d(TAG, "profileModel name:" + profileModel.getFamilyName()
                                        + profileModel.getGivenName());
                                // 存储
                                MyProfileUtils.saveToLocal(mContext, myProfileModel);
                                refreshUI();
                            }
                        } else {
                            // For a failed result, the error text decides what happens. Text
                            // containing the unified-authentication-failure phrase is ignored. The
                            // exact text "404" records a 404 flag. Anything else is only logged.
                            String s = ((QueryProfileResult) msg.obj).getErrorMsg();
                            LogUtils.e("MyProfileDetailActivity", "result:" + s);
                            if (s != null && s.contains("统一认证失败")) {
                                // 统一认证失败时不做处理
                            } else if (s != null && s.equals("404")) {
                                MyProfileSP.saveProfile404Error(mContext, true);
                            }
                        }
                    }
                    // The performance log is written for every MESSAGE_GET_ALL, including
                    // cancelled and failed fetches.
                    ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_myprofile", 1);
                    break;
                case MESSAGE_REFRESH_UI:
                    refreshUI();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Header sizing state: mDefaultImageHeight is set in initView, and mDefaultViewHeight is set
     * in initView and then again from the photo's current height on every touch-down.
     */
    private int mDefaultImageHeight = 0;
    private int mDefaultViewHeight = 0;
    private int mUpdatViewDistance = 6;

    @Override
    public void onAspScroll(MotionEvent event, int distanceY) {
        Log.e("rcs", "distanceY:" + mDefaultImageHeight);
        // Passes the screen-width default height and the scroll distance to the header resize
        // method.
        updateImageHeightView(mDefaultImageHeight, distanceY);
    }

    @Override
    public void onAspFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
    }

    @Override
    public void onAspUp(MotionEvent up, int direction) {
    }

    @Override
    public void onAspDown(MotionEvent down) {
        // The photo's actual height is captured at the start of each gesture, so later scroll
        // steps are measured against its size at the time of the touch.
        mDefaultViewHeight = mImgContactPhoto.getHeight();
    }

    public void updateImageHeightView(int oldHeight, float delY) {
    }

    public void updateImageDefaultHeight(int height) {
    }

    @Override
    public void onScrollChanged(int dx, int dy, int oldX, int oldY) {
    }

    /**
     * Runs on the token callback's thread. It does nothing, and returns false, unless both the
     * token and the login number are non-empty. Otherwise it looks up the short number, starts an
     * RCS capability query if none is cached, queries the profile for the login number, and posts
     * the result to mHandler as MESSAGE_GET_ALL. It returns true only after that post.
     */
    private boolean getData(boolean isBlockCache, String token) {
        boolean result = false;
        String loginNum = AccountManager2.getInstance().getLoginNumber(mContext);
        try {
            LogUtils.d("token", "token:" + token);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(loginNum)) {
                List<String> testPhones = new ArrayList<String>();
                testPhones.add(loginNum);
                // The employee vNumber lookup takes a list of numbers, so the single login number
                // is wrapped in a one-element list.
                mVNumber = ChinasoftInterface.getInstance().queryEmployeeVNumber(getApplicationContext(), testPhones);
                String cap = RcsCapQueryUtil.getInstance().getRcsCap(loginNum);
                if (TextUtils.isEmpty(cap)) {
                    RcsCapQueryUtil.getInstance().queryRcsCap(loginNum);
                }
                // The login number is passed as both the querying and the queried number, because
                // the profile being read is the user's own.
                QueryProfileResult myProfileModel = ProfileQueryService.getInstance(mContext)
                        .queryProfile(loginNum, loginNum, token);
                LogUtils.d("token", "result:" + myProfileModel);
                if (myProfileModel != null) {
                    String result_str = myProfileModel.getErrorMsg();
                    LogUtils.d("token", "result error :" + result_str);
                    // A result whose error text is exactly "禁止" ("forbidden") is dropped when
                    // isBlockCache is false: nothing is posted to mHandler and the method returns
                    // false. With isBlockCache true, it is posted like any other result.
                    if (result_str != null && result_str.equals("禁止")) {
                        if (!isBlockCache) {
                            return result;
                        }
                    }
                }
                mHandler.obtainMessage(MESSAGE_GET_ALL, myProfileModel).sendToTarget();
                result = true;
            }
        } catch (Throwable e) {
            LogUtils.d("Forest", "异常：" + e.toString());
            e.toString();
            e.printStackTrace();
            QueryProfileResult profileModel = new QueryProfileResult();
            profileModel.success = false;
            profileModel.errorMsg = "获取Profile异常:" + e.toString();
            mHandler.obtainMessage(MESSAGE_GET_ALL, profileModel).sendToTarget();
        }
        return result;
    }

    /**
     * Reacts to the actions registered in onCreate. A user-info refresh (only when a login number
     * exists) and a push reload re-read the local data. Login failure shows the login entry. Login
     * success starts a fresh network fetch. A SIM state change checks whether the IMSI has
     * changed.
     */
    public class MyprofileReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.sdk.circles.refresh.user.info".equals(action)) {
                String loginNum = AccountManager2.getInstance().getLoginNumber(context);
                if (!TextUtils.isEmpty(loginNum)) {
                    refreshUI();
                }
            } else if ("com.welravio.rcs.core.wrapper.impl.zenrimex.loginFailedState".equals(action)) {
                LogUtils.e(TAG, "收到登录失败通知");
                // The null check covers a broadcast arriving before initView has bound
                // loginLayout.
                if (loginLayout != null) {
                    loginLayout.setVisibility(View.VISIBLE);
                }
            } else if ("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState".equals(action)) {
                Log.e(TAG, "收到 ZenrimexDelegate.RcsLoginFinish 通知");
                // A successful login starts a full fetch, which shows the progress spinner again
                // until the new result arrives.
                getRemoteData();
            } else if ("com.chinamobile.rcs.profile_photo_changed".equals(action)) {
                // The image path comes from the intent extra; the cropped bitmap is applied only
                // when decoding and cropping both produce a non-null bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra("image_path"));
                bitmap = ApplicationUtils.getCroppedBitmap(bitmap, true);
                if (bitmap != null) {
                    mImgContactPhoto.setImageBitmap(bitmap);
                }
            } else if (Intent.ACTION_SIM_STATE_CHANGED.equals(action)) {
                checkWhetherSimCardChange();
            } else if ("com.welravio.rcs.receive.pushmsg.reloadprofile".equals(action)) {
                //推送消息，更新profile
                LogF.d(TAG, "接收到push消息，更新profile信息");
                refreshUI();
            }
        }
    }

    private MyprofileReceiver receiver;
    List<Object> mList = new ArrayList<Object>();

    /**
     * Used when no full fetch is possible. It reads the short number on a pool thread, then posts
     * MESSAGE_REFRESH_UI so the UI is rebuilt on the main thread.
     */
    private void queryEnterpriseVNumber() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取vnumber
                String loginNum = AccountManager2.getInstance().getLoginNumber(mContext);
                List<String> testPhones = new ArrayList<String>();
                testPhones.add(loginNum);
                mVNumber = ChinasoftInterface.getInstance()
                        .queryEmployeeVNumber(getApplicationContext(), testPhones);
                mHandler.obtainMessage(MESSAGE_REFRESH_UI).sendToTarget();
            }
        });
    }

    /**
     * The spinner is shown on the calling (UI) thread before the background work starts. A token
     * failure hides it through mHandler.post, and a token success hides it in the MESSAGE_GET_ALL
     * handling triggered by getData.
     */
    private void getRemoteData() {
        showProgressLayout();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //后台任务
                SimInfoManager.getInstance(mContext).getToken(new SimInfoManager.TokenCallback() {
                    @Override
                    public void onFail(int code) {
                        LogUtils.e(TAG, "get myprofile info fail");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressLayout();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String mobile, String imsi) {
                    }

                    @Override
                    public void onSuccess(String token) {
                        // getData already catches every Throwable itself, so this outer catch only
                        // runs if an exception escapes from it; it builds the same failed result
                        // that getData would.
                        boolean result;
                        try {
                            result = getData(false, token);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("MyProfileDetail", "Exception:" + e.toString());
                            QueryProfileResult profileModel = new QueryProfileResult();
                            profileModel.success = false;
                            profileModel.errorMsg = "获取Profile异常:" + e.toString();
                            // The literal 0 is MESSAGE_GET_ALL, so this failure goes through the
                            // same handler branch as any other fetch result.
                            mHandler.obtainMessage(0, profileModel)
                                    .sendToTarget();
                        }

                    }
                });

            }
        });
    }

    /**
     * 显示进度页面
     */
    private void showProgressLayout() {
        // The spinner turns 0 to 360 degrees around its centre, once every 1200 ms, repeating
        // indefinitely at constant speed. Its visibility is also what onClick and
        // showTopbarMoreItem check to block actions while a fetch is running.
        progressImageView.setVisibility(View.VISIBLE);
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Starting through a zero-delay post defers startAnimation until the view's queue runs,
        // after the visibility change above has been applied.
        progressImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressImageView.startAnimation(rotateAnimation);
            }
        }, 0);
    }

    /**
     * 隐藏进度页面
     */
    private void hideProgressLayout() {
        // Clearing the animation before hiding the view stops the infinite rotation, so it does
        // not keep running on a view that is gone.
        progressImageView.clearAnimation();
        progressImageView.setVisibility(View.GONE);
        isAutoDismiss = true;
        isCancelWaitingDialog = false;
    }

    /**
     * Returns true only when a capability is already cached for a non-empty number. Otherwise it
     * starts an asynchronous query and returns false, and rcsCapFinished can reveal the RCS icon
     * later. An empty number returns false without starting a query.
     */
    public boolean checkCapRCS(String number) {
        String cap = RcsCapQueryUtil.getInstance().getRcsCap(number);
        LogUtils.d_(TAG, "phone:" + number + ";checkCapRCS " + cap);
        if (!TextUtils.isEmpty(number)) {
            if (!TextUtils.isEmpty(cap)) {
                return true;
            }
            RcsCapQueryUtil.getInstance().queryRcsCap(number);
        }
        return false;
    }

    /**
     * Fills every profile section from the model, shows each section only when its value is
     * non-empty, and shows the more-info block only if at least one of company, job, a non-Local
     * phone row, email, either address or birthday was filled. A null model clears the name,
     * company and title and hides the more-info block.
     */
    private void bindView(MyProfileModel model) {
        String loginNum = AccountManager2.getInstance().getLoginNumber(mContext);
        // The business-hall and login entries are set up first and for any model, including null,
        // because they depend on the SIM and the login number, not on profile fields.
        showOrHideBusinessHall(model, loginNum);//控制业务大厅入口是否显示
        if (model != null) {
            boolean hasMoreInfo = false;
            StringBuffer nameBuffer = new StringBuffer("");

            if (model.getFamilyName() != null && model.getGivenName() != null) {
                // When ContactUtils.isAllCharacter accepts both parts, they are joined with a
                // space (family "Smith" and given "John" give "Smith John"). Otherwise they are
                // concatenated directly (for example "张" and "三" give "张三").
                if (ContactUtils.isAllCharacter(model.getFamilyName())
                        && ContactUtils.isAllCharacter(model.getGivenName())) {
                    nameBuffer = nameBuffer.append(model.getFamilyName() + " ")
                            .append(model.getGivenName());
                    if (nameBuffer.toString() != null) {
                        btn_left.setText(nameBuffer.toString());
                    }
                } else {
                    nameBuffer = nameBuffer.append(model.getFamilyName()).append(model.getGivenName());
                    if (nameBuffer.toString() != null) {
                        btn_left.setText(nameBuffer.toString());
                    }
                }
            } else {
                if (model.getFamilyName() != null) {
                    nameBuffer.append(model.getFamilyName());
                }
                if (model.getGivenName() != null) {
                    nameBuffer.append(model.getGivenName());
                }
                // If only one part is present, that part is shown. If neither is present, the
                // header falls back to the minimum-match form of the login number, and it stays
                // unchanged if there is no login number either.
                if (nameBuffer.toString() != null && !nameBuffer.toString().equals("")) {
                    btn_left.setText(nameBuffer.toString());
                } else if (loginNum != null) {
                    btn_left.setText(PhoneNumUtilsEx.getMinMatchNumber(loginNum));
                }
            }

            String company1 = model.getCompany();
            if (!TextUtils.isEmpty(company1)) {
                mMyProfileCompanyLayout.setVisibility(View.VISIBLE);
                company.setText(company1);
                hasMoreInfo = true;
            } else {
                mMyProfileCompanyLayout.setVisibility(View.GONE);
            }

            String jobTitle = model.getTitle();
            if (!TextUtils.isEmpty(jobTitle)) {
                mMyProfileJobLayout.setVisibility(View.VISIBLE);
                title.setText(jobTitle);
                hasMoreInfo = true;
            } else {
                mMyProfileJobLayout.setVisibility(View.GONE);
            }
            // 短号码
            if (!TextUtils.isEmpty(mVNumber)) {
                // The short-number row is rebuilt from scratch on each bind, so repeated refreshUI
                // calls do not stack duplicate rows.
                if (vNumberLayout.getChildCount() > 0) {
                    vNumberLayout.removeAllViews();
                }
                String tempPhone = mVNumber;
                // A null black-list cache ends the whole bind here, leaving the phone, email,
                // address, birthday and more-info sections as they were.
                if (blackCache == null) {
                    return;
                }
                boolean isBlackPhone = blackCache.isInBlack(tempPhone);
                if (!tempPhone.equals("")) {
                    // The short number is also written into the header number, but refreshUI
                    // overwrites that header with the login number right after bindView whenever
                    // the login number is non-empty.
                    localNumber.setText(tempPhone);
                    if (isBlackPhone) {
                        local_black_Icon.setVisibility(View.VISIBLE);
                    } else local_black_Icon.setVisibility(View.GONE);
                }

                if (tempPhone != null && (!tempPhone.equals(""))) {
                    View mPhoneView = LayoutInflater.from(mContext).inflate(R.layout.asp_myprofile_phone_item,
                            vNumberLayout, false);
                    LinearLayout phoneLayout_item = (LinearLayout) mPhoneView.findViewById(R.id.phoneLayout_item);
                    phoneLayout_item.setOnLongClickListener(MyProfileDetailActivity.this);
                    phoneLayout_item.setOnClickListener(MyProfileDetailActivity.this);
                    TextView lable = (TextView) mPhoneView.findViewById(R.id.myprofile_phone_label),
                            phone_item = (TextView) mPhoneView.findViewById(R.id.myprofile_detail_phone);
                    ImageView img_vnet = (ImageView) mPhoneView.findViewById(R.id.img_vnet);
                    img_vnet.setVisibility(View.VISIBLE);
                    ImageView blackTxt = (ImageView) mPhoneView.findViewById(R.id.black_icon);
                    ImageView iv_detail_hdcall = phoneLayout_item.findViewById(R.id.contact_detail_phone_number_hd_call);
                    iv_detail_hdcall.setVisibility(View.GONE);
                    ImageView iv_detail_hdcall_sendmsg = phoneLayout_item.findViewById(R.id.iv_contact_detail_phone_number_sendmsg);
                    iv_detail_hdcall_sendmsg.setVisibility(View.GONE);
                    // Short-number rows get the "短号" ("short number") label and the vnet badge.
                    // Their call and message icons are hidden, so a tap on the row itself is the
                    // only way to call.
                    lable.setText("短号");
                    if (isBlackPhone) {
                        blackTxt.setVisibility(View.VISIBLE);
                    } else
                        blackTxt.setVisibility(View.GONE);
                    phone_item.setText(tempPhone);
                    // The RCS icon follows the cached capability. If nothing is cached yet, it
                    // stays hidden until rcsCapFinished finds a match for mVNumber in child 0 of
                    // vNumberLayout.
                    boolean isRcs = checkCapRCS(mVNumber);
                    ImageView tag = (ImageView) mPhoneView.findViewById(R.id.item_contact_rcs_icon);
                    if (isRcs) {
                        tag.setVisibility(View.VISIBLE);
                    } else {
                        tag.setVisibility(View.GONE);
                    }
                    vNumberLayout.addView(mPhoneView);
                }
                vNumberLayout.setVisibility(View.VISIBLE);
            } else {
                vNumberLayout.setVisibility(View.GONE);
            }

            // The phone container is emptied and rebuilt only when the model has at least one
            // phone; an empty or null list just hides the container and leaves its old children in
            // place.
            List<MyBaseKind> phones = model.getPhones();
            if (phones != null && phones.size() > 0) {
                int phoneNum = 0;
                if (phoneLayout.getChildCount() > 0) {
                    phoneLayout.removeAllViews();
                }
                for (int i = 0; i < phones.size(); i++) {
                    final String type = phones.get(i).getType();
                    final String value = phones.get(i).getValue();
                    if (blackCache == null) {
                        return;
                    }
                    boolean isBlackPhone = blackCache.isInBlack(value);
                    // Phones of type "Local" do not get a row; they update the header number and
                    // its black-list icon instead. Every other type with a non-empty value gets an
                    // inflated row, in list order. rcsCapFinished depends on this order to map a
                    // number back to a child index.
                    if (type.equals("Local")) {

                        if (!value.equals("")) {
                            localNumber.setText(value);
                            if (isBlackPhone) {
                                local_black_Icon.setVisibility(View.VISIBLE);
                            } else local_black_Icon.setVisibility(View.GONE);
                        }

                    } else {
                        if (value != null && (!value.equals(""))) {
                            View mPhoneView = LayoutInflater.from(mContext)
                                    .inflate(R.layout.asp_myprofile_phone_item, phoneLayout, false);
                            LinearLayout phoneLayout_item = (LinearLayout) mPhoneView.findViewById(R.id.phoneLayout_item);
                            phoneLayout_item.setOnLongClickListener(MyProfileDetailActivity.this);
                            phoneLayout_item.setOnClickListener(MyProfileDetailActivity.this);
                            TextView lable = (TextView) mPhoneView.findViewById(R.id.myprofile_phone_label),
                                    phone_item = (TextView) mPhoneView.findViewById(R.id.myprofile_detail_phone);
                            ImageView blackTxt = (ImageView) mPhoneView.findViewById(R.id.black_icon);

                            // Only Work, Fax and Other get a label here ("单位电话" work phone, "单位传真"
                            // work fax, "其他电话" other phone); any other type keeps the label text
                            // from the row layout.
                            if (type.equals("Work")) {
                                lable.setText("单位电话");
                            } else if (type.equals("Fax")) {
                                lable.setText("单位传真");
                            } else if (type.equals("Other")) {
                                lable.setText("其他电话");
                            }

                            if (isBlackPhone) {
                                blackTxt.setVisibility(View.VISIBLE);
                            } else
                                blackTxt.setVisibility(View.GONE);
                            boolean isRcs = checkCapRCS(value);
                            ImageView tag = (ImageView) mPhoneView.findViewById(R.id.item_contact_rcs_icon);
                            if (isRcs) {
                                tag.setVisibility(View.VISIBLE);
                            } else {
                                tag.setVisibility(View.GONE);
                            }
                            phone_item.setText(value);
                            ImageView iv_detail_hdcall = phoneLayout_item.findViewById(R.id.contact_detail_calling);
                            ImageView iv_detail_hdcall_sendmsg = phoneLayout_item.findViewById(R.id.iv_contact_detail_phone_number_sendmsg);

                            // value is final, so each row's listeners capture that row's own
                            // number. The call icon places a call and the message icon opens a new
                            // message to that number.
                            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (value != null) {
                                        ChinasoftInterface.getInstance().startNewMsg(mContext, value);
                                    }
                                }
                            };

                            iv_detail_hdcall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (value != null) {
                                        startPlaceCall(value);
                                    }
                                }
                            });
                            iv_detail_hdcall_sendmsg.setOnClickListener(mOnClickListener);

                            phoneLayout.addView(mPhoneView);
                            hasMoreInfo = true;
                            phoneNum++;
                        }
                    }

                }
                phoneLayout.setVisibility(View.VISIBLE);
            } else {
                phoneLayout.setVisibility(View.GONE);
            }

            // email.
            String email1 = model.getEmail();
            if ((email1 != null) && (!email1.equals(""))) {
                emailLayout.setVisibility(View.VISIBLE);
                email.setText(email1);
                hasMoreInfo = true;
            } else {
                emailLayout.setVisibility(View.GONE);
            }

            // address.
            String homeAddresses = model.getHomeAddresses();
            if ((homeAddresses != null) && (!homeAddresses.equals(""))) {
                homeAddressLayout.setVisibility(View.VISIBLE);
                homeAddress.setText(homeAddresses);
                hasMoreInfo = true;
            } else {
                homeAddressLayout.setVisibility(View.GONE);
            }

            String workAddresses = model.getWorkAddresses();
            if ((workAddresses != null) && (!workAddresses.equals(""))) {
                workAddressLayout.setVisibility(View.VISIBLE);
                workAddress.setText(workAddresses);
                hasMoreInfo = true;
            } else {
                workAddressLayout.setVisibility(View.GONE);
            }

            // birthday.
            String birthdays = model.getBirthday();
            if ((birthdays != null) && (!birthdays.equals(""))) {
                birthdayLayout.setVisibility(View.VISIBLE);
                // The stored birthday string is parsed by ApplicationUtils.parseStringToDate and
                // shown in yyyy-MM-dd form, for example 1990-05-01.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birthdays = sdf.format(ApplicationUtils.parseStringToDate(birthdays));
                birthday.setText(birthdays);
                hasMoreInfo = true;
            } else {
                birthdayLayout.setVisibility(View.GONE);
            }
            if (hasMoreInfo) {
                moreInfoLayout.setVisibility(View.VISIBLE);
            } else {
                moreInfoLayout.setVisibility(View.GONE);
            }
        } else {
            // With no model at all, the name, company and title texts are blanked, but the
            // visibility of the other sections is left as it was.
            btn_left.setText("");
            company.setText("");
            title.setText("");
            moreInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The extra asks the base activity for the left-right transition when this screen opens;
     * finish sets the same type for closing.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyProfileDetailActivity.class);
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_LEFT_RIGHT);
        return intent;
    }

    /**
     * Builds the action bar but hides it; the screen uses its own top bar, whose more button opens
     * a matching popup in showTopbarMoreItem.
     */
    private void initActionBar() {
        mActionBar = getIcloudActionBar();
        mActionBar.setVisibility(View.GONE);
        mActionBar.setNavigationMode(3);
        mActionBar.setDisplayAsUpBack(0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionBar.setDisplayAsUpTitle("个人资料");
        moreList.clear();
        // The labels are loaded from the resource array, so menu order, and with it the indexes in
        // OnPopNaviClick, is set by that array.
        moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_myprofile_detail_more)));
        mActionBar.setDisplayAsUpTitleIBMore(R.drawable.asp_pengyou_icon_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IcloudActionBarPopAdapter adapter = new IcloudActionBarPopAdapter(mContext, moreList);
                adapter.setShowIcon(true);
                adapter.setMyProfileIcon(true);
                IcloudActionBarPopNavi navi = new IcloudActionBarPopNavi(mContext);
                navi.setShowIcon(true);
                navi.setMyProfileIcon(true);
                navi.setAnimationStyle(R.style.asp_popupAnimation);
                navi.changeDataSource(moreList);
                navi.setOnPopNaviItemClickListener(MyProfileDetailActivity.this);
                // The window is dimmed to 40% while the popup is open, and the dismiss listener
                // restores full opacity.
                backgroundAlpha(0.4f);
                navi.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
                // The x offset lines the popup's right part up with the anchor's centre. For
                // example, with a 300 px popup, a 96 px anchor and a 14 dp offset of 42 px, x =
                // -300 + 48 + 42 = -210 px; y drops it a further 7 dp.
                navi.showAsDropDown(v, -navi.getWidth() + v.getWidth() / 2 + ApplicationUtils.dip2px(mContext, 14.0f), ApplicationUtils.dip2px(mContext, 7.0f));
            }
        });
    }

    /**
     * Holds the contacts chosen in the last share result. It is static, so it outlives this
     * activity instance.
     */
    private static List<BaseContact> baseContacts;

    @Override
    public void OnPopNaviClick(int index) {
        // Index 0 opens the profile editor and index 1 shares the user's card, and each choice
        // also logs its analytics event code; any other index does nothing.
        switch (index) {
            case 0:
                startEditMyProfileActivity();
                YoushuUtil.onEventVersionNew(mContext, "set", "000041");//资料编辑
                break;
            case 1:
                StartSendCard();
                YoushuUtil.onEventVersionNew(mContext, "set", "000056");//分享我的资料
                break;
            default:
                break;
        }
    }

    /**
     * Sharing needs a loaded profile; while myProfileModel is null, only a toast is shown.
     */
    private void StartSendCard() {
        if (myProfileModel != null) {
            sendCardByRcs();
        } else {
            BaseToast.makeText(mContext, "数据为空，不能分享", 1000).show();
        }
    }

    private void sendCardByRcs() {
        // Hands sharing off to ChinasoftInterface with this activity, no preset data, the true
        // flag and -1L.
        ChinasoftInterface.getInstance().shareVcard(this, null, true, -1L);
    }

    @Override
    public void finish() {
        // The animation type must be set before super.finish so the closing transition uses the
        // left-right style.
        mAnimationType = ACTIVITY_ANIMATION_LEFT_RIGHT;
        super.finish();
    }

    private void startEditMyProfileActivity() {
        // The editor slides up and down, and its result comes back under MESSAGE_EDIT_PROFILE.
        startActivityForResult(EditMyProfileActivity.createIntent(this).putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
                ACTIVITY_ANIMATION_UP_DOWN), MESSAGE_EDIT_PROFILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("Forest", "arg0:" + requestCode + ";arg1:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MESSAGE_EDIT_PROFILE:
                // Only result code 200 from the editor triggers a re-read; other codes leave the
                // current display as it is.
                if (resultCode == 200) {
                    refreshUI();
                }
                break;
            case SHARE_VCARD_CONTACT:
                // The chosen contacts arrive as a serialized list under "BASECONTACT_LIST_KEY".
                // The user's profile is converted to a RawContact and shared with them, which
                // needs both a non-null list and a loaded profile.
                if (data != null) {
                    VcardContactUtils.isEditContactCome = true;
                    baseContacts = (List<BaseContact>) data
                            .getSerializableExtra("BASECONTACT_LIST_KEY");
                    if (baseContacts == null) {
                        BaseToast.makeText(mContext, "没有选联系人", Toast.LENGTH_SHORT).show();
                    } else {
                        if (myProfileModel != null) {
                            RawContact rawContact = MyProfileUtils
                                    .mprofileModelToRawContact(myProfileModel);
                            VcardContactUtils.getInstance().startShareVcard(
                                    mContext, getResources().getString(R.string.share_content),
                                    rawContact, baseContacts, 0);
                        } else {
                            BaseToast.makeText(mContext, "网络数据为空，不能分享", 1000)
                                    .show();
                        }
                    }
                }
                break;
            case REQUSET_GET_TWODIMENSIONCODE_FIRST:
                // Result 202 opens the 2D code screen and 203 records that the first 2D code fetch
                // happened; both checks are independent ifs.
                if (resultCode == 202) {
                    Intent intent = MyTwoDimensionCodeActivity.createIntent(mContext);
                    startActivity(intent);
                }
                if (resultCode == 203) {
                    MyProfileSP.saveFirstFetch2DCode(mContext, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The single path by which stored data reaches the views: load the saved model, refresh the
     * short number, bind, overwrite the header number with the login number, then load the photo
     * and VIP badges.
     */
    private void refreshUI() {
        myProfileModel = MyProfileUtils.readDataFromLocal(mContext);
        mVNumber = ChinasoftInterface.getInstance().queryUserVNumber(mContext);
        bindView(myProfileModel);
        String loginNum = AccountManager2.getInstance().getLoginNumber(mContext);
        String imsimobile = PhoneNumUtilsEx.getMinMatchNumber(loginNum);
        // Because this runs after bindView, a non-empty login number always replaces any short or
        // Local number bindView wrote to the header.
        if (!TextUtils.isEmpty(imsimobile)) {
            localNumber.setText(imsimobile);
        }
        // The photo load is skipped while the activity is finishing. Both tags on the photo view
        // are reset before each load; its callback then sets the VIP icons from the returned
        // avatar model.
        if (!isFinishing()) {
            mImgContactPhoto.setTag(R.id.glide_image_id, "0");
            mImgContactPhoto.setTag(null);
            GlidePhotoLoader.getInstance(mContext).loadProfilePhoto(mContext, mImgContactPhoto,
                    loginNum, 0L, true, new ProfilePhotoListener() {
                        @Override
                        public void onLoadFinish(AvatarModel avatarModel) {
                            String[] vipmsg = GlidePhotoLoader.getVipMsg(avatarModel);
                            GlidePhotoLoader.setVipIcon(vipmsg, iv_vipid, iv_viplevel, true);
                        }
                    });
        }
    }

    /**
     * Compares the current SIM's IMSI with the saved one. If none was saved, the current one is
     * stored. If a saved one differs from the current one, the stored user is cleared and the
     * screen re-read. If there is no current IMSI, nothing happens.
     */
    private void checkWhetherSimCardChange() {
        String currentIMSI = ApplicationUtils.getCurrentIMSI(mContext);
        String imsi = ApplicationUtils.getIMSI(mContext);
        if (!TextUtils.isEmpty(currentIMSI) && TextUtils.isEmpty(imsi)) {
            ApplicationUtils.SaveIMSI(mContext, currentIMSI);
        } else if (!TextUtils.isEmpty(currentIMSI) && !imsi.equals(currentIMSI)) {
            try {
                MyProfileSP.saveCurrentUesr(mContext, "");
                refreshUI();
            } catch (Exception e) {

            }
        }
    }

    /**
     * The result arrives through a SIM info callback, and the visibility changes on success are
     * posted to the UI thread. model is not read here; only the SIM support flag, the login number
     * and the login state matter.
     */
    private void showOrHideBusinessHall(MyProfileModel model, final String loginNum) {
        SimInfoManager.getInstance(mContext).getSimInfo(new SimInfoManager.SimInfoCallback() {
            @Override
            public void onFail(int code) {
                LogUtils.e(TAG, "getSimInfo()---onFail：" + code);
                loginLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final SimInfo simInfoModel) {
                LogUtils.e(TAG, "getSimInfo()---" + simInfoModel);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a login number, the header number row is shown and the login entry
                        // is always hidden; a supported SIM also hides the business hall.
                        if (!TextUtils.isEmpty(loginNum)) {
                            localPhoneLayout.setVisibility(View.VISIBLE);
                            LogUtils.e(TAG, "showOrHideBusinessHall loginNum:" + loginNum);
                            if (!simInfoModel.isSupported()) {
                                loginLayout.setVisibility(View.GONE);
                            } else {
                                businessHallLayout.setVisibility(View.GONE);
                                loginLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Without a login number, the header number row and its divider are
                            // hidden, and the login entry appears only when the SIM is supported
                            // and the user is not logged in.
                            localPhoneLayout.setVisibility(View.GONE);
                            mLocalPhoneDivider.setVisibility(View.GONE);
                            boolean isLogin = ChinasoftInterface.getInstance().queryLoginState(mContext);
                            LogUtils.e(TAG, "showOrHideBusinessHall LoginState:" + isLogin);
                            if (!simInfoModel.isSupported()) {
                                loginLayout.setVisibility(View.GONE);
                            } else {
                                if (isLogin) {
                                    loginLayout.setVisibility(View.GONE);
                                } else {
                                    loginLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.businessHallLayout) {
            // While the spinner is visible a fetch is in progress, so opening the business hall is
            // refused with a please-wait toast.
            if (progressImageView != null && progressImageView.getVisibility() == View.VISIBLE) {
                BaseToast.makeText(mContext, "正在获取数据，请稍候…",
                        1000).show();
                return;
            }
            ChinasoftInterface.getInstance().startBusinessHallActivity(this);
        } else if (id == R.id.clase) {
            mList.clear();
            // Closing the share dialog also empties mList, so its selection state starts fresh the
            // next time.
            mDialog.dismiss();
        } else if (id == R.id.sure) {
            share();
        } else if (id == R.id.left_tag) {
            finish();
        } else if (id == R.id.btn_topbar_left) {
            finish();
        } else if (id == R.id.back_imageview) {
            finish();
        } else if (id == R.id.btn_topbar_more) {
            showTopbarMoreItem(v);
        } else if (id == R.id.my_two_dimensioncode) {
            YoushuUtil.onEventVersionNew(mContext, "set", "000067");//二维码

            // The 2D code needs a ready SIM, then a server login. If the login check cannot be
            // made, the user is sent to the login screen; otherwise it waits for any running fetch
            // and for a loaded profile.
            if (!AndroidUtil.isSIMReady(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
                return;
            }

            // 获取登录状态
            boolean isLoginServer = false;

            try {
                // The login state is read by reflection on UILoginLogic.isLogined; any failure,
                // including a missing class, leaves isLoginServer false.
                isLoginServer = (Boolean) AndroidUtil.invokeMethodRef("com.welravio.rcs.ui.logic.UILoginLogic", "isLogined",
                        Class.forName("com.welravio.rcs.ui.logic.UILoginLogic"), new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isLoginServer) {
                // 若是没有登陆，则显示登陆页面
                Intent loginIntent = new Intent(mContext, LoadingActivity.class);
                // The login screen is opened with the title "我的二维码" ("my QR code"), so it shows
                // which feature asked for the login.
                loginIntent.putExtra("TITLE", "我的二维码");
                startActivity(loginIntent);
            } else {
                if (progressImageView != null && progressImageView.getVisibility() == View.VISIBLE) {
                    BaseToast.makeText(mContext, "正在获取数据，请稍候…",
                            1000).show();
                    return;
                }

                if (myProfileModel != null) {
                    Intent intent = MyTwoDimensionCodeActivity.createIntent(mContext);
                    startActivity(intent);
                } else {
                    BaseToast.makeText(mContext, "个人资料为空，或者获取资料失败", 1000)
                            .show();
                }

            }

        } else if (id == R.id.asp_display_more) {
            showOrHideMoreInfoLayout();
        } else if (id == R.id.emailLayout) {
            // Debounce example: clicks at 1000 ms and 1300 ms are 300 ms apart, so the second is
            // dropped. A click at 1600 ms is 600 ms after the last accepted one, so it runs and
            // becomes the new lastClickTime.
            long clickTime = System.currentTimeMillis();
            if ((clickTime - lastClickTime) >= 500) {
                lastClickTime = clickTime;
                String value = email.getText().toString().trim();
                startSendEmail(value);
            }

        } else if (id == R.id.editLayout) {
            startEditMyProfileActivity();
        } else if (id == R.id.shareLayout) {
            StartSendCard();
        } else if (id == R.id.btn_setting) {
            ChinasoftInterface.getInstance().startMyProfileSetting(mContext);
        } else if (id == R.id.loginLayout) {
            ChinasoftInterface.getInstance().startRcsLogin(mContext);
        } else if (id == R.id.phoneLayout_item) {
            // Phone rows are created in bindView, so the number to call is read from the tapped
            // row's own text view and not from a field.
            TextView detail = (TextView) v.findViewById(R.id.myprofile_detail_phone);
            String value = detail.getText().toString().trim();
            startPlaceCall(value);
        } else if (id == R.id.contact_detail_header_icon) {
            YoushuUtil.onEventVersionNew(mContext, "set", "000040");//查看原图
            // The enlarged-photo dialog closes when its background layout is tapped, and its image
            // is loaded with a forced reload that also refreshes the VIP icons on the main screen.
            final Dialog headDialog = new Dialog(this, android.R.style.Animation_Dialog);
            headDialog.setContentView(R.layout.asp_dialog_big_header_icon);
            final ImageView headerView = headDialog.findViewById(R.id.show_larger_header_icon);
            RelativeLayout bigDialogApp = headDialog.findViewById(R.id.asp_show_photo_dialog);
            bigDialogApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headDialog.dismiss();
                }
            });
            // runOnUiThread runs at once when called from the UI thread, so the dialog is shown
            // straight away while the image load goes on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String loginNum = AccountManager2.getInstance().getLoginNumber(mContext);
                    GlidePhotoLoader.getInstance(mContext)
                            .loadPhotoForce(mContext, headerView, loginNum, 0L, false, true, new ProfilePhotoListener() {
                                @Override
                                public void onLoadFinish(AvatarModel avatarModel) {
                                    String[] vipmsg = GlidePhotoLoader.getVipMsg(avatarModel);
                                    GlidePhotoLoader.setVipIcon(vipmsg, iv_vipid, iv_viplevel, true);
                                }
                            });
                    headDialog.show();
                }
            });

        }
    }

    private void startPlaceCall(final String value) {
        ChinasoftInterface.getInstance().startCallNumber(this, value);
    }

    /**
     * The address goes into EXTRA_EMAIL as a one-element array and the send is wrapped in a
     * chooser titled "发邮件" ("send email"), so the user picks the mail app each time.
     */
    private void startSendEmail(final String value) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{value});
        startActivity(Intent.createChooser(email, "发邮件"));
    }

    private void showOrHideMoreInfoLayout() {
        if ((moreInfoLayout != null) && (moreInfoLayout.getVisibility() == View.GONE)) {
            moreInfoBtnLayout.setVisibility(View.GONE);
            moreInfoLayout.setVisibility(View.GONE);

        } else if ((moreInfoLayout != null) && (moreInfoLayout.getVisibility() == View.VISIBLE)) {
            moreInfoText.setText("查看更多资料");
            moreInfoLayout.setVisibility(View.GONE);
        }
    }

    private IcloudActionBarPopNavi morePopNavi;

    /**
     * Blocked while a fetch shows the spinner. The popup is created once and reused, its data and
     * listener are reset on every call, and it is shown only if it is not already showing, so
     * repeated taps do not stack popups.
     */
    private void showTopbarMoreItem(View v) {
        if (progressImageView != null && progressImageView.getVisibility() == View.VISIBLE) {
            BaseToast.makeText(mContext, "正在获取数据，请稍候…",
                    1000).show();
            return;
        }
        moreList.clear();
        moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_myprofile_detail_more)));
        if (morePopNavi == null)
            morePopNavi = new IcloudActionBarPopNavi(mContext);
        morePopNavi.setShowIcon(true);
        morePopNavi.setMyProfileIcon(true);
        morePopNavi.changeDataSource(moreList);
        morePopNavi.setOnPopNaviItemClickListener(this);
        backgroundAlpha(0.4f);
        morePopNavi.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The dismiss listener restores full opacity, then calls resetBackgroundAlpha.
                backgroundAlpha(1.0f);
                resetBackgroundAlpha();
            }
        });
        morePopNavi.setAnimationStyle(R.style.asp_popupAnimation);
        if (!morePopNavi.isShowing()) {
            morePopNavi.showAsDropDown(v, -morePopNavi.getWidth() + v.getWidth() / 2 + ApplicationUtils
                    .dip2px(mContext, 14.0f), ApplicationUtils.dip2px(mContext, 7.0f));
        }
    }

    private void share() {
        new RawContact();
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
        mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a fetch is still showing the spinner, it is stopped and isCancelWaitingDialog is set,
        // so a result posted later to mHandler skips opening the editor and showing toasts.
        if (progressImageView.getVisibility() == View.VISIBLE) {
            progressImageView.clearAnimation();
            progressImageView.setVisibility(View.GONE);
            isCancelWaitingDialog = true;
        }
        if (receiver != null) {
            // Unregisters the receiver registered in onCreate, so broadcasts no longer reach this
            // destroyed activity.
            unregisterReceiver(receiver);
        }
        // The photo's bitmap and the vCard utility dialog are released together with the activity.
        ApplicationUtils.releaseImageViewBitmap(mImgContactPhoto);
        VcardContactUtils.getInstance().DestoryDialog();
        android.util.Log.e(TAG, "MyProfileDetailActivity finish");
    }

    /**
     * Shows a one-item context menu with "复制" ("copy"); what is copied depends on the listener,
     * which each long-press branch builds around its own source text.
     */
    private void showCopyMenuDialog(AdapterView.OnItemClickListener listener) {
        ContextAdapter adapter = new ContextAdapter(mContext, new String[]{"复制",});
        Dialog moreMenuDialog = createContextMenu(adapter, listener);
        moreMenuDialog.show();
    }

    private Dialog createContextMenu(ContextAdapter adapter, AdapterView.OnItemClickListener listener) {
        // The dialog title is the family and given names joined directly, so myProfileModel must
        // be loaded before any long-press menu opens.
        String nameTitle = myProfileModel.getFamilyName() + myProfileModel.getGivenName();
        String name = null;
        final Dialog contextMenuDialog = new ContextMenuDialog(
                mContext, adapter, listener, new String[]{nameTitle, name});
        contextMenuDialog.setCanceledOnTouchOutside(true);
        return contextMenuDialog;
    }

    /**
     * Empty text copies nothing and shows no "已复制" ("copied") toast.
     */
    private void copyAndShowTip(String data) {
        if (!TextUtils.isEmpty(data)) {
            copyData(data);
            BaseToast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("deprecation")
    public void copyData(String Data) {
        // The clipboard service object is cast to the older android.text.ClipboardManager, which
        // the content-package ClipboardManager extends, so setText works on both.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(Data);
    }

    @Override
    public boolean onLongClick(final View view) {
        // Each branch copies from a different source: the email text view, the pressed phone row,
        // or the header number.
        int viewId = view.getId();
        if (viewId == R.id.emailLayout) {
            showCopyMenuDialog(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String value = email.getText().toString().trim();
                    copyAndShowTip(value);
                }
            });
        } else if (viewId == R.id.phoneLayout_item) {
            showCopyMenuDialog(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView,
                                        int position, long id) {
                    // view is the long-pressed row captured from onLongClick, not the menu item
                    // (that is itemView), so the copied number is the one the user pressed.
                    TextView detail = (TextView) view.findViewById(R.id.myprofile_detail_phone);
                    String value = detail.getText().toString().trim();
                    copyAndShowTip(value);
                }
            });
        } else if (viewId == R.id.localPhoneLayout) {
            showCopyMenuDialog(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String value = localNumber.getText().toString().trim();
                    copyAndShowTip(value);
                }
            });
        }
        // Returning true consumes the long press, so the view's click listener does not also run
        // after the copy menu opens.
        return true;
    }

    @Override
    public void onResult(String result) {
        Log.e("rcs remain", "remain onResult:" + result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result.contains("流量")) {
                    remain_flow = result.substring(2);
                    remainflow.setText(remain_flow);
                }
                if (result.contains("语音")) {
                    remain_call = result.substring(2);
                    remaincall.setText(remain_call);
                }
            }
        });
    }

    private Animation bganimation;

    @Override
    public void rcsCapFinished(final String phone, final String cap) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(cap)) {
            return;
        }

        // Numbers containing "tel" are reduced to their minimum-match form so they can be compared
        // with the plain values stored in the model and mVNumber.
        final String temp = phone.contains("tel") ? PhoneNumUtilsEx.getMinMatchNumber(phone) : phone;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (myProfileModel != null) {
                    List<MyBaseKind> phones = myProfileModel.getPhones();
                    if (vNumberLayout != null && vNumberLayout.getChildCount() > 0) {
                        // The short-number row is always child 0 of vNumberLayout, because
                        // bindView adds at most one view there.
                        if (!TextUtils.isEmpty(temp) && temp.equals(mVNumber)) {
                            View view = vNumberLayout.getChildAt(0);
                            ImageView tag = (ImageView) view.findViewById(R.id.item_contact_rcs_icon);
                            if (tag != null) {
                                tag.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (phoneLayout != null && phoneLayout.getChildCount() > 0) {
                        // row counts only the entries bindView turned into rows, skipping Local
                        // and empty values, so it matches child indexes. For example, with phones
                        // [Local, Work "123", Other "", Fax "456"], a capability for "456" is
                        // found at i=3 with row 1, which is the second child.
                        int row = 0;
                        for (int i = 0; i < phones.size(); i++) {
                            String rowValue = phones.get(i).getValue();
                            if ("Local".equals(phones.get(i).getType()) || TextUtils.isEmpty(rowValue)) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(temp) && temp.equals(rowValue)) {
                                View view = phoneLayout.getChildAt(row);
                                ImageView tag = (ImageView) view.findViewById(R.id.item_contact_rcs_icon);
                                if (tag != null) {
                                    tag.setVisibility(View.VISIBLE);
                                }
                            }
                            row++;
                        }
                    }

                }
            }
        });
    }
}
