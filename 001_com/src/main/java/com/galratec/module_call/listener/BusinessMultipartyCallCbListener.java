/*
 * Relays conference events from the SDK's MultipartyCallCallbackListener to a single
 * MultipartyCallback registered by the UI, which is held only through a static weak reference so
 * the listener never keeps a screen alive. Most handlers fetch that callback, skip the event when
 * none is set or it has been collected, and pass the same arguments to the matching method. Two
 * handlers also feed BusinessMultipartyCallLogic: the alerted event stores the conference URI that
 * its join() later uses, and the hold-success event stores the conference id that its mute, kick
 * and invite calls target. Rejoin outcomes bypass the callback and go to RcsServiceAIDLManager as
 * command 10002 with a success or failure text.
 */
package com.galratec.module_call.listener;

import com.galratec.module_call.logic.BusinessMultipartyCallLogic;
import com.zenrimex.cmcc.app.lemon.MtcConfCmcc;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.Log;
import com.ixvono.core.juphoonwrapper.IMultipartyCallWrapper;
import com.ixvono.core.listener.MultipartyCallCallbackListener;

import java.lang.ref.WeakReference;

public class BusinessMultipartyCallCbListener implements MultipartyCallCallbackListener {

    private IMultipartyCallWrapper mMultipartyCallWrapper;
    /**
     * Set only by the constructor, from the argument of the first getInstance call.
     */
    private BusinessGlobalLogic mGlobalLogic;
    private static BusinessMultipartyCallCbListener sBusinessMultipartyCallCbListener;
    /**
     * Weak, so the registered screen can be garbage-collected; the registrant must keep its own
     * strong reference, or forwarding silently stops once the callback is collected.
     */
    private static WeakReference<MultipartyCallback> sMultipartyCallback;

    private BusinessMultipartyCallCbListener(BusinessGlobalLogic globalLogic) {
        mGlobalLogic = globalLogic;
    }

    /**
     * Lazily creates the shared instance; the globalLogic passed on the first call is kept, and
     * the argument of every later call is ignored.
     */
    public static BusinessMultipartyCallCbListener getInstance(BusinessGlobalLogic globalLogic) {
        if (sBusinessMultipartyCallCbListener == null) {
            sBusinessMultipartyCallCbListener = new BusinessMultipartyCallCbListener(globalLogic);
        }
        return sBusinessMultipartyCallCbListener;
    }

    @Override
    public void rcsConfCbIncoming(int dwConfId) {

    }

