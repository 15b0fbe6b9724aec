/*
 * Shows a shared progress dialog while waiting for the framework reached through RedpagerProxy to
 * finish initializing. loading polls isRedPaperInited on the main thread, starts initRedPaper
 * once, and re-checks every second. Success reports onSuccess, while running out of retries
 * dismisses the dialog and reports onFail. The handler and the polling task are created only in
 * onCreate, so loading does nothing before the dialog has been shown. dismiss stops the polling,
 * reports onDisappear and drops the shared instance, so the next getInstance creates a fresh
 * dialog.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleredpager.RedpagerProxy;

public class RedPaperProgressDialog extends ProgressDialog {
    private static final String TAG = "RedPaperProgressDialog";
    private static final int LOADING_RETRY_TIME=10; // 加载红包框架重试次数
    private Context mContext;
    private int mLoadTry;
    private boolean mIsLoading;
    private Handler mHandler;
    private static RedPaperProgressDialog instance;
    private Runnable mRunnable;

    private RedPaperProgressListener mRedPaperProgressListener;

    public interface RedPaperProgressListener{
        void onSuccess();//成功回调
        void onFail();//失败回调
        void onDisappear();//关闭弹窗回调
    }

    /**
     * Returns the shared dialog and creates one only when none exists; dismiss sets it back to
     * null, so each call after a close gets a new dialog.
     */
    public static RedPaperProgressDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (HbAuthDialog.class) {
                if(instance == null) {
                    instance = new RedPaperProgressDialog(context);
                }
            }
        }
        return instance;
    }

    public void setRedPaperProgressListener(RedPaperProgressListener redPaperProgressListener) {
        mRedPaperProgressListener = redPaperProgressListener;
    }

    private RedPaperProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
        // 切不可持有Activity实例
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initData() {
        mHandler=new Handler(mContext.getMainLooper());
        mRunnable=new Runnable() {
            @Override
            public void run() {// 红包框架已经加载并初始化完毕
                if (RedpagerProxy.instance.getUiInterface().isRedPaperInited()) {
                    LogF.i(TAG, "钱包已初始化完成");
                    // On success the dialog stays open and no further check is posted; closing it
                    // is left to the listener or the caller.
                    if(null != mRedPaperProgressListener){
                        mRedPaperProgressListener.onSuccess();
                    }

                } else {// 还未加载成功
                    LogF.i(TAG, "钱包未初始化完");
                    // mIsLoading makes initRedPaper run only once per loading call, however many
                    // checks fail.
                    if (!mIsLoading) {
                        RedpagerProxy.instance.getUiInterface().initRedPaper(MyApplication.getAppContext());
                        mIsLoading=true;
                    }
                    // With a limit of 10, the first check runs at once and each failed check
                    // re-posts while mLoadTry is below 10. The 11th failure, about 10 seconds in,
                    // ends the wait.
                    if (LOADING_RETRY_TIME>mLoadTry) {
                        mHandler.postDelayed(this, 1000);
                        mLoadTry++;
                    } else {
                        // 超过10次，认为加载超时，就close
                        dismiss();
                        if(null != mRedPaperProgressListener){
                            mRedPaperProgressListener.onFail();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void show() {
        super.show();
    }

    public void loading(){
        if(null!=mHandler){
            mIsLoading=false;
            mLoadTry=0;
            // Removing any queued check before posting stops a repeated loading call from starting
            // a second polling chain.
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
        }
    }

    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_handling_progress);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        TextView tv_load_dialog =  findViewById(R.id.tv_load_dialog);
        tv_load_dialog.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(null!=mHandler){
            mHandler.removeCallbacks(mRunnable);
        }
        if(null != mRedPaperProgressListener){
            mRedPaperProgressListener.onDisappear();
        }
        instance=null;
    }
}
