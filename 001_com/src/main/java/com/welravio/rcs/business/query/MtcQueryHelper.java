package com.welravio.rcs.business.query;

import com.welravio.rcs.core.listener.QueryCapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the media engine's capability answers and multi-party video call events on to the screens that
 * registered for them.
 */
public class MtcQueryHelper implements QueryCapListener {

    /** A screen of the multi-party video call: the capability answers and the call's events. */
    public interface BusinessCallListener extends QueryCapListener {
        void rcsConfVideoOutgoing(int dwConfId);

        void rcsConfVideoAlerted(int dwConfId);

        void rcsConfVideoConned(int dwConfId);

        void rcsConfVideoIvtAcpt(int dwConfId, String uri);

        void rcsConfVideoIvtFail(int dwConfId, String uri, int iStatCode);

        void rcsConfVideoKickAcpt(int dwConfId, String uri);

        void rcsConfVideoKickFail(int dwConfId, String uri, int iStatCode);

        void rcsConfVideoPtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy);

        void rcsConfVideoStrmPtptUpdt(int iConfId, int iStrmId, String uri);

        void rcsConfSelectUsrOk(int dwConfId, String uri);

        void rcsConfSelectUsrFail(int dwConfId, String uri, int iStatCode);

        void rcsConfVideoMdfyAcpt(int dwConfId);

        void rcsConfVideoMdfyed(int dwConfId);

        void rcsConfVideoHoldOk(int dwConfId);

        void rcsConfVideoHoldFailed(int dwConfId);

        void rcsConfVideoUnHoldOk(int dwConfId);

        void rcsConfVideoUnHoldFailed(int dwConfId);

        void rcsConfVideoHeld(int dwConfId);

        void rcsConfVideoUnHeld(int dwConfId);

        void rcsConfVideoNetStaChanged(int staType);

        void rcsConfVideoError(int dwConfId, int errCode);

        void rcsConfVideoDisced(int dwConfId, int dwStatCode);

        void rcsConfGetConfStateFailed(int confId, int iStatCode);
    }

    /**
     * Built when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final MtcQueryHelper INSTANCE = new MtcQueryHelper();

    private final List<BusinessCallListener> mListeners = new ArrayList<>();

    public static MtcQueryHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(BusinessCallListener listener) {
        // contains goes by equals, so a second registration is ignored and one unregister removes
        // the listener.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unregisterListener(BusinessCallListener listener) {
        mListeners.remove(listener);
    }

    private synchronized List<BusinessCallListener> listeners() {
        // Copied under the lock so that callbacks run outside it. A listener may unregister during
        // a callback without breaking the loop, and one removed mid-dispatch still gets the
        // current event.
        return new ArrayList<>(mListeners);
    }

    @Override
    public void mtcCapCbCapQOk(String uri, Object caps, int qId) {
        // Listeners hear in registration order; one that throws stops the event from reaching
        // those after it.
        for (BusinessCallListener l : listeners()) {
            l.mtcCapCbCapQOk(uri, caps, qId);
        }
    }

    @Override
    public void mtcCapCbQFailed(String uri, Object caps, int errorCode) {
        for (BusinessCallListener l : listeners()) {
            l.mtcCapCbQFailed(uri, caps, errorCode);
        }
    }

    @Override
    public void mtcCapCbQUpdate(String uri, int qId) {
        for (BusinessCallListener l : listeners()) {
            l.mtcCapCbQUpdate(uri, qId);
        }
    }
}
