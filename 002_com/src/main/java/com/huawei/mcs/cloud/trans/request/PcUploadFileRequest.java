/*
 * Request to the IUploadAndDownload endpoint that sends the packed input after an XML declaration,
 * as DownloadRequest does, and parses the reply into output. A parse failure is recorded in result
 * as IllegalOutputParam, and both hooks still return 0.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.trans.TransRequest;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfilerequest.PcUploadFileRequestOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class PcUploadFileRequest extends TransRequest {
    private static final String TAG = "PcUploadFileRequest";

    public PcUploadFileRequestInput input;

    public PcUploadFileRequestOutput output;

    public PcUploadFileRequest(Object destFileIDList, McsResponse respInfo) {
        super(destFileIDList, respInfo);
    }

    @Override
    protected int onSuccess() {
        try {
            // If parsing mcsResponse throws, output keeps its previous value and only result
            // records the failure.
            output = new XmlParser().parseXmlString(PcUploadFileRequestOutput.class, mcsResponse);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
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
        // input must be assigned first; a null input throws McsException with IllegalInputParam.
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "pcUploadFileRequestInput is null", 0);
        }

        StringBuffer xml = new StringBuffer();
        // Unlike the PcUploadFile body, this one starts with the XML declaration, and input.pack()
        // follows with no separator.
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append(input.pack());
        return xml.toString();
    }
}
