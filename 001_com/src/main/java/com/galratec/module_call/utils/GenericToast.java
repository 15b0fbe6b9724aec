/*
 * Shows a custom toast on the main thread and keeps it visible for a chosen number of seconds by
 * showing it again every two seconds. Callers get the single instance, call init with text,
 * seconds and a video-call flag, then call show. showRunnable reposts itself and counts the
 * seconds down to 0, then hides. All state is static, so every caller shares one toast, one text
 * and one countdown.
 */
package com.galratec.module_call.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.ixvono.common.utils.LogF;

public class GenericToast {
    private static final String TAG = "GenericToast";
    private static final int TOAST_TEXTSIZE = 20;
    private static GenericToast mInstance;
    /**
     * Set only by the first getInstance call, because later calls return the existing instance;
     * that first context serves all inflation and resource lookups.
     */
    private static Context mContext = null;
    private static Toast mToast = null;
    private static TextView mTextView = null;
    public static int mDuration = 0;
    private static String mText = null;
    public static boolean mShow = false;
    private static final int LENGTH_SHORT_TIME = 2000;
    private static boolean mVideoCall;

    private GenericToast(Context context) {
        this.mContext = context;
    }

    public static GenericToast getInstance(Context context) {
        if (mInstance == null) {
            synchronized (GenericToast.class) {
                if (mInstance == null) {
                    mInstance = new GenericToast(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Only stores the values and shows nothing; an existing toast keeps its layout and margin, and
     * only its text changes on the next pass.
     */
    public void init(String text, int duration, boolean mVideoCall) {
        mDuration = duration;
        this.mText = text;
        this.mVideoCall = mVideoCall;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * With duration 5 the passes leave 3, then 1, then 0, reposting after 2 s, 2 s and 1 s; the
     * fourth pass hides, so the toast stays about 5 seconds.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mTextView.setText(mText);
            } else {
                LogF.d(TAG, "getToast");
                getToast();
            }
            if (mDuration != 0){
                LogF.d(TAG, "mToast.show");
                mToast.show();
                if (mDuration > 2){
                    mHandler.postDelayed(showRunnable, 2 * 1000);
                    mDuration = mDuration - 2;
                    LogF.d(TAG, "--" + mDuration);
                }else {
                    // With 1 or 2 left, the delay is that value in seconds. The count then drops
                    // to 0, so the next pass hides the toast.
                    mHandler.postDelayed(showRunnable, mDuration * 1000);
                    mDuration = 0;
                    LogF.d(TAG, "else--" + mDuration);
                }
            }else {
                hide();
                LogF.d(TAG, "hide");
            }
        }
    };

    /**
     * Runs only while no toast exists; the bottom margin comes from the video dimension when
     * mVideoCall is set and from the plain toast dimension otherwise.
     */
    private static void getToast(){
        int toast_margin = mContext.getResources().getDimensionPixelSize(R.dimen.video_toast_margin);
        if (!mVideoCall) {
            toast_margin = mContext.getResources().getDimensionPixelSize(R.dimen.d_toast_margin_b);
        }
        LayoutInflater inflate = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toast_view_ll, null);
        mTextView = (TextView) v.findViewById(R.id.tv_toast);
        mTextView.setText(mText);
        mToast = BaseToast.makeText(mContext, mText, Toast.LENGTH_LONG);
        mToast.setView(v);
        mToast.setGravity(Gravity.BOTTOM, 0, toast_margin);
    }

    public int getDuration(){
        return mDuration;
    }

    /**
     * Removing pending passes first keeps a single countdown running when show is called again
     * before the last one ends.
     */
    public void show() {
        mShow = true;
        mHandler.removeCallbacks(showRunnable);
        mHandler.post(showRunnable);
    }

    /**
     * A pass that is already posted still runs, but it finds the duration at 0 and only hides
     * again.
     */
    public void hide() {
        mDuration = 0;
        mShow = false;
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
