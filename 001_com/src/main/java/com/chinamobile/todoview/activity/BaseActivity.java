/*
 * Base activity that concrete screens extend. onCreate tints the status bar and creates a handler
 * that holds this activity weakly and forwards messages to the subclass's processResult. It then
 * runs initViews and initLogic in that order. It also supplies page navigation with fixed
 * transition animations, a back key that finishes with a fade, and one shared loading dialog that
 * is shown and closed on the UI thread. Resources are forced to the default configuration on every
 * access, and helpers clear focus or test whether a focused EditText is in a given id list.
 */
package com.chinamobile.todoview.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.chinamobile.todoview.R;
import com.chinamobile.todoview.utils.StatusBarTinter;
import com.chinamobile.todoview.view.LoadingDialog;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {
    protected ActivityHandler handler;
    /**
     * Log prefix built from the runtime subclass name, for example "LoginActivity->" for a
     * subclass named LoginActivity.
     */
    protected String tag = this.getClass().getSimpleName() + "->";
    /**
     * Shared by both show methods and both close methods, and only touched inside runOnUiThread
     * runnables. It is null until the first show, and the cancelable variant sets it back to null
     * when cancelled.
     */
    protected LoadingDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        new StatusBarTinter(this).setColor(getResources().getColor(R.color.statuesColor));
        // Created before initViews and initLogic run, so subclass setup code can already post to
        // the handler. It is built on the main thread in onCreate, so it uses the main looper.
        this.handler = new ActivityHandler(this);
        onArrowClick();
    }

    /**
     * The weak reference keeps queued messages from holding on to a finished activity. Once the
     * activity is collected, incoming messages are silently dropped.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.activityRef != null) {
                if (this.activityRef.get() != null) {
                    this.activityRef.get().processResult(msg);
                }
            }
        }
    }

    private void onArrowClick() {
        // An exception from either step is only logged under the class name. If initViews throws,
        // initLogic is skipped but the activity stays open.
        try {
            initViews();
            initLogic();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化逻辑
     */
    public abstract void initLogic();

    @Override
    protected void onPause() {
        super.onPause();
        // 关闭加载dialog
        closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 回收垃圾
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press (repeat count 0) calls onFinish. Auto-repeat events from a held
        // back key are still consumed, but nothing else happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 按back键退出activity
            onFinish();
        }
        // Back key events are consumed here; every other key is passed on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Subclasses define what reloading means; nothing in this class calls it.
     */
    public abstract void reloadActivity();

    /**
     * 返回上一页面
     */
    public void onFinish() {
        finish();
        // When leaving, the incoming page gets no animation and this page fades out with the alpha
        // animation.
        overridePendingTransition(R.anim.my_none_action,
                R.anim.my_alpha_action);
    }

    /**
     * 跳转到下一个页面
     *
     * @param intent        跳转意图
     * @param finishCurrent 是否关闭当前页面
     */
    public void skipPage(Intent intent, boolean finishCurrent) {
        // The next page is started first. This page finishes only on request, and the scale/alpha
        // transition is applied last.
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
        overridePendingTransition(R.anim.my_scale_action,
                R.anim.my_alpha_action);
    }

    /**
     * 跳转到下一个页面并等待返回结果
     *
     * @param intent         跳转意图
     * @param finishCurrent  关闭当前activity
     * @param requestCodeKey 请求码
     */
    public void skipPage(Intent intent, boolean finishCurrent, int requestCodeKey) {
        // The result arrives through onActivityResult with requestCodeKey. If finishCurrent is
        // true, this activity finishes right after starting the next one.
        startActivityForResult(intent, requestCodeKey);
        overridePendingTransition(R.anim.my_scale_action,
                R.anim.my_alpha_action);
        if (finishCurrent) {
            finish();
        }

    }

    /**
     * 跳转到下一个界面
     *
     * @param classz         下一个界面的activity class
     * @param finishIt       关闭此次页面
     * @param enterAnimResId 跳转进入动画
     * @param exitAnimResId  跳转流出动画
     */
    public void skipPage(Class<?> classz, boolean finishIt, int enterAnimResId,
                         int exitAnimResId) {
        // Both branches apply the same caller-supplied animation pair, so finishIt only decides
        // whether this page closes.
        Intent intent = new Intent(this, classz);
        startActivity(intent);
        if (finishIt) {
            finish();
            overridePendingTransition(enterAnimResId, exitAnimResId);
        } else {
            overridePendingTransition(enterAnimResId, exitAnimResId);
        }
    }

    // 屏蔽系统设置字体大小
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh default Configuration replaces the current one on every getResources call. This
        // keeps font scale at its default whatever the user's system font size is.
        Configuration conf = new Configuration();
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());
        return res;
    }

    /**
     * Runs on the main thread for each message the handler receives while this activity is still
     * reachable.
     */
    public abstract void processResult(Message msg);

    public void showCancelProgressDialog() {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!this.isFinishing()) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = new LoadingDialog(BaseActivity.this);
                        progressDialog.show();
                        // The user can dismiss this one with back. The cancel listener drops the
                        // reference, so the next show builds a new dialog.
                        progressDialog.setCancelable(true);
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.cancel();
                                progressDialog = null;
                            }
                        });
                    } else {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                    // The message is set only if the dialog is not showing at this point. Any
                    // exception while setting it is printed and ignored.
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            try {
                                progressDialog.setMessage("努力加载中");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    public void showProgressDialog() {
        if (!this.isFinishing()) {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    if (BaseActivity.this.progressDialog == null) {
                        BaseActivity.this.progressDialog = new LoadingDialog(BaseActivity.this);
                        BaseActivity.this.progressDialog.show();
                        // Not cancelable, so back cannot dismiss it. Only closeProgressDialog
                        // closes it, and the instance is kept and reused by later show calls.
                        BaseActivity.this.progressDialog.setCancelable(false);
                    } else if (!BaseActivity.this.progressDialog.isShowing()) {
                        BaseActivity.this.progressDialog.show();
                    }
                    if (BaseActivity.this.progressDialog != null) {
                        if (!BaseActivity.this.progressDialog.isShowing()) {
                            try {
                                BaseActivity.this.progressDialog.setMessage("努力加载中");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 关闭提示对话框
     */
    public void closeProgressDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Dialog.cancel() also fires the cancel listener. For a dialog from
                // showCancelProgressDialog that sets the field to null; a non-cancelable dialog
                // stays referenced.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

            }
        });
    }

    /**
     * 关闭提示对话框
     *
     * @param message 提示语
     */
    public void closeProgressDialog(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        });
    }

    /**
     * 若控件id在列表中，清除其焦点
     *
     * @param view    要检查的控件
     * @param viewIds 控件id列表
     */
    public void clearViewFocus(View view, int... viewIds) {
        // Returns without doing anything for a null view, a null id array or an empty id array.
        if (view == null || viewIds == null || viewIds.length <= 0) {
            return;
        }
        // Stops at the first matching id, so duplicate ids in the list change nothing.
        for (int viewId : viewIds) {
            if (view.getId() == viewId) {
                view.clearFocus();
                break;
            }
        }

    }

    /**
     * 需要隐藏键盘的EditView id列表
     *
     * @return EditView id列表
     */
    public int[] hideSoftByEditViewIds() {
        // Returning null means no EditText ids, and isFocusEditText gives false for a null list.
        // Subclasses override this to list their fields.
        return null;
    }

    /**
     * 当前焦点是否要隐藏键盘
     *
     * @param v 当前焦点
     * @param viewIds EditView id列表
     * @return 当前焦点是否为列表中的EditText
     */
    public boolean isFocusEditText(View v, int... viewIds) {
        // Example: an EditText whose id is in viewIds gives true. Any view that is not an EditText
        // gives false, whatever its id.
        if (viewIds == null) {
            return false;
        }
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            for (int viewId : viewIds) {
                if (et.getId() == viewId) {
                    return true;
                }
            }
        }
        return false;
    }
}
