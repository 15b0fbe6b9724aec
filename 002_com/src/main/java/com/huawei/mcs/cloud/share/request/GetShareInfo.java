/*
 * Packs a GetShareInfoReq into the body for a fixed path and parses the XML reply into a
 * GetShareInfoOutput. input must be assigned before the body is built, and output is read after
 * onSuccess. A reply that fails to parse sets an error on the inherited result and is not thrown.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.getshareinfo.GetShareInfoOutput;
import com.huawei.mcs.cloud.share.data.getshareinfo.GetShareInfoReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetShareInfo extends ShareRequest {
    private static final String TAG = "GetShareInfo";

    public GetShareInfoReq input;

    /**
     * Set only by a successful parse, so it stays null on a fresh instance when parsing fails.
     */
    public GetShareInfoOutput output;

    public GetShareInfo(Object userData, McsResponse response) {
        super(userData, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetShareInfoOutput.class, mcsResponse);
        } catch (Exception e) {
            // Parse exceptions are caught and become IllegalOutputParam on result, and the method
            // still returns 0.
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
        // CancelShare, GetShareList, InviteShare, LeaveShare and ReplyShare share this path.
        return "/richlifeApp/devapp/saes_share.IShare";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // A null input is reported as IllegalInputParam instead of packing anything.
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "GetShareInfo pack(), input is null.", 0);
        }
        return input.pack();
    }
}
