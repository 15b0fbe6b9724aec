package com.galratec.module_aboutme.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.galratec.module_aboutme.ui.view.DragVideoView;

/**
 * Full-screen video contract: the view gives the presenter its TextureView, SeekBar, DragVideoView
 * and close layout. The presenter drives playback and pushes position text, the play control and
 * controller visibility back through the view. Playback starts from an Intent, state is saved into
 * a Bundle, and the view reports when its surface texture is destroyed.
 */
public class FavoriteFullScreenVideoContract {
    public interface View extends BaseView<Presenter>{
        void showControLayout(boolean isShow);
        void updateEndPositionTextView(String content);
        void updateCurrentTextView(String content);
        TextureView getVideoView();
        SeekBar getSeekBar();
        void setControlViewPlay(boolean playNext);
        DragVideoView getDragVideoView();
        FrameLayout getCloseVideoLayout();
        void onSurfaceTextureDestroyed();
    }

    public interface Presenter extends BasePresenter{
        /**
         * Takes the launching Intent, while setDataSource takes a plain path.
         */
        void startPlayVideo(Intent intent);
        void saveVideo(Bundle outState);
        void setDataSource(String videoPath);
        void onDestroy();
        void stop();
        void handleControl();
        void close();
    }
}
