/*
 * Relays geolocation share events from the lemon MtcGsCb.Callback interface to a
 * GeoLocationCallbackListener, swapping the mtcGsCb prefix for rcsGsCb. Each event carries the
 * gInfoId it concerns. The failure and release events also pass a stateCode unchanged.
 */
package com.ixvono.core.callback;

import com.zenrimex.cmcc.app.lemon.callback.MtcGsCb;
import com.ixvono.core.listener.GeoLocationCallbackListener;

public class RcsGsCallback implements MtcGsCb.Callback {

    /**
     * Only the constructor sets this field, and a null listener fails with a NullPointerException
     * on the first event.
     */
    private GeoLocationCallbackListener mListener;
    public RcsGsCallback(GeoLocationCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void mtcGsCbPushGInfoShareOk(int gInfoId) {
        mListener.rcsGsCbPushGInfoShareOk(gInfoId);
    }

    @Override
    public void mtcGsCbPushGInfoShareFailed(int gInfoId, int stateCode) {
        mListener.rcsGsCbPushGInfoShareFailed(gInfoId, stateCode);
    }

    @Override
    public void mtcGsCbPushGInfoRecvIvt(int gInfoId) {
        mListener.rcsGsCbPushGInfoRecvIvt(gInfoId);
    }

    @Override
    public void mtcGsCbPushGInfoRecvDone(int gInfoId) {
        mListener.rcsGsCbPushGInfoRecvDone(gInfoId);
    }

    @Override
    public void mtcGsCbPullGInfoShareOk(int gInfoId) {
        mListener.rcsGsCbPullGInfoShareOk(gInfoId);
    }

    /**
     * The state code is relayed as a raw int with no interpretation, and any mapping to a reason
     * is left to the listener.
     */
    @Override
    public void mtcGsCbPullGInfoShareFailed(int gInfoId, int stateCode) {
        mListener.rcsGsCbPullGInfoShareFailed(gInfoId, stateCode);
    }

    @Override
    public void mtcGsCbPullGInfoShareBlocked(int gInfoId) {
        mListener.rcsGsCbPullGInfoShareBlocked(gInfoId);
    }

    @Override
    public void mtcGsCbPullGInfoRecvIvt(int gInfoId) {
        mListener.rcsGsCbPushGInfoRecvIvt(gInfoId);
    }

    @Override
    public void mtcGsCbFetchGInfoOk(int gInfoId) {
        mListener.rcsGsCbFetchGInfoOk(gInfoId);
    }

    @Override
    public void mtcGsCbFetchGInfoFailed(int gInfoId, int stateCode) {
        mListener.rcsGsCbFetchGInfoFailed(gInfoId, stateCode);
    }

    /**
     * The release event reports a stateCode in the same way as the failure events, so the listener
     * receives both values.
     */
    @Override
    public void mtcGsCbPushGInfoReleased(int gInfoId, int stateCode) {
        mListener.rcsGsCbPushGInfoReleased(gInfoId, stateCode);
    }
}
