package com.welravio.rcs.ui.view;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.zenrimex.cmcc.app.zmf.ZmfVideo;

/**
 * One member's window in the multi-party video call's row of members: the member (number, name, call state),
 * the stream it shows (id and name), the window's place in the row ({@code windowFlagId}, 100 for the
 * phone's own picture) and the surface that the stream is drawn on. A window is a quarter of the screen's
 * width, in portrait proportion.
 */
public class VideoItemView extends LinearLayout {

    public String name;
    public String number;
    public String strimName;
    public int strimId = -1;
    public int windowFlagId = -1;
    public int statusCode;
    public boolean isLocal;
    public SurfaceView mRemoteView;
    public float itemWidth;
    public float itemHeight;
    public float margin;

    public VideoItemView(Context context) {
        super(context);
        // With a 1080 px wide screen at density 3, the margin is 12 px, a window 1080 / 4 - 24 =
        // 246 px wide and 246 * 4 / 3 = 328 px high.
        float density = getResources().getDisplayMetrics().density;
        margin = 4 * density;
        itemWidth = getResources().getDisplayMetrics().widthPixels / 4f - 2 * margin;
        itemHeight = itemWidth * 4 / 3;
    }

    /** A new surface for the member's stream. */
    public void addRemoteView(Context context) {
        mRemoteView = ZmfVideo.renderNew(context);
        LayoutParams params = new LayoutParams((int) itemWidth, (int) itemHeight);
        params.leftMargin = (int) margin;
        mRemoteView.setLayoutParams(params);
        // Puts the surface above other surfaces of the window that are not media overlays.
        mRemoteView.setZOrderMediaOverlay(true);
        addView(mRemoteView);
    }

    /** The stream is no longer drawn and its surface goes. */
    public void removeAndCloseRemoteView() {
        // Calling this again, or before addRemoteView, does nothing. Afterwards addRemoteView can
        // make a new surface.
        if (mRemoteView != null) {
            ZmfVideo.renderRemoveAll(mRemoteView);
            ZmfVideo.renderStop(mRemoteView);
            removeView(mRemoteView);
            mRemoteView = null;
        }
    }

    @Override
    public String toString() {
        return "VideoItemView{name=" + name + ", number=" + number + ", strimName=" + strimName + ", strimId=" + strimId
                + ", windowFlagId=" + windowFlagId + ", statusCode=" + statusCode + ", isLocal=" + isLocal + "}";
    }
}
