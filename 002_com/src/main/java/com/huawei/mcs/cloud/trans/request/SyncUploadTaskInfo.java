/*
 * Request to the IUploadAndDownload endpoint that sends input.pack() as its body, with no XML
 * declaration added, and parses the reply into output. Parse failures go into result rather than
 * the return value, which is 0 in every case.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.trans.TransRequest;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoInput;
import com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo.SyncUploadTaskInfoOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class SyncUploadTaskInfo extends TransRequest {
    private static final String TAG = "SyncUploadTaskInfo";

    public SyncUploadTaskInfoInput input;

    public SyncUploadTaskInfoOutput output;

    public SyncUploadTaskInfo(Object destFileIDList, McsResponse respInfo) {
        super(destFileIDList, respInfo);
    }

    @Override
    protected int onSuccess() {
        try {
            // An exception from parsing mcsResponse keeps output as it was and marks result
            // IllegalOutputParam with a fixed description; the debug log runs only when parsing
            // returns normally.
            output = new XmlParser().parseXmlString(SyncUploadTaskInfoOutput.class, mcsResponse);

            Logger.d(TAG, "parse(), syncUploadTaskInfoOutput = " + output);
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
        // input must be set first; a null input throws McsException with IllegalInputParam.
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "syncUploadTaskInfoInput is null", 0);
        }
        return input.pack();
    }
}
