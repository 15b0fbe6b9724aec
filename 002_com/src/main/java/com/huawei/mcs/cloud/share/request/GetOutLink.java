/*
 * Turns input into a request body for a fixed path and parses the XML reply into a
 * GetOutLinkOutput. The caller assigns input before the body is built and reads output after
 * onSuccess. A reply that cannot be parsed is reported through the inherited result and is not
 * thrown.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.getoutlink.GetOutLinkOutput;
import com.huawei.mcs.cloud.share.data.getoutlink.GetOutLinkReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetOutLink extends ShareRequest {
    private static final String TAG = "GetOutLink";
    public GetOutLinkReq input;
    /**
     * Filled only by a successful parse in onSuccess, otherwise left at its earlier value.
     */
    public GetOutLinkOutput output;

    public GetOutLink(Object userData, McsResponse response) {
        super(userData, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetOutLinkOutput.class, mcsResponse);
        } catch (Exception e) {
            // A failed parse sets IllegalOutputParam and a fixed description on result. The method
            // returns 0 as it does on success, so result.mcsError is the only signal.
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
        // DelOutLink, GetOutLinkInfo, GetOutLinkLst and ModOutLink use this same path.
        return "/richlifeApp/devapp/IOutLink";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // Without input there is nothing to pack, so the request fails early with
        // IllegalInputParam.
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "GetOutLink pack() input is null.", 0);
        }
        return input.pack();
    }
}
