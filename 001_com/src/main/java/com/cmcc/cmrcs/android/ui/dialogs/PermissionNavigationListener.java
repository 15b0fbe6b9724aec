/*
 * Shows a floating, non-focusable hint window near the bottom of the screen that tells the user
 * which permission to grant, and removes it again. A single lazily created instance holds the
 * current window view in mFloatLayout and the WindowManager used to add it. showPermissionDialog
 * first removes any earlier view, inflates a new one, fills in the text and close action, and
 * posts the actual add to the main thread. The close button and closePermissionDialog both remove
 * the view and clear mFloatLayout, and clearing that field is what cancels an add that is still
 * pending.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmic.module_base.R;

import java.lang.reflect.Field;

public class PermissionNavigationListener {

    public static int MissedCallCount = 0;
    public final static String CALL_EVENT_NOTIFICATION_BAR = "com.welravio.rcs.ui.activity.call.CallIncomingOutListener.callback";
    public final static String SMS_EVENT_NOTIFICATION_BAR = "com.welravio.rcs.ui.activity.call.CallIncomingOutListener.sendmessage";
    private static final String TAG = "PermissionNavigationListener";
    private static PermissionNavigationListener mInstance = null;
    private View topWindow;
    private long IdleTime = 0;
    private long RingStartTime = 0;
    private Cursor cursor;
    private boolean isHaveNotified = false;
    private WindowManager mWindowManager;
    private Application mApplication;
    private static int statusBarHeight;
    private NotificationManager mNotifyMgr;
    private float yStart;
    private float yEnd;
    private View popView;
    private ImageView ivScreenIcon;
    private TextView tvScreenName;
    private TextView tvScreenMark;
    private TextView tvScreenAddress;
    private String currentNumber;
    private LinearLayout mFloatLayout;
    WindowManager.LayoutParams params;
    static String mPackage;
    static String mAppName;

    /**
     * 获取实例化的对象
     */
    public static PermissionNavigationListener getInstance() {
        // Created on first use and then shared, so the floating-view and WindowManager fields
        // outlive any single caller.
        if (mInstance == null) {
            mInstance = new PermissionNavigationListener();
        }
        return mInstance;
    }

    /**
     * 引导用户获取权限
     */
    public void showPermissionDialog(final Context mContext, String msgInfo) {
        final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度
        int heightPixels = dm.heightPixels;

        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;  // 悬浮窗类型
        wmParams.format = PixelFormat.RGBA_8888;   // 图片格式
        // FLAG_NOT_FOCUSABLE 不可聚焦 FLAG_NOT_TOUCH_MODAL 窗口外的事件交给后面的窗口
        wmParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 设置x、y初始值，相对于gravity
        wmParams.x = 0;
        // With bottom gravity, y is the gap above the bottom edge (15 dp). The width set next
        // leaves 15 dp on each side: on a 1080-pixel-wide screen where dip2px gives 90 for 30 dp,
        // the window is 990 pixels wide and centered horizontally.
        wmParams.y = AndroidUtil.dip2px(mContext,15);
        // 设置窗口的宽和高
        wmParams.width = width - AndroidUtil.dip2px(mContext,30);
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        //浮动窗
        closePermissionDialog();
        final LinearLayout floatLayout = (LinearLayout) inflater.inflate(R.layout.float_layout, null);
        mFloatLayout = floatLayout;
        // The view is added to the window manager on a later main-thread message, after the text
        // and close listener below have been set up.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Skips the add if closePermissionDialog, the close button or a later
                // showPermissionDialog changed mFloatLayout after this post, so a dismissed or
                // replaced view is never attached.
                if (mFloatLayout == floatLayout) {
                    mWindowManager.addView(floatLayout, wmParams);
                }
            }
        });

        TextView mFloatView = mFloatLayout.findViewById(R.id.float_id);
        mFloatView.setText(msgInfo);

        //关闭
        LinearLayout btnClose = mFloatLayout.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes whatever view mFloatLayout currently holds, then clears the field so
                // closePermissionDialog and the next show treat the hint as already gone.
                if (mFloatLayout != null) {
                    mWindowManager.removeView(mFloatLayout);
                    mFloatLayout = null;
                }
            }
        });
    }

    /**
     * 关闭权限弹框
     */
    public void closePermissionDialog() {
        if (mFloatLayout != null) {
            // getParent is null while the posted add has not yet run, so removeView is only called
            // for an attached view; clearing the field below still cancels that pending add.
            if (mFloatLayout.getParent() != null) {
                mWindowManager.removeView(mFloatLayout);
            }
            mFloatLayout = null;
        }
    }

    private int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
                statusBarHeight = 45;
            }
        }
        return statusBarHeight;
    }
}
