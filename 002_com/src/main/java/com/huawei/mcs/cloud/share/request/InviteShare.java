/*
 * Packs an InviteShareReq into the body for a fixed path and parses the XML reply into an
 * InviteShareOutput. input is required before getRequestBody, and output is filled by onSuccess. A
 * parse failure is written to the inherited result and is not thrown.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.inviteshare.InviteShareOutput;
import com.huawei.mcs.cloud.share.data.inviteshare.InviteShareReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class InviteShare extends ShareRequest {
    private static final String TAG = "InviteShare";

    public InviteShareReq input;

    /**
     * Only a successful parse assigns it, so it stays null on a fresh instance after a failed
     * parse.
     */
    public InviteShareOutput output;

    public InviteShare(Object userData, McsResponse response) {
        super(userData, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(InviteShareOutput.class, mcsResponse);
        } catch (Exception e) {
            // A failed parse records IllegalOutputParam and a fixed description on result, and the
            // method still returns 0.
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
        // CancelShare, GetShareInfo, GetShareList, LeaveShare and ReplyShare share this path.
        return "/richlifeApp/devapp/saes_share.IShare";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // Fails with IllegalInputParam when input was not assigned.
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "InviteShare pack() input is null.", 0);
        }
        return input.pack();
    }
}