    @Override
    public void rcsConfCbOutgoing(int dwConfId) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyOutgoing(dwConfId);
        }

    }

    @Override
    public void rcsConfCbAlerted(int dwConfId) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyAlerted(dwConfId);
        }

        // These MtcString objects act as out-parameters that the native call below fills with the
        // subject and URI for this conference id.
        MtcString confUri = new MtcString();
        MtcString confSubject = new MtcString();
        MtcConfCmcc.Mtc_ConfCmccGetConfUri(dwConfId, confSubject, confUri);
        // Cached so that BusinessMultipartyCallLogic.join() can rejoin by URI; this runs on every
        // alerted event, so the most recent conference's URI replaces any earlier one.
        BusinessMultipartyCallLogic.getInstence().setConfUri(confUri.getValue());
    }

    @Override
    public void rcsConfCbConned(int dwConfId) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyConned(dwConfId);
        }

    }

    @Override
    public void rcsConfCbDisced(int dwConfId, int dwStatCode) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyDisced(dwConfId, dwStatCode);
        }

    }

    @Override
    public void rcsConfCbIvtAcpt(int dwConfId, String uri) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyIvtAcpt(dwConfId, uri);
        }

    }

    @Override
    public void rcsConfCbIvtFail(int dwConfId, String uri) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyIvtFail(dwConfId, uri);
        }

    }

    @Override
    public void rcsConfCbKickAcpt(int dwConfId, String uri) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyKickAcpt(dwConfId, uri);
        }
        Log.e("rcsConfCbKickAcpt!!! dwConfId : " + dwConfId + " uri : " + uri);
    }

    @Override
    public void rcsConfCbKickFail(int dwConfId, String uri) {
        Log.e("rcsConfCbKickFail,剔除成员失败");
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyKickFail(dwConfId, uri);
        }

    }

    @Override
    public void rcsConfCbPtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyPtptUpdt(dwConfId, iPartpLstId, bFullNtfy);
        }

    }

    @Override
    public void rcsConfCbMdfyAcpt(int dwConfId) {

    }

    @Override
    public void rcsConfCbMdfyed(int dwConfId) {

    }

    /**
     * Success of the hold step is reported to the UI as a successful join.
     */
    @Override
    public void rcsConfCbHoldOk(int dwConfId) {
        // Stored before the UI is notified, so any logic call made from rcsMultipartyJoinOk
        // already targets this conference id.
        BusinessMultipartyCallLogic.getInstence().setsConferenceId(dwConfId);
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyJoinOk(dwConfId);
        }

    }

    /**
     * A failed hold is reported as a failed join, and the stored conference id is left as it was.
     */
    @Override
    public void rcsConfCbHoldFailed(int dwConfId) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyJoinFailed(dwConfId);
        }

    }

    @Override
    public void rcsConfCbUnHoldOk(int dwConfId) {

    }

    @Override
    public void rcsConfCbUnHoldFailed(int dwConfId) {

    }

    @Override
    public void rcsConfCbHeld(int dwConfId) {

    }

    @Override
    public void rcsConfCbUnHeld(int dwConfId) {

    }

    @Override
    public void rcsConfCbNetStaChanged(int dwConfId, boolean bSend, int iType) {
        MultipartyCallback callback = getMultipartyCallback();
        if (callback != null) {
            callback.rcsMultipartyNetStaChanged(dwConfId, bSend, iType);
        }

    }

    @Override
    public void rcsConfCbError(int confId, int error) {

    }

    /**
     * Rejoin results go to the main process through the AIDL manager instead of to
     * MultipartyCallback, and the str argument is not passed on.
     */
    @Override
    public void rcsConfCbReJoinOkX(String str) {
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10002,"成功");
    }

    @Override
    public void rcsConfCbReJoinFailX(String str) {
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10002,"失败");
    }

    /**
     * Implemented by the UI to receive conference events; each method mirrors one listener event,
     * with hold success and failure arriving as join results.
     */
    public interface MultipartyCallback {

        void rcsMultipartyIncoming(int dwConfId);

        void rcsMultipartyOutgoing(int dwConfId);

        void rcsMultipartyAlerted(int dwConfId);

        void rcsMultipartyConned(int dwConfId);

        void rcsMultipartyDisced(int dwConfId, int dwStatCode);

        void rcsMultipartyIvtAcpt(int dwConfId, String uri);

        void rcsMultipartyIvtFail(int dwConfId, String uri);

        void rcsMultipartyKickAcpt(int dwConfId, String uri);

        void rcsMultipartyKickFail(int dwConfId, String uri);

        void rcsMultipartyPtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy);

        void rcsMultipartyJoinOk(int dwConfId);

        void rcsMultipartyJoinFailed(int dwConfId);

        void rcsMultipartyNetStaChanged(int dwConfId, boolean bSend, int iType);

        /**
         * Raised by BusinessMultipartyCallLogic when starting a conference fails, not by any
         * handler in this listener.
         */
        void rcsMultipartCreateErr();
    }

    /**
     * Replaces any earlier registration; passing null gives a reference whose get() returns null,
     * which turns forwarding off.
     */
    public static void setMultipartyCallback(MultipartyCallback multipartyCallback) {
        sMultipartyCallback = new WeakReference<MultipartyCallback>(multipartyCallback);
    }

    /**
     * Returns null both when nothing was registered and when the registered callback has been
     * collected, which is why every caller checks for null.
     */
    public static MultipartyCallback getMultipartyCallback() {
        return sMultipartyCallback == null ? null : sMultipartyCallback.get();
    }
}
