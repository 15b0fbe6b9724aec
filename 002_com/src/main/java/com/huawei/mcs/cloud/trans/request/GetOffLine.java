/*
 * Request to the IUploadAndDownload endpoint that sends the packed input as its body and turns the
 * XML reply into output. Both hooks return 0, so a parse failure shows up only in result.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.trans.TransRequest;
import com.huawei.mcs.cloud.trans.data.getoffline.GetOffLineInput;
import com.huawei.mcs.cloud.trans.data.getoffline.GetOffLineOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetOffLine extends TransRequest {
    private static final String TAG = "DelUploadtask";

    public GetOffLineInput input;

    public GetOffLineOutput output;

    public GetOffLine(Object destFileIDList, McsResponse respInfo) {
        super(destFileIDList, respInfo);
    }

    @Override
    protected int onSuccess() {
        try {

            // Any exception from parsing mcsResponse leaves output unchanged and marks result
            // IllegalOutputParam with a fixed description.
            output = new XmlParser().parseXmlString(GetOffLineOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), getOffLineOutput = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "Parsing xml to MoveContentCatalogRes failed";
            Logger.e(TAG, "parse(), exception = " + e);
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
        // input must be set first; a null input throws McsException with IllegalInputParam and no
        // body is produced.
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "getOffLineInput is null", 0);
        }
        return input.pack();
    }
}
