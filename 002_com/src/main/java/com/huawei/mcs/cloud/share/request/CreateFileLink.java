/*
 * Sends a body packed from input to a fixed path and turns the XML reply into a
 * CreateFileLinkOutput. The caller sets input before the body is built and reads output only after
 * onSuccess has run. A parse failure is recorded on the inherited result and is not thrown.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.createfilelink.CreateFileLinkOutput;
import com.huawei.mcs.cloud.share.data.createfilelink.CreateFileLinkReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class CreateFileLink extends ShareRequest {
    private static final String TAG = "CreateFileLink";

    public CreateFileLinkReq input;
    /**
     * Assigned only when parsing succeeds. On a fresh instance it stays null until then, and it
     * stays null after a failed parse.
     */
    public CreateFileLinkOutput output;

    public CreateFileLink(Object userData, McsResponse response) {
        super(userData, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(CreateFileLinkOutput.class, mcsResponse);
        } catch (Exception e) {
            // A parse exception becomes IllegalOutputParam with a fixed description, and the
            // method still returns 0. Callers must check result.mcsError before trusting output.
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
        // No other request class in this package uses this path.
        return "/richlifeApp/devapp/saes_nd.IFileLink";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // A null input is rejected as IllegalInputParam before pack() is reached.
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "CreateFileLink pack() input is null.", 0);
        }
        return input.pack();
    }
}
