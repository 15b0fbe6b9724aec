/*
 * Sends the packed GetContentInfoInput to the IContent path and parses the XML reply into a
 * GetContentInfoOutput. input must be assigned before getRequestBody runs, which returns pack()
 * as-is. onSuccess writes output without logging it. On a parse exception it leaves output alone
 * and sets IllegalOutputParam and "parse xml error" on result, returning 0 in both cases.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.getcontentinfo.GetContentInfoInput;
import com.huawei.mcs.cloud.file.data.getcontentinfo.GetContentInfoOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetContentInfo extends FileRequest {

    private static final String TAG = "GetContentInfo";

    public GetContentInfoInput input;

    /**
     * Stays null if the reply never parses.
     */
    public GetContentInfoOutput output;

    public GetContentInfo(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetContentInfoOutput.class, super.mcsResponse);
        } catch (Exception e) {
            // The error is carried on result rather than thrown, so success and failure return the
            // same value.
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
        return "/richlifeApp/devapp/IContent";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // A null input is turned into McsException with IllegalInputParam before pack could be
        // reached.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "getContentInfoInput is null", 0);
        }
        return input.pack();
    }

}
