/*
 * Runs RCS capability queries through MtcEngine and relays engine notifications of type 6 to
 * registered JRCapCallback listeners. The constructor registers this object with MtcEngine, so
 * results start flowing once the singleton exists. Each result is posted to the main looper before
 * any listener is called.
 */
package com.zenrimex.rcs.jrsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class JRCapacityImpl extends JRCapacity implements MtcEngine.MtcNotifyListener {
    private ArrayList<JRCapCallback> mCallbacks;

    JRCapacityImpl() {
        mCallbacks = new ArrayList<>();
        MtcEngine.getInstance().addCallback(this);
    }

    @Override
    public int queryRcsCapacity(String number) {
        JRCapParam.Capacity capacity = new JRCapParam.Capacity();
        capacity.number = number;
        JRCapResult result = MtcEngine.getInstance().queryCapacity(capacity);
        return result.cookie;
    }

    @Override
    public void addCallback(JRCapCallback callback) {
        // Duplicate registrations are ignored, so each listener gets a given result only once.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(JRCapCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onNotify(final JRNotify notify) {
        if (notify != null) {
            switch (notify.type) {
                // capacity query notification
                case 6:
                    notifyCapResult(notify);
                    break;
            }
        }
    }

    private void notifyCapResult(final JRNotify notify) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Iterating a copy lets a listener add or remove callbacks during delivery without
                // breaking the loop.
                for (JRCapCallback callback : new ArrayList<>(mCallbacks)) {
                    if (notify.capResult.isSucceed) {
                        // The capability type counts as valid only when capType is positive, for
                        // example 0 yields false.
                        callback.onQueryRcsCapacityResult(true, true, notify.capResult.capType > 0, notify.capResult.number, (int) notify.capResult.cookie);
                    } else {
                        // On failure all three flags are false, but the number and cookie are
                        // still passed on.
                        callback.onQueryRcsCapacityResult(false,false,false,notify.capResult.number,(int) notify.capResult.cookie);
                    }
                }
            }
        });
    }

}
