/*
 * Request to the IUploadAndDownload endpoint that sends the packed input after an XML declaration
 * and parses the reply into output. Its simple name matches the tep library's DownloadRequest,
 * which PcDownloadFile in this package therefore writes out in full.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.trans.TransRequest;
import com.huawei.mcs.cloud.trans.data.downloadrequest.DownloadRequestInput;
import com.huawei.mcs.cloud.trans.data.downloadrequest.DownloadRequestOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class DownloadRequest extends TransRequest {
    private static final String TAG = "DownloadRequest";

    public DownloadRequestInput input;

    public DownloadRequestOutput output;

    public DownloadRequest(Object destFileIDList, McsResponse respInfo) {
        super(destFileIDList, respInfo);
    }

    @Override
    protected int onSuccess() {
        try {
            // Parse failures here set xmlParseError, not the IllegalOutputParam used by
            // AddOffLineTask and the others, and the method still returns 0.
            output = new XmlParser().parseXmlString(DownloadRequestOutput.class, mcsResponse);
        } catch (Exception e) {
            result.mcsError = McsError.xmlParseError;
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
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "downloadRequestInput is null", 0);
        }
        StringBuffer xml = new StringBuffer();
        // The body is this declaration followed directly by input.pack(), with no separator
        // between them.
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append(input.pack());
        return xml.toString();
    }
}
