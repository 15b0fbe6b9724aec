/*
 * Supplies the shared base for screens: a title bar wrapped around each subclass layout, open and
 * close animations, a blocking progress dialog, toasts, keyboard hiding and login helpers.
 * onCreate reads the animation type from the launching intent, then calls the subclass hooks in a
 * fixed order: initView, regListener, registerObserver, initData. initView is expected to call
 * setContentView, which builds the title bar and looks up the title views. setTitle and
 * isShowTitle depend on those views, so they only work after that call.
 */
package cn.com.prirevan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prirevan.R;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.core.UserStateStore;
import cn.com.prirevan.logic.observer.NotificationObserver;

import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;

/**
 * 所有界面的基类，集成FragementActivity
 * 
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity implements NotificationObserver {
    /**
     * These are values of the "ACTIVITY_ANIMATION_TYPE" extra. 0 means up/down, and -1 (the
     * default when the extra is absent) means left/right. -2 matches neither branch in startAnim
     * or finish, so no custom transition is applied.
     */
    protected static final int ACTIVITY_ANIMATIONTYPE_UP_DOWN = 0;

    protected static final int ACTIVITY_NOANIMATIONTYPE = -2;

    private static final int ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT = -1;

    /**
     * Read from the launching intent in onCreate. finish uses it to pick the exit transition.
     */
    protected int mAnimationType = ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT;
    private TextView mTitleTextView;
    private LinearLayout mTitleViewLeft;
    private View mTitleBarView;
    /**
     * Only stored and returned here. The interface declares no methods.
     */
    private ActivityCallback mActivityCallback;
    private OprationProgressDialog dialog;

    public interface ActivityCallback {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mAnimationType = getIntent().getIntExtra("ACTIVITY_ANIMATION_TYPE",
                    ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT);
        }
        // initView must run first because it sets the layout that regListener and initData look
        // views up in.
        initView();
        regListener();
        registerObserver();
        initData();
    }

    /**
     * 初始化界面视图的方法
     */
    protected abstract void initView();

    /**
     * 注册监听的方法
     */
    protected abstract void regListener();

    public abstract void registerObserver();

    @Override
    public abstract void onReceiverNotify(int notifyType, int businessType, Object notifyData);

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Activity.startActivity also routes through this overload, so every launch animates. The
        // type comes from the launched intent's extra, not from this screen's mAnimationType.
        startAnim(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition mirrors the one chosen when this screen was opened.
        if (mAnimationType == ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT) {
            overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
        } else if (mAnimationType == ACTIVITY_ANIMATIONTYPE_UP_DOWN) {
            overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
        }
    }

    private void startAnim(Intent intent) {
        int aninType = ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT;
        if (intent != null) {
            aninType = intent.getIntExtra("ACTIVITY_ANIMATION_TYPE", ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT);
        }
        if (aninType == ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT) {
            overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
        } else if (aninType == ACTIVITY_ANIMATIONTYPE_UP_DOWN) {
            overridePendingTransition(R.anim.asp_activity_start_up_in, R.anim.asp_activity_start_down_out);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base layout is always inflated first, and the subclass layout goes inside its
        // container, so every subclass gets the title bar.
        super.setContentView(R.layout.online_activity_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup)findViewById(R.id.online_linearlayout_base));

        mTitleBarView = findViewById(R.id.layout_widget_title_bar);
        mTitleTextView = (TextView)findViewById(R.id.textview_title);
        mTitleViewLeft = (LinearLayout)findViewById(R.id.linearlayout_left);
        mTitleViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only requests closing, so onFinish still runs on a live activity right
                // after it.
                finish();
                onFinish();
            }
        });
        // Copies the activity's current title into the bar's text view.
        setTitle(getTitle());
    }

    /**
     * 设置返回动画生效前的操作
     */
    protected abstract void onFinish();

    /**
     * 设置ActivityTitle文本
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTitleTextView is null until setContentView has run, so calling this earlier throws a
        // NullPointerException.
        mTitleTextView.setText(title);
    }

    /**
     * 设置是否显示TitleBar
     * 
     * @param isShow
     */
    public void isShowTitle(Boolean isShow) {
        if (isShow) {
            mTitleBarView.setVisibility(View.VISIBLE);
        } else {
            mTitleBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示提示信息
     * 
     * @param text
     */
    protected void showToast(String text) {
        ToastHelper.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断数据中是否含有TAG
     * 
     * @param TAG
     */
    protected boolean hasExtra(String TAG) {
        if (getIntent() != null) {
            return getIntent().hasExtra(TAG);
        }
        return false;
    }

    /**
     * 隐藏键盘
     * 
     * @param edit
     *            最后一个获得焦点的控件
     */
    protected void hideKeyboard(View edit) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The given view supplies the window token that the input method needs.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Title 回退键事件
     */
    protected void onTitleBackPressed() {
        // Sends a down and up pair so the back key goes through normal key dispatch, reaching
        // onBackPressed like a real press.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * 调用单点登录接口登录
     */
    public void login() {
        LoginStateManager.getInstance().login(BaseActivity.this);
    }

    /**
     * 注销
     */
    protected void cleanSSO() {
        // Clears the stored user number, then the login info, then resets the login flag.
        UserStateStore.getInstance().clearUserNumber(this);
        LoginStateManager.getInstance().clearLoginInfo();
        UserStateStore.getInstance().resetLoginFlag(this);
    }

    /**
     * 显示进度条
     * 
     * @param message
     */
    protected void showLoadingProgress(String message) {
        // Each call creates a new dialog and replaces the stored reference. Because it is not
        // cancelable, only the key listener below reacts to back.
        dialog = new OprationProgressDialog(this, getResources().getString(R.string.online_loading_message));
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on key down cancels the dialog and clears the field. Returning false leaves
                // the key unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        cancleProgress();
                    }
                    return false;
                }
                return false;

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消进度条显示
     */
    protected void cancleProgress() {
        if (dialog != null) {
            // Clearing the reference lets onBackPressed and later calls see that no dialog is
            // active.
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While the dialog shows, back only dismisses it. The reference stays set until
        // cancleProgress runs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 异常时，重新加载页面
     * 
     * @param exLayout
     * @param clickListener
     */
    protected void reloadUI(View exLayout, View.OnClickListener clickListener) {
        // Hides any progress dialog first so the error layout is not covered.
        cancleProgress();
        if (exLayout != null && clickListener != null) {
            exLayout.setVisibility(View.VISIBLE);
            exLayout.findViewById(R.id.online_busi_reload_layout).setOnClickListener(clickListener);
        }
    }

    /**
     * 数据初始化
     */
    protected abstract void initData();

    public ActivityCallback getActivityCallback() {
        return mActivityCallback;
    }

    public void setActivityCallback(ActivityCallback activityCallback) {
        this.mActivityCallback = activityCallback;
    }

}
