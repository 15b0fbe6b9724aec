/*
 * Builds the request that updates an offline transfer task: the caller sets input, getRequestBody
 * packs it as the body, and getRequestUrl gives a fixed path; the success and error hooks do
 * nothing and return 0.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.trans.TransRequest;
import com.huawei.mcs.cloud.trans.data.updateofflinetask.UpdateOffLineTaskInput;

public class UpdateOffLineTask extends TransRequest {

    public UpdateOffLineTaskInput input = null;

    public UpdateOffLineTask(Object invoker, McsResponse response) {
        super(invoker, response);
    }

    @Override
    protected int onSuccess() {
        return 0;
    }

    @Override
    protected int onError() {
        return 0;
    }

    @Override
    protected String getRequestUrl() throws McsException {
        return "/richlifeApp/devapp/IUploadAndDownload";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // A null input raises McsException with IllegalInputParam instead of producing a body.
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "updateOffLineTaskInput is null", 0);
        }
        return input.pack();
    }

}
