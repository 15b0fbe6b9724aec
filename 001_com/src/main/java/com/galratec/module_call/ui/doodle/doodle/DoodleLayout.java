package com.galratec.module_call.ui.doodle.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.galratec.module_call.ui.doodle.JCDoodle;
import com.galratec.module_call.ui.doodle.JCDoodleAction;
import com.galratec.module_call.ui.doodle.JCDoodleInteractor;

/**
 * Absent from this tree: the video call's doodle layer. No job of this build reaches the
 * one-to-one video call that shows it, so it holds only what its caller sets and draws nothing.
 */
public class DoodleLayout extends FrameLayout implements JCDoodleInteractor {

    /**
     * Callbacks from the doodle controls to the call screen.
     */
    public interface DoodleControllerListener {
        void onFaceMode();

        void onExitDoodle();

        void onShareDoodle(Bitmap bitmap);
    }

    private JCDoodle mJCDoodle;
    private DoodleControllerListener mListener;

    public DoodleLayout(Context context) {
        super(context);
    }

    /**
     * Keeps the doodle session given by the caller until the next call replaces it.
     */
    public void injectJCDoodle(JCDoodle doodle) {
        mJCDoodle = doodle;
    }

    /**
     * One listener at a time. A later call replaces it, and null clears it.
     */
    public void setDoodleControllerListener(DoodleControllerListener listener) {
        mListener = listener;
    }

    public void clearDoodleView() {
    }

    @Override
    public void onDoodleReceived(JCDoodleAction doodleAction) {
    }
}
