/*
 * Shows a screen over the lock screen. It turns the screen on, displays above the keyguard, and
 * closes itself whenever the device is not locked, checking this in onCreate, getContentViewId and
 * initData. initData sets up the image loader, reads threadId, address and starredList from the
 * intent, and hands the starred list to LockConvCache.
 */
package com.welravio.rcs.ui.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welravio.rcs.R;
import com.welravio.rcs.util.LockConvCache;
import com.welravio.rcs.util.LogF;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

/**
 * 锁屏界面
 *
 */
public class LockScreenActivity extends BaseActivity {
    protected static final String TAG = "LockScreenActivity";
    private final FragmentManager mFragmentManager = getSupportFragmentManager();
    private ArrayList<String> mStarredList;
    private RelativeLayout rel_lockconvlist;
    private String mThreadId = "";

    private String mAddress = "";
    private String mStarredListStr = "";

    /**
     * 初始化图片加载控件
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // NORM_PRIORITY - 2 (that is, 3) keeps image loading below normal threads. LIFO serves the
        // newest requests first, and only one size of each image is kept in the memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogF.e(TAG, ">>>onCreate()");
        getScreenStatus();
        // Turns the screen on and lets this window show above the keyguard; the flags are added
        // before super.onCreate runs.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData(Bundle arg0) {
        LogF.e(TAG, ">>>initData()");
        getScreenStatus();
        initImageLoader(getApplicationContext());

        Intent getDataIntent = getIntent();
        mThreadId = getDataIntent.getStringExtra("threadId");
        mAddress = getDataIntent.getStringExtra("address");
        mStarredList = getDataIntent.getStringArrayListExtra("starredList");
        // ArrayList.toString gives "[a, b]", so removing the brackets yields "a, b". Brackets
        // inside an entry are stripped too.
        mStarredListStr = mStarredList.toString().replace("[", "").replace("]", "");
        LockConvCache.get().setStarredList(mStarredList);
    }

    @Override
    public int getContentViewId() {
        getScreenStatus();
        return R.layout.lockscreen_layout;
    }

    @Override
    public void initView() {
        LogF.e(TAG, ">>>initView()");
        rel_lockconvlist = (RelativeLayout) findViewById(R.id.rel_lockconvlist);
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int arg0, Object arg1, int arg2) {
    }

    /**
     * 判断屏幕状态，未锁屏时关闭界面
     */
    private void getScreenStatus() {
        // inKeyguardRestrictedInputMode is true while the keyguard restricts input. When it is
        // false, the activity finishes.
        KeyguardManager km = (KeyguardManager) getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = km.inKeyguardRestrictedInputMode();//设备是否上锁，true表示上锁
        if (!flag) {
            finish();
        }
    }

    /**
     * 设置关闭时的动画类型
     */
    @Override
    public void finish() {
        // Set before super.finish runs, so the value is in place for that call.
        mAnimationType = 2;
        super.finish();
    }


}
