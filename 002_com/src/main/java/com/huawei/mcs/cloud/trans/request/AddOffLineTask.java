/*
 * Request to the IUploadAndDownload endpoint that sends the packed input as its body and parses
 * the server reply into output. input must be set before the body is built, and a parse failure is
 * recorded in result rather than thrown.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.trans.TransRequest;
import com.huawei.mcs.cloud.trans.data.addofflinetask.AddOffLineTaskInput;
import com.huawei.mcs.cloud.trans.data.addofflinetask.AddOffLineTaskOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class AddOffLineTask extends TransRequest {
    private static final String TAG = "AddOffLineTask";

    public AddOffLineTaskInput input;

    public AddOffLineTaskOutput output;

    public AddOffLineTask(Object destFileIDList, McsResponse respInfo) {
        super(destFileIDList, respInfo);
    }

    @Override
    protected int onSuccess() {
        try {
            // Reads the raw reply held in mcsResponse; on any exception output keeps its previous
            // value and result gets IllegalOutputParam, yet the method still returns 0 as on
            // success.
            output = new XmlParser().parseXmlString(AddOffLineTaskOutput.class, mcsResponse);

            Logger.d(TAG, "parse(), addOffLineTaskOutput = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }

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
        // A null input stops the request with IllegalInputParam before any body is packed.
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "AddOffLineTask pack() addOffLineTaskInput is null.", 0);
        }

        return input.pack();
    }
}
