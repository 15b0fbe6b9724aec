/*
 * Callback that delivers an incoming-call show entity on success or an error message on failure.
 */
package com.chinamobile.precall.common;

import com.chinamobile.precall.entity.InComingCallInfoEntity;

/**
 * 来电秀的接口和回调
 */

public interface OnInComingCallShowListener {
    void onSuccess(InComingCallInfoEntity showData);

    void onFail(String errorMessage);
}
