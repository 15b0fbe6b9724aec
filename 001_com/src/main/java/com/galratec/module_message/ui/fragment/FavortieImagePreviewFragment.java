/*
 * Shows a full-screen preview of a favorited image. It reads the file path, thumbnail path and
 * start bounds from the host activity's intent extras and passes them to ScaleView for the zoom
 * animation and to HDImageView for display. When the zoom-in finishes, the HD view replaces the
 * scaling view. When the zoom-out finishes, the activity closes with no transition. A tap on the
 * image also finishes the activity.
 */
package com.galratec.module_message.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.galratec.module_message.R;
import com.galratec.module_message.file.image.HDImageView;
import com.galratec.module_message.file.image.ScaleView;

public class FavortieImagePreviewFragment extends BaseFragment {
    private static final String TAG = "FavortieImagePreviewFragment";
    private ScaleView mScaleView;
    private HDImageView mHDImageView;
    private Display mDisplay;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_favorite;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mHDImageView = (HDImageView) rootView.findViewById(R.id.hd_image_view);
        mScaleView = (ScaleView) rootView.findViewById(R.id.scaleview);
    }

    @Override
    public void initData() {
        // Needs the host activity's intent to carry extras; if getExtras returns null, the bundle
        // reads below throw.
        mDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Bundle bundle = getActivity().getIntent().getExtras();
        final String bitmapPath = bundle.getString("key_file_path");
        final String thumbPath = bundle.getString("key_thumb_path");
        Rect startBounds = (Rect) bundle.getParcelable("key_image_rect");
        mHDImageView.setOnClickListener(new HDImageView.OnClickListener() {

            @Override
            public void onClick() {
                onBackPressed();
            }

            @Override
            public void onLongClick() {
            }
        });
        mScaleView.setZoomCallback(new ScaleView.ZoomCallback() {
            @Override
            public void onZoomInFinish() {
                // The HD view is shown only after the zoom-in animation completes, so the two
                // views never appear at the same time.
                mHDImageView.setVisibility(View.VISIBLE);
                mScaleView.setVisibility(View.GONE);
            }

            @Override
            public void onZoomOutFinish() {
                mScaleView.setVisibility(View.GONE);
                Activity activity = getActivity();
                if (activity != null){
                    activity.finish();
                    // Passing 0,0 turns off the exit transition, so the zoom-out animation is the
                    // last thing the user sees.
                    activity.overridePendingTransition(0,0);
                }
            }
        });
        mScaleView.setData(startBounds, bitmapPath, thumbPath);
        mHDImageView.setImagePathX(bitmapPath, thumbPath);
    }

    /**
     * Finishes with the default transition, unlike the zoom-out path; the null check covers a
     * fragment that is already detached.
     */
    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null){
            activity.finish();
        }
    }
}
