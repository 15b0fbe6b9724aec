/*
 * Packs input into a body for a fixed path and parses the XML reply into a DelOutLinkOutput. input
 * must be set before the body is built, and output is meaningful only after onSuccess. Parse
 * errors become an IllegalOutputParam entry on the inherited result and are not thrown.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.deloutlink.DelOutLinkOutput;
import com.huawei.mcs.cloud.share.data.deloutlink.DelOutLinkReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class DelOutLink extends ShareRequest {
    private static final String TAG = "DelOutLink";

    public DelOutLinkReq input;
    /**
     * Stays at its earlier value, null on a new instance, if the reply cannot be parsed.
     */
    public DelOutLinkOutput output;

    public DelOutLink(Object object, McsResponse response) {
        super(object, response);
    }

    @Override
    protected int onError() {
        return 0;
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(DelOutLinkOutput.class, mcsResponse);
            // Logged at debug level only after a successful parse, so this line never runs with a
            // failed result.
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            // Any exception from the parser lands here. The error is recorded on result and the
            // method still returns 0.
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e);
        }
        return 0;
    }

    @Override
    protected String getRequestUrl() throws McsException {
        // GetOutLink, GetOutLinkInfo, GetOutLinkLst and ModOutLink share this path.
        return "/richlifeApp/devapp/IOutLink";
    }

    @Override
    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "DelOutLink pack() input is null.", 0);
        }
        return input.pack();
    }
}
