/*
 * Plays a favorited video inside a SurfaceView with a play/pause button, a seek bar and time
 * labels, acting as the view side of FavoriteVideoContract while FavoriteVideoPresenter drives
 * playback. The presenter is created in init, started in initViews, given the video path in
 * initData and then asked to handle the control. It calls back through the View methods to swap
 * the icon, update the times and show or hide the controls. Tapping the video reads its size and
 * rotation, opens FavoriteVideoActivity with the surface's screen bounds and the saved volume,
 * then stops inline playback.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chinamobile.app.utils.TimeUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.FavoriteVideoContract;
import com.galratec.module_aboutme.presenter.FavoriteVideoPresenter;
import com.galratec.module_aboutme.ui.activity.FavoriteVideoActivity;

/**
 * description: 展示视频的fragment
 */

public class FavoriteVideoFragment extends BaseFragment implements FavoriteVideoContract.View {

    private TextView mTvFrom;
    private TextView mTvDate;
    private SurfaceView mSvVideo;
    private ImageView mControlImageView;
    private TextView mCurrentPositionTextView;
    private TextView mEndPositionTextView;
    private SeekBar mControlSeekBar;

    /**
     * Created in init and used from initViews onwards, so init has to run before initViews.
     */
    private FavoriteVideoPresenter mPresenter;
    private FrameLayout mFlControl;
    private LinearLayout mLlRootControl;
    /**
     * Refreshed from the presenter on every onResume and handed to the full-screen activity as
     * "current".
     */
    private int mCurrentSystemVolume;
    private FrameLayout mFrameLayout;

    @Override
    public void init() {
        super.init();
        mPresenter = new FavoriteVideoPresenter(this,getActivity());
    }

    /**
     * Called by the presenter; the new params are set on the frame around the surface, not on the
     * SurfaceView itself.
     */
    @Override
    public void updateSurfaceView(LinearLayout.LayoutParams layoutParams) {
        mFrameLayout.setLayoutParams(layoutParams);
    }

    public FavoriteVideoFragment() {
    }
    @Override
    public void initViews(View view) {
        super.initViews(view);
        mTvFrom = (TextView)view.findViewById(R.id.tv_from);
        mTvDate = (TextView)view.findViewById(R.id.tv_date);
        mSvVideo = (SurfaceView) view.findViewById(R.id.sv_video);
        //控制加载
        mControlImageView = (ImageView) view.findViewById(R.id.control_imageView);
        mCurrentPositionTextView = (TextView) view.findViewById(R.id.currentPosition_textView);
        mEndPositionTextView = (TextView) view.findViewById(R.id.endPosition_textView);
        mControlSeekBar = (SeekBar) view.findViewById(R.id.control_seekBar);
        mFlControl = (FrameLayout) view.findViewById(R.id.fl_control);
        mLlRootControl = (LinearLayout) view.findViewById(R.id.layout_control);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.framelayout);

        // Started once the views are bound and before initData gives it a data source.
        mPresenter.start();

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String person = bundle.getString("person");
            long date = bundle.getLong("date");
            String videoPath = bundle.getString("ext_file_path");
            String videoThumb = bundle.getString("ext_thumb_path");

            mTvFrom.setText(getString(R.string.collect_from, person));
            mTvDate.setText(TimeUtil.getDate(date));

            mPresenter.setDataSource(videoPath);
            // Starts with the play icon, and setControlViewPlay swaps it as the presenter reports
            // playback state.
            mControlImageView.setImageResource(R.drawable.playbar_video_selector);
            mFlControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.handleControl();
                }
            });

            // One retriever is created per initData call and shared by every tap, and each tap
            // calls setDataSource on it again.
            MediaMetadataRetriever mmr =new MediaMetadataRetriever();
            mSvVideo.setOnClickListener(v -> {
                mmr.setDataSource(getActivity(), Uri.parse(videoPath));
                String mediaWidthSVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String mediaHeightSVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String rotatesVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // A metadata key that is missing (null) or not numeric is read as 0.
                int mRotate = parseIntOrZero(rotatesVideo);
                int mMediaWidth =parseIntOrZero(mediaWidthSVideo);
                int mMediaHeight =parseIntOrZero(mediaHeightSVideo);
                int[] location =new int[2];
                v.getLocationOnScreen(location);

                // Extras carry the surface's screen rect, the video's own size and rotation, and
                // the volume; for example, a 1920x1080 clip with rotation 90 in a view at (0, 200)
                // sized 1080x608.
                Intent intent = new Intent(getActivity(),FavoriteVideoActivity.class);
                intent.putExtra("left",location[0]);
                intent.putExtra("top",location[1]);
                intent.putExtra("height",v.getHeight());
                intent.putExtra("width",v.getWidth());
                intent.putExtra("path",videoPath);

                intent.putExtra("mediaWidth",mMediaWidth);
                intent.putExtra("mediaHeight",mMediaHeight);
                intent.putExtra("rotateAngle",mRotate);
                intent.putExtra("current",mCurrentSystemVolume);

                getActivity().startActivity(intent);
                // Inline playback stops after the full-screen activity is launched.
                mPresenter.stop();
            });

            // First control call, made once the data source and listeners are in place.
            mPresenter.handleControl();
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_video;
    }

    /**
     * Trims before parsing, so " 90 " gives 90, while null, "" and "90.0" give 0.
     */
    private static int parseIntOrZero(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * Counts onResume calls. The first resume follows initData, so only later resumes, such as
     * returning from FavoriteVideoActivity, call the presenter's onResume.
     */
    int count =0;
    @Override
    public void onResume() {
        super.onResume();

        if(count>0)
        {
            mPresenter.onResume();
        }
        count++;
        mCurrentSystemVolume = mPresenter.getCurrentSystemVolume();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears the fragment down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The presenter renders into this holder.
     */
    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mSvVideo.getHolder();
    }

    /**
     * true shows the pause icon while the video plays, and false shows the play icon.
     */
    @Override
    public void setControlViewPlay(boolean b) {
        if(!b) {
            mControlImageView.setImageResource(R.drawable.playbar_video_selector);
        }

        else
        {
            mControlImageView.setImageResource(R.drawable.pausebar_video_selector);
        }
    }

    @Override
    public SeekBar getSeekBar() {
        return mControlSeekBar;
    }

    @Override
    public void updateCurrentTextView(String currentTime) {
        mCurrentPositionTextView.setText(currentTime);
    }

    @Override
    public void updateEndPositionTextView(String endTime) {
        mEndPositionTextView.setText(endTime);
    }

    @Override
    public void showVideController(boolean b) {
        // INVISIBLE rather than GONE keeps the space of the control row, so the layout does not
        // shift.
        if(b) {
            mLlRootControl.setVisibility(View.VISIBLE);
        }
        else
        {
            mLlRootControl.setVisibility(View.INVISIBLE);
        }
    }
}
