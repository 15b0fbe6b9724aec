/*
 * Packs a GetOutLinkInfoInput into the body for a fixed path and parses the XML reply into a
 * GetOutLinkInfoOutput. input has to be set before getRequestBody runs, and output holds data only
 * after onSuccess succeeds. Parse errors are written to the inherited result instead of
 * propagating.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.getoutlinkinfo.GetOutLinkInfoInput;
import com.huawei.mcs.cloud.share.data.getoutlinkinfo.GetOutLinkInfoOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetOutLinkInfo extends ShareRequest {
    private static final String TAG = "GetOutLinkInfo";
    public GetOutLinkInfoInput input;
    /**
     * Assigned only when parsing succeeds, so it remains null on a new instance after a failed
     * parse.
     */
    public GetOutLinkInfoOutput output;

    public GetOutLinkInfo(Object userData, McsResponse response) {
        super(userData, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetOutLinkInfoOutput.class, mcsResponse);
        } catch (Exception e) {
            // The exception is caught and recorded as IllegalOutputParam on result. The method
            // still returns 0, so callers check result.mcsError before trusting output.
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
        // This path is shared with DelOutLink, GetOutLink, GetOutLinkLst and ModOutLink.
        return "/richlifeApp/devapp/IOutLink";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // A null input stops the request with IllegalInputParam before pack() is called.
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "getOutLinkLst pack() input is null.", 0);
        }
        return input.pack();
    }
}
