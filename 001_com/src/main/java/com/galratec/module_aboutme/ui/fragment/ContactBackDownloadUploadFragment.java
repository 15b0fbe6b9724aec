/*
 * Shows the progress screen for a contact upload (type 17) or download (any other type), then a
 * success panel when the transfer ends. setType must run before getLayoutId, because getLayoutId
 * turns the type into isUpload. That flag then picks the Lottie asset folder, the animation file,
 * the progress string and the success icon. init registers this view with the shared presenter,
 * starts the transfer and listens for local success or error broadcasts. The updateProcess
 * callbacks post the percentage text to the main thread, and a value of 100 switches to the
 * success panel.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.ContactBackContract;
import com.galratec.module_aboutme.presenter.ContactBackPresenter;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

/**
 * 上传和下载通讯录时的UI展示Fragment
 *
 */

public class ContactBackDownloadUploadFragment extends BaseFragment implements ContactBackContract.IView{

    private static final String UPLOAD_IMAGES_ASSETS_PATH = "backups_upload/images";
    private static final String DOWNLOAD_IMAGES_ASSETS_PATH = "backups_download/images";
    private static final String UPLOAD_LOTTIE_ANIM = "backups_upload.json";
    private static final String DOWNLOAD_LOTTIE_ANIM = "backups_download.json";

    private boolean isUpload;
    private View mBackupsSuccessV;
    private TextView mBackupsInfoTv;
    private TextView mFinishTv;
    private int type;
    private LottieAnimationView mLoadingLv;
    private TextView mLoadingTv;
    private TextView mExchangeBackgroundTv;
    private Activity mActivity;
    private TextView mBackupsSuccessTipsTv;
    private ImageView mBackupsSuccessFlagIv;
    private ContactBackPresenter mPresenter;
    /**
     * Registered in init and unregistered in onDestroyView. Success replaces the info text only
     * when the tip extra is non-empty. Error makes the background button unclickable, then returns
     * to the previous page 2000 ms later on the main thread.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "action_backups_success": {
                        String tipInfo = intent.getStringExtra("ext_tip_info");
                        if (!TextUtils.isEmpty(tipInfo)) {
                            mBackupsInfoTv.setText(tipInfo);
                        }
                    }
                    break;
                    case "action_backups_err": {
                        mExchangeBackgroundTv.setClickable(false);
                        HandlerThreadFactory.getMainThreadHandler().postDelayed(() -> {
                            backToLastPage();
                        }, 2000);
                    }
                    break;
                }
            }
        }
    };

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        // Only 17 means upload; any other value, including the default 0 when setType was never
        // called, selects download.
        if (17 == type) {
            isUpload = true;
        } else {
            isUpload = false;
        }
        return R.layout.fragment_on_contacts_backups;
    }

    @Override
    public void init() {
        mPresenter = ContactBackPresenter.getInstance();
        mPresenter.updateIView(this);
        mPresenter.uploadOrDownload(type);
        //监听备份成功和失败的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_backups_success");
        intentFilter.addAction("action_backups_err");
        // Registration is skipped when mContext is null, and onDestroyView makes the same check
        // before unregistering.
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mBackupsSuccessV = rootView.findViewById(R.id.v_backups_success);
        mBackupsSuccessFlagIv = mBackupsSuccessV.findViewById(R.id.iv_flag);
        mBackupsSuccessTipsTv = mBackupsSuccessV.findViewById(R.id.tv_backups_success_tips);
        mBackupsInfoTv = mBackupsSuccessV.findViewById(R.id.tv_backups_info);
        mFinishTv = mBackupsSuccessV.findViewById(R.id.tv_finish);
        mFinishTv.setOnClickListener(v -> {
            backToLastPage();
        });
        // Stays hidden until onBackupsFinish makes it visible.
        mBackupsSuccessV.setVisibility(View.GONE);
        mLoadingLv = rootView.findViewById(R.id.lv_loading);
        mLoadingTv = rootView.findViewById(R.id.tv_loading_info);
        mExchangeBackgroundTv = rootView.findViewById(R.id.tv_exchange_background);
        mExchangeBackgroundTv.setOnClickListener(v -> {
            backToLastPage();
        });
        startLottieAnim();
    }

    private void startLottieAnim() {
        if (isUpload) {
            mLoadingLv.setImageAssetsFolder(UPLOAD_IMAGES_ASSETS_PATH);
            mLoadingLv.setAnimation(UPLOAD_LOTTIE_ANIM);
        } else {
            mLoadingLv.setImageAssetsFolder(DOWNLOAD_IMAGES_ASSETS_PATH);
            mLoadingLv.setAnimation(DOWNLOAD_LOTTIE_ANIM);
        }
        // Loops from the start until onBackupsFinish or onDestroyView cancels it.
        mLoadingLv.setRepeatCount(ValueAnimator.INFINITE);
        mLoadingLv.setRepeatMode(ValueAnimator.RESTART);
        mLoadingLv.playAnimation();
    }

    @Override
    public void updateNetCount(int netCount) {
    }

    /**
     * started makes only the first progress update post with no delay; later ones wait 200 ms.
     * onBack is set by backToLastPage when no activity is attached; it stops further progress
     * posts, and onAttach then presses back.
     */
    boolean started = false;
    boolean onBack = false;

