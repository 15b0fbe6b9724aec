/*
 * Gives ShareRequest a fixed service path and a body packed from input. Neither callback reads the
 * reply; each simply returns 0.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.leaveshare.LeaveShareReq;

public class LeaveShare extends ShareRequest {
    /**
     * Required before the body is built, because a null value makes getRequestBody throw.
     */
    public LeaveShareReq input;

    public LeaveShare(Object userData, McsResponse response) {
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
        // CancelShare, GetShareInfo, GetShareList, InviteShare and ReplyShare use this same path.
        return "/richlifeApp/devapp/saes_share.IShare";
    }

    @Override
    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "leaveShare pack() input is null.", 0);
        }
        return input.pack();
    }
}
