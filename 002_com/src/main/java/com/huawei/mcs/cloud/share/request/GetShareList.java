/*
 * Packs a GetShareListReq into the body for a fixed path and parses the XML reply into a
 * GetShareListOutput. The caller fills input first and reads output only after onSuccess. An
 * unparseable reply is recorded on the inherited result and is not raised as an exception.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListOutput;
import com.huawei.mcs.cloud.share.data.getsharelist.GetShareListReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetShareList extends ShareRequest {
    private static final String TAG = "GetShareList";

    public GetShareListReq input;

    /**
     * Assigned only after a successful parse, otherwise left at its earlier value, which is null
     * on a new instance.
     */
    public GetShareListOutput output;

    public GetShareList(Object userData, McsResponse response) {
        super(userData, response);
    }


    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetShareListOutput.class, mcsResponse);
        } catch (Exception e) {
            // On any parse exception, result carries IllegalOutputParam and a fixed description,
            // while the return value stays 0.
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
        // CancelShare, GetShareInfo, InviteShare, LeaveShare and ReplyShare use this same path.
        return "/richlifeApp/devapp/saes_share.IShare";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // Rejects a missing input with IllegalInputParam before pack() runs.
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "GetShareList pack(), input is null.", 0);
        }
        return input.pack();
    }
}