    private boolean isFinish = false;
    @Override
    public void updateProcess(int value, int local, int net) {
        // Reset on every call. Only the posted 100% runnable sets it true, after which
        // updateProcessTipTxt drops any delayed update still queued.
        isFinish =  false;
        int delay = 200;
        if (!started) {
            started = true;
            delay = 0;
        }
        // Example: calls with 10, 50 and 100 post at 0 ms, at 200 ms and immediately. The 100
        // runnable shows 100% and sets isFinish, so when the 50 text runs later it is ignored.
        if (value == 100) {
            HandlerThreadFactory.getMainThreadHandler().post(() -> {
                updateProcessTipTxt(100);
                isFinish =true;
                onBackupsFinish();

            });
        } else if (!onBack) {
            int finalDelay = delay;
            HandlerThreadFactory.getMainThreadHandler().postDelayed(() -> {
                updateProcessTipTxt(value);
            }, finalDelay);
        }
    }

    private void updateProcessTipTxt(int value) {
        // Skips the update once the fragment is detached, its activity is destroyed, or the 100%
        // step has run.
        if (mActivity == null || mActivity.isDestroyed() || isFinish) {
            return;
        }
        StringBuilder processStrBuilder;
        if (isUpload) {
            // The value goes through String.format, and a literal percent sign is appended after
            // the formatted text rather than placed in the format string.
            processStrBuilder = new StringBuilder(String.format(getString(R.string.uploading_contacts), value)).append("%");
        } else {
            processStrBuilder = new StringBuilder(String.format(getString(R.string.downloading_contacts), value)).append("%");
        }
        mLoadingTv.setText(processStrBuilder);
    }

    /**
     * Swaps the looping animation for the success panel; the icon and text follow isUpload.
     */
    public void onBackupsFinish() {
        if (isUpload) {
            mBackupsSuccessFlagIv.setImageResource(R.drawable.hfx_me_backup_ic_uploadcloud);
            mBackupsSuccessTipsTv.setText(R.string.upload_success);
        } else {
            mBackupsSuccessFlagIv.setImageResource(R.drawable.hfx_me_backup_ic_uploadiphone);
            mBackupsSuccessTipsTv.setText(R.string.download_success);
        }
        mBackupsSuccessV.setVisibility(View.VISIBLE);
        mLoadingLv.cancelAnimation();
        mLoadingLv.clearAnimation();
    }

    /**
     * Prefers the current host activity, then the last one seen in onAttach. With neither, it sets
     * onBack so that the next onAttach presses back instead.
     */
    private void backToLastPage() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        } else if (mActivity != null) {
            mActivity.onBackPressed();
        } else {
            onBack = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Carries out a back press that backToLastPage deferred while the fragment was detached.
        if (onBack) {
            onBack = false;
            activity.onBackPressed();
        }
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with pauseAnimation in onStop, so the loop only runs while the fragment is
        // started.
        mLoadingLv.resumeAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLoadingLv.pauseAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mContext != null) {
            // Matches the guarded registration in init.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        mLoadingLv.cancelAnimation();
        mLoadingLv.clearAnimation();
    }
}
