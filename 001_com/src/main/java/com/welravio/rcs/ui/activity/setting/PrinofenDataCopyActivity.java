/*
 * Copies message history out of the Prinofen database on a worker thread and shows its progress as
 * a bar and a percent label over an animated GIF. A static receiver listens for the login-success
 * broadcast and opens this screen only when the database exists, its version check passes and the
 * stored transfer percent is below 100. On its first resume the activity starts one thread that
 * prepares a Looper, starts the transfer and then loops. Progress callbacks are posted to the UI
 * thread, and the result callback finishes the activity. onDestroy interrupts the thread and quits
 * its Looper.
 */
package com.welravio.rcs.ui.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.MessageTransitUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Shows progress while messages are copied from the Prinofen database. The screen closes itself
 * whatever the result of the copy.
 */
public class PrinofenDataCopyActivity extends BaseActivity {

    private static final String TAG = "PrinofenDataCopyActivity";
    private ProgressBar mProgressBar;

    /**
     * Starts at -1 so the first reported progress, even 0, updates the bar and label.
     */
    private int lastProgress = -1;
    private MessageTransitUtils transUtils;
    private TextView mTextViewPercent;

    private GifImageView mGifImage;

    private Thread moveDataThread;

    /**
     * Written by the worker thread and read on the main thread in onDestroy, hence volatile so the
     * main thread sees the stored Looper.
     */
    private volatile Looper moveDataLooper;

    /**
     * Static, so the system can create it without an activity instance; it uses only the shared
     * TAG and the context it is handed.
     */
    public static class StaticLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG,"get cmcc login broadcast:"+intent.getAction());
            if("com.welravio.rcs.core.wrapper.impl.zenrimex.cmcc_login_success".equals(intent.getAction())) {
                MessageTransitUtils transit = MessageTransitUtils.getMessageTransitUtils(context);
                // Nothing starts if there is no Prinofen data, or if its version check fails; in the
                // version case only a toast is shown.
                if(transit.hasPrinofenDB(context)) {//扫描没有飞信数据时，不启动进度页面
                    //检查版本
                    boolean versOver = transit.isPrinofenDBVersOverChunlei(context);
                    if (!versOver) {
                        ToastHelper.showToast(context, "飞信版本过老，不支持读取飞信历史消息");
                    } else {
                        float percent = MessageTransitUtils.getTransitPercent(context);
                        Log.i(TAG, "percent = " + percent);
                        // A percent of 100 or more means the copy already completed, so the screen
                        // is not opened again.
                        if (percent < 100) {
                            Intent gotoCopy = new Intent(context, PrinofenDataCopyActivity.class);
                            // The receiver's context is not an activity, so NEW_TASK is required
                            // to start an activity from it.
                            gotoCopy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(gotoCopy);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        transUtils = MessageTransitUtils.getMessageTransitUtils(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_prinofen_data_copy;
    }
    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int what, Object data1, int data2) {

    }

    @Override
    public void initView() {
        mGifImage = (GifImageView)findViewById(R.id.gif_image);
        try {
            // GifDrawable can throw when the resource cannot be loaded; the error is only logged
            // and the view stays without an image.
            GifDrawable gifDrawable = new GifDrawable( getResources(), R.drawable.prinofen_data_copy );
            mGifImage.setImageDrawable(gifDrawable);
        } catch ( Exception e ) {
            Log.e(TAG,"set gif image error: " + e.getMessage());
        }
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar_prinofen_data_copy);
        mTextViewPercent = (TextView)findViewById(R.id.textView_percent_prinofenDataCopy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground; a non-null thread means the worker
        // already exists, so only one is started per activity instance.
        if (moveDataThread != null) return;

        // One worker thread is started on the first resume. The transfer itself is only started
        // while the stored percent is below 100.
        moveDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker a message queue; loop() below keeps the thread alive until
                // onDestroy quits it, even when the percent check skips the transfer.
                Looper.prepare();
                moveDataLooper = Looper.myLooper();
                // Rechecked on the worker, so a resume after the transfer reached 100 starts no
                // transfer and the thread only loops.
                if(MessageTransitUtils.getTransitPercent(PrinofenDataCopyActivity.this) < 100) {
                    Log.i(TAG, "start childThread :" + Thread.currentThread().getId());
                    transUtils.startTransit(PrinofenDataCopyActivity.this, new MessageTransitUtils.TransitListener() {

                        @Override
                        public void progress(final int progress) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reports are applied on the UI thread, and repeated equal
                                    // values are skipped so the views and log change only when the
                                    // percent changes.
                                    if (lastProgress != progress) {
                                        Log.i(TAG, "handler set progress ," + progress + "----" + Thread.currentThread().getId());
                                        mProgressBar.setProgress(progress);
                                        lastProgress = progress;
                                        mTextViewPercent.setText(progress + "%");
                                    }
                                }
                            });
                        }

                        @Override
                        public void result(int status, String msg) {
                            if (status == MessageTransitUtils.TransitListener.RESULT_OK) {
                            }
                            if (status == MessageTransitUtils.TransitListener.RESULT_FAIL) {
                            }
                            if (status == MessageTransitUtils.TransitListener.RESULT_STOPPED) {
                            }
                            //不论什么原因都不显示此页面
                            try {
                                // Every status ends the screen; finish is wrapped so an exception
                                // thrown here does not escape into the transfer code that called
                                // back.
                                PrinofenDataCopyActivity.this.finish();
                            } catch (Exception e) {
                            }
                        }

                    });
                }
                Looper.loop();
            }
        });
        moveDataThread.start();
    }

    @Override
    protected void onDestroy() {
        if(moveDataThread!=null){
           // Looper.loop does not end on interrupt; quitting the Looper below is what lets run()
           // return.
           moveDataThread.interrupt();
        }
        if (moveDataLooper != null) {
            moveDataLooper.quit();
        }
        super.onDestroy();
    }
}
