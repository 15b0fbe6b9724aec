/*
 * Tracks one participant tile in a multi-party video call: its number, its member call state, its
 * remote stream id and name, and the SurfaceView that renders that stream. A caller creates a view
 * with createSurfaceView and sets it on the entry together with streamId and streamName, then
 * calls startVideo to bind the stream to the view. stopVideo unbinds all streams, and reset clears
 * the view and stream fields so the entry can be filled again. oldStreamName remembers which
 * stream is bound, so a repeat startVideo with the same name does nothing.
 */
package com.galratec.module_call.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.zenrimex.cmcc.app.lemon.MtcUtil;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.common.utils.LogF;

/**
 * 显示视频view的实体，并且开启和关闭视频流
 */
public class MultiVideoItemEntry {
    private static final String TAG = "MultiVideoItemEntry";
    /**
     * Values for callState; the numbers are not contiguous (there is no 1 to 3), and this class
     * only stores callState and prints it in toString.
     */
    public static final int MEMBER_CALL_STATE_NONE = -1;
    public static final int MEMBER_CALL_STATE_CALLING = 0;
    public static final int MEMBER_CALL_STATE_CONNECTED = 4;
    public static final int MEMBER_CALL_STATE_CONNECTED_NO_STREAM = 9;
    public static final int MEMBER_CALL_STATE_CLOSE_CAMERA = 5;
    public static final int MEMBER_CALL_STATE_OPEN_CAMERA = 6;
    public static final int MEMBER_CALL_STATE_DISCONNECT = 7;
    public static final int MEMBER_CALL_STATE_NOT_RCS = 8;
    public static final int MEMBER_CALL_STATE_REFUSE_CALL = 10;
    /**
     * Marks that no stream has been assigned; startVideo renders nothing while streamId equals
     * this.
     */
    public static final int INVALID_STREAM_ID = -100;

    private int callState = MEMBER_CALL_STATE_NONE;

    private int streamId = INVALID_STREAM_ID;

    private String streamName;
    /**
     * Name of the stream currently added to remoteSurfaceView; null or empty means none is bound,
     * which startVideo treats as the first start.
     */
    private String oldStreamName;
    private String phoneNumber;
    private SurfaceView remoteSurfaceView;

    private boolean isLocal = false;//是不是本机
    private boolean isStartVideo = false;//是否已开启视频流
    private boolean isPauseVideo = false;//暂停播放视频，RemoteSize大屏按其他屏的暂停规则
    private boolean isNoStream = true; //是否进来过三方视频流

    private boolean isSpeaking = false;//是否在说话

    /**
     * Static, so a view can be made before any entry exists; the view is sized to fill its
     * FrameLayout parent.
     */
    public static SurfaceView createSurfaceView(Context context) {
        LogF.i(TAG, "createSurfaceView()");
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        SurfaceView remoteSurfaceView = ZmfVideo.renderNew(context);
        remoteSurfaceView.setLayoutParams(flp);

        return remoteSurfaceView;
    }

    /**
     * Builds a view the same way as createSurfaceView; it neither reads nor stores any field of
     * this entry.
     */
    public SurfaceView createBigSurfaceView(Context context) {
        LogF.i(TAG, "createBigSurfaceView()");
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        SurfaceView bigSurfaceView = ZmfVideo.renderNew(context);
        bigSurfaceView.setLayoutParams(flp);

        return bigSurfaceView;
    }

    public void startVideo() {
        LogF.i(TAG, "startVideo()");
        // Needs both a view and a real stream id; otherwise nothing is rendered and isStartVideo
        // keeps its old value.
        if ((remoteSurfaceView != null) && (streamId != INVALID_STREAM_ID)) {
            // First start: nothing is bound yet, so only the name is recorded before the stream is
            // added below.
            if (TextUtils.isEmpty(oldStreamName)) {
                LogF.i(TAG, "第一次设置oldStreamName");
                oldStreamName = streamName;
            } else {
                // Same name as the bound stream means it is already rendering; e.g. two calls with
                // streamName "a" add the stream once.
                if (oldStreamName.equals(streamName)) {
                    LogF.i(TAG, "app取消开启sdk视频流，流name未变化" + toString());
                    return;
                }
                // A different name: stop the view and remove the old stream before the new one is
                // added, so the view never holds two streams.
                ZmfVideo.renderStop(remoteSurfaceView);
                ZmfVideo.renderRemove(remoteSurfaceView, oldStreamName);
                MtcUtil.Mtc_AnyLogErrStr("关闭视频流 : ", toString());
                LogF.i(TAG, "关闭视频流 : " + toString());
                oldStreamName = streamName;
            }
            isStartVideo = true;

            // The stream must be added to the view before rendering is started.
            ZmfVideo.renderAdd(remoteSurfaceView, streamName, 0, 0);
            ZmfVideo.renderStart(remoteSurfaceView);
            MtcUtil.Mtc_AnyLogErrStr("开启视频流 : ", toString());
            LogF.i(TAG, "开启视频流, starVideo : " + toString());
        } else {
            LogF.i(TAG, "remoteSurfaceView == null 或者 streamId == INVALID_STREAM_ID, 展示不了视频流");
        }
    }

    /**
     * 关闭播放视频
     */
    public void stopVideo() {
        LogF.i(TAG, "stopVideo()");
        // Without a view there is nothing to stop, and isStartVideo and oldStreamName stay as they
        // were.
        if (remoteSurfaceView != null) {
            LogF.i(TAG, "关闭视频流" + toString());
            isStartVideo = false;
            ZmfVideo.renderStop(remoteSurfaceView);
            ZmfVideo.renderRemoveAll(remoteSurfaceView);
            // Clearing oldStreamName makes the next startVideo take the first-start path and add
            // the stream again, even when its name is unchanged.
            oldStreamName = null;
            MtcUtil.Mtc_AnyLogErrStr("关闭视频流", toString());
        }
    }

    /**
     * Forgets the view without calling the renderer, so a view that is still rendering is not
     * stopped here. The empty oldStreamName sends the next startVideo down the first-start path.
     * phoneNumber, callState, isLocal, isPauseVideo and isSpeaking are kept.
     */
    public void reset() {
        remoteSurfaceView = null;
        oldStreamName = "";
        streamName = "";
        streamId = INVALID_STREAM_ID;
        isStartVideo = false;
        isNoStream = true;
    }

    @Override
    public String toString() {
        return "number = " + phoneNumber + ", streamId = " + streamId
                + ", streamName = " + streamName + ", oldStreamName = " + oldStreamName
                + ", remoteSurfaceView = " + remoteSurfaceView + ", callState = "
                + callState + ", isStartVideo = " + isStartVideo;
    }


    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getOldStreamName() {
        return oldStreamName;
    }

    public void setOldStreamName(String oldStreamName) {
        this.oldStreamName = oldStreamName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public SurfaceView getRemoteSurfaceView() {
        return remoteSurfaceView;
    }

    public void setRemoteSurfaceView(SurfaceView remoteSurfaceView) {
        this.remoteSurfaceView = remoteSurfaceView;
    }

    public boolean isStartVideo() {
        return isStartVideo;
    }

    public void setStartVideo(boolean startVideo) {
        isStartVideo = startVideo;
    }

    public boolean isPauseVideo() {
        return isPauseVideo;
    }

    public void setPauseVideo(boolean pauseVideo) {
        isPauseVideo = pauseVideo;
    }

    public boolean isNoStream() {
        return isNoStream;
    }

    public void setNoStream(boolean noStream) {
        isNoStream = noStream;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

}
