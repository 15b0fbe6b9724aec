/*
 * Gives ShareRequest a fixed service path and a request body packed from the public input field.
 * The reply is never read: onSuccess and onError both return 0 and leave no output behind.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.cancelshare.CancelShareReq;

public class CancelShare extends ShareRequest {
    /**
     * Must be set before the body is built, because getRequestBody throws when it is null.
     */
    public CancelShareReq input;

    public CancelShare(Object userData, McsResponse response) {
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
        // LeaveShare, ReplyShare, InviteShare, GetShareInfo and GetShareList use this same path,
        // so the path alone does not tell them apart.
        return "/richlifeApp/devapp/saes_share.IShare";
    }

    @Override
    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "CancelShare pack() input is null.", 0);
        }
        return input.pack();
    }
}
