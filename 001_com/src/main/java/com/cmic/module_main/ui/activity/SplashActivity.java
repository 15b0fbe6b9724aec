/*
 * Runs a paged welcome tour, then makes the user accept the service agreement and pass a
 * permission screen before start-up goes on to StartLodingPresenterImpl. onCreate fills the page
 * resource arrays, creates the presenter and registers it as a broadcast receiver for the SDK init
 * result. init builds the pages and the final button. A tap on that button leads through the
 * agreement dialog to PermissionListActivity, and a successful result there calls
 * presenter.initialize. The presenter then drives navigation and dialogs through the IView
 * callbacks. The callbacks that touch dialogs or buttons post their work with runOnUiThread and
 * share the two dialog fields.
 */
package com.cmic.module_main.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.activities.TransitionActivity;
import com.cmcc.cmrcs.android.ui.dialogs.OpenAppPermissionDialog;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.cmic.module_main.ui.adapter.SplashPagerAdapter;
import com.cmic.module_main.ui.constract.StartLoadingContract;
import com.cmic.module_main.ui.dialog.AppProtocolDialog;
import com.cmic.module_main.ui.presenter.StartLodingPresenterImpl;
import com.cmic.module_main.utils.AgreementUtil;
import com.galratec.module_main.R;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.system.MetYouActivityManager;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements StartLoadingContract.IView {
    /**
     * Tags the PermissionListActivity launch so onActivityResult can tell its result apart from
     * others.
     */
    private static final int REQUEST_CODE_PERMISSION_LIST = 10001;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Parallel resource-id arrays indexed by page position; images, bigTexts and texts must keep
     * the same length, because initViewPagerContent indexes all three with one counter.
     */
    private int[] images;
    private int[] texts;
    private int[] bigTexts;
    private int btnText;

    private SplashPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private List<View> mImageViews;
    private ImageView mImageSplashBg;
    private ImageButton mSplashBtn;
    private View mFlSplashBtn;
    private StartLodingPresenterImpl mPresenter;
    private ProgressDialog mProgressDialog;
    private CommonDialog mCanNotFindSimCardDialog;
    /**
     * Reassigned for every page built, so after the loop it holds the button of the last inflated
     * page; setEnabledBtn acts only on this one.
     */
    private ImageButton splashBtn;
    private Button splashBtnLast;
    private int[] imageBts2 = {R.drawable.splash_btn_01, R.drawable.splash_btn_02};
    private int[] imageBts = {R.drawable.splash_btn_first,R.drawable.splash_btn_second,R.drawable.splash_third};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the arrays and btnText that init and initViewPagerContent read.
        initContent();
        setContentView(R.layout.activity_splash);
        mPresenter = new StartLodingPresenterImpl(this);
        //注册一个广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welravio.rcs.INIT_SDK_RESULT");
        // The presenter is the receiver, so the presenter gets the init-result broadcast directly.
        // Only senders holding the given permission are delivered, and onDestroy unregisters the
        // same object.
        registerReceiver(mPresenter, intentFilter, "com.welravio.rcs.permission.app", null);
        isAnalysis = false;
    }

    private void initContent() {
        images = new int[]{R.drawable.welcome_2, R.drawable.welcome_3};
        bigTexts = new int[]{R.string.new_splash_big_text_2, R.string.new_splash_big_text_3};
        texts = new int[]{R.string.new_splash_text_2, R.string.new_splash_text_3};
        btnText = R.string.new_splash_begin_experience;
    }

    /**
     * Inflates one splash_view page per image into mImageViews and wraps them in the adapter. When
     * LocalManageUtil.getSelectStatus is not 1, the first image is skipped. Example: status 1
     * builds two pages (images 0 and 1, buttons imageBts2[0] and [1]); any other status builds one
     * page from image 1 with imageBts2[0].
     */
    private void initViewPagerContent() {
        try {
            for (int i = 0; i < images.length; i++) {
                int code = LocalManageUtil.getSelectStatus(this);
                if (code != 1 && i == 0) {
                    continue;
                }
                View view = getLayoutInflater().inflate(R.layout.splash_view, mViewPager, false);
                ImageView splashBackground = (ImageView) view.findViewById(R.id.splash_backgroud);
                splashBtn = (ImageButton) view.findViewById(R.id.splash_btn);
                MediumTextView splashBigText = (MediumTextView) view.findViewById(R.id.splash_text_1);
                TextView splashText = (TextView) view.findViewById(R.id.splash_text_2);
                splashBackground.setBackgroundResource(images[i]);
                // After the first image is skipped, the button drawable index shifts down by one
                // so the remaining page still starts at imageBts2[0].
                if (code != 1 && i > 0) {
                    splashBtn.setBackgroundResource(imageBts2[i - 1]);
                } else
                    splashBtn.setBackgroundResource(imageBts2[i]);


                splashBigText.setMediumText(getString(bigTexts[i]));
                splashText.setText(texts[i]);
                splashBtn.setVisibility(View.VISIBLE);
                mImageViews.add(view);
                // Keeps the first built page's button as the anchor for placing the overlay
                // button.
                if (mSplashBtn == null) {
                    mSplashBtn = splashBtn;
                }
            }
            if (mSplashBtn != null) {
                // Waits for pre-draw because screen coordinates are only real after layout. The
                // overlay's top margin becomes the anchor's y minus five times the density
                // truncated to an int. Example: y 1600 and density 2.75 give (int)2.75 = 2, so the
                // margin is 1600 - 10 = 1590.
                mSplashBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int[] rect = new int[2];
                        mSplashBtn.getLocationOnScreen(rect);
                        mFlSplashBtn.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = mFlSplashBtn.getLayoutParams();
                        if (params instanceof ViewGroup.MarginLayoutParams) {
                            //top margin = splashBtn_y - about 5dp
                            ((ViewGroup.MarginLayoutParams) params).setMargins(0, (rect[1] - ((int) mFlSplashBtn.getResources().getDisplayMetrics().density) * 5), 0, 0);
                        }
                        // Removing the listener makes the positioning run once, and returning true
                        // lets the current frame draw.
                        mSplashBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

        }
        mAdapter = new SplashPagerAdapter(this, mImageViews);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        // Only selects a page when at least one exists, so an empty tour makes no selection call.
        if (mAdapter.getCount() > 0)
            mViewPager.setCurrentItem(0);


        ImageView view = findViewById(R.id.splash_circle_img);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        // The list and pager must exist before initViewPagerContent runs, so these assignments
        // stay ahead of it.
        mImageViews = new ArrayList<>();
        mViewPager = findViewById(R.id.splash_view_pager);
        mFlSplashBtn = findViewById(R.id.fl_splash_btn);
        // Hidden until the pre-draw listener has positioned it over the page button.
        mFlSplashBtn.setVisibility(View.GONE);
        splashBtnLast = mFlSplashBtn.findViewById(R.id.splash_btn_thrid);
        splashBtnLast.setText(btnText);
        splashBtnLast.setOnClickListener(this);
        initViewPagerContent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables both buttons that clickAndAgree disabled, for example after coming back from
        // the permission screen without a successful result.
        setEnabledBtn(true);
        splashBtnLast.setEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.start();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the overlay button is routed here; the page buttons get no click listener in this
        // class.
        if (id == R.id.splash_btn_thrid) {
            // Users who agreed earlier skip the dialog. Otherwise, agreeing stores the flag and
            // continues, and refusing finishes the activity.
            if (AgreementUtil.hasAgreed(this)) {
                clickAndAgree();
            } else {
                AppProtocolDialog appProtocolDialog = new AppProtocolDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //同意
                        AgreementUtil.setHasAgreed(SplashActivity.this);
                        clickAndAgree();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, true);
                appProtocolDialog.setNegativeButtonText(getString(R.string.no_agree_and_exit));
                appProtocolDialog.show();
            }
        }
    }


    /**
     * Both buttons are disabled before the permission screen starts so repeated taps cannot launch
     * it twice; onResume re-enables both.
     */
    private void clickAndAgree() {
        // Stores that the service agreement was read. It then clears the first-start flag under
        // both the plain key and the key with the current version code appended.
        SharePreferenceUtils.setDBParam("login_info", SplashActivity.this, "has_read_service_agreement", true);
        //点击过跳转，按钮不可点击
        setEnabledBtn(false);
        splashBtnLast.setEnabled(false);
        PermissionListActivity.start(SplashActivity.this, REQUEST_CODE_PERMISSION_LIST);
        SharePreferenceUtils.setDBParam(SplashActivity.this, "APP_FIRST_START", false);
        SharePreferenceUtils.setDBParam(SplashActivity.this, "APP_FIRST_START" + AndroidUtil.getVersionCode(mContext), false);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void requestPermissions(OnPermissionResultListener listener, String... permissions) {
        // For devices matched by the PermissionUtils check and running API level M, permission is
        // tested by calling getDeviceId directly. A normal return counts as all granted, and any
        // exception reports every requested permission as denied. All other devices use the base
        // class flow.
        if (com.ixvono.common.utils.permission.PermissionUtils.isViVOX9() && Build.VERSION_CODES.M == Build.VERSION.SDK_INT) {
            try {
                TelephonyManager manager = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
                manager.getDeviceId();
                if (listener != null)
                    listener.onAllGranted();
            } catch (Exception e) {
                if (listener != null)
                    listener.onAnyDenied(permissions);
            }
        } else super.requestPermissions(listener, permissions);
    }


    /**
     * Shows a dialog whose positive button opens this app's system settings page and then finishes
     * the activity.
     */
    private void showPermissionDialog(CharSequence promat) {


        OpenAppPermissionDialog.Builder builder = new OpenAppPermissionDialog.Builder(this);
        builder.title(this.getString(R.string.s_permission_dialog_title));
        builder.message(promat);
        builder.setPositiveButton(this.getString(R.string.s_permission_go_settings), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        SplashActivity.this.finish();

                    }
                });
        builder.build().show();
    }

    private void setEnabledBtn(final boolean enabled) {
        // Posted to the UI thread so callers on any thread can toggle the button.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                splashBtn.setEnabled(enabled);
            }
        });
    }

    private void enterMainActivity() {
        // Hands start-up to the presenter, which later answers through the navigation callbacks
        // below. The flag writes repeat those in clickAndAgree, and the log reads the flag back
        // with default true.
        mPresenter.initialize();
        SharePreferenceUtils.setDBParam(SplashActivity.this, "APP_FIRST_START", false);
        SharePreferenceUtils.setDBParam(SplashActivity.this, "APP_FIRST_START" + AndroidUtil.getVersionCode(mContext), false);
        Log.i(TAG, "--isFirst = " + SharePreferenceUtils.getDBParam(SplashActivity.this, "APP_FIRST_START", true));
    }


    @Override
    public void startActivityByInten(Intent it) {
        // Each navigation callback finishes this activity after starting its target, so Back does
        // not return to the splash.
        startActivity(it);
        finish();
    }

    @Override
    public void startToSplashActivity() {
        // Starts a fresh instance of this activity and closes the current one.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public void changeToSmsLogin() {
        Intent intent = new Intent();
        intent.setClass(this, SmsLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void goToHomeActivity() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogF.e(TAG, "   onActivityResult..requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only a RESULT_OK from the permission screen continues start-up; any other result leaves
        // the user on the tour.
        if (requestCode == REQUEST_CODE_PERMISSION_LIST && resultCode == RESULT_OK) {
            enterMainActivity();
        }
    }

    @Override
    public void showCanNotFindSimCardDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When offline, the progress spinner is closed first so it does not sit under the
                // SIM dialog.
                if (!AndroidUtil.isNetworkConnected(SplashActivity.this))
                    dismisProgressDialog();
                // Each call builds a new dialog and overwrites the field, so a later dismiss only
                // reaches the most recent one.
                mCanNotFindSimCardDialog = CommonDialogUtil.getDialogBuilderDef(SplashActivity.this)
                        .setTitle(getString(R.string.no_sim))
                        .setContentText("请检查SIM卡是否正确插入卡槽")
                        .build();
                mCanNotFindSimCardDialog.show();
            }
        });

    }

    @Override
    public void dismisCanNotFindSimCardDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting the field to null after dismissing makes repeated calls do nothing.
                if (mCanNotFindSimCardDialog != null) {
                    mCanNotFindSimCardDialog.dismiss();
                    mCanNotFindSimCardDialog = null;
                }

                // If the network is still down once the SIM dialog closes, the no-network spinner
                // takes its place.
                if (!AndroidUtil.isNetworkConnected(SplashActivity.this))
                    showProgressDialog(getResources().getString(R.string.network_cannot_use_title),
                            getResources().getString(R.string.narmal_no_network_tip));

            }
        });
    }

    @Override
    public void showProgressDialog(final String title, final String txt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog = new ProgressDialog(SplashActivity.this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (!TextUtils.isEmpty(title)) {
                    // A non-empty title also sets the presenter's isGettingSimInfoFromNetReOK
                    // flag, so an empty or null title only shows the message.
                    mPresenter.isGettingSimInfoFromNetReOK = true;
                    mProgressDialog.setTitle(title);
                }

                mProgressDialog.setMessage(txt);
                // The dialog is not cancelable by Back or by touching outside, so only
                // dismisProgressDialog removes it.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
            }
        });
    }

    @Override
    public void dismisProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * Builds a dialog whose message is parsed as HTML. Cancel has a null listener, so it only
     * closes the dialog, while confirm runs dialogYes.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context,
                                                       String text, DialogInterface.OnClickListener dialogYes) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(Html.fromHtml(text));
        builder.setPositiveButton(context.getString(R.string.btn_sure),
                dialogYes);
        builder.setNegativeButton(context.getString(R.string.btn_cancel), null);
        return builder;
    }

    public static AlertDialog.Builder getDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mPresenter);
    }

    @Override
    public void systemExit() {
        // Exits by ending the whole process through MetYouActivityManager, not by finishing this
        // activity.
        MetYouActivityManager.getInstance().killSelfProcess();
    }

    @Override
    public void initErrorExit(String msg) {
        // Confirming ends the process, while Cancel only closes the dialog and leaves the app
        // running.
        getConfirmDialog(this, msg, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                systemExit();
            }
        }).show();
    }

    @Override
    public void loadCacheAndGoToHomePage() {
        LogF.d(TAG, "-----splash loadCacheAndGoToHomePage -----");
        // Starts the conversation cache loader and leaves navigation to its callbacks. The loader
        // is destroyed once loading finishes.
        ConvCache.getInstance().initCacheLoader(this, getSupportLoaderManager(), new ConvCache.ConvCacheFinishCallback() {
            @Override
            public void onLoadFinished(Cursor cursor) {

                // Clears this callback slot and destroys the loader with ConvCache.ID, so the
                // loader does not keep running after the splash.
                ConvCache.getInstance().setConvCacheFinishCallback3(null);

                getSupportLoaderManager().destroyLoader(ConvCache.ID);
            }

            @Override
            public void notifyDatasetChanged() {
                LogF.d("tigger-for-performance", "-----goToHomeActivity-----" + TimeManager.currentTimeMillis());
                // TransitionActivity.handleByIntent gets the launch intent first; only when it
                // returns false does the splash open HomeActivity.
                if (!TransitionActivity.handleByIntent(SplashActivity.this, getIntent()))
                    goToHomeActivity();
            }
        });
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            int i = position + 1;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
