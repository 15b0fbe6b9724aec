/*
 * Base class for callbacks that UIObserverManager invokes with an action code and intent; it also
 * holds an active flag that callers can set and read.
 */
package com.cmcc.cmrcs.android.ui.logic.common;

import android.content.Intent;

public abstract class UIObserver {

    protected boolean mIsActive;

    public void setIsActive(boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    public boolean getIsActive() {
        return mIsActive;
    }

    protected abstract void onReceiveAction(int action, Intent intent);
}
