/*
 * Request to the IUploadAndDownload endpoint whose body is the packed input; this class has no
 * output, and both the success and the error hook just return 0 without reading the reply.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.trans.TransRequest;
import com.huawei.mcs.cloud.trans.data.deluploadtask.DelUploadtaskInput;

public class DelUploadtask extends TransRequest {
    public DelUploadtaskInput input;

    public DelUploadtask(Object destFileIDList, McsResponse respInfo) {
        super(destFileIDList, respInfo);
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
        // input must be assigned before the body is built; a null input throws McsException with
        // IllegalInputParam.
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "delUploadtaskInput is null", 0);
        }
        return input.pack();
    }
}
