/*
 * Runs the first-launch splash pager, where the user accepts the license and starts login before
 * moving on to the banner or main screen. initData builds one page view per image, or one GIF
 * drawable when isGif is set, and the adapter over them; initView later attaches that adapter to
 * the pager. An asynchronous SIM lookup fills mSimInfo and chooses which login control on the last
 * page is shown. The agreement checkbox gates clickToLogin, which records that the first start is
 * done, sends a "dmlogin" broadcast whose extras depend on the SIM count, and hands off to
 * startMainRCSActivity. login() and the two icon dialogs offer further routes into the same
 * broadcast and hand-off.
 */
package com.welravio.rcs.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.call.util.CallExecutor;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.ui.activity.message.MgForwardSelectionActivity;
import com.welravio.rcs.ui.control.DoubleSimLoginControl;
import com.welravio.rcs.ui.control.SingleSimLoginControl;
import com.cmic.module_main.ui.adapter.SplashPagerAdapter;
import com.welravio.rcs.ui.viewpager.SplashViewPager;
import com.welravio.rcs.util.AppShareUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginCacheUtil;
import com.welravio.rcs.util.PermissionUtils;
import com.welravio.rcs.util.RcsShortCutUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SplashActivity";
    private Context mContext;

    private ImageView circleImage;
    /**
     * Chooses between GifImageView pages and pages inflated from splash_view. As initialized, the
     * inflated-layout branch runs and gifList stays empty.
     */
    private boolean isGif = false;

    /**
     * One background drawable per pager page. The last index gets the agreement controls, and
     * indices 0 to 2 get their own texts otherwise. With this single entry, index 0 is also the
     * last page, so the last-page branch wins because it is tested first.
     */
    private int[] images = new int[]{R.drawable.splash_04};

    private SplashViewPager viewPager;
    private SplashPagerAdapter adapter;
    private List<View> imageList;
    /**
     * Used only when isGif is true. It holds one drawable per page in page order, so
     * onPageSelected can index it with the page position.
     */
    private List<GifDrawable> gifList = null;
    /**
     * Mirrors the agreement checkbox and starts out true, so the login button works until the user
     * unticks the box.
     */
    private boolean isAgreement = true;

    /**
     * Set only to true, in onPageScrolled, once the last page is reached and the SIM info
     * qualifies for a login panel. It is then passed to viewPager.setScroll.
     */
    private boolean isScrollable;

    private RcsShortCutUtil rcsShortCutUtil;
    /**
     * Milliseconds from RcsApplication.startTime to initData. login() forwards it as the
     * "start_login_page_time" extra.
     */
    public long startAppTothisActiivtyTime;

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d(TAG, "initData");
        RcsApplication.setTransparentStatusBar(this);

        // Uses uptimeMillis, so time the device spends in deep sleep is not counted.
        startAppTothisActiivtyTime = SystemClock.uptimeMillis() - RcsApplication.startTime;
        Log.e(TAG, " initData  startAppTothisActivity:" + startAppTothisActiivtyTime);

        mContext = this;
        imageList = new ArrayList<View>();
        gifList = new ArrayList<GifDrawable>();

        Intent intent = getIntent();
        // A share intent from a logged-in user is retargeted, with its data and extras, to the
        // forwarding picker. finish() does not return, so the rest of initData still runs
        // afterwards.
        if (null != intent && null != intent.getAction() &&
                intent.getAction().equals("android.intent.action.SEND")) {
            if (new AppShareUtil().isLogin(this)) {
                intent.setClass(this, MgForwardSelectionActivity.class);
                startActivity(intent);
                LogF.e(TAG, "来自分享跳转");
                finish();
            }
        }
        // Any SIM info passed by the launcher is used as the first value. A successful getSimInfo
        // callback replaces it later.
        mSimInfo = (SimInfo) intent.getSerializableExtra("simInfo");
        initViewPagerContent();

        rcsShortCutUtil = new RcsShortCutUtil(mContext);
        // Asynchronous. The callbacks post their view changes back to the UI thread, and
        // onPageScrolled reads mSimInfo, so its value depends on whether the lookup has finished.
        getSimInfo();

        // The built-in contact check runs off the UI thread, and only while WRITE_CONTACTS is
        // granted.
        CallExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 有联系人的读写权限
                if (PermissionUtils.checkPermissionStatus(mContext, Manifest.permission.WRITE_CONTACTS)) {
                    // 检查内置联系人
                    ContactsCache.getInstance().checkBuildInContact(mContext);
                }
            }
        });

    }

    /**
     * Created in the getSimInfo success path when the matching panel on the last page is shown.
     */
    private SingleSimLoginControl singleControl;//单卡登陆
    private DoubleSimLoginControl doubleControl;//双卡登陆

    /**
     * Builds one page per entry in images. Resources.NotFoundException or IOException from
     * GifDrawable stops the loop, but the adapter is still created over the pages built so far,
     * and over none if the first one fails.
     */
    private void initViewPagerContent() {
        try {
            for (int i = 0; i < images.length; i++) {
                if (isGif) {
                    GifImageView view = new GifImageView(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    final GifDrawable gifDrawable = new GifDrawable(getResources(), images[i]);
                    view.setImageDrawable(gifDrawable);
                    // Parks the drawable on the frame at 100 ms and halts it, so a still frame
                    // shows until onPageSelected plays it.
                    gifDrawable.seekTo(100);
                    gifDrawable.stop();
                    gifDrawable.addAnimationListener(new AnimationListener() {
                        // Stops the drawable after each completed loop, so a page's animation
                        // plays once per selection instead of repeating.
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            gifDrawable.stop();
                        }
                    });
                    gifList.add(gifDrawable);
                } else {
                    View view = getLayoutInflater().inflate(R.layout.splash_view, null);
                    RelativeLayout iamge_layout = (RelativeLayout) view.findViewById(R.id.splash_root);
                    TextView txt1_tv = (TextView) view.findViewById(R.id.splash_txt_1);
                    TextView txt2_tv = (TextView) view.findViewById(R.id.splash_txt_2);
                    // These three fields are reassigned on every loop pass, so they end up holding
                    // the last page's views. That last page is the one getSimInfo toggles.
                    splashBtn = view.findViewById(R.id.splash_btn);
                    splashBtn.setOnClickListener(this);
                    loginDouble = view.findViewById(R.id.logindouble);
                    loginSingle = view.findViewById(R.id.loginsingle);

                    iamge_layout.setBackgroundResource(images[i]);
                    // The last page hides splashBtn until the SIM lookup decides whether a login
                    // panel or the plain button appears.
                    if (i == images.length - 1) {
                        txt1_tv.setVisibility(View.VISIBLE);
                        txt2_tv.setVisibility(View.VISIBLE);
                        splashBtn.setVisibility(View.GONE);
                        txt1_tv.setText(mContext.getResources().getString(R.string.splash_04_txt1));
                        txt2_tv.setText(mContext.getResources().getString(R.string.splash_04_txt2));
                        LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearLayout1);
                        layout.setVisibility(View.VISIBLE);

                        TextView agreement_tv = (TextView) view.findViewById(R.id.splash_tv);
                        // setFlags replaces the paint's whole flag set with just the underline
                        // flag.
                        agreement_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        agreement_tv.setOnClickListener(this);
                        CheckBox check = (CheckBox) view.findViewById(R.id.splash_checkbox);
                        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                isAgreement = isChecked;
                            }
                        });
                    } else if (i == 0) {
                        txt1_tv.setText(mContext.getResources().getString(R.string.splash_01_txt1));
                        txt2_tv.setText(mContext.getResources().getString(R.string.splash_01_txt2));
                    } else if (i == 1) {
                        txt1_tv.setText(mContext.getResources().getString(R.string.splash_02_txt1));
                        txt2_tv.setText(mContext.getResources().getString(R.string.splash_02_txt2));
                    } else if (i == 2) {
                        txt1_tv.setText(mContext.getResources().getString(R.string.splash_03_txt1));
                        txt2_tv.setText(mContext.getResources().getString(R.string.splash_03_txt2));
                    }
                    imageList.add(view);
                }
            }
        } catch (Resources.NotFoundException | IOException e) {
            e.printStackTrace();
        }
        // Built after the loop, so it wraps the full imageList, or whatever part of it was built
        // before an exception.
        adapter = new SplashPagerAdapter(this, imageList);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        viewPager = (SplashViewPager) findViewById(R.id.viewPager_splashActivity);
        viewPager.setAdapter(adapter);

        // True only if onPageScrolled has already run. In that case the pager jumps to the last
        // page, where the login controls are.
        if (isScrollable) {
            viewPager.setCurrentItem(images.length - 1);
        }

        viewPager.setOnPageChangeListener(new PageChangeListener());
        // getChildCount counts the pager's attached child views, not the adapter's page count.
        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(0);
        }
        // Plays the first page's GIF at once, because onPageSelected does not fire for the initial
        // page.
        if (isGif && imageList.size() > 0) {
            GifDrawable gifDrawable = (GifDrawable) ((GifImageView) imageList.get(0)).getDrawable();
            gifDrawable.start();
        }
        circleImage = (ImageView) findViewById(R.id.splash_circle_img);
        findViewById(R.id.titlebar_splash).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int result, Object o, int action) {
    }

    /**
     * 同意协议按钮
     */
    View splashBtn;
    View loginDouble;
    View loginSingle;

    @Override
    public void onClick(View view) {
        // The underlined agreement text opens the agreement page. The login button proceeds only
        // while the checkbox is ticked, and otherwise shows a toast.
        switch (view.getId()) {
            case R.id.splash_tv: //跳转服务协议页面
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.splash_btn:
                LogF.e(TAG, "   onclick..splash_btn");
                if (isAgreement) {
                    clickToLogin();
                } else {
                    Toast.makeText(this, "请先勾选许可协议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Drops the page data, writes isFirstStart=false to "firstStart", and sends "dmlogin" chosen
     * by SIM count. A null mSimInfo or a count of 0 sends a plain broadcast. Any other count sends
     * a sticky broadcast with isOtherSipLogin=true, which stays available to receivers registered
     * later. For example, two SIMs give the sticky one. Every branch then calls
     * startMainRCSActivity.
     */
    private void clickToLogin() {
        LogF.d(TAG, "   isAgreement:" + isAgreement);

        if (isAgreement) {
            adapter = null;
            imageList = null;
            images = null;
            gifList = null;
            //在preferences 中写入第一次 登陆成功的标志
            SharedPreferences preferences = SplashActivity.this.getSharedPreferences("firstStart", MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstStart", false);
            // commit writes synchronously and returns whether the write succeeded, and that result
            // is only logged.
            boolean flag = editor.commit();
            LogF.e(TAG, "  save preference success:" + flag);
            //可以进行自动登陆
            LogF.d(TAG, "   首次登陆   ");

            if (null == mSimInfo) {
                Intent intent = new Intent("dmlogin");
                getApplicationContext().sendBroadcast(intent);
                startMainRCSActivity();
            } else if (mSimInfo.getSimCount() == 0) {
                Intent intent = new Intent("dmlogin");
                getApplicationContext().sendBroadcast(intent);
                startMainRCSActivity();
            } else {
                Intent intent = new Intent("dmlogin");
                intent.putExtra("isOtherSipLogin", true);
                getApplicationContext().sendStickyBroadcast(intent);
                startMainRCSActivity();
            }
        } else {
            //提示
            Toast.makeText(SplashActivity.this, "请先勾选许可协议", Toast.LENGTH_SHORT).show();
        }
    }

    /***************************添加一键登陆需要的数据*********************************/
    private SimInfo mSimInfo;

    /**
     * Asks SimInfoManager for SIM info. On success it picks the last-page control: one SIM that
     * owns its SIP gets the single panel, two SIMs not marked isOtherSipLogin get the double
     * panel, and any other case, or null info, gets the plain splashBtn. On failure it shows
     * splashBtn. The view changes are posted with runOnUiThread because the callback thread is not
     * guaranteed to be the UI thread.
     */
    private void getSimInfo() {
        SimInfoManager.getInstance(this.getApplicationContext()).requestSimInfo(new SimInfoManager.SimInfoCallback() {
            @Override
            public void onSuccess(SimInfo info) {
                LogF.eSecureLog(TAG, "  getSimInfo()..onSuccess..info:" + info);
                YoushuUtil.onEventVersionNew(mContext.getApplicationContext(), "TYRZ", "00000002");
                // Stored before posting to the UI thread, so onPageScrolled can already see the
                // new value while the panel update is still pending.
                mSimInfo = info;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mSimInfo != null) {
                            LogF.eSecureLog(TAG, "   initDate..mSimInfo:" + mSimInfo.toString());
                            LogF.e(TAG, "    Count:" + mSimInfo.getSimCount());

                            //单卡单SIP，SIP归属本地
                            if (mSimInfo.getSimCount() == 1 && mSimInfo.isSingleSimOwnSip()) {
                                //隐藏双卡双sip
                                loginDouble.setVisibility(View.GONE);
                                loginSingle.setVisibility(View.VISIBLE);
                                // The control receives the panel view and the SIM info through
                                // bind. A new instance replaces any earlier one if the callback
                                // fires again.
                                singleControl = new SingleSimLoginControl();
                                singleControl.bind(SplashActivity.this, loginSingle, mSimInfo);
                            }
                            //双卡 && SIP归属本地
                            else if (mSimInfo.getSimCount() == 2 && !mSimInfo.isOtherSipLogin()) {
                                loginDouble.setVisibility(View.VISIBLE);
                                loginSingle.setVisibility(View.GONE);
                                doubleControl = new DoubleSimLoginControl();
                                doubleControl.bind(SplashActivity.this, loginDouble, mSimInfo);
                            }
                            //SIP归属第三方，显示登陆按钮即可
                            else {
                                splashBtn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            splashBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFail(final int errorCode) {

                LogF.e(TAG, "   getSimInfo()..onFail()..errorCode:" + errorCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        splashBtn.setVisibility(View.VISIBLE);
                    }
                });
                YoushuUtil.onEventVersionNew(mContext.getApplicationContext(), "TYRZ", "00000001",
                        String.valueOf(errorCode));
            }
        });
    }

    /**
     * Compares mSimInfo with the cached SIM info. If they are equal, it sends a normal "dmlogin",
     * with isCacheLogin when any SIM is present. If they differ, zero SIMs clears the local login
     * cache and sends a sticky broadcast. One SIM without its own SIP, or two or more SIMs marked
     * isOtherSipLogin, sends a sticky broadcast with isOtherSipLogin. Otherwise a guide activity
     * opens, for example LoginDoubleGuideActivity for two changed SIMs that own their SIP. Null
     * mSimInfo sends a plain broadcast.
     */
    private void login() {
        LogF.e(TAG, "    getApplication:" + getApplicationContext());
        SimInfo oldInfo = AccountManager2.getInstance().getCachedSimInfo(getApplicationContext());
        LogF.eSecureLog(TAG, "   oldInfo:" + oldInfo);
        if (mSimInfo != null) {
            // 证明sim卡没有变化
            if (oldInfo != null && mSimInfo.isSameSim(oldInfo)) {//sim卡没有发生变化
                LogF.e(TAG, "   sim is unchanged  ");
                //自动登陆
                Intent intent = new Intent("dmlogin");
                if (mSimInfo.getSimCount() != 0) {
                    // 有sim卡最好提示一下
                    intent.putExtra("isCacheLogin", true);
                }
                intent.putExtra("start_login_page_time", this.startAppTothisActiivtyTime);
                getApplicationContext().sendBroadcast(intent);
                startMainRCSActivity();
            } else {
                //sim卡变化了 ，或首次登陆 ，跳转到单卡单sip引导页，单卡双sip引导页,或双卡双sip为第三方时，直接上发登陆广播
                LogF.eSecureLog(TAG, "   sim is changed or firset login mSimInfo:" + mSimInfo);
                int simCounld = mSimInfo.getSimCount();

                //没有sim卡
                if (simCounld == 0) {
                    LogF.d(TAG, "   no sim card");
                    // The SIM set differs from the cached one, so the local login cache is cleared
                    // before the new login broadcast.
                    LoginCacheUtil.simChangedClearLocalCache(this.getApplicationContext());
                    Intent intent = new Intent("dmlogin");
                    intent.putExtra("start_login_page_time", this.startAppTothisActiivtyTime);
                    getApplicationContext().sendStickyBroadcast(intent);
                    startMainRCSActivity();

                } else if (simCounld == 1) {
                    //单卡不归属本地sip,SIP归属第三方
                    if (!mSimInfo.isSingleSimOwnSip()) {
                        //直接上发登陆广播，进入用户帐号密码登陆界面
                        LogF.e(TAG, "   single sim other login..");
                        Intent intent = new Intent("dmlogin");
                        intent.putExtra("isOtherSipLogin", true);
                        intent.putExtra("start_login_page_time", this.startAppTothisActiivtyTime);
                        getApplicationContext().sendStickyBroadcast(intent);
                        startMainRCSActivity();
                    } else {
                        //跳转单卡单sip引导页
                        Intent intent = new Intent(getApplicationContext(), LoginSingleGuideActivity.class);
                        intent.putExtra("simInfo", mSimInfo);
                        // Request code 200. onActivityResult tests the result code, not this
                        // request code.
                        startActivityForResult(intent, 200);
                    }
                } else {
                    if (mSimInfo.isOtherSipLogin()) {
                        Intent intent = new Intent("dmlogin");
                        intent.putExtra("isOtherSipLogin", true);
                        intent.putExtra("start_login_page_time", this.startAppTothisActiivtyTime);
                        getApplicationContext().sendStickyBroadcast(intent);
                        startMainRCSActivity();
                    } else {
                        // 跳转到双卡双sip引导页
                        Intent intent = new Intent(getApplicationContext(), LoginDoubleGuideActivity.class);
                        intent.putExtra("simInfo", mSimInfo);
                        startActivityForResult(intent, 200);
                    }
                    LogF.e(TAG, "   double..");

                }
            }
        } else {

            LogF.e(TAG, "   sim is unchanged  ");
            //自动登陆
            Intent intent = new Intent("dmlogin");
            if (mSimInfo != null && mSimInfo.getSimCount() != 0) {
                // 有sim卡最好提示一下
                intent.putExtra("isCacheLogin", true);
            }
            intent.putExtra("start_login_page_time", this.startAppTothisActiivtyTime);
            getApplicationContext().sendBroadcast(intent);
            startMainRCSActivity();

        }
    }

    /**
     * 若成功 跳转到rcs页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogF.e(TAG, "   onActivityResult()..requestCode:" + requestCode + "   resultCode:" + resultCode);
        // Only result code 200 from a guide moves on to the main screen. Any other result leaves
        // the splash page open.
        if (resultCode == 200) {
            startMainRCSActivity();
        }
    }

    /**
     * Reuses the launching intent when it has no action or is a SEND share, so shared data and
     * extras reach the next screen. Any other action, such as a launcher MAIN, gets a fresh
     * Intent. The target is SplashBannerActivity unless RcsMainRCSActivity.isHideSplashBanner is
     * set.
     */
    private void startMainRCSActivity() {
        Intent intent = getIntent();
        if (null == intent) {
            intent = new Intent();
        } else if (null != intent.getAction() && !intent.getAction().equals("android.intent.action.SEND")) {
            intent = new Intent();
        }
        Class<?> clazz = SplashBannerActivity.class;
        if (RcsMainRCSActivity.isHideSplashBanner) {
            clazz = MainRCSActivity.class;
        }
        // Overwrites the action, so a reused SEND intent arrives as MAIN with its extras intact.
        // setFlags replaces any flags the reused intent had.
        intent.setAction("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setComponent(
                new ComponentName(this, clazz)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        SplashActivity.this.finish();
    }

    //splash页面加载gif动画
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            LogF.e(TAG, "    arg0:" + arg0);

            if (SplashActivity.this.isGif) {
                GifDrawable gifDrawable = gifList.get(arg0);
                gifDrawable.seekTo(0);
                gifDrawable.start();
                for (int i = 0; i < gifList.size(); i++) {
                    if (i != arg0) {
                        GifDrawable drawable = gifList.get(i);
                        drawable.seekTo(0);
                        drawable.stop();
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            LogF.e(TAG, "    arg0:" + arg0 + "   arg1:" + arg1 + "    arg2:" + arg2);
            // Reached once the pager is on the last page, as arg0 >= images.length - 1, and SIM
            // info has arrived. Scrolling is enabled only for the single-own-SIP and double-local
            // cases. Otherwise the current isScrollable value is passed unchanged.
            if (arg0 >= images.length - 1 && mSimInfo != null) {
                //单卡单SIP，SIP归属本地
                if (mSimInfo.getSimCount() == 1 && mSimInfo.isSingleSimOwnSip()) {
                    isScrollable = true;
                }
                //双卡 && SIP归属本地
                else if (mSimInfo.getSimCount() == 2 && !mSimInfo.isOtherSipLogin()) {
                    isScrollable = true;
                }
                viewPager.setScroll(isScrollable);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            LogF.e(TAG, "    arg0:" + arg0);
        }
    }

    public boolean isAgreement() {
        return isAgreement;
    }

    /**
     * State of the dialog's checkbox, which starts ticked. When it is ticked, OK leads to the GIF
     * dialog; otherwise OK logs in directly.
     */
    boolean isCheck = true;

    /**
     *  @Title: 三个图标对话框
     */
    public void threeIconDialog() {
        // Not cancelable, so the only way out is the OK text. OK dismisses the dialog before
        // moving on.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(this).inflate(R.layout.loading_dialog_three_new, null);
        dialog.setContentView(v);

        LinearLayout layout_check_box = (LinearLayout) v.findViewById(R.id.layout_check_box);
        // A Button drawn as a checkbox. Tapping the whole row toggles isCheck and swaps the
        // background between the selected and normal drawables.
        final Button icon_check_box = (Button) v.findViewById(R.id.icon_check_box);
        if (isCheck) {
            icon_check_box.setBackgroundResource(R.drawable.checkbox_green_select);
        } else {
            icon_check_box.setBackgroundResource(R.drawable.checkbox_green_nomal);
        }

        layout_check_box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = !isCheck;
                if (isCheck) {
                    icon_check_box.setBackgroundResource(R.drawable.checkbox_green_select);
                } else {
                    icon_check_box.setBackgroundResource(R.drawable.checkbox_green_nomal);
                }
                LogF.d(TAG, "isCheck = " + isCheck);
            }
        });

        TextView icon_ok = (TextView) v.findViewById(R.id.icon_ok);
        dialog.setCancelable(false);
        icon_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isCheck) {
                    threeIconGifDialog();
                } else {
                    clickToLogin();
                }
            }
        });

        dialog.show();
    }

    /**
     *  @Title: 三个App Icon动画提示
     */
    public void threeIconGifDialog() {
        // Shows the animated icon hint. OK creates the shortcuts through RcsShortCutUtil and then
        // runs clickToLogin. The dialog cannot be cancelled.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(this).inflate(R.layout.loading_dialog_gif, null);
        dialog.setContentView(v);
        GifImageView three_new_img = null;
        try {
            // Parked at 100 ms and stopped, then started after dialog.show. If creating the
            // drawable throws, three_new_img stays null and the start is skipped.
            final GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.three_new);
            three_new_img = (GifImageView) v.findViewById(R.id.three_new_img);
            three_new_img.setImageDrawable(gifDrawable);
            gifDrawable.seekTo(100);
            gifDrawable.stop();
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView OK = (TextView) v.findViewById(R.id.tv_btn_ok);
        OK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rcsShortCutUtil.createRCSShortCuts(true, true, true);
                clickToLogin();
            }
        });
        dialog.setCancelable(false);
        dialog.show();

        if (three_new_img != null) {
            ((GifDrawable) three_new_img.getDrawable()).start();
        }
    }

}
