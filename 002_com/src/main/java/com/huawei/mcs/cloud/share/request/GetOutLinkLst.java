/*
 * Packs a GetOutLinkListInput into the body for a fixed path and parses the XML reply into a
 * GetOutLinkListOutput. The caller sets input before the body is built and reads output after
 * onSuccess has run. A parse failure is recorded on the inherited result and is not thrown.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.getoutlinklist.GetOutLinkListInput;
import com.huawei.mcs.cloud.share.data.getoutlinklist.GetOutLinkListOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetOutLinkLst extends ShareRequest {
    private static final String TAG = "GetOutLinkLst";
    public GetOutLinkListInput input;
    /**
     * Left null on a fresh instance when the reply cannot be parsed, because assignment happens
     * only after a successful parse.
     */
    public GetOutLinkListOutput output;

    public GetOutLinkLst(Object userData, McsResponse response) {
        super(userData, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetOutLinkListOutput.class, mcsResponse);
        } catch (Exception e) {
            // A parse exception is turned into IllegalOutputParam with a fixed description, and 0
            // is still returned.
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
        // DelOutLink, GetOutLink, GetOutLinkInfo and ModOutLink use the same path.
        return "/richlifeApp/devapp/IOutLink";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // The request is refused with IllegalInputParam when input was never assigned.
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "getOutLinkLst pack() input is null.", 0);
        }
        return input.pack();
    }
}
