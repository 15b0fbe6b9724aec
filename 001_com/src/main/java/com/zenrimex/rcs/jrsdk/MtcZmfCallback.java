/*
 * Registers one object as both audio and video callback with the Zmf media layer when init is
 * called. Only renderDidStart has a body: it treats the rendering view as a SurfaceView and posts
 * call notification kind 14 through MtcEngine.dealNotify. All audio input/output callbacks and the
 * other video capture and render callbacks are empty.
 */
package com.zenrimex.rcs.jrsdk;

import android.view.SurfaceView;
import android.view.View;

import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;

public class MtcZmfCallback implements ZmfAudio.Callback, ZmfVideo.Callback {
    private static MtcZmfCallback mInstance = null;
    private static final String TAG = MtcZmfCallback.class.getSimpleName();

    public MtcZmfCallback(){

    }

    public static MtcZmfCallback getInstance(){
        if(mInstance == null){
            mInstance = new MtcZmfCallback();
        }
        return mInstance;
    }

    /**
     * Adds this object to both the ZmfVideo and the ZmfAudio callback lists.
     */
    public void init(){
        ZmfVideo.addCallback(this);
        ZmfAudio.addCallback(this);
    }

    /**
     * The audio input, output and error callbacks are ignored.
     */
    @Override
    public void inputRequestStart(String s, int i, int i1, int i2, int i3) {

    }

    @Override
    public void inputRequestStop(String s) {

    }

    @Override
    public void inputDidStart(String s, int i, int i1) {

    }

    @Override
    public void outputRequestStart(String s, int i, int i1) {

    }

    @Override
    public void outputRequestStop(String s) {

    }

    @Override
    public void outputDidStart(String s, int i, int i1) {

    }

    @Override
    public void audioErrorOccurred(String s) {

    }

    /**
     * The capture callbacks and the other render callbacks are ignored; only renderDidStart does
     * anything.
     */
    @Override
    public void captureRequestStart(String s, int i, int i1, int i2) {

    }

    @Override
    public void captureRequestChange(String s, int i, int i1, int i2) {

    }

    @Override
    public void captureRequestStop(String s) {

    }

    @Override
    public void captureDidStart(String s, int i, int i1, int i2, int i3) {

    }

    @Override
    public void captureStatus(String s, int i) {

    }

    @Override
    public void renderRequestAdd(String s, int i) {

    }

    @Override
    public void renderDidReceive(View view, int i, String s, int i1, int i2) {

    }

    @Override
    public void renderDidResize(View view, int i, String s, int i1, int i2) {

    }

    @Override
    public void renderDidStart(View view, int i, String s, int i1, int i2) {
        JRLog.printf("renderDidStart");
        JRNotify notify=JRNotify.createWithCall(14);
        // The cast requires the view to be a SurfaceView; any other View subclass would throw
        // ClassCastException.
        notify.call.videoRenderStart.surfaceView=(SurfaceView)view;
        MtcEngine.getInstance().dealNotify(notify);
    }

    @Override
    public void renderRequestRemove(View view, int i, String s) {

    }

    @Override
    public void videoErrorOccurred(String s) {

    }
}
