/*
 * Inline video contract: the presenter plays through the view's SurfaceHolder and SeekBar, toggles
 * the controller and the play button, and updates the elapsed and end time text. It also gets
 * onResume and onDestroy and saves its state into a Bundle.
 */
package com.galratec.module_aboutme.contract;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public interface FavoriteVideoContract {
    interface View extends BaseView<Presenter>{
        SurfaceHolder getSurfaceHolder();
        SeekBar getSeekBar();
        void showVideController(boolean isShow);
        void setControlViewPlay(boolean playNext);
        void updateEndPositionTextView(String content);
        void updateCurrentTextView(String content);
        /**
         * Lets the presenter resize the video surface with new LinearLayout parameters.
         */
        void updateSurfaceView(LinearLayout.LayoutParams layoutParams);
    }

    interface Presenter extends BasePresenter{
        void saveVideo(Bundle outState);
        void setDataSource(String videoPath);
        void onResume();
        void onDestroy();
        void stop();
        void handleControl();
    }
}
