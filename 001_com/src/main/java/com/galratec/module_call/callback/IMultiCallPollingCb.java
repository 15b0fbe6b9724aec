/*
 * Single-method listener that receives a MultiCallStatusModel.
 */
package com.galratec.module_call.callback;

import com.ixvono.business.model.MultiCallStatusModel;

public interface IMultiCallPollingCb {
    void updateStatus(MultiCallStatusModel model);
}
