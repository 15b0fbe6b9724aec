/*
 * Supplies a fixed service path and a body packed from input. The reply is ignored, because both
 * callbacks return 0 without reading anything.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.replyshare.ReplyShareReq;

public class ReplyShare extends ShareRequest {
    /**
     * Must be assigned before getRequestBody runs, or that method throws IllegalInputParam.
     */
    public ReplyShareReq input;

    public ReplyShare(Object userData, McsResponse response) {
        super(userData, response);
    }

    @Override
    protected int onSuccess() {
        return 0;
    }

    @Override
    protected int onError() {
        return 0;
    }

    @Override
    protected String getRequestUrl() throws McsException {
        // CancelShare, GetShareInfo, GetShareList, InviteShare and LeaveShare use the same path.
        return "/richlifeApp/devapp/saes_share.IShare";
    }

    @Override
    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "replyShare pack() input is null.", 0);
        }
        return input.pack();
    }
}
